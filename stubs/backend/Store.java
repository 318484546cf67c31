package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state, in memory: named tables of JSON rows, seeded from seed.json
 * (where "{base}" stands for the server's own address). Part of the backend stand-in.
 */
public class Store {

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> ids = new LinkedHashMap<>();
    public final String base;

    public Store(String base) throws IOException {
        this.base = base;
        String text = new String(Server.readAll(Store.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8)
                .replace("{base}", base);
        try {
            JSONObject seed = new JSONObject(text);
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray rows = seed.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) {
                    insert(name, rows.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad seed.json: " + e);
        }
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row; a row without "id" gets the table's next number. */
    public JSONObject insert(String name, JSONObject row) throws JSONException {
        int id = row.has("id") ? row.getInt("id") : ids.getOrDefault(name, 0) + 1;
        ids.put(name, Math.max(id, ids.getOrDefault(name, 0)));
        row.put("id", String.valueOf(id));
        table(name).add(row);
        return row;
    }

    /** The rows whose fields equal the given key/value pairs (values compared as text). */
    public List<JSONObject> where(String name, Object... keyValues) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table(name)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                match &= String.valueOf(keyValues[i + 1]).equals(row.optString((String) keyValues[i], null));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    public JSONObject first(String name, Object... keyValues) {
        List<JSONObject> rows = where(name, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JSONObject user(String id) {
        return first("users", "id", id);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
