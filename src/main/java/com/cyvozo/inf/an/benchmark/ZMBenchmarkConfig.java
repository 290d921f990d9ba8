package com.cyvozo.inf.an.benchmark;

import android.content.Context;

import com.cyvozo.track.event.ZMTrackerConfig;

import okhttp3.OkHttpClient;

/**
 * Settings of the device benchmark: the context and HTTP client it works with, the config
 * namespace and version it asks the config service for, and whether the GPU scene is skipped.
 * Until set, the context and client are those of the tracker (ZMTrackerConfig).
 */
public class ZMBenchmarkConfig {

    private static final ZMBenchmarkConfig INSTANCE = new ZMBenchmarkConfig();

    private Context context;
    private OkHttpClient okHttpClient;
    private String apolloNameSpace = "device_benchmark";
    private String apolloConfigVersion = "1.0.5.1";
    private boolean gpuTestTurnedOff;

    private ZMBenchmarkConfig() {
    }

    public static ZMBenchmarkConfig getInstance() {
        return INSTANCE;
    }

    public ZMBenchmarkConfig init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context != null ? context : ZMTrackerConfig.getInstance().getContext();
    }

    public ZMBenchmarkConfig okHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient trackerClient = ZMTrackerConfig.getInstance().getOkHttpClient();
            okHttpClient = trackerClient != null ? trackerClient : new OkHttpClient();
        }
        return okHttpClient;
    }

    public ZMBenchmarkConfig apolloConfig(String nameSpace, String version) {
        this.apolloNameSpace = nameSpace;
        this.apolloConfigVersion = version;
        return this;
    }

    public String getApolloNameSpace() {
        return apolloNameSpace;
    }

    public String getApolloConfigVersion() {
        return apolloConfigVersion;
    }

    public ZMBenchmarkConfig turnOffGPUTest(boolean off) {
        this.gpuTestTurnedOff = off;
        return this;
    }

    public boolean isGPUTestTurnedOff() {
        return gpuTestTurnedOff;
    }
}
