package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the chat relay that carries chat bodies between users (no XMPP server is
 * rebuilt). Each connection of a user has its own queue (table "relay", rows keyed by user and
 * connection; the connections seen in the last 30 s are in table "relay_conns"). POST /relay/send
 * with form fields from, to, body queues a copy for each of the user's connections (for the user
 * alone while none is there); GET /relay/receive?user=<id>&conn=<c> answers the connection's queued
 * messages as [{"from", "body", "time"}] and takes them off; /relay/online and /relay/offline
 * (same query) add and remove a connection.
 */
class Relay {

    static void install(Server s) {
        s.route("/relay/send", (query, body) -> {
            Map<String, String> f = Server.parseForm(new String(body, StandardCharsets.UTF_8));
            JSONObject row = new JSONObject();
            row.put("from", f.getOrDefault("from", ""));
            row.put("to", f.getOrDefault("to", ""));
            row.put("body", f.getOrDefault("body", ""));
            row.put("time", Store.now());
            List<JSONObject> conns = s.store.where("relay_conns", "user", row.getString("to"));
            conns.removeIf(c -> c.optLong("seen") < System.currentTimeMillis() - 30000);
            if (conns.isEmpty()) {
                s.store.insert("relay", row.put("conn", ""));
            }
            for (JSONObject c : conns) {
                s.store.insert("relay", new JSONObject(row.toString()).put("conn", c.getString("conn")));
            }
            return "1".getBytes(StandardCharsets.UTF_8);
        });
        s.route("/relay/online", (query, body) -> online(s, query).getBytes(StandardCharsets.UTF_8));
        s.route("/relay/offline", (query, body) -> {
            s.store.table("relay_conns").removeAll(s.store.where("relay_conns", "user", query.getOrDefault("user", ""),
                    "conn", query.getOrDefault("conn", "")));
            return "1".getBytes(StandardCharsets.UTF_8);
        });
        s.route("/relay/receive", (query, body) -> {
            String user = online(s, query);
            List<JSONObject> rows = s.store.where("relay", "to", user, "conn", query.getOrDefault("conn", ""));
            rows.addAll(s.store.where("relay", "to", user, "conn", ""));
            s.store.table("relay").removeAll(rows);
            JSONArray out = new JSONArray();
            for (JSONObject r : rows) {
                out.put(new JSONObject().put("from", r.getString("from")).put("body", r.getString("body")).put("time", r.getString("time")));
            }
            return out.toString().getBytes(StandardCharsets.UTF_8);
        });
    }

    /** Notes the query's connection as seen now; returns its user. */
    private static String online(Server s, Map<String, String> query) throws Exception {
        String user = query.getOrDefault("user", "");
        String conn = query.getOrDefault("conn", "");
        JSONObject c = s.store.first("relay_conns", "user", user, "conn", conn);
        if (c == null && !user.isEmpty()) {
            c = s.store.insert("relay_conns", new JSONObject().put("user", user).put("conn", conn));
        }
        if (c != null) {
            c.put("seen", System.currentTimeMillis());
        }
        return user;
    }
}
