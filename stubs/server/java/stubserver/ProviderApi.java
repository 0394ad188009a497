package stubserver;

import com.google.gson.JsonObject;

/**
 * Applying as a car service provider: the business tags ("bezzTags") and the applications
 * ("cpApplications", one pending per user until reviewed).
 */
public class ProviderApi {

    public static void register(StubServer s) {
        s.on("api/store/merchant_label", req -> Reply.ok(s.store.all("bezzTags")));
        s.on("api/store/merchant_examine", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            for (String key : new String[]{"merchart_name", "merchart_abbreviation", "address", "mobile", "business"}) {
                if (req.p(key).isEmpty()) return Reply.fail("请完善信息");
            }
            if (req.p("images").split(",").length < 3) return Reply.fail("图片上传数量至少3张");
            for (JsonObject mine : FinanceApi.mine(s, req, "cpApplications")) {
                if ("0".equals(mine.get("status").getAsString())) return Reply.fail("您的申请正在审核中，请勿重复提交");
            }
            JsonObject application = new JsonObject();
            application.addProperty("user", InsApi.userId(req));
            for (String key : new String[]{"merchart_name", "merchart_abbreviation", "address", "mobile", "business", "images"}) {
                application.addProperty(key, req.p(key));
            }
            application.addProperty("status", "0");
            application.addProperty("creat_time", FinanceApi.now());
            s.store.add("cpApplications", application);
            return Reply.ok("申请已提交，请等待审核", null);
        });
    }
}
