// Stand-in for gateway endpoints of the study companion (part "Study companion tab, trial-lesson tab and parents'
// college"): the choose-class prompt's check of the child's profile and its completion (P3: name, grade of the
// "gradeSubjects" dictionary and birthday kept on the user; complete when all three are known, then the class centre's
// link), and a preview's spoken answers (P11): the scores the speech evaluation gave a page of a lesson's preview
// courseware and the address of the recording put into the object store ("ossObjects", see ClassroomHandlers). A
// course lesson's preview keeps them under "previewVoiceResults", an AI lesson's preview under "aiPreviewVoiceResults";
// an AI lesson's preview courseware (P9) is "aiPreviewCoursewares" by the lesson's content.
// Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class StudyHandlers {
    private StudyHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/stu/data/preCourseWare/v1/saveVoiceResult", r -> saveVoiceResult(r, "previewVoiceResults"));
        s.route("kids/ai/lessons/preview/saveVoiceResult", r -> saveVoiceResult(r, "aiPreviewVoiceResults"));
        s.route("kids/ai/lessons/preview/courseware", StudyHandlers::aiPreviewCourseware);
        s.route("kids/studying/api/studying/selectClass/check", StudyHandlers::selectClassCheck);
        s.route("kids/user/api/student/supply/confirmGrade", StudyHandlers::confirmGrade);
    }

    /**
     * Body: lessonId, contentId, planId, productId. The preview courseware of a lesson of the user's AI package (section
     * "aiPreviewCoursewares" by contentId); state -1 when none is out yet; a lesson not in the user's package is refused.
     */
    static Object aiPreviewCourseware(Api.Request r) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        String lessonId = r.bodyString("lessonId");
        boolean owned = false;
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject pkg = e.getAsJsonObject();
            if (pkg.get("userId").getAsLong() == userId && pkg.get("planId").getAsString().equals(r.bodyString("planId"))
                    && pkg.get("productId").getAsString().equals(r.bodyString("productId"))) {
                for (JsonElement l : pkg.getAsJsonArray("lessons")) {
                    owned |= l.getAsJsonObject().has("lessonId") && l.getAsJsonObject().get("lessonId").getAsString().equals(lessonId);
                }
            }
        }
        if (!owned) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        for (JsonElement e : r.store.list("aiPreviewCoursewares")) {
            if (e.getAsJsonObject().get("contentId").getAsString().equals(r.bodyString("contentId"))) {
                JsonObject bean = e.getAsJsonObject().deepCopy();
                bean.remove("contentId");
                return bean;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("state", -1);
        return none;
    }

    static final String CLASS_CENTRE = "zmkp://selectClass";

    /** The grade of the dictionary with this code, or null. */
    private static JsonObject grade(Api.Request r, String code) {
        for (JsonElement e : r.store.list("gradeSubjects")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** What the child's profile holds, whether it is complete, and where classes are chosen. */
    static Object selectClassCheck(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String name = text(user, "name");
        JsonObject grade = grade(r, text(user, "gradeCode"));
        long birthday = user.has("birthday") ? user.get("birthday").getAsLong() : 0;
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("gradeCode", grade == null ? null : grade.get("code").getAsString());
        info.addProperty("gradeLabel", grade == null ? null : grade.get("label").getAsString());
        info.addProperty("birthday", birthday);
        info.addProperty("infoComplete", name != null && !name.isEmpty() && grade != null && birthday > 0);
        info.addProperty("selectClassUrl", CLASS_CENTRE);
        return info;
    }

    /** Body: name, gradeCode, birthday. Kept on the user when the name has 2-14 characters and the grade is known. */
    static Object confirmGrade(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String name = r.bodyString("name");
        String gradeCode = r.bodyString("gradeCode");
        String birthday = r.bodyString("birthday");
        if (name == null || name.trim().length() < 2 || name.trim().length() > 14) {
            throw new Api.ApiError(Api.BAD_REQUEST, "姓名输入不正确");
        }
        if (grade(r, gradeCode) == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择年级信息");
        }
        if (birthday == null || Long.parseLong(birthday) <= 0) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择生日信息");
        }
        user.addProperty("name", name.trim());
        user.addProperty("gradeCode", gradeCode);
        user.addProperty("birthday", Long.parseLong(birthday));
        return null;
    }

    /**
     * Body: coursewareId, page, lessonId, scores, words, voiceUrl. Kept for the signed-in user when the recording it
     * names is in the object store; a recording not uploaded is refused.
     */
    static Object saveVoiceResult(Api.Request r, String section) throws Api.ApiError {
        JsonObject user = r.user();
        String coursewareId = r.bodyString("coursewareId");
        String voiceUrl = r.bodyString("voiceUrl");
        if (coursewareId == null || coursewareId.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "课件不存在");
        }
        if (voiceUrl == null || !uploaded(r, voiceUrl)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "录音未上传");
        }
        JsonObject result = r.body().deepCopy();
        result.addProperty("userId", user.get("userId").getAsLong());
        r.store.list(section).add(result);
        return null;
    }

    /** Whether the address ends with the key of an object put into the store. */
    private static boolean uploaded(Api.Request r, String url) {
        for (JsonElement e : r.store.list("ossObjects")) {
            if (url.endsWith("/" + e.getAsJsonObject().get("key").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
