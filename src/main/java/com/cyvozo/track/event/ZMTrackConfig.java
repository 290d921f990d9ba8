/*
 * Builder-style tracker configuration. Fluent setters record the app configs, server type, HTTP
 * client, context, scheduler and channel before initAgent runs. initAgent sets up threading and
 * then runs a one-time init guarded by a static flag. That init derives the server address, builds
 * the Gson instance, fills the device arguments, reports a launch event and starts the data
 * repository. The user, role and namespace setters and the track getters share the static
 * ZMTrackerConst.commonArgs map, and the storage setters delegate straight to
 * DataRepositoryWrapper.
 */
package com.cyvozo.track.event;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.cyvozo.track.event.config.TrackerConfigBean;
import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.utils.SystemUtil;

import io.reactivex.Scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import track.base.config.BaseTrackConfig;

public class ZMTrackConfig extends BaseTrackConfig {

    private OkHttpClient client;
    /**
     * Holds 0, which is SERVER_FAT, until setServerType is called.
     */
    private int mServerType;
    private String envUrl;
    /**
     * Stays false until initConfig runs.
     */
    private boolean mIsMainProcess = false;
    protected Gson gson;
    private Scheduler scheduler;
    /**
     * Per-type app configs: addAgent stores under key 257 and addAppFlyConfig under 258. getAppId
     * throws when the key is absent.
     */
    private final Map<Integer, BaseTrackConfig> trackConfigStore = new HashMap<>();

    /**
     * The flag is static and shared by every instance. It becomes true only as the last step of
     * initConfig.
     */
    static boolean sIsInit = false;

    private String mChannelId;
    private TrackerConfigBean.Config.Rpc mRpcConfig = null;

    /**
     * 判断当前进程是否为主进程
     */
    private boolean checkCurProcessIsMainProcess(Application app) {
        // Returns false whenever the current pid is not found, because the process name then stays
        // "".
        return app.getPackageName().equals(getCurrentProcessName(app));
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(Application app) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running process; if several share the pid, the last match wins.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    private void initConfig(Context cx) {

        if (cx == null) {
            Log.e("zmtrack", "context 没有完成配置");
            return;
        }

        // Because the flag is static, a second init through any instance only logs and returns.
        if (sIsInit) {
            Log.e("zmtrack", "Tracker is inited.");
            return;
        }

        // 判断是否主进程
        mIsMainProcess = SystemUtil.isMainProcess(cx);
        // A child process is only logged here; the init still continues.
        if (!mIsMainProcess) {
            ZLog.e("zmtrack", "child process!!!");
        }

        // Keeps the application context in place of whatever with() stored, so a passed-in
        // Activity is not held. The next step also recomputes envUrl from mServerType, which means
        // an unset server type resolves to the test address.
        context = cx.getApplicationContext();

        // 初始化服务器
        configServerUrl(mServerType);

        // 序列化时跳过名为 id 的字段
        gson = new GsonBuilder().disableHtmlEscaping()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        // Fields are matched by name alone, so a field called id in any serialized
                        // class is dropped, while names such as userId stay. shouldSkipClass
                        // excludes no class.
                        return  fieldAttributes.getName().equals("id");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .create();

        // getAgentAppId throws NullPointerException unless addAgent ran before init. mChannelId is
        // read only here, so setChannelId must also come first.
        ZMTrackerConst.configDeviceCommonArgs(cx, getAgentAppId(), mChannelId);

        // The launch event is reported before sIsInit is set to true.
        InternalTrack track = new InternalTrack();
        track.trackLaunch(); // 自动上报初始事件

        // Only a child process is switched to foreground here.
        if (!mIsMainProcess) {
            track.switchAppForeground(true);
        }

        NetworkHelper.regNetworkConnectionChangeObservable(cx);

        DataRepositoryWrapper.init();

        // Set last, so if any earlier step throws, the flag stays false and a later init call runs
        // the whole sequence again.
        sIsInit = true;

        ZLog.i("zmtrack", "ZMTrack init ok");
    }

    @NonNull
    public ZMTrackConfig addAgent(@NonNull String appId, @NonNull String secretKey, @Nullable String deviceID) {
        // getAgentAppId reads key 257, so initConfig requires this call.
        addConfig(257, appId, secretKey, deviceID);
        return this;
    }

    @NonNull
    public ZMTrackConfig addAppFlyConfig(@NonNull String appId, @NonNull String secretKey, @Nullable String deviceID) {
        addConfig(258, appId, secretKey, deviceID);
        return this;
    }

    @NonNull
    public ZMTrackConfig addConfig(int type, @NonNull String appId, @NonNull String secretKey, @Nullable String deviceID) {
        // createConfig reads context and debug at call time, so with() and setDebugLog must come
        // before this call for their values to be passed. A second call with the same type
        // replaces the earlier config.
        BaseTrackConfig config = createConfig(appId, secretKey, deviceID);
        trackConfigStore.put(type, config);
        return this;
    }

    /**
     * serverType
     *
     * @param env
     */
    @NonNull
    public ZMTrackConfig setServerType(int env) {
        mServerType = env;
        // Recomputes envUrl immediately, so serverUrl reflects the change whether it is made
        // before or after init.
        configServerUrl(mServerType);
        return this;
    }

    public boolean isFAT() {
        // Also true when setServerType was never called, since the field defaults to 0.
        return mServerType == ZMTrackAgent.SERVER_FAT;
    }

    @NonNull
    public ZMTrackConfig setHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    @NonNull
    public ZMTrackConfig with(@NonNull Context context) {
        // Stored as given, but initConfig replaces it with the application context.
        this.context = context;
        return this;
    }

    @Deprecated
    public static void setImmediateTime(int interval) {
    }

    @NonNull
    public ZMTrackConfig setScheduler(Scheduler scheduler) {
        // Read only by initAgent, so it must be set before initAgent runs.
        this.scheduler = scheduler;
        return this;
    }

    /**
     * 多进程 区别主进程还是子进程
     */
    public boolean isMainProcess() {
        return mIsMainProcess;
    }

    /**
     * @param namespace 命名空间
     * @return
     */
    @NonNull
    public ZMTrackConfig setNamespace(@NonNull String namespace) {
        // Writes into the static common-args map immediately. This needs no init and affects every
        // instance.
        ZMTrackerConst.commonArgs.put("name_space", namespace);
        return this;
    }

    /**
     * @param userId 业务相关userId
     * @return
     */
    @NonNull
    public ZMTrackConfig setUserId(@NonNull String userId) {
        ZMTrackerConst.commonArgs.put("user_id", userId);
        return this;
    }

    /**
     * 角色
     *
     * @param role
     * @return
     */
    @NonNull
    public ZMTrackConfig setRole(@NonNull String role) {
        ZMTrackerConst.commonArgs.put("role", role);
        return this;
    }

    @NonNull
    public ZMTrackConfig setChannelId(@NonNull String channelId) {
        // A change after init updates getChannelId but is not passed to configDeviceCommonArgs
        // again.
        mChannelId = channelId;
        return this;
    }

    @Nullable
    public String trackAppVersion() {
        return ZMTrackerConst.commonArgs.get("app_version");
    }

    @Nullable
    public String trackUserId() {
        return ZMTrackerConst.commonArgs.get("user_id");
    }

    @Nullable
    public String trackRole() {
        return ZMTrackerConst.commonArgs.get("role");
    }

    @Nullable
    public String trackSessionId() {
        return TrackAction.getSessionId();
    }

    @NonNull
    public String trackPageUUID() {
        return TrackAction.currentPageUUID();
    }

    public int trackCounter() {
        return TrackAction.getCounter();
    }

    @NonNull
    public String trackPageID() {
        return TrackAction.currentPageId();
    }

    @Nullable
    public String trackNamespace() {
        return ZMTrackerConst.commonArgs.get("name_space");
    }

    public String trackDeviceId() {
        String deviceId = ZMTrackerConst.commonArgs.get("$device_id");
        // A null or empty device id falls back to a fixed 32-character string, so this method
        // never returns null or "".
        if (TextUtils.isEmpty(deviceId)) deviceId = "fakedeviceid1234567890abcdefghij";

        return deviceId;
    }

    @Nullable
    public String trackDeviceManufacturer() {
        return ZMTrackerConst.commonArgs.get("$device_manufacturer");
    }

    @Nullable
    public String trackDeviceModel() {
        return ZMTrackerConst.commonArgs.get("$device_model");
    }

    @Nullable
    public String trackOSVersion() {
        return ZMTrackerConst.commonArgs.get("$os_version");
    }

    public int trackNewDevice() {
        int newDeviceFlag = 0;
        try {
            String flagString = ZMTrackerConst.commonArgs.get("$new_device");

            if (!TextUtils.isEmpty(flagString)) {
                newDeviceFlag = Integer.parseInt(flagString);
            }
        } catch (Throwable th) {

        }
        return newDeviceFlag;
    }

    /**
     * logout clears user id and role
     */

    public void userLogout() {
        // Both keys are set to "" rather than removed, so trackUserId and trackRole return ""
        // after logout. The namespace and device keys are left unchanged.
        ZMTrackerConst.commonArgs.put("user_id", "");
        ZMTrackerConst.commonArgs.put("role", "");
    }

    public int getServerType() {
        return mServerType;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public String getChannelId() {
        return mChannelId;
    }


    public void configServerUrl(int env) {
        // FAT and any unknown value get the test address, while UAT and PRD share one address. For
        // example, setServerType(5) takes the default branch, just like 0.
        switch (env) {
            case ZMTrackAgent.SERVER_FAT:        // FAT
                envUrl = "http://tracker-test.example/tracker/";
                break;
            case ZMTrackAgent.SERVER_UAT:        // UAT 、STAGE
                envUrl = "https://tracker.example/tracker/";
                break;
            case ZMTrackAgent.SERVER_PRD:        // PRD
                envUrl = "https://tracker.example/tracker/";
                break;
            default:
                envUrl = "http://tracker-test.example/tracker/";
                break;
        }
    }

    public String serverUrl() {
        return envUrl;
    }

    public BaseTrackConfig createConfig(String appId, String secretKey, String deviceID) {
        // Passes the inherited context and debug fields as they stand at the time of the call.
        return BaseTrackConfig.create(context, appId, secretKey, deviceID, debug);
    }

    public String getAgentAppId() {
        return getAppId(257);
    }

    public String getAppFlyerAppId() {
        return getAppId(258);
    }

    public String getAppId(int type) {
        BaseTrackConfig config = trackConfigStore.get(type);
        // Throws NullPointerException when nothing was added under this type.
        Objects.requireNonNull(config);
        return config.getAppId();
    }

    public Map<Integer, BaseTrackConfig> getTrackConfigStore() {
        // Returns the live map, not a copy, so changes made by a caller alter what getAppId sees.
        return trackConfigStore;
    }

    /**
     * 初始化
     */
    protected void initAgent(Context cx) {
        // The thread manager is set up with the scheduler before initConfig runs.
        ThreadManager.getInstance().initThread(scheduler);
        initConfig(cx);
    }

    public boolean isTrackerSdkInited() {
        // The flag is static, so this returns true on any instance once one init has finished.
        return sIsInit;
    }

    /**
     * 恢复默认值
     */
    public void restoreDefaultValue() {
        DataRepositoryWrapper.restoreDefaultValue();
    }

    public TrackerConfigBean.Config.Rpc getRpcConfig() {
        return mRpcConfig;
    }

    public void setRpcConfig(TrackerConfigBean.Config.Rpc rpcConfig) {
        this.mRpcConfig = rpcConfig;
    }

    //============================================  数据策略配置 =============================================//

    @NonNull
    public ZMTrackConfig setUploadBuffSize(int uploadBuffSize) {
        // The storage setters call DataRepositoryWrapper directly and keep nothing on this
        // instance.
        DataRepositoryWrapper.setUploadBuffSize(uploadBuffSize);
        return this;
    }

    @NonNull
    public ZMTrackConfig setUploadBatchSize(int uploadBatchSize) {
        DataRepositoryWrapper.setUploadBatchSize(uploadBatchSize);
        return this;
    }

    @NonNull
    public ZMTrackConfig setUploadNormalTimeInterval(int uploadNormalTimeInterval) {
        DataRepositoryWrapper.setUploadNormalTimeInterval(uploadNormalTimeInterval);
        return this;
    }

    @NonNull
    public ZMTrackConfig setUploadQuickTimeInterval(int uploadQuickTimeInterval) {
        DataRepositoryWrapper.setUploadQuickTimeInterval(uploadQuickTimeInterval);
        return this;
    }

    @NonNull
    public ZMTrackConfig setDbFileSize(int dbFileSize) {
        DataRepositoryWrapper.setDbFileSize(dbFileSize);
        return this;
    }

    @NonNull
    public ZMTrackConfig setCursorWindowSize(int cursorWindowSize) {
        DataRepositoryWrapper.setCursorWindowSize(cursorWindowSize);
        return this;
    }

    /**
     * @param cacheQueueSize 缓存队列大小
     * @return
     */
    @NonNull
    public ZMTrackConfig setCacheQueueSize(int cacheQueueSize) {
        DataRepositoryWrapper.setCacheQueueSize(cacheQueueSize);
        return this;
    }

    /**
     * @param quickCacheQueueSize 快队列缓存大小
     * @return
     */
    @NonNull
    public ZMTrackConfig setQuickCacheQueueSize(int quickCacheQueueSize) {
        DataRepositoryWrapper.setQuickCacheQueueSize(quickCacheQueueSize);
        return this;
    }

    /**
     * @param quickCacheTime 快队列缓存时间
     * @return
     */
    @NonNull
    public ZMTrackConfig setQuickCacheTime(int quickCacheTime) {
        DataRepositoryWrapper.setQuickCacheTime(quickCacheTime);
        return this;
    }

    /**
     * @param clearDbErrorCount 清除数据库的错误次数
     * @return
     */
    @NonNull
    public ZMTrackConfig setClearDbErrorCount(int clearDbErrorCount) {
        DataRepositoryWrapper.setClearDbErrorCount(clearDbErrorCount);
        return this;
    }

    //=======================================   调试配置  ================================================================//

    @NonNull
    public ZMTrackConfig setDebugLog(boolean debug) {
        // Sets the inherited debug field that createConfig reads, and also the global ZLog switch
        // for d and i output.
        this.debug = debug;
        ZLog.setDebug(debug);
        return this;
    }
}
