/*
 * Keeps the offset between the device clock and the tracker server's clock. syncTimeFromServer
 * runs a request on ThreadManager; on a valid reply it stores timeDiff and sets isSynced. On any
 * failure it posts mSyncRunnable to the main handler, which calls syncTimeFromServer again five
 * seconds later, so attempts repeat until one succeeds. getSyncTime applies the offset, while
 * getClientTime returns the raw device time.
 */
package com.cyvozo.track.event.net;

import com.google.gson.annotations.SerializedName;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.utils.NetworkHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 同步服务器时间管理接口类
 */
public class ServerTimestampManager {
    private static final String TAG = "ServerTimestampManager";
    /**
     * Floor for accepted server times. A reply at or below it, such as 0 when the time field is
     * missing, is treated as a failed sync.
     */
    private static final long DEFAULT_TIME_STAMP = 1585162343000L;
    /**
     * Volatile because it is written on the worker thread and read by mSyncRunnable on the main
     * thread.
     */
    private volatile boolean isSynced = false;

    private long timeDiff = 0;
    private static final int SYNC_TIME_INTERVAL = 5000;// unit: 毫秒
    private static volatile ServerTimestampManager sInstance = null;

    private String mGetServerTimestampUrl;

    private ServerTimestampManager() {
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the published instance visible to
     * other threads.
     */
    public static ServerTimestampManager getInstance() {
        if (sInstance == null) {
            synchronized (ServerTimestampManager.class) {
                if (sInstance == null) {
                    sInstance = new ServerTimestampManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取客户端的时间
     */
    public long getClientTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取同步服务器的时间
     */
    public long getSyncTime() {
        // Estimated server time: device time plus the last computed offset, which is 0 until a
        // sync succeeds.
        return System.currentTimeMillis() + timeDiff;
    }

    /**
     * 获取客户端与同步服务器的时间差
     */
    public long getTimeDiff() {
        return timeDiff;
    }

    /**
     * 发起请求维护时间差
     */
    public void syncTimeFromServer() {
        ZLog.d(TAG, "syncTimeFromServer");
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Cleared at the start of each attempt, so a failed resync after an earlier
                // success schedules retries again.
                isSynced = false;
                try {
                    if (NetworkHelper.isNetworkConnected()) {
                        mGetServerTimestampUrl = ZMTrack.getInstance().getTrackerConfig().serverUrl() + "getServerTimestamp";
                        OkHttpClient okHttpClient = ZMTrack.getInstance().getTrackerConfig().getOkHttpClient();
                        Request request = new Request.Builder().url(mGetServerTimestampUrl).build();
                        long t1 = System.currentTimeMillis();
                        Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));

                        if (response.body() != null) {
                            long t2 = System.currentTimeMillis();
                            // Half the round trip estimates the one-way delay. With t1 = 1000, t2
                            // = 1200 and server time 5000: deltaT = 100, and timeDiff = 5000 + 100
                            // - 1200 = 3900.
                            long deltaT = (t2 - t1) / 2;
                            String result = response.body().string();
                            TimeJsonBean timeBean = ZMTrack.getInstance().getGson().fromJson(result, TimeJsonBean.class);
                            if (timeBean != null) {
                                long serverTime = timeBean.getTime();
                                if (serverTime > DEFAULT_TIME_STAMP) {
                                    ZLog.d(TAG, "syncTimeFromServer, sync ok.");
                                    // 同步时间成功
                                    timeDiff = serverTime + deltaT - t2;
                                    isSynced = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isSynced) {
                    ZMTrack.getInstance().getMainHandler().postDelayed(mSyncRunnable, SYNC_TIME_INTERVAL);
                }
            }
        });
    }

    private Runnable mSyncRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again so that a retry is skipped if a sync succeeded in the meantime.
            if (!isSynced) {
                syncTimeFromServer();
            }
        }
    };

    private class TimeJsonBean {
        /**
         * Gson fills this from the "time" key of the reply; a missing key leaves 0, which the
         * floor check rejects.
         */
        @SerializedName("time")
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
