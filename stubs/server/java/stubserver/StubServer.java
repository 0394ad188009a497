package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had here: answers, on this machine's ports 80 and
 * 443, the calls the app makes to its hosts (pointed here by stubs/server/hosts), in the JSON shapes
 * the app reads, from a {@link Store} of what the app sent and the seed data in stubs/server/seed.
 * Settings: stub.ip (the address it listens on, where the hosts file points), stub.http.port,
 * stub.https.port, stub.seed, stub.store, stub.uploads, stub.tls.keystore.
 */
public class StubServer {
    /** The app's default host: its answers say code 1 on success, the other hosts 200. */
    static final String DEFAULT_HOST = "car.api.example";
    /** Each module of calls registers its paths; a new module adds its class here. */
    private static final String[] MODULES = {"stubserver.AccountApi", "stubserver.HomeApi",
            "stubserver.UploadApi", "stubserver.CarApi",
            "stubserver.CarlineApi",
            "stubserver.TrackApi", "stubserver.OilApi",
            "stubserver.InsApi", "stubserver.FinanceApi", "stubserver.ProviderApi",
            "stubserver.SocialApi",
            "stubserver.MallApi", "stubserver.ShopApi", "stubserver.HouseApi", "stubserver.MerchantApi"};

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    public Store store;
    private final File seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private HttpServer http;
    private HttpsServer https;

    StubServer(File seed, Store store) {
        this.seed = seed;
        this.store = store;
    }

    /** Starts a server on the ports and files the system properties name. */
    public static StubServer start() throws Exception {
        String store = System.getProperty("stub.store", "");
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed"));
        StubServer server = new StubServer(seed, new Store(seed, store.isEmpty() ? null : new File(store)));
        for (String module : MODULES) {
            Class.forName(module).getMethod("register", StubServer.class).invoke(null, server);
        }
        server.listen(Integer.getInteger("stub.http.port", 80), Integer.getInteger("stub.https.port", 443),
                new File(System.getProperty("stub.tls.keystore", "target/stub-tls.p12")));
        return server;
    }

    /** Forgets what the app sent: back to the seed data (the tests start each job from it). */
    public void reset() throws IOException {
        store = new Store(seed, null);
    }

    /** Registers a call by its path; "host/*" answers every path of that host. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** True while a request is being answered, so a driver can wait for the app's calls. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    void listen(int httpPort, int httpsPort, File keystore) throws Exception {
        InetAddress ip = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress(ip, httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(ip, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            Req req = new Req(this, ex.getRequestMethod(), host, path);
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                Multipart.parse(body, type, req);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Route route = routes.get(path);
            if (route == null) route = routes.get(host + "/*");
            log(req.method + " " + host + "/" + path + " " + req.params.keySet());
            if (route == null) {
                log("no such call: " + path);
                send(ex, 404, "{\"code\":404,\"msg\":\"no such call: " + path + "\"}");
                return;
            }
            Reply reply = route.handle(req);
            if (reply.raw != null) {
                send(ex, 200, reply.rawType, reply.raw);
                return;
            }
            boolean def = DEFAULT_HOST.equals(host);
            JsonObject out = reply.top != null ? reply.top.deepCopy() : new JsonObject();
            out.addProperty("code", reply.ok ? (def ? 1 : 200) : reply.failCode);
            out.addProperty("msg", reply.msg);
            if (reply.data != null) out.add("data", new Gson().toJsonTree(reply.data));
            send(ex, 200, out.toString());
        } catch (Exception e) {
            log("failed: " + e);
            send(ex, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
