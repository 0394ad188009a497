/*
 * Registers three groups of handlers on the StubServer: coupon claiming and listing, a stepwise
 * certification record, and wallet, withdrawal, points, bank card and bill endpoints. Per-user
 * records are matched by the user id under "user". The cert and wallet helpers add an empty record
 * on first use, and handlers write fields on the record they return before calling save. A
 * withdrawal lowers the wallet balance at once and adds a record marked as under review. Lists are
 * paged ten at a time, as a bare slice or wrapped with pageInfo by page, and mine gives an empty
 * list when no user is logged in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The user's money and papers, each record owned by a user id under "user": coupons (the centre's
 * "coupons", the claimed "userCoupons" with state 1 unused, 2 used, 3 expired and kind store/ins),
 * real-name certification ("certs"), regions and bank branches, bound "bankCards", the "wallets"
 * (balance, profit, red packet points), "incomes", "withdrawals", "alipayAccounts", red packet
 * "scores" and "bills".
 */
public class FinanceApi {
    private static final int PAGE_SIZE = 10;

    public static void register(StubServer s) {
        coupons(s);
        certification(s);
        account(s);
    }

    private static void coupons(StubServer s) {
        s.on("api/coupon/receive_list", req -> req.user() == null ? Reply.fail("请先登录")
                : Reply.ok(slice(s.store.all("coupons"), req.i("page", 1))));
        s.on("api/coupon/receive", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            JsonObject coupon = s.store.find("coupons", "id", req.p("id"));
            if (coupon == null) return Reply.fail("优惠券不存在");
            for (JsonObject mine : mine(s, req, "userCoupons")) {
                if (req.p("id").equals(mine.get("coupon").getAsString())) return Reply.fail("您已领取过该优惠券");
            }
            JsonObject mine = coupon.deepCopy();
            mine.remove("id");
            mine.addProperty("user", InsApi.userId(req));
            mine.addProperty("coupon", req.p("id"));
            mine.addProperty("state", "1");
            s.store.add("userCoupons", mine);
            return Reply.ok("领取成功", null);
        });
        // type: 1 unused, 2 used, 3 expired (the shop coupons; the insurance ones have their own list)
        s.on("api/coupon/user_receive_list", req -> Reply.ok(slice(myCoupons(s, req, "store", req.p("type")), req.i("page", 1))));
        s.on("api/store/use_coupon", req -> Reply.ok(slice(myCoupons(s, req, "store", "1"), req.i("page", 1))));
        s.on("api/coupon/coupon_insurance_user", req -> Reply.ok(slice(myCoupons(s, req, "ins", "1"), req.i("page", 1))));
    }

    private static List<JsonObject> myCoupons(StubServer s, Req req, String kind, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine(s, req, "userCoupons")) {
            if (kind.equals(c.get("kind").getAsString()) && state.equals(c.get("state").getAsString())) out.add(c);
        }
        return out;
    }

    private static void certification(StubServer s) {
        // att_step: ID card, bank card, four-element check, merchant info, all certified (1 done)
        s.on("app/attestation/get_att_status_101", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject cert = cert(s, req);
            JsonArray steps = new JsonArray();
            boolean all = true;
            for (String step : new String[]{"idno", "bank_card_no", "fourth", "merchant_name"}) {
                boolean done = cert.has(step);
                all &= done;
                steps.add(done ? "1" : "0");
            }
            steps.add(all ? "1" : "0");
            JsonObject state = new JsonObject();
            state.addProperty("is_abort", "0");
            state.add("att_step", steps);
            return Reply.ok(state);
        });
        s.on("app/attestation/add_idno_info_101", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            if (req.p("name").isEmpty() || !req.p("idno").matches("\\d{17}[\\dXx]")) return Reply.fail("身份证信息有误");
            if (req.p("indo_f").isEmpty() || req.p("indo_b").isEmpty() || req.p("idno_hand").isEmpty()) return Reply.fail("请上传身份证照片");
            JsonObject cert = cert(s, req);
            cert.addProperty("real_name", req.p("name"));
            cert.addProperty("idno", req.p("idno"));
            cert.addProperty("idno_front", req.p("indo_f"));
            cert.addProperty("idno_back", req.p("indo_b"));
            cert.addProperty("idno_hand", req.p("idno_hand"));
            s.store.save();
            return Reply.ok("身份证信息已提交", null);
        });
        s.on("app/attestation/four_authen_info", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject info = new JsonObject();
            JsonObject cert = cert(s, req);
            for (String key : new String[]{"idno", "real_name", "bank_card_no", "open_bank", "bank_front", "bank_back",
                    "bank_hand", "idno_front", "idno_back", "idno_hand", "yl_mobile", "bank_name", "sub_bank_id"}) {
                info.addProperty(key, cert.has(key) ? cert.get(key).getAsString() : "");
            }
            info.addProperty("bank_address", cert.has("province") ? cert.get("province").getAsString() + " " + cert.get("city").getAsString() : "");
            return Reply.ok(info);
        });
        // Provinces (pid "0") for id "", else the cities or districts under that id
        s.on("app/Area/locality", req -> Reply.ok(s.store.where("regions", "pid", req.p("id").isEmpty() ? "0" : req.p("id"))));
        s.on("app/attestation/get_bank", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject branch : s.store.where("bankBranches", "bank", req.p("bank_name"))) {
                if (branch.get("bank_name").getAsString().contains(req.p("open_bank"))) found.add(branch);
            }
            return found.isEmpty() ? Reply.fail("没有找到该网点") : Reply.ok(found);
        });
        // The bank card: kept with the certification and bound to the user as a payout card
        s.on("app/attestation/add_bank_card_101", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject branch = s.store.find("bankBranches", "id", req.p("sub_bank_id"));
            if (branch == null) return Reply.fail("请选择开户网点");
            if (!req.p("bank_card_no").matches("\\d{15,19}")) return Reply.fail("银行卡号有误");
            JsonObject cert = cert(s, req);
            for (String key : new String[]{"bank_name", "bank_card_no", "sub_bank_id", "province", "city", "bank_front", "bank_back", "bank_hand"}) {
                cert.addProperty(key, req.p(key));
            }
            cert.addProperty("yl_mobile", req.p("ob_mobile"));
            cert.addProperty("open_bank", branch.get("bank_name").getAsString());
            JsonObject card = new JsonObject();
            card.addProperty("user", InsApi.userId(req));
            card.addProperty("bank_no", req.p("bank_card_no"));
            card.addProperty("bank_name", req.p("bank_name"));
            card.addProperty("bank_img", "");
            card.addProperty("open_bank_name", branch.get("bank_name").getAsString());
            card.addProperty("bank_type", "1");
            card.addProperty("phone", req.p("ob_mobile"));
            card.addProperty("is_default", mine(s, req, "bankCards").isEmpty() ? "1" : "0");
            s.store.add("bankCards", card);
            JsonObject out = new JsonObject();
            out.addProperty("card_id", card.get("id").getAsString());
            return Reply.ok("银行卡信息已提交", out);
        });
        // Name, ID number, card and its phone must belong together: both earlier steps done
        s.on("app/attestation/four_authen_101", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject cert = cert(s, req);
            if (!cert.has("idno") || !cert.has("bank_card_no")) return Reply.fail("四要素认证未通过");
            cert.addProperty("fourth", "1");
            s.store.save();
            return Reply.ok("认证成功", null);
        });
        s.on("app/attestation/get_user_open_info", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject cert = cert(s, req);
            if (!cert.has("merchant_name")) return Reply.fail("暂无商户信息");
            JsonObject info = new JsonObject();
            for (String key : new String[]{"province", "city", "address", "email"}) {
                info.addProperty(key, cert.get("merchant_" + key).getAsString());
            }
            // The form shows and checks the place as "province city district"
            info.addProperty("area", cert.get("merchant_province").getAsString() + " " + cert.get("merchant_city").getAsString()
                    + " " + cert.get("merchant_area").getAsString());
            info.addProperty("name", cert.get("merchant_name").getAsString());
            info.addProperty("short_name", cert.get("merchant_shortname").getAsString());
            return Reply.ok(info);
        });
        s.on("app/attestation/add_merchant_info_101", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            if (!req.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.fail("邮箱格式不正确");
            JsonObject cert = cert(s, req);
            for (String key : new String[]{"name", "shortname", "province", "city", "area", "address", "email"}) {
                cert.addProperty("merchant_" + key, req.p(key));
            }
            s.store.save();
            return Reply.ok("商户信息已提交", null);
        });
    }

    /** The user's certification record, made empty on first use. */
    private static JsonObject cert(StubServer s, Req req) {
        JsonObject cert = s.store.find("certs", "user", InsApi.userId(req));
        if (cert == null) {
            cert = new JsonObject();
            cert.addProperty("user", InsApi.userId(req));
            s.store.add("certs", cert);
        }
        return cert;
    }

    private static void account(StubServer s) {
        s.on("app/user/user_income_type", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject wallet = wallet(s, req);
            JsonObject info = new JsonObject();
            info.addProperty("balance", wallet.get("balance").getAsString());
            info.addProperty("total_profit", wallet.get("total_profit").getAsString());
            info.add("list", s.store.all("incomeTypes"));
            return Reply.ok(info);
        });
        s.on("app/user/user_income_list", req -> Reply.ok(page(mineWhere(s, req, "incomes", "type", req.p("type")), req.i("p", 1))));
        // A trade's detail: a title, the amount and label=value lines
        s.on("app/user/user_income_detail", req -> {
            JsonObject income = InsApi.own(s, req, "incomes", req.p("record_id"));
            return income == null ? Reply.fail("记录不存在") : Reply.ok(detail(income.get("title").getAsString(),
                    income.get("money").getAsString(), "订单号=" + income.get("order_num").getAsString(),
                    "收益时间=" + income.get("creat_time").getAsString(), "到账时间=" + income.get("end_time").getAsString(),
                    "状态=" + income.get("profit_desc").getAsString()));
        });
        s.on("app/score/user_score_detail_2_0_0", req -> {
            JsonObject score = InsApi.own(s, req, "scores", req.p("score_id"));
            return score == null ? Reply.fail("记录不存在") : Reply.ok(detail(score.get("title").getAsString(),
                    score.get("score").getAsString(), "类型=" + score.get("title").getAsString(),
                    "时间=" + score.get("creat_time").getAsString()));
        });
        s.on("app/user_deposit/deposit_detail", req -> {
            JsonObject w = InsApi.own(s, req, "withdrawals", req.p("deposit_id"));
            return w == null ? Reply.fail("记录不存在") : Reply.ok(detail(w.get("title").getAsString(),
                    w.get("deposit_money").getAsString(), "到账账户=" + w.get("account").getAsString(),
                    "申请时间=" + w.get("creat_time").getAsString(), "状态=" + w.get("status_desc").getAsString()));
        });
        // The ways to withdraw: the default bound card and the Alipay account, is_add 0 when set up
        s.on("app/user_deposit/deposit_type", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject bc = new JsonObject();
            bc.addProperty("type", 1);
            bc.addProperty("is_add", 1);
            bc.addProperty("img", "");
            for (JsonObject card : mine(s, req, "bankCards")) {
                if (!"1".equals(card.get("is_default").getAsString())) continue;
                bc.addProperty("is_add", 0);
                bc.addProperty("bank_id", card.get("id").getAsString());
                bc.addProperty("name", card.get("bank_name").getAsString());
                bc.addProperty("deposit_no", card.get("bank_no").getAsString());
            }
            JsonObject alipay = new JsonObject();
            alipay.addProperty("type", 2);
            alipay.addProperty("is_add", 1);
            alipay.addProperty("img", "");
            JsonObject account = s.store.find("alipayAccounts", "user", InsApi.userId(req));
            if (account != null) {
                alipay.addProperty("is_add", 0);
                alipay.addProperty("name", account.get("name").getAsString());
                alipay.addProperty("deposit_no", account.get("zfb_accounts").getAsString());
            }
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(bc);
            list.add(alipay);
            info.add("list", list);
            JsonArray tips = new JsonArray();
            tips.add("单笔提现金额不超过50000元");
            tips.add("提现申请1-3个工作日内到账");
            info.add("tips", tips);
            return Reply.ok(info);
        });
        s.on("app/user_deposit/deposit", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject wallet = wallet(s, req);
            double money;
            try {
                money = Double.parseDouble(req.p("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) return Reply.fail("请输入正确的提现金额");
            if (money > wallet.get("balance").getAsDouble()) return Reply.fail("余额不足");
            String account;
            if ("1".equals(req.p("deposit_type"))) {
                JsonObject card = InsApi.own(s, req, "bankCards", req.p("bank_id"));
                if (card == null) return Reply.fail("请选择银行卡");
                account = card.get("bank_name").getAsString() + " " + card.get("bank_no").getAsString();
            } else {
                JsonObject alipay = s.store.find("alipayAccounts", "user", InsApi.userId(req));
                if (alipay == null) return Reply.fail("请先添加支付宝账户");
                account = "支付宝 " + alipay.get("zfb_accounts").getAsString();
            }
            wallet.addProperty("balance", String.format("%.2f", wallet.get("balance").getAsDouble() - money));
            JsonObject w = new JsonObject();
            w.addProperty("user", InsApi.userId(req));
            w.addProperty("creat_time", now());
            w.addProperty("deposit_money", String.format("%.2f", money));
            w.addProperty("title", "1".equals(req.p("deposit_type")) ? "提现到银行卡" : "提现到支付宝");
            w.addProperty("account", account);
            w.addProperty("status", "1");
            w.addProperty("status_desc", "审核中");
            s.store.add("withdrawals", w);
            JsonObject out = new JsonObject();
            out.addProperty("order_id", w.get("id").getAsString());
            return Reply.ok("提现申请已提交", out);
        });
        s.on("app/user_deposit/deposit_list", req -> {
            List<JsonObject> list = mine(s, req, "withdrawals");
            Collections.reverse(list);
            return Reply.ok(page(list, req.i("p", 1)));
        });
        s.on("app/user_deposit/add_zfb_accounts_for_deposit", req -> {
            JsonObject user = req.user();
            if (user == null) return Reply.fail("请先登录");
            if (!AccountApi.codeOk(s, user.get("mobile").getAsString(), "1", req.p("mobile_code"))) return Reply.fail("验证码错误");
            JsonObject account = s.store.find("alipayAccounts", "user", InsApi.userId(req));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("user", InsApi.userId(req));
                s.store.add("alipayAccounts", account);
            }
            account.addProperty("name", req.p("name"));
            account.addProperty("zfb_accounts", req.p("zfb_accounts"));
            s.store.save();
            return Reply.ok("支付宝账户已添加", null);
        });

        s.on("app/score/score_classify_type", req -> {
            if (req.user() == null) return Reply.fail("请先登录");
            JsonObject wallet = wallet(s, req);
            JsonObject info = new JsonObject();
            info.addProperty("score", wallet.get("score").getAsString());
            info.addProperty("total_score", wallet.get("total_score").getAsString());
            info.add("list", s.store.all("scoreTypes"));
            return Reply.ok(info);
        });
        s.on("app/score/score_classify_list", req -> Reply.ok(page(mineWhere(s, req, "scores", "type", req.p("type")), req.i("p", 1))));
        s.on("app/score/score_expend_list", req -> Reply.ok(page(mineWhere(s, req, "scores", "type", "out"), req.i("p", 1))));

        s.on("app/user/user_bankcard_list", req -> req.user() == null ? Reply.fail("请先登录") : Reply.ok(mine(s, req, "bankCards")));
        s.on("app/user/del_bank_card", req -> {
            JsonObject card = InsApi.own(s, req, "bankCards", req.p("bank_id"));
            if (card == null) return Reply.fail("银行卡不存在");
            s.store.remove("bankCards", card.get("id").getAsString());
            List<JsonObject> left = mine(s, req, "bankCards");
            if ("1".equals(card.get("is_default").getAsString()) && !left.isEmpty()) {
                left.get(0).addProperty("is_default", "1");
                s.store.save();
            }
            return Reply.ok("删除成功", null);
        });

        s.on("app/order/order_list_101", req -> {
            List<JsonObject> list = mine(s, req, "bills");
            Collections.reverse(list);
            return req.user() == null ? Reply.fail("请先登录") : Reply.ok(page(list, req.i("p", 1)));
        });
        s.on("app/order/order_detail", req -> {
            JsonObject bill = InsApi.own(s, req, "bills", req.p("order_id"));
            return bill == null ? Reply.fail("账单不存在") : Reply.ok(bill);
        });
    }

    private static JsonObject detail(String title, String amount, String... lines) {
        JsonObject detail = new JsonObject();
        detail.addProperty("title", title);
        detail.addProperty("score", amount);
        JsonArray list = new JsonArray();
        for (String line : lines) list.add(line);
        detail.add("list", list);
        return detail;
    }

    /** The user's wallet: balance, total profit and red packet points (all 0 for a new user). */
    private static JsonObject wallet(StubServer s, Req req) {
        JsonObject wallet = s.store.find("wallets", "user", InsApi.userId(req));
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("user", InsApi.userId(req));
            for (String key : new String[]{"balance", "total_profit", "score", "total_score"}) wallet.addProperty(key, "0.00");
            s.store.add("wallets", wallet);
        }
        return wallet;
    }

    /** The request's user's records in that list (none when the token is unknown). */
    static List<JsonObject> mine(StubServer s, Req req, String list) {
        JsonObject user = req.user();
        return user == null ? new ArrayList<>() : s.store.where(list, "user", user.get("id").getAsString());
    }

    private static List<JsonObject> mineWhere(StubServer s, Req req, String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(s, req, list)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) out.add(o);
        }
        return out;
    }

    /** One page of a list, as the lists that page by number read it. */
    static JsonArray slice(Iterable<? extends JsonElement> all, int page) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement o : all) items.add(o);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(items.size(), page * PAGE_SIZE); i++) out.add(items.get(i));
        return out;
    }

    /** One page with its pageInfo, as PaginationModel reads it. */
    static JsonObject page(List<JsonObject> all, int page) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("currPage", page);
        pageInfo.addProperty("totalPage", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        pageInfo.addProperty("totalItem", all.size());
        pageInfo.addProperty("pageSize", PAGE_SIZE);
        JsonObject out = new JsonObject();
        out.add("pageInfo", pageInfo);
        out.add("list", slice(all, page));
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A date given in seconds, as the app shows dates. */
    static String date(String secs) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(secs) * 1000));
        } catch (NumberFormatException e) {
            return secs;
        }
    }
}
