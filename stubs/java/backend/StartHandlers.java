// Stand-in for the app's gateway: the endpoints of the program's start (part "start": Splash, MainActivity's
// AppConfigPresenter) and the login that gives an access token. Each answer is computed from the request and
// the Store. Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public final class StartHandlers {
    private StartHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/user/api/identity/login", StartHandlers::login);
        s.route("kids/user/kidsApi/identity/refresh", StartHandlers::refreshIdentity);
        s.route("kidsApi/global/systemConfigs", StartHandlers::systemConfigs);
        s.route("kidsApi/flickerAd", StartHandlers::flickerAd);
        s.route("kidsApi/init/theme", StartHandlers::appTheme);
        s.route("kids/user/api/push/tag", StartHandlers::pushTag);
        s.route("app-resources/api/deviceToken/bind", StartHandlers::bindDeviceToken);
        s.route("app-resources/api/deviceToken/unbind", StartHandlers::unbindDeviceToken);
        s.route("kids/lessons/v2/courseware/getCourseWareLevel", StartHandlers::coursewareLevel);
        s.route("kids/api/grayApi/toc/plan/findPlanByCodeAndParam", StartHandlers::findPlan);
        s.route("kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam", StartHandlers::findGrayEffect);
        s.route("kids/api/grayApi/toc/gray/findBatchGrayEffectByCodeAndParam", StartHandlers::findBatchGray);
    }

    /** The user as the app reads it (UserInfo): the stored user less its password, with its access token. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        return u;
    }

    /** Password, or the last code sent to the phone (section "smsCodes": account → code). */
    static Object login(Api.Request r) throws Api.ApiError {
        String account = r.bodyString("account");
        String credentials = r.bodyString("credentials");
        if (account == null || account.isEmpty() || credentials == null || credentials.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请输入账号和密码");
        }
        if ("1".equals(r.bodyString("verifyType"))) {
            String plain = AccountHandlers.sealedPassword(credentials, r.bodyString("loginTime"));
            credentials = plain == null ? "" : plain;
        }
        JsonObject user = r.store.userByAccount(account);
        JsonElement code = r.store.section("smsCodes").get(account);
        boolean byCode = code != null && credentials.equals(code.getAsString());
        if ("3".equals(r.bodyString("verifyType")) && !byCode) {
            throw new Api.ApiError(10003, "验证码错误"); // a code login (VerifyCodeInputFragment.MODE_CODE_LOGIN)
        }
        if (user == null && !byCode) {
            throw new Api.ApiError(Api.NO_ACCOUNT, "账号不存在");
        }
        if (user == null) {
            // a code login of a new phone number signs up that number
            user = new JsonObject();
            user.addProperty("userId", r.store.nextId("user"));
            user.addProperty("parentUserId", r.store.nextId("parentUser")); // the parent account of the new child's account
            user.addProperty("account", account);
            user.addProperty("name", "");
            user.addProperty("paid", false);
            r.store.users().add(user);
        }
        boolean byPassword = user.has("password") && credentials.equals(user.get("password").getAsString());
        if (!byPassword && !byCode) {
            throw new Api.ApiError(Api.WRONG_PASSWORD, "账号或密码错误");
        }
        if (byCode) {
            r.store.section("smsCodes").remove(account);
        }
        r.store.issueToken(user);
        return userInfo(user);
    }

    /** Body: the old access token (a JSON string). Answer: a new token for the same user; the old one stops working. */
    static Object refreshIdentity(Api.Request r) throws Api.ApiError {
        JsonElement body = r.json();
        String old = body.isJsonPrimitive() ? body.getAsString() : r.rawBody.trim();
        JsonObject user = r.store.userByToken(old);
        if (user == null) {
            throw new Api.ApiError(Api.LOGIN_INVALID, "登录已失效，请重新登录");
        }
        return new JsonPrimitive(r.store.issueToken(user));
    }

    /** The stored system configuration; "homeLogined" tells whether this request comes from a signed-in user. */
    static Object systemConfigs(Api.Request r) {
        JsonObject config = r.store.section("systemConfigs").deepCopy();
        config.addProperty("homeLogined", r.userOrNull() != null);
        return config;
    }

    static boolean activeNow(JsonObject o) {
        long now = System.currentTimeMillis();
        long start = o.has("startTime") ? o.get("startTime").getAsLong() : 0L;
        long end = o.has("endTime") ? o.get("endTime").getAsLong() : Long.MAX_VALUE;
        return start <= now && now <= end;
    }

    /** For whom an entry is meant ("audience": all | paid | unpaid | guest), matched against the request's user. */
    static boolean forAudience(JsonObject o, JsonObject user) {
        String audience = o.has("audience") ? o.get("audience").getAsString() : "all";
        boolean paid = user != null && user.has("paid") && user.get("paid").getAsBoolean();
        switch (audience) {
            case "paid":
                return paid;
            case "unpaid":
                return user != null && !paid;
            case "guest":
                return user == null;
            default:
                return true;
        }
    }

    /** The first stored splash ad that runs now and is meant for this user; null when none. */
    static Object flickerAd(Api.Request r) {
        JsonObject user = r.userOrNull();
        for (JsonElement e : r.store.list("flickerAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (activeNow(ad) && forAudience(ad, user)) {
                return ad;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The theme packs that run now. */
    static Object appTheme(Api.Request r) {
        JsonArray packs = new JsonArray();
        for (JsonElement e : r.store.list("themePacks")) {
            if (activeNow(e.getAsJsonObject())) {
                packs.add(e);
            }
        }
        JsonObject theme = new JsonObject();
        theme.add("themePacks", packs);
        return theme;
    }

    /** Push tags: everyone's, then the signed-in user's paid state and grade; the version changes when the tags do. */
    static Object pushTag(Api.Request r) throws Api.ApiError {
        JsonObject user = r.guestOrUser();
        JsonArray tags = new JsonArray();
        tags.add("all");
        if (user != null) {
            tags.add(user.has("paid") && user.get("paid").getAsBoolean() ? "paid" : "unpaid");
            if (user.has("gradeCode") && !user.get("gradeCode").getAsString().isEmpty()) {
                tags.add("grade_" + user.get("gradeCode").getAsString());
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("tags", tags);
        bean.addProperty("version", Integer.toHexString(tags.toString().hashCode()));
        return bean;
    }

    /** Binds the device token to the signed-in user (header or body access token); section "deviceTokens". */
    static Object bindDeviceToken(Api.Request r) throws Api.ApiError {
        String deviceToken = r.bodyString("deviceToken");
        if (deviceToken == null || deviceToken.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "deviceToken is empty");
        }
        JsonObject user = r.userOrNull();
        if (user == null) {
            user = r.store.userByToken(r.bodyString("accessToken"));
        }
        if (user == null) {
            throw new Api.ApiError(Api.LOGIN_INVALID, "登录已失效，请重新登录");
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("userId", user.get("userId").getAsLong());
        binding.addProperty("from", r.bodyString("from"));
        r.store.section("deviceTokens").add(deviceToken, binding);
        return JsonNull.INSTANCE;
    }

    static Object unbindDeviceToken(Api.Request r) {
        String deviceToken = r.bodyString("deviceToken");
        if (deviceToken != null) {
            r.store.section("deviceTokens").remove(deviceToken);
        }
        return JsonNull.INSTANCE;
    }

    /** Courseware level from the device's memory (the body's field named like "ram", in MB or bytes). */
    static Object coursewareLevel(Api.Request r) {
        double ram = 0;
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
            if (e.getKey().toLowerCase().contains("ram") && e.getValue().isJsonPrimitive()) {
                try {
                    ram = e.getValue().getAsDouble();
                } catch (NumberFormatException ignored) {
                    // not a number: level 1
                }
            }
        }
        double mb = ram > 1024L * 1024L ? ram / (1024 * 1024) : ram;
        JsonObject bean = new JsonObject();
        bean.addProperty("courseWareLevel", mb >= 4096 ? 3 : mb >= 2048 ? 2 : 1);
        return bean;
    }

    /** The body's first string field is the gray code; its object field holds the params (userId, ...). */
    static String firstString(JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    /** A gray switch ("gray" section: code → {on, userIds}) is on when on for all, or when it lists the user. */
    static boolean grayOn(Api.Request r, String code) {
        JsonElement g = r.store.section("gray").get(code);
        if (g == null || !g.isJsonObject()) {
            return false;
        }
        JsonObject o = g.getAsJsonObject();
        if (o.has("on") && o.get("on").getAsBoolean()) {
            return true;
        }
        JsonObject user = r.userOrNull();
        if (user != null && o.has("userIds")) {
            for (JsonElement id : o.getAsJsonArray("userIds")) {
                if (id.getAsLong() == user.get("userId").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }

    static Object findPlan(Api.Request r) {
        String code = firstString(r.body());
        JsonObject bean = new JsonObject();
        JsonElement plan = code == null ? null : r.store.section("grayPlans").get(code);
        JsonObject param = plan != null && plan.isJsonObject() ? plan.getAsJsonObject().deepCopy() : new JsonObject();
        param.addProperty("flag", code != null && grayOn(r, code) ? 1 : 0);
        bean.addProperty("code", code);
        bean.add("planParam", param);
        return bean;
    }

    static Object findGrayEffect(Api.Request r) {
        String code = firstString(r.body());
        return new JsonPrimitive(code != null && grayOn(r, code));
    }

    static Object findBatchGray(Api.Request r) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement code : e.getValue().getAsJsonArray()) {
                    result.addProperty(code.getAsString(), grayOn(r, code.getAsString()));
                }
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("resultMap", result);
        return bean;
    }
}
