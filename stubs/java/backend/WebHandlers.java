// Stand-in for the app's gateway: the web tab and the game modules (issue "Web container, JS bridges, AIDL services
// and games": the zmKid tab asks for its page's address; GamePresenter asks for a game module by code, the gray switch
// GRAY_COCOS2DX is StartHandlers' gray). Answers come from the Store's sections "webTabs" (tab -> url) and
// "nativeModules" (code -> {version, type, files}); a module's archive (its files zipped) is served at
// native/module/file, which the module's url names. Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WebHandlers {
    private WebHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/study/park/c/api/native/module/query/list", WebHandlers::modules);
        s.fileRoute("kids/study/park/c/api/native/module/file", WebHandlers::moduleFile);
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
            answer.remove("files");
            answer.addProperty("code", code);
            answer.addProperty("url", "http://" + r.header("host") + "/kids/study/park/c/api/native/module/file?code="
                    + code + "&version=" + answer.get("version").getAsString());
            answer.addProperty("md5", ZmapiHandlers.md5(ZmapiHandlers.zip(module.getAsJsonObject())).toLowerCase());
            found.add(answer);
        }
        return found;
    }

    /** Query: code, version. The archive of that module, which must be at that version. */
    static Object moduleFile(Api.Request r) throws Api.ApiError {
        JsonElement module = r.query.get("code") == null ? null : r.store.section("nativeModules").get(r.query.get("code"));
        if (module == null || !module.getAsJsonObject().get("version").getAsString().equals(r.query.get("version"))) {
            throw new Api.ApiError(Api.NOT_FOUND, "no module " + r.query.get("code") + " " + r.query.get("version"));
        }
        return new Api.Bytes("application/zip", ZmapiHandlers.zip(module.getAsJsonObject()));
    }
}
