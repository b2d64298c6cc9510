package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the social-insurance portal the app talks to (not the real server). It serves POST
 * {base}/port.htm by the form field "action" (trade code) with the JSON body in "json", answering
 * from the data file stubs/portal-data.json, whose content it keeps and changes in memory. GET
 * port.htm?action=13400&docId=..., the detail pages and the image URLs are served too.
 * Start: java -cp ... portal.PortalServer PORT [DATA_FILE]; the app's base URL is then
 * http://127.0.0.1:PORT/service (system property ebao.base.url).
 */
public class PortalServer {

    public static final String CONTEXT = "/service";

    /** One trade handler: answers a call, or null when the action is not its own. */
    public interface Trades {
        JsonObject answer(String action, Call call);
    }

    final JsonObject store;

    final Map<String, String> sessions = new HashMap<String, String>();

    /** The SMS codes "sent", by phone number; each is also printed on the console. */
    final Map<String, String> smsCodes = new HashMap<String, String>();

    private final Trades[] trades;

    private HttpServer server;

    public PortalServer(JsonObject store) {
        this.store = store;
        this.trades = new Trades[]{new AccountTrades(this), new HallTrades(this), new ConvenienceTrades(this)};
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String data = args.length > 1 ? args[1] : "stubs/portal-data.json";
        PortalServer portal = start(port, data);
        System.out.println("portal stand-in on http://127.0.0.1:" + portal.getPort() + CONTEXT);
    }

    /** Starts on the port (0 picks a free one), loading the data file. */
    public static PortalServer start(int port, String dataFile) throws IOException {
        Reader reader = new InputStreamReader(new java.io.FileInputStream(new File(dataFile)), "UTF-8");
        PortalServer portal = new PortalServer(JsonParser.parseReader(reader).getAsJsonObject());
        reader.close();
        portal.listen(port);
        return portal;
    }

    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply(exchange, 500, "text/plain", "error", null);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the phone, as a user would read it. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(CONTEXT)) {
            path = path.substring(CONTEXT.length());
        }
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            form.putAll(parseForm(readBody(exchange.getRequestBody())));
        }
        if (path.startsWith("/port.htm") && "POST".equals(exchange.getRequestMethod())) {
            Call call = new Call(this, form.get("action"), form.get("json"), sessionUser(exchange));
            JsonObject answer;
            synchronized (this) {
                answer = answer(call);
            }
            reply(exchange, 200, "application/json;charset=UTF-8", answer.toString(), call.newSession);
            return;
        }
        Pages.Page page = Pages.find(this, path, form);
        if (page == null) {
            reply(exchange, 404, "text/plain", "not found", null);
        } else {
            exchange.getResponseHeaders().set("Content-Type", page.type);
            exchange.sendResponseHeaders(200, page.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(page.body);
            out.close();
        }
    }

    JsonObject answer(Call call) {
        if (call.action == null) {
            return call.fail("1070", "访问参数有误");
        }
        for (Trades t : trades) {
            JsonObject answer = t.answer(call.action, call);
            if (answer != null) {
                return answer;
            }
        }
        return call.fail("1070", "访问参数有误");
    }

    private String sessionUser(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && "JSESSIONID".equals(kv[0])) {
                synchronized (this) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    /** Opens a session for the user id and returns its cookie value. */
    String openSession(String userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, userId);
        return id;
    }

    void closeSession(String userId) {
        sessions.values().removeAll(java.util.Collections.singleton(userId));
    }

    private static void reply(HttpExchange exchange, int status, String type, String body, String session)
            throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        if (session != null) {
            exchange.getResponseHeaders().set("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    /** A collection of the data file, e.g. "users". */
    JsonArray list(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }
}
