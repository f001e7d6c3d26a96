package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend server (the host behind the paths of
 * com.ralravan.ming.base.model.Api), which cannot be reached here. It listens on 127.0.0.1,
 * keeps everything in memory (Store, seeded from stubserver/seed.json on the class path) and
 * answers each path the app calls with {code, des, data}: code 0 on success, -1001 for an unknown
 * token (sent in the "authorization" header), 1 with des for any other refusal.
 */
public final class BackendServer {
    static final String FILES = "/file/";

    /** One request as a handler sees it. */
    static final class Call {
        final JsonObject body;
        final JsonObject user;
        final String token;
        final String host;
        final String contentType;
        final byte[] raw;

        Call(JsonObject body, JsonObject user, String token, String host, String contentType, byte[] raw) {
            this.body = body;
            this.user = user;
            this.token = token;
            this.host = host;
            this.contentType = contentType;
            this.raw = raw;
        }

        String str(String key) {
            return Json.str(body, key);
        }

        /** The caller's user code, "" for a caller without a token on an open path. */
        String userCode() {
            return user == null ? "" : Json.str(user, "code");
        }
    }

    interface Handler {
        JsonObject handle(Call call);
    }

    /** Thrown by a handler to refuse a request: answered with its code and des. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String des) {
            super(des);
            this.code = code;
        }

        Fail(String des) {
            this(1, des);
        }
    }

    /** open: the path may be called without a token (an unknown token is still refused). */
    private record Route(String method, boolean open, Handler handler) {
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store = new Store();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Accounts.register(this);
        Shopping.register(this);
        Orders.register(this);
        Find.register(this);
        Stylist.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The in-memory data; lock it (synchronized (store)) while changing it from a test. */
    public Store store() {
        return store;
    }

    /** A path that needs a known token. */
    void on(String method, String path, Handler handler) {
        routes.put(path, new Route(method, false, handler));
    }

    /** A path that may be called without a token. */
    void open(String method, String path, Handler handler) {
        routes.put(path, new Route(method, true, handler));
    }

    static JsonObject ok(Object data) {
        return ok("成功", data);
    }

    static JsonObject ok(String des, Object data) {
        return Json.obj("code", 0, "des", des, "data", data);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILES)) {
                String name = path.substring(FILES.length());
                byte[] file;
                String type;
                synchronized (store) {
                    file = store.files.get(name);
                    type = store.fileTypes.get(name);
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type, file);
                }
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            Route route = routes.get(path);
            JsonObject reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = Json.obj("code", 1, "des", "没有这个接口: " + path, "data", new JsonObject());
            } else if (!route.method.equals(ex.getRequestMethod())) {
                status = 405;
                reply = Json.obj("code", 1, "des", path + " 只接受 " + route.method, "data", new JsonObject());
            } else {
                synchronized (store) {
                    reply = dispatch(route, ex, raw);
                }
            }
            send(ex, status, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(Route route, HttpExchange ex, byte[] raw) {
        try {
            String token = ex.getRequestHeaders().getFirst("authorization");
            JsonObject user = null;
            if (token != null && !token.isEmpty()) {
                user = store.users.get(store.tokens.get(token));
                if (user == null) {
                    throw new Fail(-1001, "登录已失效，请重新登录");
                }
            } else if (!route.open) {
                throw new Fail(-1001, "请先登录");
            }
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + port();
            }
            return route.handler.handle(new Call(body, user, token, host, contentType, raw));
        } catch (Fail f) {
            return Json.obj("code", f.code, "des", f.getMessage(), "data", new JsonObject());
        } catch (JsonParseException | IllegalStateException e) {
            return Json.obj("code", 1, "des", "请求格式错误: " + e.getMessage(), "data", new JsonObject());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server on the port given as the first argument (8080 if none). */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend server listening on http://127.0.0.1:" + server.port());
    }
}
