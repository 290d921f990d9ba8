// Stand-in for the gateway endpoints that keep a preview's spoken answers (issue "Study companion tab, trial-lesson
// tab and parents' college", job P11): the scores the speech evaluation gave a page of a lesson's preview courseware
// and the address of the recording put into the object store ("ossObjects", see ClassroomHandlers). A course
// lesson's preview keeps them under "previewVoiceResults", an AI lesson's preview under "aiPreviewVoiceResults".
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
