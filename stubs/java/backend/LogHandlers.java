// Stand-in for the tracker server's log-back (ZMLoganManager, ZMSendLogRunnable; job B3): the config file
// log-back-<appId>-android.json (from the Store's section "logBack": appId -> {log_back_enable, user_ids}), the check
// that asks a device for the log of a day (today's, until the device has sent it), and the upload of that log, kept in
// the Store's list "logUploads". Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogHandlers {
    private static final Pattern CONFIG_FILE = Pattern.compile("log-back-(.+)-android\\.json");
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private LogHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("tracker/logan/config/{file}", LogHandlers::config);
        s.route("tracker/logan/check", LogHandlers::check);
        s.route("tracker/logan/upload", LogHandlers::upload);
    }

    /** The log-back config of the app named in the file name, bare. */
    static Object config(Api.Request r) throws Api.ApiError {
        Matcher m = CONFIG_FILE.matcher(String.valueOf(r.query.get("file")));
        JsonElement config = m.matches() ? r.store.section("logBack").get(m.group(1)) : null;
        if (config == null || !config.isJsonObject()) {
            throw new Api.ApiError(Api.NOT_FOUND, "no log-back config " + r.query.get("file"));
        }
        return new Api.Raw(config.getAsJsonObject());
    }

    /** Code "1" with today's start as pullDate while this device of this app has sent no log of today; else "0". */
    static Object check(Api.Request r) throws Api.ApiError {
        String appId = r.bodyString("appId");
        String deviceId = r.bodyString("deviceId");
        if (appId == null || deviceId == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "appId and deviceId are needed");
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String today = String.format("%tF", day);
        int sent = 0;
        synchronized (r.store) {
            for (JsonElement e : r.store.list("logUploads")) {
                JsonObject u = e.getAsJsonObject();
                if (appId.equals(str(u, "appId")) && deviceId.equals(str(u, "deviceId"))) {
                    sent++;
                    if (today.equals(str(u, "date"))) {
                        return checkAnswer("0", null);
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pullDate", day.getTimeInMillis());
        data.addProperty("appId", appId);
        data.addProperty("deviceId", deviceId);
        data.addProperty("bizId", String.valueOf(sent + 1));
        return checkAnswer("1", data);
    }

    /** Keeps the multipart upload: its "content" fields, the file part's name and its lines. */
    static Object upload(Api.Request r) throws Api.ApiError {
        String type = r.header("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new Api.ApiError(Api.BAD_REQUEST, "not a multipart upload");
        }
        JsonObject kept = null;
        String fileName = null;
        String fileBody = null;
        for (String part : r.rawBody.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher m = PART.matcher(part.substring(0, split));
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            if (!m.find()) {
                continue;
            }
            if ("content".equals(m.group(1))) {
                kept = JsonParser.parseString(value).getAsJsonObject();
            } else if (m.group(2) != null) {
                fileName = m.group(2);
                fileBody = value;
            }
        }
        if (kept == null || fileName == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "content and a log file are needed");
        }
        kept.addProperty("fileName", fileName);
        kept.addProperty("log", fileBody);
        synchronized (r.store) {
            r.store.list("logUploads").add(kept);
        }
        return kept.get("date");
    }

    private static Object checkAnswer(String code, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        return new Api.Raw(o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
