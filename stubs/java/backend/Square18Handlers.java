// Stand-in for the app's gateway: the shot status page's endpoints (issue "Video square, short videos and
// activities", job V10): the user's remaining shot quota of a video type, the handling status of a sent video and the
// texts shown while a video uploads. Answers are computed from the request and the Store (sections "shotCoreQuota":
// videos allowed per type, "waitUploadTexts"; the user's videos from "squareVideos", activity videos from
// "activityVideoTopics", uploads from "vodUploads"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Square18Handlers {
    private Square18Handlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/community/video/student/shotCoreQuota", Square18Handlers::shotCoreQuota);
        s.route("kids/community/video/topic/queryVideoHandleStatus", Square18Handlers::handleStatus);
        s.route("kids/community/video/topic/getWaitUploadVideoTexts", r -> r.store.list("waitUploadTexts"));
    }

    private static boolean inActivity(Api.Request r, long topicId) {
        for (JsonElement e : r.store.list("activityVideoTopics")) {
            if (e.getAsJsonObject().get("topicId").getAsLong() == topicId) {
                return true;
            }
        }
        return false;
    }

    /** Query type (1 activity videos, 2 lesson videos): {total, used, remain} of the user's videos of that type. */
    static Object shotCoreQuota(Api.Request r) throws Api.ApiError {
        String type = r.query.get("type");
        JsonObject totals = r.store.section("shotCoreQuota");
        if (type == null || !totals.has(type)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad type");
        }
        int used = 0;
        for (JsonElement e : (JsonArray) SquareHandlers.shotTopics(r)) {
            used += inActivity(r, e.getAsJsonObject().get("id").getAsLong()) == "1".equals(type) ? 1 : 0;
        }
        int total = totals.get(type).getAsInt();
        JsonObject quota = new JsonObject();
        quota.addProperty("total", total);
        quota.addProperty("used", used);
        quota.addProperty("remain", Math.max(0, total - used));
        return quota;
    }

    /**
     * Query topicId, a video of the user: status 1 while a video uploaded through the app is reviewed, 2 once
     * published (the seeded videos).
     */
    static Object handleStatus(Api.Request r) throws Api.ApiError {
        String id = r.query.get("topicId");
        for (JsonElement e : (JsonArray) SquareHandlers.shotTopics(r)) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsString().equals(id)) {
                boolean uploaded = v.has("videoContent") && r.store.section("vodUploads").has(v.get("videoContent").getAsString());
                JsonObject status = new JsonObject();
                status.addProperty("status", uploaded ? 1 : 2);
                status.addProperty("statusText", uploaded ? "视频审核中，通过后会出现在视频广场" : "视频已发布");
                return status;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
    }
}
