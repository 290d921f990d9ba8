// Stand-in for the gateway endpoints of the self-test lesson and its online help (part "selftest"): the device
// blacklist, opening a self-test lesson, the AI socket server of that lesson and the balancer ping its socket
// client times, the test courseware, each step's saved state, the energy earned by passing, the help question, and
// the media channel token the lesson's camera and microphone join with. State lives in the Store: "selfTestBlacklist"
// (models refused), "selfTestLessons" (lessons by uid with their state), "selfTestQuestions". Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SelftestHandlers {
    /** Energy given once for a lesson whose every checked item passed. */
    static final int PASS_ENERGY = 5;

    private SelftestHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/lessons/selfLesson/checkBlackDevice", SelftestHandlers::checkBlackDevice);
        s.route("kids/lessons/selfLesson/openLesson", SelftestHandlers::openLesson);
        s.route("kids/lessons/load-balancing/fetch-ai-server", SelftestHandlers::fetchAiServer);
        s.route("kids/lessons/load-balancing/ping", SelftestHandlers::ping);
        s.route("kids/lessons/v2/selfLesson/courseware", SelftestHandlers::courseware);
        s.route("kids/lessons/selfLesson/updateState", SelftestHandlers::updateState);
        s.route("kidsStuApi/partner/selfLesson/addEnergy", SelftestHandlers::addEnergy);
        s.route("kids/lessons/selfLesson/postQuestion", SelftestHandlers::postQuestion);
        s.route("kids/lessons/api/lesson/getTicketDetailByLesUid", SelftestHandlers::ticketStatus);
        s.route("kids/lessons/channel/getToken", SelftestHandlers::channelToken);
    }

    /**
     * The token for joining a lesson's media channel: the caller's media uid is its user id and role (0 student,
     * 1 watching parent) as digits, the app id names the engine's channel.
     */
    static Object channelToken(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String lessonUid = r.bodyString("lessonUid");
        String channel = r.bodyString("channelName");
        if (lessonUid == null || lessonUid.isEmpty() || channel == null || channel.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "参数错误");
        }
        int role = r.body().has("role") ? r.body().get("role").getAsInt() : 0;
        String uid = user.get("userId").getAsLong() * 10 + role + "";
        JsonObject token = new JsonObject();
        token.addProperty("appId", "stand-in-" + channel);
        token.addProperty("uid", uid);
        token.addProperty("token", channel + ":" + lessonUid + ":" + uid);
        return token;
    }

    /** Status 1 once this user has posted a question for the lesson (the help page then shows it), else 0. */
    static Object ticketStatus(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String lessonUid = r.query.get("lessonUid");
        JsonObject status = new JsonObject();
        status.addProperty("status", 0);
        status.addProperty("statusText", "");
        for (JsonElement e : r.store.list("selfTestQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("userId").getAsLong() == user.get("userId").getAsLong() && q.has("lessonUid")
                    && q.get("lessonUid").getAsString().equals(lessonUid)) {
                status.addProperty("status", 1);
                status.addProperty("statusText", "处理中");
            }
        }
        return status;
    }

    /** True when the device's model (or brand) is on the blacklist. */
    static Object checkBlackDevice(Api.Request r) throws Api.ApiError {
        r.user();
        String model = r.bodyString("model");
        String brand = r.bodyString("brand");
        for (JsonElement e : r.store.list("selfTestBlacklist")) {
            String listed = e.getAsString();
            if (listed.equalsIgnoreCase(model) || listed.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        return false;
    }

    static Object openLesson(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        long id = r.store.nextId("selfTestLesson");
        String uid = "self-" + user.get("userId").getAsString() + "-" + id;
        JsonObject lesson = new JsonObject();
        lesson.addProperty("lessonId", id);
        lesson.addProperty("lessonUid", uid);
        lesson.addProperty("source", r.body().has("source") ? r.body().get("source").getAsInt() : 1);
        lesson.addProperty("userId", user.get("userId").getAsLong());
        r.store.section("selfTestLessons").add(uid, lesson);
        JsonObject answer = lesson.deepCopy();
        answer.remove("userId");
        return answer;
    }

    /**
     * The socket server of a lesson opened before: this server's root, where SignalServer answers socket.io (a path
     * would be read as a namespace it doesn't serve).
     */
    static Object fetchAiServer(Api.Request r) throws Api.ApiError {
        lesson(r, r.bodyString("lessonUid"));
        String host = r.header("host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    /**
     * The balancer's ping the socket clients time (self-test CommonLogic, classroom SocketIOManager): a bare
     * FetchBean naming the node that answered.
     */
    static Object ping(Api.Request r) {
        JsonObject bean = new JsonObject();
        String host = r.header("host");
        bean.addProperty("code", "0");
        bean.addProperty("message", "success");
        bean.addProperty("data", host == null ? "127.0.0.1" : host);
        return new Api.Raw(bean);
    }

    static Object courseware(Api.Request r) throws Api.ApiError {
        r.user();
        String level = r.query.getOrDefault("coursewareLevel", "0");
        JsonObject zml = new JsonObject();
        zml.addProperty("coursewareId", "selftest-" + level);
        zml.addProperty("name", "自助调试课件 " + level);
        zml.addProperty("content", "http://127.0.0.1/selftest/courseware-" + level + ".html#start");
        zml.addProperty("params", "&level=" + level);
        return zml;
    }

    /** Keeps the items of this upload that carry a value; earlier values stay for the others. */
    static Object updateState(Api.Request r) throws Api.ApiError {
        JsonObject lesson = lesson(r, r.bodyString("lessonUid"));
        JsonObject state = lesson.has("state") ? lesson.getAsJsonObject("state") : new JsonObject();
        for (String key : r.body().keySet()) {
            if (!"lessonUid".equals(key) && !r.body().get(key).isJsonNull()) {
                state.add(key, r.body().get(key));
            }
        }
        lesson.add("state", state);
        return true;
    }

    /**
     * Energy for a passed test, once per lesson: result 1 with the count when every saved item is 1 (passed),
     * result 0 otherwise.
     */
    static Object addEnergy(Api.Request r) throws Api.ApiError {
        String lessonId = r.bodyString("lessonId");
        JsonObject lesson = null;
        for (java.util.Map.Entry<String, JsonElement> e : r.store.section("selfTestLessons").entrySet()) {
            if (e.getValue().getAsJsonObject().get("lessonId").getAsString().equals(lessonId)) {
                lesson = e.getValue().getAsJsonObject();
            }
        }
        if (lesson == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        JsonObject fruit = new JsonObject();
        boolean passed = lesson.has("state") && allPassed(lesson.getAsJsonObject("state"));
        boolean first = !lesson.has("energyGiven");
        if (passed && first) {
            lesson.addProperty("energyGiven", PASS_ENERGY);
        }
        fruit.addProperty("result", passed && first ? 1 : 0);
        fruit.addProperty("awardInfo", passed && first ? "获得" + PASS_ENERGY + "个能量" : "");
        fruit.addProperty("count", passed && first ? PASS_ENERGY : 0);
        return fruit;
    }

    static boolean allPassed(JsonObject state) {
        String[] items = {"speakerState", "videoState", "voiceState", "coursewareState"};
        for (String item : items) {
            if (!state.has(item) || state.get(item).getAsInt() != 1) {
                return false;
            }
        }
        return true;
    }

    static Object postQuestion(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String desc = r.bodyString("questionDesc");
        if (desc == null || desc.trim().isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请描述你遇到的问题");
        }
        JsonObject q = r.body().deepCopy();
        q.addProperty("id", String.valueOf(r.store.nextId("selfTestQuestion")));
        q.addProperty("userId", user.get("userId").getAsLong());
        JsonArray questions = r.store.list("selfTestQuestions");
        questions.add(q);
        return null;
    }

    private static JsonObject lesson(Api.Request r, String lessonUid) throws Api.ApiError {
        r.user();
        JsonElement e = lessonUid == null ? null : r.store.section("selfTestLessons").get(lessonUid);
        if (e == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
        }
        return e.getAsJsonObject();
    }
}
