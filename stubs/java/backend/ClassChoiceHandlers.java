// Stand-in for the app's gateway: choosing a small class and the parents' test report (part "lesson": class centre,
// class filter and choice; test report). The classes are the Store's "smallClasses" (subjectCode, day, time, teacher,
// capacity, members); each user's choices "smallClassChoices" (userId → subject code → classId); the subjects offered
// are those of the user's grade in "gradeSubjects"; placement tests done "preTestsDone". The rules of a choice: one class
// a subject (else code 10002), not at the day and time of a class already chosen (else code 10001), a seat left (else a
// plain error). The test report: the user's parent type in "parentEvaluations" (its words in "parentTypes") and the
// parents' classes of the topics for that type ("parentClassTopics", "parentClasses"). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassChoiceHandlers {
    private ClassChoiceHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/studying/api/selectClass/small/index", ClassChoiceHandlers::index);
        s.route("kids/studying/api/selectClass/small/check", ClassChoiceHandlers::check);
        s.route("kids/studying/api/selectClass/small/conditions", ClassChoiceHandlers::conditions);
        s.route("kids/studying/api/selectClass/small/list", ClassChoiceHandlers::list);
        s.route("kids/studying/api/selectClass/small/select", ClassChoiceHandlers::select);
        s.route("kids/record/lessons/api/parent/college/evaluation/report", ClassChoiceHandlers::testReport);
    }

    static JsonObject choices(Api.Request r) throws Api.ApiError {
        JsonObject all = r.store.section("smallClassChoices");
        String id = r.user().get("userId").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonObject());
        }
        return all.getAsJsonObject(id);
    }

    static JsonObject smallClass(Api.Request r, String classId) {
        for (JsonElement e : r.store.list("smallClasses")) {
            if (e.getAsJsonObject().get("classId").getAsString().equals(classId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A class as the app reads it (ClassBean), marked selected when the user chose it. */
    static JsonObject bean(JsonObject c, boolean selected) {
        JsonObject b = c.deepCopy();
        b.addProperty("selected", selected);
        b.addProperty("notice", c.get("teacherName").getAsString() + " · 已有 " + c.getAsJsonArray("members").size()
                + "/" + c.get("capacity").getAsInt() + " 人");
        return b;
    }

    /** Subject code → label of the user's grade. */
    static Map<String, String> subjects(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String grade = user.has("gradeCode") ? user.get("gradeCode").getAsString() : "";
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonElement e : r.store.list("gradeSubjects")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(grade)) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subjects")) {
                    out.put(s.getAsJsonObject().get("code").getAsString(), s.getAsJsonObject().get("label").getAsString());
                }
            }
        }
        return out;
    }

    static JsonObject header(Api.Request r, String remarks) throws Api.ApiError {
        JsonObject h = new JsonObject();
        h.addProperty("title", r.user().get("name").getAsString());
        h.addProperty("remarks", remarks);
        return h;
    }

    /** The classes the user chose, and a banner for each subject of the grade without a class yet. */
    static Object index(Api.Request r) throws Api.ApiError {
        JsonObject chosen = choices(r);
        JsonArray selected = new JsonArray();
        JsonArray banners = new JsonArray();
        for (Map.Entry<String, String> s : subjects(r).entrySet()) {
            if (chosen.has(s.getKey())) {
                selected.add(bean(smallClass(r, chosen.get(s.getKey()).getAsString()), true));
            } else {
                JsonObject b = new JsonObject();
                b.addProperty("subjectCode", s.getKey());
                b.addProperty("title", s.getValue());
                b.addProperty("iconWord", s.getValue().substring(0, 1));
                b.addProperty("iconColor", "#FFCA2E");
                banners.add(b);
            }
        }
        JsonObject out = new JsonObject();
        out.add("header", header(r, banners.size() == 0 ? "所有科目都已选班" : "还有 " + banners.size() + " 个科目待选班"));
        out.add("selectedClasses", selected);
        out.add("unSelectedBanners", banners);
        return out;
    }

    /** Whether the user chose a class of the subject, whether the placement test is done, and its page. */
    static Object check(Api.Request r) throws Api.ApiError {
        String code = r.bodyString("subjectCode");
        if (!subjects(r).containsKey(code)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "没有这个科目");
        }
        JsonObject chosen = choices(r);
        JsonElement done = r.store.section("preTestsDone").get(r.user().get("userId").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("subjectCode", code);
        out.addProperty("selected", chosen.has(code));
        out.addProperty("tested", done != null && done.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(code)));
        out.addProperty("preTestUrl", "https://kids-h5.example/preTest?subjectCode=" + code);
        JsonArray list = new JsonArray();
        if (chosen.has(code)) {
            list.add(bean(smallClass(r, chosen.get(code).getAsString()), true));
        }
        out.add("list", list);
        out.add("header", header(r, chosen.has(code) ? "该科目已选班" : "该科目还未选班"));
        return out;
    }

    /** The days of the subject's classes, each with its start times. */
    static Object conditions(Api.Request r) throws Api.ApiError {
        r.user();
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonElement e : r.store.list("smallClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("subjectCode").getAsString().equals(r.bodyString("subjectCode"))) {
                JsonArray times = days.computeIfAbsent(c.get("day").getAsString(), d -> new JsonArray());
                if (!times.contains(c.get("time"))) {
                    times.add(c.get("time"));
                }
            }
        }
        JsonArray out = new JsonArray();
        days.forEach((day, times) -> {
            JsonObject f = new JsonObject();
            f.addProperty("date", day);
            f.add("times", times);
            out.add(f);
        });
        return out;
    }

    static boolean matches(String wanted, JsonObject c, String field) {
        return wanted == null || wanted.isEmpty() || wanted.equals(c.get(field).getAsString());
    }

    /** One page (pageNo from 1, 10 a page) of the subject's classes with a seat left, by day (planId), time and teacher's gender. */
    static Object list(Api.Request r) throws Api.ApiError {
        r.user();
        JsonObject body = r.body();
        JsonArray found = new JsonArray();
        for (JsonElement e : r.store.list("smallClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("subjectCode").getAsString().equals(r.bodyString("subjectCode"))
                    && matches(r.bodyString("planId"), c, "day") && matches(r.bodyString("time"), c, "time")
                    && matches(r.bodyString("gender"), c, "teacherGender")) {
                found.add(bean(c, false));
            }
        }
        int page = body.has("pageNo") ? Math.max(1, body.get("pageNo").getAsInt()) : 1;
        int size = 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.addProperty("pageSize", size);
        out.addProperty("pageNo", page);
        out.add("list", list);
        return out;
    }

    /** Chooses the class for the user, when the rules allow it; the user joins its members. */
    static Object select(Api.Request r) throws Api.ApiError {
        JsonObject c = smallClass(r, r.bodyString("classId"));
        String code = r.bodyString("subjectCode");
        if (c == null || !c.get("subjectCode").getAsString().equals(code)) {
            throw new Api.ApiError(Api.NOT_FOUND, "班级不存在");
        }
        JsonObject chosen = choices(r);
        if (chosen.has(code)) {
            throw new Api.ApiError(10002, "当前科目已完成选班");
        }
        for (Map.Entry<String, JsonElement> e : chosen.entrySet()) {
            JsonObject other = smallClass(r, e.getValue().getAsString());
            if (other.get("day").equals(c.get("day")) && other.get("time").equals(c.get("time"))) {
                throw new Api.ApiError(10001, "与已选的「" + other.get("title").getAsString() + "」上课时间冲突");
            }
        }
        JsonArray members = c.getAsJsonArray("members");
        if (members.size() >= c.get("capacity").getAsInt()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "该班级已满员，请选择其他班级");
        }
        JsonObject me = new JsonObject();
        me.addProperty("avatar", "");
        me.add("studentName", r.user().get("name"));
        members.add(me);
        chosen.add(code, c.get("classId"));
        return bean(c, true);
    }

    /** The parents' test report of the user; not found before the test is done. */
    static Object testReport(Api.Request r) throws Api.ApiError {
        JsonElement type = r.store.section("parentEvaluations").get(r.user().get("userId").getAsString());
        if (type == null) {
            throw new Api.ApiError(Api.NOT_FOUND, "请先完成家长测评");
        }
        JsonObject words = r.store.section("parentTypes").getAsJsonObject(type.getAsString());
        JsonArray lessons = new JsonArray();
        for (JsonElement t : r.store.list("parentClassTopics")) {
            if (t.getAsJsonObject().get("parentType").getAsString().equals(type.getAsString())) {
                for (JsonElement p : r.store.list("parentClasses")) {
                    if (p.getAsJsonObject().get("topicId").equals(t.getAsJsonObject().get("topicId"))) {
                        lessons.add(p);
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("parentType", words.get("label"));
        out.add("parentTypeDesc", words.get("desc"));
        out.add("analysis", words.get("analysis"));
        out.add("parentTypeImage", words.get("image"));
        out.add("lessons", lessons);
        return out;
    }
}
