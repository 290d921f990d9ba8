// Stand-in for the app's gateway: the video-square endpoints (part "Video square, short videos and activities":
// VideoSquareListActivity's list, grade/subject filter dictionary, banner and "my videos" button; HistoryActivity's
// past activities; ShortVideoValidFragment's topic detail, play auth and bullet-comment switch; the players' like,
// share, delete and bullet comments; the swipe list's pages; great videos; an activity's summary and videos; the
// shooting guide; the video upload (auth, the file itself, submit) and the play address of a listed video; shot records and to-dos; posters; the video
// privacy setting; the shot status page's quota of a video type, handling status of a sent video and the texts shown
// while a video uploads). Answers are computed from the request and the Store (sections "squareVideos", "squareDict",
// "squareBanner", "videoActivities", "bulletScreenPhrases", "bulletScreens", "greatVideoContents",
// "activityVideoTopics", "shootGuides", "shotCoreQuota": videos allowed per type, "waitUploadTexts"; uploads, shares
// and privacy choices are kept in "vodUploads", "videoShares", "videoSecrets"; where each user's swipe list of an
// activity starts in "activityDetailRounds"). Not part of the app.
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
        s.route("kids/community/video/topic/like", SquareHandlers::like);
        s.route("kids/community/video/student/share", SquareHandlers::share);
        s.route("kids/community/video/topic/delete/{topicId}", SquareHandlers::delete);
        s.route("kids/community/video/bullet_screen/getCanSelectBulletScreenList", r -> r.store.list("bulletScreenPhrases"));
        s.route("kids/community/video/bullet_screen/get", SquareHandlers::bulletScreens);
        s.route("kids/community/video/bullet_screen/send", SquareHandlers::sendBulletScreen);
        s.route("kids/community/video/topic/square/detail/pageQuery", SquareHandlers::detailPage);
        s.route("kids/community/video/topic/square/getVideoByContent", SquareHandlers::greatVideos);
        s.route("kids/community/video/videoActivity/getSummaryByActivityId", SquareHandlers::activitySummary);
        s.route("kids/community/video/videoActivity/getActivityVideoList", SquareHandlers::activityVideos);
        s.route("kids/community/video/videoActivity/getVideoActivityDetailList", SquareHandlers::activityStages);
        s.route("kids/community/video/topic/guide", SquareHandlers::shootGuide);
        s.route("kids/community/video/api/aliyun/vod/video/upload", SquareHandlers::uploadAuth);
        s.route("kids/community/video/api/aliyun/vod/video/refresh", SquareHandlers::refreshUploadAuth);
        s.route("kids/community/video/api/aliyun/vod/video/file/{videoId}", SquareHandlers::uploadFile);
        s.fileRoute("kids/community/video/api/aliyun/vod/video/play/{videoId}", SquareHandlers::playFile);
        s.route("kids/community/video/topic", SquareHandlers::submitTopic);
        s.route("kids/community/video/student/shot", SquareHandlers::shotTopics);
        s.route("kids/community/video/student/todo", SquareHandlers::todo);
        s.route("kids/community/video/student/prepareTopicPoster", SquareHandlers::topicPoster);
        s.route("kids/community/video/student/prepareCollectionPoster", SquareHandlers::latestPoster);
        s.route("kids/community/video/student/activityPrepareCollectionPoster", SquareHandlers::latestPoster);
        s.route("kids/community/video/user/get/secret", SquareHandlers::getSecret);
        s.route("kids/community/video/user/update/secret", SquareHandlers::updateSecret);
        s.route("kids/community/video/student/shotCoreQuota", SquareHandlers::shotCoreQuota);
        s.route("kids/community/video/topic/queryVideoHandleStatus", SquareHandlers::handleStatus);
        s.route("kids/community/video/topic/getWaitUploadVideoTexts", r -> r.store.list("waitUploadTexts"));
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
        JsonObject user = r.userOrNull();
        java.util.List<JsonObject> hits = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("squareVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("secret") && v.get("secret").getAsBoolean() && (user == null || !owns(v, userId(user)))) {
                continue; // 仅自己可见
            }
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

    /**
     * Query pageNum (from 1), pageSize. Answer: {total, list} of the stored activities (times in epoch ms), latest start
     * first, each with join and canJoin for the user as its summary has them.
     */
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
            all.add(withUserState(r, e.getAsJsonObject().deepCopy()));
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

    private static long userId(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    private static boolean owns(JsonObject video, long userId) {
        return video.has("userId") && video.get("userId").getAsLong() == userId;
    }

    /** A private (secret) video is listed only to its owner. */
    private static boolean listed(JsonObject video, JsonObject user) {
        return !video.has("secret") || !video.get("secret").getAsBoolean() || (user != null && owns(video, userId(user)));
    }

    private static long lng(JsonObject o, String key, long def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : (long) Double.parseDouble(e.getAsString());
    }

    private static long queryLong(Api.Request r, String key) throws Api.ApiError {
        try {
            return Long.parseLong(r.query.get(key));
        } catch (NumberFormatException e) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad " + key);
        }
    }

    private static JsonObject existingVideo(Api.Request r, long id) throws Api.ApiError {
        JsonObject v = videoById(r, id);
        if (v == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
        }
        return v;
    }

    /** A stored video as the players read it (VideoInfo), with "liked"/"mine" for the user and its play address. */
    private static JsonObject asVideoInfo(Api.Request r, JsonObject v, JsonObject user) {
        JsonObject info = v.deepCopy();
        info.addProperty("playUrl", "http://" + r.header("host") + "/kids/community/video/api/aliyun/vod/video/play/"
                + str(v, "videoContent"));
        JsonArray likedBy = v.has("likedBy") ? v.getAsJsonArray("likedBy") : new JsonArray();
        info.addProperty("liked", user != null && likedBy.contains(user.get("userId")));
        info.addProperty("mine", user != null && owns(v, userId(user)));
        info.remove("likedBy");
        return info;
    }

    /** Body {type: 1 like, 0 unlike, id}: a user likes a video once; answer {likeCount, liked}. */
    static Object like(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        JsonObject v = existingVideo(r, lng(body, "id", -1));
        int type = num(body, "type", -1);
        if (type != 0 && type != 1) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad type");
        }
        synchronized (r.store) {
            if (!v.has("likedBy")) {
                v.add("likedBy", new JsonArray());
            }
            JsonArray likedBy = v.getAsJsonArray("likedBy");
            boolean liked = likedBy.contains(user.get("userId"));
            if (type == 1 && !liked) {
                likedBy.add(user.get("userId"));
                v.addProperty("likeCount", num(v, "likeCount", 0) + 1);
            } else if (type == 0 && liked) {
                likedBy.remove(user.get("userId"));
                v.addProperty("likeCount", Math.max(0, num(v, "likeCount", 0) - 1));
            }
            JsonObject status = new JsonObject();
            status.addProperty("likeCount", num(v, "likeCount", 0));
            status.addProperty("liked", type == 1);
            return status;
        }
    }

    /** Query id: a share of a video; the first share of a video by a user earns 5 rainbow points. */
    static Object share(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject v = existingVideo(r, queryLong(r, "id"));
        synchronized (r.store) {
            JsonObject shares = r.store.section("videoShares");
            String key = userId(user) + ":" + v.get("id").getAsLong();
            int points = shares.has(key) ? 0 : 5;
            shares.addProperty(key, true);
            v.addProperty("shareCount", num(v, "shareCount", 0) + 1);
            user.addProperty("rainbowPoint", num(user, "rainbowPoint", 0) + points);
            JsonObject result = new JsonObject();
            result.addProperty("topicId", v.get("id").getAsLong());
            result.addProperty("pointsCount", points);
            result.addProperty("shareCount", num(v, "shareCount", 0));
            return result;
        }
    }

    /** A user deletes one of their own videos. */
    static Object delete(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject v = existingVideo(r, queryLong(r, "topicId"));
        if (!owns(v, userId(user))) {
            throw new Api.ApiError(403, "只能删除自己的视频");
        }
        synchronized (r.store) {
            r.store.list("squareVideos").remove(v);
        }
        return JsonNull.INSTANCE;
    }

    /** Query topicId: the video's bullet comments, oldest first; "myself" marks the user's own. */
    static Object bulletScreens(Api.Request r) throws Api.ApiError {
        long topicId = queryLong(r, "topicId");
        JsonObject user = r.userOrNull();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("bulletScreens")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("topicId").getAsLong() == topicId) {
                JsonObject d = new JsonObject();
                d.addProperty("topicId", topicId);
                d.addProperty("content", str(b, "content"));
                d.addProperty("myself", user != null && lng(b, "userId", -1) == userId(user));
                out.add(d);
            }
        }
        return out;
    }

    /** Body DanmakuBean {topicId, content}: stores a bullet comment of the user; a blank one is refused. */
    static Object sendBulletScreen(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        String content = str(body, "content").trim();
        if (content.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "弹幕内容不能为空");
        }
        JsonObject v = existingVideo(r, lng(body, "topicId", -1));
        JsonObject b = new JsonObject();
        b.addProperty("topicId", v.get("id").getAsLong());
        b.addProperty("userId", userId(user));
        b.addProperty("content", content);
        synchronized (r.store) {
            r.store.list("bulletScreens").add(b);
        }
        return new JsonPrimitive(true);
    }

    /** Topic ids of an activity (section "activityVideoTopics": {activityId, topicId}). */
    private static java.util.Set<Long> activityTopics(Api.Request r, long activityId) {
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (JsonElement e : r.store.list("activityVideoTopics")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("activityId").getAsLong() == activityId) {
                ids.add(o.get("topicId").getAsLong());
            }
        }
        return ids;
    }

    /** The videos of a great-video content (section "greatVideoContents", its topicIds), or null when unknown. */
    private static JsonObject content(Api.Request r, long contentId) {
        for (JsonElement e : r.store.list("greatVideoContents")) {
            if (e.getAsJsonObject().get("contentId").getAsLong() == contentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Body VideoDetailListBody: the swipe list's page. The videos the list was opened from (grade, subject, tag,
     * type, ordered as the square orders them; contentId: that content's videos; activityId: that activity's, most
     * liked first as its page lists them (top: the place there; activityTitle), going round from the tapped one so
     * that those before it follow at the end); from currentId on (first page) or after lastId (more), pageSize of them.
     */
    static Object detailPage(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject user = r.userOrNull();
        long contentId = lng(body, "contentId", -1);
        long activityId = lng(body, "activityId", 0);
        JsonArray base;
        if (contentId > 0) {
            JsonObject c = content(r, contentId);
            base = new JsonArray();
            for (JsonElement e : r.store.list("squareVideos")) {
                if (c != null && c.getAsJsonArray("topicIds").contains(e.getAsJsonObject().get("id")) && listed(e.getAsJsonObject(), user)) {
                    base.add(e);
                }
            }
        } else if (activityId > 0) {
            java.util.Set<Long> ids = activityTopics(r, activityId);
            java.util.List<JsonObject> videos = new java.util.ArrayList<>();
            for (JsonElement e : r.store.list("squareVideos")) {
                if (ids.contains(e.getAsJsonObject().get("id").getAsLong()) && listed(e.getAsJsonObject(), user)) {
                    videos.add(e.getAsJsonObject());
                }
            }
            videos.sort((a, b) -> Integer.compare(num(b, "likeCount", 0), num(a, "likeCount", 0)));
            // the activity's order, round from the tapped video; more pages (lastId only) go on in the user's round
            String round = activityId + "/" + (user == null ? 0 : userId(user));
            long from;
            synchronized (r.store) {
                JsonObject rounds = r.store.section("activityDetailRounds");
                from = lng(body, "lastId", -1) <= 0 ? lng(body, "currentId", -1) : lng(rounds, round, -1);
                rounds.addProperty(round, from);
            }
            int at = 0;
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).get("id").getAsLong() == from) {
                    at = i;
                }
            }
            String title = "";
            for (JsonElement e : r.store.list("videoActivities")) {
                if (e.getAsJsonObject().get("activityId").getAsLong() == activityId) {
                    title = str(e.getAsJsonObject(), "title");
                }
            }
            base = new JsonArray();
            for (int i = 0; i < videos.size(); i++) {
                JsonObject v = videos.get((at + i) % videos.size()).deepCopy();
                v.addProperty("top", (at + i) % videos.size()); // its place on the page, 0 the most liked
                v.addProperty("activityTitle", title);
                base.add(v);
            }
        } else {
            JsonObject q = new JsonObject();
            for (String k : new String[]{"grade", "subject", "tag", "type"}) {
                if (body.has(k) && !body.get(k).isJsonNull() && !"-1".equals(body.get(k).getAsString())) {
                    q.add(k, body.get(k));
                }
            }
            q.addProperty("pageSize", Integer.MAX_VALUE);
            base = (JsonArray) square(new Api.Request("POST", r.path, r.headers, r.query, q.toString(), r.store));
        }
        long currentId = lng(body, "currentId", -1);
        long lastId = lng(body, "lastId", -1);
        int pageSize = Math.max(1, num(body, "pageSize", 8));
        int start = 0;
        for (int i = 0; i < base.size(); i++) {
            long id = base.get(i).getAsJsonObject().get("id").getAsLong();
            if (lastId > 0 && id == lastId) {
                start = i + 1;
            } else if (lastId <= 0 && currentId > 0 && id == currentId) {
                start = i;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < base.size() && page.size() < pageSize; i++) {
            page.add(asVideoInfo(r, base.get(i).getAsJsonObject(), user));
        }
        return page;
    }

    /** Body GreatVideoBody {contentId, lastId, pageSize}: a content's great videos, most liked first, after lastId. */
    static Object greatVideos(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        JsonObject c = content(r, lng(body, "contentId", -1));
        if (c == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "内容不存在");
        }
        java.util.List<JsonObject> videos = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("squareVideos")) {
            if (c.getAsJsonArray("topicIds").contains(e.getAsJsonObject().get("id")) && listed(e.getAsJsonObject(), r.userOrNull())) {
                videos.add(e.getAsJsonObject());
            }
        }
        videos.sort((a, b) -> Integer.compare(num(b, "likeCount", 0), num(a, "likeCount", 0)));
        long lastId = lng(body, "lastId", 0);
        int pageSize = Math.max(1, num(body, "pageSize", 10));
        int start = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (lastId > 0 && videos.get(i).get("id").getAsLong() == lastId) {
                start = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < videos.size() && list.size() < pageSize; i++) {
            list.add(videos.get(i));
        }
        JsonObject bean = new JsonObject();
        for (String k : new String[]{"lessonId", "showPhotoBtn", "contentName", "contentImg"}) {
            bean.add(k, c.get(k));
        }
        bean.addProperty("studentsNum", videos.size());
        bean.add("videoList", list);
        return bean;
    }

    /** Query activityId: the activity with join (the user has a video in it), canJoin (running now), myVideoId. */
    static Object activitySummary(Api.Request r) throws Api.ApiError {
        long activityId = queryLong(r, "activityId");
        JsonObject activity = null;
        for (JsonElement e : r.store.list("videoActivities")) {
            if (e.getAsJsonObject().get("activityId").getAsLong() == activityId) {
                activity = e.getAsJsonObject().deepCopy();
            }
        }
        if (activity == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "活动不存在");
        }
        return withUserState(r, activity);
    }

    /** Adds to a copy of a stored activity join (the user has a video in it), canJoin (running now) and myVideoId. */
    private static JsonObject withUserState(Api.Request r, JsonObject activity) {
        JsonObject user = r.userOrNull();
        java.util.Set<Long> ids = activityTopics(r, activity.get("activityId").getAsLong());
        for (JsonElement e : r.store.list("squareVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (user != null && ids.contains(v.get("id").getAsLong()) && owns(v, userId(user))) {
                activity.addProperty("myVideoId", v.get("id").getAsLong());
            }
        }
        activity.addProperty("join", activity.has("myVideoId"));
        if (activity.has("coverImgList")) { // picture names, served by WebHandlers' h5/pictures
            JsonArray covers = new JsonArray();
            for (JsonElement name : activity.getAsJsonArray("coverImgList")) {
                covers.add("http://" + r.header("host") + "/h5/pictures/" + name.getAsString());
            }
            activity.add("coverImgList", covers);
        }
        long now = System.currentTimeMillis();
        activity.addProperty("canJoin", lng(activity, "startTime", Long.MAX_VALUE) <= now && now <= lng(activity, "endTime", 0));
        return activity;
    }

    /** Query activityId: the activity's stage card (its summary for the user) with its videos, most liked first. */
    static Object activityStages(Api.Request r) throws Api.ApiError {
        JsonObject stage = (JsonObject) activitySummary(r);
        java.util.Set<Long> ids = activityTopics(r, stage.get("activityId").getAsLong());
        java.util.List<JsonObject> videos = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("squareVideos")) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsLong()) && listed(e.getAsJsonObject(), r.userOrNull())) {
                videos.add(asVideoInfo(r, e.getAsJsonObject(), r.userOrNull()));
            }
        }
        videos.sort((a, b) -> Integer.compare(num(b, "likeCount", 0), num(a, "likeCount", 0)));
        JsonArray list = new JsonArray();
        videos.forEach(list::add);
        stage.add("videos", list);
        JsonArray stages = new JsonArray();
        stages.add(stage);
        return stages;
    }

    /** Query id, pageNum, pageSize: {total, list} of the activity's videos, most liked first. */
    static Object activityVideos(Api.Request r) throws Api.ApiError {
        java.util.Set<Long> ids = activityTopics(r, queryLong(r, "id"));
        int pageNum = (int) Math.max(1, queryLong(r, "pageNum"));
        int pageSize = (int) Math.max(1, queryLong(r, "pageSize"));
        java.util.List<JsonObject> videos = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("squareVideos")) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsLong()) && listed(e.getAsJsonObject(), r.userOrNull())) {
                videos.add(e.getAsJsonObject());
            }
        }
        videos.sort((a, b) -> Integer.compare(num(b, "likeCount", 0), num(a, "likeCount", 0)));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < videos.size() && list.size() < pageSize; i++) {
            list.add(videos.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", videos.size());
        page.add("list", list);
        return page;
    }

    /** Body ShootGuideBody {bizId}: the shooting guide of that lesson (section "shootGuides"). */
    static Object shootGuide(Api.Request r) throws Api.ApiError {
        long bizId = lng(r.body(), "bizId", -1);
        for (JsonElement e : r.store.list("shootGuides")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("bizId").getAsLong() == bizId) {
                JsonObject guide = g.deepCopy();
                guide.remove("bizId");
                guide.remove("contentId");
                return guide;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "该课节没有拍摄指引");
    }

    private static JsonObject issueUploadAuth(Api.Request r, JsonObject upload) {
        upload.addProperty("uploadAuth", java.util.UUID.randomUUID().toString().replace("-", ""));
        JsonObject auth = new JsonObject();
        auth.addProperty("videoId", str(upload, "videoId"));
        auth.addProperty("uploadAuth", str(upload, "uploadAuth"));
        auth.addProperty("uploadAddress", "http://" + r.header("host") + "/kids/community/video/api/aliyun/vod/video/file/"
                + str(upload, "videoId"));
        auth.addProperty("requestId", java.util.UUID.randomUUID().toString());
        return auth;
    }

    /** Body {title, fileName}: a new video id with its upload address (this server) and auth for the user. */
    static Object uploadAuth(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        if (str(body, "fileName").isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "fileName is empty");
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("videoId", "vod-up-" + r.store.nextId("vodUpload"));
        upload.addProperty("userId", userId(user));
        upload.addProperty("title", str(body, "title"));
        upload.addProperty("received", -1);
        synchronized (r.store) {
            r.store.section("vodUploads").add(str(upload, "videoId"), upload);
            return issueUploadAuth(r, upload);
        }
    }

    private static JsonObject upload(Api.Request r, String videoId) throws Api.ApiError {
        JsonObject uploads = r.store.section("vodUploads");
        if (videoId == null || !uploads.has(videoId)) {
            throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
        }
        return uploads.getAsJsonObject(videoId);
    }

    /** Query videoId: a fresh upload auth for a video of the user (the old one stops working). */
    static Object refreshUploadAuth(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject upload = upload(r, r.query.get("videoId"));
        if (lng(upload, "userId", -1) != userId(user)) {
            throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
        }
        synchronized (r.store) {
            return issueUploadAuth(r, upload);
        }
    }

    /** PUT of the video file to its upload address, with the upload auth as Authorization; keeps its size. */
    static Object uploadFile(Api.Request r) throws Api.ApiError {
        JsonObject upload = upload(r, r.query.get("videoId"));
        if (!"PUT".equals(r.method) || !str(upload, "uploadAuth").equals(r.header("Authorization"))) {
            throw new Api.ApiError(403, "upload auth invalid");
        }
        upload.addProperty("received", r.rawBody.length());
        return JsonNull.INSTANCE;
    }

    /** GET of a video's play address: the stored video's media (a stand-in naming it; the stand-in player decodes nothing). */
    static Object playFile(Api.Request r) throws Api.ApiError {
        String videoId = r.query.get("videoId");
        for (JsonElement e : r.store.list("squareVideos")) {
            if (str(e.getAsJsonObject(), "videoContent").equals(videoId)) {
                return new Api.Bytes("video/mp4", ("video " + videoId).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "视频不存在");
    }

    /**
     * Body UploadSuccessBody {videoId, bizId, bizType (1 a lesson's guide, 2 an activity), secret (1 only the user sees it)}: the
     * uploaded video becomes a topic of the user, titled as its lesson's guide or its activity, in the activity's videos.
     */
    static Object submitTopic(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        JsonObject upload = upload(r, str(body, "videoId"));
        if (lng(upload, "userId", -1) != userId(user) || num(upload, "received", -1) < 0) {
            throw new Api.ApiError(Api.BAD_REQUEST, "视频未上传完成");
        }
        synchronized (r.store) {
            boolean first = true;
            for (JsonElement e : r.store.list("squareVideos")) {
                first &= !owns(e.getAsJsonObject(), userId(user));
            }
            JsonObject v = new JsonObject();
            long id = r.store.nextId("squareVideo");
            v.addProperty("id", id);
            v.addProperty("videoContent", str(upload, "videoId"));
            v.addProperty("userId", userId(user));
            long bizId = lng(body, "bizId", 0);
            boolean activity = num(body, "bizType", 1) == 2;
            String title = str(upload, "title");
            for (JsonElement e : r.store.list(activity ? "videoActivities" : "shootGuides")) {
                JsonObject o = e.getAsJsonObject();
                if (lng(o, activity ? "activityId" : "bizId", -1) == bizId && o.has(activity ? "title" : "contentTitle")) {
                    title = str(o, activity ? "title" : "contentTitle");
                    v.addProperty("contentId", lng(o, "contentId", 0));
                }
            }
            v.addProperty("title", title);
            v.addProperty("name", str(user, "name"));
            v.addProperty("grade", str(user, "gradeCode"));
            for (JsonElement e : r.store.list("squareDict")) {
                if (str(e.getAsJsonObject(), "code").equals(str(user, "gradeCode"))) {
                    v.addProperty("gradeLabel", str(e.getAsJsonObject(), "label"));
                }
            }
            v.addProperty("lessonId", activity ? 0 : bizId);
            v.addProperty("bizId", bizId);
            v.addProperty("secret", num(body, "secret", 0) == 1);
            if (activity) {
                JsonObject link = new JsonObject();
                link.addProperty("activityId", bizId);
                link.addProperty("topicId", id);
                r.store.list("activityVideoTopics").add(link);
            }
            v.addProperty("likeCount", 0);
            v.addProperty("coverImg", "");
            r.store.list("squareVideos").add(v);
            JsonObject bean = new JsonObject();
            bean.addProperty("topicId", id);
            bean.addProperty("firstVideo", first);
            bean.addProperty("energyCount", first ? 10 : 5);
            return bean;
        }
    }

    /** The user's own videos, newest first. */
    static Object shotTopics(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : r.store.list("squareVideos")) {
            if (owns(e.getAsJsonObject(), userId(user))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        mine.forEach(out::add);
        return out;
    }

    /** The lessons with a shooting guide the user has not yet posted a video for: {total, list}. */
    static Object todo(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.store.list("shootGuides")) {
            JsonObject g = e.getAsJsonObject();
            boolean done = false;
            for (JsonElement v : r.store.list("squareVideos")) {
                done |= owns(v.getAsJsonObject(), userId(user)) && lng(v.getAsJsonObject(), "lessonId", -1) == g.get("bizId").getAsLong();
            }
            if (!done) {
                JsonObject item = new JsonObject();
                item.addProperty("lessonId", g.get("bizId").getAsLong());
                item.addProperty("contentId", lng(g, "contentId", 0));
                item.addProperty("title", str(g, "contentTitle"));
                item.addProperty("coverImg", str(g, "contentImage"));
                item.addProperty("startTime", lng(g, "classStartTime", 0));
                item.addProperty("endTime", lng(g, "classEndTime", 0));
                item.addProperty("energyNum", ((JsonArray) shotTopics(r)).size() == 0 ? 10 : 5); // as submitTopic gives
                JsonObject c = content(r, lng(g, "contentId", 0));
                int great = 0;
                for (JsonElement v : r.store.list("squareVideos")) {
                    great += c != null && c.getAsJsonArray("topicIds").contains(v.getAsJsonObject().get("id"))
                            && listed(v.getAsJsonObject(), user) ? 1 : 0;
                }
                item.addProperty("hasExcellent", great > 0);
                item.addProperty("contentTopicNum", great);
                list.add(item);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", list.size());
        bean.add("list", list);
        return bean;
    }

    private static JsonObject poster(Api.Request r, JsonObject v) {
        JsonObject owner = r.store.userById(lng(v, "userId", -1));
        int count = 0;
        for (JsonElement e : r.store.list("squareVideos")) {
            count += owns(e.getAsJsonObject(), lng(v, "userId", -1)) ? 1 : 0;
        }
        JsonObject p = new JsonObject();
        p.addProperty("topicId", v.get("id").getAsLong());
        p.addProperty("lessonId", lng(v, "lessonId", 0));
        p.addProperty("scanUrl", "http://" + r.header("host") + "/share/topic/" + v.get("id").getAsLong());
        p.addProperty("coverImg", str(v, "coverImg"));
        p.addProperty("name", owner == null ? str(v, "name") : str(owner, "name"));
        p.addProperty("title", str(v, "title"));
        p.addProperty("topicCount", count);
        p.addProperty("videoType", 1);
        p.addProperty("coverImgWidth", num(v, "width", 0));
        p.addProperty("coverImgHeight", num(v, "height", 0));
        JsonArray texts = new JsonArray();
        texts.add(str(v, "name") + "讲了《" + str(v, "title") + "》，快来看看吧");
        p.add("momentsTextList", texts);
        return p;
    }

    /** Query topicId: the poster of a video. */
    static Object topicPoster(Api.Request r) throws Api.ApiError {
        return poster(r, existingVideo(r, queryLong(r, "topicId")));
    }

    /** The poster of the user's latest video. */
    static Object latestPoster(Api.Request r) throws Api.ApiError {
        JsonArray mine = (JsonArray) shotTopics(r);
        if (mine.size() == 0) {
            throw new Api.ApiError(Api.NOT_FOUND, "还没有视频");
        }
        return poster(r, mine.get(0).getAsJsonObject());
    }

    /** Whether the user's videos are private (only they see them); private until they choose. */
    static Object getSecret(Api.Request r) throws Api.ApiError {
        JsonObject secrets = r.store.section("videoSecrets");
        String key = String.valueOf(userId(r.user()));
        return new JsonPrimitive(!secrets.has(key) || secrets.get(key).getAsBoolean());
    }

    /** Body {secret}: stores the user's choice; answers true when stored. */
    static Object updateSecret(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonElement secret = r.body().get("secret");
        if (secret == null || !secret.isJsonPrimitive() || !secret.getAsJsonPrimitive().isBoolean()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "secret is missing");
        }
        r.store.section("videoSecrets").addProperty(String.valueOf(userId(user)), secret.getAsBoolean());
        return new JsonPrimitive(true);
    }

    private static boolean inActivity(Api.Request r, long topicId) {
        for (JsonElement e : r.store.list("activityVideoTopics")) {
            if (e.getAsJsonObject().get("topicId").getAsLong() == topicId) {
                return true;
            }
        }
        return false;
    }

    /** Query type (1 lesson videos, 2 activity videos, as bizType): {total, used, remain} of the user's videos of that type. */
    static Object shotCoreQuota(Api.Request r) throws Api.ApiError {
        String type = r.query.get("type");
        JsonObject totals = r.store.section("shotCoreQuota");
        if (type == null || !totals.has(type)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "bad type");
        }
        int used = 0;
        for (JsonElement e : (JsonArray) shotTopics(r)) {
            used += inActivity(r, e.getAsJsonObject().get("id").getAsLong()) == "2".equals(type) ? 1 : 0;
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
        for (JsonElement e : (JsonArray) shotTopics(r)) {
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
