package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's three upload servlets: a multipart file with the field user_id.
 * Each answers {"imgurl":"<url of the stored file>"}, or {"imgurl":"0"} without a file or a known user.
 */
class Uploads {

    static void install(Server s) {
        // 相册：图片进照片，视频进视频（广场可见）
        s.route("/uiface/HUploadFileServlet", (q, body) -> upload(s, q, body, (user, url, name) -> {
            String kind = name.matches("(?i).*\\.(mp4|3gp|mov|avi|mkv|webm)$") ? "videos" : "photos";
            s.store.insert(kind, new JSONObject().put("user_id", user.getString("id")).put("url", url)
                    .put("video_photo", url).put("time", Store.now()).put("zan", "0"));
        }));
        // 头像
        s.route("/uiface/HUploadFileServlet_photo", (q, body) -> upload(s, q, body, (user, url, name) -> user.put("photo", url)));
        // 认证视频，封面是服务器的占位图
        s.route("/uiface/UploadFileServlet_renzheng", (q, body) -> upload(s, q, body, (user, url, name) ->
                s.store.insert("renzheng", new JSONObject().put("user_id", user.getString("id")).put("url", url)
                        .put("cover", s.base + "/img/renzheng.png").put("time", Store.now()))));
    }

    interface Keep {
        void keep(JSONObject user, String url, String name) throws Exception;
    }

    private static byte[] upload(Server s, Map<String, String> q, byte[] body, Keep keep) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        parseMultipart(q.get("Content-Type"), body, parts, names);
        String userId = parts.containsKey("user_id") ? new String(parts.get("user_id"), StandardCharsets.UTF_8) : "";
        JSONObject user = s.store.user(userId);
        String url = "0";
        if (user != null && parts.containsKey("file") && parts.get("file").length > 0) {
            url = s.saveFile(names.get("file"), parts.get("file"));
            keep.keep(user, url, names.get("file"));
        }
        return new JSONObject().put("imgurl", url).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its fields (bytes) and their file names. */
    static void parseMultipart(String type, byte[] body, Map<String, byte[]> parts, Map<String, String> names) {
        if (type == null || !type.contains("boundary=")) {
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = field(headers, "name");
            byte[] data = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            parts.put(name, data);
            names.put(name, field(headers, "filename"));
            pos = next;
        }
    }

    private static String field(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return "";
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
