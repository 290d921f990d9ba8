/*
 * Holds the process-wide tracker settings in a lazily created singleton and runs the one-time SDK
 * setup. The init overloads first hand an executor or scheduler to ThreadManager. initConfig then
 * registers a ZMTrackConfig with ZMTrack, stores the context, ids and server URL, builds the Gson
 * used by objToString, fills ZMTrackerConst.commonArgs, sends a launch track and starts network
 * observation and DataRepositoryWrapper. The chained setters that follow forward limits to
 * DataRepositoryWrapper or write user fields into commonArgs and the shared config, and the track
 * getters read that map back. Methods that use context, gson or the handler need init to have run
 * first.
 */
package com.cyvozo.track.event;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.cyvozo.track.event.config.TrackerConfigBean;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.utils.SystemUtil;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

@Deprecated
public class ZMTrackerConfig {
    /**
     * Set as the last step of initConfig; once true, later initConfig calls log and return, so
     * only the first init's arguments take effect.
     */
    static boolean sIsInit;
    /**
     * Set only by okHttpClient(), so it stays null until that is called.
     */
    private OkHttpClient client;
    /**
     * Registered with ZMTrack in initConfig; setRole, setUserId, setDebugLog, serverType and
     * okHttpClient also copy their values into it.
     */
    private ZMTrackConfig config = new ZMTrackConfig();
    private Context context;
    private String mAppId;
    private String mChannelId;
    private Handler mMainHandler;
    private boolean mIsMainProcess = false;
    /**
     * Set by configServerUrl; 0, 1 and 2 each pick a server URL, and isFAT is true only for 0.
     */
    private int mServerType;//环境

    /**
     * Built in initConfig, so objToString and getGson need init to have run.
     */
    private Gson gson;

    private String envUrl;
    /**
     * Stays null until setRpcConfig is called.
     */
    private TrackerConfigBean.Config.Rpc mRpcConfig = null;

    /**
     * Treats the process whose name equals the package name as the main one, since Android names
     * an app's default process after its package.
     */
    private boolean checkCurProcessIsMainProcess(Application application) {
        String name = application.getPackageName();
        String s = getCurrentProcessName(application);
        return name.equals(s);
    }

    /**
     * Walks the running processes for the one with this pid; if none matches it returns "", and
     * the caller then sees a non-main process.
     */
    private String getCurrentProcessName(Application application) {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        return processName;
    }

    /**
     * ZMInstance is loaded only on the first call, so class initialization creates the singleton
     * lazily and once.
     */
    public static ZMTrackerConfig getInstance() {
        return ZMInstance.instance;
    }

    /**
     * The order matters: ZMTrack must be registered and commonArgs filled before the launch track,
     * and sIsInit is set only after every step has succeeded.
     */
    private void initConfig(Application context, String appKey, String channelId, int serverType) {
        if (context == null) {
            Log.e(ZMTrackerConst.TAG, "context 没有完成配置");
            return;
        }

        if (sIsInit) {
            Log.e(ZMTrackerConst.TAG, "Tracker is inited.");
            return;
        }
        config.with(context).addAgent(appKey, "", "");
        config.setChannelId(channelId);

        //注册
        ZMTrack.getInstance().registerConfig(config).registerTrack(ZMTrackerConst.TRACK_TYPE_AGENT).initializeAtApplication();
        // Uses SystemUtil's check rather than the local checkCurProcessIsMainProcess helper.
        mIsMainProcess = SystemUtil.isMainProcess(context);
        if (!mIsMainProcess) {
            ZLog.e(ZMTrackerConst.TAG, "child process!!!");
        }
        // Keeps the application-level context, which getMainHandler and the Toast in
        // toastErrorMessageFAT use later.
        this.context = context.getApplicationContext();
        this.mAppId = appKey;
        this.mChannelId = channelId;
        // Sets mServerType and envUrl before anything reads serverUrl or isFAT.
        configServerUrl(serverType);
        // Bound to the main looper so that Runnables posted from any thread, such as Toasts, run
        // on the UI thread.
        mMainHandler = new Handler(context.getMainLooper());

        // fields named "id" are left out of the JSON
        gson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldMeta) {
                        return fieldMeta.getName().equals("id");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                }).create();

        ZMTrackerConst.getInstance();
        // Fills the shared map that the track* getters read, so it must run before trackLaunch.
        ZMTrackerConst.configDeviceCommonArgs(context, appKey, channelId);
        InternalTrack internalTrack = new InternalTrack();
        //启动通知
        internalTrack.trackLaunch();
        // In a non-main process the foreground state is set to true directly.
        if (mIsMainProcess == false) {
            internalTrack.switchAppForeground(true);
        }
        NetworkHelper.regNetworkConnectionChangeObservable(this.context);
        DataRepositoryWrapper.init();

        // If an exception escapes an earlier step, the flag stays false and a later init call runs
        // the whole setup again.
        sIsInit = true;
        ZLog.i(ZMTrackerConst.TAG, "ZMTrack init ok");
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }

    public Handler getMainHandler() {
        // Creates the handler lazily from context, which is null until initConfig has stored it.
        if (mMainHandler == null)
            mMainHandler = new Handler(context.getMainLooper());
        return mMainHandler;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public TrackerConfigBean.Config.Rpc getRpcConfig() {
        return mRpcConfig;
    }

    /**
     * Creates a new single-thread executor on every call, even when the SDK is already
     * initialized.
     */
    public void init(Application context, String appKey, String channelId, int serverType) {
        init(context, appKey, channelId, serverType, Executors.newSingleThreadExecutor());
    }

    /**
     * The thread setup runs before the sIsInit check in initConfig, so it runs on every call.
     */
    public void init(Application context, String appKey, String channelId, int serverType, Executor executor) {
        ThreadManager.getInstance().initThread(executor);
        initConfig(context, appKey, channelId, serverType);
    }

    /**
     * The scheduler is also stored on the shared config, after initConfig has registered that
     * config.
     */
    public void init(Application context, String appKey, String channelId, int serverType, Scheduler scheduler) {
        ThreadManager.getInstance().initThread(scheduler);
        initConfig(context, appKey, channelId, serverType);
        config.setScheduler(scheduler);
    }

    public boolean isFAT() {
        return this.mServerType == 0;
    }

    public boolean isMainProcess() {
        return mIsMainProcess;
    }

    public boolean isTrackerSdkInited() {
        return sIsInit;
    }

    public String objToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Builder-style: the same client is kept locally and passed to the shared config.
     */
    public ZMTrackerConfig okHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        this.config.setHttpClient(okHttpClient);
        return this;
    }

    public void restoreDefaultValue() {
        DataRepositoryWrapper.restoreDefaultValue();
    }

    @Deprecated
    public static void setImmediateTime(int timeMS) {
    }

    /**
     * envUrl is updated before TrackerRetrofitManager is asked to change its server URL.
     */
    public ZMTrackerConfig serverType(int serverType) {
        configServerUrl(serverType);
        TrackerRetrofitManager.getInstance().chgServerUrl();
        this.config.setServerType(serverType);
        return this;
    }

    /**
     * A value other than 0, 1 or 2 is stored as given but selects ZM_SERVER_FAT; for example, 7
     * gives isFAT() false while using the FAT URL.
     */
    public void configServerUrl(int serverType) {
        mServerType = serverType;
        if (mServerType == 0) {
            envUrl = ZMTrackerConst.ZM_SERVER_FAT;
        } else if (mServerType == 1) {
            envUrl = ZMTrackerConst.ZM_SERVER_UAT;
        } else if (mServerType == 2) {
            envUrl = ZMTrackerConst.ZM_SERVER_PRD;
        } else {
            envUrl = ZMTrackerConst.ZM_SERVER_FAT;
        }
    }

    public String serverUrl() {
        return this.envUrl;
    }

    public ZMTrackerConfig setCacheQueueSize(int cacheQueueSize) {
        DataRepositoryWrapper.setCacheQueueSize(cacheQueueSize);
        return this;
    }

    public ZMTrackerConfig setClearDbErrorCount(int count) {
        DataRepositoryWrapper.setClearDbErrorCount(count);
        return this;
    }

    public ZMTrackerConfig setCursorWindowSize(int cursorWindowSize) {
        DataRepositoryWrapper.setCursorWindowSize(cursorWindowSize);
        return this;
    }

    public ZMTrackerConfig setDbFileSize(int dbFileSize) {
        DataRepositoryWrapper.setDbFileSize(dbFileSize);
        return this;
    }

    public ZMTrackerConfig setDebugLog(boolean isDebug) {
        ZLog.setDebug(isDebug);
        this.config.setDebugLog(isDebug);
        return this;
    }

    /**
     * Only commonArgs is updated, whereas setRole and setUserId also update the shared config; a
     * null value makes ConcurrentHashMap.put throw.
     */
    public ZMTrackerConfig setNamespace(@NonNull String value) {
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.NAMESPACE, value);
        return this;
    }

    public ZMTrackerConfig setQuickCacheQueueSize(int quickCacheQueueSize) {
        DataRepositoryWrapper.setQuickCacheQueueSize(quickCacheQueueSize);
        return this;
    }

    /**
     * The value is passed to DataRepositoryWrapper unchanged, with no unit conversion here.
     */
    public ZMTrackerConfig setQuickCacheTime(int quickTimeMin) {
        DataRepositoryWrapper.setQuickCacheTime(quickTimeMin);
        return this;
    }

    /**
     * 设置角色
     *
     * @param role 角色值
     * @return ZMTrackerConfig
     */
    public ZMTrackerConfig setRole(@NonNull String role) {
        // Written both to commonArgs, which trackRole reads, and to the shared config.
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.ROLE, role);
        this.config.setRole(role);
        return this;
    }

    public void setRpcConfig(TrackerConfigBean.Config.Rpc rpcConfig) {
        mRpcConfig = rpcConfig;
    }

    public ZMTrackerConfig setUploadBatchSize(int uploadBatchSize) {
        DataRepositoryWrapper.setUploadBatchSize(uploadBatchSize);
        return this;
    }

    public ZMTrackerConfig setUploadBuffSize(int uploadBuffSize) {
        DataRepositoryWrapper.setUploadBuffSize(uploadBuffSize);
        return this;
    }

    /**
     * 设置正常上报时间间隔
     *
     * @param timeMS 上报时间间隔
     */
    public ZMTrackerConfig setUploadNormalTimeInterval(int timeMS) {
        DataRepositoryWrapper.setUploadNormalTimeInterval(timeMS);
        return this;
    }

    public ZMTrackerConfig setUploadQuickTimeInterval(int quickTimeMin) {
        DataRepositoryWrapper.setUploadQuickTimeInterval(quickTimeMin);
        return this;
    }

    /**
     * 设置用户user_id
     * 作为数据隔离的关键字
     *
     * @param userId 用户的userid值,作为用户隔离的关键字
     * @return ZMTrackerConfig
     */
    public ZMTrackerConfig setUserId(@NonNull String userId) {
        // Written both to commonArgs, which trackUserId reads, and to the shared config.
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.USER_ID, userId);
        this.config.setUserId(userId);
        return this;
    }

    /**
     * 线上环境不显示崩溃
     */
    public void toastErrorMessageFAT(final String errorMessage) {
        // Does nothing before init, when the handler is still null, and for any server type other
        // than 0.
        if (mMainHandler == null || isFAT() == false)
            return;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 返回app_id
     */
    public String trackAppId() {
        return mAppId;
    }

    /**
     * 返回app版本
     */
    public String trackAppVersion() {
        // Returns null before configDeviceCommonArgs has filled the map.
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.APP_VERSION);
    }

    /**
     * 返回渠道ID
     */
    public String trackChannelId() {
        return this.mChannelId;
    }

    /**
     * 返回计数器值
     */
    public int trackCounter() {
        return TrackAction.getCounter();
    }

    /**
     * 返回device_id
     */
    public String trackDeviceId() {
        // Falls back to FAKE_DEVICE_ID when the id is missing or empty, so the result is never
        // null or empty.
        String id = ZMTrackerConst.commonArgs.get(ZMTrackerConst.DEVICE_ID);
        return TextUtils.isEmpty(id) ? ZMTrackerConst.FAKE_DEVICE_ID : id;
    }

    /**
     * 返回manufacturer
     */
    public String trackDeviceManufacturer() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.DEVICE_MANUFACTURER);
    }

    /**
     * 返回model
     */
    public String trackDeviceModel() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.DEVICE_MODEL);
    }

    /**
     * 返回命名空间
     */
    public String trackNamespace() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.NAMESPACE);
    }

    /**
     * 返回是否新设备
     */
    public int trackNewDevice() {
        // A missing, empty or non-numeric value yields 0; for example "1" gives 1, while "abc"
        // throws NumberFormatException, which is caught, giving 0.
        try {
            String newDevice = ZMTrackerConst.commonArgs.get(ZMTrackerConst.NEW_DEVICE);
            if (!TextUtils.isEmpty(newDevice)) {
                return Integer.parseInt(newDevice);
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * 返回系统版本
     */
    public String trackOSVersion() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.OS_VERSION);
    }

    /**
     * 返回当前页面ID
     */
    public String trackPageID() {
        return TrackAction.currentPageId();
    }

    public String trackPageUUID() {
        return TrackAction.currentPageUUID();
    }

    /**
     * 返回角色值
     */
    public String trackRole() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.ROLE);
    }

    /**
     * 返回当前环境类型
     */
    public int trackServerType() {
        // Returns the raw stored value, even one outside 0 to 2.
        return this.mServerType;
    }

    /**
     * 返回当前sessionId
     */
    public String trackSessionId() {
        return TrackAction.getSessionId();
    }

    /**
     * 返回用户id
     */
    public String trackUserId() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.USER_ID);
    }

    /**
     * 登出，清空用户id和角色
     */
    public void userLogout() {
        // Clears the values to "" instead of removing the keys, and leaves the shared config's
        // user id and role unchanged.
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.USER_ID, "");
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.ROLE, "");
    }

    private static class ZMInstance {
        private static final ZMTrackerConfig instance = new ZMTrackerConfig();
    }
}
