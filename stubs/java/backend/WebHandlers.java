// Stand-in for the app's gateway: the web tab and the game modules (issue "Web container, JS bridges, AIDL services
// and games": the zmKid tab asks for its page's address; GamePresenter asks for a game module by code, the gray switch
// GRAY_COCOS2DX is StartHandlers' gray). Answers come from the Store's sections "webTabs" (tab -> url) and
// "nativeModules" (code -> {version, url, md5, type}). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WebHandlers {
    private WebHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/study/park/c/api/native/module/query/list", WebHandlers::modules);
        s.route("kidsApi/tab/about", r -> r.store.section("webTabs").get("about").getAsString());
    }

    /** Query: type, code (the module codes asked for). The signed-in user gets the modules of that type and code. */
    static Object modules(Api.Request r) throws Api.ApiError {
        r.user();
        String type = r.query.get("type");
        String code = r.query.get("code");
        JsonArray found = new JsonArray();
        JsonElement module = code == null ? null : r.store.section("nativeModules").get(code);
        if (module != null && module.isJsonObject()
                && (type == null || type.equals(module.getAsJsonObject().get("type").getAsString()))) {
            JsonObject answer = module.getAsJsonObject().deepCopy();
            answer.remove("type");
            answer.addProperty("code", code);
            found.add(answer);
        }
        return found;
    }
}
