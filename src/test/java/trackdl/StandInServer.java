package trackdl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loopback stand-in for the file storage, the tracker and the config service of the download and
 * tracking tests: serves stored files (404 for others), keeps every body posted to it and answers
 * sdk/config/*.json from its config store. Honours a "Range: bytes=a-[b]" on stored files (206), and with
 * slowMillis > 0 sends bodies in 8 KB pieces that far apart, so a download can be seen mid-way.
 */
public class StandInServer implements AutoCloseable {
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> configs = new ConcurrentHashMap<>();
    public final List<String[]> posts = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public volatile int slowMillis;
    private final HttpServer server;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (range == null ? "" : " " + range));
        byte[] body;
        int code = 200;
        if ("POST".equals(ex.getRequestMethod())) {
            posts.add(new String[]{path, new String(readAll(ex.getRequestBody()), "UTF-8")});
            body = path.endsWith("getServerTimestamp") || path.endsWith("timestamp")
                    ? ("{\"code\":0,\"data\":" + System.currentTimeMillis() + "}").getBytes("UTF-8")
                    : "{\"code\":0}".getBytes("UTF-8");
        } else if (path.contains("/sdk/config/")) {
            String key = path.substring(path.lastIndexOf('/') + 1);
            String json = configs.get(key);
            body = json == null ? "{}".getBytes("UTF-8") : json.getBytes("UTF-8");
            if (json == null) code = 404;
        } else if (path.endsWith("getServerTimestamp") || path.endsWith("timestamp")) {
            body = ("{\"code\":0,\"data\":" + System.currentTimeMillis() + "}").getBytes("UTF-8");
        } else {
            body = files.get(path);
            if (body == null) {
                code = 404;
                body = "not found".getBytes("UTF-8");
            } else if (range != null && range.startsWith("bytes=")) {
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                int to = ends[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(ends[1]), body.length - 1);
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                ex.getResponseHeaders().add("Accept-Ranges", "bytes");
                body = java.util.Arrays.copyOfRange(body, from, to + 1);
                code = 206;
            }
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                for (int at = 0; at < body.length; at += 8192) {
                    os.write(body, at, Math.min(8192, body.length - at));
                    os.flush();
                    if (slowMillis > 0 && at + 8192 < body.length) {
                        try {
                            Thread.sleep(slowMillis);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            } catch (IOException clientLeft) {
                // the client stopped reading (a paused or cancelled download)
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
