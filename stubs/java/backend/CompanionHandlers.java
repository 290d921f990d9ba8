// Stand-in for the app's gateway: the study-companion and parents' college endpoints (issue "Study companion tab,
// trial-lesson tab and parents' college": AccompanyHostFragment's studying index, ParentClassListActivity's topics and
// each topic's paged classes). Answers are computed from the request and the Store (sections "studyTopics",
// "parentClassTopics", "parentClasses", "trialCourse"; a user's "classId", "admission" and "trialLesson"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CompanionHandlers {
    private static final int PAGE_SIZE = 10;

    private CompanionHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/data/report/studying/index", CompanionHandlers::studyingIndex);
        s.route("kids/studying/api/test/course/index", CompanionHandlers::trialCourseIndex);
        s.route("kids/record/lessons/api/parent/lesson/topic/more", r -> r.store.list("parentClassTopics"));
        s.route("kids/record/lessons/api/parent/college/product/more", CompanionHandlers::moreParentClasses);
    }

    /**
     * The signed-in user's companion home: whether a class is chosen ("classId" on the user), the admission letter
     * while unread ("admission"), and the topics the user studies (section "studyTopics" by userId; with query
     * "topicId", that topic alone).
     */
    static Object studyingIndex(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        long userId = user.get("userId").getAsLong();
        String topicId = r.query.get("topicId");
        JsonArray topics = new JsonArray();
        for (JsonElement e : r.store.list("studyTopics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsLong() == userId
                    && (topicId == null || topicId.equals(t.get("topicId").getAsString()))) {
                topics.add(t);
            }
        }
        JsonObject index = new JsonObject();
        index.addProperty("name", user.has("name") ? user.get("name").getAsString() : "");
        index.addProperty("hasSelectClass", user.has("classId"));
        index.addProperty("hasAdmission", user.has("admission"));
        if (user.has("admission")) {
            index.add("letterOfAdmission", user.get("admission"));
        }
        index.add("recentlyTopic", topics);
        return index;
    }

    /**
     * The trial-course tab: the course page's address for everyone; for a signed-in user, the trial lesson booked
     * ("trialLesson" on the user: recordState 1 booked, 2 has a lesson) or recordState 0 when none.
     */
    static Object trialCourseIndex(Api.Request r) {
        JsonObject user = r.userOrNull();
        JsonObject index = user != null && user.has("trialLesson") ? user.getAsJsonObject("trialLesson").deepCopy() : new JsonObject();
        index.addProperty("login", user != null);
        if (!index.has("recordState")) {
            index.addProperty("recordState", 0);
        }
        JsonElement url = r.store.section("trialCourse").get("courseSystemUrl");
        index.addProperty("courseSystemUrl", url == null ? "" : url.getAsString());
        return index;
    }

    /** Body: topicId, page (from 1). Answer: {currentPage, totalCount, list} of that topic's classes, ten a page. */
    static Object moreParentClasses(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        if (!body.has("topicId")) {
            throw new Api.ApiError(Api.BAD_REQUEST, "topicId missing");
        }
        long topicId = body.get("topicId").getAsLong();
        int page = body.has("page") ? Math.max(1, body.get("page").getAsInt()) : 1;
        JsonArray all = new JsonArray();
        for (JsonElement e : r.store.list("parentClasses")) {
            if (e.getAsJsonObject().get("topicId").getAsLong() == topicId) {
                all.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && list.size() < PAGE_SIZE; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("currentPage", page);
        answer.addProperty("totalCount", all.size());
        answer.add("list", list);
        return answer;
    }
}
