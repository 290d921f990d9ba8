package com.cyvozo.media.base;

import android.content.Context;

import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.net.ZMMediaConfigListener;
import com.cyvozo.media.base.net.ZMMediaStatusConfigHelper;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;
import com.cyvozo.media.base.utils.JsonHelper;

/**
 * The status thresholds the processors check against: built-in values, replaced by the server's
 * config (avs-android.json of the config service) once it has been fetched.
 */
public class ZMMediaConfigStore {

    private static final L.Tag TAG = new L.Tag("ZMMediaConfigStore");

    private static volatile ZMMediaConfigStore instance;

    private volatile ZMMediaStatusConfig config = createLocalConfig();

    public static ZMMediaConfigStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaConfigStore.class) {
                if (instance == null) {
                    instance = new ZMMediaConfigStore();
                }
            }
        }
        return instance;
    }

    private ZMMediaConfigStore() {
    }

    /**
     * Gateway of the chat/media services for "fat", "uat" or "prd" (anything else: "prd").
     */
    public static String getChatHost(String env) {
        if ("fat".equals(env)) {
            return "https://chat-test.example";
        }
        if ("uat".equals(env)) {
            return "https://chat-uat.example";
        }
        return "https://chat.example";
    }

    /**
     * Host of the config service for "fat", "uat" or "prd" (anything else: "prd").
     */
    public static String getConfigHost(String env) {
        if ("fat".equals(env)) {
            return "https://fat.config-service.example";
        }
        if ("uat".equals(env)) {
            return "https://uat.config-service.example";
        }
        return "https://pro.config-service.example";
    }

    public ZMMediaStatusConfig getConfig() {
        return config;
    }

    /**
     * Fetches the server's config; missing or invalid remote values keep the local ones.
     */
    public void updateConfig(String env, Context context) {
        new ZMMediaStatusConfigHelper().config(getConfigHost(env), BuildConfig.VERSION_NAME, new ZMMediaConfigListener() {
            @Override
            public void onSuccess(String value) {
                applyRemote(value);
            }

            @Override
            public void onFailure(String msg) {
                L.e(TAG, "updateConfig failed " + msg);
            }
        });
    }

    /**
     * Merges the JSON of the remote config into the local one; unreadable JSON is ignored.
     */
    public void applyRemote(String json) {
        ZMMediaStatusConfig remote = null;
        try {
            remote = JsonHelper.Companion.toBean(json, ZMMediaStatusConfig.class);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("applyRemote", e));
        }
        if (remote == null) {
            L.e(TAG, "applyRemote no config in " + json);
            return;
        }
        ZMMediaStatusConfig.checkRemoteValue(config, remote);
        config = remote;
        L.i(TAG, "applyRemote config=" + remote);
    }

    private static ZMMediaStatusConfig createLocalConfig() {
        ZMMediaStatusConfig config = new ZMMediaStatusConfig();
        config.version = BuildConfig.VERSION_NAME;
        config.minSendEventInterval = 500;
        config.realTimeBpInterval = 10;
        config.agora = new ZMMediaStatusConfig.AgoraConfig();
        fill(config.agora);
        config.zego = new ZMMediaStatusConfig.ZegoConfig();
        fill(config.zego);
        return config;
    }

    private static void fill(com.cyvozo.media.base.status.ZMMediaConfig c) {
        c.joinRoomTime = 10;
        c.localVideoTime = 5;
        c.localAudioTime = 5;
        c.remoteVideoTime = 10;
        c.remoteAudioTime = 10;
        c.badCpuValue = 90;
        c.badCpuCount = 3;
        c.normalCpuCount = 3;
        c.badLocalVideoValue = 5;
        c.badLocalVideoCount = 3;
        c.normalLocalVideoCount = 3;
        c.badRemoteVideoValue = 5;
        c.badRemoteVideoCount = 3;
        c.normalRemoteVideoCount = 3;
        c.badNetworkValue = 4;
        c.badNetworkCount = 3;
        c.normalNetworkCount = 3;
    }
}
