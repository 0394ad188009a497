package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The house-goods section: "house_series" and their "houses" (series id under "series"), the
 * users' starred houses ("house_stars": user, house), house orders ("house_orders", ids "h1",
 * "h2"… apart from the service orders; order_status 1 to pay, 2 paid, 3 finished, 4 done),
 * house shipping addresses ("house_addresses", owner "user") and the regions they pick from
 * ("regions", answered by api/insurance/linkage).
 */
public class HouseApi {
    private static final int PAGE = 10;

    public static void register(StubServer s) {
        // the series, each with its first houses
        s.on("api/house/house_index", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject series : s.store.where("house_series", "id", null)) {
                JsonObject o = series.deepCopy();
                JsonArray houses = new JsonArray();
                for (JsonObject h : s.store.where("houses", "series", ShopApi.id(series))) houses.add(h);
                o.add("house_list", houses);
                out.add(o);
            }
            return Reply.ok(MallApi.slice(out, req.i("page", 1), PAGE));
        });
        s.on("api/house/house_list", req ->
                Reply.ok(MallApi.slice(s.store.where("houses", "series", req.p("label_id")), req.i("page", 1), PAGE)));
        s.on("api/house/house_datails", req -> {
            JsonObject house = s.store.find("houses", "id", req.p("id"));
            if (house == null) return Reply.fail("商品不存在");
            JsonObject o = house.deepCopy();
            o.addProperty("collection", star(s, req.user(), req.p("id")) != null ? 1 : 2);
            return Reply.ok(o);
        });
        // toggles each house of the comma-separated ids
        s.on("api/house/house_collection", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            String msg = "收藏成功";
            for (String id : req.p("id").split(",")) {
                if (id.isEmpty()) continue;
                JsonObject star = star(s, user, id);
                if (star != null) {
                    s.store.remove("house_stars", ShopApi.id(star));
                    msg = "已取消收藏";
                } else {
                    star = new JsonObject();
                    star.addProperty("user", ShopApi.id(user));
                    star.addProperty("house", id);
                    s.store.add("house_stars", star);
                }
            }
            return Reply.ok(msg, null);
        });
        s.on("api/house/house_collection_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject star : s.store.where("house_stars", "user", ShopApi.id(user))) {
                JsonObject house = s.store.find("houses", "id", star.get("house").getAsString());
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "img", "price"}) o.add(k, house.get(k));
                out.add(o);
            }
            return Reply.ok(MallApi.slice(out, req.i("page", 1), PAGE));
        });
        s.on("api/house/house_share", req -> {
            JsonObject house = s.store.find("houses", "id", req.p("id"));
            if (house == null) return Reply.fail("商品不存在");
            JsonObject info = new JsonObject();
            info.add("title", house.get("name"));
            info.add("img", house.get("img"));
            info.addProperty("introduction", "玩赚家园：" + house.get("name").getAsString());
            info.addProperty("url", "http://mall.example/house/" + req.p("id") + ".html");
            return Reply.ok(info);
        });
        // the order to confirm: the house, the floor area, its total and the default address
        s.on("api/house/order_submit_info", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject house = s.store.find("houses", "id", req.p("id"));
            if (house == null) return Reply.fail("商品不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "img", "name", "price"}) o.add(k, house.get(k));
            o.addProperty("acreage", req.p("acreage"));
            o.addProperty("total", total(house, req.p("acreage")));
            JsonObject addr = null;
            for (JsonObject a : addresses(s, user)) if (addr == null || a.get("is_default").getAsInt() == 1) addr = a;
            o.add("address_info", addr == null ? new JsonObject() : addr);
            return Reply.ok(o);
        });
        // pays an order ("id"), first placing it when it is new (id empty)
        s.on("api/house/house_payment", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject order = order(s, req, "id");
            if (order == null) {
                JsonObject house = s.store.find("houses", "id", req.p("house_id"));
                if (house == null) return Reply.fail("商品不存在");
                if (req.p("address_id").isEmpty()) return Reply.fail("请选择收货地址");
                order = new JsonObject();
                order.addProperty("id", "h" + (s.store.all("house_orders").size() + 1));
                order.addProperty("user", ShopApi.id(user));
                order.add("house_id", house.get("id"));
                order.add("house_name", house.get("name"));
                order.add("house_img", house.get("img"));
                order.add("house_price", house.get("price"));
                order.addProperty("house_measure", req.p("house_measure"));
                order.addProperty("order_price", total(house, req.p("house_measure")));
                order.addProperty("order_no", "JY" + System.currentTimeMillis());
                order.addProperty("order_status", "1");
                order.addProperty("address_id", req.p("address_id"));
                s.store.add("house_orders", order);
            }
            return Reply.ok(ShopApi.payment(s, req, "house", ShopApi.id(order)));
        });
        // type 0: all orders, else those in that state
        s.on("api/house/house_order_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : s.store.where("house_orders", "user", ShopApi.id(user))) {
                if ("0".equals(req.p("type")) || order.get("order_status").getAsString().equals(req.p("type"))) {
                    out.add(0, order);
                }
            }
            return Reply.ok(MallApi.slice(out, req.i("page", 1), PAGE));
        });
        s.on("api/house/address_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            return Reply.ok(MallApi.slice(addresses(s, user), req.i("page", 1), PAGE));
        });
        s.on("api/house/address_info", req -> {
            JsonObject addr = address(s, req);
            return addr == null ? Reply.fail("地址不存在") : Reply.ok(addr);
        });
        // adds an address, or with an id updates it
        s.on("api/house/address_handle", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject addr = address(s, req);
            if (addr == null && !req.p("id").isEmpty()) return Reply.fail("地址不存在");
            boolean add = addr == null;
            if (add) {
                addr = new JsonObject();
                addr.addProperty("user", ShopApi.id(user));
                addr.addProperty("is_default", addresses(s, user).isEmpty() ? 1 : 0);
            }
            MallApi.fill(s, addr, req);
            addr.addProperty("zip_code", req.p("zip_code"));
            if (add) s.store.add("house_addresses", addr);
            else s.store.save();
            return Reply.ok(add ? "添加成功" : "修改成功", null);
        });
        // type 1 deletes the address, 2 makes it the default
        s.on("api/house/address_delete_default", req -> {
            JsonObject addr = address(s, req);
            if (addr == null) return Reply.fail("地址不存在");
            if ("1".equals(req.p("type"))) {
                s.store.remove("house_addresses", ShopApi.id(addr));
                return Reply.ok("删除成功", null);
            }
            for (JsonObject a : addresses(s, req.user())) a.addProperty("is_default", a == addr ? 1 : 0);
            s.store.save();
            return Reply.ok("设置成功", null);
        });
        s.on("api/insurance/linkage", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : s.store.where("regions", "pid", req.p("pid"))) {
                JsonObject region = new JsonObject();
                region.add("id", r.get("id"));
                region.add("name", r.get("name"));
                out.add(region);
            }
            return Reply.ok(out);
        });
    }

    /** The user's house order under the given parameter, or null. */
    static JsonObject order(StubServer s, Req req, String key) {
        JsonObject user = req.user();
        JsonObject order = s.store.find("house_orders", "id", req.p(key));
        return user == null || order == null || !order.get("user").getAsString().equals(ShopApi.id(user)) ? null : order;
    }

    private static JsonObject star(StubServer s, JsonObject user, String house) {
        if (user == null) return null;
        for (JsonObject star : s.store.where("house_stars", "user", ShopApi.id(user))) {
            if (star.get("house").getAsString().equals(house)) return star;
        }
        return null;
    }

    private static List<JsonObject> addresses(StubServer s, JsonObject user) {
        return user == null ? new ArrayList<>() : s.store.where("house_addresses", "user", ShopApi.id(user));
    }

    private static JsonObject address(StubServer s, Req req) {
        return MallApi.find(addresses(s, req.user()), req.p("id"));
    }

    /** The price per square metre times the floor area, to the fen. */
    private static String total(JsonObject house, String acreage) {
        return String.format("%.2f", house.get("price").getAsDouble() * Double.parseDouble(acreage));
    }
}
