// Stand-in for the app's gateway: the course calendar of small classes (part "lesson": days with lessons, a day's
// cards, leave and its cancellation, swapping a lesson, a make-up lesson, recent lessons). Each user's lessons are the
// Store's "courseSchedule" entries (userId, courseId, times, subject, level; "vacated", "exchangedFrom", "madeUpFrom"
// mark what was done to them); the other classes' lessons one may move to are "courseScheduleSlots" (seats left);
// what each user may still do this month is "scheduleQuota" (vacate, exchange, makeUp, vacateHours); the rule text is
// "scheduleRule". The rules: leave only 24 h or more before the start (free while leaves are left, else it costs
// vacateHours class hours); swap only a lesson not yet started nor on leave, to a slot of the same subject and level
// with a seat left; make-up only for a lesson on leave, to such a slot; each while the quota lasts. A refused action is
// answered with code 0 and its own code/message, as the app reads CourseTableActionBean. Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ScheduleHandlers {
    private ScheduleHandlers() {
    }

    static final long DAY = 24L * 3600 * 1000;

    public static void register(StandInServer s) {
        s.route("kids/studying/courseSchedule/courseStates", ScheduleHandlers::courseStates);
        s.route("kids/studying/courseSchedule/courseScheduleCardByTime", ScheduleHandlers::cardsOfDay);
        s.route("kids/studying/courseSchedule/recentlyCourses", ScheduleHandlers::recentCourses);
        s.route("kids/studying/courseSchedule/courseSmallVacateExchangeMakeUpRule", r -> r.store.get("scheduleRule"));
        s.route("kids/studying/courseSchedule/courseSmallVacateNum", ScheduleHandlers::vacateNum);
        s.route("kids/studying/courseSchedule/courseSmallVacate", ScheduleHandlers::vacate);
        s.route("kids/studying/courseSchedule/courseSmallCancelVacate", ScheduleHandlers::cancelVacate);
        s.route("kids/studying/courseSchedule/courseSmallExchangeList", r -> slots(r, false));
        s.route("kids/studying/courseSchedule/courseSmallMakeUpList", r -> slots(r, true));
        s.route("kids/studying/courseSchedule/courseSmallExchange", r -> move(r, false));
        s.route("kids/studying/courseSchedule/courseSmallMakeUp", r -> move(r, true));
        s.route("kids/studying/courseSchedule/courseSmallCancelExchange", r -> undoMove(r, "exchangedFrom", "exchange"));
        s.route("kids/studying/courseSchedule/courseSmallCancelMakeUp", r -> undoMove(r, "madeUpFrom", "makeUp"));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static boolean flag(JsonObject card, String name) {
        return card.has(name) && card.get(name).getAsBoolean();
    }

    static List<JsonObject> cardsOf(Api.Request r) throws Api.ApiError {
        long userId = r.user().get("userId").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.list("courseSchedule")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingLong(c -> c.get("startTime").getAsLong()));
        return out;
    }

    static JsonObject card(Api.Request r, String courseId) throws Api.ApiError {
        for (JsonObject c : cardsOf(r)) {
            if (c.get("courseId").getAsString().equals(courseId)) {
                return c;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "课程不存在");
    }

    static JsonObject quota(Api.Request r) throws Api.ApiError {
        JsonElement q = r.store.section("scheduleQuota").get(r.user().get("userId").getAsString());
        return q == null ? new JsonObject() : q.getAsJsonObject();
    }

    static int left(JsonObject quota, String kind) {
        return quota.has(kind) ? quota.get(kind).getAsInt() : 0;
    }

    static long dayStart(long time) {
        return time - Math.floorMod(time, DAY);
    }

    /** A card as the app reads it, with what may be done to it now. */
    static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        long start = c.get("startTime").getAsLong();
        boolean vacated = flag(c, "vacated");
        boolean moved = c.has("exchangedFrom") || c.has("madeUpFrom");
        boolean ahead = start - now() >= DAY;
        v.addProperty("isVacate", ahead && !vacated);
        v.addProperty("isChange", start > now() && !vacated && !moved);
        v.addProperty("isMakeUp", vacated && !flag(c, "madeUp") && start <= now());
        v.addProperty("isCancelVacate", vacated && !flag(c, "madeUp") && start > now());
        v.addProperty("isCancelChange", c.has("exchangedFrom") && start > now());
        v.addProperty("isCancelMakeUp", c.has("madeUpFrom") && start > now());
        v.addProperty("courseStateStr", vacated ? "已请假" : start > now() ? "待上课" : "已结束");
        v.addProperty("duration", (c.get("endTime").getAsLong() - start) / 60000);
        v.addProperty("courseUid", "S-" + c.get("courseId").getAsString()); // its classroom's uid (ClassroomHandlers)
        return v;
    }

    /** One entry a day (day start) between startTime and endTime that has lessons: 2 upcoming, 1 past, 3 on leave. */
    static Object courseStates(Api.Request r) throws Api.ApiError {
        long from = Long.parseLong(r.query.get("startTime"));
        long to = Long.parseLong(r.query.get("endTime"));
        Map<Long, Integer> days = new TreeMap<>();
        for (JsonObject c : cardsOf(r)) {
            long start = c.get("startTime").getAsLong();
            if (start >= from && start <= to) {
                int state = flag(c, "vacated") ? 3 : start > now() ? 2 : 1;
                days.merge(dayStart(start), state, Math::max);
            }
        }
        JsonArray out = new JsonArray();
        days.forEach((day, state) -> {
            JsonObject d = new JsonObject();
            d.addProperty("time", day);
            d.addProperty("courseScheduleState", state);
            out.add(d);
        });
        return out;
    }

    /** The user's lessons on the day of startTime. */
    static Object cardsOfDay(Api.Request r) throws Api.ApiError {
        long day = dayStart(Long.parseLong(r.query.get("startTime")));
        JsonArray cards = new JsonArray();
        for (JsonObject c : cardsOf(r)) {
            if (dayStart(c.get("startTime").getAsLong()) == day) {
                cards.add(view(c));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("time", day);
        out.add("courseScheduleCards", cards);
        return out;
    }

    /** The user's lessons not yet ended and not on leave, soonest first (at most 10), with the countdown to each. */
    static Object recentCourses(Api.Request r) throws Api.ApiError {
        JsonArray out = new JsonArray();
        for (JsonObject c : cardsOf(r)) {
            if (c.get("endTime").getAsLong() > now() && !flag(c, "vacated") && out.size() < 10) {
                JsonObject l = view(c);
                long ahead = Math.max(0, c.get("startTime").getAsLong() - now());
                l.addProperty("countdownSeconds", Math.min(Integer.MAX_VALUE, ahead / 1000));
                l.addProperty("countdownDays", ahead / DAY);
                out.add(l);
            }
        }
        return out;
    }

    static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** Free leaves left, and what a leave costs: one of them, or class hours when none is left. */
    static Object vacateNum(Api.Request r) throws Api.ApiError {
        JsonObject q = quota(r);
        JsonObject o = result(0, "");
        o.addProperty("surplusVacateNum", left(q, "vacate"));
        o.addProperty("consumeCourseNum", left(q, "vacate") > 0 ? 1 : 0);
        o.addProperty("consumeCourseHour", q.has("vacateHours") ? q.get("vacateHours").getAsFloat() : 1f);
        return o;
    }

    static Object vacate(Api.Request r) throws Api.ApiError {
        JsonObject c = card(r, r.bodyString("lessonId"));
        if (flag(c, "vacated")) {
            return result(1, "该课程已请假");
        }
        if (c.get("startTime").getAsLong() - now() < DAY) {
            return result(2, "距离上课不足【24小时】，不能请假");
        }
        JsonObject q = quota(r);
        boolean free = left(q, "vacate") > 0;
        if (free) {
            q.addProperty("vacate", left(q, "vacate") - 1);
        } else {
            float hours = q.has("hoursUsed") ? q.get("hoursUsed").getAsFloat() : 0f;
            q.addProperty("hoursUsed", hours + (q.has("vacateHours") ? q.get("vacateHours").getAsFloat() : 1f));
        }
        c.addProperty("vacated", true);
        c.addProperty("vacatedFree", free);
        JsonObject o = result(0, "请假成功");
        o.add("courseId", c.get("courseId"));
        o.addProperty("surplusVacateNum", left(q, "vacate"));
        return o;
    }

    static Object cancelVacate(Api.Request r) throws Api.ApiError {
        JsonObject c = card(r, r.bodyString("lessonId"));
        if (!flag(c, "vacated") || flag(c, "madeUp")) {
            return result(1, "该课程没有可取消的请假");
        }
        if (c.get("startTime").getAsLong() <= now()) {
            return result(2, "课程已开始，不能取消请假");
        }
        JsonObject q = quota(r);
        if (flag(c, "vacatedFree")) {
            q.addProperty("vacate", left(q, "vacate") + 1);
        } else if (q.has("hoursUsed")) {
            q.addProperty("hoursUsed", q.get("hoursUsed").getAsFloat() - (q.has("vacateHours") ? q.get("vacateHours").getAsFloat() : 1f));
        }
        c.remove("vacated");
        c.remove("vacatedFree");
        JsonObject o = result(0, "已取消请假");
        o.add("courseId", c.get("courseId"));
        o.addProperty("surplusVacateNum", left(q, "vacate"));
        return o;
    }

    static JsonObject slot(Api.Request r, String courseId) {
        for (JsonElement e : r.store.list("courseScheduleSlots")) {
            if (e.getAsJsonObject().get("courseId").getAsString().equals(courseId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean fits(JsonObject slot, JsonObject card) {
        return slot.get("subjectName").getAsString().equals(card.get("subjectName").getAsString())
                && slot.get("level").getAsInt() == card.get("level").getAsInt()
                && slot.get("startTime").getAsLong() > now() && slot.get("seats").getAsInt() > 0;
    }

    /** The slots the user's lesson (body lessonId) may move to, by day (day start → slots, earliest first). */
    static Object slots(Api.Request r, boolean makeUp) throws Api.ApiError {
        JsonObject c = card(r, r.bodyString("lessonId"));
        Map<Long, JsonArray> byDay = new TreeMap<>();
        if (makeUp == flag(c, "vacated")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.store.list("courseScheduleSlots")) {
                if (fits(e.getAsJsonObject(), c)) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparingLong(s -> s.get("startTime").getAsLong()));
            for (JsonObject s : found) {
                JsonObject info = new JsonObject();
                info.addProperty("lessonId", s.get("courseId").getAsInt());
                info.add("startTime", s.get("startTime"));
                info.add("endTime", s.get("endTime"));
                info.add("teacherName", s.get("teacherName"));
                byDay.computeIfAbsent(dayStart(s.get("startTime").getAsLong()), d -> new JsonArray()).add(info);
            }
        }
        JsonObject out = new JsonObject();
        byDay.forEach((day, list) -> out.add(String.valueOf(day), list));
        return out;
    }

    /** Swaps (or makes up) the user's lesson oldLessonId for the slot lessonId, when the rules allow it. */
    static Object move(Api.Request r, boolean makeUp) throws Api.ApiError {
        JsonObject c = card(r, r.bodyString("oldLessonId"));
        JsonObject s = slot(r, r.bodyString("lessonId"));
        String kind = makeUp ? "makeUp" : "exchange";
        if (makeUp ? !flag(c, "vacated") || flag(c, "madeUp") : flag(c, "vacated") || c.has("exchangedFrom") || c.get("startTime").getAsLong() <= now()) {
            return result(1, makeUp ? "只有已请假的课程可以补课" : "该课程不能换课");
        }
        if (s == null || !fits(s, c)) {
            return result(2, "所选课程已满或不可选，请重新选择");
        }
        JsonObject q = quota(r);
        if (left(q, kind) <= 0) {
            return result(3, (makeUp ? "本月补课" : "本月换课") + "次数已用完【0次】");
        }
        q.addProperty(kind, left(q, kind) - 1);
        s.addProperty("seats", s.get("seats").getAsInt() - 1);
        JsonObject moved = c;
        if (makeUp) {
            c.addProperty("madeUp", true);
            moved = c.deepCopy();
            moved.remove("vacated");
            moved.remove("vacatedFree");
            moved.remove("madeUp");
            r.store.list("courseSchedule").add(moved);
        }
        JsonObject from = new JsonObject();
        for (String f : new String[]{"courseId", "teacherName", "startTime", "endTime"}) {
            from.add(f, moved.get(f));
        }
        moved.add(makeUp ? "madeUpFrom" : "exchangedFrom", from);
        moved.add("courseId", s.get("courseId"));
        moved.add("teacherName", s.get("teacherName"));
        moved.add("startTime", s.get("startTime"));
        moved.add("endTime", s.get("endTime"));
        JsonObject o = result(0, makeUp ? "补课成功" : "换课成功");
        o.add("courseId", s.get("courseId"));
        o.add("oldCourseId", from.get("courseId"));
        return o;
    }

    /** Undoes a swap or a make-up of the user's lesson lessonId before it starts; the quota comes back. */
    static Object undoMove(Api.Request r, String mark, String kind) throws Api.ApiError {
        JsonObject c = card(r, r.bodyString("lessonId"));
        if (!c.has(mark) || c.get("startTime").getAsLong() <= now()) {
            return result(1, "exchange".equals(kind) ? "该课程不能取消换课" : "该课程不能取消补课");
        }
        JsonObject s = slot(r, c.get("courseId").getAsString());
        if (s != null) {
            s.addProperty("seats", s.get("seats").getAsInt() + 1);
        }
        JsonObject q = quota(r);
        q.addProperty(kind, left(q, kind) + 1);
        JsonObject from = c.getAsJsonObject(mark);
        if ("makeUp".equals(kind)) {
            r.store.list("courseSchedule").remove(c);
            card(r, from.get("courseId").getAsString()).remove("madeUp");
        } else {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                c.add(e.getKey(), e.getValue());
            }
            c.remove(mark);
        }
        JsonObject o = result(0, "exchange".equals(kind) ? "已取消换课" : "已取消补课");
        o.add("courseId", from.get("courseId"));
        return o;
    }
}
