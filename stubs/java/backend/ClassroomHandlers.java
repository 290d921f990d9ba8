// Stand-in for the gateway endpoints of the live classroom (part "Live classroom, parent supervision and lesson
// playback"): the socket server of a lesson (this server's own address: SignalServer answers there), the energy
// fruit at lesson end and the likes' scale, screenshots and problem reports, the spoken answer's scoring keys,
// lesson photos and other files with the object store their upload credentials name (this server, path style), the
// device check's speed-test page, and the playback of a finished lesson. State lives in the Store: "lessonRecords"
// (recordings by lesson with their owner, media, whiteboard and courseware files; a file named without a scheme lies
// on this server, see PlaybackHandlers), "classroomLessons" (lessons by
// uid: attendance fruit, likes given, homework), "partners" (the user's partner and its like scale), "fruitsGiven"
// (lesson uid + user given their fruit), "classroomCoursewares" (coursewares by hash, as the teacher loads them),
// "lessonScreenshots", "coursewareScreenshots", "lessonWorkOrders" (problem reports), "lessonPics" and "ossObjects" (files put in the object store). Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ClassroomHandlers {
    private ClassroomHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/lessons/v5/video/coursePlayBack", ClassroomHandlers::coursePlayBack);
        s.route("kids/lessons/load-balancing/fetch-server", r -> socketServer(r, r.bodyString("lessonUID")));
        s.route("kids/lessons/load-balancing/fetch-mutil-server", r -> socketServer(r, r.bodyString("lessonUID")));
        s.route("kids/record/lessons/api/fetch/socket", r -> socketServer(r, r.query.get("lessonUid")));
        s.route("kidsStuApi/partner/api/op/getPartnerInfo", ClassroomHandlers::partnerInfo);
        s.route("kidsStuApi/partner/api/op/giveGood", r -> partner(r).get("giveGoodScale"));
        s.route("kidsStuApi/partner/api/op/addFruit", ClassroomHandlers::addFruit);
        s.route("", ClassroomHandlers::speedTestPage);
        s.route("kids/lessons/api/lesson/uploadScreenshotUrl", ClassroomHandlers::uploadScreenshotUrl);
        s.route("kids/resources/api/sts/lesson-pic", ClassroomHandlers::lessonPicCredentials);
        s.route(LESSON_PIC_BUCKET + "/lesson-pic/{name}", ClassroomHandlers::putLessonPic);
        s.route("kids/resources/api/sts/getAssumeRole", ClassroomHandlers::assumeRole);
        s.route(OSS_BUCKET + "/{folder}/{name}", ClassroomHandlers::putObject);
        s.route("kids/lessons/api/lesson/workOrderRecord", ClassroomHandlers::workOrderRecord);
        s.route("kids/stu/data/secret/v1/getTempToken", ClassroomHandlers::tempToken);
        s.route("kids/lessons/v3/courseware/findLocalCsware", ClassroomHandlers::localCoursewares);
        s.route("kids/lessons/v3/courseware/getCoursewareForStuInClass", ClassroomHandlers::coursewareInClass);
        s.route("kids/event/courseware/screenshots/record", ClassroomHandlers::coursewareScreenshot);
        s.route("kids/lessons/v2/api/lesson/checkAttendClassPermission", ClassroomHandlers::attendPermission);
    }

    /** Whether the user may enter a lesson: one of "classroomLessons" whose "students" (if named) hold the user. */
    static Object attendPermission(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String uid = r.bodyString("lessonUid");
        JsonElement lesson = uid == null ? null : r.store.section("classroomLessons").get(uid);
        JsonElement students = lesson == null ? null : lesson.getAsJsonObject().get("students");
        if (lesson == null || (students != null && !students.getAsJsonArray().contains(user.get("userId")))) {
            throw new Api.ApiError(Api.BAD_REQUEST, "你不在这节课的名单中，不能进入教室");
        }
        JsonObject late = new JsonObject();
        late.addProperty("message", "");
        return late;
    }

    /** The courseware's picture of an answer, once its file is in the store ("coursewareScreenshots"). */
    static Object coursewareScreenshot(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String file = r.bodyString("screenshots");
        if (file == null || file.isEmpty() || r.bodyString("lessonUid") == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "截图上传失败");
        }
        JsonObject shot = r.body().deepCopy();
        shot.addProperty("userId", user.get("userId").getAsLong());
        r.store.list("coursewareScreenshots").add(shot);
        return null;
    }

    /** The courseware the teacher loaded (zmlId = its hash in "classroomCoursewares"), if it is of the type asked. */
    static Object coursewareInClass(Api.Request r) throws Api.ApiError {
        r.user();
        String id = r.bodyString("zmlId");
        JsonElement found = id == null ? null : r.store.section("classroomCoursewares").get(id);
        if (found == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课件不存在");
        }
        JsonObject cw = found.getAsJsonObject().deepCopy();
        if (cw.remove("coursewareType").getAsInt() != r.body().get("coursewareType").getAsInt()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "课件类型不符");
        }
        return cw;
    }

    /** The interactive coursewares a lesson downloads before class (its "coursewares", none by default). */
    static Object localCoursewares(Api.Request r) throws Api.ApiError {
        r.user();
        String uid = r.bodyString("lessonUid");
        JsonElement lesson = uid == null ? null : r.store.section("classroomLessons").get(uid);
        if (lesson == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        JsonElement list = lesson.getAsJsonObject().get("coursewares");
        return list == null ? new com.google.gson.JsonArray() : list;
    }

    /** Short-lived keys for the spoken-answer scoring service ("tencentCloud"), issued to the signed-in user. */
    static Object tempToken(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        if (!r.rawBody.contains("tencentCloud")) {
            throw new Api.ApiError(Api.BAD_REQUEST, "不支持的密钥类型");
        }
        long id = r.store.nextId("tempToken");
        JsonObject token = new JsonObject();
        token.addProperty("appId", "stand-in-app");
        token.addProperty("tmpSecretId", "tmp-" + user.get("userId").getAsString() + "-" + id);
        token.addProperty("tmpSecretKey", "key-" + id);
        token.addProperty("token", r.token() + "-" + id);
        token.addProperty("expiredTime", System.currentTimeMillis() / 1000 + 1800);
        JsonObject answer = new JsonObject();
        answer.add("tencentTempToken", token);
        JsonElement partner = r.store.section("partners").get(user.get("userId").getAsString());
        String partnerId = partner == null ? "" : partner.getAsJsonObject().get("partnerId").getAsString();
        answer.addProperty("partnerId", partnerId);
        return answer;
    }

    static final String OSS_BUCKET = "kids-oss";

    /** Upload credentials for a use (funcPoint: "screenshot", ...): this server's bucket "kids-oss", folder = use. */
    static Object assumeRole(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String func = r.bodyString("funcPoint");
        if (func == null || func.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "funcPoint 不能为空");
        }
        String host = "http://" + (r.header("host") == null ? "127.0.0.1" : r.header("host"));
        JsonObject sts = new JsonObject();
        sts.addProperty("accessKeyId", "sts-" + user.get("userId").getAsString());
        sts.addProperty("accessKeySecret", "secret-" + func);
        sts.addProperty("securityToken", r.token());
        sts.addProperty("bucket", OSS_BUCKET);
        sts.addProperty("endpoint", host);
        sts.addProperty("folderPath", func);
        sts.addProperty("domain", host + "/" + OSS_BUCKET);
        sts.addProperty("expiration", "");
        return sts;
    }

    /** PutObject into "kids-oss": keeps the object's key and size in "ossObjects". */
    static Object putObject(Api.Request r) throws Api.ApiError {
        Object multipart = WebHandlers.multipart(r); // a multipart upload's step (WebHandlers)
        if (multipart != null) {
            return multipart;
        }
        if (!"PUT".equals(r.method) || r.rawBody.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "empty object");
        }
        JsonObject object = new JsonObject();
        object.addProperty("key", r.query.get("folder") + "/" + r.query.get("name"));
        object.addProperty("size", Integer.parseInt(r.header("content-length")));
        r.store.list("ossObjects").add(object);
        return new Api.Raw(new JsonObject());
    }

    /** A problem reported from the classroom: its lesson, screenshot and description ("lessonWorkOrders"). */
    static Object workOrderRecord(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String desc = r.bodyString("questionDesc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请描述你遇到的问题");
        }
        JsonObject order = r.body().deepCopy();
        order.addProperty("userId", user.get("userId").getAsLong());
        r.store.list("lessonWorkOrders").add(order);
        return null;
    }

    static final String LESSON_PIC_BUCKET = "lesson-pics";

    /**
     * Upload credentials for one lesson photo: the object store is this server (bucket "lesson-pics", path style),
     * the object's key is named by the photo's hash.
     */
    static Object lessonPicCredentials(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String hash = r.query.get("slideHash");
        if (hash == null || hash.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "缺少图片标识");
        }
        String host = "http://" + (r.header("host") == null ? "127.0.0.1" : r.header("host"));
        JsonObject sts = new JsonObject();
        sts.addProperty("accessKeyId", "sts-" + user.get("userId").getAsString());
        sts.addProperty("accessKeySecret", "secret-" + hash);
        sts.addProperty("securityToken", r.token());
        sts.addProperty("bucket", LESSON_PIC_BUCKET);
        sts.addProperty("endpoint", host);
        sts.addProperty("filePath", "lesson-pic/" + hash + ".jpg");
        sts.addProperty("ossUrl", host + "/" + LESSON_PIC_BUCKET + "/lesson-pic/" + hash + ".jpg");
        return sts;
    }

    /** The object store's PutObject: keeps the photo's key and size in "lessonPics". */
    static Object putLessonPic(Api.Request r) throws Api.ApiError {
        if (!"PUT".equals(r.method) || r.rawBody.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "empty object");
        }
        JsonObject pic = new JsonObject();
        pic.addProperty("key", "lesson-pic/" + r.query.get("name"));
        pic.addProperty("size", Integer.parseInt(r.header("content-length")));
        pic.addProperty("accessKeyId", String.valueOf(r.header("authorization")));
        r.store.list("lessonPics").add(pic);
        return new Api.Raw(new JsonObject());
    }

    /** Keeps a screenshot taken in a lesson ("lessonScreenshots"): its lesson, file and type (-1 help, 2 teacher's). */
    static Object uploadScreenshotUrl(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String lessonUid = r.bodyString("lessonUid");
        String fileUrl = r.bodyString("fileUrl");
        if (lessonUid == null || lessonUid.isEmpty() || fileUrl == null || fileUrl.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "截图上传失败");
        }
        JsonObject shot = r.body().deepCopy();
        shot.addProperty("userId", user.get("userId").getAsLong());
        r.store.list("lessonScreenshots").add(shot);
        return null;
    }

    /** The socket.io server of a lesson: this server itself (bare FetchBean {code, message, data}). */
    static Object socketServer(Api.Request r, String lessonUid) throws Api.ApiError {
        r.user();
        JsonObject bean = new JsonObject();
        boolean known = lessonUid != null && !lessonUid.isEmpty();
        String host = r.header("host");
        bean.addProperty("code", known ? "0" : "1");
        bean.addProperty("message", known ? "success" : "课程不存在");
        bean.addProperty("data", known ? "http://" + (host == null ? "127.0.0.1" : host) : "");
        return new Api.Raw(bean);
    }

    static JsonObject partner(Api.Request r) throws Api.ApiError {
        JsonElement p = r.store.section("partners").get(r.user().get("userId").getAsString());
        if (p == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "还没有小伙伴");
        }
        return p.getAsJsonObject();
    }

    static Object partnerInfo(Api.Request r) throws Api.ApiError {
        JsonObject info = partner(r).deepCopy();
        info.remove("giveGoodScale");
        return info;
    }

    /**
     * The fruit of a lesson's end, once per user and lesson: attendance plus the likes given in it (each worth the
     * partner's scale when the partner named is the user's). A lesson without fruit, or a second call, gives total 0.
     */
    static Object addFruit(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String uid = r.bodyString("lessonUid");
        JsonElement lesson = uid == null ? null : r.store.section("classroomLessons").get(uid);
        String key = uid + "/" + user.get("userId").getAsString();
        JsonObject given = r.store.section("fruitsGiven");
        JsonObject fruit = new JsonObject();
        if (lesson == null || given.has(key)) {
            fruit.addProperty("total", 0);
            return fruit;
        }
        JsonObject l = lesson.getAsJsonObject();
        int scale = 1;
        JsonElement p = r.store.section("partners").get(user.get("userId").getAsString());
        if (p != null && p.getAsJsonObject().get("partnerId").getAsString().equals(r.bodyString("partnerId"))) {
            scale = p.getAsJsonObject().get("giveGoodScale").getAsInt();
        }
        int attendance = l.get("attendance").getAsInt();
        int likes = l.get("likes").getAsInt() * scale;
        JsonObject detail = new JsonObject();
        detail.addProperty("attendance", attendance);
        detail.addProperty("giveGood", likes);
        fruit.addProperty("total", attendance + likes);
        fruit.addProperty("late", l.get("late").getAsBoolean());
        fruit.addProperty("hasHomework", l.get("hasHomework").getAsBoolean());
        fruit.add("detail", detail);
        given.addProperty(key, attendance + likes);
        return fruit;
    }

    /** The page the device check's speed test downloads: as many bytes as the query "bytes" asks (64 KB unless). */
    static Object speedTestPage(Api.Request r) {
        int size = Math.min(Integer.parseInt(r.query.getOrDefault("bytes", "65536")), 1 << 20);
        StringBuilder fill = new StringBuilder(size);
        while (fill.length() < size) {
            fill.append((char) ('a' + fill.length() % 26));
        }
        JsonObject page = new JsonObject();
        page.addProperty("fill", fill.toString());
        return new Api.Raw(page);
    }

    /** The user's recording of the lesson named by lessonId or lessonUid; none yet is an error the app shows. */
    static Object coursePlayBack(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        String uid = r.bodyString("lessonUid");
        long lessonId = body.has("lessonId") ? body.get("lessonId").getAsLong() : -1;
        for (JsonElement e : r.store.list("lessonRecords")) {
            JsonObject rec = e.getAsJsonObject();
            boolean same = rec.get("lessonId").getAsLong() == lessonId
                    || (uid != null && uid.equals(rec.get("lessonUid").getAsString()));
            if (same && rec.get("userId").getAsLong() == user.get("userId").getAsLong()) {
                JsonObject answer = rec.deepCopy();
                answer.remove("userId");
                for (String files : new String[]{"fileUrl", "wbUrls"}) { // a file named relative to this server: where it lies
                    com.google.gson.JsonArray urls = new com.google.gson.JsonArray();
                    for (JsonElement f : answer.getAsJsonArray(files)) {
                        urls.add(f.getAsString().contains("://") ? f.getAsString() : "http://" + r.header("host") + "/" + f.getAsString());
                    }
                    answer.add(files, urls);
                }
                return answer;
            }
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "回放视频生成中，请稍后再试");
    }
}
