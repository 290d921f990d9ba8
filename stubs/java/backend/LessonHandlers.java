// Stand-in for the app's gateway: the endpoints of the Lesson tab (issue "lesson": upcoming lessons by subject,
// finished lessons page by page, the user's subjects). Answers are computed from the request's user and the Store
// section "courses" (one entry a lesson: userId, subjectCode, finished, and the fields CourseTakenItem reads).
// Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LessonHandlers {
    private LessonHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/studying/api/course/waiting", r -> courses(r, false, r.bodyString("subjectCode")));
        s.route("kids/studying/api/course/finished", LessonHandlers::finished);
        s.route("kids/studying/api/course/subjects", LessonHandlers::subjects);
    }

    /** The user's lessons, finished or not, of one subject (all when the code is null or empty), by start time. */
    static JsonArray courses(Api.Request r, boolean finished, String subjectCode) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            boolean done = c.has("finished") && c.get("finished").getAsBoolean();
            boolean subjectOk = subjectCode == null || subjectCode.isEmpty() || subjectCode.equals(c.get("subjectCode").getAsString());
            if (c.get("userId").getAsLong() == userId && done == finished && subjectOk) {
                found.add(c);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(c -> c.get("startTime").getAsLong());
        found.sort(finished ? byStart.reversed() : byStart);
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /** One page (pageNum from 1, pageSize) of the user's finished lessons, latest first, with the total. */
    static Object finished(Api.Request r) throws Api.ApiError {
        JsonArray all = courses(r, true, r.bodyString("subjectCode"));
        JsonObject body = r.body();
        int page = body.has("pageNum") ? Math.max(1, body.get("pageNum").getAsInt()) : 1;
        int size = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", all.size());
        bean.add("list", list);
        return bean;
    }

    /** The subjects of the user's lessons, in the order first met. */
    static Object subjects(Api.Request r) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        Map<String, String> subjects = new LinkedHashMap<>();
        for (JsonElement e : r.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsLong() == userId) {
                subjects.putIfAbsent(c.get("subjectCode").getAsString(), c.get("subjectLabel").getAsString());
            }
        }
        JsonArray out = new JsonArray();
        subjects.forEach((code, label) -> {
            JsonObject s = new JsonObject();
            s.addProperty("subjectCode", code);
            s.addProperty("subjectLabel", label);
            out.add(s);
        });
        return out;
    }
}
