// Stand-in for the app's gateway: the endpoints of the Mine tab (part "Mine tab": MyFragment's mine info, the
// address book). Address paths come sealed (EncryptInterceptor); StandInServer opens and seals them. Answers are
// computed from the request's user and the Store (section "addresses": userId → list). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class MineHandlers {
    private MineHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kidsApi/user/getMineInfo", MineHandlers::mineInfo);
        s.route("kidsApi/user/selectParents", MineHandlers::selectedParent);
        s.route("kidsApi/user/modifyParents", MineHandlers::modifyParent);
        s.route("kidsApi/user/modifyStudent", MineHandlers::modifyStudent);
        s.route("kidsApi/user/selectStudent", MineHandlers::selectedStudent);
        s.route("kidsApi/customerService/customerServicePage", MineHandlers::customerService);
        s.route("kids/user/api/orders/residuals", MineHandlers::courseResiduals);
        s.route("kidsApi/messageCenter/courseMessageInfo", MineHandlers::courseMessages);
        s.route("kidsApi/messageCenter/readMultiCourseMessage", MineHandlers::readCourseMessages);
        s.route("kidsApi/user/getMsgSwitch", MineHandlers::messageSwitches);
        s.route("kidsApi/user/setMsgSwitch", MineHandlers::setMessageSwitches);
        s.route("kids/user/api/address/list", MineHandlers::addressList);
        s.route("kids/user/api/address/add", MineHandlers::addAddress);
        s.route("kids/user/api/address/modify", MineHandlers::modifyAddress);
        s.route("kids/user/api/address/delete", MineHandlers::deleteAddress);
    }

    private static JsonElement field(JsonObject o, String name, JsonElement otherwise) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? otherwise : e;
    }

    /** The Mine page of the request's user (logined false and nothing else for a guest). */
    static Object mineInfo(Api.Request r) {
        JsonObject user = r.userOrNull();
        JsonObject mine = new JsonObject();
        mine.addProperty("logined", user != null);
        if (user == null) {
            return mine;
        }
        for (String name : new String[]{"name", "avatar", "sex", "paid", "rainbowPoint", "expiredRainbowPoint",
                "o2mCommonClassHour", "hasEduBox"}) {
            if (user.has(name)) {
                mine.add(name, user.get(name));
            }
        }
        // the message centre's unread counts: course messages, evaluations, exchange notices
        int unreadLessons = 0;
        for (JsonElement m : courseMessagesOf(user)) {
            unreadLessons += field(m.getAsJsonObject(), "checked", new com.google.gson.JsonPrimitive(false)).getAsBoolean() ? 0 : 1;
        }
        mine.addProperty("unReadLesCount", unreadLessons);
        mine.addProperty("unEvaluateCount", MineRecordsHandlers.notFlagged(r, user, "evaluateMessages", "parentEvaluated"));
        mine.addProperty("unReadExchangeCount", MineRecordsHandlers.notFlagged(r, user, "exchangeMessages", "checked"));
        // the Mine page's links for every signed-in user (section "mineLinks": banners, rainbow-coin pages, parcel page)
        JsonObject links = r.store.section("mineLinks");
        for (String name : new String[]{"bannerType", "weChatApplet", "inviteBanners", "taskCenterV2Url", "rainbowH5",
                "expressCheck"}) {
            if (links.has(name)) {
                mine.add(name, links.get(name));
            }
        }
        return mine;
    }

    private static JsonObject parentOf(JsonObject user) {
        if (!user.has("parent")) {
            user.add("parent", new JsonObject());
        }
        return user.getAsJsonObject("parent");
    }

    /** The parent of the request's user and the choices the parent screen offers (section "parentOptions"). */
    static Object selectedParent(Api.Request r) throws Api.ApiError {
        JsonObject bean = new JsonObject();
        bean.add("parentsInfo", parentOf(r.user()));
        JsonObject options = r.store.section("parentOptions");
        bean.add("parentEducation", field(options, "education", new JsonArray()));
        bean.add("parentJob", field(options, "job", new JsonArray()));
        return bean;
    }

    /** Copies the given fields (of those named) into target; a name must be 2-14 characters. */
    private static void merge(JsonObject body, JsonObject target, String... names) throws Api.ApiError {
        for (String name : names) {
            if (field(body, name, JsonNull.INSTANCE).isJsonPrimitive()) {
                String value = body.get(name).getAsString().trim();
                if (name.equals("name") && (value.length() < 2 || value.length() > 14)) {
                    throw new Api.ApiError(Api.BAD_REQUEST, "姓名输入不正确");
                }
                target.add(name, body.get(name));
            }
        }
    }

    static Object modifyParent(Api.Request r) throws Api.ApiError {
        merge(r.body(), parentOf(r.user()), "name", "education", "job");
        return JsonNull.INSTANCE;
    }

    /** The child of the request's user as the profile screen shows it; the grade's label from section "gradeSubjects". */
    static Object selectedStudent(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject student = new JsonObject();
        student.add("userId", user.get("userId"));
        student.add("id", user.get("userId"));
        for (String[] names : new String[][]{{"name", "name"}, {"avatar", "avatar"}, {"sex", "sex"},
                {"gradeCode", "stuGradeCode"}, {"school", "stuSchool"}, {"province", "stuProv"}, {"city", "stuCity"},
                {"district", "stuArea"}}) {
            if (user.has(names[0])) {
                student.add(names[1], user.get(names[0]));
            }
        }
        for (JsonElement grade : r.store.list("gradeSubjects")) {
            JsonObject g = grade.getAsJsonObject();
            if (user.has("gradeCode") && g.has("code") && g.get("code").equals(user.get("gradeCode"))) {
                student.add("stuGrade", field(g, "label", JsonNull.INSTANCE));
            }
        }
        student.addProperty("canModifyGrade", true);
        return student;
    }

    static Object modifyStudent(Api.Request r) throws Api.ApiError {
        JsonObject body = r.body();
        // the school and region screens' keys, kept under the names selectStudent reads
        for (String[] names : new String[][]{{"stuSchool", "school"}, {"stuProv", "province"}, {"stuCity", "city"},
                {"stuArea", "district"}}) {
            if (body.has(names[0])) {
                body.add(names[1], body.get(names[0]));
            }
        }
        merge(body, r.user(), "name", "sex", "avatar", "birthday", "gradeCode", "school", "province", "city", "district");
        return JsonNull.INSTANCE;
    }

    /**
     * Help page: the user's own advisor (user field "advisor": name, mobile) or, without one, the service desk
     * (type 3), with the service's free number and questions (section "customerService").
     */
    static Object customerService(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject service = r.store.section("customerService");
        JsonObject info = new JsonObject();
        if (user.has("advisor")) {
            JsonObject advisor = user.getAsJsonObject("advisor");
            info.addProperty("type", 1);
            info.add("name", advisor.get("name"));
            info.add("mobile", advisor.get("mobile"));
        } else {
            info.addProperty("type", 3);
            info.add("name", field(service, "deskName", JsonNull.INSTANCE));
        }
        info.add("freeMobile", field(service, "freeMobile", JsonNull.INSTANCE));
        JsonObject page = new JsonObject();
        page.add("sellerInfoVO", info);
        page.add("faqConfigs", field(service, "questions", new JsonArray()));
        return page;
    }

    /**
     * Class hours left, in the four kinds the screen knows (section "classHourKinds"), from the user's
     * "classHours" (kind → hours); the detail tabs show when the user has bought one-to-many or AI lessons.
     */
    static Object courseResiduals(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        JsonObject hours = user.has("classHours") ? user.getAsJsonObject("classHours") : new JsonObject();
        JsonArray details = new JsonArray();
        for (JsonElement kind : r.store.list("classHourKinds")) {
            JsonObject item = new JsonObject();
            item.add("name", kind);
            item.add("value", field(hours, kind.getAsString(), new com.google.gson.JsonPrimitive(0)));
            details.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("classHourDetails", details);
        bean.addProperty("hasO2mOrdersDetails", user.has("classHours"));
        bean.addProperty("hasAiOrdersDetails", false);
        return bean;
    }

    private static JsonArray courseMessagesOf(JsonObject user) {
        return user.has("courseMessages") ? user.getAsJsonArray("courseMessages") : new JsonArray();
    }

    /** One page (body: page from 1, size) of the user's course messages (user field "courseMessages"). */
    static Object courseMessages(Api.Request r) throws Api.ApiError {
        JsonArray all = courseMessagesOf(r.user());
        JsonObject body = r.body();
        int page = Math.max(1, field(body, "page", new com.google.gson.JsonPrimitive(1)).getAsInt());
        int size = Math.max(1, field(body, "size", new com.google.gson.JsonPrimitive(10)).getAsInt());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", all.size());
        bean.addProperty("pageNo", page);
        bean.addProperty("pageSize", size);
        bean.add("list", list);
        return bean;
    }

    /** Body idList: those course (and exchange) messages of the user become read (checked). */
    static Object readCourseMessages(Api.Request r) throws Api.ApiError {
        JsonArray all = new JsonArray(); // the stored messages themselves, so that marking them keeps
        all.addAll(courseMessagesOf(r.user()));
        all.addAll(MineRecordsHandlers.ofUser(r, "exchangeMessages"));
        for (JsonElement id : field(r.body(), "idList", new JsonArray()).getAsJsonArray()) {
            for (JsonElement m : all) {
                if (m.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                    m.getAsJsonObject().addProperty("checked", true);
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The user's message switches (user field "msgSwitches"), first taken from section "messageSwitchDefaults". */
    private static JsonArray switchesOf(JsonObject user, Api.Request r) {
        if (!user.has("msgSwitches")) {
            user.add("msgSwitches", r.store.list("messageSwitchDefaults").deepCopy());
        }
        return user.getAsJsonArray("msgSwitches");
    }

    static Object messageSwitches(Api.Request r) throws Api.ApiError {
        return switchesOf(r.user(), r);
    }

    /** Body: the whole list; each known code takes the toggle sent (1 on, 0 off). */
    static Object setMessageSwitches(Api.Request r) throws Api.ApiError {
        JsonArray mine = switchesOf(r.user(), r);
        JsonElement body = r.json();
        if (!body.isJsonArray()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "switch list expected");
        }
        for (JsonElement sent : body.getAsJsonArray()) {
            for (JsonElement own : mine) {
                if (own.getAsJsonObject().get("code").equals(sent.getAsJsonObject().get("code"))) {
                    own.getAsJsonObject().addProperty("toggle", sent.getAsJsonObject().get("toggle").getAsInt() == 1 ? 1 : 0);
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonArray addresses(Api.Request r) throws Api.ApiError {
        String userId = r.user().get("userId").getAsString();
        JsonObject all = r.store.section("addresses");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    static Object addressList(Api.Request r) throws Api.ApiError {
        return addresses(r);
    }

    /** Addressee, mobile and address are required. */
    private static JsonObject checked(Api.Request r) throws Api.ApiError {
        JsonObject a = r.body();
        for (String name : new String[]{"addressee", "mobile", "address"}) {
            if (field(a, name, JsonNull.INSTANCE).isJsonNull() || a.get(name).getAsString().trim().isEmpty()) {
                throw new Api.ApiError(Api.BAD_REQUEST, name + " is empty");
            }
        }
        // the region line (province, city, district) and the number shown masked, kept in full as realMobile
        StringBuilder region = new StringBuilder();
        for (String part : new String[]{"province", "city", "district"}) {
            if (field(a, part, JsonNull.INSTANCE).isJsonPrimitive()) {
                region.append(a.get(part).getAsString());
            }
        }
        a.addProperty("addressTxt", region.toString());
        String mobile = a.get("mobile").getAsString();
        a.addProperty("realMobile", mobile);
        a.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return a;
    }

    /** A new default address takes the flag from the others. */
    private static void takeDefault(JsonArray list, JsonObject a) {
        if (field(a, "isDefaulted", JsonNull.INSTANCE).isJsonPrimitive() && a.get("isDefaulted").getAsBoolean()) {
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("isDefaulted", false);
            }
        }
    }

    static Object addAddress(Api.Request r) throws Api.ApiError {
        JsonArray list = addresses(r);
        JsonObject a = checked(r);
        a.addProperty("id", r.store.nextId("address"));
        if (list.size() == 0) {
            a.addProperty("isDefaulted", true);
        }
        takeDefault(list, a);
        list.add(a);
        return a;
    }

    private static int indexOf(JsonArray list, JsonElement id) throws Api.ApiError {
        for (int i = 0; id != null && !id.isJsonNull() && i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                return i;
            }
        }
        throw new Api.ApiError(Api.NOT_FOUND, "地址不存在");
    }

    static Object modifyAddress(Api.Request r) throws Api.ApiError {
        JsonArray list = addresses(r);
        JsonObject a = checked(r);
        int i = indexOf(list, a.get("id"));
        // orders waiting for delivery to the address as it was: the app then offers to move them
        JsonObject was = list.get(i).getAsJsonObject();
        boolean waiting = false;
        for (JsonElement e : (JsonArray) MineMallHandlers.waitingOrders(r)) {
            JsonObject o = e.getAsJsonObject();
            waiting |= field(was, "realMobile", JsonNull.INSTANCE).toString().equals(field(o, "receiverMobile", JsonNull.INSTANCE).toString())
                    && field(o, "address", JsonNull.INSTANCE).getAsString().endsWith(field(was, "address", JsonNull.INSTANCE).getAsString());
        }
        takeDefault(list, a);
        list.set(i, a);
        JsonObject answer = a.deepCopy();
        answer.addProperty("hasWaitDeliveryOrders", waiting);
        return answer;
    }

    static Object deleteAddress(Api.Request r) throws Api.ApiError {
        JsonArray list = addresses(r);
        list.remove(indexOf(list, r.body().get("id")));
        return JsonNull.INSTANCE;
    }
}
