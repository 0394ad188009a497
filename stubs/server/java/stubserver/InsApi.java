package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Insurance: the insurers ("insurers"), the policy form's photo slots ("insImgHolders") and
 * insurance items ("insItems"), the user's policies ("insOrders", owner under "user", status as
 * the app's InsOrderStat: 1 unfinished, 2 processing, 3 quoted, 4 refused, 5 done, 6 cancelled),
 * and the car inspection / insurance reminders ("insReminders").
 */
public class InsApi {

    public static void register(StubServer s) {
        s.on("api/index/insurance_company", req -> Reply.ok(s.store.all("insurers")));
        s.on("api/insurance/insurance_images", req -> Reply.ok(s.store.all("insImgHolders")));
        // The policy data kept for an order, to fill the form again
        s.on("api/insurance/examine", req -> {
            JsonObject order = own(s, req, "insOrders", req.p("id"));
            return order == null ? Reply.fail("暂无保单信息") : Reply.ok(order);
        });
        // The policy form: a new order (or the one named by id) with its car, owner and photos
        s.on("api/insurance/insurance_data", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            if (req.p("vehicle_card").isEmpty()) return Reply.fail("请填写车牌号");
            if (req.p("images").isEmpty()) return Reply.fail("请上传证件照片");
            JsonObject insurer = s.store.find("insurers", "id", req.p("insurance_list_id"));
            if (insurer == null) return Reply.fail("保险公司不存在");
            JsonObject order = own(s, req, "insOrders", req.p("id"));
            if (order == null) {
                order = new JsonObject();
                order.addProperty("user", userId(req));
                order.addProperty("order_status", "1");
                order.addProperty("deductible_money", 0);
                order.addProperty("insurance_list", "");
                s.store.add("insOrders", order);
                order.addProperty("order_no", "BX" + System.currentTimeMillis() / 1000 + order.get("id").getAsString());
            }
            for (String key : new String[]{"insurance_list_id", "is_new", "vehicle_card", "frame_number",
                    "engine_number", "user_name", "user_mobile", "card_id"}) {
                order.addProperty(key, req.p(key));
            }
            order.addProperty("name", insurer.get("name").getAsString());
            order.addProperty("logo", insurer.get("logo").getAsString());
            order.addProperty("content", "车牌 " + req.p("vehicle_card"));
            JsonArray images = new JsonArray();
            for (String pair : req.p("images").split(",")) {
                JsonObject img = new JsonObject();
                img.addProperty("en_name", pair.substring(0, Math.max(0, pair.indexOf('#'))));
                img.addProperty("img", pair.substring(pair.indexOf('#') + 1));
                images.add(img);
            }
            order.add("images", images);
            s.store.save();
            JsonObject menu = new JsonObject();
            menu.addProperty("id", order.get("id").getAsString());
            menu.addProperty("insurance_list", order.get("insurance_list").getAsString());
            menu.addProperty("vehicle_card", req.p("vehicle_card"));
            menu.addProperty("insurance_mobile", insurer.get("mobile").getAsString());
            JsonObject car = s.store.find("cars", "vehicle_card", req.p("vehicle_card"));
            menu.addProperty("insurance_vehicle", car == null ? "" : car.get("vehicle_logo").getAsString());
            menu.add("list", s.store.all("insItems"));
            return Reply.ok("保单资料已提交", menu);
        });
        // The items picked for the order: it goes to the insurer for a quote
        s.on("api/insurance/insurance_data_two", req -> {
            JsonObject order = own(s, req, "insOrders", req.p("id"));
            if (order == null) return Reply.fail("保单不存在");
            List<String> names = new ArrayList<>();
            for (String id : req.p("insurance_list").split(",")) {
                JsonObject item = s.store.find("insItems", "id", id);
                if (item != null) names.add(item.get("name").getAsString());
            }
            if (names.isEmpty()) return Reply.fail("请选择保险项");
            order.addProperty("insurance_list", req.p("insurance_list"));
            order.addProperty("content", order.get("content").getAsString().replaceAll("：.*", "") + "：" + String.join("、", names));
            order.addProperty("order_status", "2");
            s.store.save();
            return Reply.ok("投保信息已提交，请等待报价", null);
        });
        s.on("api/insurance/insurance_order_list", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            List<JsonObject> orders = s.store.where("insOrders", "user", userId(req));
            Collections.reverse(orders);
            return Reply.ok(FinanceApi.slice(orders, req.i("page", 1)));
        });
        s.on("api/insurance/cancel_order", req -> {
            JsonObject order = own(s, req, "insOrders", req.p("id"));
            if (order == null) return Reply.fail("保单不存在");
            s.store.remove("insOrders", order.get("id").getAsString());
            return Reply.ok("保单已删除", null);
        });
        // Confirms a quoted order, its deductible paid with the ticked insurance coupons
        s.on("api/insurance/confirm_reappearance", req -> {
            JsonObject order = own(s, req, "insOrders", req.p("id"));
            if (order == null) return Reply.fail("保单不存在");
            if (!"3".equals(order.get("order_status").getAsString())) return Reply.fail("保单尚未报价，不能确认");
            float discount = 0;
            List<JsonObject> used = new ArrayList<>();
            for (String id : req.p("coupon_id").split(",")) {
                if (id.isEmpty()) continue;
                JsonObject coupon = own(s, req, "userCoupons", id);
                if (coupon == null || !"ins".equals(coupon.get("kind").getAsString())
                        || !"1".equals(coupon.get("state").getAsString())) return Reply.fail("优惠券不可用");
                discount += coupon.get("money").getAsFloat();
                used.add(coupon);
            }
            discount = Math.min(discount, order.get("deductible_money").getAsFloat());
            for (JsonObject coupon : used) {
                coupon.addProperty("state", "2");
                coupon.addProperty("use_time", FinanceApi.now());
            }
            order.addProperty("order_status", "5");
            order.addProperty("discount", discount);
            order.addProperty("coupon_id", req.p("coupon_id"));
            s.store.save();
            return Reply.ok(used.isEmpty() ? "保单已确认" : String.format("保单已确认，优惠券抵扣%.2f元", discount), null);
        });

        // Reminders: one per car, the insurer, its phone, the due date (seconds) and mileage
        s.on("api/index/vehicle_insurance_list", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            return Reply.ok(FinanceApi.slice(s.store.where("insReminders", "user", userId(req)), req.i("page", 1)));
        });
        s.on("api/index/maintain_info", req -> {
            JsonObject reminder = own(s, req, "insReminders", req.p("primary_id"));
            return reminder == null ? Reply.fail("暂无提醒") : Reply.ok(reminder);
        });
        // type 1 deletes the reminder primary_id, type 2 changes it, no type adds one
        s.on("api/vehicle/vehicle_inspect", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject reminder = own(s, req, "insReminders", req.p("primary_id"));
            if ("1".equals(req.p("type"))) {
                if (reminder == null) return Reply.fail("提醒不存在");
                s.store.remove("insReminders", reminder.get("id").getAsString());
                return Reply.ok("删除成功", null);
            }
            JsonObject car = s.store.find("cars", "id", req.p("id"));
            if (car == null || !userId(req).equals(car.get("user").getAsString())) return Reply.fail("请选择车辆");
            for (String key : new String[]{"name", "mobile", "maintain_kilometre", "is_mobile", "is_sms", "is_push"}) {
                if (req.p(key).isEmpty()) return Reply.fail("请完善信息");
            }
            if (reminder == null) {
                reminder = new JsonObject();
                reminder.addProperty("user", userId(req));
                s.store.add("insReminders", reminder);
            }
            reminder.addProperty("vehicle_id", car.get("id").getAsString());
            reminder.addProperty("vehicle_card", car.get("vehicle_card").getAsString());
            reminder.addProperty("vehicle_brand", car.get("vehicle_brand").getAsString());
            reminder.addProperty("vehicle_logo", car.get("vehicle_logo").getAsString());
            for (String key : new String[]{"name", "mobile", "maintain_kilometre", "is_mobile", "is_sms", "is_push"}) {
                reminder.addProperty(key, req.p(key));
            }
            reminder.addProperty("maintain_date", FinanceApi.date(req.p("maintain_date")));
            s.store.save();
            return Reply.ok("保存成功", null);
        });
    }

    static String userId(Req req) {
        return req.user().get("id").getAsString();
    }

    /** The record with that id in the list, when it belongs to the request's user. */
    static JsonObject own(StubServer s, Req req, String list, String id) {
        JsonObject user = req.user();
        JsonObject o = id.isEmpty() || user == null ? null : s.store.find(list, "id", id);
        return o != null && o.get("user").getAsString().equals(user.get("id").getAsString()) ? o : null;
    }
}
