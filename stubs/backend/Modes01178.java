package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01178 (servlet "member2"),
 * another user's profile: the profile and videos as the viewer sees them, follow and unfollow
 * (table "follows"), block and unblock (table "blocks": user_id blocks target_id) and reports
 * (table "reports"). Writes answer {"success":"1"} or {"success":"0"}.
 */
class Modes01178 {

    static void install(Server s) {
        // p: viewed user id, viewer id
        s.mode("member2", "heInformation", p -> {
            JSONObject u = s.store.user(p[0]);
            JSONArray a = new JSONArray();
            if (u != null) {
                JSONObject f = s.store.first("follows", "user_id", p[1], "target_id", p[0]);
                a.put(new JSONObject().put("idnum", u.getString("id")).put("ml_id", u.getString("id"))
                        .put("user_id", u.getString("id")).put("photo", u.optString("photo"))
                        .put("nicheng", u.optString("nickname")).put("rz_id", u.optString("identify_check", "0"))
                        .put("iszhubo", u.optString("iszhubo", "0")).put("price", u.optString("price"))
                        .put("age", u.optString("age")).put("xingzuo", u.optString("constellation"))
                        .put("neiyong", u.optString("signature")).put("job", u.optString("job"))
                        .put("addr", u.optString("address")).put("place", u.optString("place", u.optString("address")))
                        .put("attent_id", f == null ? "0" : f.getString("id")).put("label", u.optString("label"))
                        .put("blacktype", s.store.first("blocks", "user_id", p[1], "target_id", p[0]) == null ? "" : "拉黑")
                        .put("xltck1", Modes01168.photos(s, p[0])).put("videoRzId", Modes01168.renzheng(s, p[0], "url"))
                        .put("videoRzPphoto", Modes01168.renzheng(s, p[0], "cover")));
            }
            return a.toString();
        });
        // p: viewed user id, viewer id
        s.mode("member2", "hisvideo", p -> {
            JSONObject u = s.store.user(p[0]);
            JSONArray a = new JSONArray();
            for (JSONObject v : s.store.where("videos", "user_id", u == null ? "" : p[0])) {
                a.put(new JSONObject().put("shipinid", v.optString("url")).put("shipinimg", v.optString("video_photo"))
                        .put("idnum", v.getString("id")).put("user_id", p[0]).put("photo", u.optString("photo"))
                        .put("nicheng", u.optString("nickname")).put("videoRzPphoto", v.optString("video_photo"))
                        .put("is_zan", s.store.first("zans", "user_id", p[1], "video_id", v.getString("id")) == null ? "0" : "1")
                        .put("is_guanzhu", s.store.first("follows", "user_id", p[1], "target_id", p[0]) == null ? "0" : "1"));
            }
            return a.toString();
        });
        // p: viewed user id, viewer id, "addguanzhu" or "delguanzhu"
        s.mode("member2", "myattention", p -> {
            if (s.store.user(p[0]) == null || s.store.user(p[1]) == null || p[0].equals(p[1])) {
                return Modes01168.ok(false);
            }
            if ("delguanzhu".equals(p[2])) {
                return Modes01168.ok(s.store.table("follows").removeAll(s.store.where("follows", "user_id", p[1], "target_id", p[0])));
            }
            if (s.store.first("follows", "user_id", p[1], "target_id", p[0]) == null) {
                s.store.insert("follows", new JSONObject().put("user_id", p[1]).put("target_id", p[0]));
            }
            return Modes01168.ok(true);
        });
        // p: viewed user id, viewer id, "拉黑"
        s.mode("member2", "block_his", p -> {
            if (s.store.user(p[0]) == null || s.store.user(p[1]) == null || p[0].equals(p[1])) {
                return Modes01168.ok(false);
            }
            if (s.store.first("blocks", "user_id", p[1], "target_id", p[0]) == null) {
                s.store.insert("blocks", new JSONObject().put("user_id", p[1]).put("target_id", p[0]).put("time", Store.now()));
            }
            return Modes01168.ok(true);
        });
        // p: viewed user id, viewer id, "取消拉黑"
        s.mode("member2", "cancel_block_his", p ->
                Modes01168.ok(s.store.table("blocks").removeAll(s.store.where("blocks", "user_id", p[1], "target_id", p[0]))));
        // p: reporter id, reported user id, text
        s.mode("member2", "reportcheck", p -> {
            if (s.store.user(p[0]) == null || s.store.user(p[1]) == null || p.length < 3 || p[2].trim().isEmpty()) {
                return Modes01168.ok(false);
            }
            s.store.insert("reports", new JSONObject().put("user_id", p[0]).put("target_id", p[1]).put("content", p[2]).put("time", Store.now()));
            return Modes01168.ok(true);
        });
    }
}
