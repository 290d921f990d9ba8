// Stand-in for the app's gateway: the study-companion and parents' college endpoints (part "Study companion tab,
// trial-lesson tab and parents' college": AccompanyHostFragment's studying index, ParentClassListActivity's topics and
// each topic's paged classes; topic filter, achievements, admission letter, trial lessons and their monitoring,
// courseware preview and its rewards; watch history, class detail, share and the parent questionnaire). Answers are
// computed from the request and the Store (sections "studyTopics", "topicAchievements", "parentClassTopics",
// "parentClasses", "parentClassProducts", "parentViewHistory", "parentEvaluation" (its options each naming a parent
// type), "parentEvaluationAnswers", "parentEvaluations" (the type worked out once all is answered), "parentTypes",
// "classroomLessons" (a lesson's members when it has no list of its own),
// "trialCourse", "trialLessons", "previewCoursewares", "previewRewardStrategy", "previewRewards", "previewProgress",
// "fractionTasks", "fractionTaskNames"; a user's "classId",
// "admission" and "trialLesson"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class CompanionHandlers {
    private static final int PAGE_SIZE = 10;

    private CompanionHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/data/report/studying/index", CompanionHandlers::studyingIndex);
        s.route("kids/studying/api/test/course/index", CompanionHandlers::trialCourseIndex);
        s.route("kids/record/lessons/api/parent/lesson/topic/more", CompanionHandlers::parentClassTopics);
        s.route("kids/record/lessons/api/parent/college/product/more", CompanionHandlers::moreParentClasses);
        s.route("kids/studying/api/studying/index", CompanionHandlers::accompanyInfo);
        s.route("kids/studying/api/studying/letterOfAdmission/read/{id}", CompanionHandlers::readAdmission);
        s.route("kids/data/report/studying/listTopics", CompanionHandlers::listReportTopics);
        s.route("kids/data/report/studying/getTopicList", CompanionHandlers::topicList);
        s.route("kids/data/report/studying/achievements", CompanionHandlers::achievements);
        s.route("kids/data/report/studying/viewedAchievement", CompanionHandlers::viewedAchievement);
        s.route("kids/record/lessons/api/parent/lesson/product/view/history", CompanionHandlers::viewHistory);
        s.route("kids/record/lessons/api/parent/lesson/product/detail", CompanionHandlers::productDetail);
        s.route("kids/record/lessons/api/parent/lesson/product/share", CompanionHandlers::productShare);
        s.route("kids/record/lessons/api/parent/lesson/video/close", CompanionHandlers::closeVideo);
        s.route("kids/record/lessons/api/parent/college/evaluation/check", CompanionHandlers::evaluationCheck);
        s.route("kids/record/lessons/api/parent/college/evaluation/content", CompanionHandlers::evaluationContent);
        s.route("kids/record/lessons/api/parent/college/evaluation/submit", CompanionHandlers::evaluationSubmit);
        s.route("kids/studying/api/test/course/records", CompanionHandlers::trialLessonRecords);
        s.route("kids/studying/api/test/course/detail", CompanionHandlers::trialLessonDetail);
        s.route("kidsApi/studying/lessonState", CompanionHandlers::lessonState);
        s.route("kids/lessons/api/lesson/beforeParentMonitorLesson", CompanionHandlers::beforeMonitor);
        s.route("kids/lessons/api/lesson/getClassroomMembersInfo", CompanionHandlers::classroomMembers);
        s.route("kids/evaluation/preview/getLocalCsware", CompanionHandlers::previewCourseware);
        s.route("kids/stu/data/courseWareReward/v1/getRewardStrategy", r -> r.store.section("previewRewardStrategy"));
        s.route("kids/stu/data/preCourseWare/v1/findPreviewRewards", CompanionHandlers::findPreviewRewards);
        s.route("kids/stu/data/preCourseWare/v1/saveCourseWareReward", CompanionHandlers::saveCourseWareReward);
        s.route("kidsApi/previewCourseware/updateProgress", CompanionHandlers::updatePreviewProgress);
        s.route("kids/data/report/studying/taskTab", CompanionHandlers::taskTabs);
        s.route("kids/data/report/studying/taskDetail", CompanionHandlers::taskDetail);
    }

    /** The user's tasks of a topic (section "fractionTasks" by userId and topicId; "done" when finished). */
    private static JsonArray tasksOf(Api.Request r, String topicId) throws Api.ApiError {
        JsonArray out = new JsonArray();
        for (JsonElement e : ofUser(r, "fractionTasks", userId(r.user()))) {
            if (e.getAsJsonObject().get("topicId").getAsString().equals(topicId)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Query topicId: one tab per task type the topic has (names: section "fractionTaskNames"), marked while undone. */
    static Object taskTabs(Api.Request r) throws Api.ApiError {
        java.util.Map<Integer, JsonObject> tabs = new java.util.TreeMap<>();
        for (JsonElement e : tasksOf(r, r.query.get("topicId"))) {
            JsonObject task = e.getAsJsonObject();
            int type = task.get("type").getAsInt();
            JsonObject tab = tabs.computeIfAbsent(type, t -> {
                JsonObject o = new JsonObject();
                o.addProperty("type", t);
                o.addProperty("taskName", str(r.store.section("fractionTaskNames"), String.valueOf(t)));
                o.addProperty("status", false);
                return o;
            });
            if (!task.get("done").getAsBoolean()) {
                tab.addProperty("status", true);
            }
        }
        JsonArray out = new JsonArray();
        tabs.values().forEach(out::add);
        return out;
    }

    /** Body: topicId, type. The undone tasks of that type; when none is left, the done ones as recommendations. */
    static Object taskDetail(Api.Request r) throws Api.ApiError {
        String type = r.bodyString("type");
        if (r.bodyString("topicId") == null || type == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "topicId or type missing");
        }
        JsonArray current = new JsonArray();
        JsonArray done = new JsonArray();
        for (JsonElement e : tasksOf(r, r.bodyString("topicId"))) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("type").getAsString().equals(type)) {
                JsonObject item = task.deepCopy();
                item.remove("userId");
                item.remove("topicId");
                item.remove("done");
                (task.get("done").getAsBoolean() ? done : current).add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("currentTask", current);
        answer.add("recommendTask", current.size() == 0 ? done : new JsonArray());
        return answer;
    }

    private static long userId(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The entries of a list section whose "userId" is the given user. */
    private static JsonArray ofUser(Api.Request r, String section, long userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list(section)) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                out.add(e);
            }
        }
        return out;
    }

    /** The first entry of a list section whose key has the given value (compared as text), or null. */
    private static JsonObject find(Api.Request r, String section, String key, String value) {
        for (JsonElement e : r.store.list(section)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The companion container's state (AccompanyInfo): class chosen, admission letter to show while unread. */
    static Object accompanyInfo(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject info = new JsonObject();
        info.addProperty("name", user.has("name") ? user.get("name").getAsString() : "");
        info.addProperty("isAlreadySelected", user.has("classId"));
        info.addProperty("isShowAdmission", user.has("admission"));
        if (user.has("admission")) {
            info.add("letterOfAdmission", user.get("admission"));
        }
        return info;
    }

    /** Marks the user's admission letter {id} read: it is no longer shown. Another id is not the user's letter. */
    static Object readAdmission(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject letter = user.has("admission") ? user.getAsJsonObject("admission") : null;
        if (letter == null || !String.valueOf(letter.get("id").getAsLong()).equals(r.query.get("id"))) {
            throw new Api.ApiError(Api.NOT_FOUND, "录取通知书不存在");
        }
        user.remove("admission");
        return true;
    }

    /** The user's topics as Topic beans; with subjectCode, that subject's alone. */
    private static JsonArray topicsOf(Api.Request r, long userId, String subjectCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ofUser(r, "studyTopics", userId)) {
            JsonObject t = e.getAsJsonObject();
            if (subjectCode == null || subjectCode.equals(str(t, "subjectCode"))) {
                JsonObject topic = new JsonObject();
                for (String k : new String[] {"topicId", "topicName", "subjectCode", "subjectName", "image"}) {
                    if (t.has(k)) {
                        topic.add(k, t.get(k));
                    }
                }
                out.add(topic);
            }
        }
        return out;
    }

    /** The user's topics grouped by subject, in the order the subjects first appear. */
    static Object listReportTopics(Api.Request r) throws Api.ApiError {
        java.util.Map<String, JsonObject> subjects = new java.util.LinkedHashMap<>();
        for (JsonElement e : topicsOf(r, userId(r.user()), null)) {
            JsonObject t = e.getAsJsonObject();
            JsonObject subject = subjects.computeIfAbsent(str(t, "subjectCode"), code -> {
                JsonObject o = new JsonObject();
                o.addProperty("subjectCode", code);
                o.addProperty("subjectName", str(t, "subjectName"));
                o.add("children", new JsonArray());
                return o;
            });
            subject.getAsJsonArray("children").add(t);
        }
        JsonArray out = new JsonArray();
        for (JsonObject subject : subjects.values()) {
            subject.addProperty("topicNum", String.valueOf(subject.getAsJsonArray("children").size()));
            out.add(subject);
        }
        return out;
    }

    static Object topicList(Api.Request r) throws Api.ApiError {
        String code = r.query.get("subjectCode");
        if (code == null || code.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "subjectCode missing");
        }
        return topicsOf(r, userId(r.user()), code);
    }

    /** The user's achievements of a topic (section "topicAchievements" by userId and topicId). */
    static Object achievements(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        String topicId = r.query.get("topicId");
        for (JsonElement e : ofUser(r, "topicAchievements", userId)) {
            if (e.getAsJsonObject().get("topicId").getAsString().equals(topicId)) {
                return e;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("topicId", topicId == null ? 0 : Long.parseLong(topicId));
        return none;
    }

    /** Body: topicId, resultTypes. The achievements of those types are seen: they show no more. */
    static Object viewedAchievement(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        JsonObject body = r.body();
        if (!body.has("topicId") || !body.has("resultTypes")) {
            throw new Api.ApiError(Api.BAD_REQUEST, "topicId or resultTypes missing");
        }
        java.util.Set<Integer> types = new java.util.HashSet<>();
        for (JsonElement t : body.getAsJsonArray("resultTypes")) {
            types.add(t.getAsInt());
        }
        boolean changed = false;
        for (JsonElement e : ofUser(r, "topicAchievements", userId)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("topicId").getAsLong() != body.get("topicId").getAsLong()) {
                continue;
            }
            java.util.List<JsonObject> items = new java.util.ArrayList<>();
            if (a.has("testComment")) {
                items.add(a.getAsJsonObject("testComment"));
            }
            if (a.has("inClassBehave")) {
                for (JsonElement b : a.getAsJsonArray("inClassBehave")) {
                    items.add(b.getAsJsonObject());
                }
            }
            for (JsonObject item : items) {
                if (types.contains(item.get("type").getAsInt())) {
                    item.addProperty("showStatus", false);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** One page (ten) of a list, as {currentPage, totalCount, list}. */
    private static JsonObject page(JsonArray all, int page) {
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

    /** The classes the user watched (section "parentViewHistory", latest first), paged by body "page". */
    static Object viewHistory(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        JsonObject body = r.body();
        int page = body.has("page") ? Math.max(1, body.get("page").getAsInt()) : 1;
        JsonArray watched = ofUser(r, "parentViewHistory", userId);
        JsonArray all = new JsonArray();
        for (int i = watched.size() - 1; i >= 0; i--) {
            JsonObject item = find(r, "parentClasses", "productId", str(watched.get(i).getAsJsonObject(), "productId"));
            if (item != null) {
                all.add(item);
            }
        }
        return page(all, page);
    }

    /** Body: productId. The class's detail (section "parentClassProducts") with the video the user last closed. */
    static Object productDetail(Api.Request r) throws Api.ApiError {
        String productId = r.bodyString("productId");
        JsonObject product = find(r, "parentClassProducts", "productId", productId);
        if (product == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        JsonObject detail = product.deepCopy();
        JsonObject user = r.userOrNull();
        if (user != null) {
            for (JsonElement e : ofUser(r, "parentViewHistory", userId(user))) {
                JsonObject w = e.getAsJsonObject();
                if (productId.equals(str(w, "productId")) && w.has("contentId")) {
                    detail.add("playContentId", w.get("contentId"));
                }
            }
        }
        return detail;
    }

    /** Body: productId. The class's share page: the section's share address with the product. */
    static Object productShare(Api.Request r) throws Api.ApiError {
        String productId = r.bodyString("productId");
        if (find(r, "parentClassProducts", "productId", productId) == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        return str(r.store.section("parentClassShare"), "baseUrl") + "?productId=" + productId;
    }

    /** Body: planId (the product), contentId (the video). The user watched it: it joins the watch history. */
    static Object closeVideo(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        JsonObject body = r.body();
        String planId = str(body, "planId");
        JsonObject product = find(r, "parentClassProducts", "planId", planId);
        if (product == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        JsonArray history = r.store.list("parentViewHistory");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject w = history.get(i).getAsJsonObject();
            if (w.get("userId").getAsLong() == userId && product.get("productId").getAsString().equals(str(w, "productId"))) {
                history.remove(i);
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userId", userId);
        w.add("productId", product.get("productId"));
        w.add("contentId", body.get("contentId"));
        history.add(w);
        return null;
    }

    /** The user's answers of the questionnaire: questionId → optionIds (section "parentEvaluationAnswers"). */
    private static JsonObject answersOf(Api.Request r, long userId) {
        JsonObject all = r.store.section("parentEvaluationAnswers");
        String key = String.valueOf(userId);
        if (!all.has(key)) {
            all.add(key, new JsonObject());
        }
        return all.getAsJsonObject(key);
    }

    /** Whether the user answered every question of the questionnaire. */
    static Object evaluationCheck(Api.Request r) throws Api.ApiError {
        JsonArray questions = r.store.section("parentEvaluation").getAsJsonArray("questions");
        return answersOf(r, userId(r.user())).size() >= questions.size();
    }

    /** The questionnaire, with maxProgress the index of the first question the user has not answered. */
    static Object evaluationContent(Api.Request r) throws Api.ApiError {
        JsonObject answers = answersOf(r, userId(r.user()));
        JsonObject evaluation = r.store.section("parentEvaluation").deepCopy();
        JsonArray questions = evaluation.getAsJsonArray("questions");
        int progress = 0;
        while (progress < questions.size() && answers.has(str(questions.get(progress).getAsJsonObject(), "id"))) {
            progress++;
        }
        evaluation.addProperty("maxProgress", progress);
        return evaluation;
    }

    /** Body: evaluationId, questionId, optionIds. Stores the answer; the options must be the question's. */
    static Object evaluationSubmit(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        JsonObject body = r.body();
        JsonObject evaluation = r.store.section("parentEvaluation");
        if (!evaluation.get("evaluationId").getAsString().equals(str(body, "evaluationId"))) {
            throw new Api.ApiError(Api.BAD_REQUEST, "测评不存在");
        }
        JsonObject question = null;
        for (JsonElement q : evaluation.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsString().equals(str(body, "questionId"))) {
                question = q.getAsJsonObject();
            }
        }
        if (question == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "题目不存在");
        }
        JsonArray chosen = body.has("optionIds") && body.get("optionIds").isJsonArray() ? body.getAsJsonArray("optionIds") : new JsonArray();
        if (chosen.size() == 0) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择答案");
        }
        java.util.Set<String> options = new java.util.HashSet<>();
        for (JsonElement o : question.getAsJsonArray("options")) {
            options.add(o.getAsJsonObject().get("id").getAsString());
        }
        for (JsonElement c : chosen) {
            if (!options.contains(c.getAsString())) {
                throw new Api.ApiError(Api.BAD_REQUEST, "选项不存在");
            }
        }
        JsonObject answers = answersOf(r, userId);
        answers.add(question.get("id").getAsString(), chosen);
        if (answers.size() >= evaluation.getAsJsonArray("questions").size()) {
            r.store.section("parentEvaluations").addProperty(String.valueOf(userId), parentType(r, evaluation, answers));
        }
        return true;
    }

    /** The parent type the answers point to most (each option names one, "parentType"); a tie goes to the type listed first. */
    private static String parentType(Api.Request r, JsonObject evaluation, JsonObject answers) {
        java.util.Map<String, Integer> votes = new java.util.HashMap<>();
        for (JsonElement q : evaluation.getAsJsonArray("questions")) {
            JsonElement chosen = answers.get(q.getAsJsonObject().get("id").getAsString());
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                if (chosen != null && chosen.getAsJsonArray().contains(o.getAsJsonObject().get("id"))) {
                    votes.merge(o.getAsJsonObject().get("parentType").getAsString(), 1, Integer::sum);
                }
            }
        }
        String best = null;
        int most = 0;
        for (String type : r.store.section("parentTypes").keySet()) {
            if (best == null || votes.getOrDefault(type, 0) > most) {
                best = type;
                most = votes.getOrDefault(type, 0);
            }
        }
        return best;
    }

    /**
     * The parents'-class topics, each with the parent type of the request's user (none before the questionnaire) in
     * place of the type the topic is meant for (which the test report goes by).
     */
    static Object parentClassTopics(Api.Request r) {
        JsonObject user = r.userOrNull();
        JsonElement type = user == null ? null : r.store.section("parentEvaluations").get(user.get("userId").getAsString());
        JsonArray out = new JsonArray();
        for (JsonElement t : r.store.list("parentClassTopics")) {
            JsonObject topic = t.getAsJsonObject().deepCopy();
            topic.add("parentType", type == null ? JsonNull.INSTANCE : type);
            out.add(topic);
        }
        return out;
    }

    /** The user's past trial lessons (section "trialLessons"), as TestLessonRecord. */
    static Object trialLessonRecords(Api.Request r) throws Api.ApiError {
        JsonArray out = new JsonArray();
        for (JsonElement e : ofUser(r, "trialLessons", userId(r.user()))) {
            JsonObject l = e.getAsJsonObject();
            JsonObject rec = new JsonObject();
            for (String k : new String[] {"lessonId", "name", "subject", "startTime", "endTime", "image"}) {
                if (l.has(k)) {
                    rec.add(k, l.get(k));
                }
            }
            out.add(rec);
        }
        return out;
    }

    /** Query lessonId: one of the user's trial lessons as TestLessonBean. */
    static Object trialLessonDetail(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        for (JsonElement e : ofUser(r, "trialLessons", userId)) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("lessonId").getAsString().equals(r.query.get("lessonId"))) {
                JsonObject bean = l.deepCopy();
                bean.remove("userId");
                bean.remove("members");
                bean.addProperty("login", true);
                bean.addProperty("recordState", 2);
                return bean;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
    }

    /** The trial lesson of this id that the user booked: from the user's "trialLesson" or the section "trialLessons". */
    private static JsonObject lessonOf(Api.Request r, JsonObject user, String key, String value) {
        if (user.has("trialLesson") && value != null && value.equals(str(user.getAsJsonObject("trialLesson"), key))) {
            return user.getAsJsonObject("trialLesson");
        }
        for (JsonElement e : ofUser(r, "trialLessons", userId(user))) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Body: courseId (the lesson), type. The lesson's state as CourseInfo. */
    static Object lessonState(Api.Request r) throws Api.ApiError {
        JsonObject lesson = lessonOf(r, r.user(), "lessonId", r.bodyString("courseId"));
        if (lesson == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        JsonObject info = new JsonObject();
        info.add("lessonUid", lesson.get("lessonUid"));
        info.add("lessonType", lesson.get("lessonType"));
        info.addProperty("lessonStatus", lesson.has("lessonStatus") ? lesson.get("lessonStatus").getAsString() : "WAIT_TO_START");
        info.add("subject", lesson.get("subject"));
        return info;
    }

    /** Body: lessonUID, parentMobile, ... Lets the parent of a lesson in progress watch it (answered bare). */
    static Object beforeMonitor(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject lesson = lessonOf(r, user, "lessonUid", r.bodyString("lessonUID"));
        JsonObject answer = new JsonObject();
        if (lesson == null || !"IN_LESSON".equals(str(lesson, "lessonStatus"))) {
            answer.addProperty("code", Api.NOT_FOUND);
            answer.addProperty("message", "课程未在进行中");
        } else if (!String.valueOf(str(user, "parentMobile")).equals(r.bodyString("parentMobile"))) {
            answer.addProperty("code", Api.BAD_REQUEST);
            answer.addProperty("message", "不是该课程的家长");
        } else {
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
        }
        answer.add("data", com.google.gson.JsonNull.INSTANCE);
        return new Api.Raw(answer);
    }

    /** Body: lessonUid. The lesson's members (ClassStudent). */
    static Object classroomMembers(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String uid = r.bodyString("lessonUid");
        JsonObject lesson = lessonOf(r, user, "lessonUid", uid);
        if (lesson == null && uid != null && r.store.section("classroomLessons").has(uid)) {
            lesson = r.store.section("classroomLessons").getAsJsonObject(uid); // a lesson the attend check lets in
        }
        if (lesson == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        return lesson.has("members") ? lesson.get("members") : studentsOf(r, lesson, user);
    }

    /** The members of a lesson without a list of its own: the users of its "students" (or the asking user), as ClassStudent. */
    private static JsonArray studentsOf(Api.Request r, JsonObject lesson, JsonObject user) {
        JsonArray ids = new JsonArray();
        if (lesson.has("students")) {
            ids = lesson.getAsJsonArray("students");
        } else {
            ids.add(user.get("userId"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject u = r.store.userById(id.getAsLong());
            if (u != null) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", id.getAsString());
                m.addProperty("uid", "u" + id.getAsString());
                m.addProperty("type", 1);
                m.addProperty("name", str(u, "name"));
                m.addProperty("mobile", str(u, "account"));
                m.addProperty("avatar", u.has("avatar") ? str(u, "avatar") : "");
                m.addProperty("partnerId", 0);
                out.add(m);
            }
        }
        return out;
    }

    /** Body: lessonId, ... The lesson's preview courseware (section "previewCoursewares"); state -1 when none is out yet. */
    static Object previewCourseware(Api.Request r) throws Api.ApiError {
        r.user();
        JsonObject cw = find(r, "previewCoursewares", "lessonId", r.bodyString("lessonId"));
        if (cw == null) {
            JsonObject none = new JsonObject();
            none.addProperty("state", -1);
            return none;
        }
        JsonObject bean = cw.deepCopy();
        bean.remove("lessonId");
        JsonObject progress = r.store.section("previewProgress").getAsJsonObject(r.user().get("userId").getAsString() + "/" + r.bodyString("lessonId"));
        if (progress != null) {
            bean.add("activePage", progress.get("page"));
            bean.add("maxPage", progress.get("maxPage"));
        }
        return bean;
    }

    /**
     * Body: lessonId, page, totalPage. Keeps the user's page of the lesson's preview (section "previewProgress");
     * reaching the last page the first time obtains the rewards earned in it (obtainValue), later visits nothing.
     */
    static Object updatePreviewProgress(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        JsonObject body = r.body();
        String lessonId = str(body, "lessonId");
        JsonObject cw = find(r, "previewCoursewares", "lessonId", lessonId);
        if (cw == null || !body.has("page")) {
            throw new Api.ApiError(Api.BAD_REQUEST, "预习课件不存在");
        }
        JsonObject all = r.store.section("previewProgress");
        String key = userId + "/" + lessonId;
        JsonObject progress = all.has(key) ? all.getAsJsonObject(key) : new JsonObject();
        int page = body.get("page").getAsInt();
        int maxPage = Math.max(page, progress.has("maxPage") ? progress.get("maxPage").getAsInt() : 0);
        boolean finishedBefore = progress.has("finished");
        progress.addProperty("page", page);
        progress.addProperty("maxPage", maxPage);
        int total = 0;
        for (JsonElement e : rewardsOf(r, userId, str(cw, "coursewareId"))) {
            total += e.getAsJsonObject().get("reward").getAsInt();
        }
        int obtained = 0;
        if (body.has("totalPage") && page >= body.get("totalPage").getAsInt() - 1 && !finishedBefore) {
            progress.addProperty("finished", true);
            obtained = total;
        }
        all.add(key, progress);
        JsonObject answer = new JsonObject();
        answer.addProperty("obtainValue", obtained);
        answer.addProperty("totalReward", total);
        return answer;
    }

    /** The user's rewards of one courseware (section "previewRewards" by userId and coursewareId). */
    private static JsonArray rewardsOf(Api.Request r, long userId, String coursewareId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ofUser(r, "previewRewards", userId)) {
            if (String.valueOf(coursewareId).equals(str(e.getAsJsonObject(), "coursewareId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Body: coursewareId. The rewards earned so far: each page's level and reward, and their sum. */
    static Object findPreviewRewards(Api.Request r) throws Api.ApiError {
        JsonArray rewards = rewardsOf(r, userId(r.user()), r.bodyString("coursewareId"));
        int total = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : rewards) {
            JsonObject w = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.add("page", w.get("page"));
            d.add("level", w.get("level"));
            d.add("reward", w.get("reward"));
            total += w.get("reward").getAsInt();
            details.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalReward", total);
        answer.add("rewardDetailList", details);
        return answer;
    }

    /** Body: coursewareId, page, level. A page's reward by the strategy, once: a second claim is refused. */
    static Object saveCourseWareReward(Api.Request r) throws Api.ApiError {
        long userId = userId(r.user());
        JsonObject body = r.body();
        String coursewareId = str(body, "coursewareId");
        String level = str(body, "level");
        JsonElement value = level == null ? null : r.store.section("previewRewardStrategy").get(level);
        if (coursewareId == null || !body.has("page") || value == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "参数错误");
        }
        for (JsonElement e : rewardsOf(r, userId, coursewareId)) {
            if (e.getAsJsonObject().get("page").getAsInt() == body.get("page").getAsInt()) {
                throw new Api.ApiError(Api.BAD_REQUEST, "该页奖励已领取");
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userId", userId);
        w.addProperty("coursewareId", coursewareId);
        w.add("page", body.get("page"));
        w.addProperty("level", level);
        w.add("reward", value);
        r.store.list("previewRewards").add(w);
        return true;
    }

    /**
     * The signed-in user's companion home: whether a class is chosen ("classId" on the user), the admission letter
     * while unread ("admission"), and the topics the user studies (section "studyTopics" by userId; with query
     * "topicId", that topic alone, with its study report: the topic's "report" merged in).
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
        if (topicId != null && topics.size() == 1 && topics.get(0).getAsJsonObject().has("report")) {
            for (java.util.Map.Entry<String, JsonElement> e : topics.get(0).getAsJsonObject().getAsJsonObject("report").entrySet()) {
                index.add(e.getKey(), e.getValue());
            }
        }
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
