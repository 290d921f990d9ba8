// Stand-in for the gateway endpoints of the live classroom's lesson playback (issue "Live classroom, parent
// supervision and lesson playback"): the playback of a finished lesson. State lives in the Store: "lessonRecords"
// (recordings by lesson with their owner, media, whiteboard and courseware files). Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ClassroomHandlers {
    private ClassroomHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/lessons/v5/video/coursePlayBack", ClassroomHandlers::coursePlayBack);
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
                return answer;
            }
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "回放视频生成中，请稍后再试");
    }
}
