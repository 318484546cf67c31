package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01160 (servlet "notes"):
 * video-call records (table video_notes), private orders (table orders_01160) and gifts. A gift
 * or a settled order takes coins off the payer's "money", credits the receiver's earnings
 * ("shouyi", yuan, 10 coins a yuan) and is a row of table "coins" {user_id payer, to_id receiver,
 * num, type, time}; a refund goes back to the buyer's "money".
 */
class Modes01160 {

    static final int PAGE = 10;

    static void install(Server s) {
        s.mode("notes", "video_notes", p -> {
            boolean zhubo = "1".equals(p[2]);
            int page = Math.max(1, Integer.parseInt(p[1].isEmpty() ? "1" : p[1]));
            List<JSONObject> rows = new ArrayList<>(s.store.where("video_notes", zhubo ? "zhubo_id" : "user_id", p[0]));
            rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
                JSONObject r = rows.get(i);
                JSONObject other = s.store.user(r.getString(zhubo ? "user_id" : "zhubo_id"));
                list.put(new JSONObject().put("id", r.getString("zhubo_id")).put("user_id", r.getString("user_id"))
                        .put("name", other == null ? "" : other.optString("nickname", ""))
                        .put("headpicture", other == null ? "" : other.optString("photo", ""))
                        .put("time", r.optString("time", "")).put("duration", r.optString("duration", ""))
                        .put("video_id", r.getString("id")));
            }
            return new JSONObject().put("current", page).put("totlePage", (rows.size() + PAGE - 1) / PAGE)
                    .put("totle", rows.size()).put("list", list).toString();
        });
        s.mode("notes", "del_notes", p -> {
            JSONObject r = s.store.first("video_notes", "id", p[1]);
            if (r == null || !(p[0].equals(r.optString("user_id")) || p[0].equals(r.optString("zhubo_id")))) {
                return success("2");
            }
            s.store.table("video_notes").remove(r);
            return success("1");
        });
        s.mode("notes", "search_qian", p -> {
            if (!pay(s, p[0], p[2])) {
                return success("-2");
            }
            JSONObject order = s.store.insert("orders_01160", new JSONObject().put("user_id", p[0]).put("zhubo_id", p[1])
                    .put("price", p[2]).put("start", p[3]).put("expire", p[4]).put("status", "0").put("video_id", ""));
            return success(order.getString("id"));
        });
        s.mode("notes", "songli", p -> {
            if (s.store.user(p[1]) == null || !pay(s, p[0], p[2])) {
                return success("-2");
            }
            earn(s, p[0], p[1], p[2], "礼物");
            return success("1");
        });
        s.mode("notes", "give_qian", p -> settle(s, p[0], true));
        s.mode("notes", "huan_qian", p -> settle(s, p[0], false));
        s.mode("notes", "mod_videoid", p -> {
            JSONObject order = s.store.first("orders_01160", "id", p[0]);
            if (order == null) {
                return success("2");
            }
            order.put("video_id", p[1]);
            return success("1");
        });
    }

    /** An open order (status 0) pays its price to the anchor (give, status 1) or back to the buyer (refund, status 2). */
    private static String settle(Server s, String orderId, boolean give) throws Exception {
        JSONObject order = s.store.first("orders_01160", "id", orderId, "status", "0");
        if (order == null) {
            return success("2");
        }
        if (give) {
            earn(s, order.getString("user_id"), order.getString("zhubo_id"), order.getString("price"), "私人订制");
        } else {
            add(s.store.user(order.getString("user_id")), "money", order.getString("price"));
        }
        order.put("status", give ? "1" : "2");
        return success("1");
    }

    /** Takes a price off a user's money; false when the user or the balance is short. */
    private static boolean pay(Server s, String userId, String price) throws Exception {
        JSONObject u = s.store.user(userId);
        BigDecimal cost = new BigDecimal(price);
        if (u == null || new BigDecimal(u.optString("money", "0")).compareTo(cost) < 0) {
            return false;
        }
        add(u, "money", cost.negate().toPlainString());
        return true;
    }

    /** Coins paid to a receiver: a row of "coins" and her earnings up by num / 10 yuan. */
    private static void earn(Server s, String payer, String receiver, String num, String type) throws Exception {
        s.store.insert("coins", new JSONObject().put("user_id", payer).put("to_id", receiver).put("num", num)
                .put("type", type).put("time", Store.now()));
        add(s.store.user(receiver), "shouyi", new BigDecimal(num).divide(BigDecimal.TEN).toPlainString());
    }

    private static void add(JSONObject user, String key, String amount) throws Exception {
        BigDecimal value = new BigDecimal(user.optString(key, "0")).add(new BigDecimal(amount));
        user.put(key, value.stripTrailingZeros().toPlainString());
    }

    private static String success(String value) throws Exception {
        return new JSONObject().put("success", value).toString();
    }
}
