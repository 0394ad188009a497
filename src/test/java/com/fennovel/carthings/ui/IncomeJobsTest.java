/*
 * Checks the income, withdrawal, Alipay account and red packet screens reached through
 * `finance(...)`. On-screen amounts are compared with the user's wallet and withdrawal rows in the
 * server's store. The withdrawal tests start from a balance of 1280.50 and expect it to change
 * only when a withdrawal is accepted.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.AccountModuleActivity;

import org.junit.Test;

public class IncomeJobsTest extends JobTest {

    /**
     * Reads one field of user 1's wallet as a string, so amounts compare with both decimals, as in
     * "1180.50".
     */
    private String wallet(String field) {
        return server().store.find("wallets", "user", "1").get(field).getAsString();
    }

    @Test
    public void myIncomeByTypeAndAnIncomesDetail() throws Exception {
        finance("我的收入");
        shows("1280.50", "3560.00", "推荐奖励", "+50.00");
        // Each income type is a tab; the ad revenue tab lists its order numbers.
        app.step("click:广告收益");
        shows("订单号：GG202505040001");
        app.step("click:+2.60");
        assertEquals(AccountModuleActivity.TradeDetailActivity.class, app.top().getClass());
        shows("广告点击收益", "GG202505080002", "待到账");
    }

    @Test
    public void withdrawalToAPickedCardThenItsRecordAndDetail() throws Exception {
        finance("我的收入");
        app.step("click:withdraw").step("click:bankCardHolder").step("click:招商银行")
                .step("type:amount=100").step("click:extractCash");
        // 1280.50 minus the 100 withdrawn leaves 1180.50, both shown and stored.
        shows("toast: 提现申请已提交", "1180.50");
        assertEquals("1180.50", wallet("balance"));
        // The withdrawal record, id 2, keeps the picked card's number in its account.
        assertTrue(server().store.find("withdrawals", "id", "2").get("account").getAsString().contains("6225880155667788"));

        app.step("click:withdraw").step("menu:提现记录");
        shows("100.00", "审核中", "200.00", "已到账");
        app.step("click:审核中");
        shows("提现详情", "招商银行 6225880155667788");
    }

    @Test
    public void withdrawalChecksTheAmountAndTheBalance() throws Exception {
        finance("我的收入");
        app.step("click:withdraw").step("click:extractCash");
        shows("toast: 请输入提现金额");
        // 5000 is above the 1280.50 balance.
        app.step("type:amount=5000").step("click:extractCash");
        shows("toast: 余额不足");
        app.step("click:alipay_mark").step("type:amount=10").step("click:extractCash");
        shows("toast: 请先添加支付宝账户");
        // None of the refused attempts changed the balance.
        assertEquals("1280.50", wallet("balance"));

        // Zeroing the balance in the store and re-entering the income screen makes the withdraw
        // entry refuse at once.
        server().store.find("wallets", "user", "1").addProperty("balance", "0.00");
        app.step("back").step("back").step("click:我的收入").step("click:withdraw");
        shows("toast: 可提现余额不足");
    }

    @Test
    public void alipayPayoutAccountIsAddedWithTheSmsCode() throws Exception {
        finance("我的收入");
        app.step("click:withdraw").step("click:alipayEmptyHolder").step("click:ok");
        shows("toast: 请填写完整信息");
        // A second code request right after the first is refused as too soon.
        app.step("click:getVCode").step("click:getVCode");
        shows("toast: 验证码已发送，请稍后再试");
        app.step("type:name=张伟").step("type:account=zhangwei@example.com").step("type:vCode=000000").step("click:ok");
        shows("toast: 验证码错误");
        // The `{sms}` token is typed in place of a literal code and is accepted, unlike 000000.
        app.step("type:vCode={sms}").step("click:ok");
        shows("toast: 支付宝账户已添加", "zhangwei@example.com");
        assertEquals(AccountModuleActivity.ExtractCashActivity.class, app.top().getClass());
        assertEquals("zhangwei@example.com", server().store.find("alipayAccounts", "user", "1").get("zfb_accounts").getAsString());
    }

    @Test
    public void redPacketTotalsListsAndSpending() throws Exception {
        finance("我的红包");
        // Both totals and the check-in tasks show on the first tab.
        shows("860", "1500", "每日签到", "连续签到7天");
        app.step("click:任务红包");
        shows("完善车辆信息", "+100");
        app.step("menu:红包明细");
        shows("商城兑换洗车券", "-440");
        app.step("click:-200");
        shows("红包明细", "商城兑换洗车券", "2025-05-05 16:20");
    }
}
