// Stand-in for the app's gateway and the web pages' hosts: the web tab and the game modules (the zmKid tab asks for its
// page's address; GamePresenter asks for a game module by code, the gray switch GRAY_COCOS2DX is StartHandlers' gray),
// from the Store's sections "webTabs" (tab -> url) and "nativeModules" (code -> {version, type, files}; a module's
// archive, its files zipped, is served at native/module/file, which the module's url names); the login info a web page's presenter asks for with the token the page hands over (jsToAndroid.refreshUserInfo: the user of
// the request's access token). Also the web pages' picture host (a page's saveResource has PictureSaveHelper download a
// picture): h5/pictures/{name} answers a PNG of the size and colour that the Store's section "h5Pictures" gives for the
// name ({width, height, color}); an unknown name is not found. And the object store's multipart upload (a page's
// uploadResource goes through the OSS SDK's asyncMultipartUpload): on ClassroomHandlers' object path, "?uploads" starts
// an upload, "?partNumber&uploadId" keeps a part's size and "?uploadId" completes it into "ossObjects" ({key, size})
// like a PutObject. Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class WebHandlers {
    private WebHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/study/park/c/api/native/module/query/list", WebHandlers::modules);
        s.fileRoute("kids/study/park/c/api/native/module/file", WebHandlers::moduleFile);
        s.route("kidsApi/tab/about", r -> r.store.section("webTabs").get("about").getAsString());
        s.route("kids-service/api/identity/login/info", r -> StartHandlers.userInfo(r.user()));
        s.fileRoute("h5/pictures/{name}", WebHandlers::picture);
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

    /** The multipart step the request is, or null when it is none (a plain PutObject). */
    static Object multipart(Api.Request r) {
        String key = r.query.get("folder") + "/" + r.query.get("name");
        String uploadId = r.query.get("uploadId");
        JsonObject uploads = r.store.section("ossMultipartUploads");
        if ("POST".equals(r.method) && r.query.containsKey("uploads")) {
            uploadId = java.util.UUID.randomUUID().toString();
            JsonObject upload = new JsonObject();
            upload.addProperty("key", key);
            upload.add("parts", new JsonObject());
            uploads.add(uploadId, upload);
            return xml("InitiateMultipartUploadResult", "<Bucket>" + ClassroomHandlers.OSS_BUCKET + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId>");
        }
        if (uploadId == null || !uploads.has(uploadId)) {
            return null;
        }
        JsonObject upload = uploads.getAsJsonObject(uploadId);
        if ("PUT".equals(r.method) && r.query.containsKey("partNumber")) {
            upload.getAsJsonObject("parts").addProperty(r.query.get("partNumber"), Integer.parseInt(r.header("content-length")));
            return xml("UploadPartResult", "");
        }
        if ("POST".equals(r.method)) {
            int size = 0;
            for (java.util.Map.Entry<String, JsonElement> part : upload.getAsJsonObject("parts").entrySet()) {
                size += part.getValue().getAsInt();
            }
            JsonObject object = new JsonObject();
            object.addProperty("key", key);
            object.addProperty("size", size);
            r.store.list("ossObjects").add(object);
            uploads.remove(uploadId);
            return xml("CompleteMultipartUploadResult", "<Location>" + ClassroomHandlers.OSS_BUCKET + "/" + key + "</Location><Bucket>"
                    + ClassroomHandlers.OSS_BUCKET + "</Bucket><Key>" + key + "</Key><ETag>" + uploadId + "</ETag>");
        }
        return null;
    }

    private static Api.Bytes xml(String root, String content) {
        return new Api.Bytes("application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">" + content + "</" + root
                + ">").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Object picture(Api.Request r) throws Api.ApiError {
        JsonElement found = r.store.section("h5Pictures").get(r.query.get("name"));
        if (found == null || !found.isJsonObject()) {
            throw new Api.ApiError(Api.NOT_FOUND, "文件不存在");
        }
        JsonObject p = found.getAsJsonObject();
        BufferedImage image = new BufferedImage(p.get("width").getAsInt(), p.get("height").getAsInt(),
                BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(p.get("color").getAsString()).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new Api.ApiError(500, String.valueOf(e));
        }
        return new Api.Bytes("image/png", out.toByteArray());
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
