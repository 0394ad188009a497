package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What the stand-in server keeps: named lists of JSON records, first read from the seed files and,
 * when a store file is given, from what earlier runs saved there; every change is written back.
 */
public class Store {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final JsonObject root;
    private final File file;

    /** Reads the store file when there is one, else every *.json in the seed folder. */
    Store(File seedDir, File file) throws IOException {
        this.file = file;
        if (file != null && file.exists()) {
            root = read(file);
            return;
        }
        root = new JsonObject();
        File[] seeds = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            for (java.util.Map.Entry<String, JsonElement> e : read(seed).entrySet()) {
                if (root.has(e.getKey()) && e.getValue().isJsonArray()) {
                    root.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    root.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public synchronized JsonArray all(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(field) && value.equals(o.get(field).getAsString()))) found.add(o);
        }
        return found;
    }

    public synchronized JsonObject find(String name, String field, String value) {
        List<JsonObject> found = where(name, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record, giving it the next free numeric id when it has none. */
    public synchronized JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) {
            long max = 0;
            for (JsonElement e : all(name)) {
                try {
                    max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
                } catch (RuntimeException ignored) {
                }
            }
            o.addProperty("id", String.valueOf(max + 1));
        }
        all(name).add(o);
        save();
        return o;
    }

    public synchronized boolean remove(String name, String id) {
        JsonObject o = find(name, "id", id);
        boolean removed = o != null && all(name).remove(o);
        save();
        return removed;
    }

    /** A new login token for the account, kept until it logs out. */
    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("user", user.get("id").getAsString());
        add("sessions", session);
        return token;
    }

    public synchronized void logout(String token) {
        JsonObject session = find("sessions", "token", token);
        if (session != null) all("sessions").remove(session);
        save();
    }

    public synchronized JsonObject userByToken(String token) {
        JsonObject session = find("sessions", "token", token);
        return session == null ? null : find("users", "id", session.get("user").getAsString());
    }

    public synchronized void save() {
        if (file == null) return;
        try {
            Files.write(file.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
