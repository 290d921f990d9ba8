// Stand-in for the app's gateway (UrlConfig / KidsApiService host): the request, error and handler types of the
// small local server in this package. Not part of the app; the start command and the tests run it on loopback.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class Api {
    private Api() {
    }

    /** One endpoint: computes the {@code data} of the envelope from the request, or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A business error: answered as {@code {code, message, data: null}}. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the {code, message, data} envelope (endpoints the app reads bare). */
    public static final class Raw {
        public final JsonObject body;

        public Raw(JsonObject body) {
            this.body = body;
        }
    }

    /** A file sent as it is (downloads: courseware packages, recordings). */
    public static final class Bytes {
        public final String mime;
        public final byte[] body;

        public Bytes(String mime, byte[] body) {
            this.mime = mime;
            this.body = body;
        }
    }

    /** Code the app reads as "login invalid" (ResponseObserver). */
    public static final int LOGIN_INVALID = 11;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;
    /**
     * An unknown account, a wrong password: ResponseObserver hands these to onFailure, which shows the message (10001
     * and 10002 go to onFailureWithCode only, where just the class choice takes them).
     */
    public static final int NO_ACCOUNT = 10006;
    public static final int WRONG_PASSWORD = 10007;

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> query;
        public final String rawBody;
        public final Store store;

        Request(String method, String path, Map<String, String> headers, Map<String, String> query, String rawBody, Store store) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.rawBody = rawBody == null ? "" : rawBody;
            this.store = store;
        }

        /** The body parsed as JSON (JsonNull when empty or not JSON). */
        public JsonElement json() {
            if (rawBody.trim().isEmpty()) {
                return JsonNull.INSTANCE;
            }
            try {
                return JsonParser.parseString(rawBody);
            } catch (RuntimeException e) {
                return JsonNull.INSTANCE;
            }
        }

        public JsonObject body() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String bodyString(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The access token sent by the app (header "accessToken"), or null. */
        public String token() {
            String t = header("accessToken");
            return t == null || t.isEmpty() ? null : t;
        }

        /** The signed-in user of this request, or null when logged out. */
        public JsonObject userOrNull() {
            return store.userByToken(token());
        }

        /** The signed-in user of this request, or null for a guest (no token); code 11 when the token is unknown. */
        public JsonObject guestOrUser() throws ApiError {
            return token() == null ? null : user();
        }

        /** The signed-in user of this request; code 11 when the token is missing or unknown. */
        public JsonObject user() throws ApiError {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError(LOGIN_INVALID, "登录已失效，请重新登录");
            }
            return u;
        }
    }
}
