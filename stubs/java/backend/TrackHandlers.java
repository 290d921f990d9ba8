// Stand-in for the tracker's server (ZMTrackConfig's tracker host, path tracker/: TrackSendApi record and recordBatch,
// ServerTimestampManager getServerTimestamp) and for the config service's sdk/config/<key> (ApolloManager,
// DnsConfigService), issue "Event tracking, DNS downgrade and attribution". Received events are kept in the Store's
// list "trackerEvents"; configs are read from its section "sdkConfigs" (key -> config). Not part of the app.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
}
