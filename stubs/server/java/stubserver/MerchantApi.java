package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchants and collecting payments, on the wallet host (w1.api.example) and the pay channels'
 * host (w1.payserver.example): "merchant_types", the user's "merchants" (owner, type, status
 * 已认证/未认证), "pay_channels" (the pay types each offers under "pay_types"), "receipt_orders"
 * and the cards bound per channel ("bound_cards": user, channel, bank_no, …). A channel stands in
 * for a payment service: it never completes a payment.
 */
public class MerchantApi {
    private static final int PAGE = 10;
    /** The pay channels' calls: path, channel, what it does. */
    private static final String[][] CHANNEL_CALLS = {
            {"index.php/Api/Xingjie_api/bankAll_api", "XJ", "cards"},
            {"index.php/Api/Xingjie_api/bank_api", "XJ", "bind"},
            {"index.php/Api/Xingjie_api/bankDel_api", "XJ", "del"},
            {"index.php/Api/Xingjie_api/order_api", "XJ", "order"},
            {"app/mishua_union/mishua_union_bank_card", "MS", "cards"},
            {"app/mishua_union/del_mishua_union_bank_card", "MS", "del"},
            {"app/mishua_union/pay_mishua_union", "MS", "order"},
            {"app/kayou_pay/get_kayou_bank_list", "KY", "cards2"},
            {"app/kayou_pay/del_kayou_bank", "KY", "del"},
            {"app/kayou_pay/pay", "KY", "pay"}};

    public static void register(StubServer s) {
        // the user's merchant types, each with its direct and indirect merchants, and the totals
        s.on("app/user/merchant_info", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonArray types = new JsonArray();
            for (JsonObject type : s.store.where("merchant_types", "id", null)) {
                JsonObject o = type.deepCopy();
                int direct = 0;
                int indirect = 0;
                for (JsonObject m : merchants(s, user, ShopApi.id(type), "1")) {
                    if ("1".equals(m.get("direct").getAsString())) direct++;
                    else indirect++;
                }
                o.addProperty("direct_num", String.valueOf(direct));
                o.addProperty("indirect_num", String.valueOf(indirect));
                types.add(o);
            }
            JsonObject out = totals(s, user);
            out.add("list", types);
            return Reply.ok(out);
        });
        // the merchants of a type (level) by certification (type: 1 all, 2 certified, 3 not), page p
        s.on("app/user/merchant_info_101", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject out = MallApi.page(merchants(s, user, req.p("level"), req.p("type")), req.i("p", 1), PAGE);
            for (String k : new String[]{"total_user", "total_trade"}) out.add(k, totals(s, user).get(k));
            return Reply.ok(out);
        });
        s.on("app/order/place_order", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            if (!(parse(req.p("money")) > 0)) return Reply.fail("请输入收款金额");
            JsonObject order = new JsonObject();
            order.addProperty("user", ShopApi.id(user));
            order.addProperty("order_num", "SK" + System.currentTimeMillis());
            order.addProperty("money", req.p("money"));
            order.addProperty("pay_type", req.p("pay_type"));
            order.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            order.addProperty("status", "unpaid");
            s.store.add("receipt_orders", order);
            order.add("order_id", order.get("id"));
            order.add("merchant", user.get("nickname"));
            return Reply.ok(order);
        });
        s.on("app/order/choose_channel_type", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.store.where("pay_channels", "id", null)) {
                if (("," + c.get("pay_types").getAsString() + ",").contains("," + req.p("pay_type") + ",")) out.add(c);
            }
            return Reply.ok(out);
        });
        // a QR code order through a channel: the pay page the payer's wallet opens
        s.on("index.php/Api/order/place_order_pay", req -> {
            JsonObject order = receiptOrder(s, req);
            if (order == null) return Reply.fail("订单不存在");
            order.addProperty("channel", req.p("channel_id"));
            s.store.save();
            JsonObject out = new JsonObject();
            out.addProperty("url", "http://w1.payserver.example/qr/" + ShopApi.id(order));
            out.add("merchant", req.user().get("nickname"));
            return Reply.ok(out);
        });
        s.on("app/kayou_pay/get_support_bank", req -> {
            JsonObject out = new JsonObject();
            out.add("list", s.store.all("banks"));
            out.addProperty("count", String.valueOf(s.store.all("banks").size()));
            return Reply.ok(out);
        });
        for (String[] call : CHANNEL_CALLS) s.on(call[0], req -> channel(s, req, call[1], call[2]));
    }

    private static Reply channel(StubServer s, Req req, String channel, String action) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail("请先登录");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : s.store.where("bound_cards", "user", ShopApi.id(user))) {
            if (channel.equals(c.get("channel").getAsString())) cards.add(c);
        }
        switch (action) {
            case "cards":
                return Reply.ok(cards);
            case "cards2": {
                JsonObject out = new JsonObject();
                JsonArray used = new JsonArray();
                cards.forEach(used::add);
                out.add("used", used);
                out.add("using", new JsonArray());
                return Reply.ok(out);
            }
            case "bind": {
                JsonObject card = null;
                for (JsonObject c : cards) if (c.get("bank_no").getAsString().equals(req.p("bank_no"))) card = c;
                if (card == null) {
                    card = new JsonObject();
                    card.addProperty("user", ShopApi.id(user));
                    card.addProperty("channel", channel);
                    card.addProperty("bank_no", req.p("bank_no"));
                    card.addProperty("phone", req.p("mobile"));
                    card.addProperty("bank_name", "");
                    s.store.add("bound_cards", card);
                }
                return Reply.ok("绑卡成功", card);
            }
            case "del": {
                String id = req.p("KY".equals(channel) ? "card_id" : "XJ".equals(channel) ? "bankid" : "bank_id");
                JsonObject card = MallApi.find(cards, id);
                if (card == null) return Reply.fail("银行卡不存在");
                s.store.remove("bound_cards", id);
                return Reply.ok("删除成功", null);
            }
            case "order": {
                JsonObject order = receiptOrder(s, req);
                if (order == null) return Reply.fail("订单不存在");
                order.addProperty("channel", channel);
                order.addProperty("bank_no", req.p("bank_no"));
                s.store.save();
                JsonObject out = new JsonObject();
                out.addProperty("url", "http://w1.payserver.example/union/pay/" + ShopApi.id(order));
                return Reply.ok(out);
            }
            default: {
                // the card payment itself: no payment service answers here
                JsonObject order = receiptOrder(s, req);
                if (order == null) return Reply.fail("订单不存在");
                order.addProperty("channel", channel);
                order.addProperty("bank_no", req.p("bank_no"));
                s.store.save();
                return Reply.fail("支付通道在此不可用，未支付");
            }
        }
    }

    private static JsonObject receiptOrder(StubServer s, Req req) {
        JsonObject user = req.user();
        JsonObject order = s.store.find("receipt_orders", "id", req.p("order_id"));
        return user == null || order == null || !order.get("user").getAsString().equals(ShopApi.id(user)) ? null : order;
    }

    /** The user's merchants of a type (all types when empty), by certification: 1 all, 2 certified, 3 not. */
    private static List<JsonObject> merchants(StubServer s, JsonObject user, String type, String cert) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.store.where("merchants", "owner", ShopApi.id(user))) {
            String status = m.get("status").getAsString();
            if ((type.isEmpty() || type.equals(m.get("type").getAsString()))
                    && ("1".equals(cert) || ("2".equals(cert) == "已认证".equals(status)))) out.add(m);
        }
        return out;
    }

    private static JsonObject totals(StubServer s, JsonObject user) {
        double trade = 0;
        List<JsonObject> all = merchants(s, user, "", "1");
        for (JsonObject m : all) trade += parse(m.get("trade").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("total_user", String.valueOf(all.size()));
        out.addProperty("total_trade", String.format("%.2f", trade));
        return out;
    }

    private static double parse(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
