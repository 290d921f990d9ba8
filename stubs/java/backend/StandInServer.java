// Stand-in for the app's gateway and the other hosts it names (tracker, config service, DNS config): a small HTTP
// server on loopback (NanoHTTPD) that routes by path to the handler files of this package (one per part,
// named *Handlers, each with a static register(StandInServer)), answers in the envelope {code, message, data}
// that BaseResponseBean reads, and keeps its data in an in-memory Store seeded from stubs/data/backend-seed.json.
// Not part of the app: the start command and the tests start it and point the app at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class StandInServer extends NanoHTTPD {
    public static final String DEFAULT_SEED = "stubs/data/backend-seed.json";

    private final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Normalised path (no leading/trailing "/"; "{x}" segments match anything) → handler. */
    private final Map<String, Api.Handler> routes = new LinkedHashMap<>();
    /** "METHOD path" of every request served, in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());
    /** The classroom's socket.io server, reached by a WebSocket upgrade at /socket.io/ on this port. */
    public final SignalServer signal = new SignalServer();

    public StandInServer(int port, Store store) {
        super("127.0.0.1", port);
        this.store = store;
        registerHandlerFiles();
    }

    /** Starts a server on a free loopback port, seeded from the default data file. */
    public static StandInServer startDefault() throws IOException {
        String seed = System.getProperty("backend.seed", DEFAULT_SEED);
        StandInServer server = new StandInServer(0, Store.load(Paths.get(seed)));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    /** Base URL of this server, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    public Store store() {
        return store;
    }

    public void route(String path, Api.Handler handler) {
        routes.put(normalise(path), handler);
    }

    /** Paths answering a file (Api.Bytes) whose HEAD tells its length: a download client (okdownload) asks it first. */
    private final java.util.Set<String> files = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void fileRoute(String path, Api.Handler handler) {
        route(path, handler);
        files.add(normalise(path));
    }

    private long fileLength(IHTTPSession session, String path, Api.Handler h) {
        Map<String, String> query = new HashMap<>();
        session.getParameters().forEach((k, v) -> query.put(k, v.isEmpty() ? "" : v.get(0)));
        try {
            Object data = h.handle(new Api.Request("GET", path, new HashMap<>(), query, "", store));
            return data instanceof Api.Bytes ? ((Api.Bytes) data).body.length : 0;
        } catch (Api.ApiError | RuntimeException e) {
            return 0;
        }
    }

    static String normalise(String path) {
        String p = path == null ? "" : path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** Loads every class backend.*Handlers next to this one and calls its static register(StandInServer). */
    private void registerHandlerFiles() {
        URL here = StandInServer.class.getResource("StandInServer.class");
        if (here == null || !"file".equals(here.getProtocol())) {
            return;
        }
        File[] files = new File(here.getPath()).getParentFile().listFiles();
        if (files == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            String n = f.getName();
            if (n.endsWith("Handlers.class") && !n.contains("$")) {
                names.add(n.substring(0, n.length() - ".class".length()));
            }
        }
        Collections.sort(names);
        for (String n : names) {
            try {
                java.lang.reflect.Method m = Class.forName("backend." + n).getMethod("register", StandInServer.class);
                m.invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("handler file " + n + " has no register(StandInServer)", e);
            }
        }
    }

    private Api.Handler find(String path, Map<String, String> pathParams) {
        Api.Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String[] segs = path.split("/");
        for (Map.Entry<String, Api.Handler> e : routes.entrySet()) {
            if (!e.getKey().contains("{")) {
                continue;
            }
            String[] tpl = e.getKey().split("/");
            if (tpl.length != segs.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < tpl.length && ok; i++) {
                if (tpl[i].startsWith("{") && tpl[i].endsWith("}")) {
                    found.put(tpl[i].substring(1, tpl[i].length() - 1), segs[i]);
                } else {
                    ok = tpl[i].equals(segs[i]);
                }
            }
            if (ok) {
                pathParams.putAll(found);
                return e.getValue();
            }
        }
        return null;
    }

    /** NanoHTTPD would send a gzip stream even to a HEAD, which the client then reads as its next answer. */
    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        return r.getRequestMethod() != Method.HEAD && super.useGzipWhenAccepted(r);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = normalise(session.getUri());
        served.add(session.getMethod() + " " + path);
        if (TrackHandlers.heldUntilHangUp(store, session)) {
            return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, "text/plain", "");
        }
        if ("socket.io".equals(path) && "websocket".equalsIgnoreCase(session.getHeaders().get("upgrade"))) {
            return signal.upgrade(session);
        }
        if (session.getMethod() == Method.HEAD) { // no body: whether the path is served at all (and a file's length)
            Api.Handler h = find(path, new HashMap<>());
            return newFixedLengthResponse(h == null ? Response.Status.NOT_FOUND : Response.Status.OK, "text/plain",
                    new java.io.ByteArrayInputStream(new byte[0]), files.contains(path) ? fileLength(session, path, h) : 0);
        }
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            query.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        Map<String, String> pathParams = new HashMap<>();
        Api.Handler handler = find(path, pathParams);
        query.putAll(pathParams);
        if (handler == null) {
            try {
                readBody(session, session.getHeaders()); // an unread body would be taken for the next request on this connection
            } catch (IOException | RuntimeException ignored) {
                // answered 404 all the same
            }
            return json(Response.Status.NOT_FOUND, envelope(Api.NOT_FOUND, "no such endpoint: " + path, JsonNull.INSTANCE));
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> e : session.getHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue());
        }
        // a sealed request (EncryptInterceptor): body and answer in AES with the key of its "secret-key" header
        String[] keyIv = AccountHandlers.keyIv(headers.get("secret-key"));
        try {
            String body = readBody(session, headers);
            if (keyIv != null && !body.isEmpty()) {
                body = AccountHandlers.aes(javax.crypto.Cipher.DECRYPT_MODE, body, keyIv);
            }
            Api.Request request = new Api.Request(session.getMethod().name(), path, headers, query, body, store);
            Object data = handler.handle(request);
            if (data instanceof Api.Bytes) {
                Api.Bytes file = (Api.Bytes) data;
                return newFixedLengthResponse(Response.Status.OK, file.mime, new java.io.ByteArrayInputStream(file.body), file.body.length);
            }
            if (data instanceof Api.Raw) {
                return json(Response.Status.OK, ((Api.Raw) data).body, keyIv);
            }
            JsonElement tree = data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
            return json(Response.Status.OK, envelope(0, "success", tree), keyIv);
        } catch (Api.ApiError e) {
            return json(Response.Status.OK, envelope(e.code, e.getMessage(), JsonNull.INSTANCE), keyIv);
        } catch (IOException | RuntimeException e) {
            return json(Response.Status.INTERNAL_ERROR, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        }
    }

    private static String readBody(IHTTPSession session, Map<String, String> headers) throws IOException {
        String len = headers.get("content-length");
        if (len == null) {
            return "";
        }
        int n = Integer.parseInt(len.trim());
        InputStream in = session.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream(n);
        byte[] buf = new byte[4096];
        while (out.size() < n) {
            int r = in.read(buf, 0, Math.min(buf.length, n - out.size()));
            if (r < 0) {
                break;
            }
            out.write(buf, 0, r);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", gson.toJson(body));
    }

    private Response json(Response.Status status, JsonObject body, String[] keyIv) {
        return keyIv == null ? json(status, body) : newFixedLengthResponse(status, "application/json; charset=utf-8",
                AccountHandlers.aes(javax.crypto.Cipher.ENCRYPT_MODE, gson.toJson(body), keyIv));
    }

    /** Runs the server alone: prints its base URL and serves until killed. Arg 0: port (default: any free). */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(System.getProperty("backend.seed", DEFAULT_SEED));
        StandInServer server = new StandInServer(port, Store.load(seed));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
