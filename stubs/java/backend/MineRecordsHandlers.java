// Stand-in for the app's gateway: more endpoints of the Mine tab (part "Mine tab"): the course-hour statement and
// other remaining hours, the evaluation and exchange messages, and the region list of the address form. Answers are
// computed from the request's user and the Store (sections "classHourRecords", "otherRemainCourses",
// "evaluateMessages", "exchangeMessages": userId → list; "addressDict"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MineRecordsHandlers {
    private MineRecordsHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/user/api/orders/consumeAndGain", MineRecordsHandlers::classHourRecords);
        s.route("kidsApi/orders/getOtherRemainCourseInfo", r -> ofUser(r, "otherRemainCourses"));
        s.route("kidsApi/messageCenter/evaluateMessageInfo", r -> page(r, ofUser(r, "evaluateMessages")));
        s.route("kidsApi/messageCenter/exchangeMessageInfo", r -> page(r, ofUser(r, "exchangeMessages")));
        s.route("kids/user/api/address/dict", r -> r.store.list("addressDict"));
    }

    /** The request's user's list in a section keyed by userId (empty when the user has none). */
    static JsonArray ofUser(Api.Request r, String section) throws Api.ApiError {
        String userId = r.user().get("userId").getAsString();
        JsonObject all = r.store.section(section);
        return all.has(userId) ? all.getAsJsonArray(userId) : new JsonArray();
    }

    /** How many of the user's items in a section (userId → list) are not yet flagged (e.g. "checked"). */
    static int notFlagged(Api.Request r, JsonObject user, String section, String flag) {
        JsonElement items = r.store.section(section).get(user.get("userId").getAsString());
        int n = 0;
        for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
            JsonElement f = e.getAsJsonObject().get(flag);
            n += f != null && f.getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    private static int intOf(JsonObject body, String key, int otherwise) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    /** Body page (from 1), size: {total, pageNo, pageSize, list} of the given items. */
    private static JsonObject page(Api.Request r, JsonArray all) {
        int page = Math.max(1, intOf(r.body(), "page", 1));
        int size = Math.max(1, intOf(r.body(), "size", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", all.size());
        bean.addProperty("pageNo", page);
        bean.addProperty("pageSize", size);
        bean.add("list", list);
        return bean;
    }

    private static long when(JsonObject record) {
        long time = record.has("time") ? record.get("time").getAsLong() : 0;
        return time != 0 ? time : record.get("startTime").getAsLong();
    }

    /** Body type (1 small-class tab, 2 AI tab), page, size: that tab's taken/gained entries, newest first. */
    static Object classHourRecords(Api.Request r) throws Api.ApiError {
        int tab = intOf(r.body(), "type", 1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : ofUser(r, "classHourRecords")) {
            if (intOf(e.getAsJsonObject(), "tab", 1) == tab) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                record.remove("tab");
                mine.add(record);
            }
        }
        mine.sort((a, b) -> Long.compare(when(b), when(a)));
        JsonArray sorted = new JsonArray();
        mine.forEach(sorted::add);
        return page(r, sorted);
    }
}
