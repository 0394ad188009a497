package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The account's social side, kept in the store: messages ("msg_types", "messages", what each user
 * read in "msg_reads"), daily sign-in ("signins", streak rewards in "sign_rewards", claims in
 * "sign_claims"), emergency contacts ("contacts"), shared posts ("posts") and the QR-code poster
 * (backgrounds in "share_bgs", drawn here with the user's register link as a QR code).
 */
public class SocialApi {
    private static final String PICS = "http://uploads.example/";
    private static final int PAGE = 10;

    public static void register(StubServer s) throws Exception {
        File dir = new File(System.getProperty("stub.uploads", "target/stub-uploads"));
        messages(s);
        signIn(s);
        contacts(s);
        posts(s, dir);
        share(s, dir);
    }

    private static void messages(StubServer s) {
        // Each category with its newest message; is_read 2 once the user has read all of them.
        s.on("api/index/messgae_list_type", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.store.all("msg_types")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                List<JsonObject> msgs = s.store.where("messages", "type", type.get("type").getAsString());
                boolean read = true;
                for (JsonObject m : msgs) read &= isRead(s, user, m);
                if (!msgs.isEmpty()) {
                    JsonObject newest = msgs.get(msgs.size() - 1);
                    type.add("introduction", newest.get("introduction"));
                    type.add("create_time", newest.get("create_time"));
                }
                type.addProperty("is_read", read ? 2 : 1);
                out.add(type);
            }
            return Reply.ok(out);
        });
        // One category's messages, newest first, ten a page; each names its category.
        s.on("api/index/messgae_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject type = s.store.find("msg_types", "type", req.p("type"));
            List<JsonObject> msgs = s.store.where("messages", "type", req.p("type"));
            JsonArray out = new JsonArray();
            int from = (req.i("page", 1) - 1) * PAGE;
            for (int i = msgs.size() - 1 - from; i >= 0 && i > msgs.size() - 1 - from - PAGE; i--) {
                JsonObject m = msgs.get(i).deepCopy();
                m.remove("type");
                m.addProperty("message_type", type == null ? "" : type.get("name").getAsString());
                m.addProperty("is_read", isRead(s, user, msgs.get(i)) ? 2 : 1);
                out.add(m);
            }
            return Reply.ok(out);
        });
        s.on("api/index/message_read", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject m = s.store.find("messages", "id", req.p("id"));
            if (m == null) return Reply.fail("消息不存在");
            if (!isRead(s, user, m)) {
                JsonObject read = new JsonObject();
                read.addProperty("user", user.get("id").getAsString());
                read.addProperty("msg", req.p("id"));
                s.store.add("msg_reads", read);
            }
            return Reply.ok("成功", null);
        });
        s.on("api/index/message_datails", req -> {
            JsonObject m = s.store.find("messages", "id", req.p("id"));
            return m == null ? Reply.fail("消息不存在") : Reply.ok(m);
        });
    }

    private static boolean isRead(StubServer s, JsonObject user, JsonObject msg) {
        for (JsonObject r : s.store.where("msg_reads", "user", user.get("id").getAsString())) {
            if (r.get("msg").getAsString().equals(msg.get("id").getAsString())) return true;
        }
        return false;
    }

    private static void signIn(StubServer s) {
        s.on("app/score/score_sign_index", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            int streak = streak(s, user);
            JsonObject out = new JsonObject();
            out.addProperty("continuity_day", "已连续签到" + streak + "天");
            out.addProperty("today_sign_status", signedOn(s, user, LocalDate.now()) ? 1 : 0);
            out.addProperty("today_sign_desc", signedOn(s, user, LocalDate.now()) ? "今日已签到" : "今日未签到");
            out.addProperty("calendar_data", signedDays(s, user, LocalDate.now().toString().substring(0, 7)));
            JsonArray rewards = new JsonArray();
            for (JsonElement e : s.store.all("sign_rewards")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                int status = claimed(s, user, r) ? 2 : streak >= r.get("days").getAsInt() ? 1 : 0;
                r.addProperty("is_receive_status", status);
                r.addProperty("receive_status_desc", status == 2 ? "已领取" : status == 1 ? "领取" : "未达成");
                rewards.add(r);
            }
            out.add("receive_list", rewards);
            return Reply.ok(out);
        });
        // time: yyyy-MM; the days of that month the user signed in, comma separated.
        s.on("app/score/score_sign_calendar", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject out = new JsonObject();
            out.addProperty("str", signedDays(s, user, req.p("time")));
            return Reply.ok(out);
        });
        s.on("app/score/score_sign", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            if (signedOn(s, user, LocalDate.now())) return Reply.fail("您今天已经完成签到！");
            JsonObject sign = new JsonObject();
            sign.addProperty("user", user.get("id").getAsString());
            sign.addProperty("date", LocalDate.now().toString());
            s.store.add("signins", sign);
            int points = 5;
            addScore(s, user, points);
            JsonObject out = new JsonObject();
            out.addProperty("title", "签到成功");
            out.addProperty("content", "签到成功，获得" + points + "积分");
            out.addProperty("continuity_day", "已连续签到" + streak(s, user) + "天");
            out.addProperty("today_sign_desc", "今日已签到");
            return Reply.ok("签到成功", out);
        });
        s.on("app/score/receive_continuity_score", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject reward = s.store.find("sign_rewards", "id", req.p("type_id"));
            if (reward == null) return Reply.fail("奖励不存在");
            if (claimed(s, user, reward)) return Reply.fail("该奖励已领取");
            if (streak(s, user) < reward.get("days").getAsInt()) return Reply.fail("连续签到天数不足");
            JsonObject claim = new JsonObject();
            claim.addProperty("user", user.get("id").getAsString());
            claim.addProperty("reward", reward.get("id").getAsString());
            s.store.add("sign_claims", claim);
            int points = reward.get("score").getAsInt();
            addScore(s, user, points);
            JsonObject out = new JsonObject();
            out.addProperty("receive_score", String.valueOf(points));
            out.addProperty("total_sign_score", user.get("sign_score").getAsString());
            out.addProperty("receive_desc", "已领取");
            return Reply.ok("领取成功", out);
        });
    }

    private static boolean signedOn(StubServer s, JsonObject user, LocalDate day) {
        for (JsonObject r : s.store.where("signins", "user", user.get("id").getAsString())) {
            if (r.get("date").getAsString().equals(day.toString())) return true;
        }
        return false;
    }

    /** Days in a row up to today (or yesterday, before today's sign-in). */
    private static int streak(StubServer s, JsonObject user) {
        LocalDate day = LocalDate.now();
        if (!signedOn(s, user, day)) day = day.minusDays(1);
        int n = 0;
        for (; signedOn(s, user, day); day = day.minusDays(1)) n++;
        return n;
    }

    private static String signedDays(StubServer s, JsonObject user, String month) {
        List<String> days = new ArrayList<>();
        for (JsonObject r : s.store.where("signins", "user", user.get("id").getAsString())) {
            String date = r.get("date").getAsString();
            if (date.startsWith(month + "-")) days.add(String.valueOf(Integer.parseInt(date.substring(8))));
        }
        return String.join(",", days);
    }

    private static boolean claimed(StubServer s, JsonObject user, JsonObject reward) {
        for (JsonObject c : s.store.where("sign_claims", "user", user.get("id").getAsString())) {
            if (c.get("reward").getAsString().equals(reward.get("id").getAsString())) return true;
        }
        return false;
    }

    private static void addScore(StubServer s, JsonObject user, int points) {
        int total = user.has("sign_score") ? user.get("sign_score").getAsInt() : 0;
        user.addProperty("sign_score", String.valueOf(total + points));
        s.store.save();
    }

    private static void contacts(StubServer s) {
        s.on("api/vehicle/contacts_list", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            return Reply.ok(s.store.where("contacts", "user", user.get("id").getAsString()));
        });
        s.on("api/vehicle/contacts_details", req -> {
            JsonObject contact = own(s, req);
            return contact == null ? Reply.fail("联系人不存在") : Reply.ok(contact);
        });
        // With an id: that contact changed; without: a new one.
        s.on("api/vehicle/contacts", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject contact = req.p("id").isEmpty() ? new JsonObject() : own(s, req);
            if (contact == null) return Reply.fail("联系人不存在");
            contact.addProperty("user", user.get("id").getAsString());
            for (String field : new String[]{"urgent_name", "urgent_mobile", "urgent_relationship"}) {
                contact.addProperty(field, req.p(field));
            }
            if (contact.has("id")) s.store.save();
            else s.store.add("contacts", contact);
            return Reply.ok("保存成功", null);
        });
    }

    private static JsonObject own(StubServer s, Req req) {
        JsonObject user = req.user();
        JsonObject contact = s.store.find("contacts", "id", req.p("id"));
        return user == null || contact == null || !contact.get("user").equals(user.get("id")) ? null : contact;
    }

    private static void posts(StubServer s, File dir) throws Exception {
        for (JsonElement e : s.store.all("posts")) {
            for (JsonElement img : e.getAsJsonObject().getAsJsonArray("imgs")) {
                String name = img.getAsString().substring(PICS.length());
                if (!new File(dir, name).exists()) picture(dir, name, new Color(name.hashCode() & 0x7f7f7f), null);
            }
        }
        // type 1: the user's own posts ("我的"), type 2: everyone's ("广场"); num a page, page p.
        s.on("app/library/index", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            List<JsonObject> posts = s.store.where("posts", "user_id", "1".equals(req.p("type"))
                    ? user.get("id").getAsString() : null);
            int num = req.i("num", PAGE);
            int page = req.i("p", 1);
            JsonArray list = new JsonArray();
            for (int i = posts.size() - 1 - (page - 1) * num; i >= 0 && list.size() < num; i--) list.add(posts.get(i));
            JsonObject info = new JsonObject();
            info.addProperty("currPage", page);
            info.addProperty("totalPage", (posts.size() + num - 1) / num);
            info.addProperty("totalItem", posts.size());
            info.addProperty("pageSize", num);
            JsonObject out = new JsonObject();
            out.add("pageInfo", info);
            out.add("list", list);
            return Reply.ok(out);
        });
        // content and the pictures' addresses, ';'-joined.
        s.on("app/library/add_library", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            if (req.p("content").trim().isEmpty() && req.p("imgs").isEmpty()) return Reply.fail("请输入文案内容");
            JsonObject post = new JsonObject();
            post.addProperty("user_id", user.get("id").getAsString());
            post.addProperty("content", req.p("content"));
            post.addProperty("count", "0");
            post.addProperty("creat_time", LocalDate.now().toString());
            JsonArray imgs = new JsonArray();
            for (String url : req.p("imgs").split(";")) if (!url.isEmpty()) imgs.add(url);
            post.add("imgs", imgs);
            s.store.add("posts", post);
            return Reply.ok("文案上传成功", null);
        });
    }

    private static void share(StubServer s, File dir) {
        // The posters: one per background, with the user's register link as a QR code; reflash=1
        // draws them anew under new names.
        s.on("app/user/user_qrcode_share", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            int drawn = user.has("posters") ? user.get("posters").getAsInt() : 0;
            if (drawn == 0 || "1".equals(req.p("reflash"))) user.addProperty("posters", ++drawn);
            s.store.save();
            List<String> urls = new ArrayList<>();
            for (JsonElement e : s.store.all("share_bgs")) {
                JsonObject bg = e.getAsJsonObject();
                String name = "poster_" + user.get("id").getAsString() + "_" + bg.get("id").getAsString() + "_" + drawn + ".jpg";
                if (!new File(dir, name).exists()) {
                    picture(dir, name, Color.decode(bg.get("color").getAsString()), registerLink(user));
                }
                urls.add(PICS + name);
            }
            JsonObject out = new JsonObject();
            out.addProperty("bg_urls", String.join(";", urls));
            return Reply.ok(out);
        });
        // What a share carries: title, text, picture and the user's register link.
        s.on("app/user/wx_share", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject out = s.store.find("share_content", "id", "1").deepCopy();
            out.addProperty("share_url", registerLink(user));
            return Reply.ok(out);
        });
    }

    private static String registerLink(JsonObject user) {
        return "http://share.example/view/mobile_native/three/registerWep.html?referer=" + user.get("mobile").getAsString();
    }

    /** A plain picture: one colour, with a QR code of the text in the middle when there is one. */
    static void picture(File dir, String name, Color bg, String qrText) throws Exception {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, bg.getRGB());
        if (qrText != null) {
            BitMatrix qr = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) img.setRGB(60 + x, 200 + y, qr.get(x, y) ? 0 : 0xffffff);
            }
        }
        dir.mkdirs();
        ImageIO.write(img, "jpg", new File(dir, name));
    }
}
