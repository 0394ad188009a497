/*
 * Drives the car insurance jobs: a new policy from the offers page, the user's policies, paying a
 * quoted policy with coupons, and reminders. Each test starts logged in and checks the screen
 * against rows in `insOrders`, `userCoupons` and `insReminders` in the server's store. `order`
 * returns null once a row is gone, which the delete test relies on.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class InsuranceJobsTest extends JobTest {

    private JsonObject order(String id) {
        return server().store.find("insOrders", "id", id);
    }

    @Test
    public void offersPageOpensThePolicyFormWhoseDataAndItemsMakeANewPolicy() throws Exception {
        mainLoggedIn();
        // The offers page is driven through a JS prompt whose URL carries an insurer id, a
        // new-policy flag and a name, and the prompt opens the policy form.
        app.step("click:menuHolder2")
                .step("prompt:js://com.fennovel.carthings?insId=1&insNew=1&insName=人保车险");
        assertEquals(InsModuleActivity.InsPolicyFormActivity.class, app.top().getClass());
        shows("人保车险", "行驶证正本", "车主身份证正面");

        app.step("click:ok");
        shows("toast: 请上传全部照片");
        // Each photo slot is filled by opening it, confirming and then picking from the album.
        for (String slot : new String[]{"行驶证正本", "车主身份证正面"}) {
            app.step("click:" + slot).step("click:ok").step("click:album");
        }
        // With the photos in, the plate number is the next required field.
        app.step("click:ok");
        shows("toast: 请填写车牌号");
        app.step("type:carNum=京A12345").step("type:name=张伟").step("click:ok");
        assertEquals(InsModuleActivity.InsMenuActivity.class, app.top().getClass());
        app.step("click:ok");
        shows("toast: 请选择保险项");
        // At least one item must be picked; the two picked here make up the order.
        app.step("click:交强险").step("click:第三者责任险").step("click:ok");

        assertEquals(InsModuleActivity.MyInsOrderActivity.class, app.top().getClass());
        shows("toast: 投保信息已提交，请等待报价", "车牌 京A12345：交强险、第三者责任险", "交易进行中");
        JsonObject order = order("4");
        // The picked items are saved as ids, each followed by a comma, here "1,3,".
        assertEquals("1,3,", order.get("insurance_list").getAsString());
        // The second image holds the uploaded URL.
        assertTrue(order.getAsJsonArray("images").get(1).getAsJsonObject().get("img").getAsString()
                .startsWith("http://uploads.example/"));
    }

    @Test
    public void myPoliciesDeleteOneAndResubmitARefusedOne() throws Exception {
        mainLoggedIn();
        app.step("click:menuHolder2").step("menu:action_my_ins");
        shows("太平洋车险", "已取消", "审核失败", "交易成功");

        // The first delete button removes order 3 from the store.
        app.step("click:del").step("click:确定");
        shows("toast: 保单已删除");
        assertNull(order("3"));

        // Resubmitting the refused policy reopens its form, filled in with its frame number.
        app.step("click:rePost");
        shows("平安车险", "[LSVAU2180N2183456]");
        app.step("click:ok").step("click:车辆损失险").step("click:ok");
        shows("车牌 京A12345：车辆损失险", "交易进行中");
        // Resubmission moves order 2 to status "2".
        assertEquals("2", order("2").get("order_status").getAsString());
    }

    @Test
    public void insuranceCouponsPayAQuotedPolicyUpToItsDeductible() throws Exception {
        mainLoggedIn();
        app.step("click:menuHolder2").step("menu:action_my_ins").step("click:confirm");
        // 100 plus 200 is 300, but the total stops at the policy's 250 cap.
        app.step("click:车险抵扣券100元").step("click:车险抵扣券200元");
        shows("¥250.0");
        // Any further coupon past the cap is refused.
        app.step("click:车险抵扣券50元");
        shows("toast: 已经超出最大折扣金额");
        // Clicking a picked coupon unpicks it, so 250 drops to 200; picking it again brings back
        // 250.
        app.step("click:车险抵扣券100元");
        shows("¥200.0");
        app.step("click:车险抵扣券100元");
        shows("¥250.0");

        app.step("click:ok");
        shows("toast: 保单已确认，优惠券抵扣250.00元", "已完成");
        // The order stores the 250 discount, and coupon rows 2 and 3 end in different states.
        assertEquals(250f, order("1").get("discount").getAsFloat(), 0.001);
        assertEquals("2", server().store.find("userCoupons", "id", "2").get("state").getAsString());
        assertEquals("1", server().store.find("userCoupons", "id", "3").get("state").getAsString());
    }

    @Test
    public void carInsuranceRemindersAreAddedForACarAndDeleted() throws Exception {
        mainLoggedIn();
        app.step("click:more_fin").step("click:车检保险");
        shows("人保车险", "平安车险");

        app.step("menu:action_add").step("click:ok");
        shows("toast: 请填写完整信息");
        app.step("click:car").step("click:京A12345").step("click:insCom").step("click:太平洋车险")
                .step("click:date").step("click:ok").step("type:mileage=8000").step("click:ok");
        shows("太平洋车险");
        JsonObject reminder = server().store.find("insReminders", "name", "太平洋车险");
        // No phone number was typed, so 95500 comes with the picked insurer.
        assertEquals("95500", reminder.get("mobile").getAsString());
        assertEquals("京A12345", reminder.get("vehicle_card").getAsString());

        app.step("longclick:太平洋车险").step("click:删除");
        assertTrue(!app.screen().contains("太平洋车险"));
        assertNull(server().store.find("insReminders", "name", "太平洋车险"));
    }
}
