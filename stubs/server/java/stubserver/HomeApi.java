package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The home page: its menus, kept in the store's "menus" list (each area's seed adds its own). */
public class HomeApi {

    public static void register(StubServer s) {
        // type 1: the home page's three groups (icon_info_1..3) in one object; other types: a list.
        s.on("api/index/ioc_url", req -> {
            String type = req.p("type");
            JsonArray list = new JsonArray();
            JsonObject groups = new JsonObject();
            // all three groups, so that the app's interceptor never unwraps a lone group's list
            for (int g = 1; g <= 3; g++) groups.add("icon_info_" + g, new JsonArray());
            for (JsonObject menu : s.store.where("menus", "type", type)) {
                String group = menu.has("group") ? menu.get("group").getAsString() : "";
                if (!groups.has(group)) groups.add(group, new JsonArray());
                groups.getAsJsonArray(group).add(menu);
                list.add(menu);
            }
            return Reply.ok("1".equals(type) ? groups : list);
        });
    }
}
