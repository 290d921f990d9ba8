// Stand-in for the app's gateway: the video-square endpoints (issue "Video square, short videos and activities":
// VideoSquareListActivity's list, grade/subject filter dictionary, banner and "my videos" button; HistoryActivity's
// past activities; ShortVideoValidFragment's topic detail, play auth and bullet-comment switch). Answers are computed from the request and the Store (sections "squareVideos", "squareDict",
// "squareBanner", "videoActivities"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class SquareHandlers {
    private SquareHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/community/video/topic/square", SquareHandlers::square);
        s.route("kids/community/video/topic/square/dictNew", r -> r.store.list("squareDict"));
        s.route("kids/community/video/videoActivity/getBanner", SquareHandlers::banner);
        s.route("kids/community/video/topic/square/showMyVideoBtn", SquareHandlers::showMyVideoBtn);
        s.route("kids/community/video/videoActivity/getAllActivityList", SquareHandlers::allActivities);
        s.route("kids/community/video/topic/square/detail/{topicId}", SquareHandlers::topicDetail);
        s.route("kids/community/video/topic/square/video/play/auth", SquareHandlers::playAuth);
        s.route("kids/community/video/bullet_screen/getSwitch",
                r -> new JsonPrimitive(!r.store.section("bulletScreen").has("on") || r.store.section("bulletScreen").get("on").getAsBoolean()));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : (int) Double.parseDouble(e.getAsString());
    }

    /**
     * Body: grade, subject (blank = any), tag (0 all, 1 friends' videos, 2 classmates'), type (1 newest first, else
     * most liked), lastId, pageNum, pageSize. Answer: that page of the stored videos that match.
     */
    static Object square(Api.Request r) {
        JsonObject body = r.body();
        String grade = str(body, "grade");
        String subject = str(body, "subject");
        int tag = num(body, "tag", 0);
        int type = num(body, "type", 1);
        int pageNum = Math.max(1, num(body, "pageNum", 1));
        int pageSize = Math.max(1, num(body, "pageSize", 10));
        java.util.List<JsonObject> hits = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("squareVideos")) {
            JsonObject v = e.getAsJsonObject();
            if ((!grade.isEmpty() && !grade.equals(str(v, "grade"))) || (!subject.isEmpty() && !subject.equals(str(v, "subject")))) {
                continue;
            }
            if ((tag == 1 && !v.has("friend")) || (tag == 1 && !v.get("friend").getAsBoolean())
                    || (tag == 2 && (!v.has("classMate") || !v.get("classMate").getAsBoolean()))) {
                continue;
            }
            hits.add(v);
        }
        hits.sort((a, b) -> type == 1 ? Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong())
                : Integer.compare(num(b, "likeCount", 0), num(a, "likeCount", 0)));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < hits.size() && page.size() < pageSize; i++) {
            page.add(hits.get(i));
        }
        return page;
    }

    /** The stored square banner, or null when none is set. */
    static Object banner(Api.Request r) {
        JsonElement b = r.store.get("squareBanner");
        return b == null ? JsonNull.INSTANCE : b;
    }

    /** True when the signed-in user has published a video on the square. */
    static Object showMyVideoBtn(Api.Request r) throws Api.ApiError {
        long id = r.user().get("userId").getAsLong();
        for (JsonElement e : r.store.list("squareVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("userId") && v.get("userId").getAsLong() == id) {
                return new JsonPrimitive(true);
            }
        }
        return new JsonPrimitive(false);
    }

    /** Query pageNum (from 1), pageSize. Answer: {total, list} of the stored activities, latest start first. */
    static Object allActivities(Api.Request r) throws Api.ApiError {
        int pageNum;
        int pageSize;
        try {
            pageNum = Integer.parseInt(r.query.getOrDefault("pageNum", "1"));
            pageSize = Integer.parseInt(r.query.getOrDefault("pageSize", "10"));
        } catch (NumberFormatException e) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad page");
        }
        if (pageNum < 1 || pageSize < 1) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad page");
        }
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("videoActivities")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> str(b, "startTime").compareTo(str(a, "startTime")));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && list.size() < pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    private static JsonObject videoById(Api.Request r, long id) {
        for (JsonElement e : r.store.list("squareVideos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One square video as the player reads it; "mine" and "liked" for the request's user. */
    static Object topicDetail(Api.Request r) throws Api.ApiError {
        JsonObject v;
        try {
            v = videoById(r, Long.parseLong(r.query.get("topicId")));
        } catch (NumberFormatException e) {
            v = null;
        }
        if (v == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
        }
        JsonObject user = r.userOrNull();
        JsonObject info = v.deepCopy();
        boolean mine = user != null && v.has("userId") && v.get("userId").getAsLong() == user.get("userId").getAsLong();
        info.addProperty("mine", mine);
        info.addProperty("self", mine);
        JsonArray likedBy = v.has("likedBy") ? v.getAsJsonArray("likedBy") : new JsonArray();
        info.addProperty("liked", user != null && likedBy.contains(user.get("userId")));
        info.remove("likedBy");
        return info;
    }

    /** Query videoId: a play ticket for a stored video's media (the stand-in player takes it as is). */
    static Object playAuth(Api.Request r) throws Api.ApiError {
        String videoId = r.query.get("videoId");
        for (JsonElement e : r.store.list("squareVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (videoId != null && videoId.equals(str(v, "videoContent"))) {
                JsonObject auth = new JsonObject();
                auth.addProperty("videoId", videoId);
                auth.addProperty("coverURL", str(v, "coverImg"));
                auth.addProperty("playAuth", java.util.Base64.getEncoder().encodeToString(
                        (videoId + ":" + System.currentTimeMillis()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                return auth;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
    }
}
