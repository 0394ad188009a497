/*
 * Covers the house section: series and houses, stars, ordering with a floor area and an address,
 * orders by state, reviews and the address book. Each test opens the section logged in through
 * `openHouse`. It then checks the screen and the server's store rows for user 1. Payment reports
 * that it is not available, so orders stay unpaid, and the tests check this in the `payments`
 * rows.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class HouseJobsTest extends JobTest {

    /** The house section as the home page's house banner opens it, logged in. */
    private void openHouse() throws Exception {
        // Logs in before opening, since every test here reads the user's stars, orders or
        // addresses.
        logIn();
        app.open("ui.activity.HouseModuleActivity$HouseActivity", "from", "home");
    }

    @Test
    public void seriesListTheirHousesAndAHouseIsStarredAndShared() throws Exception {
        openHouse();
        assertTrue(app.screen().contains("北欧简约") && app.screen().contains("新中式客厅套装"));
        // The series screen lists only its own series' items, so the other series' set is absent.
        app.step("click:jumpSeries");
        assertEquals(HouseModuleActivity.HouseSeriesActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("北欧白橡地板") && !app.screen().contains("新中式客厅套装"));

        app.step("click:北欧原木整装");
        // Dumps show check boxes as [ ] when unchecked and [x] when checked.
        assertTrue(app.screen().contains("action_star AppCompatCheckBox [ ]"));
        app.step("click:action_star");
        assertTrue(app.screen().contains("action_star AppCompatCheckBox [x]"));
        // User 1 already held at least two stars, so the new one is the third row and points at
        // house "1".
        assertEquals("1", server().store.where("house_stars", "user", "1").get(2).get("house").getAsString());
        app.step("menu:action_share");
        assertTrue(app.screen().contains("wxFriend"));
    }

    @Test
    public void favouritesAreAllSelectedAndDeleted() throws Exception {
        openHouse();
        // A delete with nothing selected is refused; select-all then clears every star, on screen
        // and in the store.
        app.step("menu:navigation_star").step("menu:action_edit").step("click:del");
        assertTrue(app.screen().contains("toast: 请选择要删除的收藏"));
        app.step("click:checkMarkAll").step("click:del");
        assertTrue(app.screen().contains("toast: 已取消收藏") && !app.screen().contains("北欧白橡地板"));
        assertTrue(server().store.where("house_stars", "user", "1").isEmpty());
    }

    @Test
    public void aHouseIsOrderedWithItsFloorAreaAndAPickedAddressAndPaymentEndsUnpaid() throws Exception {
        openHouse();
        // An empty area, a lone "." and 0.5 are all refused, while 100 is accepted.
        app.step("click:北欧原木整装").step("click:pay").step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入正确的建筑面积"));
        app.step("type:countInput=.").step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入正确的建筑面积"));
        app.step("type:countInput=0.5").step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入正确的建筑面积"));
        app.step("type:countInput=100").step("click:ok");
        // An area of 100 gives ¥89900.00, or 899 per unit, and the default address is filled in.
        assertTrue(app.screen().contains("¥89900.00") && app.screen().contains("收货地址：东长安街1号"));

        // Picking another address replaces the default, and the order stores that address's id, 2.
        app.step("click:addrHolder").step("click:漕溪北路88号");
        assertTrue(app.screen().contains("收货地址：漕溪北路88号"));
        app.step("click:pay").step("click:pay");
        assertTrue(app.screen().contains("toast: 支付服务在此不可用，未支付"));
        // The new order is h3, and its payment row stays unpaid for the full 89900.00.
        JsonObject order = server().store.find("house_orders", "id", "h3");
        assertEquals("2", order.get("address_id").getAsString());
        assertEquals("89900.00", order.get("order_price").getAsString());
        assertEquals("1", order.get("order_status").getAsString());
        assertEquals("unpaid", server().store.find("payments", "order", "h3").get("status").getAsString());
        assertEquals("89900.00", server().store.find("payments", "order", "h3").get("money").getAsString());
    }

    @Test
    public void myHouseOrdersByStateArePaidAndReviewed() throws Exception {
        openHouse();
        // The unpaid tab shows only orders in that state, so JY20240301002 is left out.
        app.step("menu:navigation_me").step("click:待付款");
        assertTrue(app.screen().contains("JY20240502001") && !app.screen().contains("JY20240301002"));
        // Paying from the list again ends with an unpaid payment, for h1's 80910.00.
        app.step("click:pay").step("click:pay");
        assertTrue(app.screen().contains("toast: 支付服务在此不可用，未支付"));
        assertEquals("unpaid", server().store.find("payments", "order", "h1").get("status").getAsString());
        assertEquals("80910.00", server().store.find("payments", "order", "h1").get("money").getAsString());

        app.step("click:已完成").step("click:eval");
        assertTrue(app.screen().contains("新中式客厅套装"));
        // The stored praise rate of 80.0 matches the shop rating of 4 out of 5.
        app.step("type:ranting=5").step("type:shopRanting=4").step("menu:action_post");
        assertEquals("80.0", server().store.find("reviews", "order", "h2").get("mer_praise_rate").getAsString());
    }

    @Test
    public void houseAddressesAreAddedWithAZipCodeSetDefaultEditedAndDeleted() throws Exception {
        openHouse();
        // Marking the second address makes it the default, seen as is_default 1 on the second
        // store row.
        app.step("menu:navigation_me").step("click:addr").step("click:checkMark#2");
        List<JsonObject> kept = server().store.where("house_addresses", "user", "1");
        assertEquals(1, kept.get(1).get("is_default").getAsInt());

        // Province, city and area are picked from lists, and the rest is typed.
        app.step("click:add").step("type:name=李四").step("type:contact=13900139000").step("click:province")
                .step("click:上海市").step("click:city").step("click:上海城区").step("click:area").step("click:浦东新区")
                .step("type:address=世纪大道100号").step("click:ok");
        // Without a zip code, the address is refused.
        assertTrue(app.screen().contains("toast: 请填写完整信息"));
        app.step("type:code=200120").step("click:ok");
        // The list shows province, city, area and street joined with no separator.
        assertTrue(app.screen().contains("toast: 添加成功") && app.screen().contains("上海市上海城区浦东新区世纪大道100号"));

        // Editing address 3 saves the new street and shows it.
        app.step("click:edit#3").step("type:address=世纪大道200号").step("click:ok");
        assertTrue(app.screen().contains("toast: 修改成功") && app.screen().contains("世纪大道200号"));
        // The delete asks for confirmation; afterwards 东长安街1号 is gone and two addresses remain for
        // user 1.
        app.step("click:del").step("click:确定");
        assertFalse(app.screen().contains("东长安街1号"));
        assertEquals(2, server().store.where("house_addresses", "user", "1").size());
    }
}
