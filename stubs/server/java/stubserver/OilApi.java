package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fuel: each car's fuel use per day ("oil_uses": car, date yyyy-MM-dd, use in litres, mileage in
 * km), the fill-ups owners report ("oil_records"), fuel types and the price of a type per province
 * from a day on ("oil_prices").
 */
public class OilApi {

    public static void register(StubServer s) {
        // per car: its latest day's use, that week's and all of it
        s.on("api/consumption/oil_presentation", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject car : CarApi.cars(s, user)) {
                TreeMap<String, Double> days = uses(s, car);
                if (!days.isEmpty()) list.add(oil(car, days, days.lastKey()));
            }
            return Reply.ok(TrackApi.page(list, req));
        });
        // one car (id) up to a day (date): the week, the month, the total and the seven days' use
        s.on("api/consumption/oil_presentation_statistics", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = s.store.find("cars", "id", req.p("id"));
            if (car == null || !car.get("user").getAsString().equals(user.get("id").getAsString())) {
                return Reply.fail("车辆不存在");
            }
            TreeMap<String, Double> days = uses(s, car);
            JsonObject detail = oil(car, days, req.p("date"));
            detail.addProperty("monthUse", round(sum(days.subMap(req.p("date").substring(0, 7), true, req.p("date"), true))));
            JsonArray week = new JsonArray();
            for (String day : lastDays(req.p("date"), 7)) {
                JsonObject stat = new JsonObject();
                stat.addProperty("dayUse", days.getOrDefault(day, 0.0));
                week.add(stat);
            }
            detail.add("data", week);
            return Reply.ok(detail);
        });
        // a car's (id, else the default car's) seven days against the other cars of its city: litres
        // per 100 km, and the price paid per litre
        s.on("api/vehicle/seven_statistical", req -> {
            JsonObject car = CarApi.userDefaultCar(s, req);
            if (car == null) return Reply.fail("请先添加车辆");
            JsonObject asked = s.store.find("cars", "id", req.p("id"));
            if (asked != null && asked.get("user").equals(car.get("user"))) car = asked;
            TreeMap<String, Double> mine = uses(s, car);
            if (mine.isEmpty()) return Reply.ok("暂无数据", null);
            List<String> week = lastDays(mine.lastKey(), 7);
            JsonArray items = new JsonArray();
            double[] me = new double[2], others = new double[2];
            for (String day : week) {
                double[] m = new double[2], o = new double[2];
                for (JsonElement e : s.store.all("oil_uses")) {
                    JsonObject use = e.getAsJsonObject();
                    JsonObject of = s.store.find("cars", "id", use.get("car").getAsString());
                    if (!use.get("date").getAsString().equals(day) || of == null) continue;
                    boolean own = of == car;
                    if (!own && !String.valueOf(of.get("city")).equals(String.valueOf(car.get("city")))) continue;
                    double[] into = own ? m : o;
                    into[0] += use.get("use").getAsDouble();
                    into[1] += use.get("mileage").getAsDouble();
                }
                JsonObject item = new JsonObject();
                item.addProperty("name", day.substring(5));
                item.addProperty("value", per100(m));
                item.addProperty("others_value", per100(o));
                item.addProperty("hidden_value", per100(m) + "L/100km");
                items.add(item);
                for (int i = 0; i < 2; i++) {
                    me[i] += m[i];
                    others[i] += o[i];
                }
            }
            double cost = 0, litres = 0;
            for (JsonObject r : s.store.where("oil_records", "vehicle_id", car.get("id").getAsString())) {
                if (!week.contains(r.get("date").getAsString())) continue;
                cost += r.get("price").getAsDouble() * r.get("size").getAsDouble();
                litres += r.get("size").getAsDouble();
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("own_oil", per100(me) + "");
            stat.addProperty("others_oil", per100(others) + "");
            stat.addProperty("oil_price", litres == 0 ? "0" : String.format("%.2f", cost / litres));
            stat.addProperty("mileage", round(me[1]));
            stat.addProperty("usecount", round(me[0]));
            stat.add("list", items);
            return Reply.ok(stat);
        });
        // every car's use over its last seven days, least first
        s.on("api/save/consume_rankings", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            List<Object[]> rows = new ArrayList<>();
            double max = 0;
            for (JsonElement e : s.store.all("cars")) {
                TreeMap<String, Double> days = uses(s, e.getAsJsonObject());
                if (days.isEmpty()) continue;
                double use = sum(days.tailMap(lastDays(days.lastKey(), 7).get(0), true));
                rows.add(new Object[]{e.getAsJsonObject(), use});
                max = Math.max(max, use);
            }
            rows.sort((a, b) -> Double.compare((double) a[1], (double) b[1]));
            JsonArray list = new JsonArray();
            for (Object[] row : rows) {
                JsonObject car = (JsonObject) row[0];
                JsonObject item = new JsonObject();
                item.addProperty("rank", String.valueOf(list.size() + 1));
                item.add("vehicle_card", car.get("vehicle_card"));
                item.add("vehicle_logo", car.get("vehicle_logo"));
                item.addProperty("count", round((double) row[1]));
                item.addProperty("percentage", (int) Math.round((double) row[1] * 100 / max));
                list.add(item);
            }
            return Reply.ok(TrackApi.page(list, req));
        });
        // my fill-ups, latest first
        s.on("api/save/addOilReport", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            List<JsonObject> records = s.store.where("oil_records", "user", user.get("id").getAsString());
            records.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject r : records) {
                JsonObject item = r.deepCopy();
                JsonObject car = s.store.find("cars", "id", r.get("vehicle_id").getAsString());
                item.add("vehicle_card", car == null ? null : car.get("vehicle_card"));
                item.add("logo", car == null ? null : car.get("vehicle_logo"));
                list.add(item);
            }
            return Reply.ok(TrackApi.page(list, req));
        });
        s.on("api/save/addOilRecord", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject car = s.store.find("cars", "id", req.p("vehicle_id"));
            if (car == null || !car.get("user").getAsString().equals(user.get("id").getAsString())) {
                return Reply.fail("车辆不存在");
            }
            JsonObject record = new JsonObject();
            record.addProperty("user", user.get("id").getAsString());
            for (String key : new String[]{"vehicle_id", "date", "province", "type", "price", "size"}) {
                record.addProperty(key, req.p(key));
            }
            s.store.add("oil_records", record);
            return Reply.ok("加油记录已提交", null);
        });
        s.on("api/save/getProvince", req -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement e : s.store.all("oil_prices")) {
                JsonElement p = e.getAsJsonObject().get("province");
                if (!provinces.contains(p)) provinces.add(p);
            }
            return Reply.ok(provinces);
        });
        s.on("api/save/getOilType", req -> Reply.ok(s.store.all("oil_types")));
        // The day's price of a type in a province. The app reads it as a bare number; its interceptor
        // wraps any bare data of a json answer into an object, so this one goes out as javascript,
        // which the interceptor passes on as it is.
        s.on("api/save/getOilPrice", req -> {
            JsonObject price = null;
            for (JsonObject p : s.store.where("oil_prices", "province", req.p("province"))) {
                String from = p.get("from").getAsString();
                if (p.get("type").getAsString().equals(req.p("type")) && from.compareTo(req.p("date")) <= 0
                        && (price == null || from.compareTo(price.get("from").getAsString()) > 0)) price = p;
            }
            if (price == null) return Reply.fail("暂无该油品当日价格");
            String json = "{\"code\":1,\"msg\":\"成功\",\"data\":" + price.get("price") + "}";
            return Reply.raw("text/javascript; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A car's use per day (yyyy-MM-dd), in day order. */
    private static TreeMap<String, Double> uses(StubServer s, JsonObject car) {
        TreeMap<String, Double> days = new TreeMap<>();
        for (JsonObject use : s.store.where("oil_uses", "car", car.get("id").getAsString())) {
            days.merge(use.get("date").getAsString(), use.get("use").getAsDouble(), Double::sum);
        }
        return days;
    }

    /** The car's use on a day, in the seven days up to it and in all. */
    private static JsonObject oil(JsonObject car, TreeMap<String, Double> days, String day) {
        JsonObject oil = new JsonObject();
        oil.add("id", car.get("id"));
        oil.add("vehicle_card", car.get("vehicle_card"));
        oil.add("logo", car.get("vehicle_logo"));
        oil.addProperty("date", day);
        oil.addProperty("dayUse", round(days.getOrDefault(day, 0.0)));
        oil.addProperty("weekUse", round(sum(days.subMap(lastDays(day, 7).get(0), true, day, true))));
        oil.addProperty("totalUse", round(sum(days)));
        return oil;
    }

    /** The n days up to and with the day (yyyy-MM-dd), first day first. */
    private static List<String> lastDays(String day, int n) {
        List<String> days = new ArrayList<>();
        java.time.LocalDate d = java.time.LocalDate.parse(day);
        for (int i = n - 1; i >= 0; i--) days.add(d.minusDays(i).toString());
        return days;
    }

    private static double sum(Map<String, Double> days) {
        double sum = 0;
        for (double v : days.values()) sum += v;
        return sum;
    }

    private static double per100(double[] useAndKm) {
        return useAndKm[1] == 0 ? 0 : Math.round(useAndKm[0] * 1000 / useAndKm[1]) / 10.0;
    }

    private static String round(double v) {
        return String.format("%.1f", v);
    }
}
