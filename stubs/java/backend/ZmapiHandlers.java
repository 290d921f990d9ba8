// Stand-in for the gateway endpoints of the local courseware player (LocalZmlEngine, started by ZMApi.init when a
// class starts): the switch, the version check, and the player archive the version check points to. The players
// are the seed's "localPlayer" section, by appId: on (the switch), version, gray, files (path in the archive ->
// text). The archive is zipped from those files, so its MD5 is computed, not stored. Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZmapiHandlers {
    static final String BASE = "zma-stu-lesson/api/lesson/";

    private ZmapiHandlers() {
    }

    public static void register(StandInServer s) {
        s.route(BASE + "localPlayer", ZmapiHandlers::localPlayerSwitch);
        s.route(BASE + "local-player/check-update", ZmapiHandlers::checkUpdate);
        s.fileRoute(BASE + "local-player/archive", ZmapiHandlers::archive);
    }

    /** The seed's player of the request's appId; 404 when there is none. */
    private static JsonObject player(Api.Request r) throws Api.ApiError {
        String appId = r.query.get("appId");
        JsonElement p = appId == null ? null : r.store.section("localPlayer").get(appId);
        if (p == null || !p.isJsonObject()) {
            throw new Api.ApiError(Api.NOT_FOUND, "no local player for app " + appId);
        }
        return p.getAsJsonObject();
    }

    /** {localPlayer: whether the player of this app is switched on} for a signed-in user. */
    static Object localPlayerSwitch(Api.Request r) throws Api.ApiError {
        r.user();
        JsonObject answer = new JsonObject();
        answer.addProperty("localPlayer", player(r).get("on").getAsBoolean());
        return answer;
    }

    /** Whether resVersion is the current one, the current one and where its archive is, with its MD5 (upper hex). */
    static Object checkUpdate(Api.Request r) throws Api.ApiError {
        JsonObject p = player(r);
        String version = p.get("version").getAsString();
        JsonObject res = new JsonObject();
        res.addProperty("latestVersion", version.equals(r.query.get("resVersion")));
        res.addProperty("grayState", p.has("gray") && p.get("gray").getAsBoolean());
        res.addProperty("latestVersionValue", version);
        res.addProperty("downResUrl", "http://" + r.header("host") + "/" + BASE + "local-player/archive?appId="
                + r.query.get("appId") + "&version=" + version);
        res.addProperty("resMd5", md5(zip(p)));
        JsonObject answer = new JsonObject();
        answer.add("localPlayer", res);
        return answer;
    }

    /** The archive of the asked version, which must be the current one. */
    static Object archive(Api.Request r) throws Api.ApiError {
        JsonObject p = player(r);
        if (!p.get("version").getAsString().equals(r.query.get("version"))) {
            throw new Api.ApiError(Api.NOT_FOUND, "no archive of version " + r.query.get("version"));
        }
        return new Api.Bytes("application/zip", zip(p));
    }

    /** The player's files zipped in seed order with a fixed time, so the same files give the same bytes. */
    static byte[] zip(JsonObject player) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> f : player.getAsJsonObject("files").entrySet()) {
                ZipEntry entry = new ZipEntry(f.getKey());
                entry.setTime(0L);
                out.putNextEntry(entry);
                out.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
