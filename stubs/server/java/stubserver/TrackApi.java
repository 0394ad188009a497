package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Driving tracks of the default car, kept in the store's "trips" list (one record per trip, in the
 * app's track shape, with the car's id under "car" and the city driven in). Days are taken in this
 * machine's time zone, as the app takes them; the trace stand-in holds the points of the trips.
 */
public class TrackApi {
    private static final int PAGE = 10;

    public static void register(StubServer s) {
        // one day's summary; date as yyyyMMdd
        s.on("api/vehicle/travel_day", req -> {
            List<JsonObject> trips = trips(s, req);
            if (trips == null) return Reply.fail("请先添加车辆");
            return Reply.ok(stat(byDay(trips).getOrDefault(req.p("date"), new ArrayList<>())));
        });
        // per-day summaries, latest day first; value is the day's start in milliseconds
        s.on("api/vehicle/new_travel_day", req -> {
            List<JsonObject> trips = trips(s, req);
            if (trips == null) return Reply.fail("请先添加车辆");
            JsonArray days = new JsonArray();
            for (List<JsonObject> day : byDay(trips).values()) days.add(stat(day));
            return Reply.ok(page(days, req));
        });
        // a day's trips; date is the day in milliseconds
        s.on("api/vehicle/day_trajectory", req -> {
            List<JsonObject> trips = trips(s, req);
            if (trips == null) return Reply.fail("请先添加车辆");
            String day = req.p("date").isEmpty() ? "" : day(Long.parseLong(req.p("date")) / 1000);
            JsonArray list = new JsonArray();
            for (JsonObject trip : byDay(trips).getOrDefault(day, new ArrayList<>())) list.add(track(trip));
            return Reply.ok(page(list, req));
        });
        // the car's latest trip with how long it has stood since, and where
        s.on("api/index/new_lately_trajectory", req -> {
            List<JsonObject> trips = trips(s, req);
            if (trips == null) return Reply.fail("请先添加车辆");
            if (trips.isEmpty()) return Reply.fail("暂无行驶数据");
            JsonObject last = track(trips.get(0));
            long stood = System.currentTimeMillis() / 1000 - end(trips.get(0));
            last.addProperty("stop", stood >= 86400 ? stood / 86400 + "天" : stood >= 3600 ? stood / 3600 + "小时" : stood / 60 + "分钟");
            last.add("vehicle_position", last.getAsJsonObject("end_point").get("formatted_address"));
            return Reply.ok(last);
        });
        // the cities driven in (the light-up map's host)
        s.on("car/light_china/light_city_list", req -> {
            List<JsonObject> trips = trips(s, req);
            if (trips == null) return Reply.fail("请先添加车辆");
            JsonArray cities = new JsonArray();
            for (JsonObject trip : trips) {
                if (!cities.contains(trip.get("city"))) cities.add(trip.get("city"));
            }
            return Reply.ok(cities);
        });
    }

    /** The default car's trips, latest first; null without a user or a car. */
    private static List<JsonObject> trips(StubServer s, Req req) {
        JsonObject car = CarApi.userDefaultCar(s, req);
        if (car == null) return null;
        List<JsonObject> trips = s.store.where("trips", "car", car.get("id").getAsString());
        trips.sort((a, b) -> Long.compare(end(b), end(a)));
        return trips;
    }

    private static long start(JsonObject trip) {
        return trip.getAsJsonObject("start_point").get("loc_time").getAsLong();
    }

    private static long end(JsonObject trip) {
        return trip.getAsJsonObject("end_point").get("loc_time").getAsLong();
    }

    private static String day(long secs) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(secs * 1000));
    }

    private static Map<String, List<JsonObject>> byDay(List<JsonObject> trips) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject trip : trips) days.computeIfAbsent(day(start(trip)), d -> new ArrayList<>()).add(trip);
        return days;
    }

    /** A trip as the app's track reads it: times in seconds beside the points. */
    private static JsonObject track(JsonObject trip) {
        JsonObject t = trip.deepCopy();
        t.addProperty("start_time", start(trip));
        t.addProperty("end_time", end(trip));
        t.addProperty("secToTime", duration(end(trip) - start(trip)));
        return t;
    }

    /** One day's totals; no trips give zeros and no count. */
    private static JsonObject stat(List<JsonObject> day) {
        double mileage = 0, fuel = 0, maxSpeed = 0;
        long secs = 0;
        for (JsonObject trip : day) {
            mileage += trip.get("mileage").getAsDouble();
            fuel += trip.get("fuel").getAsDouble();
            maxSpeed = Math.max(maxSpeed, trip.get("max_speed").getAsDouble());
            secs += end(trip) - start(trip);
        }
        JsonObject stat = new JsonObject();
        if (!day.isEmpty()) {
            long first = start(day.get(day.size() - 1)) * 1000;
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
                stat.addProperty("value", f.parse(f.format(new Date(first))).getTime());
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            stat.addProperty("count_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(first)));
            stat.addProperty("num", String.valueOf(day.size()));
        }
        stat.addProperty("mileage", String.format("%.1f", mileage));
        stat.addProperty("fuel", String.format("%.1f", fuel));
        stat.addProperty("duration", duration(secs));
        stat.addProperty("averageSpeed", String.format("%.1f", secs == 0 ? 0 : mileage * 3600 / secs));
        stat.addProperty("maxSpeed", String.format("%.1f", maxSpeed));
        return stat;
    }

    private static String duration(long secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    /** The asked page (page, from 1) of a list. */
    static JsonArray page(JsonArray all, Req req) {
        JsonArray out = new JsonArray();
        int from = (req.i("page", 1) - 1) * PAGE;
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + PAGE); i++) out.add(all.get(i));
        return out;
    }
}
