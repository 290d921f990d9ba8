// Stand-in for the media services' gateway (part "media"): the token for uploading a lesson's media log and the object store it names
// (UploadHelper, /gateway/avs-record-playback/v1/log/getUploadToken), and the engine's status config per environment. The form's signature is checked the
// way the client computes it; the answer names where the log goes, made from the request. Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaHandlers {
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)");

    private static final String LOG_BUCKET = "media-logs";

    private MediaHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("gateway/avs-record-playback/v1/log/getUploadToken", MediaHandlers::logUploadToken);
        s.route("setting/sdk/config/avs-android.json", MediaHandlers::statusConfig);
        s.route(LOG_BUCKET + "/avs/{lesson}/{channel}/{name}", MediaHandlers::putLog);
    }

    /**
     * The media engine's status config (ZMMediaStatusConfigHelper), bare: the seed's "mediaStatusConfig" entry of the
     * environment the config host names (fat/uat/pro.config-service...), stamped with the version asked for.
     */
    static Object statusConfig(Api.Request request) throws Api.ApiError {
        String host = request.header("x-original-host");
        String env = host == null ? "" : host.substring(0, host.indexOf('.') < 0 ? host.length() : host.indexOf('.'));
        JsonElement config = request.store.section("mediaStatusConfig").get(env);
        if (config == null || !config.isJsonObject() || request.query.get("version") == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "no media config for " + host);
        }
        JsonObject answer = config.getAsJsonObject().deepCopy();
        answer.addProperty("version", request.query.get("version"));
        return new Api.Raw(answer);
    }

    /** The fields of a multipart/form-data body. */
    static Map<String, String> formFields(String body) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = PART.matcher(body);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object logUploadToken(Api.Request request) throws Api.ApiError {
        Map<String, String> f = formFields(request.rawBody);
        String lessonUid = f.getOrDefault("lessonUid", "");
        String channel = f.get("channel");
        String uid = f.get("uid");
        if (channel == null || uid == null || !"android".equals(f.get("device"))) {
            throw new Api.ApiError(Api.BAD_REQUEST, "lessonUid, channel, device and uid are required");
        }
        String expected = md5(lessonUid + "&" + channel + "&android&" + uid + "&YOUR_SIGN_KEY");
        if (!expected.equals(f.get("token"))) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad token");
        }
        String host = request.header("host");
        JsonObject data = new JsonObject();
        data.addProperty("endpoint", "http://" + (host == null ? "127.0.0.1" : host));
        data.addProperty("bucket", LOG_BUCKET);
        data.addProperty("fileKey", "avs/" + (lessonUid.isEmpty() ? "no-lesson" : lessonUid) + "/" + channel + "/" + uid + ".log");
        data.addProperty("accessKeyId", "sts-" + uid);
        data.addProperty("accessKeySecret", md5("secret&" + uid + "&" + lessonUid));
        data.addProperty("securityToken", md5("token&" + expected));
        return data;
    }

    /** The object store's PutObject of a log file under the key a token named: keeps its key and size in "mediaLogs". */
    static Object putLog(Api.Request request) throws Api.ApiError {
        if (!"PUT".equals(request.method) || request.rawBody.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "empty object");
        }
        JsonObject log = new JsonObject();
        log.addProperty("key", "avs/" + request.query.get("lesson") + "/" + request.query.get("channel") + "/" + request.query.get("name"));
        log.addProperty("size", Integer.parseInt(request.header("content-length")));
        synchronized (request.store) { // tests read the list while other uploads come in
            request.store.list("mediaLogs").add(log);
        }
        return new Api.Raw(new JsonObject());
    }
}
