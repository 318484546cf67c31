/*
 * Registers the guangchang modes on Server s; the handlers share s.store, so writes by dianzan,
 * guanzhu and pinglun2 show up in later videos and pinglun1 answers. Likes and follows are
 * inserted only when no matching row exists, and a video's zan count rises only then. videos()
 * attaches the newest VIP video's photo to every row as vippicture. page() clamps the page number
 * between 1 and the last page, so an empty list still reports one page of zero rows.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01150 (servlet "guangchang"):
 * square and VIP video pages, likes, comments, follows, reports, the recharge flag and the
 * charm/rich boards. Coin transfers are rows of table "coins" {user_id: payer, to_id: receiver,
 * num, type, time}.
 */
class Modes01150 {

    static final int PAGE = 6;

    static void install(Server s) {
        s.mode("guangchang", "guangchang", p -> videos(s, p, false));
        s.mode("guangchang", "vip_video", p -> videos(s, p, true));
        s.mode("guangchang", "is_chongzhi", p -> {
            JSONObject u = s.store.user(p[0]);
            return new JSONObject().put("is_chongzhi", u == null ? "0" : u.optString("is_chongzhi", "0")).toString();
        });
        // 1 魅力榜: 收到的金币；2 土豪榜: 花费的金币。1 近七天，2 今天
        s.mode("guangchang", "bangdan", p -> {
            long day = 24L * 3600 * 1000;
            String from = "2".equals(p[2]) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00"
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * day));
            String key = "2".equals(p[1]) ? "user_id" : "to_id";
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : s.store.table("users")) {
                long sum = 0;
                for (JSONObject c : s.store.where("coins", key, u.getString("id"))) {
                    if (c.optString("time").compareTo(from) >= 0) {
                        sum += c.optLong("num");
                    }
                }
                rows.add(new JSONObject().put("id", u.getString("id")).put("nickname", u.optString("nickname"))
                        .put("photo", u.optString("photo")).put("num", String.valueOf(sum)));
            }
            rows.sort((a, b) -> Long.compare(b.optLong("num"), a.optLong("num")));
            return new JSONArray(rows).toString();
        });
        s.mode("guangchang", "dianzan", p -> {
            JSONObject v = s.store.first("videos", "id", p[1]);
            if (v == null) {
                return "0";
            }
            if (s.store.first("zans", "user_id", p[0], "video_id", p[1]) == null) {
                s.store.insert("zans", new JSONObject().put("user_id", p[0]).put("video_id", p[1]));
                v.put("zan", String.valueOf(v.optInt("zan") + 1));
            }
            return new JSONObject().put("is_zan", "1").put("zan_num", v.optString("zan", "0")).toString();
        });
        s.mode("guangchang", "guanzhu", p -> {
            if (s.store.user(p[0]) == null || s.store.user(p[1]) == null || p[0].equals(p[1])) {
                return "0";
            }
            if (s.store.first("follows", "user_id", p[0], "target_id", p[1]) == null) {
                s.store.insert("follows", new JSONObject().put("user_id", p[0]).put("target_id", p[1]));
            }
            return "1";
        });
        s.mode("guangchang", "quxiaoguanzhu", p -> {
            s.store.table("follows").removeAll(s.store.where("follows", "user_id", p[0], "target_id", p[1]));
            return "1";
        });
        s.mode("guangchang", "pinglun2", p -> {
            if (s.store.user(p[0]) == null || s.store.first("videos", "id", p[1]) == null || p.length < 3 || p[2].trim().isEmpty()) {
                return "0";
            }
            s.store.insert("comments", new JSONObject().put("user_id", p[0]).put("video_id", p[1]).put("content", p[2]).put("time", Store.now()));
            return "1";
        });
        s.mode("guangchang", "pinglun1", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.store.where("comments", "video_id", p[0])) {
                JSONObject u = s.store.user(c.getString("user_id"));
                rows.add(0, new JSONObject(c.toString()).put("nickname", u == null ? "" : u.optString("nickname"))
                        .put("photo", u == null ? "" : u.optString("photo")));
            }
            return page(rows, p.length > 1 ? p[1] : "1", 10);
        });
        s.mode("guangchang", "jubao", p -> {
            JSONObject v = s.store.first("videos", "id", p[1]);
            if (v == null) {
                return "0";
            }
            s.store.insert("reports", new JSONObject().put("user_id", p[0]).put("target_id", v.optString("user_id"))
                    .put("video_id", p[1]).put("content", p.length > 2 ? p[2] : "").put("time", Store.now()));
            return "1";
        });
    }

    /** The square (vip false) or the VIP zone: newest first, with the viewer's like and follow flags. */
    private static String videos(Server s, String[] p, boolean vip) throws Exception {
        List<JSONObject> all = new ArrayList<>(s.store.table("videos"));
        all.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
        String vippicture = "";
        for (JSONObject v : all) {
            if ("1".equals(v.optString("vip")) && vippicture.isEmpty()) {
                vippicture = v.optString("video_photo");
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject v : all) {
            if ("1".equals(v.optString("vip")) != vip) {
                continue;
            }
            JSONObject u = s.store.user(v.optString("user_id"));
            String id = v.getString("id");
            rows.add(new JSONObject().put("id", id).put("video_id", v.optString("url")).put("user_id", v.optString("user_id"))
                    .put("photo", u == null ? "" : u.optString("photo")).put("nickname", u == null ? "" : u.optString("nickname"))
                    .put("video_photo", v.optString("video_photo")).put("zan_num", v.optString("zan", "0"))
                    .put("is_zan", s.store.first("zans", "user_id", p[0], "video_id", id) == null ? "0" : "1")
                    .put("is_guanzhu", s.store.first("follows", "user_id", p[0], "target_id", v.optString("user_id")) == null ? "0" : "1")
                    .put("vippicture", vippicture));
        }
        return page(rows, p.length > 1 ? p[1] : "1", PAGE);
    }

    /** One page (from 1) of rows: {current, totlePage, totle, list}. */
    static String page(List<JSONObject> rows, String pageno, int size) throws Exception {
        int total = Math.max(1, (rows.size() + size - 1) / size);
        int current = Math.min(Math.max(1, Integer.parseInt(pageno.isEmpty() ? "1" : pageno)), total);
        int from = (current - 1) * size;
        return new JSONObject().put("current", current).put("totlePage", total).put("totle", rows.size())
                .put("list", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())))).toString();
    }
}
