package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's own server (the four API bases /m/api/, /order/api/, /pay/api/,
 * /shop/api/) and for the outside AI service (/oauth/2.0/token, /rest/2.0/ocr/v1/bankcard), on
 * the JDK's HTTP server, loopback only. State lives in memory ({@link State}), seeded from the
 * class path resource /server/seed.json. Images it lists are served from /img/, pages from /page/.
 *
 * Routes are registered by the XxxRoutes classes: {@code s.post("/m/api/login", req -> ...)}.
 * A handler returns a bean shape (see {@link Res}) that goes out as JSON, or a {@link Res.Raw}.
 * Requests are handled one at a time under the state's lock.
 */
public final class AppServer {

    /** One route handler. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    /** path -> (method or "*" -> handler) */
    private final Map<String, Map<String, Handler>> routes = new LinkedHashMap<>();
    private String baseUrl;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        state = State.load(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        PayRoutes.register(this);
        WalletRoutes.register(this);
        EarningsRoutes.register(this);
        MerchantRoutes.register(this);
        PromotionRoutes.register(this);
        RestRoutes.register(this);
        AiRoutes.register(this);
        ImageRoutes.register(this);
        http.createContext("/", this::dispatch);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static AppServer start(int port) {
        try {
            AppServer server = new AppServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public State getState() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    /** Any method. */
    public void any(String path, Handler handler) {
        route("*", path, handler);
    }

    private void route(String method, String path, Handler handler) {
        Map<String, Handler> byMethod = routes.computeIfAbsent(path, k -> new LinkedHashMap<>());
        if (byMethod.put(method, handler) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }

    /** A handler for a path prefix, e.g. "/img/" (the longest registered prefix wins). */
    public void prefix(String pathPrefix, Handler handler) {
        route("PREFIX", pathPrefix, handler);
    }

    /**
     * The absolute URL of an image this server serves, e.g. img("shop_1") -> base/img/shop_1.png,
     * or of a page, e.g. img("credit_guide.html") -> base/page/credit_guide.html.
     */
    public String img(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        if (name.startsWith("http://") || name.startsWith("https://")) {
            return name;
        }
        if (name.startsWith("/")) {
            return baseUrl + name;
        }
        if (name.endsWith(".html")) {
            return baseUrl + "/page/" + name;
        }
        return baseUrl + "/img/" + name + ".png";
    }

    private Handler find(String method, String path) {
        Map<String, Handler> byMethod = routes.get(path);
        if (byMethod != null) {
            Handler h = byMethod.get(method);
            if (h == null) {
                h = byMethod.get("*");
            }
            return h;
        }
        String best = null;
        for (Map.Entry<String, Map<String, Handler>> e : routes.entrySet()) {
            if (e.getValue().containsKey("PREFIX") && path.startsWith(e.getKey())
                    && (best == null || e.getKey().length() > best.length())) {
                best = e.getKey();
            }
        }
        return best == null ? null : routes.get(best).get("PREFIX");
    }

    private boolean knownPath(String path) {
        return routes.containsKey(path);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Handler handler = find(method, path);
            if (handler == null) {
                log(method, path, knownPath(path) ? 405 : 404);
                send(ex, knownPath(path) ? 405 : 404, "text/plain; charset=utf-8",
                        (knownPath(path) ? "method not allowed" : "not found").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.parse(ex, this);
            Object out;
            synchronized (state) {
                try {
                    out = handler.handle(req);
                } catch (ApiException e) {
                    out = Res.fail(e.code, e.getMessage());
                }
            }
            if (out instanceof Res.Raw) {
                Res.Raw raw = (Res.Raw) out;
                send(ex, raw.status, raw.contentType, raw.body);
            } else {
                byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            }
            log(method, path, 200);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void log(String method, String path, int status) {
        if (Boolean.getBoolean("server.quiet")) {
            return;
        }
        System.out.println("[server] " + method + " " + path + " " + status);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Starts the server alone: port from args[0] (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer server = start(port);
        System.out.println("server running at " + server.getBaseUrl()
                + "  (app bases: /m/api/ /order/api/ /pay/api/ /shop/api/, AI service: /oauth/2.0/token)");
        Thread.currentThread().join();
    }
}
