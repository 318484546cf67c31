package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01168 (servlet "ar"): own
 * profile and videos, profile editing, follows and fans, own videos and album, spending and
 * income (table "coins": user_id pays num to to_id), feedback, the host check and the four home
 * lists of anchors. Writes answer {"success":"1"} or {"success":"0"}.
 */
class Modes01168 {

    static final int PAGE = 10;

    static void install(Server s) {
        s.mode("ar", "Meijian_yijianfankui", p -> {
            if (s.store.user(p[0]) == null || p.length < 2 || p[1].trim().isEmpty()) {
                return ok(false);
            }
            s.store.insert("feedback", new JSONObject().put("user_id", p[0]).put("content", p[1]).put("time", Store.now()));
            return ok(true);
        });
        s.mode("ar", "woguanzhude", p -> users(s, s.store.where("follows", "user_id", p[0]), "target_id"));
        s.mode("ar", "wodefensi", p -> users(s, s.store.where("follows", "target_id", p[0]), "user_id"));
        s.mode("ar", "shipin", p -> {
            JSONArray a = new JSONArray();
            for (JSONObject v : s.store.where("videos", "user_id", p[0])) {
                a.put(new JSONObject().put("id", v.getString("id")).put("video_id", v.optString("url"))
                        .put("video_photo", v.optString("video_photo")).put("zan", v.optString("zan", "0")).put("time", v.optString("time")));
            }
            return a.toString();
        });
        s.mode("ar", "shanchushipin", p -> ok(s.store.table("videos").removeAll(s.store.where("videos", "user_id", p[0], "id", p[1]))));
        s.mode("ar", "shanchu", p -> ok(s.store.table("photos").removeAll(s.store.where("photos", "user_id", p[0], "id", p[1]))));
        s.mode("ar", "tupianshuliang", p -> {
            JSONArray a = new JSONArray();
            for (JSONObject ph : s.store.where("photos", "user_id", p[0])) {
                a.put(new JSONObject().put("id", ph.getString("id")).put("url", ph.optString("url")));
            }
            return new JSONObject().put("num", String.valueOf(a.length())).put("list", a).toString();
        });
        s.mode("ar", "myportrait", p -> {
            JSONObject u = s.store.user(p[0]);
            return new JSONObject().put("photo", u == null ? "" : u.optString("photo")).toString();
        });
        s.mode("ar", "iszhubo", p -> {
            JSONObject u = s.store.user(p[0]);
            JSONArray a = new JSONArray();
            if (u != null) {
                a.put(new JSONObject().put("certified_host", u.optString("iszhubo", "0")));
            }
            return a.toString();
        });
        s.mode("ar", "bianjiziliao", p -> {
            JSONObject u = s.store.user(p[0]);
            JSONArray a = new JSONArray();
            if (u != null) {
                a.put(new JSONObject().put("user_id", u.getString("id")).put("nickname", u.optString("nickname"))
                        .put("photo", u.optString("photo")).put("signature", u.optString("signature")).put("label", u.optString("label"))
                        .put("age", u.optString("age")).put("job", u.optString("job")).put("address", u.optString("address"))
                        .put("xingzuo", u.optString("constellation")));
            }
            return a.toString();
        });
        // p: userid, nickname, signature, labels ("A,B,C,")
        s.mode("ar", "baocun", p -> {
            JSONObject u = s.store.user(p[0]);
            if (u == null || p.length < 4 || p[1].trim().isEmpty()) {
                return ok(false);
            }
            u.put("nickname", p[1].trim()).put("signature", p[2]).put("label", p[3]);
            return ok(true);
        });
        s.mode("ar", "my_info", p -> {
            JSONObject u = s.store.user(p[0]);
            return new JSONObject().put("info", u == null ? "" : u.optString("my_info")).toString();
        });
        s.mode("ar", "mod_info", p -> {
            JSONObject u = s.store.user(p[0]);
            if (u == null || p.length < 2) {
                return ok(false);
            }
            u.put("my_info", p[1]);
            return ok(true);
        });
        s.mode("ar", "wodezhichu", p -> coins(s, p, "user_id", "to_id"));
        s.mode("ar", "shouyimingxi", p -> coins(s, p, "to_id", "user_id"));
        s.mode("ar", "heInformation", p -> {
            JSONObject u = s.store.user(p[0]);
            JSONArray a = new JSONArray();
            if (u != null) {
                a.put(new JSONObject().put("nicheng", u.optString("nickname")).put("age", u.optString("age"))
                        .put("xingzuo", u.optString("constellation")).put("idnum", u.getString("id"))
                        .put("neiyong", u.optString("signature")).put("job", u.optString("job"))
                        .put("addr", u.optString("address")).put("place", u.optString("place", u.optString("address")))
                        .put("blacktype", u.optString("label").isEmpty() ? "0" : "1").put("label", u.optString("label"))
                        .put("videoRzId", renzheng(s, p[0], "url")).put("videoRzPphoto", renzheng(s, p[0], "cover"))
                        .put("photo", u.optString("photo"))
                        .put("xltck1", photos(s, p[0])));
            }
            return a.toString();
        });
        // the six newest, as the profile has six slots
        s.mode("ar", "hisvideo", p -> {
            List<JSONObject> rows = new ArrayList<>(s.store.where("videos", "user_id", p[0]));
            rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
            JSONArray a = new JSONArray();
            for (JSONObject v : rows.subList(0, Math.min(6, rows.size()))) {
                a.put(new JSONObject().put("shipinid", v.optString("url")).put("shipinimg", v.optString("video_photo")));
            }
            return a.toString();
        });
        // 热门: most fans first; 萌新: newest first; 附近: the viewer's city first; 我关注的: followed anchors
        s.mode("ar", "remen", p -> {
            List<JSONObject> rows = anchors(s);
            rows.sort((a, b) -> s.store.where("follows", "target_id", b.optString("id")).size()
                    - s.store.where("follows", "target_id", a.optString("id")).size());
            return home(s, rows, p);
        });
        s.mode("ar", "mengxin", p -> {
            List<JSONObject> rows = anchors(s);
            rows.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
            return home(s, rows, p);
        });
        s.mode("ar", "fujin", p -> {
            JSONObject me = s.store.user(p[0]);
            String city = me == null ? "" : me.optString("address");
            List<JSONObject> rows = anchors(s);
            rows.sort((a, b) -> Boolean.compare(!city.equals(a.optString("address")), !city.equals(b.optString("address"))));
            return home(s, rows, p);
        });
        s.mode("ar", "guanzhu", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : anchors(s)) {
                if (s.store.first("follows", "user_id", p[0], "target_id", u.getString("id")) != null) {
                    rows.add(u);
                }
            }
            return home(s, rows, p);
        });
    }

    static String ok(boolean ok) throws Exception {
        return new JSONObject().put("success", ok ? "1" : "0").toString();
    }

    /** A field of the user's latest verification upload (table "renzheng"), "0" when there is none. */
    static String renzheng(Server s, String userId, String key) {
        List<JSONObject> rows = s.store.where("renzheng", "user_id", userId);
        return rows.isEmpty() ? "0" : rows.get(rows.size() - 1).optString(key, "0");
    }

    /** The user's album pictures as "url1,url2," (each followed by a comma). */
    static String photos(Server s, String userId) {
        StringBuilder b = new StringBuilder();
        for (JSONObject ph : s.store.where("photos", "user_id", userId)) {
            b.append(ph.optString("url")).append(',');
        }
        return b.toString();
    }

    /** The users on the given side of the follow rows. */
    private static String users(Server s, List<JSONObject> follows, String side) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject f : follows) {
            JSONObject u = s.store.user(f.optString(side));
            if (u != null) {
                a.put(new JSONObject().put("user_id", u.getString("id")).put("nickname", u.optString("nickname"))
                        .put("photo", u.optString("photo")).put("signature", u.optString("signature"))
                        .put("age", u.optString("age")).put("iszhubo", u.optString("iszhubo", "0")));
            }
        }
        return a.toString();
    }

    /** p: userid, page ("0" or "1" is the first). Newest first; type names the other side. */
    private static String coins(Server s, String[] p, String mine, String other) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : s.store.where("coins", mine, p[0])) {
            JSONObject u = s.store.user(c.optString(other));
            rows.add(new JSONObject().put("time", c.optString("time")).put("num", c.optDouble("num", 0))
                    .put("type", c.optString("type") + (u == null ? "" : " " + u.optString("nickname"))));
        }
        rows.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        return page(rows, p.length > 1 ? p[1] : "1");
    }

    private static List<JSONObject> anchors(Server s) {
        return new ArrayList<>(s.store.where("users", "iszhubo", "1"));
    }

    /** p: userid, page. A page of home-list rows with the viewer's follow flag (islike). */
    private static String home(Server s, List<JSONObject> users, String[] p) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : users) {
            if (s.store.first("blocks", "user_id", u.getString("id"), "target_id", p[0]) != null) {
                continue;
            }
            rows.add(new JSONObject().put("id", u.getString("id")).put("nickname", u.optString("nickname"))
                    .put("photo", u.optString("photo")).put("age", u.optString("age")).put("address", u.optString("address"))
                    .put("price", u.optString("price", "0")).put("signature", u.optString("signature"))
                    .put("no_disturb", u.optString("no_disturb")).put("online", u.optInt("online"))
                    .put("identify_check", u.optInt("identify_check"))
                    .put("islike", s.store.first("follows", "user_id", p[0], "target_id", u.getString("id")) == null ? 0 : 1));
        }
        return page(rows, p.length > 1 ? p[1] : "1");
    }

    /** One page (from 1; "0" or "" is the first) of rows: {current, totlePage, totle, list}. */
    static String page(List<JSONObject> rows, String pageno) throws Exception {
        int total = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        int current = Math.min(Math.max(1, pageno.isEmpty() ? 1 : Integer.parseInt(pageno)), total);
        int from = (current - 1) * PAGE;
        return new JSONObject().put("current", current).put("totlePage", total).put("totle", rows.size())
                .put("list", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())))).toString();
    }
}
