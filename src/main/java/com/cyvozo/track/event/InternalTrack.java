/*
 * Internal tracker entry points. Static helpers forward event counters, APM performance data and
 * RPC records to TrackAction, and convert string maps to and from JSON with one shared Gson. An
 * instance follows app foreground and background switches. trackLaunch registers its listener and
 * starts the first session. Each foreground switch then starts a session, syncs server time,
 * refreshes config and notifies APM, while each background switch records a session-end event;
 * both finally notify DataRepositoryWrapper.
 */
package com.cyvozo.track.event;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.cyvozo.track.event.apm.ApmAgent;
import com.cyvozo.track.event.apm.performance.CommonPerformanceBean;
import com.cyvozo.track.event.config.ConfigManager;
import com.cyvozo.track.event.db.TrackEventTableModel;
import com.cyvozo.track.event.model.ZMTrackerRpc;
import com.cyvozo.track.event.net.ServerTimestampManager;

import java.util.HashMap;

public class InternalTrack {

    private static Gson sGson;

    static {
        sGson = new Gson();
    }

    // APM 事件消息
    private static final String APM_EVENT_ID_COMMON_PERFORMANCE = "apm_common_performance";

    /**
     * 获取 APM 事件自定义索引 counter 并自增
     */
    public static int getAndIncrementApmEventIdx() {
        return TrackAction.getAndIncrementApmEventIdx();
    }

    /**
     * 获取埋点事件自定义索引 counter 并自增
     */
    public static int getAndIncrementTrackerEventCounter() {
        return TrackAction.getAndIncrementTrackerEventIdx();
    }

    public static void sendLogBack(String dateStr, int thread) {
        ZMLogan.internalSend(dateStr, thread);
    }

    /**
     * 主动调用一次通用性能数据埋点
     *
     * @param commonPerformanceBean 性能数据
     */
    public static void trackApmCommonPerformance(CommonPerformanceBean commonPerformanceBean) {
        // Data stays null if serialisation throws, and the isEmpty check then skips tracking, so a
        // failed or empty bean produces no APM event.
        String data = null;
        try {
            data = ZMTrack.getInstance().objToString(commonPerformanceBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data)) {
            TrackAction.trackApmEvent(APM_EVENT_ID_COMMON_PERFORMANCE, data);
        }
    }

    public static void trackRpc(ZMTrackerRpc zmTrackerRpc) {
        TrackAction.trackRpcEvent(zmTrackerRpc);
    }

    /**
     * A null map, or a Gson failure, gives the empty string rather than null.
     */
    public static String transMapToString(HashMap<String, String> map) {
        String result = "";
        if (map != null) {
            try {
                result = sGson.toJson(map);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parsing into the raw HashMap type lets Gson choose value types, so a JSON number comes back
     * as a Double even though the map is declared with String values. A null or empty input, or a
     * parse failure, returns null.
     */
    public static HashMap<String, String> transStringToMap(String mapString) {
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(mapString)) {
            try {
                map = sGson.fromJson(mapString, HashMap.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private final AppBackgroundManager.IAppStateChangeListener mStateChangeListener = this::switchAppForeground;

    /**
     * Volatile so a session started on one thread is seen by another, which keeps sessionStart
     * from renewing the session id twice.
     */
    private volatile boolean isStarted = false;

    /**
     * The local session state is updated first, then time sync, config and APM, and the repository
     * session switch comes last.
     */
    void switchAppForeground(boolean isSwitchForeground) {
        if (isSwitchForeground) {
            sessionStart();
            ServerTimestampManager.getInstance().syncTimeFromServer();
            ConfigManager.updateTrackerConfig();
            ApmAgent.apmOnForeground();
        } else {
            sessionStop();
            ApmAgent.apmOnBackground();
        }
        DataRepositoryWrapper.switchSession(isSwitchForeground);
    }

    /**
     * Renews the session id only on the first start after a stop; repeated foreground signals keep
     * the current id.
     */
    private void sessionStart() {
        if (!isStarted) {
            isStarted = true;
            TrackAction.updateSessionId();
        }
    }

    private void sessionStop() {
        isStarted = false;
        TrackEventTableModel trackEventTableModel = new TrackEventTableModel(1);
        // The session id is parsed as a long and shifted by the server time difference. For
        // example, an id of 1000000 with a difference of 500 gives a start of 1000500; a client
        // time of 1060500 then gives a session time of 60 seconds. A non-numeric id makes
        // parseLong throw.
        long nowSessionId = Long.parseLong(TrackAction.getSessionId()) + ServerTimestampManager.getInstance().getTimeDiff();
        trackEventTableModel.setSessionStart(nowSessionId);
        trackEventTableModel.setSessionTime((int) ((ServerTimestampManager.getInstance().getClientTime() - nowSessionId) / 1000));
        //发送一个sessionEnd事件
        TrackAction.onEventSession(trackEventTableModel);
    }

    /**
     * The listener is registered before the first session starts, so later foreground and
     * background switches reach switchAppForeground.
     */
    void trackLaunch() {
        AppBackgroundManager.getInstance().setAppStateListener(mStateChangeListener);
        //本次session启动
        sessionStart();
        //发送Lanch事件
        TrackAction.onEventDevice();
    }
}
