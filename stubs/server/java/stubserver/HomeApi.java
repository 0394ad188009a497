package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The home page: its menus (the store's "menus" list), banners ("banners", by type), notices
 * ("notices"), the weather of the caller's city ("weather", one record per city) and the newest
 * app version ("versions"). Each area's seed may add records to these lists.
 */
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
        // Every banner slot of the app asks by its type (home_banner, advertisement_banner, list_banner, …).
        s.on("api/index/banner_list", req -> Reply.ok(s.store.where("banners", "type", req.p("type"))));
        s.on("api/index/notice_list", req -> Reply.ok(s.store.all("notices")));
        // The app sends no position with this call: as a backend places its caller by address, the
        // caller's city here is the device's, the one the location stand-in reports (stub.city).
        s.on("api/index/weather", req -> {
            JsonObject weather = s.store.find("weather", "city", System.getProperty("stub.city", "北京市"));
            return weather == null ? Reply.fail("暂无该城市天气") : Reply.ok(weather);
        });
        // The newest version of the app for the platform asked (type 2: Android).
        s.on("api/index/version", req -> {
            JsonObject newest = null;
            for (JsonObject v : s.store.where("versions", "type", req.p("type"))) {
                if (newest == null || v.get("newversion").getAsInt() > newest.get("newversion").getAsInt()) newest = v;
            }
            return newest == null ? Reply.fail("暂无版本信息") : Reply.ok(newest);
        });
    }
}
