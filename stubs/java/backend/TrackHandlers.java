// Stand-in for the tracker's server (ZMTrackConfig's tracker host, path tracker/: TrackSendApi record and recordBatch,
// ServerTimestampManager getServerTimestamp) and for the config service's sdk/config/<key> (ApolloManager,
// DnsConfigService), part "Event tracking, DNS downgrade and attribution". Received events are kept in the Store's
// list "trackerEvents"; configs are read from its section "sdkConfigs" (key -> config). A host named in the Store's list
// "unreachableHosts" (empty unless a test marks one) stands for a host that accepts and then never answers: its requests
// are held until the client gives up (DnsDowngradeInterceptor's socket-timeout case). Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import fi.iki.elonen.NanoHTTPD;

public final class TrackHandlers {
    private TrackHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("tracker/record", TrackHandlers::record);
        s.route("tracker/recordBatch", TrackHandlers::record);
        s.route("tracker/getServerTimestamp", r -> {
            JsonObject time = new JsonObject();
            time.addProperty("time", System.currentTimeMillis());
            return new Api.Raw(time);
        });
        s.route("setting/sdk/config/{key}", TrackHandlers::sdkConfig);
    }

    /** Keeps each event of the body (one event, or a JSON array of them); answers how many were kept. */
    static Object record(Api.Request r) throws Api.ApiError {
        JsonElement body = r.json();
        int kept = 0;
        synchronized (r.store) {
            if (body.isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray()) {
                    if (e.isJsonObject()) {
                        r.store.list("trackerEvents").add(e);
                        kept++;
                    }
                }
            } else if (body.isJsonObject()) {
                r.store.list("trackerEvents").add(body);
                kept++;
            }
        }
        if (kept == 0) {
            throw new Api.ApiError(Api.BAD_REQUEST, "no events in the body");
        }
        return kept;
    }

    /** The config stored under the requested key, bare, as the SDKs read it. */
    static Object sdkConfig(Api.Request r) throws Api.ApiError {
        JsonElement config = r.store.section("sdkConfigs").get(r.query.get("key"));
        if (config == null || !config.isJsonObject()) {
            throw new Api.ApiError(Api.NOT_FOUND, "no config " + r.query.get("key"));
        }
        return new Api.Raw(config.getAsJsonObject());
    }

    /**
     * True, after the client has hung up, when the request's original host (header X-Original-Host) is listed in
     * "unreachableHosts": nothing is answered until then (at most a minute).
     */
    static boolean heldUntilHangUp(Store store, NanoHTTPD.IHTTPSession session) {
        String host = session.getHeaders().get("x-original-host");
        synchronized (store) {
            if (host == null || !store.list("unreachableHosts").contains(new JsonPrimitive(host))) {
                return false;
            }
        }
        InputStream in = session.getInputStream();
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            try {
                if (in.read() < 0) {
                    break;
                }
            } catch (SocketTimeoutException stillOpen) {
                // the client is still waiting
            } catch (IOException closed) {
                break;
            }
        }
        return true;
    }
}
