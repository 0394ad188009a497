package stubserver;

import java.util.HashMap;
import java.util.Map;

/** One request to the stand-in server: host, path, and its query, form or multipart fields. */
public class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    final StubServer server;

    Req(StubServer server, String method, String host, String path) {
        this.server = server;
        this.method = method;
        this.host = host;
        this.path = path;
    }

    public String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(p(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The account behind the request's login token, or null when the token is unknown. */
    public com.google.gson.JsonObject user() {
        return server.store.userByToken(p("token"));
    }
}
