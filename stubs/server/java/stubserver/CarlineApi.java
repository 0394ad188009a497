/*
 * Registers handlers on the StubServer for car-buying paths, each answering from lists in its
 * store and replying through Reply.ok or Reply.fail. Car lists are filtered in memory and cut into
 * ten-item pages by page, while a user's order list is reversed from store order and sliced
 * directly. A group-buy order either uses the group named by group_num, which must be for the same
 * car, or adds a new group, then appends the user, with type 1 only for a group's first member.
 * The order helper gives null unless the logged-in user owns the order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Car buying (carline): banners of type carline_home / carline_group in the "banners" list, the
 * discount tiles, price and discount ranges, brands, series and cars for sale ("carline_cars"; a car
 * with a group_type is also sold by group buy), the user's deposit orders and group buys.
 */
public class CarlineApi {
    private static final int PAGE_SIZE = 10;

    public static void register(StubServer s) {
        s.on("api/Vehicle_index/get_banner_list", req -> Reply.ok(s.store.where("banners", "type", "carline_home")));
        s.on("api/Vehicle_group_purchase/get_group_purchase_banner_list",
                req -> Reply.ok(s.store.where("banners", "type", "carline_group")));
        s.on("api/Vehicle_index/get_view_discount_list", req -> Reply.ok(s.store.all("carline_discounts")));
        s.on("api/Vehicle_third_party/money_config_list", req -> Reply.ok(s.store.all("carline_prices")));
        s.on("api/Vehicle_index/discount_config_list", req -> Reply.ok(s.store.all("carline_discount_ranges")));
        // isAll 1: every brand (the A–Z list), else the hot ones
        s.on("api/Vehicle_index/get_hot_brand_list", req ->
                Reply.ok("1".equals(req.p("isAll")) ? s.store.all("carline_brands") : s.store.where("carline_brands", "hot", "1")));
        s.on("api/Vehicle_index/get_hot_type_list", req -> Reply.ok(s.store.where("carline_series", "brand_id", req.p("brand_id"))));
        // Cars of a series (type_id) or brand, a price range "min,max" and a discount (at most N折); 0 is any.
        s.on("api/Vehicle_index/get_zero_price_purchase_list", req -> {
            String[] range = req.p("search_price").split(",");
            double min = range.length > 0 ? num(range[0], 0) : 0;
            double max = range.length > 1 ? num(range[1], Double.MAX_VALUE) : Double.MAX_VALUE;
            int discount = req.i("discount", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject car : s.store.where("carline_cars", null, null)) {
                double price = num(str(car, "price"), 0);
                if (matches(car, "type_id", req.p("type_id")) && matches(car, "brand_id", req.p("brand_id"))
                        && price >= min && price <= max && (discount == 0 || num(str(car, "discount"), 10) <= discount)) {
                    found.add(car);
                }
            }
            return Reply.ok(page(found, req.i("page", 1)));
        });
        s.on("api/Vehicle_group_purchase/get_group_purchase_list", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject car : s.store.where("carline_cars", null, null)) {
                if (!car.has("group_type")) continue;
                JsonObject item = car.deepCopy();
                item.addProperty("car_id", car.get("id").getAsInt());
                item.addProperty("discount", car.get("group_discount").getAsInt());
                item.addProperty("discount_money", str(car, "group_price"));
                item.addProperty("amount", "支付定金" + str(car, "deposit") + "元");
                found.add(item);
            }
            return Reply.ok(page(found, req.i("page", 1)));
        });
        s.on("api/Vehicle_group_purchase/get_me_group_purchase_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject group : s.store.where("carline_groups", null, null)) {
                boolean mine = false;
                JsonArray people = new JsonArray();
                for (JsonElement e : group.getAsJsonArray("people")) {
                    JsonObject p = e.getAsJsonObject();
                    mine |= str(p, "user").equals(str(user, "id"));
                    JsonObject person = new JsonObject();
                    person.addProperty("people_nickname", str(p, "nickname"));
                    person.addProperty("people_mobile", str(p, "mobile"));
                    person.addProperty("people_avatar", str(p, "avatar"));
                    person.addProperty("people_type", p.get("type").getAsInt());
                    people.add(person);
                }
                if (!mine) continue;
                JsonObject car = s.store.find("carline_cars", "id", str(group, "car_id"));
                JsonObject item = new JsonObject();
                item.addProperty("group_id", group.get("id").getAsInt());
                item.addProperty("group_num", str(group, "group_num"));
                item.addProperty("group_type", str(car, "group_type") + "人团");
                item.addProperty("brand_logo", str(car, "logo"));
                item.addProperty("group_status", str(group, "status"));
                item.add("people_arr", people);
                list.add(item);
            }
            return Reply.ok(list);
        });
        // A deposit order for a car; type 1 is a group buy, which starts a group or joins the one
        // whose number was given.
        s.on("api/Vehicle_reservation/create_order_info", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = s.store.find("carline_cars", "id", req.p("car_id"));
            if (car == null) return Reply.fail("车辆不存在");
            boolean groupBuy = "1".equals(req.p("type"));
            JsonObject group = null;
            if (groupBuy && !req.p("group_num").isEmpty()) {
                group = s.store.find("carline_groups", "group_num", req.p("group_num"));
                if (group == null || !str(group, "car_id").equals(str(car, "id"))) return Reply.fail("拼团编号不存在");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject order = new JsonObject();
            order.addProperty("user", str(user, "id"));
            order.addProperty("car_id", str(car, "id"));
            order.addProperty("name", str(car, "brand_name") + str(car, "car_name"));
            order.addProperty("logo", str(car, "logo"));
            order.addProperty("price", str(car, "price"));
            order.addProperty("discount_price", str(car, groupBuy ? "group_price" : "discount_money"));
            order.addProperty("amount", str(car, "deposit"));
            order.addProperty("order_sn", "CL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            order.addProperty("create_time", now);
            order.addProperty("type", groupBuy ? 1 : 0);
            order.addProperty("status", "0");
            order.addProperty("status_text", "待支付");
            if (groupBuy) {
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("group_num", "PT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                    group.addProperty("car_id", str(car, "id"));
                    group.addProperty("status", "拼团中");
                    group.add("people", new JsonArray());
                    s.store.add("carline_groups", group);
                }
                JsonObject person = new JsonObject();
                person.addProperty("user", str(user, "id"));
                person.addProperty("nickname", str(user, "nickname"));
                person.addProperty("mobile", str(user, "mobile").replaceAll("^(\\d{3})\\d{4}", "$1****"));
                person.addProperty("avatar", str(user, "avatar"));
                person.addProperty("type", group.getAsJsonArray("people").size() == 0 ? 1 : 0);
                group.getAsJsonArray("people").add(person);
                order.addProperty("group_num", str(group, "group_num"));
            }
            s.store.add("carline_orders", order);
            JsonObject out = new JsonObject();
            out.addProperty("id", str(order, "id"));
            return Reply.ok("下单成功", out);
        });
        s.on("api/Vehicle_reservation/get_order_info", req -> {
            JsonObject order = order(s, req, req.p("id"));
            if (order == null) return Reply.fail("订单不存在");
            JsonObject info = order.deepCopy();
            info.addProperty("note", "定金支付后，客服将在24小时内与您联系确认车辆与购车方案。"
                    + (str(order, "group_num").isEmpty() ? "" : "拼团编号：" + str(order, "group_num") + "，好友付定金时填入即可参团。"));
            return Reply.ok(info);
        });
        // The order string handed to the payment service.
        s.on("api/Vehicle_reservation/pay", req -> {
            JsonObject order = order(s, req, req.p("order_id"));
            if (order == null) return Reply.fail("订单不存在");
            if (!"0".equals(str(order, "status"))) return Reply.fail("订单无需支付");
            JsonObject out = new JsonObject();
            out.addProperty("str", "out_trade_no=" + str(order, "order_sn") + "&total_amount=" + str(order, "amount")
                    + "&subject=" + str(order, "name"));
            return Reply.ok(out);
        });
        s.on("api/Vehicle_reservation/del_order_info", req -> {
            JsonObject order = order(s, req, req.p("id"));
            if (order == null) return Reply.fail("订单不存在");
            s.store.remove("carline_orders", str(order, "id"));
            return Reply.ok("删除成功", null);
        });
        s.on("api/Vehicle_reservation/get_order_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            List<JsonObject> orders = s.store.where("carline_orders", "user", str(user, "id"));
            Collections.reverse(orders);
            int from = (req.i("page", 1) - 1) * PAGE_SIZE;
            return Reply.ok(orders.subList(Math.min(from, orders.size()), Math.min(from + PAGE_SIZE, orders.size())));
        });
    }

    /** The user's order with that id, or null. */
    private static JsonObject order(StubServer s, Req req, String id) {
        JsonObject user = req.user();
        JsonObject order = s.store.find("carline_orders", "id", id);
        return user == null || order == null || !str(order, "user").equals(str(user, "id")) ? null : order;
    }

    /** One page as the app's list models read it: current_page, data, last_page, per_page, total. */
    private static JsonObject page(List<JsonObject> all, int page) {
        JsonObject out = new JsonObject();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) data.add(all.get(i));
        out.addProperty("current_page", page);
        out.add("data", data);
        out.addProperty("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        out.addProperty("per_page", PAGE_SIZE);
        out.addProperty("total", all.size());
        return out;
    }

    private static boolean matches(JsonObject o, String field, String value) {
        return value.isEmpty() || "0".equals(value) || value.equals(str(o, field));
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
