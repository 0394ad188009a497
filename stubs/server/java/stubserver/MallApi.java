package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The web mall's hosts: mall.example (the shipping addresses of the wap "ApiOrder" calls, whose
 * route is the "s" query parameter, and goods share info) and www.shop.example (provinces, cities,
 * districts). Addresses are kept in "mall_addresses" (owner "uid"), goods in "mall_goods", regions
 * in "regions" ({id, pid, name}, provinces under pid 0).
 */
public class MallApi {

    public static void register(StubServer s) {
        s.on("mall.example/*", req -> {
            if (req.path.endsWith("wap/goods/share_goods")) {
                JsonObject goods = s.store.find("mall_goods", "id", req.p("goods_id"));
                return goods == null ? Reply.fail("商品不存在") : Reply.ok(goods);
            }
            JsonObject user = s.store.userByToken(req.p("wztoken"));
            if (user == null) return Reply.fail("请先登录");
            String uid = user.get("id").getAsString();
            String route = req.p("s").trim();
            String call = route.substring(route.lastIndexOf('/') + 1);
            List<JsonObject> mine = s.store.where("mall_addresses", "uid", uid);
            JsonObject addr = find(mine, req.p("id"));
            switch (call) {
                case "memberAddress":
                    return Reply.ok(page(mine, req.i("page", 1), 10));
                case "addMemberAddress":
                    addr = new JsonObject();
                    addr.addProperty("uid", uid);
                    addr.addProperty("is_default", mine.isEmpty() ? 1 : 0);
                    fill(s, addr, req);
                    s.store.add("mall_addresses", addr);
                    return Reply.ok("添加成功", null);
                case "updateMemberAddress":
                    if (addr == null) return Reply.fail("地址不存在");
                    if ("2".equals(req.p("view_type"))) return Reply.ok(addr);
                    fill(s, addr, req);
                    s.store.save();
                    return Reply.ok("修改成功", null);
                case "updateAddressDefault":
                    if (addr == null) return Reply.fail("地址不存在");
                    for (JsonObject a : mine) a.addProperty("is_default", a == addr ? 1 : 0);
                    s.store.save();
                    return Reply.ok("设置成功", null);
                case "memberAddressDelete":
                    if (addr == null) return Reply.fail("地址不存在");
                    s.store.remove("mall_addresses", addr.get("id").getAsString());
                    return Reply.ok("删除成功", null);
                default:
                    return Reply.fail("no such call: " + route);
            }
        });
        // getApiProvince | getApiCity (province_id) | getApiDistrict (city_id): each level's own id key
        s.on("www.shop.example/*", req -> {
            String route = req.p("s");
            String pid = "0";
            String key = "province_id";
            if (route.endsWith("getApiCity")) {
                pid = req.p("province_id");
                key = "city_id";
            } else if (route.endsWith("getApiDistrict")) {
                pid = req.p("city_id");
                key = "district_id";
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : s.store.where("regions", "pid", pid)) {
                JsonObject region = new JsonObject();
                region.add(key, r.get("id"));
                region.add("name", r.get("name"));
                out.add(region);
            }
            return Reply.ok(out);
        });
    }

    static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    /** One page of a list with its page info: {pageInfo, list}. */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonObject out = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("currPage", page);
        info.addProperty("totalPage", (all.size() + size - 1) / size);
        info.addProperty("totalItem", all.size());
        info.addProperty("pageSize", size);
        out.add("pageInfo", info);
        out.add("list", slice(all, page, size));
        return out;
    }

    static JsonArray slice(List<JsonObject> all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) list.add(all.get(i));
        return list;
    }

    /** Copies the form into the address, with the region names and address_info they make. */
    static void fill(StubServer s, JsonObject addr, Req req) {
        for (String k : new String[]{"consigner", "mobile", "province", "city", "district", "address"}) {
            addr.addProperty(k, req.p(k));
        }
        String info = "";
        for (String k : new String[]{"province", "city", "district"}) {
            JsonObject r = s.store.find("regions", "id", req.p(k));
            String name = r == null ? "" : r.get("name").getAsString();
            addr.addProperty(k + "_name", name);
            info += name;
        }
        addr.addProperty("address_info", info);
    }
}
