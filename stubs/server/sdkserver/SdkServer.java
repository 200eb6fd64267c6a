/*
 * Stand-in for the SDK server (what base_url in igame/sdk_config.txt points at): a loopback HTTP
 * server answering the SDK's form POSTs with JSON {code: 200, ...} and serving tiny pay pages that
 * call the page's window.happyo bridge. Accounts, orders and the newest app version live in
 * memory. Every request is printed and kept in `requests`.
 * Run alone: java stubs/server/sdkserver/SdkServer.java [port]  (default: the base_url's port)
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {
    /** The newest app version the update check names. */
    public static volatile String latestVersion = System.getProperty("sdk.latestVersion", "1.0");
    /** Each request as "path param=value&...", in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final String base;
    private final Map<String, String> users = new HashMap<>();   // device/google id -> user id
    private final Map<String, Boolean> orders = new HashMap<>(); // order id -> verified
    private int nextUser = 1000, nextOrder = 10000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        start(port);
        System.out.println("SDK server stand-in on http://127.0.0.1:" + port + "/");
    }

    /** The port of base_url in src/main/assets/igame/sdk_config.txt. */
    public static int configuredPort() throws IOException {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/igame/sdk_config.txt")), "UTF-8");
        Matcher m = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(config);
        return m.find() ? Integer.parseInt(m.group(1)) : 8090;
    }

    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    private SdkServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(readAll(exchange), "UTF-8");
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> p = parse(body + "&" + (query == null ? "" : query));
        requests.add(path + " " + body);
        System.out.println("[sdk server] " + exchange.getRequestMethod() + " /" + path + " " + body);
        String reply;
        String type = "application/json";
        synchronized (this) {
            if (path.startsWith("page/")) {
                type = "text/html; charset=utf-8";
                reply = page(path.substring(5), p.get("orderID"));
            } else {
                reply = api(path, p);
            }
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply.startsWith("{\"code\":404") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String api(String path, Map<String, String> p) {
        switch (path) {
            case "init":
            case "event":
            case "role":
                return "{\"code\":200}";
            case "login":
                String userId = p.get("user_id");
                if (userId != null) {
                    return users.containsValue(userId) ? loggedIn(userId) : "{\"code\":410,\"msg\":\"unbound\"}";
                }
                String id = p.containsKey("google_id") ? "google:" + p.get("google_id")
                        : p.containsKey("device_id") ? "device:" + p.get("device_id") : null;
                if (id == null) {
                    return "{\"code\":400,\"msg\":\"no account id\"}";
                }
                if (!users.containsKey(id)) {
                    users.put(id, String.valueOf(++nextUser));
                }
                return loggedIn(users.get(id));
            case "payBefore":
                // products named web_* are paid on the web chooser page, others through billing
                String product = String.valueOf(p.get("product_id"));
                return product.startsWith("web_")
                        ? "{\"code\":200,\"getInfoType\":100,\"getInfo\":\"" + base + "page/chooser\"}"
                        : "{\"code\":200,\"getInfoType\":1}";
            case "createOrder":
                if (!users.containsValue(p.get("user_id"))) {
                    return "{\"code\":401,\"msg\":\"unknown user\"}";
                }
                String orderId = String.valueOf(++nextOrder);
                orders.put(orderId, false);
                String infoType = p.get("get_info_type");
                String page = "3".equals(infoType) || "4".equals(infoType) ? base + "page/order?orderID=" + orderId : "";
                return "{\"code\":200,\"orderID\":\"" + orderId + "\",\"getInfo\":\"" + page + "\"}";
            case "verify":
                // 2: verified now; 1: unknown or already verified
                String order = p.get("order_id");
                boolean fresh = Boolean.FALSE.equals(orders.get(order)) && p.get("purchase_order_id") != null;
                if (fresh) {
                    orders.put(order, true);
                }
                return "{\"code\":200,\"stateCode\":" + (fresh ? 2 : 1) + "}";
            case "update":
                return "{\"code\":200,\"version\":\"" + latestVersion + "\",\"url\":\"" + base + "download\"}";
            default:
                return "{\"code\":404,\"msg\":\"no such call\"}";
        }
    }

    private String loggedIn(String userId) {
        return "{\"code\":200,\"userId\":\"" + userId + "\",\"token\":\"t" + Long.toHexString(System.nanoTime()) + "\"}";
    }

    private String page(String name, String orderId) {
        String body;
        switch (name) {
            case "chooser":
                body = "<button onclick='happyo.pay(3)'>Web pay</button><button onclick='happyo.exit()'>Close</button>";
                break;
            case "order":
                body = "<p>Order " + orderId + "</p><button onclick='happyo.payResult(0)'>Pay</button>"
                        + "<button onclick='happyo.payResult(1)'>Fail</button><button onclick='happyo.exit()'>Close</button>";
                break;
            default:
                body = "<p>" + name + "</p>";
        }
        return "<html><body>" + body + "</body></html>";
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
