// Stand-in for the config service on the tracker's server as the device benchmark asks it (part "Self-test lesson,
// online help and device benchmark": ZMBenchmarkAgent reads the pass mark of each benchmark item for its namespace).
// Answers the Store's section "apolloConfig" (namespace -> pass marks) bare, as the benchmark reads it. Not part of
// the app.
package backend;

import com.google.gson.JsonElement;

public final class BenchmarkHandlers {
    private BenchmarkHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("apollo/config", BenchmarkHandlers::config);
    }

    /** Query: namespace, version, deviceId. */
    static Object config(Api.Request r) throws Api.ApiError {
        JsonElement marks = r.store.section("apolloConfig").get(String.valueOf(r.query.get("namespace")));
        if (marks == null || !marks.isJsonObject()) {
            throw new Api.ApiError(Api.NOT_FOUND, "no config for namespace " + r.query.get("namespace"));
        }
        return new Api.Raw(marks.getAsJsonObject());
    }
}
