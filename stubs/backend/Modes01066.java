/*
 * Registers servlet ar modes on Server s, all sharing s.store. The four list modes share page()
 * and differ only in iszhubo and sort order. like adds a likes row only when none exists for the
 * pair, and page() then shows that pair as islike 1.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in: the request modes behind the app's UsersManage_01066 (the home lists of
 * anchors and men, the search by ID, likes). Lists answer one page:
 * {"current","totlePage","totle","list":[user rows with "islike"]}, PAGE rows a page.
 */
class Modes01066 {

    static final int PAGE = 10;

    static void install(Server s) {
        s.mode("ar", "xunyuan_01066", p -> page(s, p, "1",
                Comparator.comparing((JSONObject u) -> "1".equals(u.optString("online")) ? 0 : 1)));
        s.mode("ar", "remenman", p -> page(s, p, "0",
                Comparator.comparing((JSONObject u) -> -u.optDouble("level", 0))));
        s.mode("ar", "newman", p -> page(s, p, "0",
                Comparator.comparing((JSONObject u) -> -u.optLong("id"))));
        s.mode("ar", "fujinman", p -> {
            JSONObject me = s.store.user(p[0]);
            String city = me == null ? "" : me.optString("address");
            return page(s, p, "0", Comparator.comparing((JSONObject u) -> city.equals(u.optString("address")) ? 0 : 1));
        });
        s.mode("ar", "sousuoid", p -> {
            JSONObject u = s.store.user(p[1]);
            return u == null ? "" : Modes01158.reply(u);
        });
        s.mode("ar", "like", p -> {
            if (s.store.user(p[1]) == null) {
                return "";
            }
            if (s.store.first("likes", "user_id", p[0], "target_id", p[1]) == null) {
                s.store.insert("likes", new JSONObject().put("user_id", p[0]).put("target_id", p[1]).put("time", Store.now()));
            }
            return "OK";
        });
    }

    /** Anchors (iszhubo "1") or men (iszhubo "0", gender 男) but the caller p[0], sorted, page p[1]. */
    static String page(Server s, String[] p, String zhubo, Comparator<JSONObject> order) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : s.store.where("users", "iszhubo", zhubo)) {
            if (!u.getString("id").equals(p[0]) && !"40".equals(u.getString("id"))
                    && ("1".equals(zhubo) || "男".equals(u.optString("gender")))) {
                rows.add(u);
            }
        }
        rows.sort(order);
        int current = Math.max(1, p.length > 1 && p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 1);
        JSONArray list = new JSONArray();
        for (int i = (current - 1) * PAGE; i < rows.size() && i < current * PAGE; i++) {
            JSONObject row = new JSONObject(rows.get(i).toString());
            row.remove("password");
            row.put("islike", s.store.first("likes", "user_id", p[0], "target_id", row.getString("id")) == null ? 0 : 1);
            list.put(row);
        }
        return new JSONObject().put("current", current).put("totlePage", (rows.size() + PAGE - 1) / PAGE)
                .put("totle", rows.size()).put("list", list).toString();
    }
}
