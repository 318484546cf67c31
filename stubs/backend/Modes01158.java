/*
 * Registers the ar login and anchor-state modes on Server s over the shared s.store. wxlogin
 * returns an existing user by wxopen_id. Otherwise it registers a new user, sets invite_num from
 * the new id and gives the inviter an invite_income row. A non-empty invite code p[4] that matches
 * no user gives "[]" and creates nothing. zhubo_online checks offline, no_disturb, busy and
 * balance in that order, so the first failing check decides the code.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01158 (login, WeChat login
 * and registration, the anchor's online/busy/do-not-disturb state) and UsersManage_01156.
 * A user's "online" is "0" offline, "1" online, "2" busy; "no_disturb" is "勿打扰" or "可视频".
 */
class Modes01158 {

    /** What an inviter earns (yuan, an "invite_income" row) for each user who registers with their code. */
    static final String INVITE_BONUS = "5";

    static void install(Server s) {
        s.mode("ar", "login", p -> {
            JSONObject u = s.store.first("users", "username", p[1]);
            return u != null && u.optString("password").equals(p[2]) ? reply(u) : "[]";
        });
        s.mode("ar", "wxlogin_1", p -> {
            JSONObject u = p[0].isEmpty() ? null : s.store.first("users", "wxopen_id", p[0]);
            return u == null ? "[]" : reply(u);
        });
        s.mode("ar", "wxlogin", p -> {
            if (p[0].isEmpty()) {
                return "[]";
            }
            JSONObject u = s.store.first("users", "wxopen_id", p[0]);
            if (u != null) {
                return reply(u);
            }
            JSONObject inviter = null;
            if (p.length > 4 && !p[4].isEmpty()) {
                inviter = s.store.first("users", "invite_num", p[4]);
                if (inviter == null) {
                    return "[]";
                }
            }
            u = s.store.insert("users", new JSONObject()
                    .put("nickname", p[1]).put("photo", p[2])
                    .put("gender", "2".equals(p[3]) ? "女" : "男").put("iszhubo", "0").put("money", "0")
                    .put("inviter", inviter == null ? "" : inviter.getString("id")).put("wxopen_id", p[0])
                    .put("online", "1").put("no_disturb", "").put("price", "0").put("age", "18")
                    .put("address", "").put("signature", "").put("label", "").put("identify_check", "0")
                    .put("is_chongzhi", "0").put("level", "1").put("time", Store.now()));
            u.put("invite_num", "QL" + u.getString("id"));
            if (inviter != null) {
                s.store.insert("invite_income", new JSONObject().put("user_id", inviter.getString("id"))
                        .put("from_id", u.getString("id")).put("price", INVITE_BONUS).put("time", Store.now()));
            }
            return reply(u);
        });
        s.mode("ar", "zhubo_online", p -> {
            JSONObject anchor = s.store.user(p[1]);
            JSONObject caller = s.store.user(p[2]);
            String success;
            if (anchor == null || caller == null || "0".equals(anchor.optString("online", "0"))) {
                success = "4";
            } else if ("勿打扰".equals(anchor.optString("no_disturb"))) {
                success = "3";
            } else if ("2".equals(anchor.optString("online"))) {
                success = "2";
            } else if (caller.optDouble("money", 0) < anchor.optDouble("price", 0)) {
                success = "0";
            } else {
                success = "1";
            }
            return new JSONObject().put("success", success).toString();
        });
        s.mode("ar", "mod_mang", p -> setOnline(s, p[0], "2"));
        s.mode("ar", "mod_online", p -> setOnline(s, p[0], p.length > 3 ? p[3] : "1"));
        s.mode("ar", "xiugai", p -> {
            JSONObject u = s.store.user(p[1]);
            if (u == null) {
                return "";
            }
            u.put("no_disturb", "勿打扰".equals(u.optString("no_disturb")) ? "可视频" : "勿打扰");
            return u.getString("no_disturb");
        });
        // 01156: the same login, and the balance of [0] user id
        s.mode("ar", "balance_init", p -> {
            JSONObject u = s.store.user(p[0]);
            return u == null ? "" : new JSONObject().put("money", u.optString("money", "0")).toString();
        });
    }

    static String setOnline(Server s, String id, String online) throws Exception {
        JSONObject u = s.store.user(id);
        if (u != null) {
            u.put("online", online);
        }
        return new JSONObject().put("success", u == null ? "0" : "1").toString();
    }

    /** The user as the app's login screens read it: [ {id, nickname, photo, ...} ] without the password. */
    static String reply(JSONObject u) throws Exception {
        JSONObject copy = new JSONObject(u.toString());
        copy.remove("password");
        return new JSONArray().put(copy).toString();
    }
}
