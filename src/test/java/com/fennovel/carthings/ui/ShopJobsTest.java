/*
 * Tests nearby service shops and the orders made with them, reading shop_orders through status()
 * to check each state change the app sends. The codes expected here are 1 after reserving, 2 after
 * going to the shop, 9 when done and awaiting payment, 7 after cancelling, 8 after deleting, and 4
 * after a review.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class ShopJobsTest extends JobTest {

    /**
     * Reads order_status as text, so the codes compare as strings.
     */
    private String status(String order) {
        return server().store.find("shop_orders", "id", order).get("order_status").getAsString();
    }

    @Test
    public void shopsNearMeAreListedByDistanceSearchedOpenedStarredAndUnstarred() throws Exception {
        mainLoggedIn();
        app.step("click:附近服务商");
        String list = app.screen();
        // The nearer shop is listed first, with its distance in km.
        assertTrue(list.indexOf("安捷汽车服务中心") < list.indexOf("速洁洗车") && list.contains("1.7km"));

        app.step("menu:action_search").step("menu:action_search");
        // Searching with no text shows no shop items.
        assertFalse(app.screen().contains("shopItem"));
        app.step("type:searchView=洗车").step("menu:action_search");
        assertTrue(app.screen().contains("速洁洗车") && !app.screen().contains("安捷汽车服务中心"));

        app.step("back").step("click:安捷汽车服务中心");
        assertTrue(app.screen().contains("服务周到，价格公道") && app.screen().contains("bind AppCompatTextView \"绑定\""));
        app.step("click:bind");
        // bind flips to 解绑 once the shop is bound.
        assertTrue(app.screen().contains("bind AppCompatTextView \"解绑\""));

        app.step("back").step("back").step("click:我的服务商");
        assertTrue(app.screen().contains("安捷汽车服务中心") && app.screen().contains("速洁洗车"));
        // 速洁洗车 was already starred, so unstarring it leaves one shop_stars row, the one for 安捷.
        app.step("click:unStar").step("click:确定");
        assertFalse(app.screen().contains("速洁洗车"));
        assertEquals(1, server().store.where("shop_stars", "user", "1").size());
    }

    @Test
    public void aServiceIsReservedWithADateAndAPhone() throws Exception {
        mainLoggedIn();
        app.step("click:附近服务商").step("click:安捷汽车服务中心").step("click:service");
        assertTrue(app.screen().contains("精致洗车") && app.screen().contains("小保养套餐"));
        app.step("click:精致洗车");
        assertTrue(app.screen().contains("细节处理得好") && app.screen().contains("2条评价"));

        // A phone without a date is refused, and so is a date without a phone; only both together
        // pass.
        app.step("click:reserve").step("type:account=13800138000").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));
        // type:account= clears the phone field.
        app.step("type:account=").step("click:dateSelector").step("click:确定").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));
        app.step("type:account=13800138000").step("click:ok");
        assertEquals(ShopModuleActivity.ShopServiceDetailActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("reserve AppCompatTextView \"已预约\""));
        JsonObject order = server().store.find("shop_orders", "service", "1");
        // A new reservation is stored with status 1 and the typed phone.
        assertEquals("1", order.get("order_status").getAsString());
        assertEquals("13800138000", order.get("mobile").getAsString());
    }

    @Test
    public void myOrdersGoToTheShopAreDoneCancelledAndDeletedWithTheirTabsReloaded() throws Exception {
        mainLoggedIn();
        // ok and 确定 on the reserved order 3 move it to status 2, shown under 保养中.
        app.step("click:我的服务").step("click:已预约").step("click:ok").step("click:确定");
        assertEquals("2", status("3"));
        app.step("click:保养中");
        assertTrue(app.screen().contains("FW20240510003") && app.screen().contains("保养完成"));
        // done moves order 3 to 9, listed under 待付款 beside order 1.
        app.step("click:done").step("click:确定").step("click:待付款");
        assertEquals("9", status("3"));
        assertTrue(app.screen().contains("FW20240510003") && app.screen().contains("FW20240501001"));

        app.step("click:全部").step("click:cancel").step("click:确定");
        assertEquals("7", status("1"));
        // After the cancel, the regex, with (?s) matching across lines, needs FW20240501001
        // followed directly by its del button.
        assertTrue(app.screen().matches("(?s).*FW20240501001\"\\s+del AppCompatButton.*"));
        // The second del button in the dump belongs to order 1.
        app.step("click:del#2").step("click:确定");
        assertEquals("8", status("1"));
        assertFalse(app.screen().contains("FW20240501001"));
    }

    @Test
    public void payingAnOrderWithAlipayIsToldItIsNotPaid() throws Exception {
        mainLoggedIn();
        // pay is pressed three times: in the order list, on the detail page, then on the method
        // choice.
        app.step("click:我的服务").step("click:待付款").step("click:pay");
        assertTrue(app.screen().contains("标准洗车") && app.screen().contains("¥30"));
        app.step("click:pay");
        assertTrue(app.screen().contains("支付宝") && app.screen().contains("网银支付"));
        app.step("click:pay");
        assertTrue(app.screen().contains("toast: 支付服务在此不可用，未支付"));
        JsonObject pay = server().store.find("payments", "order", "1");
        // A payment row is stored as unpaid, and the order stays at 9.
        assertEquals("unpaid", pay.get("status").getAsString());
        assertEquals("9", status("1"));
    }

    @Test
    public void aDoneOrderIsReviewedWithBothRatingsAndAPhoto() throws Exception {
        // An image file is placed in the app's external pictures folder before start, so the album
        // pick has something to return.
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "car.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        mainLoggedIn();
        app.step("click:我的服务").step("click:eval");
        assertTrue(app.screen().contains("小保养套餐") && app.screen().contains("安捷汽车服务中心"));
        app.step("menu:action_post");
        assertTrue(app.screen().contains("toast: 请为服务评分"));
        // The ratings are checked service first, then shop.
        app.step("type:ranting=4").step("menu:action_post");
        assertTrue(app.screen().contains("toast: 请为店铺评分"));

        app.step("type:shopRanting=5").step("type:contentInput=很专业").step("click:addImg").step("click:album")
                .step("menu:action_post");
        JsonObject review = server().store.find("reviews", "order", "2");
        // A service rating of 4 out of 5 is stored as a praise rate: 4 / 5 × 100 = 80.0.
        assertEquals("80.0", review.get("ser_praise_rate").getAsString());
        assertEquals("很专业", review.get("ser_evaluate").getAsString());
        // The photo is uploaded and its URL is stored with the review.
        assertTrue(review.get("ser_evaluate_images").getAsString().startsWith("http://uploads.example/"));
        assertEquals("4", status("2"));
    }
}
