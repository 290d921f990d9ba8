// Stand-in for the gateway endpoints of the AI learning tab (part "AI learning tab and AI classroom"): the
// AI home (the child's name, its game entries, its packages, the packages recommended to it), the signed-in child's bought AI course
// packages and one package's detail, the recommended list, a lesson's steps, booking lesson slots, the free AI lesson
// prize, entering an AI classroom (attend check, record id, students, its courseware and recording files) and the AI
// video lesson (its URL, closing it, the next step). State lives in the Store: "aiCourses" (packages with their owner,
// expiry and lessons; a free booking of a package on offer adds a "trial" copy of it), "aiRecommend" (packages on offer),
// "aiKings" (the AI home's game entries: title, code of a game module, icon named in WebHandlers' "h5Pictures"), "aiAppointSlots" (the times of day a lesson can be booked),
// "aiFreeLessonAwards" (users who claimed the free lesson), "aiFreeLesson" (the package a claim adds),
// "aiClassrooms" (classrooms entered, by lesson uid),
// "aiRecords" (the recording an AI classroom replays, by the lesson's contentId: its courseware game, chapters with
// whiteboard events, and the share of audio fetched before class), "aiFruitStrategies" (the energy fruit one action
// earns, by strategy id: a like in the AI classroom counts that many). A booked lesson still ahead offers its preview
// until that is done; its preview's pages reached are kept as its previewState. A package is expired when its expiryDate lies
// before now; no lesson of an expired package can be booked, entered or played.
// Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

public final class AiHandlers {
    private AiHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/ai/lessons/index", AiHandlers::index);
        s.route("kids/ai/lessons/product/more/bought", AiHandlers::bought);
        s.route("kids/ai/lessons/product/details/bought", AiHandlers::boughtDetail);
        s.route("kids/ai/lessons/product/details/recommend", AiHandlers::recommendDetail);
        s.route("kids/ai/lessons/product/more/recommend", AiHandlers::recommendList);
        s.route("kids/ai/lessons/lesson/details", AiHandlers::lessonSteps);
        s.route("kidsApi/prize/award/aiLesson", AiHandlers::awardFreeLesson);
        s.route("kids/ai/lessons/updateGrade", AiHandlers::updateGrade);
        s.route("kids/ai/lessons/getAppointTime", AiHandlers::appointTime);
        s.route("kids/ai/lessons/appoint", AiHandlers::appoint);
        s.route("kids/record/lessons/api/ai/take/checkInClass", AiHandlers::checkInClass);
        s.route("kids/record/lessons/api/ai/take/res-id/check-and-get", AiHandlers::recordId);
        s.route("kids/record/lessons/api/ai/take/getClassroomStudentsInfo", AiHandlers::classStudents);
        s.route("kids/ai/lessons/video/take", AiHandlers::videoUrl);
        s.route("kids/ai/lessons/video/close", AiHandlers::closeVideo);
        s.route("kids/ai/lessons/lesson/nextStep", AiHandlers::nextStep);
        s.route("kids/ai/lessons/lesson/energy/settle", AiHandlers::settleEnergy);
        s.route("kids/record/lessons/api/fetch/courseware", AiHandlers::courseware);
        s.route("kids/record/lessons/api/ai/get/recordPath", AiHandlers::recordPath);
        s.route("ai-records/{recordId}/{file}", AiHandlers::recordFile);
        s.route("kidsStuApi/partner/api/op/oneAction2Fruit", AiHandlers::fruitPerAction);
        s.route("kids/ai/lessons/preview/updatePrecess", AiHandlers::previewProgress);
    }

    /** The classroom holding a record id (and, when user is given, entered by that user). */
    private static JsonObject roomOfRecord(Api.Request r, String recordId, JsonObject user) throws Api.ApiError {
        for (java.util.Map.Entry<String, JsonElement> e : r.store.section("aiClassrooms").entrySet()) {
            JsonObject room = e.getValue().getAsJsonObject();
            if (recordId != null && room.has("recordId") && recordId.equals(room.get("recordId").getAsString())
                    && (user == null || room.get("userId").getAsLong() == user.get("userId").getAsLong())) {
                return room;
            }
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "录播资源不存在");
    }

    /** The recording of a classroom's lesson: the "aiRecords" entry of the lesson's contentId. */
    private static JsonObject recordOfRoom(Api.Request r, JsonObject room) throws Api.ApiError {
        for (JsonElement c : r.store.list("aiCourses")) {
            for (JsonElement l : lessons(c.getAsJsonObject())) {
                JsonObject o = l.getAsJsonObject();
                if (num(o, "lessonId", -1) == num(room, "lessonId", -2)) {
                    JsonElement rec = r.store.section("aiRecords").get(o.get("contentId").getAsString());
                    if (rec != null) {
                        return rec.getAsJsonObject();
                    }
                }
            }
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "录播资源不存在");
    }

    /** Where this server's files of a record lie, as the app reached this server. */
    private static String filesOf(Api.Request r, String recordId) {
        String host = r.header("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/ai-records/" + recordId;
    }

    /** The courseware of a record: its game package (with its videos) to download before class. */
    static Object courseware(Api.Request r) throws Api.ApiError {
        String recordId = r.query.get("recordId");
        JsonObject rec = recordOfRoom(r, roomOfRecord(r, recordId, r.user()));
        String files = filesOf(r, recordId);
        JsonObject manifest = new JsonObject();
        manifest.add("id", rec.get("gameId"));
        manifest.add("version", rec.get("version"));
        manifest.addProperty("url", files + "/game.zip");
        JsonArray videos = new JsonArray();
        for (JsonElement v : rec.getAsJsonArray("gameVideos")) {
            JsonObject video = new JsonObject();
            video.addProperty("url", files + "/" + v.getAsString());
            video.add("filename", v);
            videos.add(video);
        }
        manifest.add("videos", videos);
        JsonObject out = new JsonObject();
        out.add("coursewareId", rec.get("coursewareId"));
        out.add("coursewareName", rec.get("coursewareName"));
        out.addProperty("ossUrl", files + "/lesson.zml");
        out.add("manifestContent", manifest);
        return out;
    }

    /** Where the record's base file lies, and what share of its audio to fetch before class. */
    static Object recordPath(Api.Request r) throws Api.ApiError {
        String recordId = r.query.get("recordId");
        JsonObject rec = recordOfRoom(r, roomOfRecord(r, recordId, r.user()));
        JsonObject out = new JsonObject();
        out.addProperty("path", filesOf(r, recordId) + "/base.json");
        out.add("percentage", rec.get("percentage"));
        return out;
    }

    /**
     * A record's files, computed from its "aiRecords" entry: base.json (the chapters, their files named relative to
     * the bucket), ch{id}.json (a chapter's whiteboard events), ch{id}.mp3 (its audio), the game package (a zip with
     * its index page) and the game's videos.
     */
    static Object recordFile(Api.Request r) throws Api.ApiError {
        String recordId = r.query.get("recordId");
        String file = r.query.get("file");
        JsonObject rec = recordOfRoom(r, roomOfRecord(r, recordId, null));
        if ("base.json".equals(file)) {
            JsonObject base = new JsonObject();
            base.addProperty("docId", "doc-" + rec.get("coursewareId").getAsString());
            base.addProperty("bucket", filesOf(r, recordId));
            JsonArray chapters = new JsonArray();
            for (JsonElement c : rec.getAsJsonArray("chapters")) {
                String id = c.getAsJsonObject().get("chapterId").getAsString();
                JsonObject chapter = new JsonObject();
                chapter.addProperty("chapterId", id);
                chapter.add("duration", c.getAsJsonObject().get("duration"));
                chapter.addProperty("audio", "ch" + id + ".mp3");
                chapter.addProperty("events", "ch" + id + ".json");
                chapters.add(chapter);
            }
            base.add("chapterList", chapters);
            return new Api.Raw(base);
        }
        for (JsonElement c : rec.getAsJsonArray("chapters")) {
            JsonObject chapter = c.getAsJsonObject();
            String id = chapter.get("chapterId").getAsString();
            if (("ch" + id + ".json").equals(file)) {
                JsonObject events = new JsonObject();
                events.add("events", chapter.get("events"));
                return new Api.Raw(events);
            }
            if (("ch" + id + ".mp3").equals(file)) {
                return new Api.Bytes("audio/mpeg", (recordId + " chapter " + id + " audio").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        if ("game.zip".equals(file)) {
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry("index.html"));
                out.write(("<html><title>" + rec.get("coursewareName").getAsString() + "</title></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                out.closeEntry();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return new Api.Bytes("application/zip", zip.toByteArray());
        }
        for (JsonElement v : rec.getAsJsonArray("gameVideos")) {
            if (v.getAsString().equals(file)) {
                return new Api.Bytes("video/mp4", (rec.get("gameId").getAsString() + " " + file).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "文件不存在");
    }

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long LESSON_MS = 30 * 60 * 1000L;

    private static long num(JsonObject o, String key, long dflt) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : dflt;
    }

    private static boolean expired(JsonObject course) {
        return course.has("expiryDate") && course.get("expiryDate").getAsLong() < System.currentTimeMillis();
    }

    /** The user's package of planId and productId (or any of the user's packages when both are absent). */
    private static JsonObject course(Api.Request r, JsonObject user, long planId, long productId) throws Api.ApiError {
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (owns(c, user) && num(c, "planId", -2) == planId && num(c, "productId", -2) == productId) {
                return c;
            }
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "课程不存在");
    }

    /** The user's package of planId and productId, else that package on offer (it has no owner). */
    private static JsonObject bookable(Api.Request r, JsonObject user, long planId, long productId) throws Api.ApiError {
        try {
            return course(r, user, planId, productId);
        } catch (Api.ApiError notOwned) {
            for (JsonElement e : r.store.list("aiRecommend")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "planId", -2) == planId && num(p, "productId", -2) == productId) {
                    return p;
                }
            }
            throw notOwned;
        }
    }

    /** A lesson of the user's live (unexpired) package, found by lessonId, else by contentId. */
    private static JsonObject lesson(JsonObject course, long lessonId, long contentId) throws Api.ApiError {
        if (expired(course)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "课程已过期");
        }
        for (JsonElement l : lessons(course)) {
            JsonObject o = l.getAsJsonObject();
            if ((lessonId > 0 && num(o, "lessonId", -1) == lessonId) || (lessonId <= 0 && num(o, "contentId", -1) == contentId)) {
                return o;
            }
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "课次不存在");
    }

    private static JsonObject lessonOf(Api.Request r, JsonObject body) throws Api.ApiError {
        JsonObject c = course(r, r.user(), num(body, "planId", -1), num(body, "productId", -1));
        return lesson(c, num(body, "lessonId", 0), num(body, "contentId", -1));
    }

    /** One page (pageNum from 1, pageSize) of the packages on offer that the user does not own. */
    static Object recommendList(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject user = r.user();
        JsonArray offers = new JsonArray();
        for (JsonElement e : r.store.list("aiRecommend")) {
            boolean owned = false;
            for (JsonElement c : r.store.list("aiCourses")) {
                owned |= owns(c.getAsJsonObject(), user)
                        && num(c.getAsJsonObject(), "productId", -1) == num(e.getAsJsonObject(), "productId", -2);
            }
            if (!owned) {
                offers.add(e);
            }
        }
        int page = (int) Math.max(1, num(body, "pageNum", 1));
        int size = (int) Math.max(1, num(body, "pageSize", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(offers.size(), page * size); i++) {
            list.add(offers.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", offers.size());
        out.add("list", list);
        return out;
    }

    /** The steps of one lesson of the user's package. */
    static Object lessonSteps(Api.Request r) throws Api.ApiError {
        JsonObject l = lessonOf(r, r.body());
        JsonObject out = new JsonObject();
        out.add("lessonId", l.get("lessonId"));
        out.add("contentName", l.get("contentName"));
        out.add("steps", l.has("steps") ? l.get("steps") : new JsonArray());
        return out;
    }

    /**
     * The free AI lesson goes once to each user: true the first time, false after. The first time the free package
     * (section "aiFreeLesson") is added to the user's packages ("aiCourses").
     */
    static Object awardFreeLesson(Api.Request r) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        JsonArray awarded = r.store.list("aiFreeLessonAwards");
        for (JsonElement e : awarded) {
            if (e.getAsLong() == userId) {
                return false;
            }
        }
        awarded.add(userId);
        JsonObject free = r.store.section("aiFreeLesson").deepCopy();
        free.addProperty("userId", userId);
        r.store.list("aiCourses").add(free);
        return true;
    }

    static Object updateGrade(Api.Request r) throws Api.ApiError {
        String grade = r.bodyString("gradeCode");
        if (grade == null || grade.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择年级");
        }
        r.user().addProperty("gradeCode", grade);
        return true;
    }

    /** The next seven days (from tomorrow) and the bookable times of day, for a live package of the user's or on offer. */
    static Object appointTime(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject c = bookable(r, r.user(), num(body, "planId", -1), num(body, "productId", -1));
        if (expired(c)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "课程已过期");
        }
        JsonArray dates = new JsonArray();
        LocalDate day = LocalDate.now(ZONE);
        for (int i = 1; i <= 7; i++) {
            dates.add(day.plusDays(i).toString());
        }
        JsonObject out = new JsonObject();
        out.add("dates", dates);
        out.add("times", r.store.list("aiAppointSlots"));
        return out;
    }

    /**
     * Books the package's unscheduled lessons weekly from the chosen date and time (a free booking only its free
     * lesson, refused once that is booked). A slot that overlaps a lesson the user already has booked is not taken:
     * the clashes come back.
     * A free booking of a package on offer gives the user a trial copy of it (not bought) holding the booked lesson;
     * a paid booking of a trial copy is refused as for the package on offer.
     */
    static Object appoint(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject user = r.user();
        JsonObject c = bookable(r, user, num(body, "planId", -1), num(body, "productId", -1));
        if ((!c.has("userId") || c.has("trial")) && num(body, "type", 2) != 1) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请先解锁课程");
        }
        if (expired(c)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "课程已过期");
        }
        boolean free = num(body, "type", 2) == 1;
        for (JsonElement l : lessons(c)) {
            JsonObject o = l.getAsJsonObject();
            if (free && o.has("free") && o.get("free").getAsBoolean() && o.has("startTime")) {
                throw new Api.ApiError(Api.BAD_REQUEST, "免费课已预约");
            }
        }
        String date = r.bodyString("date");
        String time = r.bodyString("time");
        long start;
        try {
            start = LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择上课时间");
        }
        JsonArray conflicts = new JsonArray();
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject other = e.getAsJsonObject();
            if (!owns(other, user)) {
                continue;
            }
            for (JsonElement l : lessons(other)) {
                long t = num(l.getAsJsonObject(), "startTime", -1);
                if (t >= 0 && t < start + LESSON_MS && start < t + LESSON_MS) {
                    JsonObject clash = new JsonObject();
                    clash.add("lessonName", l.getAsJsonObject().get("contentName"));
                    clash.add("subjectName", other.get("productName"));
                    clash.addProperty("startTime", t);
                    clash.addProperty("endTime", t + LESSON_MS);
                    conflicts.add(clash);
                }
            }
        }
        JsonObject out = new JsonObject();
        if (conflicts.size() > 0) {
            out.add("conflictClasses", conflicts);
            return out;
        }
        if (!c.has("userId")) {
            c = c.deepCopy();
            c.add("userId", user.get("userId"));
            c.addProperty("trial", true);
            r.store.list("aiCourses").add(c);
        }
        long at = start;
        for (JsonElement l : lessons(c)) {
            JsonObject o = l.getAsJsonObject();
            if (o.has("startTime") || (free && !(o.has("free") && o.get("free").getAsBoolean()))) {
                continue;
            }
            o.addProperty("startTime", at);
            o.addProperty("scheduled", true);
            o.addProperty("btnStatus", "CLASS_NOT_START");
            at += 7L * 24 * 3600 * 1000;
            if (free) {
                break;
            }
        }
        out.addProperty("lessonTime", String.valueOf(start));
        return out;
    }

    /** Entering a lesson's classroom: only a scheduled lesson of a live package; answers the classroom's uid. */
    static Object checkInClass(Api.Request r) throws Api.ApiError {
        JsonObject l = lessonOf(r, r.body());
        if (!l.has("startTime")) {
            throw new Api.ApiError(Api.BAD_REQUEST, "课程还未安排");
        }
        String uid = "ai-" + l.get("lessonId").getAsLong() + "-" + r.user().get("userId").getAsLong();
        JsonObject room = r.store.section("aiClassrooms").has(uid) ? r.store.section("aiClassrooms").getAsJsonObject(uid) : new JsonObject();
        room.add("userId", r.user().get("userId"));
        room.add("lessonId", l.get("lessonId"));
        room.addProperty("startTime", l.get("startTime").getAsLong());
        room.add("teacherName", l.has("teacherName") ? l.get("teacherName") : null);
        r.store.section("aiClassrooms").add(uid, room);
        return uid;
    }

    private static JsonObject room(Api.Request r, String uid) throws Api.ApiError {
        JsonObject rooms = r.store.section("aiClassrooms");
        if (uid == null || !rooms.has(uid) || rooms.getAsJsonObject(uid).get("userId").getAsLong() != r.user().get("userId").getAsLong()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "教室不存在");
        }
        return rooms.getAsJsonObject(uid);
    }

    /** The record of a classroom entered: one record id per classroom, its start time and teacher. */
    static Object recordId(Api.Request r) throws Api.ApiError {
        JsonObject room = room(r, r.bodyString("uid"));
        if (!room.has("recordId")) {
            room.addProperty("recordId", "rec-" + r.store.nextId("aiRecord"));
        }
        JsonObject out = new JsonObject();
        out.add("recordId", room.get("recordId"));
        out.add("startTime", room.get("startTime"));
        out.add("teacherName", room.get("teacherName"));
        return out;
    }

    /** The students of a classroom: the signed-in child who entered it. */
    static Object classStudents(Api.Request r) throws Api.ApiError {
        String uid = r.bodyString("uid");
        room(r, uid);
        JsonObject user = r.user();
        JsonObject me = new JsonObject();
        me.addProperty("userId", user.get("userId").getAsString());
        me.addProperty("uid", uid);
        me.addProperty("type", 1);
        me.add("name", user.get("name"));
        JsonArray out = new JsonArray();
        out.add(me);
        return out;
    }

    /** The video of a video lesson of a live package. */
    static Object videoUrl(Api.Request r) throws Api.ApiError {
        JsonObject l = lessonOf(r, r.body());
        if (!l.has("isVideoLesson") || !l.get("isVideoLesson").getAsBoolean()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "不是录播课");
        }
        JsonObject out = new JsonObject();
        out.add("url", l.get("videoUrl"));
        return out;
    }

    /** Closing a video lesson keeps how far it was watched; watched to the end, the lesson counts as attended. */
    static Object closeVideo(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject l = lessonOf(r, body);
        long progress = num(body, "progress", 0);
        long total = num(body, "totalProgress", 0);
        l.addProperty("progress", Math.max(progress, num(l, "progress", 0)));
        if (total > 0 && progress >= total) {
            l.addProperty("attendState", 1);
            l.addProperty("btnStatus", l.has("homeworkUrl") ? "PRACTICE" : "RESTART");
        }
        return true;
    }

    /** The end of a lesson in the AI classroom: the lesson counts as attended and its energy is won, once. */
    static Object settleEnergy(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        String lessonId = r.bodyString("lessonId");
        body.addProperty("lessonId", lessonId == null || lessonId.isEmpty() ? 0 : Long.parseLong(lessonId));
        JsonObject l = lessonOf(r, body);
        if (num(l, "attendState", 0) == 1) {
            return 0;
        }
        l.addProperty("attendState", 1);
        l.addProperty("btnStatus", l.has("homeworkUrl") ? "PRACTICE" : "RESTART");
        return num(l, "energy", 0);
    }

    /** After a lesson step: the energy the attended lesson won, and its practice as the next step. */
    static Object nextStep(Api.Request r) throws Api.ApiError {
        JsonObject l = lessonOf(r, r.body());
        JsonObject out = new JsonObject();
        boolean attended = num(l, "attendState", 0) == 1;
        out.addProperty("obtainValue", attended ? num(l, "energy", 0) : 0);
        out.addProperty("hasNext", l.has("homeworkUrl"));
        out.addProperty("nextStepFinish", num(l, "homeworkState", -1) == 2);
        out.addProperty("nextStepEnergyValue", num(l, "homeworkEnergy", 0));
        out.addProperty("lessonMode", num(l, "lessonMode", 3));
        out.add("startTimeTimestamp", l.get("startTime"));
        out.add("homeworkUrl", l.get("homeworkUrl"));
        return out;
    }

    /**
     * A booked lesson whose start lies ahead: its preview while that is not done (previewState 0 not started, 1
     * started), else it waits for its time.
     */
    private static void stepBeforeStart(JsonObject l) {
        if (num(l, "startTime", 0) > System.currentTimeMillis()) {
            long preview = num(l, "previewState", -1);
            l.addProperty("btnStatus", preview == 0 ? "PREVIEW" : preview == 1 ? "PREVIEW_CONTINUE" : "CLASS_NOT_START");
        }
    }

    /**
     * A page of a lesson's preview reached (page from 0 of totalPage): the preview is started, and done at its last
     * page, which the first time earns the lesson's previewEnergy; then the lesson's class is the next step.
     */
    static Object previewProgress(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject l = lessonOf(r, body);
        boolean last = num(body, "page", 0) >= num(body, "totalPage", 0) - 1;
        boolean firstDone = last && num(l, "previewState", -1) != 2;
        if (num(l, "previewState", -1) < 2) {
            l.addProperty("previewState", last ? 2 : 1);
        }
        JsonObject out = new JsonObject();
        out.addProperty("obtainValue", firstDone ? num(l, "previewEnergy", 0) : 0);
        out.addProperty("hasNext", true);
        out.addProperty("nextStepFinish", num(l, "attendState", 0) == 1);
        out.addProperty("nextStepEnergyValue", num(l, "energy", 0));
        out.addProperty("lessonMode", num(l, "lessonMode", 3));
        out.add("startTimeTimestamp", l.get("startTime"));
        return out;
    }

    /** The energy fruit one action earns under a strategy ("aiFruitStrategies" by strategyId); an unknown one is refused. */
    static Object fruitPerAction(Api.Request r) throws Api.ApiError {
        r.user();
        JsonElement n = r.store.section("aiFruitStrategies").get(String.valueOf(r.bodyString("strategyId")));
        if (n == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "策略不存在");
        }
        return n;
    }

    private static int completed(JsonObject course) {
        int n = 0;
        for (JsonElement l : lessons(course)) {
            if (l.getAsJsonObject().has("attendState") && l.getAsJsonObject().get("attendState").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    private static JsonArray lessons(JsonObject course) {
        return course.has("lessons") ? course.getAsJsonArray("lessons") : new JsonArray();
    }

    private static boolean owns(JsonObject course, JsonObject user) {
        return course.get("userId").getAsLong() == user.get("userId").getAsLong();
    }

    /** The user's packages as list items, with progress counted from their lessons. */
    static Object bought(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonArray items = new JsonArray();
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!owns(c, user)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"productId", "planId", "type", "productName", "productImageUrl", "suitableGrade"}) {
                if (c.has(k)) {
                    item.add(k, c.get(k));
                }
            }
            item.addProperty("studyNum", completed(c));
            item.addProperty("totalNum", lessons(c).size());
            items.add(item);
        }
        return items;
    }

    /**
     * The home shows the game entries, two of the user's packages and four recommended ones it does not own; "more"
     * when there are more. A guest gets the entries and the offers only (no name, no paid state, no packages).
     */
    static Object index(Api.Request r) throws Api.ApiError {
        JsonObject user = r.guestOrUser();
        JsonArray mine = user == null ? new JsonArray() : (JsonArray) bought(r);
        JsonObject home = new JsonObject();
        if (user != null) {
            home.add("stuName", user.get("name"));
            home.add("paid", user.get("paid"));
        }
        JsonArray kings = new JsonArray();
        for (JsonElement e : r.store.list("aiKings")) { // icons: picture names, served by WebHandlers' h5/pictures
            JsonObject king = e.getAsJsonObject().deepCopy();
            king.addProperty("image", "http://" + r.header("host") + "/h5/pictures/" + king.get("image").getAsString());
            kings.add(king);
        }
        home.add("kings", kings);
        JsonObject my = new JsonObject();
        my.addProperty("more", mine.size() > 2);
        JsonArray shown = new JsonArray();
        for (int i = 0; i < Math.min(2, mine.size()); i++) {
            shown.add(mine.get(i));
        }
        my.add("myLessons", shown);
        home.add("myLessonModule", my);
        JsonArray offers = new JsonArray();
        for (JsonElement e : r.store.list("aiRecommend")) {
            long productId = e.getAsJsonObject().get("productId").getAsLong();
            boolean owned = false;
            for (JsonElement m : mine) {
                owned |= m.getAsJsonObject().get("productId").getAsLong() == productId;
            }
            if (!owned) {
                offers.add(e);
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("more", offers.size() > 4);
        JsonArray recShown = new JsonArray();
        for (int i = 0; i < Math.min(4, offers.size()); i++) {
            recShown.add(offers.get(i));
        }
        rec.add("recommendLessons", recShown);
        home.add("recommendLessonModule", rec);
        return home;
    }

    /**
     * A package on offer by planId and productId; bought when the user holds it unexpired (not as a trial). Its
     * lessonCatalog is the offer's lessons, or those of the user's trial copy (with the booked lesson).
     */
    static Object recommendDetail(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        long planId = body.has("planId") && !body.get("planId").isJsonNull() ? body.get("planId").getAsLong() : -1;
        long productId = body.has("productId") && !body.get("productId").isJsonNull() ? body.get("productId").getAsLong() : -1;
        for (JsonElement e : r.store.list("aiRecommend")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("planId").getAsLong() != planId || p.get("productId").getAsLong() != productId) {
                continue;
            }
            boolean bought = false;
            JsonArray catalog = lessons(p);
            for (JsonElement c : r.store.list("aiCourses")) {
                JsonObject course = c.getAsJsonObject();
                boolean mine = owns(course, user) && course.get("productId").getAsLong() == productId;
                if (mine && course.has("trial")) {
                    catalog = lessons(course);
                    continue;
                }
                bought |= mine && !(course.has("expiryDate") && course.get("expiryDate").getAsLong() < System.currentTimeMillis());
            }
            JsonObject d = p.deepCopy();
            d.remove("lessons");
            d.add("lessonCatalog", catalog.deepCopy());
            JsonObject ownership = new JsonObject();
            ownership.addProperty("bought", bought);
            ownership.addProperty("expired", false);
            d.add("ownership", ownership);
            d.addProperty("totalNum", lessons(p).size());
            return d;
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "课程不存在");
    }

    /** One of the user's packages by planId and productId; ownership.expired when its expiry has passed. */
    static Object boughtDetail(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        long planId = body.has("planId") && !body.get("planId").isJsonNull() ? body.get("planId").getAsLong() : -1;
        long productId = body.has("productId") && !body.get("productId").isJsonNull() ? body.get("productId").getAsLong() : -1;
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!owns(c, user) || c.get("planId").getAsLong() != planId || c.get("productId").getAsLong() != productId) {
                continue;
            }
            JsonObject d = c.deepCopy();
            d.remove("userId");
            for (JsonElement l : lessons(d)) {
                stepBeforeStart(l.getAsJsonObject());
            }
            boolean expired = c.has("expiryDate") && c.get("expiryDate").getAsLong() < System.currentTimeMillis();
            JsonObject ownership = new JsonObject();
            ownership.addProperty("bought", !expired);
            ownership.addProperty("expired", expired);
            d.add("ownership", ownership);
            boolean arranged = lessons(c).size() > 0;
            for (JsonElement l : lessons(c)) {
                arranged &= l.getAsJsonObject().has("startTime");
            }
            d.addProperty("lessonArranged", arranged);
            d.addProperty("studyNum", completed(c));
            d.addProperty("totalNum", lessons(c).size());
            return d;
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "课程不存在");
    }
}
