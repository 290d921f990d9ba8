// Stand-in for the app's gateway: the endpoints of the Home tab (part "home": HomePresenter/HomeDetailModel's home
// detail, activities, test-report read, daily sign-in; the free trial booking page, grade dictionary, booking and its history).
// Each answer is computed from the request's user and the Store (sections "homeBanners", "homeUrls", "lessons", "activities",
// "messageCounts", "signIns", "gradeSubjects", "appointments", "appointCloseBanner", "bookingTips", "newbieBanners",
// "appointPopupBanners" (the free-course offer: the first shown to the user), "videoActivities" (the one running now); per user "homeExtras"
// with "parentClassTopics"/"parentClasses" and "squareVideos"; "news", "brainPoetry", "brainGames"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HomeHandlers {
    private HomeHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kidsApi/index", HomeHandlers::homeDetail);
        s.route("kids/resources/api/activity/getActivities", HomeHandlers::activities);
        s.route("kids/studying/api/report/test/read", HomeHandlers::markTestReportRead);
        s.route("kidsApi/signIn", HomeHandlers::signIn);
        s.route("kidsApi/appointment/appointmentsRecord", HomeHandlers::appointmentRecords);
        s.route("kidsApi/appointment/userAppointmentPage", HomeHandlers::appointmentPage);
        s.route("kidsApi/dict/gradeSubject", r -> r.store.list("gradeSubjects"));
        s.route("kidsApi/user/supplyStudent", HomeHandlers::supplyStudent);
        s.route("kids/resources/api/banner/login/appointClose", r -> r.store.get("appointCloseBanner"));
        s.route("kids/studying/api/test/course/subTitle", HomeHandlers::bookingSubtitles);
        s.route("kidsApi/information/pages", HomeHandlers::newsPage);
        s.route("kidsApi/poetry/list", r -> brainList(r, "brainPoetry"));
        s.route("kidsApi/game/picture/list", r -> brainList(r, "brainGames"));
    }

    static boolean paid(JsonObject user) {
        return user != null && user.has("paid") && user.get("paid").getAsBoolean();
    }

    static long userId(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    /** Entries of a list section that belong to the user (field "userId"). */
    static JsonArray ofUser(Api.Request r, String section, JsonObject user) {
        JsonArray out = new JsonArray();
        if (user == null) {
            return out;
        }
        for (JsonElement e : r.store.list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("userId") && o.get("userId").getAsLong() == userId(user)) {
                JsonObject copy = o.deepCopy();
                copy.remove("userId");
                out.add(copy);
            }
        }
        return out;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    static boolean signedInToday(Api.Request r, JsonObject user) {
        JsonElement days = r.store.section("signIns").get(String.valueOf(userId(user)));
        if (days == null) {
            return false;
        }
        for (JsonElement d : days.getAsJsonArray()) {
            if (today().equals(d.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The home page of the request's user (a guest gets the banners only); unread counts from "messageCounts". */
    static Object homeDetail(Api.Request r) {
        JsonObject user = r.userOrNull();
        JsonObject state = new JsonObject();
        state.addProperty("name", user == null || !user.has("name") ? "" : user.get("name").getAsString());
        state.addProperty("logged", user != null);
        state.addProperty("paid", paid(user));
        state.addProperty("appointed", ofUser(r, "appointments", user).size() > 0);
        state.addProperty("signedIn", user != null && signedInToday(r, user));
        JsonArray lessons = ofUser(r, "lessons", user);
        state.addProperty("hasLesson", lessons.size() > 0);

        JsonObject detail = new JsonObject();
        detail.add("userInfo", state);
        detail.add("recentLessons", lessons);
        detail.add("indexBanners", shown(r, user, r.store.list("homeBanners")));
        detail.add("indexUrl", r.store.section("homeUrls"));
        for (String list : new String[] {"grouponList", "parentsClass", "videoTopics", "aiLessonProducts"}) {
            detail.add(list, new JsonArray());
        }
        detail.add("newbieBanners", shown(r, user, r.store.list("newbieBanners")));
        JsonArray popup = shown(r, user, r.store.list("appointPopupBanners"));
        detail.add("appointPopupBanner", popup.size() == 0 ? JsonNull.INSTANCE : popup.get(0));
        detail.add("videoActivity", runningActivity(r));
        addExtras(r, user, detail);
        JsonElement counts = user == null ? null : r.store.section("messageCounts").get(String.valueOf(userId(user)));
        detail.add("messageCount", counts == null ? JsonNull.INSTANCE : counts);
        return detail;
    }

    /** The entries of a banner list shown now to this user (their time and audience). */
    static JsonArray shown(Api.Request r, JsonObject user, JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            if (StartHandlers.activeNow(e.getAsJsonObject()) && StartHandlers.forAudience(e.getAsJsonObject(), user)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The square's video activity running now (section "videoActivities"), as the square sums it up for the user; or null. */
    static JsonElement runningActivity(Api.Request r) {
        long now = System.currentTimeMillis();
        for (JsonElement e : r.store.list("videoActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("startTime").getAsLong() <= now && now <= a.get("endTime").getAsLong()) {
                java.util.Map<String, String> query = new java.util.HashMap<>();
                query.put("activityId", a.get("activityId").getAsString());
                try {
                    return (JsonElement) SquareHandlers.activitySummary(new Api.Request("GET", r.path, r.headers, query, "", r.store));
                } catch (Api.ApiError gone) {
                    return JsonNull.INSTANCE;
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The user's own home sections (section "homeExtras", by user id): group-on items, the test-report tip and the
     * video-shoot entry as stored; the parents'-college topics and the square's videos named by id, from their sections.
     */
    static void addExtras(Api.Request r, JsonObject user, JsonObject detail) {
        JsonElement found = user == null ? null : r.store.section("homeExtras").get(String.valueOf(userId(user)));
        if (found == null) {
            return;
        }
        JsonObject extras = found.getAsJsonObject();
        for (String key : new String[] {"grouponList", "testReportTips", "showShoot", "videoRemark", "videoTag"}) {
            if (extras.has(key)) {
                detail.add(key, extras.get(key).deepCopy());
            }
        }
        JsonArray topics = new JsonArray();
        for (JsonElement id : extras.has("parentTopicIds") ? extras.getAsJsonArray("parentTopicIds") : new JsonArray()) {
            for (JsonElement t : r.store.list("parentClassTopics")) {
                if (t.getAsJsonObject().get("topicId").getAsInt() == id.getAsInt()) {
                    JsonObject topic = new JsonObject();
                    topic.addProperty("topicId", id.getAsInt());
                    topic.add("topicName", t.getAsJsonObject().get("topicName"));
                    JsonArray lessons = new JsonArray();
                    for (JsonElement c : r.store.list("parentClasses")) {
                        if (c.getAsJsonObject().get("topicId").getAsInt() == id.getAsInt()) {
                            lessons.add(c.deepCopy());
                        }
                    }
                    topic.add("lessons", lessons);
                    topics.add(topic);
                }
            }
        }
        detail.add("parentsClass", topics);
        JsonArray videos = new JsonArray();
        for (JsonElement id : extras.has("videoIds") ? extras.getAsJsonArray("videoIds") : new JsonArray()) {
            for (JsonElement v : r.store.list("squareVideos")) {
                if (v.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                    videos.add(v.deepCopy());
                }
            }
        }
        detail.add("videoTopics", videos);
    }

    /** A page of the news of one kind ("sid"): the items after "lastId", at most "pageSize"; login-only ones locked for guests. */
    static Object newsPage(Api.Request r) {
        int sid = Integer.parseInt(r.bodyString("sid"));
        int lastId = r.bodyString("lastId") == null ? 0 : Integer.parseInt(r.bodyString("lastId"));
        int pageSize = r.bodyString("pageSize") == null ? 15 : Integer.parseInt(r.bodyString("pageSize"));
        JsonObject user = r.userOrNull();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("sid").getAsInt() == sid && n.get("id").getAsInt() > lastId && out.size() < pageSize) {
                JsonObject copy = n.deepCopy();
                copy.addProperty("locked", user == null && n.has("loginOnly") && n.get("loginOnly").getAsBoolean());
                copy.remove("loginOnly");
                out.add(copy);
            }
        }
        return out;
    }

    /** The brain-training poems or picture games; login-only ones locked for guests. */
    static Object brainList(Api.Request r, String section) {
        JsonObject user = r.userOrNull();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list(section)) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.addProperty("locked", user == null && copy.has("loginOnly") && copy.get("loginOnly").getAsBoolean());
            copy.remove("loginOnly");
            out.add(copy);
        }
        return out;
    }

    /** Activities that run now and are meant for the request's user. */
    static Object activities(Api.Request r) {
        JsonObject user = r.userOrNull();
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (StartHandlers.activeNow(a) && StartHandlers.forAudience(a, user)) {
                out.add(a);
            }
        }
        return out;
    }

    /** Clears the user's unread test-report count. */
    static Object markTestReportRead(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonElement counts = r.store.section("messageCounts").get(String.valueOf(userId(user)));
        if (counts != null) {
            counts.getAsJsonObject().addProperty("unEvaluateCount", 0);
        }
        JsonElement extras = r.store.section("homeExtras").get(String.valueOf(userId(user)));
        if (extras != null) {
            extras.getAsJsonObject().remove("testReportTips"); // read: no tip on the next home page
        }
        return JsonNull.INSTANCE;
    }

    /** One sign-in a day: 10 points, 5 more from the third day in a row; a second one the same day is refused. */
    static Object signIn(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        if (signedInToday(r, user)) {
            throw new Api.ApiError(20001, "今天已经签到过了");
        }
        String key = String.valueOf(userId(user));
        JsonObject signIns = r.store.section("signIns");
        if (!signIns.has(key)) {
            signIns.add(key, new JsonArray());
        }
        JsonArray days = signIns.getAsJsonArray(key);
        days.add(today());
        int points = days.size() >= 3 ? 15 : 10;
        JsonObject bean = new JsonObject();
        bean.addProperty("signInSuccess", true);
        bean.addProperty("todayPoints", points);
        bean.addProperty("continueDays", days.size());
        // the strip: the 7 days of the streak's week, "point" being the day's number (1..7) that picks its icon
        JsonArray records = new JsonArray();
        long day = 24L * 3600 * 1000;
        int streak = Math.min(days.size(), 7);
        for (int i = 0; i < 7; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("point", i + 1);
            rec.addProperty("lighted", i < streak);
            rec.addProperty("isToday", i == streak - 1);
            rec.addProperty("date", System.currentTimeMillis() + (i - streak + 1) * day);
            records.add(rec);
        }
        bean.add("signInRecords", records);
        return bean;
    }

    /** The trial lessons the request's user booked (section "appointments"). */
    static Object appointmentRecords(Api.Request r) throws Api.ApiError {
        return ofUser(r, "appointments", r.user());
    }

    /** The booking page: a guest may change the grade; a signed-in user's grade is fixed once known. */
    static Object appointmentPage(Api.Request r) {
        JsonObject user = r.userOrNull();
        String grade = user == null || !user.has("gradeCode") ? "" : user.get("gradeCode").getAsString();
        JsonObject page = new JsonObject();
        page.addProperty("logined", user != null);
        page.addProperty("name", user == null || !user.has("name") ? "" : user.get("name").getAsString());
        page.addProperty("gradeCode", grade);
        page.addProperty("canModifyGrade", grade.isEmpty());
        page.addProperty("appointRecord", user != null && ofUser(r, "appointments", user).size() > 0);
        return page;
    }

    static String label(Api.Request r, String gradeCode, String subjectCode) {
        for (JsonElement e : r.store.list("gradeSubjects")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("code").getAsString().equals(gradeCode) && g.has("subjects")) {
                for (JsonElement s : g.getAsJsonArray("subjects")) {
                    if (s.getAsJsonObject().get("code").getAsString().equals(subjectCode)) {
                        return s.getAsJsonObject().get("label").getAsString();
                    }
                }
            }
        }
        return null;
    }

    /** Books a free trial lesson: the student's name and grade are stored on the user, the booking in "appointments". */
    static Object supplyStudent(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String subject = label(r, r.bodyString("gradeCode"), r.bodyString("subjectCode"));
        if (subject == null) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请选择年级科目信息");
        }
        user.addProperty("name", r.bodyString("name"));
        user.addProperty("gradeCode", r.bodyString("gradeCode"));
        JsonObject booking = new JsonObject();
        booking.addProperty("userId", userId(user));
        booking.addProperty("appointSubject", subject);
        booking.addProperty("recordTime", System.currentTimeMillis());
        booking.addProperty("expectLessonTime", r.bodyString("expectLessonTime"));
        r.store.list("appointments").add(booking);
        return JsonNull.INSTANCE;
    }

    /** The lines of the booking success page: the user's latest booked subject, then the stored tips. */
    static Object bookingSubtitles(Api.Request r) throws Api.ApiError {
        JsonArray lines = new JsonArray();
        JsonArray booked = ofUser(r, "appointments", r.user());
        if (booked.size() > 0) {
            lines.add("已预约" + booked.get(booked.size() - 1).getAsJsonObject().get("appointSubject").getAsString() + "试听课");
        }
        lines.addAll(r.store.list("bookingTips"));
        return lines;
    }
}
