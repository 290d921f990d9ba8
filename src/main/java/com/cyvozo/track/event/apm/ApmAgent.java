/*
 * Process-wide performance monitoring entry point: static methods start and stop a single agent,
 * stamp events with the current scene and AB values, serialize them to JSON and pass them to an
 * ApmRepository cache. startApmJob creates the instance and submits openApmJob to ThreadManager.
 * That job fetches an ApmConfigBean through ApolloManager and, only when the config enables APM,
 * builds the repository and PerformanceManager, optionally hooks OkHttp listeners by reflection,
 * records a device event and starts device and network sampling. Foreground and background
 * callbacks start or stop monitoring and sync or flush the cache. stopApm tears the parts down and
 * clears the instance, and the static getters return null or zero while no agent or manager
 * exists.
 */
package com.cyvozo.track.event.apm;

import android.text.TextUtils;

import com.cyvozo.track.event.ApmEvent;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.apm.bean.ApmCommonInfo;
import com.cyvozo.track.event.apm.bean.ApmConfigBean;
import com.cyvozo.track.event.apm.device.DeviceInfo;
import com.cyvozo.track.event.apm.network.ZmOkHttpEventListener;
import com.cyvozo.track.event.apm.network.ZmOkHttpWebSocketEventListener;
import com.cyvozo.track.event.apm.performance.PerformanceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class ApmAgent {
    final static private String TAG = "ApmAgent";
    /**
     * Set by startApmJob and cleared by stopApm; volatile so the double-checked locking in
     * startApmJob publishes a fully built instance to other threads.
     */
    private static volatile ApmAgent sApmAgent;
    /* 页面场景值, 添加到 APM 事件当中 **/
    private static int sScene;
    private static String sAbCode;
    private static String sAbParam;
    /**
     * Starts true and is overwritten only by openApmJob after a config with APM enabled arrives;
     * stopApm never resets it, so a false value carries over to a later start until a new config
     * changes it.
     */
    private static boolean mApmUploadEnable = true;
    /**
     * Reflects only whether startApmJob or stopApm ran last, not whether the remote config
     * actually enabled APM.
     */
    private static volatile boolean sIsEnabled;
    /**
     * Keeps the last fetched config, which openApmJob falls back to when a later fetch returns
     * null on the same instance.
     */
    private ApmConfigBean mConfigBean = null;
    private ApmRepository mApmRepository;
    private PerformanceManager mPerformanceManager;
    private ZmOkHttpWebSocketEventListener mZmOkHttpWebSocketEventListener;

    private ApmAgent() {
    }

    /**
     * Each call, even with an existing instance, submits another openApmJob, whose initApm closes
     * and re-creates the repository and performance manager.
     */
    public static void startApmJob() {
        if (sApmAgent == null) {
            synchronized (ApmAgent.class) {
                if (sApmAgent == null) {
                    sApmAgent = new ApmAgent();
                }
            }
        }
        // Marked enabled before the asynchronous job has fetched any config, so isApmEnabled can
        // be true while nothing is being monitored yet.
        sIsEnabled = true;
        sApmAgent.openApmJob();
    }

    /**
     * Runs closeApm on the caller's thread; an openApmJob already in flight may still finish
     * afterwards, which its final instance check handles.
     */
    public static void stopApm() {
        try {
            sIsEnabled = false;
            if (sApmAgent != null) {
                sApmAgent.closeApm();
                sApmAgent = null;
            }
        } catch (Throwable ignore) {
        }
    }

    public static boolean isApmEnabled() {
        return sIsEnabled;
    }

    private static void trackApmDeviceEvent() {
        ZLog.d(TAG, "trackDeviceEvent: ");
        ApmAgent.trackApmEvent(DeviceInfo.getDeviceInfoEvent());
    }

    public static void setAbCode(String abCode) {
        ApmAgent.sAbCode = abCode;
    }

    public static void setAbParam(String abParam) {
        ApmAgent.sAbParam = abParam;
    }

    /**
     * Events are dropped when uploads are disabled, when no agent exists, when serialization fails
     * or yields empty JSON, or when the repository is not built yet; every Throwable is swallowed
     * so tracking never throws to the caller.
     */
    public static <T extends ApmCommonInfo> void trackApmEvent(T apmEvent) {
        try {
            if (!mApmUploadEnable) {
                return;
            }
            ZLog.d(TAG, "trackApmEvent: " + apmEvent);
            if (sApmAgent == null) {
                ZLog.d(TAG, "trackApmEvent: sApmManager is null");
                return;
            }

            // Mutates the caller's event; null AB values leave whatever the event already carries.
            apmEvent.setScene(sScene);
            if (sAbCode != null) {
                apmEvent.setAbCode(sAbCode);
            }
            if (sAbParam != null) {
                apmEvent.setAbParam(sAbParam);
            }
            String eventJson = null;
            try {
                eventJson = ZMTrack.getInstance().objToString(apmEvent);
            } catch (Exception ignore) {
            }
            if (!TextUtils.isEmpty(eventJson)) {
                // The wrapper copies timestamp, counter and trackType from the source event, so
                // the repository can use them without parsing the JSON.
                ApmEvent event = combineApmEvent(eventJson, apmEvent.getTimeStamp(), apmEvent.getCounter(), apmEvent.getTrackType());
                sApmAgent.cacheApmEvent(event);
            }
        } catch (Throwable ignore) {
        }

    }

    /**
     * Builds the stored ApmEvent from the serialized payload plus the three fields taken from the
     * typed event.
     */
    private static ApmEvent combineApmEvent(String jsonData, long timeStamp, int counter, int trackType) {
        ZLog.d(TAG, "combineApmEvent: jsonData: " + jsonData);
        ApmEvent apmEvent = new ApmEvent();
        apmEvent.setJsonData(jsonData);
        apmEvent.setTimeStamp(timeStamp);
        apmEvent.setCounter(counter);
        apmEvent.setTrackType(trackType);
        return apmEvent;
    }

    /**
     * Forwarded only while a web socket listener is installed, which happens after
     * okHttpClientWrapper ran because the config had httpSocketEnable set to 1; otherwise the name
     * is ignored.
     */
    public static void trackWebSocketEventName(String eventName) {
        if (sApmAgent != null) {
            if (sApmAgent.mZmOkHttpWebSocketEventListener != null) {
                sApmAgent.mZmOkHttpWebSocketEventListener.trackApmSocketEventName(eventName);
            }
        }
    }

    public static void trackWebSocketEventError(int shutdownCode, String reason, int socketEventType) {
        if (sApmAgent != null) {
            if (sApmAgent.mZmOkHttpWebSocketEventListener != null) {
                sApmAgent.mZmOkHttpWebSocketEventListener.trackWebSocketEventError(shutdownCode, reason, socketEventType);
            }
        }
    }

    /**
     * 进入页面APM场景值,标记进入APM上传的数据
     */
    public static void enterApmScene(int scene) {
        sScene = scene;
    }

    /**
     * 退出页面APM场景值, 场景值重置为 0
     */
    public static void exitApmScene() {
        sScene = 0;
    }

    /**
     * Restarts automatic sampling and asks the repository to sync its event count; a no-op before
     * startApmJob or after stopApm.
     */
    public static void apmOnForeground() {
        if (sApmAgent != null) {
            sApmAgent.autoStartMonitorPerformance();
            sApmAgent.forceSyncApmCount();
        }
    }

    /**
     * Stops automatic sampling and uploads the cached events, so data gathered in the foreground
     * is sent when the app leaves it.
     */
    public static void apmOnBackground() {
        if (sApmAgent != null) {
            sApmAgent.autoStopMonitorPerformance();
            sApmAgent.forceFlushApmCache();
        }
    }

    /**
     * Null until the first successful config fetch and again after stopApm clears the instance.
     */
    public static ApmConfigBean getApmConfig() {
        if (sApmAgent != null) {
            return sApmAgent.mConfigBean;
        }
        return null;
    }

    /**
     * This and the following getters return zero both when no agent exists and when the agent has
     * no PerformanceManager, for example before the config arrives, so zero cannot be told apart
     * from a real reading.
     */
    public static float getAppCpuUsage() {
        if (sApmAgent != null) {
            return sApmAgent.getPerformanceAppCpuUsage();
        }
        return 0.0f;
    }

    public static float getAppMaxMem() {
        if (sApmAgent != null) {
            return sApmAgent.getPerformanceAppMaxMem();
        }
        return 0.0f;
    }

    public static float getAppMemRate() {
        if (sApmAgent != null) {
            return sApmAgent.getPerformanceAppMemRate();
        }
        return 0.0f;
    }

    public static int getFPS() {
        if (sApmAgent != null) {
            return sApmAgent.getPerformanceFPS();
        }
        return 0;
    }

    public static float getTotalCpuUsage() {
        if (sApmAgent != null) {
            return sApmAgent.getPerformanceTotalCpuUsage();
        }
        return 0.0f;
    }

    public static int getPingRtt() {
        if (sApmAgent != null) {
            return sApmAgent.getLatestPingRtt();
        }
        return 0;
    }

    /**
     * Empty URLs and any URL containing the tracker server's record or recordBatch endpoint are
     * excluded, so the tracker's own uploads produce no network events; the rest pass only if
     * sampling keeps them.
     */
    public static boolean needTrackedNetwork(String url) {
        final String recordUrl = ZMTrack.getInstance().getTrackerConfig().serverUrl() + "record";
        final String recordBatchUrl = ZMTrack.getInstance().getTrackerConfig().serverUrl() + "recordBatch";
        boolean filterReportUrl = !TextUtils.isEmpty(url) && !url.contains(recordUrl) && !url.contains(recordBatchUrl);
        return filterReportUrl && httpSocketSampleRate();
    }

    public static boolean needTrackedWebSocket() {
        return httpSocketSampleRate();
    }

    /**
     * Returns true when there is no agent or no config yet, so every request is sampled until the
     * config arrives.
     */
    private static boolean httpSocketSampleRate() {
        boolean sampleEnable = true;
        if (sApmAgent != null && sApmAgent.mConfigBean != null) {
            // Math.random is in the range 0 up to but excluding 1, so after multiplying by 100 and
            // truncating the value is always 0..99.
            int random = (int) (Math.random() * 100);
            int config = sApmAgent.mConfigBean.getHttpSocketSampleRate();
            ZLog.d(TAG, "random = " + random + ", config = " + config);
            // Keeps config% of calls: random is 0..99, so config 30 lets 0..29 through (30
            // of 100) and config 100 or more lets all through.
            if (random < 0 || random >= config) {
                sampleEnable = false;
            }
        }
        return sampleEnable;
    }

    /**
     * Closing first lets repeated opens replace the previous repository, monitors and socket
     * listener instead of leaving them running beside the new ones.
     */
    private void initApm() {
        closeApm();
        mApmRepository = new ApmRepository();
        mPerformanceManager = new PerformanceManager();
    }

    private void cacheApmEvent(ApmEvent event) {
        ZLog.d(TAG, "cacheApmEvent: apmEvent = " + event);
        if (mApmRepository != null) {
            mApmRepository.cacheApmEvent(event);
        }
    }

    private void forceFlushApmCache() {
        if (mApmRepository != null) {
            mApmRepository.uploadApmEventCacheJob();
        }
    }

    private void forceSyncApmCount() {
        if (mApmRepository != null) {
            mApmRepository.forceSyncApmEventCountJob();
        }
    }

    /**
     * Stops the repository, switches off device and network monitoring and puts an empty listener
     * back into EventListener.NONE; each part is checked for null so calling it twice is harmless.
     */
    private void closeApm() {
        ZLog.d(TAG, "closeApm");
        if (mApmRepository != null) {
            mApmRepository.stopApm();
            mApmRepository = null;
        }
        if (mPerformanceManager != null) {
            mPerformanceManager.monitorDevice(false);
            mPerformanceManager.monitorNetwork(false);
            mPerformanceManager = null;
        }
        wrappedWebSocketEventListener(false);
    }

    private void autoStartMonitorPerformance() {
        if (mPerformanceManager != null) {
            mPerformanceManager.autoStartMonitor();
        }
    }

    private void autoStopMonitorPerformance() {
        if (mPerformanceManager != null) {
            mPerformanceManager.autoStopMonitor();
        }
    }

    private float getPerformanceAppCpuUsage() {
        if (mPerformanceManager != null) {
            return mPerformanceManager.getAppCpuUsage();
        }
        return 0.0f;
    }

    private float getPerformanceAppMaxMem() {
        if (mPerformanceManager != null) {
            return mPerformanceManager.getAppMaxMem();
        }
        return 0.0f;
    }

    private int getPerformanceFPS() {
        if (mPerformanceManager != null) {
            return mPerformanceManager.getFPS();
        }
        return 0;
    }

    private float getPerformanceAppMemRate() {
        if (mPerformanceManager != null) {
            return mPerformanceManager.getAppMemRate();
        }
        return 0.0f;
    }

    private float getPerformanceTotalCpuUsage() {
        if (mPerformanceManager != null) {
            return mPerformanceManager.getTotalCpuUsage();
        }
        return 0.0f;
    }

    private int getLatestPingRtt() {
        if (mPerformanceManager != null) {
            return mPerformanceManager.getLatestPingRtt();
        }
        return 0;
    }

    private void monitorDevicePerformance(final int rate) {
        if (mPerformanceManager != null) {
            mPerformanceManager.monitorDevice(true);
            mPerformanceManager.setPerformanceDeviceSamplingTime(rate);
        }
    }

    private void monitorNetworkPerformance(String url, int rate) {
        if (mPerformanceManager != null) {
            mPerformanceManager.monitorNetwork(true);
            mPerformanceManager.setPerformanceNetworkSamplingInfo(url, rate);
        }
    }

    /**
     * The instanceof check prevents wrapping the same client twice; the private
     * eventListenerFactory field is replaced by reflection with a FactoryWrapper built around the
     * current factory.
     */
    private void okHttpClientWrapper(OkHttpClient client) {
        ZLog.d(TAG, "okHttpClientWrapper: start");
        if (client != null) {
            try {
                boolean enableOkHttpClient = (client.eventListenerFactory() instanceof ZmOkHttpEventListener.FactoryWrapper);
                if (!enableOkHttpClient) {
                    Field eventListenerFactoryField = OkHttpClient.class.getDeclaredField("eventListenerFactory");
                    eventListenerFactoryField.setAccessible(true);
                    eventListenerFactoryField.set(client, new ZmOkHttpEventListener.FactoryWrapper(client.eventListenerFactory()));
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            // Installed even if the field replacement above failed, since the exception is only
            // printed.
            wrappedWebSocketEventListener(true);
        }
        ZLog.d(TAG, "okHttpClientWrapper: end.");
    }

    /**
     * Replaces EventListener#NONE through reflection with a web socket event listener,
     * or with an empty listener when unwrapping.
     */
    private void wrappedWebSocketEventListener(boolean isWrapped) {
        try {
            Field noneField = EventListener.class.getDeclaredField("NONE");
            noneField.setAccessible(true);
            // Clears the FINAL bit in the Field's accessFlags so the static final NONE can be
            // assigned; where that member does not exist the whole swap is skipped silently and
            // the listener reference is left unchanged.
            Field modifiersField = Field.class.getDeclaredField("accessFlags");
            modifiersField.setAccessible(true);
            modifiersField.setInt(noneField, noneField.getModifiers() & ~Modifier.FINAL);
            EventListener eventListener;
            if (isWrapped) {
                eventListener = new ZmOkHttpWebSocketEventListener();
                setZmOkHttpWebSocketEventListener((ZmOkHttpWebSocketEventListener) eventListener);
            } else {
                eventListener = new EventListener() {
                };
                setZmOkHttpWebSocketEventListener(null);
            }
            // NONE is static, so the target object is null; the FINAL bit is restored right after
            // the assignment.
            noneField.set(null, eventListener);
            modifiersField.setInt(noneField, noneField.getModifiers() | Modifier.FINAL);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs asynchronously through ThreadManager because it makes a network request for the config
     * before any monitoring starts.
     */
    private void openApmJob() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = ZMTrack.getInstance().getTrackerConfig().getOkHttpClient();
                    String appId = ZMTrack.getInstance().getTrackerConfig().getAgentAppId();
                    String configKey = "apm-config-" + appId + "-android.json";
                    ApmConfigBean configBean = ApolloManager.requestApolloConfig(
                            ApmConfigBean.class, client,
                            ZMTrack.getInstance().getTrackerConfig().getServerType(),
                            configKey, "1.0", ZMTrack.getInstance().getTrackerConfig().trackDeviceId()
                    );
                    ZLog.d(TAG, "openApmJob: " + configBean);
                    // A null fetch result falls back to the previously loaded config; with none
                    // loaded, nothing is started.
                    if (configBean != null) {
                        mConfigBean = configBean;
                    } else {
                        if (mConfigBean == null) {
                            ZLog.d(TAG, "openApmJob: Apollo configBean is null.");
                            return;
                        }
                    }
                    // Only the value 1 enables APM; any other value returns before initApm, so
                    // upload enablement and monitoring stay as they were.
                    if (mConfigBean.getApmEnable() != 1) {
                        ZLog.d(TAG, "openApmJob: Apm is disabled.");
                        return;
                    }

                    mApmUploadEnable = mConfigBean.getUploadEnable() == 1;
                    ZLog.d(TAG, "openApmJob: mApmUploadEnable = " + mApmUploadEnable);

                    ZLog.d(TAG, "openApmJob: init.");
                    initApm();
                    if (mConfigBean.getHttpSocketEnable() == 1) {
                        okHttpClientWrapper(client);
                    }
                    trackApmDeviceEvent();
                    monitorDevicePerformance(mConfigBean.getSampleRate());
                    monitorNetworkPerformance(mConfigBean.getPingUrl(), mConfigBean.getPingSampleRate());
                    // If stopApm cleared or replaced the singleton while this job ran, the parts
                    // just started belong to an orphaned instance and are closed again so they do
                    // not keep monitoring.
                    if (sApmAgent != ApmAgent.this) {
                        closeApm();
                    }
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        });
    }

    /**
     * Also called with null when unwrapping, which makes the web socket tracking methods no-ops.
     */
    private void setZmOkHttpWebSocketEventListener(ZmOkHttpWebSocketEventListener zmOkHttpWebSocketEventListener) {
        mZmOkHttpWebSocketEventListener = zmOkHttpWebSocketEventListener;
    }

}
