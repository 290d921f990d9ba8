/*
 * Fetches the tracker's remote configuration on a background thread, caches it as JSON in the
 * app's files directory, and applies each entry whose app id matches the tracker's agent app id.
 * updateTrackerConfig is the only public entry point. It asks ApolloManager first and falls back
 * to the cached file when that yields null. It then either deletes the cache and restores
 * defaults, or pushes one of two A/B parameter sets and the RPC lists into the tracker config held
 * by ZMTrack. The network result is written to disk before it is applied, so a later run without
 * network reuses the last successful response. Every step catches its own errors and prints them
 * instead of throwing.
 */
package com.cyvozo.track.event.config;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.apm.ApolloManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.List;

//远程控制配置管理类
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    /**
     * Namespace passed to ApolloManager when requesting the config.
     */
    private static final String TRACKER_APOLLO_NAMESPACE = "inf-tracker-android.json";
    /**
     * Cache file name under getFilesDir(); the same name is read, written and deleted, so all
     * three stay in step only through this constant.
     */
    private static final String TRACKER_CONFIG_FILENAME = "tracker.config";

    /**
     * Reads the whole file into memory in 1 KB chunks and decodes it as UTF-8. Returns null when
     * the file is null or missing or any read fails, so callers treat null as no cached config.
     */
    private static String getFileStr(File file) {
        if (file == null || !file.exists()) return null;

        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = is.read(bytes)) != -1) {
                baos.write(bytes, 0, len);
            }
            return baos.toString("utf-8");
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // Both streams are closed in finally so a failed read does not keep the file open; a
            // close error is only printed.
            try {
                if (baos != null) baos.close();
                if (is != null) is.close();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads the cached config from the files directory. Returns null when the file is absent,
     * empty or not valid JSON for TrackerConfigBean, or when anything in the lookup throws, so
     * updateTrackerConfig needs only one null test.
     */
    private static TrackerConfigBean loadTrackerConfigFile() {
        try {
            File file = new File(ZMTrack.getInstance().getTrackerConfig().getContext().getFilesDir(), TRACKER_CONFIG_FILENAME);
            ZLog.d(TAG, "loadTrackerConfigFile: filepath = " + file.getAbsolutePath());
            String config = getFileStr(file);
            ZLog.d(TAG, "loadTrackerConfigFile: config = " + config);
            // isEmpty covers both the null from getFileStr and an empty file, and both return null
            // here.
            if (TextUtils.isEmpty(config)) return null;
            Gson jsonConverter = new Gson();
            TrackerConfigBean trackerConfigBean = null;
            try {
                trackerConfigBean = jsonConverter.fromJson(config, TrackerConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return trackerConfigBean;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the named file if present; a false result from delete() and any exception are
     * ignored, so the caller cannot tell whether the cache is gone.
     */
    private static void removeConfigFile(String filename) {
        try {
            File file = new File(ZMTrack.getInstance().getTrackerConfig().getContext().getFilesDir(), filename);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Asks ApolloManager for the tracker namespace using the HTTP client, server type and device
     * id from the tracker config. A non-null result is cached to disk before being returned, and
     * any exception yields null so the caller falls back to the cache.
     */
    private static TrackerConfigBean requestTrackerConfigFromApollo() {
        try {
            final TrackerConfigBean configBean = ApolloManager.requestApolloConfig(TrackerConfigBean.class,
                    ZMTrack.getInstance().getTrackerConfig().getOkHttpClient(),
                    ZMTrack.getInstance().getTrackerConfig().getServerType(),
                    TRACKER_APOLLO_NAMESPACE,
                    "1.0",
                    ZMTrack.getInstance().getTrackerConfig().trackDeviceId());

            if (configBean != null) {
                updateConfigFile(configBean, TRACKER_CONFIG_FILENAME);
            }
            return configBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the file with the given text: an existing file is deleted first, then the string is
     * written through a buffered writer. A null file is a no-op, and write errors are only
     * printed.
     */
    private static void saveFile(File file, String result) {
        if (file == null) return;

        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {
            if (file.exists()) file.delete();
            fos = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(result);
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            try {
                // Closing the buffered writer flushes the text; without this close the buffered
                // content would not reach the file.
                if (bw != null) {
                    bw.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
    }

    /**
     * Serializes any object to JSON with Gson and saves it under the files directory with the
     * given name. A null object, a serialization failure or an empty result skips the write and
     * leaves the previous file untouched.
     */
    private static <T> void updateConfigFile(T t, String filename) {
        if (t != null) {
            try {
                String config = null;
                Gson jsonConverter = new Gson();
                try {
                    config = jsonConverter.toJson(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(config)) {
                    File file = new File(ZMTrack.getInstance().getTrackerConfig().getContext().getFilesDir(), filename);
                    ZLog.d(TAG, "updateConfigFile: filepath = " + file.getAbsolutePath());
                    saveFile(file, config);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Starts the refresh on ThreadManager and returns at once, so the network call and file I/O
     * run off the caller's thread and the new values arrive later.
     */
    public static void updateTrackerConfig() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // Remote first, cache second: the cache is only read when the request returns
                    // null or fails.
                    TrackerConfigBean config = requestTrackerConfigFromApollo();

                    if (config == null) {
                        config = loadTrackerConfigFile();
                    }
                    // Nothing is changed when no config is available or its list is null or empty;
                    // the current values stay as they are.
                    if (config != null && config.getConfig() != null && !config.getConfig().isEmpty()) {
                        for (TrackerConfigBean.Config appConfig : config.getConfig()) {
                            // The int app id is compared as its decimal text with the agent app
                            // id, so 1024 matches only "1024". Entries that match nothing are
                            // skipped, and the loop does not stop at the first match.
                            String appId = Integer.toString(appConfig.getAppId());
                            if (!TextUtils.isEmpty(appId) && appId.equals(ZMTrack.getInstance().getTrackerConfig().getAgentAppId())) {

                                int enable = appConfig.getEnable();
                                ZLog.d(TAG, "updateTrackerConfig, enable = " + enable);
                                // Any value other than 1 counts as disabled, including 0 when the
                                // JSON lacks "enable". The cache is deleted so it cannot be
                                // reapplied offline, defaults are restored, and the whole task
                                // returns, skipping the remaining entries.
                                if (enable != 1) {
                                    ZLog.d(TAG, "updateTrackerConfig, disable, remove configFile");
                                    removeConfigFile(TRACKER_CONFIG_FILENAME);
                                    //还原成初始状态
                                    ZMTrack.getInstance().getTrackerConfig().restoreDefaultValue();
                                    return;
                                }

                                List<TrackerConfigBean.Config.AbParam> list = appConfig.getAbParam();
                                // The A/B step runs only with exactly two parameter sets; any
                                // other count leaves the upload and cache settings unchanged while
                                // rpc is still applied.
                                if (list != null && list.size() == 2) {
                                    //AB实验参数选择规则：如果abRandom>=0 且abRandom<=ab, list.get(0); 否则list.get(1)
                                    TrackerConfigBean.Config.AbParam abParam = list.get(1);
                                    int ab = appConfig.getAb();

                                    // abRandom is 0 to 99, so index 0 is chosen for ab + 1 of 100
                                    // draws: with ab = 30, a draw of 30 picks index 0 and 31 picks
                                    // index 1. An ab below 0 always picks index 1, and ab of 99 or
                                    // more always picks index 0. The draw is repeated on each
                                    // call, so one device can switch groups between refreshes.
                                    int abRandom = (int) (Math.random() * 100);
                                    if (abRandom >= 0 && abRandom <= ab) {
                                        abParam = list.get(0);
                                    }
                                    ZLog.d(TAG, "updateTrackerConfig, abPercent = " + ab + ", random = " + abRandom + ", config: " + abParam);

                                    // All ten values of the chosen set are passed on in one chain;
                                    // a field missing from the JSON arrives as 0.
                                    ZMTrack.getInstance().
                                            getTrackerConfig().
                                            setUploadBuffSize(abParam.getUSiz()).
                                            setUploadNormalTimeInterval(abParam.getUNTim()).
                                            setUploadQuickTimeInterval(abParam.getUQTim()).
                                            setUploadBatchSize(abParam.getUBatchCnt()).
                                            setClearDbErrorCount(abParam.getDbErrCnt()).
                                            setCursorWindowSize(abParam.getCurWinSize()).
                                            setCacheQueueSize(abParam.getNormalCacheQueSize()).
                                            setDbFileSize(abParam.getDbFileSize()).
                                            setQuickCacheQueueSize(abParam.getQuickCacheQueSize()).
                                            setQuickCacheTime(abParam.getQuickCacheTime());
                                }

                                // The RPC lists are applied only when present, so an entry without
                                // "rpc" does not touch the previous lists.
                                TrackerConfigBean.Config.Rpc rpc = appConfig.getRpc();
                                if (rpc != null) {
                                    ZMTrack.getInstance().getTrackerConfig().setRpcConfig(rpc);
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
