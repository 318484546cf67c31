package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the chat relay that carries chat bodies between users (no XMPP server is
 * rebuilt). POST /relay/send with form fields from, to, body queues the body for user "to";
 * GET /relay/receive?user=<id> answers the queued messages as [{"from", "body", "time"}] and
 * takes them off the queue (the table "relay" of the store).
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
            s.store.insert("relay", row);
            return "1".getBytes(StandardCharsets.UTF_8);
        });
        s.route("/relay/receive", (query, body) -> {
            List<JSONObject> rows = s.store.where("relay", "to", query.getOrDefault("user", ""));
            s.store.table("relay").removeAll(rows);
            JSONArray out = new JSONArray();
            for (JSONObject r : rows) {
                out.put(new JSONObject().put("from", r.getString("from")).put("body", r.getString("body")).put("time", r.getString("time")));
            }
            return out.toString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
