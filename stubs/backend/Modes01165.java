package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01165 (personal centre,
 * balance, labels, call price) and the pay-order URL "/uiface/pay" (zfbpay, wxpay, pay). An
 * order is only recorded: nothing is ever paid, so no balance grows from it.
 */
class Modes01165 {

    /** The WeChat App ID the app registers (Chongzhi_1165, ShareHelp). */
    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    static void install(Server s) {
        s.mode("ar", "gerenzhongxin", p -> {
            JSONObject u = s.store.user(p[1]);
            JSONObject page = new JSONObject();
            JSONArray list = new JSONArray();
            if (u != null) {
                page.put("totlePage", s.store.where("follows", "user_id", p[1]).size());
                page.put("totle", s.store.where("follows", "target_id", p[1]).size());
                list.put(new JSONObject()
                        .put("shouyi", u.optString("shouyi", "0"))
                        .put("touxiang", u.optString("photo"))
                        .put("nicheng", u.optString("nickname"))
                        .put("age", u.optString("age"))
                        .put("xingzuo", u.optString("constellation"))
                        .put("ml_id", u.optString("id"))
                        .put("money", u.optString("money", "0"))
                        .put("money0", u.optString("money", "0"))
                        .put("iszhubo", u.optString("iszhubo", "0"))
                        .put("gender", u.optString("gender"))
                        .put("no_disturb", u.optString("no_disturb"))
                        .put("level", u.optString("level")));
            }
            return page.put("list", list).toString();
        });
        s.mode("ar", "yue", p -> {
            JSONObject u = s.store.user(p[1]);
            return u == null ? "[]" : new JSONArray().put(new JSONObject().put("money", u.optString("money", "0"))).toString();
        });
        s.mode("ar", "label_search", p -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : s.store.table("labels")) {
                a.put(new JSONObject().put("label", l.optString("label")));
            }
            return a.toString();
        });
        s.mode("ar", "label_zhubo_search", p -> {
            JSONArray a = new JSONArray();
            for (JSONObject u : s.store.where("users", "iszhubo", "1")) {
                if (!u.optString("id").equals(p[0]) && ("," + u.optString("label")).contains("," + p[1] + ",")) {
                    a.put(new JSONObject().put("user_id", u.optString("id")).put("nicheng", u.optString("nickname"))
                            .put("touxiang", u.optString("photo")).put("signature", u.optString("signature"))
                            .put("money", u.optString("price", "0")).put("ml_id", u.optString("address"))
                            .put("label", u.optString("label")));
                }
            }
            return a.toString();
        });
        s.mode("ar", "modinvite", p -> {
            JSONObject u = s.store.user(p[0]);
            JSONObject inviter = p[1].isEmpty() ? null : s.store.first("users", "invite_num", p[1]);
            boolean ok = u != null && inviter != null && u.optString("inviter").isEmpty() && inviter != u;
            if (ok) {
                u.put("inviter", inviter.optString("id"));
            }
            return new JSONObject().put("success", ok ? "1" : "0").toString();
        });
        // the stand-in approves a new price at once and keeps the request
        s.mode("ar", "call_price_submit", p -> {
            JSONObject u = s.store.user(p[0]);
            int price;
            try {
                price = Integer.parseInt(p[1].trim());
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (u == null || price < 2 || price > 200) {
                return new JSONObject().put("success", "0").toString();
            }
            u.put("price", String.valueOf(price));
            s.store.insert("price_requests", new JSONObject().put("user_id", p[0]).put("price", String.valueOf(price)).put("time", Store.now()));
            return new JSONObject().put("success", "1").toString();
        });
        s.route("/uiface/pay", (query, body) -> {
            String mode2 = query.getOrDefault("mode2", "");
            String[] p;
            if (mode2.equals("wxpay")) {
                p = new String[]{query.get("userid"), query.get("type"), query.get("price"), query.get("wz"), query.get("num")};
            } else {
                Map<String, String> form = Server.parseForm(new String(body, StandardCharsets.UTF_8));
                p = new String[5];
                for (int i = 0; i < 5; i++) {
                    p[i] = form.getOrDefault("param" + i, "");
                }
            }
            String reply = payOrder(s, mode2, p);
            return reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
        });
    }

    /** p: userid, type, price (yuan), way, num (coins). Records the order unpaid; answers its order data. */
    private static String payOrder(Server s, String mode2, String[] p) throws Exception {
        if (!mode2.equals("zfbpay") && !mode2.equals("wxpay") && !mode2.equals("pay")) {
            return null;
        }
        if (s.store.user(p[0]) == null || !p[2].matches("\\d+(\\.\\d+)?")) {
            return mode2.equals("wxpay") ? new JSONObject().put("retcode", "-1").put("retmsg", "参数错误").toString() : "";
        }
        String no = UUID.randomUUID().toString().replace("-", "");
        s.store.insert("pay_orders", new JSONObject().put("out_trade_no", no).put("user_id", p[0]).put("type", p[1])
                .put("price", p[2]).put("way", p[3]).put("num", p[4]).put("paid", "0").put("time", Store.now()));
        if (mode2.equals("pay")) {
            return new JSONObject().put("orderInfo", "1").toString();
        }
        if (mode2.equals("wxpay")) {
            long ts = System.currentTimeMillis() / 1000;
            // Unlike WeChat Pay, where the prepay id comes from WeChat's unified-order call and
            // the sign is an MD5 or HMAC-SHA256 digest of the parameters, this stub makes the
            // prepay id from its own order number and signs with the hex of a Java String
            // hashCode.
            return new JSONObject().put("appId", WX_APP_ID).put("partnerid", "1900000109").put("prepayid", "wx" + no)
                    .put("nonceStr", no.substring(0, 16)).put("timeStamp", String.valueOf(ts))
                    .put("sign", Integer.toHexString((no + ts).hashCode()).toUpperCase()).toString();
        }
        String biz = new JSONObject().put("out_trade_no", no).put("total_amount", p[2]).put("subject", p[1] + p[4] + "青币").toString();
        // Unlike Alipay, whose app-pay order string carries a Base64 RSA2 signature as its
        // sign_type says, this stub signs with the hex of the biz_content's String hashCode and
        // contacts no Alipay service.
        String order = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + java.net.URLEncoder.encode(Store.now(), "UTF-8")
                + "&version=1.0&sign=" + Integer.toHexString(biz.hashCode());
        return new JSONObject().put("orderInfo", order).toString();
    }
}
