// Stand-in for the app's gateway (UrlConfig / KidsApiService host): the in-memory store of the local server,
// seeded from a small JSON data file (stubs/data/backend-seed.json). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Top-level sections of the seed file (users, systemConfigs, flickerAd, ...); handlers of each part read theirs. */
    private final JsonObject data;
    /** accessToken → user id. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    public Store(JsonObject seed) {
        this.data = seed.deepCopy();
        if (!data.has("users")) {
            data.add("users", new JsonArray());
        }
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("accessToken")) {
                tokens.put(u.get("accessToken").getAsString(), u.get("userId").getAsLong());
            }
        }
    }

    public static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A section of the store, created empty (as an object) on first use. */
    public synchronized JsonObject section(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            data.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** A list section of the store, created empty on first use. */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    public synchronized JsonElement get(String name) {
        return data.get(name);
    }

    public synchronized void put(String name, JsonElement value) {
        data.add(name, value);
    }

    public JsonArray users() {
        return list("users");
    }

    public synchronized JsonObject userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("account") && account.equals(u.get("account").getAsString())) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject userById(long id) {
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userId").getAsLong() == id) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        Long id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    /** Issues a new access token for the user (the old one stops working) and stores it on the user. */
    public synchronized String issueToken(JsonObject user) {
        if (user.has("accessToken")) {
            tokens.remove(user.get("accessToken").getAsString());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsLong());
        user.addProperty("accessToken", token);
        return token;
    }

    public synchronized void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public synchronized long nextId(String counter) {
        JsonObject ids = section("ids");
        long next = ids.has(counter) ? ids.get(counter).getAsLong() + 1 : 1000;
        for (JsonElement e : users()) { // "user" and "parentUser" ids start past those the users hold (userId, parentUserId)
            JsonElement held = e.getAsJsonObject().get(counter + "Id");
            next = held == null ? next : Math.max(next, held.getAsLong() + 1);
        }
        ids.addProperty(counter, next);
        return next;
    }
}
