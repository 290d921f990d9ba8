// Stand-in for the gateway endpoints of the AI learning tab (issue "AI learning tab and AI classroom"): the
// AI home (the child's name, its packages, the packages recommended to it), the signed-in child's bought AI course
// packages and one package's detail. State lives in the Store: "aiCourses" (packages with their owner, expiry and
// lessons), "aiRecommend" (packages on offer). A package is expired when its expiryDate lies before now.
// Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AiHandlers {
    private AiHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/ai/lessons/index", AiHandlers::index);
        s.route("kids/ai/lessons/product/more/bought", AiHandlers::bought);
        s.route("kids/ai/lessons/product/details/bought", AiHandlers::boughtDetail);
        s.route("kids/ai/lessons/product/details/recommend", AiHandlers::recommendDetail);
    }

    private static int completed(JsonObject course) {
        int n = 0;
        for (JsonElement l : lessons(course)) {
            if (l.getAsJsonObject().has("attendState") && l.getAsJsonObject().get("attendState").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    private static JsonArray lessons(JsonObject course) {
        return course.has("lessons") ? course.getAsJsonArray("lessons") : new JsonArray();
    }

    private static boolean owns(JsonObject course, JsonObject user) {
        return course.get("userId").getAsLong() == user.get("userId").getAsLong();
    }

    /** The user's packages as list items, with progress counted from their lessons. */
    static Object bought(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonArray items = new JsonArray();
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!owns(c, user)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"productId", "planId", "type", "productName", "productImageUrl", "suitableGrade"}) {
                if (c.has(k)) {
                    item.add(k, c.get(k));
                }
            }
            item.addProperty("studyNum", completed(c));
            item.addProperty("totalNum", lessons(c).size());
            items.add(item);
        }
        return items;
    }

    /** The home shows two of the user's packages and four recommended ones it does not own; "more" when there are more. */
    static Object index(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonArray mine = (JsonArray) bought(r);
        JsonObject home = new JsonObject();
        home.add("stuName", user.get("name"));
        home.add("paid", user.get("paid"));
        JsonObject my = new JsonObject();
        my.addProperty("more", mine.size() > 2);
        JsonArray shown = new JsonArray();
        for (int i = 0; i < Math.min(2, mine.size()); i++) {
            shown.add(mine.get(i));
        }
        my.add("myLessons", shown);
        home.add("myLessonModule", my);
        JsonArray offers = new JsonArray();
        for (JsonElement e : r.store.list("aiRecommend")) {
            long productId = e.getAsJsonObject().get("productId").getAsLong();
            boolean owned = false;
            for (JsonElement m : mine) {
                owned |= m.getAsJsonObject().get("productId").getAsLong() == productId;
            }
            if (!owned) {
                offers.add(e);
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("more", offers.size() > 4);
        JsonArray recShown = new JsonArray();
        for (int i = 0; i < Math.min(4, offers.size()); i++) {
            recShown.add(offers.get(i));
        }
        rec.add("recommendLessons", recShown);
        home.add("recommendLessonModule", rec);
        return home;
    }

    /** A package on offer by planId and productId; bought when the user holds it unexpired. */
    static Object recommendDetail(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        long planId = body.has("planId") && !body.get("planId").isJsonNull() ? body.get("planId").getAsLong() : -1;
        long productId = body.has("productId") && !body.get("productId").isJsonNull() ? body.get("productId").getAsLong() : -1;
        for (JsonElement e : r.store.list("aiRecommend")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("planId").getAsLong() != planId || p.get("productId").getAsLong() != productId) {
                continue;
            }
            boolean bought = false;
            for (JsonElement c : r.store.list("aiCourses")) {
                JsonObject course = c.getAsJsonObject();
                bought |= owns(course, user) && course.get("productId").getAsLong() == productId
                        && !(course.has("expiryDate") && course.get("expiryDate").getAsLong() < System.currentTimeMillis());
            }
            JsonObject d = p.deepCopy();
            JsonObject ownership = new JsonObject();
            ownership.addProperty("bought", bought);
            ownership.addProperty("expired", false);
            d.add("ownership", ownership);
            return d;
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "课程不存在");
    }

    /** One of the user's packages by planId and productId; ownership.expired when its expiry has passed. */
    static Object boughtDetail(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject body = r.body();
        long planId = body.has("planId") && !body.get("planId").isJsonNull() ? body.get("planId").getAsLong() : -1;
        long productId = body.has("productId") && !body.get("productId").isJsonNull() ? body.get("productId").getAsLong() : -1;
        for (JsonElement e : r.store.list("aiCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!owns(c, user) || c.get("planId").getAsLong() != planId || c.get("productId").getAsLong() != productId) {
                continue;
            }
            JsonObject d = c.deepCopy();
            d.remove("userId");
            boolean expired = c.has("expiryDate") && c.get("expiryDate").getAsLong() < System.currentTimeMillis();
            JsonObject ownership = new JsonObject();
            ownership.addProperty("bought", !expired);
            ownership.addProperty("expired", expired);
            d.add("ownership", ownership);
            boolean arranged = lessons(c).size() > 0;
            for (JsonElement l : lessons(c)) {
                arranged &= l.getAsJsonObject().has("startTime");
            }
            d.addProperty("lessonArranged", arranged);
            d.addProperty("studyNum", completed(c));
            d.addProperty("totalNum", lessons(c).size());
            return d;
        }
        throw new Api.ApiError(Api.BAD_REQUEST, "课程不存在");
    }
}
