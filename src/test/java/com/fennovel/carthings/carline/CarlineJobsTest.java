/*
 * Drives the car-buying screens against StubServer. home() logs in and opens the carline home
 * directly, and each test then clicks by text or view id and checks the outcome in the printed
 * screen, the top activity's class or the server's store. Some tests write to the store first
 * (extra orders) or start logged out to reach the login gate. They rely on JobTest resetting the
 * store before each test, so orders made by one test don't leak into another.
 */
package com.fennovel.carthings.carline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.carline.ui.activity.CarLineActivity;
import com.fennovel.carthings.carline.ui.activity.GroupBuyCarInfoActivity;
import com.fennovel.carthings.carline.ui.activity.OrderListModuleActivity;
import com.fennovel.carthings.carline.ui.activity.OrdetailActivity;
import com.fennovel.carthings.carline.ui.activity.SelectCarBrandModuleActivity;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The car-buying (carline) jobs, from its home (the home page's ad banner, behind the login gate). */
public class CarlineJobsTest extends JobTest {
    /**
     * Activity path relative to the app package, in the form app.open takes, with $ naming the
     * nested class; opening it directly skips the carline home.
     */
    private static final String ORDERS = "carline.ui.activity.OrderListModuleActivity$OrderListActivity";

    /**
     * Logs in first so the opened home is past the login gate, and returns the first screen dump
     * for tests that check it straight away.
     */
    private String home() throws Exception {
        logIn();
        return app.open("carline.ui.activity.CarLineHomeActivity").screen();
    }

    @Test
    public void homeShowsDiscountTilesPriceRangesAndHotBrands() throws Exception {
        String screen = home();
        assertTrue(screen.contains("零元购车") && screen.contains("5折拼团"));
        assertTrue(screen.contains("10万以下") && screen.contains("30万以上"));
        assertTrue(screen.contains("奥迪") && screen.contains("大众"));
        // 本田 is absent from the hot brands but is listed under 全部品牌, as the next test shows.
        assertFalse(screen.contains("本田"));
    }

    @Test
    public void brandFromTheAllBrandsListThenASeriesListsItsCars() throws Exception {
        home();
        app.step("click:全部品牌").step("click:本田");
        assertEquals(SelectCarBrandModuleActivity.CarSeriesListActivity.class, app.top().getClass());
        app.step("click:雅阁");
        assertEquals(CarLineActivity.CarLineListActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("雅阁 2018款 260TURBO 精英版"));
        assertFalse(app.screen().contains("朗逸"));
    }

    @Test
    public void carsFilterByPriceAndDiscountAndRefreshResetsTheFilters() throws Exception {
        home();
        app.step("click:10-20万");
        assertTrue(app.screen().contains("朗逸") && app.screen().contains("卡罗拉"));
        assertFalse(app.screen().contains("帕萨特"));
        // The price dropdown replaces the tile's range: the quoted label then reads 20-30万 and the
        // 10-20万 cars drop out.
        app.step("click:llPrice").step("click:20-30万");
        assertTrue(app.screen().contains("\"20-30万\"") && app.screen().contains("帕萨特"));
        assertFalse(app.screen().contains("朗逸"));
        // Adding a 5折 discount cap on top of 20-30万 leaves no car, which the list reports as a
        // toast.
        app.step("click:tv_discount").step("click:5折及以下");
        assertTrue(app.screen().contains("toast: 暂无数据"));
        // Pull-to-refresh on the swip layout clears both filters, so cars from different price
        // ranges (A4L, 朗逸) show together again.
        app.step("pull:swip");
        String screen = app.screen();
        assertTrue(screen.contains("\"不限\"") && screen.contains("\"不限折扣\""));
        assertTrue(screen.contains("A4L") && screen.contains("朗逸"));
    }

    @Test
    public void depositOrderIsCreatedShownAndItsPaymentFails() throws Exception {
        home();
        app.step("click:10-20万").step("click:雅阁").step("click:tv_pay_earnest").step("click:确定");
        assertEquals(OrdetailActivity.OrderInfoDetailActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("￥2000元") && app.screen().contains("\"支付定金\""));
        // The new order is the last carline_orders row for car 4, so an earlier order for the same
        // car can't satisfy the status check.
        List<JsonObject> orders = server().store.where("carline_orders", "car_id", "4");
        assertEquals("0", orders.get(orders.size() - 1).get("status").getAsString());
        app.step("click:tv_pay");
        assertTrue(app.screen().contains("toast: 支付失败"));
    }

    @Test
    public void myOrdersOpenOneDeleteItAndTheListRefreshes() throws Exception {
        logIn();
        for (int i = 2; i <= 12; i++) { // eleven newer deposit orders: the cancelled one is on page 2
            // deepCopy leaves seed order 1 untouched, and its id is removed so no copy carries it.
            // The order numbers run from CL201903020012 (i = 2) to CL201903020022 (i = 12).
            JsonObject order = server().store.find("carline_orders", "id", "1").deepCopy();
            order.remove("id");
            order.addProperty("order_sn", "CL2019030200" + (10 + i));
            order.addProperty("status", "0");
            order.addProperty("status_text", "待支付");
            server().store.add("carline_orders", order);
        }
        app.open(ORDERS);
        assertTrue(app.screen().contains("CL201903010001"));
        // Opens the order shown as 已取消, then deletes it; the app returns to the order list, which
        // reloads.
        app.step("click:已取消").step("click:删除订单");
        assertEquals(OrderListModuleActivity.OrderListActivity.class, app.top().getClass());
        assertFalse(app.screen().contains("CL201903010001"));
        // A copy from the first page is still listed, so the list reloaded rather than emptying.
        assertTrue(app.screen().contains("CL201903020012"));
        assertTrue(server().store.where("carline_orders", "id", "1").isEmpty());
    }

    @Test
    public void groupBuyShareJoinByNumberAndCopyItFromMyGroupBuys() throws Exception {
        home();
        // menu:share opens the share sheet, and its 微信好友 entry shows that it appeared; cancel
        // closes it before joining by number.
        app.step("click:5折拼团").step("click:Q5L").step("menu:share");
        assertTrue(app.screen().contains("微信好友"));
        app.step("click:cancel").step("click:tv_pay_earnest").step("type:et_order_num=PT20190301001").step("click:确定");
        assertTrue(app.screen().contains("拼团订单") && app.screen().contains("拼团编号：PT20190301001"));
        // Two backs return from the group order to the carline home, where 我的拼团 lists the joined
        // group with its owner.
        app.step("back").step("back").step("click:我的拼团");
        assertTrue(app.screen().contains("PT20190301001") && app.screen().contains("测试车主"));
        app.step("click:复制团号");
        assertTrue(app.screen().contains("toast: 复制成功"));
        // The copied number is read from the platform clipboard service, not just from the toast.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PT20190301001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loginGateEmptyListsAndAnUnknownGroupNumber() throws Exception {
        // Logged out, opening the orders list directly lands on LoginV2Activity instead.
        app.open(ORDERS);
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        home();
        // 红旗 has no series, so the brand's page answers with the no-data toast.
        app.step("click:全部品牌").step("click:红旗");
        assertTrue(app.screen().contains("toast: 暂无数据"));
        app.step("back").step("click:5折拼团").step("click:朗逸").step("click:tv_pay_earnest")
                .step("type:et_order_num=PT000").step("click:确定");
        assertTrue(app.screen().contains("toast: 拼团编号不存在"));
        // An unknown number keeps the user on the car's group-buy page.
        assertEquals(GroupBuyCarInfoActivity.class, app.top().getClass());
    }
}
