package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The user's cars, kept in the store's "cars" list: one record per car with the owner's user id
 * under "user", is_default "1" for the default car, and the fields the app's car models read.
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
            for (JsonObject car : cars(s, user)) {
                if ("1".equals(car.get("is_default").getAsString())) {
                    JsonObject card = car.deepCopy();
                    card.addProperty("is_default", 0);
                    return Reply.ok(card);
                }
            }
            return Reply.fail("暂无车辆");
        });
    }

    static List<JsonObject> cars(StubServer s, JsonObject user) {
        return s.store.where("cars", "user", user.get("id").getAsString());
    }
}
