// Stand-in for the app's gateway: the endpoints of the Lesson tab (part "lesson": upcoming lessons by subject,
// finished lessons page by page and one by id, the user's subjects). Answers are computed from the request's user and the Store
// section "courses" (one entry a lesson: userId, subjectCode, finished, and the fields CourseTakenItem reads); the test
// centre from the user's grade in "gradeSubjects" and the placement tests done in "preTestsDone" (userId → subject codes),
// a test's page for a subject of the user's grade (a grade not in "gradeSubjects" is first confirmed by the user);
// after-class material from "consolidations" (what was viewed kept in "consolidationViews"), stage evaluations from
// "stageEvaluations", a lesson's practice items from "practiceCenter" and its video topic from "topicLessons".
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
        s.route("kids/studying/api/course/finished/single", LessonHandlers::finishedOne);
        s.route("kids/studying/api/preTest/center", LessonHandlers::preTestCenter);
        s.route("kids/studying/api/preTest/check", LessonHandlers::preTestCheck);
        s.route("kids/studying/api/preTest/confirm/grade", LessonHandlers::confirmPreTestGrade);
        s.route("kids/user/api/student/grade/kids/dict", r -> r.store.list("gradeSubjects"));
        s.route("kids/studying/api/course/consolidate/material", LessonHandlers::consolidateMaterial);
        s.route("kids/studying/api/course/consolidate/update", LessonHandlers::consolidateViewed);
        s.route("kids/evaluation/app/stage/queryList4App", LessonHandlers::stageEvaluations);
        s.route("kids/evaluation/app/stage/querySingle4App", LessonHandlers::stageEvaluation);
        s.route("kids/evaluation/v1.0.0/homework/center", LessonHandlers::homeworkCenter);
        s.route("kids/community/video/topic/lesson/query", LessonHandlers::topicLesson);
    }

    /** The user's lesson (finished or not) of that id; not found for another user's lesson. */
    static JsonObject ownLesson(Api.Request r, String lessonId) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        for (JsonElement e : r.store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsLong() == userId && c.get("lessonId").getAsString().equals(lessonId)) {
                return c;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
    }

    /** The after-class video and notes of one of the user's lessons (body lessonId, contentId). */
    static Object consolidateMaterial(Api.Request r) throws Api.ApiError {
        ownLesson(r, String.valueOf(r.bodyString("lessonId")));
        for (JsonElement e : r.store.list("consolidations")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("lessonId").getAsString().equals(r.bodyString("lessonId"))
                    && m.get("contentId").getAsString().equals(r.bodyString("contentId"))) {
                JsonObject out = new JsonObject();
                out.add("videoUrl", m.get("videoUrl"));
                out.add("noteImages", m.get("noteImages"));
                return out;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "暂无课后巩固内容");
    }

    /** Records that the user viewed the video (type 1) or the notes (type 2) of a lesson. */
    static Object consolidateViewed(Api.Request r) throws Api.ApiError {
        JsonObject lesson = ownLesson(r, String.valueOf(r.bodyString("lessonId")));
        String type = r.bodyString("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "type 只能是 1 或 2");
        }
        JsonObject views = r.store.section("consolidationViews");
        String key = lesson.get("lessonId").getAsString();
        JsonArray types = views.has(key) ? views.getAsJsonArray(key) : new JsonArray();
        types.add(Integer.parseInt(type));
        views.add(key, types);
        return true;
    }

    /** One page (pageIndex from 1, pageSize) of the user's stage evaluations, newest first, with the total. */
    static Object stageEvaluations(Api.Request r) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : r.store.list("stageEvaluations")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        JsonObject body = r.body();
        int page = body.has("pageIndex") ? Math.max(1, body.get("pageIndex").getAsInt()) : 1;
        int size = body.has("pageSize") ? Math.max(1, body.get("pageSize").getAsInt()) : 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", mine.size());
        bean.add("list", list);
        return bean;
    }

    /** One stage evaluation of the user (query id). */
    static Object stageEvaluation(Api.Request r) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        for (JsonElement e : r.store.list("stageEvaluations")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userId").getAsLong() == userId && s.get("id").getAsString().equals(r.query.get("id"))) {
                return s;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "测评不存在");
    }

    /** The practice items of one of the user's lessons (query lessonId). */
    static Object homeworkCenter(Api.Request r) throws Api.ApiError {
        String id = ownLesson(r, r.query.get("lessonId")).get("lessonId").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("practiceCenter")) {
            if (e.getAsJsonObject().get("lessonId").getAsString().equals(id)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The video topic of one of the user's lessons (query lessonId); topicId null when it has none. */
    static Object topicLesson(Api.Request r) throws Api.ApiError {
        JsonObject lesson = ownLesson(r, r.query.get("lessonId"));
        JsonObject out = new JsonObject();
        out.add("topicId", r.store.section("topicLessons").get(lesson.get("lessonId").getAsString()));
        out.add("lessonId", lesson.get("lessonId"));
        return out;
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

    /** One finished lesson of the user (query lessonId); another user's or an unfinished lesson is not found. */
    static Object finishedOne(Api.Request r) throws Api.ApiError {
        String id = r.query.get("lessonId");
        for (JsonElement e : courses(r, true, null)) {
            if (e.getAsJsonObject().get("lessonId").getAsString().equals(id)) {
                return e;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
    }

    /** The test centre of the user: one placement test a subject of the user's grade, marked when done. */
    static Object preTestCenter(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String grade = user.has("gradeCode") ? user.get("gradeCode").getAsString() : "";
        JsonElement done = r.store.section("preTestsDone").get(user.get("userId").getAsString());
        JsonArray banners = new JsonArray();
        String gradeLabel = "";
        for (JsonElement e : r.store.list("gradeSubjects")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("code").getAsString().equals(grade)) {
                continue;
            }
            gradeLabel = g.get("label").getAsString();
            for (JsonElement s : g.getAsJsonArray("subjects")) {
                JsonObject subject = s.getAsJsonObject();
                JsonObject banner = new JsonObject();
                banner.addProperty("subjectCode", subject.get("code").getAsString());
                banner.addProperty("title", subject.get("label").getAsString());
                banner.addProperty("iconWord", subject.get("label").getAsString().substring(0, 1));
                banner.addProperty("completed", done != null && done.getAsJsonArray().contains(subject.get("code")));
                banners.add(banner);
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("title", user.get("name").getAsString());
        header.addProperty("remarks", gradeLabel);
        JsonObject center = new JsonObject();
        center.add("header", header);
        center.add("banners", banners);
        center.addProperty("gradeConfirmed", grade(r, grade) != null);
        return center;
    }

    /** The grade of "gradeSubjects" with this code, or null. */
    private static JsonObject grade(Api.Request r, String code) {
        for (JsonElement e : r.store.list("gradeSubjects")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A test's page when the grade has the subject, else the grade's subjects; the grade is confirmed either way. */
    private static JsonObject preTestOf(JsonObject grade, String subjectCode) {
        JsonObject out = new JsonObject();
        out.addProperty("gradeConfirmed", true);
        for (JsonElement s : grade.getAsJsonArray("subjects")) {
            if (s.getAsJsonObject().get("code").getAsString().equals(subjectCode)) {
                out.addProperty("preTestUrl", "https://kids-h5.example/preTest?subjectCode=" + subjectCode);
                return out;
            }
        }
        out.add("subjects", grade.getAsJsonArray("subjects"));
        return out;
    }

    /** Body subjectCode: the placement test of the user's grade; gradeConfirmed false while the grade is not one known. */
    static Object preTestCheck(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject grade = grade(r, user.has("gradeCode") ? user.get("gradeCode").getAsString() : "");
        if (grade == null) {
            JsonObject out = new JsonObject();
            out.addProperty("gradeConfirmed", false);
            return out;
        }
        return preTestOf(grade, r.bodyString("subjectCode"));
    }

    /** Body gradeCode, subjectCode: the user's grade is set to the one confirmed, then as the check. */
    static Object confirmPreTestGrade(Api.Request r) throws Api.ApiError {
        JsonObject grade = grade(r, r.bodyString("gradeCode"));
        if (grade == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择年级");
        }
        r.user().add("gradeCode", grade.get("code"));
        return preTestOf(grade, r.bodyString("subjectCode"));
    }
}
