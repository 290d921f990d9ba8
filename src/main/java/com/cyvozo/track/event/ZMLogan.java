package com.cyvozo.track.event;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Entry of the tracker's log-back feature: Config holds the ids and endpoints that
 * ZMLoganManager and ZMSendLogRunnable read; f() flushes and internalSend asks for the log of one
 * day to be sent back, through the handlers set with setHandler.
 */
public class ZMLogan {
    private static Handler handler;
    private static final List<String> pendingSends = new ArrayList<>();

    public interface Handler {
        void flush();

        void send(String date, int thread);
    }

    public static synchronized void setHandler(Handler h) {
        handler = h;
    }

    /** Writes buffered log lines to the log file. */
    public static synchronized void f() {
        if (handler != null) {
            handler.flush();
        }
    }

    /** Asks for the log file of dateStr (yyyy-MM-dd) to be uploaded; kept until a handler is set. */
    public static synchronized void internalSend(String dateStr, int thread) {
        if (handler != null) {
            handler.send(dateStr, thread);
        } else {
            pendingSends.add(dateStr);
        }
    }

    public static synchronized List<String> getPendingSends() {
        return new ArrayList<>(pendingSends);
    }

    public static class Config {
        private static final Config INSTANCE = new Config();

        private String appId;
        private String deviceId;
        private String userId;
        private String appVersion;
        private String role;
        private String channelId;
        private String uploadLogUrl;
        private String logBackCheckUrl;
        private String apolloUrl;
        private String apolloConfigVersion;
        private OkHttpClient okHttpClient;

        public static Config getInstance() {
            return INSTANCE;
        }

        public String getAppId() { return appId; }
        public Config setAppId(String appId) { this.appId = appId; return this; }
        public String getDeviceId() { return deviceId; }
        public Config setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public String getUserId() { return userId; }
        public Config setUserId(String userId) { this.userId = userId; return this; }
        public String getAppVersion() { return appVersion; }
        public Config setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public String getRole() { return role; }
        public Config setRole(String role) { this.role = role; return this; }
        public String getChannelId() { return channelId; }
        public Config setChannelId(String channelId) { this.channelId = channelId; return this; }
        public String getUploadLogUrl() { return uploadLogUrl; }
        public Config setUploadLogUrl(String url) { this.uploadLogUrl = url; return this; }
        public String getLogBackCheckUrl() { return logBackCheckUrl; }
        public Config setLogBackCheckUrl(String url) { this.logBackCheckUrl = url; return this; }
        public String getApolloUrl() { return apolloUrl; }
        public Config setApolloUrl(String url) { this.apolloUrl = url; return this; }
        public String getApolloConfigVersion() { return apolloConfigVersion; }
        public Config setApolloConfigVersion(String version) { this.apolloConfigVersion = version; return this; }
        public OkHttpClient getOkHttpClient() { return okHttpClient; }
        public Config setOkHttpClient(OkHttpClient client) { this.okHttpClient = client; return this; }
    }
}
