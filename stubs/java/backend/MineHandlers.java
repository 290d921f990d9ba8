// Stand-in for the app's gateway: the endpoints of the Mine tab (issue "Mine tab": MyFragment's mine info, the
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
        return mine;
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

    /** Addressee, mobile and address are required; a new default address takes the flag from the others. */
    private static JsonObject checked(Api.Request r) throws Api.ApiError {
        JsonObject a = r.body();
        for (String name : new String[]{"addressee", "mobile", "address"}) {
            if (field(a, name, JsonNull.INSTANCE).isJsonNull() || a.get(name).getAsString().trim().isEmpty()) {
                throw new Api.ApiError(Api.BAD_REQUEST, name + " is empty");
            }
        }
        a.addProperty("addressTxt", String.join("", field(a, "province", new JsonObject()).isJsonPrimitive() ? a.get("province").getAsString() : "",
                field(a, "city", new JsonObject()).isJsonPrimitive() ? a.get("city").getAsString() : "",
                field(a, "district", new JsonObject()).isJsonPrimitive() ? a.get("district").getAsString() : "",
                a.get("address").getAsString()));
        return a;
    }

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
        takeDefault(list, a);
        list.set(i, a);
        return a;
    }

    static Object deleteAddress(Api.Request r) throws Api.ApiError {
        JsonArray list = addresses(r);
        list.remove(indexOf(list, r.body().get("id")));
        return JsonNull.INSTANCE;
    }
}
