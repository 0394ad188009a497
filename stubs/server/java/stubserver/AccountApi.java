package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/** Accounts: SMS codes, register, log in and out, the user's info, profile, password, phone, push token. */
public class AccountApi {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.on("api/sms/send", req -> sendCode(s, req.p("mobile"), req.p("event")));
        s.on("app/message/send_message", req -> sendCode(s, req.p("mobile"), req.p("type")));
        s.on("app/wap_api/register", req -> {
            String mobile = req.p("mobile");
            if (!codeOk(s, mobile, "1", req.p("mobile_code"))) return Reply.fail("验证码错误");
            if (s.store.find("users", "mobile", mobile) != null) return Reply.fail("该手机号已注册");
            JsonObject user = newUser(s, mobile);
            user.addProperty("password", req.p("passwd"));
            user.addProperty("inviter", req.p("t_mobile"));
            s.store.save();
            return Reply.ok("注册成功", view(user));
        });
        s.on("api/user/login", req -> {
            JsonObject user = s.store.find("users", "mobile", req.p("account"));
            if (user == null) return Reply.fail("该账号不存在");
            if (!req.p("password").equals(user.get("password").getAsString())) return Reply.fail("密码错误");
            return Reply.ok("登录成功", loggedIn(s, user));
        });
        s.on("api/user/mobilelogin", req -> {
            String mobile = req.p("mobile");
            if (!codeOk(s, mobile, "mobilelogin", req.p("captcha"))) return Reply.fail("验证码错误");
            JsonObject user = s.store.find("users", "mobile", mobile);
            return Reply.ok("登录成功", loggedIn(s, user != null ? user : newUser(s, mobile)));
        });
        s.on("api/user/logout", req -> {
            s.store.logout(req.p("token"));
            return Reply.ok("退出成功", null);
        });
        s.on("api/user/user_info", req -> {
            JsonObject user = req.user();
            return user == null ? Reply.fail("请先登录") : Reply.ok(view(user));
        });
        // Nickname, signature or avatar: whichever the app sends.
        s.on("api/user/profile", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            for (String field : new String[]{"nickname", "bio", "avatar"}) {
                if (!req.p(field).isEmpty()) user.addProperty(field, req.p(field));
            }
            s.store.save();
            return Reply.ok("修改成功", null);
        });
        // A forgotten password (code type 2) or a new one while logged in (type 3).
        s.on("app/wap_api/upd_passwd", req -> {
            String mobile = req.p("mobile");
            JsonObject user = s.store.find("users", "mobile", mobile);
            if (user == null) return Reply.fail("该账号不存在");
            if (!codeOk(s, mobile, "2", req.p("mobile_code")) && !codeOk(s, mobile, "3", req.p("mobile_code"))) {
                return Reply.fail("验证码错误");
            }
            user.addProperty("password", req.p("passwd"));
            s.store.save();
            return Reply.ok("密码修改成功", null);
        });
        // A new phone number, proven by the code sent to it (type 5).
        s.on("app/user/upd_my_msg", req -> {
            JsonObject user = req.user();
            String mobile = req.p("mobile");
            if (user == null) return Reply.fail("请先登录");
            if (!codeOk(s, mobile, "5", req.p("mobile_code"))) return Reply.fail("验证码错误");
            if (s.store.find("users", "mobile", mobile) != null) return Reply.fail("该手机号已注册");
            user.addProperty("mobile", mobile);
            s.store.save();
            return Reply.ok("手机号修改成功", null);
        });
        // The push service's device token and the phone's position, kept on the account.
        s.on("api/user/get_device_token", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            user.addProperty("device_token", req.p("umeng_openid"));
            user.addProperty("lon", req.p("lon"));
            user.addProperty("lat", req.p("lat"));
            s.store.save();
            return Reply.ok("成功", null);
        });
    }

    /**
     * Issues a six-digit code, printed here as the SMS would deliver it; asked again within ten
     * minutes, it sends the same code, which stays valid.
     */
    private static Reply sendCode(StubServer s, String mobile, String event) {
        if (mobile.isEmpty()) return Reply.fail("手机号不能为空");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        for (JsonObject sent : s.store.where("sms", "mobile", mobile)) {
            if (event.equals(sent.get("event").getAsString()) && sent.has("time")
                    && System.currentTimeMillis() - sent.get("time").getAsLong() < 600_000) {
                code = sent.get("code").getAsString();
            }
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("event", event);
        sms.addProperty("code", code);
        sms.addProperty("time", System.currentTimeMillis());
        s.store.add("sms", sms);
        StubServer.log("SMS to " + mobile + ": 验证码 " + code);
        return Reply.ok("发送成功", null);
    }

    /** True when the code is the last one sent to that phone for that purpose. */
    static boolean codeOk(StubServer s, String mobile, String event, String code) {
        List<JsonObject> sent = s.store.where("sms", "mobile", mobile);
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (event.equals(sent.get(i).get("event").getAsString())) {
                return sent.get(i).get("code").getAsString().equals(code);
            }
        }
        return false;
    }

    private static JsonObject newUser(StubServer s, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("nickname", "车主" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("avatar", "");
        user.addProperty("bio", "");
        user.addProperty("score", "0");
        user.addProperty("level_id", 0);
        return s.store.add("users", user);
    }

    /** A new login: the app's token and the wallet host's token, both kept until logout. */
    private static JsonObject loggedIn(StubServer s, JsonObject user) {
        JsonObject info = view(user);
        info.addProperty("token", s.store.login(user));
        info.addProperty("wztoken", s.store.login(user));
        info.addProperty("openid", "open" + user.get("id").getAsString());
        return info;
    }

    /** The user as the app reads it, without the password. */
    static JsonObject view(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }
}
