/*
 * Registers the ar promotion and withdrawal modes on Server s, all working on s.store. invitePrice
 * recomputes the earnings balance on each call, so tixian1 and zhuanru lower it just by inserting
 * invite_out rows, while qianbaotixian lowers the user's shouyi directly. Both withdrawal modes
 * must pass check() before record() writes the withdrawals row, whose fee is p[3] minus p[5].
 * zhuanru moves the whole balance into money, so 2.5 yuan adds 25.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01152 (promotion and
 * withdrawals). Invite earnings (yuan) are the user's "invite_income" rows less the "invite_out"
 * rows (withdrawn or moved to the wallet); the wallet ("money") is in coins, 10 a yuan; earnings
 * ("shouyi", yuan) sit on the user. A withdrawal is recorded in "withdrawals" with its fee.
 */
class Modes01152 {

    static void install(Server s) {
        s.mode("ar", "tuiguang", p -> {
            JSONObject u = s.store.user(p[0]);
            if (u == null) {
                return "[]";
            }
            return new JSONArray().put(new JSONObject().put("invite_num", s.store.where("users", "inviter", p[0]).size())
                    .put("invite_price", invitePrice(s, p[0])).put("money", new BigDecimal(u.optString("money", "0")))).toString();
        });
        s.mode("ar", "xiaofei", p -> {
            JSONArray a = new JSONArray();
            for (JSONObject invitee : s.store.where("users", "inviter", p[0])) {
                BigDecimal income = BigDecimal.ZERO;
                for (JSONObject r : s.store.where("invite_income", "user_id", p[0], "from_id", invitee.optString("id"))) {
                    income = income.add(new BigDecimal(r.optString("price", "0")));
                }
                a.put(new JSONObject().put("id", invitee.optString("id")).put("nicheng", invitee.optString("nickname")).put("income", income));
            }
            return a.toString();
        });
        s.mode("ar", "tixian", p -> {
            JSONObject c = s.store.table("cash_settings").get(0);
            return new JSONArray().put(new JSONObject().put("cash_lower", c.optString("cash_lower")).put("cash_fee", c.optString("cash_fee"))).toString();
        });
        s.mode("ar", "tixian1", p -> {
            String error = check(s, p, invitePrice(s, p[0]));
            if (error != null) {
                return fail(error);
            }
            s.store.insert("invite_out", new JSONObject().put("user_id", p[0]).put("amount", p[3]).put("type", "tixian").put("time", Store.now()));
            record(s, p, "invite", "");
            return new JSONObject().put("success", "1").toString();
        });
        s.mode("ar", "qianbaotixian", p -> {
            JSONObject u = s.store.user(p[0]);
            String error = u == null ? "用户不存在" : p[4].trim().isEmpty() ? "请填写真实姓名" : check(s, p, new BigDecimal(u.optString("shouyi", "0")));
            if (error != null) {
                return fail(error);
            }
            u.put("shouyi", new BigDecimal(u.optString("shouyi", "0")).subtract(new BigDecimal(p[3])).stripTrailingZeros().toPlainString());
            record(s, p, "shouyi", p[4]);
            return new JSONObject().put("success", "1").toString();
        });
        s.mode("ar", "zhuanru", p -> {
            JSONObject u = s.store.user(p[0]);
            BigDecimal price = invitePrice(s, p[0]);
            if (u == null || price.signum() <= 0) {
                return fail("没有可转入的收益");
            }
            s.store.insert("invite_out", new JSONObject().put("user_id", p[0]).put("amount", price.toPlainString()).put("type", "zhuanru").put("time", Store.now()));
            u.put("money", new BigDecimal(u.optString("money", "0")).add(price.multiply(BigDecimal.TEN)).stripTrailingZeros().toPlainString());
            return new JSONObject().put("success", "1").toString();
        });
    }

    static BigDecimal invitePrice(Server s, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject r : s.store.where("invite_income", "user_id", userId)) {
            sum = sum.add(new BigDecimal(r.optString("price", "0")));
        }
        for (JSONObject r : s.store.where("invite_out", "user_id", userId)) {
            sum = sum.subtract(new BigDecimal(r.optString("amount", "0")));
        }
        return sum.stripTrailingZeros();
    }

    /** p[2] account, p[3] amount with fee, p[5] bare amount; null when the withdrawal may go out. */
    private static String check(Server s, String[] p, BigDecimal available) {
        BigDecimal total;
        try {
            total = new BigDecimal(p[3]);
            new BigDecimal(p[5]);
        } catch (NumberFormatException e) {
            return "金额有误";
        }
        if (p[2].trim().isEmpty()) {
            return "请输入您的支付宝账号";
        }
        if (total.compareTo(new BigDecimal(s.store.table("cash_settings").get(0).optString("cash_lower"))) < 0) {
            return "低于最低限额";
        }
        return total.compareTo(available) > 0 ? "可提现金额不足" : null;
    }

    private static void record(Server s, String[] p, String source, String name) throws Exception {
        BigDecimal fee = new BigDecimal(p[3]).subtract(new BigDecimal(p[5]));
        s.store.insert("withdrawals", new JSONObject().put("user_id", p[0]).put("source", source).put("way", p[1])
                .put("account", p[2]).put("name", name).put("amount", p[5]).put("fee", fee.toPlainString())
                .put("total", p[3]).put("state", "0").put("time", Store.now()));
    }

    private static String fail(String msg) throws Exception {
        return new JSONObject().put("success", "0").put("msg", msg).toString();
    }
}
