/*
 * Walks the finance menu and its screens, checking what each shows. After deletions and claims it
 * also checks the matching rows in the server's store. Only the first test logs in on screen; the
 * others begin at a finance entry through `finance(...)`.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.BillsModuleActivity;
import com.fennovel.carthings.ui.activity.FinMenuListActivity;
import com.fennovel.carthings.ui.activity.UserModuleActivity;

import org.junit.Test;

public class FinanceJobsTest extends JobTest {

    @Test
    public void financeMenuListsItsEntriesAndOpensBillsPagedAfterLogin() throws Exception {
        app.open("ui.activity.MainActivity").step("click:more_fin");
        assertEquals(FinMenuListActivity.class, app.top().getClass());
        shows("我的收入", "实名认证", "领券中心", "申请车辆服务商", "车检保险");

        // Bills need a login. While logged out the entry opens the login screen, and after logging
        // in the entry must be clicked again.
        app.step("click:账单");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        app.step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login").step("click:账单");
        assertEquals(BillsModuleActivity.BillsListActivity.class, app.top().getClass());
        String bills = app.screen();
        // Splitting the dump on the row id and subtracting one counts the rows: twelve `billsItem`
        // entries, each followed by more text, give 13 pieces.
        assertEquals(12, bills.split("billsItem").length - 1);
        assertTrue(bills.contains("137.50"));

        // Clicking an amount opens that bill's detail, with its serial, kind and fee.
        app.step("click:550.00");
        shows("SK20250500012", "银行卡收款", "3.30元");
    }

    @Test
    public void boundBankCardIsDeletedFromTheList() throws Exception {
        finance("银行卡管理");
        shows("中国工商银行", "招商银行", "信用卡");
        app.step("longclick:招商银行").step("click:删除");
        assertFalse(app.screen().contains("招商银行"));
        // One card is left in the store for user 1, so the delete reached the server.
        assertEquals(1, server().store.where("bankCards", "user", "1").size());
    }

    @Test
    public void claimedCouponJoinsMyMerchantCouponsAndAClaimedOneIsRefused() throws Exception {
        finance("领券中心");
        app.step("click:pick#6");
        shows("toast: 领取成功");
        // Coupon 2 is already held, so this claim is refused.
        app.step("click:pick#2");
        shows("toast: 您已领取过该优惠券");
        // Exactly one holding of coupon 6 exists, so the claim was stored once.
        assertEquals(1, server().store.where("userCoupons", "coupon", "6").size());

        app.step("back").step("click:商户优惠券");
        shows("美容立减30元", "保养立减50元", "换胎立减40元");
    }

    @Test
    public void myCouponsByStateAndMyInsuranceCoupons() throws Exception {
        finance("我的优惠券");
        shows("保养立减50元", "¥50.00");
        // Each state tab swaps the list; the expired tab also shows the validity date.
        app.step("click:已使用");
        shows("洗车立减10元");
        app.step("click:已过期");
        shows("维修立减20元", "2024-12-31前有效");
        app.step("click:保险券");
        shows("车险抵扣券100元", "车险抵扣券200元", "车险抵扣券50元");
    }
}
