package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The user's cars, kept in the store's "cars" list: one record per car with the owner's user id
 * under "user", is_default "1" for the default car, and the fields the app's car models read.
 * Beside them: the brand/type/series look-ups, the devices a car binds, the check-up items and
 * driving behaviours per car, the device's voltage readings, the violations per plate.
 */
public class CarApi {

    public static void register(StubServer s) {
        // {is_default: the default car, list: every car}
        s.on("api/index/vehicle_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject car : cars(s, user)) {
                list.add(car);
                if ("1".equals(car.get("is_default").getAsString())) out.add("is_default", car);
            }
            out.add("list", list);
            return Reply.ok(out);
        });
        // The home page's car card; the card's model reads is_default 0 as the default car.
        s.on("api/index/default_vehicle_info", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = defaultCar(s, user);
            // the home page takes code 404 as "no car" and clears its car card
            if (car == null) return Reply.fail(404, "暂无车辆");
            JsonObject card = car.deepCopy();
            card.addProperty("is_default", 0);
            return Reply.ok(card);
        });
        // type 1: make the car the default one; type 2: delete it (the next car becomes the default)
        s.on("api/index/vehicle_default", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = ownCar(s, user, "id", req.p("id"));
            if (car == null) return Reply.fail("车辆不存在");
            List<JsonObject> cars = cars(s, user);
            if ("2".equals(req.p("type"))) {
                s.store.remove("cars", req.p("id"));
                cars.remove(car);
                if (isDefault(car) && !cars.isEmpty()) car = cars.get(0);
                else return Reply.ok("删除成功", null);
            }
            for (JsonObject c : cars) c.addProperty("is_default", c == car ? "1" : "0");
            s.store.save();
            return Reply.ok("2".equals(req.p("type")) ? "删除成功" : "设置成功", null);
        });
        // brand by keyword, a brand's types (type_id = typeId), a type's series (modelId, modelName)
        s.on("api/index/brand", req -> {
            JsonArray found = new JsonArray();
            for (JsonElement b : s.store.all("car_brands")) {
                if (b.getAsJsonObject().get("brandName").getAsString().contains(req.p("keyword").trim())) found.add(b);
            }
            return found.size() == 0 ? Reply.fail("没有找到该品牌") : Reply.ok(found);
        });
        s.on("api/index/query", req -> Reply.ok(s.store.where("car_types", "brand", req.p("brand_id"))));
        s.on("api/index/type", req -> Reply.ok(s.store.where("car_series", "type", req.p("type_id"))));
        s.on("api/vehicle/vehicle_add", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            String plate = req.p("vehicle_plate_number").trim();
            if (s.store.find("cars", "vehicle_card", plate) != null) return Reply.fail("该车辆已添加");
            JsonObject car = new JsonObject();
            car.addProperty("user", user.get("id").getAsString());
            car.addProperty("vehicle_card", plate);
            car.addProperty("vehicle_engine_number", req.p("vehicle_engine_number"));
            car.addProperty("vehicle_frame_number", req.p("vehicle_frame_number"));
            car.addProperty("vehicle_brand", req.p("vehicle_brand"));
            car.addProperty("brandId", req.p("vehicle_brand_id"));
            car.addProperty("vehicle_logo", req.p("vehicle_logo"));
            car.addProperty("typeName", req.p("vehicle_car_model"));
            car.addProperty("modelName", req.p("vehicle_series"));
            car.addProperty("modelId", req.p("vehicle_series_id"));
            car.addProperty("sn", "");
            car.addProperty("din", "");
            car.addProperty("binding", "1");
            car.addProperty("is_default", cars(s, user).isEmpty() ? "1" : "0");
            car.addProperty("vehicle_mileage", "0");
            car.addProperty("position", "");
            car.add("burglarproof", status(0, "未设防", "#C62828"));
            car.add("status", status(0, "未知", "#757575"));
            s.store.add("cars", car);
            car.addProperty("vehicle_openid", "car" + car.get("id").getAsString());
            s.store.save();
            return Reply.ok("添加成功", null);
        });
        // the device's code: din and sn; a device serves one car
        s.on("api/vehicle/bind", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = ownCar(s, user, "vehicle_openid", req.p("openCarId"));
            if (car == null) return Reply.fail("车辆不存在");
            JsonObject device = null;
            for (JsonObject d : s.store.where("devices", "din", req.p("din"))) {
                if (d.get("sn").getAsString().equals(req.p("sn"))) device = d;
            }
            if (device == null) return Reply.fail("设备不存在，请扫描设备上的二维码");
            if (s.store.find("cars", "din", req.p("din")) != null) return Reply.fail("该设备已绑定其他车辆");
            car.addProperty("din", req.p("din"));
            car.addProperty("sn", req.p("sn"));
            car.addProperty("binding", "2");
            s.store.save();
            return Reply.ok("绑定成功", null);
        });
        s.on("api/vehicle/relieve_bind", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = ownCar(s, user, "vehicle_openid", req.p("openCarId"));
            if (car == null || !"2".equals(car.get("binding").getAsString())) return Reply.fail("该车辆未绑定设备");
            car.addProperty("din", "");
            car.addProperty("sn", "");
            car.addProperty("binding", "1");
            s.store.save();
            return Reply.ok("解绑成功", null);
        });
        // the insurer of the car (id) for the collision call; none gives no data
        s.on("api/index/collision", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = ownCar(s, user, "id", req.p("id"));
            if (car == null || !car.has("mobile")) return Reply.ok("该车辆暂无保险信息", null);
            JsonObject ins = new JsonObject();
            ins.addProperty("vehicle_id", car.get("id").getAsString());
            ins.addProperty("vehicle_card", car.get("vehicle_card").getAsString());
            ins.add("name", car.get("name"));
            ins.add("mobile", car.get("mobile"));
            return Reply.ok(ins);
        });
        // check-up of the default car: its items, 15 points off per fault
        s.on("api/vehicle/new_vehicle_inspect_info", req -> {
            JsonObject car = userDefaultCar(s, req);
            if (car == null) return Reply.fail("请先添加车辆");
            JsonArray items = new JsonArray();
            int faults = 0;
            for (JsonObject item : s.store.where("car_checks", "car", car.get("id").getAsString())) {
                items.add(item);
                faults += item.get("is_fault").getAsInt();
            }
            return Reply.ok(scored(100 - 15 * faults, items));
        });
        // the day's driving behaviours of the default car, 5 points off per event
        s.on("api/vehicle/new_behavior_query", req -> {
            JsonObject car = userDefaultCar(s, req);
            if (car == null) return Reply.fail("请先添加车辆");
            JsonArray items = new JsonArray();
            int events = 0;
            for (JsonObject b : s.store.where("car_behaviors", "car", car.get("id").getAsString())) {
                int n = b.get("today").getAsInt();
                JsonObject item = new JsonObject();
                item.add("name", b.get("name"));
                item.addProperty("is_fault", n > 0 ? 1 : 0);
                item.addProperty("value", n + "次");
                items.add(item);
                events += n;
            }
            return Reply.ok(scored(100 - 5 * events, items));
        });
        // the same behaviours over the last seven days, one bar each, 2 points off per event
        s.on("api/vehicle/seven_statistics", req -> {
            JsonObject car = userDefaultCar(s, req);
            if (car == null) return Reply.fail("请先添加车辆");
            JsonArray items = new JsonArray();
            int events = 0;
            for (JsonObject b : s.store.where("car_behaviors", "car", car.get("id").getAsString())) {
                int n = b.get("week").getAsInt();
                JsonObject item = new JsonObject();
                item.add("name", b.getAsJsonObject("name").get("msg"));
                item.addProperty("value", n);
                item.addProperty("hidden_value", n + "次");
                items.add(item);
                events += n;
            }
            return Reply.ok(scored(100 - 2 * events, items));
        });
        // the default car's voltage readings between start_time (exclusive) and end_time, in seconds
        s.on("api/index/new_statistics", req -> {
            JsonObject car = userDefaultCar(s, req);
            if (car == null) return Reply.fail("请先添加车辆");
            long start = req.p("start_time").isEmpty() ? 0 : Long.parseLong(req.p("start_time"));
            long end = req.p("end_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(req.p("end_time"));
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM-dd HH:mm");
            JsonArray list = new JsonArray();
            for (JsonObject v : s.store.where("voltages", "car", car.get("id").getAsString())) {
                long t = v.get("time").getAsLong();
                if (t <= start || t > end) continue;
                JsonObject item = v.deepCopy();
                item.addProperty("arrive_time", fmt.format(new java.util.Date(t * 1000)));
                list.add(item);
            }
            JsonObject limit = new JsonObject();
            limit.addProperty("min", 11.5);
            limit.addProperty("max", 14.5);
            JsonObject image = new JsonObject();
            image.addProperty("normal", "");
            image.addProperty("abnormal", "");
            JsonObject out = new JsonObject();
            out.add("voltage", limit);
            out.add("list", list);
            out.add("image", image);
            return Reply.ok(out);
        });
        // violations of a plate, when its engine and frame numbers match the car's
        s.on("api/peccancy/peccancy_select", req -> {
            List<JsonObject> found = s.store.where("peccancies", "hphm", req.p("hphm").trim());
            JsonArray list = new JsonArray();
            for (JsonObject w : found) {
                if (!w.get("engine_num").getAsString().equals(req.p("engine_num").trim())
                        || !w.get("frame_num").getAsString().equals(req.p("frame_num").trim())) {
                    return Reply.fail("发动机号或车架号有误");
                }
                if (req.i("page", 1) == 1) list.add(w);
            }
            return Reply.ok(list.size() == 0 ? "暂无违章记录" : "成功", list);
        });
    }

    static List<JsonObject> cars(StubServer s, JsonObject user) {
        return s.store.where("cars", "user", user.get("id").getAsString());
    }

    static boolean isDefault(JsonObject car) {
        return "1".equals(car.get("is_default").getAsString());
    }

    static JsonObject defaultCar(StubServer s, JsonObject user) {
        for (JsonObject car : cars(s, user)) {
            if (isDefault(car)) return car;
        }
        return null;
    }

    /** The default car of the request's user, or null (no user or no car). */
    static JsonObject userDefaultCar(StubServer s, Req req) {
        JsonObject user = req.user();
        return user == null ? null : defaultCar(s, user);
    }

    private static JsonObject ownCar(StubServer s, JsonObject user, String field, String value) {
        for (JsonObject car : cars(s, user)) {
            if (car.has(field) && car.get(field).getAsString().equals(value)) return car;
        }
        return null;
    }

    private static JsonObject status(int status, String msg, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("color", color);
        return o;
    }

    /** {fraction, statusDesc: {score: level, msg}, list} for a score out of 100. */
    private static JsonObject scored(int fraction, JsonArray list) {
        fraction = Math.max(0, fraction);
        JsonObject desc = new JsonObject();
        desc.addProperty("score", fraction >= 90 ? "优秀" : fraction >= 70 ? "良好" : "较差");
        desc.addProperty("msg", fraction >= 90 ? "车况良好，请继续保持" : fraction >= 70 ? "有需要留意的项目" : "问题较多，请尽快处理");
        JsonObject out = new JsonObject();
        out.addProperty("fraction", fraction);
        out.add("statusDesc", desc);
        out.add("list", list);
        return out;
    }
}
