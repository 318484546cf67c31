package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend stand-in for the app's own HTTP server (not the real service): a JDK HttpServer on
 * 127.0.0.1 with its state in memory (Store, seeded from seed.json). It answers every servlet URL
 * the app requests ("/uiface/<servlet>?mode=..&mode2=<mode>", form fields param0, param1, ...),
 * the three upload servlets, and the files and images it hands out. Run: Server [port] (8090).
 */
public class Server {

    /** One request mode: the form fields by index in, the reply text out. */
    public interface Mode {
        String handle(String[] p) throws Exception;
    }

    /** A whole path under the server: the query and body in, the reply out. */
    public interface Route {
        byte[] handle(Map<String, String> query, byte[] body) throws Exception;
    }

    public Store store;
    public final String base;
    private final HttpServer http;
    private final Map<String, Mode> modes = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final File files;

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(base);
        files = Files.createTempDirectory("backend-files").toFile();
        Uploads.install(this);
        Modes01158.install(this);
        Modes01066.install(this);
        Modes01150.install(this);
        Modes01152.install(this);
        Modes01160.install(this);
        Modes01165.install(this);
        Modes01168.install(this);
        Modes01178.install(this);
        Relay.install(this);
        WeChat.install(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server; port 0 takes a free one. */
    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    /** Back to the seed state (for tests). */
    public void reset() throws IOException {
        synchronized (store) {
            store = new Store(base);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** servlet is the path under /uiface/ (e.g. "ar"), mode2 the request's mode2. */
    public void mode(String servlet, String mode2, Mode mode) {
        modes.put(servlet + ":" + mode2, mode);
    }

    /** A path of its own, e.g. "/uiface/HUploadFileServlet" or "/relay/send". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Keeps bytes as a file the server hands out; returns its URL. */
    public String saveFile(String name, byte[] data) throws IOException {
        String stored = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(files, stored).toPath(), data);
        return base + "/files/" + stored;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            synchronized (store) {
                reply = dispatch(path, query, body, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            if (reply == null) {
                status = 404;
                reply = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private byte[] dispatch(String path, Map<String, String> query, byte[] body, String type) throws Exception {
        Route route = routes.get(path);
        if (route != null) {
            if (type != null && type.startsWith("multipart/")) {
                query.put("Content-Type", type);
            }
            return route.handle(query, body);
        }
        if (path.startsWith("/files/")) {
            File f = new File(files, path.substring(7));
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        if (path.startsWith("/img/")) {
            return readAll(Server.class.getResourceAsStream("placeholder.png"));
        }
        if (path.startsWith("/uiface/")) {
            Mode mode = modes.get(path.substring(8) + ":" + query.get("mode2"));
            if (mode == null) {
                return null;
            }
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            String[] p = new String[form.size()];
            for (int i = 0; i < p.length; i++) {
                p[i] = form.getOrDefault("param" + i, "");
            }
            String text = mode.handle(p);
            return (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in on " + server.base);
    }
}
