package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Car-service shops: "shops" (with lat/lon), their "services", comments on both
 * ("shop_comments" by shop, "service_comments" by service), the users' starred shops
 * ("shop_stars": user, shop), service orders ("shop_orders": user, service, order_status as the
 * app's OrderStat ids: 1 reserved, 2 at the shop, 9 to pay, 3 done, 4 reviewed, 7 cancelled,
 * 8 deleted), reviews ("reviews"), the pay methods ("pay_methods") and the payments asked for
 * ("payments"), which the Alipay stand-in never completes.
 */
public class ShopApi {
    private static final int PAGE = 10;

    public static void register(StubServer s) {
        // by position (lon, lat), by keyword, or the user's starred shops (token)
        s.on("api/store/store_list", req -> {
            List<JsonObject> shops = s.store.where("shops", "id", null);
            JsonObject user = req.user();
            if (user != null) {
                shops = new ArrayList<>();
                for (JsonObject star : s.store.where("shop_stars", "user", id(user))) {
                    shops.add(s.store.find("shops", "id", star.get("shop").getAsString()));
                }
            } else if (!req.p("keyword").isEmpty()) {
                shops.removeIf(shop -> !shop.get("merchant_name").getAsString().contains(req.p("keyword")));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : shops) {
                JsonObject o = shop.deepCopy();
                if (!req.p("lat").isEmpty()) {
                    o.addProperty("km", km(req.p("lat"), req.p("lon"), shop));
                    o.addProperty("juli", String.format("%.1fkm", o.get("km").getAsDouble()));
                }
                out.add(o);
            }
            out.sort((a, b) -> Double.compare(a.has("km") ? a.get("km").getAsDouble() : 0,
                    b.has("km") ? b.get("km").getAsDouble() : 0));
            return Reply.ok(MallApi.slice(out, req.i("page", 1), PAGE));
        });
        // the detail (asked with the user's token), or a page of its comments
        s.on("api/store/store_info", req -> {
            JsonObject shop = s.store.find("shops", "id", req.p("id"));
            if (shop == null) return Reply.fail("服务商不存在");
            if (!req.params.containsKey("token")) {
                return Reply.ok(MallApi.slice(s.store.where("shop_comments", "shop", req.p("id")), req.i("page", 1), PAGE));
            }
            JsonObject detail = shop.deepCopy();
            detail.addProperty("is_binding", star(s, req.user(), req.p("id")) != null ? "1" : "2");
            return Reply.ok(detail);
        });
        // type 1 stars the shop, 2 unstars it
        s.on("api/store/binding_merchant", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject star = star(s, user, req.p("id"));
            if ("1".equals(req.p("type"))) {
                if (star != null) return Reply.fail("已绑定该服务商");
                star = new JsonObject();
                star.addProperty("user", id(user));
                star.addProperty("shop", req.p("id"));
                s.store.add("shop_stars", star);
                return Reply.ok("绑定成功", null);
            }
            if (star == null) return Reply.fail("未绑定该服务商");
            s.store.remove("shop_stars", star.get("id").getAsString());
            return Reply.ok("解绑成功", null);
        });
        s.on("api/store/store_service", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject service : s.store.where("services", "shop", req.p("id"))) {
                out.add(service(s, req.user(), service));
            }
            return Reply.ok(MallApi.slice(out, req.i("page", 1), PAGE));
        });
        // the detail (type 1), or a page of its comments
        s.on("api/store/service_evaluate", req -> {
            JsonObject service = s.store.find("services", "id", req.p("id"));
            if (service == null) return Reply.fail("服务不存在");
            if (!"1".equals(req.p("type"))) {
                return Reply.ok(MallApi.slice(s.store.where("service_comments", "service", req.p("id")), req.i("page", 1), PAGE));
            }
            JsonObject detail = service(s, req.user(), service);
            JsonArray imgs = new JsonArray();
            imgs.add(service.get("service_image"));
            detail.add("service_imges", imgs);
            return Reply.ok(detail);
        });
        s.on("api/store/service_reserve", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject service = s.store.find("services", "id", req.p("id"));
            if (service == null) return Reply.fail("服务不存在");
            if (reserved(s, user, req.p("id"))) return Reply.fail("该服务已预约");
            JsonObject order = new JsonObject();
            order.addProperty("user", id(user));
            order.addProperty("service", req.p("id"));
            order.addProperty("order_status", "1");
            order.addProperty("order_num", "FW" + System.currentTimeMillis());
            order.addProperty("time", req.p("time"));
            order.addProperty("mobile", req.p("mobile"));
            s.store.add("shop_orders", order);
            return Reply.ok("预约成功", null);
        });
        // type 0: every order but the deleted ones, else the orders in that state
        s.on("api/user/order_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : s.store.where("shop_orders", "user", id(user))) {
                String stat = order.get("order_status").getAsString();
                if ("0".equals(req.p("type")) ? !"8".equals(stat) : stat.equals(req.p("type"))) {
                    out.add(0, orderView(s, order));
                }
            }
            return Reply.ok(MallApi.slice(out, req.i("page", 1), PAGE));
        });
        s.on("api/user/order_status_update", req -> {
            JsonObject order = order(s, req, "id");
            if (order == null) return Reply.fail("订单不存在");
            order.addProperty("order_status", req.p("type"));
            s.store.save();
            return Reply.ok("操作成功", null);
        });
        s.on("api/store/order_appointment", req -> {
            JsonObject order = order(s, req, "order_id");
            if (order == null) return Reply.fail("订单不存在");
            JsonObject view = orderView(s, order);
            JsonObject service = view.getAsJsonObject("service_info");
            for (String k : new String[]{"service_name", "service_price", "service_image"}) view.add(k, service.get(k));
            view.add("merchant_id", service.get("shop"));
            view.addProperty("coupon_num", 0);
            return Reply.ok(view);
        });
        s.on("api/store/pay_list", req -> Reply.ok(s.store.all("pay_methods")));
        // a service order's payment: type 1 answers the Alipay order string
        s.on("api/store/store_pay", req -> {
            JsonObject order = order(s, req, "order_id");
            if (order == null) return Reply.fail("订单不存在");
            return Reply.ok(payment(s, req, "service", order.get("id").getAsString()));
        });
        s.on("api/user/order_message", req -> {
            JsonObject order = order(s, req, "id");
            if (order != null) {
                JsonObject view = orderView(s, order);
                JsonObject info = view.getAsJsonObject("service_info");
                info.add("service_id", info.get("id"));
                info.add("merchant_id", info.get("shop"));
                info.add("merchant_name", view.get("merchant_name"));
                info.add("merchant_logo", view.get("merchant_logo"));
                info.add("id", order.get("id"));
                return Reply.ok(info);
            }
            JsonObject house = HouseApi.order(s, req, "id");
            if (house == null) return Reply.fail("订单不存在");
            JsonObject info = new JsonObject();
            info.add("service_id", house.get("house_id"));
            info.add("service_name", house.get("house_name"));
            info.add("service_image", house.get("house_img"));
            info.addProperty("merchant_name", "玩赚家园");
            return Reply.ok(info);
        });
        // the review of a done order; a service order is then reviewed (4)
        s.on("api/user/order_post", req -> {
            JsonObject order = order(s, req, "id");
            if (order == null && HouseApi.order(s, req, "id") == null) return Reply.fail("订单不存在");
            JsonObject review = new JsonObject();
            review.addProperty("order", req.p("id"));
            for (String k : new String[]{"ser_praise_rate", "mer_praise_rate", "ser_evaluate", "mer_evaluate",
                    "ser_evaluate_images", "mer_evaluate_images"}) {
                review.addProperty(k, req.p(k));
            }
            s.store.add("reviews", review);
            if (order != null) {
                order.addProperty("order_status", "4");
                s.store.save();
            }
            return Reply.ok("评价成功", null);
        });
    }

    static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    private static JsonObject star(StubServer s, JsonObject user, String shop) {
        if (user == null) return null;
        for (JsonObject star : s.store.where("shop_stars", "user", id(user))) {
            if (star.get("shop").getAsString().equals(shop)) return star;
        }
        return null;
    }

    private static boolean reserved(StubServer s, JsonObject user, String service) {
        if (user == null) return false;
        for (JsonObject order : s.store.where("shop_orders", "user", id(user))) {
            if (order.get("service").getAsString().equals(service) && "1".equals(order.get("order_status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A service as the app reads it: reserve 1 while the user has it reserved. */
    private static JsonObject service(StubServer s, JsonObject user, JsonObject service) {
        JsonObject o = service.deepCopy();
        o.addProperty("reserve", reserved(s, user, id(service)) ? 1 : 0);
        o.addProperty("msg_count", String.valueOf(s.store.where("service_comments", "service", id(service)).size()));
        return o;
    }

    /** The user's service order under the given parameter, or null. */
    private static JsonObject order(StubServer s, Req req, String key) {
        JsonObject user = req.user();
        JsonObject order = s.store.find("shop_orders", "id", req.p(key));
        return user == null || order == null || !order.get("user").getAsString().equals(id(user)) ? null : order;
    }

    /** An order as the app reads it, with its shop and service. */
    private static JsonObject orderView(StubServer s, JsonObject order) {
        JsonObject service = s.store.find("services", "id", order.get("service").getAsString());
        JsonObject shop = s.store.find("shops", "id", service.get("shop").getAsString());
        JsonObject o = order.deepCopy();
        o.add("service_id", service.get("id"));
        o.add("service_info", service.deepCopy());
        o.add("order_price", service.get("service_price"));
        o.add("merchant_name", shop.get("merchant_name"));
        o.add("merchant_logo", shop.get("merchant_logo"));
        return o;
    }

    /** Keeps the payment asked for and answers how to pay it: Alipay's order string or a pay page. */
    static JsonObject payment(StubServer s, Req req, String kind, String orderId) {
        JsonObject pay = new JsonObject();
        pay.addProperty("kind", kind);
        pay.addProperty("order", orderId);
        pay.addProperty("money", req.p("money"));
        pay.addProperty("pay_type", req.p("pay_type"));
        pay.addProperty("status", "unpaid");
        s.store.add("payments", pay);
        JsonObject result = new JsonObject();
        boolean alipay = "1".equals(req.p("pay_type"));
        result.addProperty("type", alipay ? 1 : 2);
        // The Alipay order string here holds only app_id, out_trade_no and total_amount, with no
        // method, timestamp, biz_content or sign. A real app-pay order string from Alipay's open
        // platform carries the trade fields inside biz_content and must be signed before the
        // Alipay SDK accepts it.
        result.addProperty("url", alipay ? "app_id=stub&out_trade_no=" + id(pay) + "&total_amount=" + req.p("money")
                : "http://w1.payserver.example/pay/" + id(pay));
        return result;
    }

    /** Great-circle distance in km from (lat, lon) to the shop. */
    private static double km(String lat, String lon, JsonObject shop) {
        double la1 = Math.toRadians(Double.parseDouble(lat));
        double la2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dLon = Math.toRadians(shop.get("lon").getAsDouble() - Double.parseDouble(lon));
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
        return 6371 * Math.acos(Math.min(1, c));
    }
}
