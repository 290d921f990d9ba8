/*
 * Acts as one process-wide facade over a switchable ZMMediaProcessor, forwarding audio mixing,
 * effect, camera, local and remote stream, and lifecycle calls to whichever processor is current.
 * Each forwarding method returns a fallback value when no processor exists. A processor is created
 * only in joinChannel, which runs on the main thread from a debounced PublishSubject that
 * setUpAndJoinRoom feeds. init must therefore run before any join, and initChannel or
 * updateChannel must supply the channel first. The shared state is the processor, callback,
 * listener, channel, the canJoinRoom gate and a cached AV state array; the three teardown paths
 * refresh that array and then drop the processor reference.
 */
package com.cyvozo.media;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;

import com.cyvozo.media.base.BaseKt;
import com.cyvozo.media.base.Dog;
import com.cyvozo.media.base.ZMMediaAudioStateStore;
import com.cyvozo.media.base.ZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.ZMMediaEventTrackListener;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaProcessor;
import com.cyvozo.media.base.ZMMediaSocketStore;
import com.cyvozo.media.base.ZMMediaSource;
import com.cyvozo.media.base.ZMMediaSurfaceChangeListener;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMMediaUserStore;
import com.cyvozo.media.base.ZMMediaVideoConfiguration;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.net.ZMMediaLogRequestArgs;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.utils.StringUtils;
import com.cyvozo.media.base.utils.ThreadManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ZMMediaEngine extends ZMMediaEngineBase {

    private static final L.Tag TAG = new L.Tag("ZMMediaEngine");
    /**
     * The singleton stores both a Context and an Application in instance fields, which is what the
     * lint suppression covers; volatile lets the double-checked read in getInstance see a fully
     * built instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ZMMediaEngine engine;

    /**
     * Set by init and replaced by initChannel, so the latest initChannel context is the one
     * joinChannel, updateConfig and restoreAVState use.
     */
    private Context context;
    /**
     * Set only in init and passed to ZMMediaFactory.createEngineConfig on every join, so it stays
     * null if init was never called.
     */
    private Application application;
    // 多引擎设置
    private ArrayList<String> supportEngine = new ArrayList<>();
    /**
     * Null until init runs; setUpAndJoinRoom calls onNext on it directly, so calling
     * setUpAndJoinRoom before init throws.
     */
    private PublishSubject<Integer> sourceOfJoinRoom;
    /**
     * Rebuilt from a map by initChannel and updateChannel; joinChannel, updateSessionId and
     * setMuteAllRemote read it without a null check.
     */
    private ZMMediaChannel mChannelInfo;
    /**
     * Stays empty unless setServerEnv accepts one of its three values; a non-empty value becomes
     * the service host in initChannel and is passed to the config update.
     */
    private String serverEnv = "";
    /**
     * Null before the first join, after clearChannel, and when joinChannel fails before
     * assignment; every public forwarding method except setUp tests it first.
     */
    private ZMMediaProcessor processor;
    /**
     * The listener and callback are applied only when joinChannel builds a new processor, so
     * changing either later does not reach the current processor until the next join.
     */
    private ZMMediaSurfaceChangeListener listener;
    private ZMMediaCallback callback;
    /**
     * Gate read by the join subscriber: dispose clears it and setUpAndJoinRoom sets it again, so a
     * lifecycle destroy inside the one-second debounce window drops a join that is still pending.
     */
    private boolean canJoinRoom = true;
    /**
     * The emitted value itself is never inspected; only the arrival of an event after the debounce
     * matters.
     */
    private static final int EVENT_JOIN_ROOM = 1;
    /**
     * Fallback for the audio-mixing, local-audio and recording methods when there is no processor.
     */
    private static final int NONE = -1;
    /**
     * Last profile string applied through the string overloads; it starts empty, so a first
     * changeVideoProfile("") call is skipped as unchanged.
     */
    private String currentVideoProfileConfig = "";
    /**
     * Returned by the effect methods both when there is no processor and when the processor
     * throws, so callers cannot tell those two cases apart.
     */
    private int funError = -1919;
    /**
     * Cached eight-entry AV state; it is refreshed from the processor before each teardown and on
     * every query, and replaced in init by the restored state.
     */
    private short[] avState = new short[]{0, 0, 0, 0, 0, 0, 0, 4};


    /**
     * Only closes the join gate; it releases nothing, so callers that need the processor gone
     * still destroy it and clear the reference themselves.
     */
    private void dispose() {
        L.i(TAG, "dispose last canJoinRoom=" + canJoinRoom);
        canJoinRoom = false;
    }

    private ZMMediaEngine() {
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static ZMMediaEngine getInstance() {
        if (engine == null) {
            synchronized (ZMMediaEngine.class) {
                if (engine == null) {
                    engine = new ZMMediaEngine();
                }
            }
        }
        return engine;
    }

    /**
     * 注册用户
     *
     * @param user 用户
     */
    public void addUser(ZMMediaUser user) {
        L.i(TAG, "addUser");
        // Goes straight to the user store and needs no processor, so users can be registered
        // before any room is joined.
        ZMMediaUserStore.getInstance().addUser(user);
    }

    /**
     * 调节播放音量大小
     *
     * @param vol 音量
     * @return 调节结果，错误返回 -1
     */
    public int adjustAudioMixingPlayoutVolume(int vol) {
        // The plain forwarding methods, such as this one, return NONE without a processor;
        // otherwise they pass the processor's result through unchanged and do not catch
        // exceptions, unlike the effect and camera methods.
        if (processor == null) {
            L.e(TAG, "adjustAudioMixingPlayoutVolume processor is null");
            return NONE;
        }
        L.i(TAG, "adjustAudioMixingPlayoutVolume volume=" + vol);
        return processor.adjustAudioMixingPlayoutVolume(vol);
    }

    /**
     * 调节向外播放音量大小
     *
     * @param vol vol
     * @return 调节结果，错误返回 -1
     */
    public int adjustAudioMixingPublishVolume(int vol) {
        if (processor == null) {
            L.e(TAG, "adjustAudioMixingPublishVolume processor is null");
            return NONE;
        }
        L.i(TAG, "adjustAudioMixingPublishVolume volume=" + vol);
        return processor.adjustAudioMixingPublishVolume(vol);
    }

    /**
     * 调节音效播放音量大小
     *
     * @param vol 音量
     * @return 调节结果，错误返回 -1
     */
    public int adjustAudioMixingVolume(int vol) {
        if (processor == null) {
            L.e(TAG, "adjustAudioMixingVolume processor is null");
            return NONE;
        }
        L.i(TAG, "adjustAudioMixingVolume volume=" + vol);
        return processor.adjustAudioMixingVolume(vol);
    }

    /**
     * 改变视频配置
     *
     * @param config 配置
     */
    @Deprecated
    public void changeVideoProfile(String config) {
        if (processor == null) {
            L.e(TAG, "changeVideoProfile processor is null");
            return;
        }
        // Only this overload skips repeats: for example, calling it with "A" twice forwards once
        // and returns early the second time.
        if (currentVideoProfileConfig.equals(config)) {
            L.i(TAG, "changeVideoProfile but the same as before:" + config);
            return;
        }
        processor.changeVideoProfile(config);
        currentVideoProfileConfig = config;
        L.i(TAG, "changeVideoProfile config:" + config);
    }

    /**
     * 改变视频配置及镜像模式
     *
     * @param config     配置
     * @param mirrorMode 镜像模式
     */
    @Deprecated
    public void changeVideoProfile(String config, int mirrorMode) {
        if (processor == null) {
            L.e(TAG, "changeVideoProfile processor is null");
            return;
        }
        // This overload always forwards, even for a repeated config, but it still records the
        // string, so a later one-argument call with the same string is skipped.
        processor.changeVideoProfile(config, mirrorMode);
        currentVideoProfileConfig = config;
        L.i(TAG, "changeVideoProfile config=" + config + ",mirrorMode=" + mirrorMode);
    }

    /**
     * 改变视频配置
     *
     * @param configuration 配置
     */
    public void changeVideoProfile(ZMMediaVideoConfiguration configuration) {
        if (processor == null) {
            L.e(TAG, "changeVideoProfile processor is null");
            return;
        }
        // Leaves currentVideoProfileConfig untouched, so after this call a string call that
        // repeats the previously recorded string is still skipped.
        processor.changeVideoProfile(configuration);
        L.i(TAG, "changeVideoProfile configuration=" + configuration);
    }

    /**
     * 检查设备
     *
     * @return true代表设备正常
     */
    public boolean checkDevice(Context context) {
        L.i(TAG, "checkDevice");
        // The && short-circuits, so the camera is queried only when the microphone check passes,
        // and only a front-facing camera counts.
        return checkMicrophone(context) && checkFaceCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * 检查摄像头
     *
     * @param facing 摄像头朝向
     * @return true代表摄像头存在
     */
    public boolean checkFaceCamera(int facing) {
        boolean result = false;
        try {
            L.i(TAG, "checkFaceCamera paramInt=" + facing);
            // Walks the camera indexes in order and stops at the first whose facing equals the
            // requested constant; with zero cameras, or if any query throws, the result stays
            // false.
            int mNumberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < mNumberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (facing == cameraInfo.facing) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("checkFaceCamera error ", e));
        }
        return result;
    }

    /**
     * 检查话筒是否存在
     *
     * @param context context
     * @return 是否存在
     */
    public boolean checkMicrophone(Context context) {
        boolean result = false;
        try {
            // If a MediaRecorder cannot be constructed, the exception skips the feature query and
            // the result stays false.
            MediaRecorder mediaRecorder = new MediaRecorder();
            mediaRecorder.release();
            result = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("checkMicrophone error ", e));
        }
        L.i(TAG, "checkMicrophone result=" + result);
        return result;
    }

    public void clearChannel() {
        L.i(TAG, "clearChannel and clear processor");
        // Only drops the reference and calls nothing on the processor, so each teardown path first
        // calls onLifecycleDestroy or userJoinRoomPreExit on the processor itself.
        processor = null;
    }

    /**
     * 清空用户
     */
    public void clearUsers() {
        L.i(TAG, "clearUsers");
        ZMMediaUserStore.getInstance().clearUsers();
    }

    public void closeLocalAudio() {
        if (processor == null) {
            L.e(TAG, "closeLocalAudio but processor=null");
            return;
        }
        L.i(TAG, "closeLocalAudio");
        processor.closeLocalAudio();
    }

    public void closeLocalVideo() {
        if (processor == null) {
            L.e(TAG, "closeLocalVideo but processor=null");
            return;
        }
        L.i(TAG, "closeLocalVideo");
        processor.closeLocalVideo();
    }

    /**
     * 关闭远端音频
     *
     * @param path uid
     * @return 结果
     */
    public int closeRemoteAudio(String[] path) {
        // Remote audio methods return 0, not NONE, when there is no processor or the uid array is
        // null or empty.
        if (processor == null) {
            L.e(TAG, "closeRemoteAudio processor is null");
            return 0;
        }
        if (path == null) {
            L.e(TAG, "closeRemoteAudio users is null");
            return 0;
        }
        if (path.length <= 0) {
            L.e(TAG, "closeRemoteAudio users is empty");
            return 0;
        }
        L.i(TAG, "closeRemoteAudio users len=" + path.length);
        // The mute is recorded in the audio state store before forwarding, so the store changes
        // even if the processor call then fails.
        ZMMediaAudioStateStore.INSTANCE.muteUid(path);
        return processor.closeRemoteAudio(path);
    }

    /**
     * 关闭远端视频
     *
     * @param users id列表
     * @return 状态
     */
    public int closeRemoteVideo(String[] users) {
        // Checks the array before the processor and, unlike closeRemoteAudio, records nothing in
        // ZMMediaAudioStateStore.
        L.i(TAG, "closeRemoteVideo users=" + users);
        if (users == null) {
            return 0;
        }
        if (processor == null) {
            return 0;
        }
        if (users.length <= 0) {
            return 0;
        }
        return processor.closeRemoteVideo(users);
    }

    public void exitBigClassroom() {
        if (processor == null) {
            L.e(TAG, "exitBigClassroom processor is null");
            return;
        }
        L.i(TAG, "exitBigClassroom");
        processor.exitBigClassroom();
    }

    /***
     * 获取混音文件的当前播放位置。
     * @return 正常返回文件当前位置，错误返回 -1
     */
    public int getAudioMixingCurrentPosition() {
        if (processor == null) {
            L.e(TAG, "getAudioMixingCurrentPosition processor is null");
            return NONE;
        }
        L.i(TAG, "getAudioMixingCurrentPosition");
        return processor.getAudioMixingCurrentPosition();
    }

    /**
     * 获取播放文件时长
     *
     * @return 时长，异常返回 -1
     */
    public int getAudioMixingDuration() {
        if (processor == null) {
            L.e(TAG, "getAudioMixingDuration processor is null");
            return NONE;
        }
        L.i(TAG, "getAudioMixingDuration");
        return processor.getAudioMixingDuration();
    }

    /**
     * 获取当前播放音量
     *
     * @return 当前音量，错误返回 -1
     */
    public int getAudioMixingPlayoutVolume() {
        if (processor == null) {
            L.e(TAG, "getAudioMixingPlayoutVolume processor is null");
            return NONE;
        }
        L.i(TAG, "getAudioMixingPlayoutVolume");
        return processor.getAudioMixingPlayoutVolume();
    }

    /**
     * 获取当前的向外播放音量
     *
     * @return 当前音量，错误返回 -1
     */
    public int getAudioMixingPublishVolume() {
        if (processor == null) {
            L.e(TAG, "getAudioMixingPublishVolume processor is null");
            return NONE;
        }
        L.i(TAG, "getAudioMixingPublishVolume");
        return processor.getAudioMixingPublishVolume();
    }

    /**
     * 获取当前摄像头最大的缩放因子。
     *
     * @return 缩放因子
     */
    public float getCameraMaxZoomFactor() {
        // Without a processor this returns NONE widened to -1.0f, the same value the initial
        // result gives when the processor throws.
        float result = -1;
        if (processor == null) {
            L.e(TAG, "getCameraMaxZoomFactor processor is null");
            return NONE;
        }
        try {
            result = processor.getCameraMaxZoomFactor();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("getCameraMaxZoomFactor error", e));
        }
        L.i(TAG, "getCameraMaxZoomFactor result=" + result);
        return result;
    }

    /**
     * 获取当前频道
     *
     * @return 当前频道
     */
    public String getChannel() {
        // Returning "" rather than null lets isChannelOf call equals without a null check.
        if (processor == null) {
            L.e(TAG, "getChannel processor is null");
            return "";
        }
        L.i(TAG, "getChannel");
        return processor.getChannelName();
    }

    /**
     * 支持的频道
     *
     * @return 当前支持的频道
     */
    public String[] getChannelSupport() {
        // Returns the static list from ZMMediaSource whatever setSupportEngine has stored.
        return ZMMediaSource.SDK_SUPPORT_ENGINE;
    }

    /**
     * 获取Effect播放进度。
     *
     * @param soundId soundId
     * @return 播放进度
     */
    public int getEffectCurrentPosition(int soundId) {
        // Effect methods share one pattern: result keeps funError unless the processor call
        // returns normally, and any exception is caught here.
        int result = funError;
        if (processor == null) {
            L.e(TAG, "getEffectCurrentPosition processor is null");
            return result;
        }
        try {
            result = processor.getEffectCurrentPosition(soundId);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("getEffectCurrentPosition error", e));
        }
        L.i(TAG, "getEffectCurrentPosition soundId=" + soundId + ", result=" + result);
        return result;
    }

    /**
     * 获取Effect文件时长。
     *
     * @param filePath path
     * @return 时长
     */
    public int getEffectDuration(String filePath) {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "getEffectDuration processor is null");
            return result;
        }
        try {
            result = processor.getEffectDuration(filePath);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("getEffectDuration error", e));
        }
        L.i(TAG, "getEffectDuration filePath=" + filePath + ", result=" + result);
        return result;
    }

    /**
     * 获取Effect音量值。
     *
     * @return 音量值
     */
    public double getEffectsVolume() {
        // Falls back to 0 with no processor or on an exception, so a real volume of 0 looks the
        // same as a failure.
        double result = 0;
        if (processor == null) {
            L.e(TAG, "getEffectsVolume processor is null");
            return result;
        }
        try {
            result = processor.getEffectsVolume();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("getEffectsVolume error", e));
        }
        L.i(TAG, "getEffectsVolume");
        return result;
    }

    /**
     * May return null, and the returned processor can be cleared by a later teardown while the
     * caller still holds it.
     */
    public ZMMediaProcessor getProcessor() {
        return processor;
    }

    /**
     * 获取注册用户
     *
     * @return 注册用户
     */
    public ArrayList<ZMMediaUser> getUsers() {
        L.i(TAG, "getUsers");
        return ZMMediaUserStore.getInstance().getUsers();
    }

    /**
     * 初始化App相关信息
     *
     * @param context context
     * @return engine
     */
    public ZMMediaEngine init(Application context) {
        // Order matters: the join subject must exist before setUpAndJoinRoom, and restoreAVState
        // reads the context assigned on the first line; the config update runs asynchronously and
        // reads serverEnv when it runs.
        this.context = context;
        this.application = context;
        L.init(context);
        // Calling init again builds a fresh subject with its own subscription, and later joins go
        // through the new one.
        initEventOfJoinRoom();
        updateConfig();
        restoreAVState();
        return engine;
    }

    /**
     * 初始化当前的频道
     *
     * @param channelInfo channelInfo
     * @param context     context
     */
    public ZMMediaEngine initChannel(Context context, HashMap<String, String> channelInfo) {
        // Only prepares the channel; no processor is created until setUpAndJoinRoom's event
        // reaches joinChannel.
        L.i(TAG, "initChannel=" + channelInfo);
        this.context = context;
        mChannelInfo = new ZMMediaChannel(channelInfo);
        // The host override applies only if setServerEnv ran before this call.
        if (!StringUtils.isNull(serverEnv)) {
            mChannelInfo.setServiceHost(serverEnv);
        }
        L.updateLessUid(mChannelInfo.getLessonUid());
        updateSessionId();
        return engine;
    }

    /**
     * 当前摄像头是否支持人脸跟踪对焦。
     *
     * @return 是否支持
     */
    public boolean isCameraAutoFocusFaceModeSupported() {
        // Capability queries return false when there is no processor or the processor throws.
        boolean result = false;
        if (processor == null) {
            L.i(TAG, "isCameraAutoFocusFaceModeSupported but null");
            return false;
        }
        try {
            result = processor.isCameraAutoFocusFaceModeSupported();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("isCameraAutoFocusFaceModeSupported error", e));
        }
        L.i(TAG, "isCameraAutoFocusFaceModeSupported result=" + result);
        return result;
    }

    /**
     * 当前摄像头是否支持设置曝光位置。
     *
     * @return 当前摄像头是否支持设置曝光位置
     */
    public boolean isCameraExposurePositionSupported() {
        boolean result = false;
        if (processor == null) {
            L.i(TAG, "isCameraExposurePositionSupported but null");
            return false;
        }
        try {
            result = processor.isCameraExposurePositionSupported();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("isCameraExposurePositionSupported error", e));
        }
        L.i(TAG, "isCameraExposurePositionSupported result=" + result);
        return result;
    }

    /**
     * 该设备是否支持摄像头对焦
     *
     * @return 是否支持
     */
    public boolean isCameraFocusSupported() {
        boolean result = false;
        if (processor == null) {
            L.i(TAG, "isCameraFocusSupported but null");
            return false;
        }
        try {
            result = processor.isCameraFocusSupported();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("isCameraFocusSupported error", e));
        }
        L.i(TAG, "isCameraFocusSupported result=" + result);
        return result;
    }

    /**
     * 该设备是否支持闪光灯
     *
     * @return 是否支持
     */
    public boolean isCameraTorchSupported() {
        boolean result = false;
        if (processor == null) {
            L.e(TAG, "isCameraTorchSupported processor is null");
            return false;
        }
        try {
            result = processor.isCameraTorchSupported();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("isCameraTorchSupported error", e));
        }
        L.i(TAG, "isCameraTorchSupported result=" + result);
        return result;
    }

    /**
     * 该设备是否支持摄像头缩放
     *
     * @return 是否支持
     */
    public boolean isCameraZoomSupported() {
        boolean result = false;
        if (processor == null) {
            L.i(TAG, "isCameraZoomSupported processor is null");
            return false;
        }
        try {
            result = processor.isCameraZoomSupported();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("isCameraZoomSupported error", e));
        }
        L.i(TAG, "isCameraZoomSupported result=" + result);
        return result;
    }

    /**
     * 是否是这个频道
     *
     * @param channel 当前频道
     * @return 是否是
     */
    public boolean isChannelOf(String channel) {
        L.i(TAG, "isChannelOf channel=" + channel);
        // With no processor getChannel gives "", so isChannelOf("") is then true and
        // isChannelOf(null) is false.
        String currentChannel = getChannel();
        return currentChannel.equals(channel);
    }

    /**
     * Dereferences processor without a check, so it may be called only while a processor exists.
     */
    private String getMediaSource() {
        return processor.getChannelName();
    }

    private boolean isChannelOfTencent() {
        // True only when the processor's channel name is exactly "tencent1"; it needs a non-null
        // processor.
        return "tencent1".equals(processor.getChannelName());
    }

    private void updateSessionId() {
        // Requires mChannelInfo to be set; a null or StringUtils-empty session id leaves the
        // tracker's session id unchanged.
        String id = mChannelInfo.getRoomSessionId();
        L.i(TAG, "updateSessionId id=" + id);
        if (id == null || StringUtils.isNull(id)) {
            return;
        }
        ZMMediaTracker.updateSessionId(id);
    }

    private void initEventOfJoinRoom() {
        L.i(TAG, "initEventOfJoinRoom init");
        sourceOfJoinRoom = PublishSubject.create();
        // Events pass through the io scheduler, a one-second debounce and the main thread before they reach the subscriber.
        // joinChannel runs only from this onNext.
        sourceOfJoinRoom
                .subscribeOn(Schedulers.io())
                .debounce(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // debounce keeps only the last event of a burst: three setUpAndJoinRoom
                        // calls 300 ms apart give one join about a second after the third, and it
                        // runs only if the gate is still open at that moment.
                        if (canJoinRoom) {
                            joinChannel();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends this subscription, after which no further join events are
                        // delivered to it.
                        L.printStackTrace(TAG, new Throwable("sourceOfJoinRoom error ", e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void joinChannel() {
        try {
            L.i(TAG, "joinChannel=" + mChannelInfo);
            // Configuration is created before the engine so the factory can use it when building
            // the processor for this channel.
            ZMMediaFactory.createEngineConfig(application, mChannelInfo);
            processor = ZMMediaFactory.createEngine(context, mChannelInfo);
            // The callback and listener are attached before setUp and joinRoom, so the processor
            // holds them when it sets up and joins.
            processor.setCallback(callback);
            processor.setSurfaceChangeListener(listener);
            processor.setUp(context);
            // Default remote muting is applied after setUp and before joinRoom; it runs through
            // the public setters, whose null check passes because processor was assigned above.
            setMuteAllRemote();
            ZMMediaTracker.trackChannelInfo(mChannelInfo);
            processor.joinRoom();
        } catch (Exception e) {
            // A failure at any step is caught here, and a processor already assigned above stays
            // in the field even though its later steps did not run.
            L.printStackTrace(TAG, new Throwable("joinChannel error ", e));
        }
    }

    /**
     * 当前生命周期已结束
     */
    public void onLifecycleDestroy() {
        // The state is captured before the processor goes away, the gate closes so a pending
        // debounced join is dropped, and the callback is cleared, so a later join gets no callback
        // unless setCallback is called again; the listener is kept.
        updateAVState();
        dispose();
        if (this.callback != null) {
            L.i(TAG, "onLifecycleDestroy set callback null");
            this.callback = null;
        }
        if (processor == null) {
            L.e(TAG, "onLifecycleDestroy processor is null");
            return;
        }
        // Shares the engine's monitor with the other two teardown blocks, so destroy and clear
        // happen as one step among them.
        synchronized (this) {
            L.i(TAG, "onLifecycleDestroy processor");
            processor.onLifecycleDestroy();
            clearChannel();
        }
    }

    public void onLifecyclePause() {
        if (processor == null) {
            L.e(TAG, "onLifecyclePause processor is null");
            return;
        }
        L.i(TAG, "onLifecyclePause");
        // Lifecycle forwards do nothing without a processor, and an event missed that way is not
        // replayed to a processor created later.
        processor.onLifecyclePause();
    }

    public void onLifecycleResume() {
        if (processor == null) {
            L.e(TAG, "onLifecycleResume processor is null");
            return;
        }
        L.i(TAG, "onLifecycleResume");
        processor.onLifecycleResume();
    }

    public void onLifecycleStart() {
        if (processor == null) {
            L.e(TAG, "onLifecycleStart processor is null");
            return;
        }
        L.i(TAG, "onLifecycleStart");
        processor.onLifecycleStart();
    }

    public void onLifecycleStop() {
        if (processor == null) {
            L.e(TAG, "onLifecycleStop processor is null");
            return;
        }
        L.i(TAG, "onLifecycleStop");
        processor.onLifecycleStop();
    }

    /**
     * 当前生命周期已结束
     */
    private void destroyProcessorKeepingCallback() {
        // Same teardown as onLifecycleDestroy, except that the callback and the join gate are left
        // alone, so updateChannel's rejoin reuses the same callback.
        updateAVState();
        if (processor == null) {
            L.e(TAG, "destroyProcessorKeepingCallback processor is null");
            return;
        }
        synchronized (this) {
            L.i(TAG, "destroyProcessorKeepingCallback processor");
            processor.onLifecycleDestroy();
            clearChannel();
        }
    }

    public void openLocalAudio() {
        if (processor == null) {
            L.e(TAG, "openLocalAudio but processor=null");
            return;
        }
        L.i(TAG, "openLocalAudio");
        processor.openLocalAudio();
    }

    public void openLocalVideo() {
        if (processor == null) {
            L.e(TAG, "openLocalVideo but processor=null");
            return;
        }
        L.i(TAG, "openLocalVideo");
        processor.openLocalVideo();
    }

    /**
     * 打开远端音频
     *
     * @param path uid
     * @return 状态
     */
    public int openRemoteAudio(String[] path) {
        // Mirrors closeRemoteAudio: it returns 0 on missing input and records the unmute in the
        // store before forwarding.
        if (processor == null) {
            L.e(TAG, "openRemoteAudio processor is null");
            return 0;
        }
        if (path == null) {
            L.e(TAG, "openRemoteAudio users is null");
            return 0;
        }
        if (path.length <= 0) {
            L.e(TAG, "openRemoteAudio users is empty");
            return 0;
        }
        L.i(TAG, "openRemoteAudio users len=" + path.length);
        ZMMediaAudioStateStore.INSTANCE.unMuteUid(path);
        return processor.openRemoteAudio(path);
    }

    /**
     * 打开远端视频
     *
     * @param users id列表
     * @return 状态码
     */
    public int openRemoteVideo(String[] users) {
        // Same guards and 0 fallback as closeRemoteVideo, with no audio-state bookkeeping.
        L.i(TAG, "openRemoteVideo users=" + users);
        if (users == null) {
            return 0;
        }
        if (processor == null) {
            return 0;
        }
        if (users.length <= 0) {
            return 0;
        }
        return processor.openRemoteVideo(users);
    }

    /**
     * 暂停所有Effect
     *
     * @return 结果
     */
    public int pauseAllEffects() {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "pauseAllEffects processor is null");
            return result;
        }
        try {
            result = processor.pauseAllEffects();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("pauseAllEffects error", e));
        }
        L.i(TAG, "pauseAllEffects result=" + result);
        return result;
    }

    /**
     * 暂停播放混音文件
     *
     * @return 错误返回 -1
     */
    public int pauseAudioMixing() {
        if (processor == null) {
            L.e(TAG, "pauseAudioMixing processor is null");
            return NONE;
        }
        L.i(TAG, "pauseAudioMixing");
        return processor.pauseAudioMixing();
    }

    /**
     * 暂停Effect
     *
     * @param soundId soundId
     * @return 结果
     */
    public int pauseEffect(int soundId) {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "pauseEffect processor is null");
            return result;
        }
        try {
            result = processor.pauseEffect(soundId);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("pauseEffect error", e));
        }
        L.i(TAG, "pauseEffect soundId=" + soundId + ", result=" + result);
        return result;
    }

    /**
     * Returns NONE without a processor and passes the processor's result through unchanged
     * otherwise.
     */
    public int pauseLocalAudio() {
        if (processor == null) {
            L.e(TAG, "pauseLocalAudio processor is null");
            return NONE;
        }
        L.i(TAG, "pauseLocalAudio");
        return processor.pauseLocalAudio();
    }

    /**
     * Does nothing without a processor and keeps no record of the pause for a processor created
     * later.
     */
    public void pauseLocalCamera() {
        if (processor == null) {
            L.e(TAG, "pauseLocalCamera processor is null");
            return;
        }
        L.i(TAG, "pauseLocalCamera");
        processor.pauseLocalCamera();
    }

    /**
     * The three playEffect overloads differ only in the extra publish and startPos arguments
     * passed to the processor; each returns funError on a missing processor or an exception.
     */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "playEffect processor is null");
            return result;
        }
        try {
            result = processor.playEffect(soundId, filePath, loopCount, pitch, pan, gain);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("playEffect error", e));
        }
        L.i(TAG, "playEffect soundId=" + soundId + " ,filePath=" + filePath + " ,filePath=" + filePath + " ,loop=" + loopCount + " ,pitch=" + pitch + " ,pan=" + pan + " ,gain=" + gain + ", result=" + result);
        return result;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "playEffect2 processor is null");
            return result;
        }
        try {
            result = processor.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("playEffect2 error", e));
        }
        L.i(TAG, "playEffect2 soundId=" + soundId + " ,filePath=" + filePath + " ,filePath=" + filePath + " ,loopCount=" + loopCount + " ,pitch=" + pitch + " ,pan=" + pan + " ,gain=" + gain + " ,publish=" + publish + ", result=" + result);
        return result;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "playEffect3 processor is null");
            // Returns funError directly, which equals the initial result, so the behaviour matches
            // the other overloads.
            return funError;
        }
        try {
            result = processor.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, startPos);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("playEffect3 error", e));
        }
        L.i(TAG, "playEffect3 soundId=" + soundId + " ,filePath=" + filePath + " ,filePath=" + filePath + " ,loopCount=" + loopCount + " ,pitch=" + pitch + " ,pan=" + pan + " ,gain=" + gain + " ,publish=" + publish + " ,startPos=" + startPos + ", result=" + result);
        return result;
    }

    /**
     * 预加载Effect
     *
     * @param soundId    soundId
     * @param filePath file path
     * @return 结果
     */
    public int preloadEffect(int soundId, String filePath) {
        // Preloading needs a current processor, and a sound loaded into one processor is not
        // carried over when a rejoin replaces it.
        int result = funError;
        if (processor == null) {
            L.e(TAG, "preloadEffect processor is null");
            return funError;
        }
        try {
            result = processor.preloadEffect(soundId, filePath);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("preloadEffect error", e));
        }
        L.i(TAG, "preloadEffect soundId=" + soundId + " ,filePath=" + filePath + ", result=" + result);
        return result;
    }

    /**
     * 查询音视频状态信息。
     *
     * @return 状态
     */
    public long queryAVStateValue() {
        // BaseKt.toAVStateValue turns the state array into the long; the layout is defined there.
        return BaseKt.toAVStateValue(queryAVState());
    }

    /**
     * 查询音视频状态信息。
     *
     * @return 状态信息。
     */
    public short[] queryAVState() {
        // The array returned is the cached field itself, so a caller that writes into it changes
        // what later calls return until a processor refreshes the cache.
        if (processor == null) {
            return avState;
        }
        avState = processor.queryAVState();
        return avState;
    }

    private void restoreAVState() {
        // Uses the restoreAVState(Context) overload inherited from ZMMediaEngineBase and replaces
        // the default array with its result.
        avState = restoreAVState(context);
    }

    private void updateAVState() {
        // Without a processor the cache keeps its last value, which is what queryAVState returns
        // between teardown and the next join.
        if (processor != null) {
            avState = processor.queryAVState();
        }
    }

    /**
     * 移除用户
     *
     * @param user 用户
     */
    public void removeUser(ZMMediaUser user) {
        L.i(TAG, "removeUser");
        // Handled entirely by the user store, so it works whether or not a processor exists.
        ZMMediaUserStore.getInstance().removeUser(user);
    }

    /**
     * 通过手机号移除用户
     *
     * @param mobile mobile
     */
    public void removeUserByMobile(String mobile) {
        L.i(TAG, "removeUserByMobile mobile=" + mobile);
        ZMMediaUserStore.getInstance().removeUserByMobile(mobile);
    }

    /**
     * 恢复所有Effect
     *
     * @return 结果
     */
    public int resumeAllEffects() {
        // Like the other effect methods, funError means either no processor or an exception from
        // the processor.
        int result = funError;
        if (processor == null) {
            L.e(TAG, "resumeAllEffects processor is null");
            return result;
        }
        try {
            result = processor.resumeAllEffects();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("resumeAllEffects error", e));
        }
        L.i(TAG, "resumeAllEffects result=" + result);
        return result;
    }

    /**
     * 恢复混音文件播放。
     *
     * @return 错误返回 -1
     */
    public int resumeAudioMixing() {
        // Plain forward; NONE is the only result produced here.
        if (processor == null) {
            L.e(TAG, "resumeAudioMixing processor is null");
            return NONE;
        }
        L.i(TAG, "resumeAudioMixing");
        return processor.resumeAudioMixing();
    }

    /**
     * 恢复Effect
     *
     * @param soundId soundId
     * @return 结果
     */
    public int resumeEffect(int soundId) {
        int result = funError;
        if (processor == null) {
            L.e(TAG, "resumeEffect processor is null");
            return result;
        }
        try {
            result = processor.resumeEffect(soundId);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("resumeEffect error", e));
        }
        L.i(TAG, "resumeEffect soundId=" + soundId + " ,result=" + result);
        return result;
    }

    public int resumeLocalAudio() {
        if (processor == null) {
            L.e(TAG, "resumeLocalAudio processor is null");
            return NONE;
        }
        L.i(TAG, "resumeLocalAudio");
        return processor.resumeLocalAudio();
    }

    public void resumeLocalCamera() {
        if (processor == null) {
            L.e(TAG, "resumeLocalCamera processor is null");
            return;
        }
        L.i(TAG, "resumeLocalCamera");
        processor.resumeLocalCamera();
    }

    /**
     * 设置应用的id、key
     *
     * @param id  id
     * @param key key
     */
    public ZMMediaEngine setAppInfo(String id, String key) {
        // Returns the singleton for chaining, as the other setters do.
        ZMMediaLogStore.getInstance().setAppId(id);
        return engine;
    }

    /**
     * 设置混音文件的当前播放位置
     *
     * @param pos 播放位置
     * @return 错误返回 -1
     */
    public int setAudioMixingPosition(int pos) {
        if (processor == null) {
            L.e(TAG, "setAudioMixingPosition processor is null");
            return NONE;
        }
        L.i(TAG, "setAudioMixingPosition audioMixingPosition=" + pos);
        return processor.setAudioMixingPosition(pos);
    }

    /**
     * 设置回调
     *
     * @param callback callback
     * @return engine
     */
    public ZMMediaEngine setCallback(ZMMediaCallback callback) {
        L.i(TAG, "setCallback callback=" + callback);
        // Stored only: a processor receives it in joinChannel, so a processor that is already
        // running keeps its old callback.
        this.callback = callback;
        return engine;
    }

    /**
     * 开启或关闭人脸跟踪对焦
     *
     * @param enabled enabled
     * @return 结果
     */
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        // Camera setters use a literal -1 fallback, which is neither NONE's name nor funError, and
        // also return it when the processor throws.
        int result = -1;
        if (processor == null) {
            L.i(TAG, "setCameraAutoFocusFaceModeEnabled but null");
            return result;
        }
        try {
            result = processor.setCameraAutoFocusFaceModeEnabled(enabled);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setCameraAutoFocusFaceModeEnabled error", e));
        }
        L.i(TAG, "setCameraAutoFocusFaceModeEnabled enabled=" + enabled + " ,result=" + result);
        return result;
    }

    /***
     * 设置摄像头曝光位置。
     *
     * @param positionXinView positionXinView
     * @param positionYinView positionYinView
     * @return 结果
     */
    public int setCameraExposurePosition(float positionXinView, float positionYinView) {
        int result = -1;
        if (processor == null) {
            L.e(TAG, "setCameraExposurePosition processor is null");
            return result;
        }
        try {
            result = processor.setCameraExposurePosition(positionXinView, positionYinView);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setCameraExposurePosition error", e));
        }
        L.i(TAG, "setCameraExposurePosition positionXinView=" + positionXinView + " ,positionYinView=" + positionYinView + ", result=" + result);
        return result;
    }

    /***
     * 设置手动对焦位置。
     *
     * @param positionX positionX
     * @param positionY positionY
     * @return 结果
     */
    public int setCameraFocusPositionInPreview(float positionX, float positionY) {
        int result = -1;
        if (processor == null) {
            L.e(TAG, "setCameraFocusPositionInPreview processor is null");
            return result;
        }
        try {
            result = processor.setCameraFocusPositionInPreview(positionX, positionY);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setCameraFocusPositionInPreview error", e));
        }
        L.i(TAG, "setCameraFocusPositionInPreview positionX=" + positionX + " ,positionY=" + positionY + " ,result=" + result);
        return result;
    }

    /**
     * 打开或关闭闪光灯
     *
     * @param isOn 是否打开闪光灯
     * @return 结果
     */
    public int setCameraTorchOn(boolean isOn) {
        int result = -1;
        if (processor == null) {
            L.e(TAG, "setCameraTorchOn processor is null");
            return result;
        }
        try {
            result = processor.setCameraTorchOn(isOn);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setCameraTorchOn error", e));
        }
        L.i(TAG, "setCameraTorchOn isOn=" + isOn + " ,result=" + result);
        return result;
    }

    /**
     * 设置摄像头缩放因子。
     *
     * @param factor 缩放因子
     * @return 结果
     */
    public int setCameraZoomFactor(float factor) {
        int result = -1;
        if (processor == null) {
            L.e(TAG, "setCameraZoomFactor processor is null");
            return result;
        }
        try {
            result = processor.setCameraZoomFactor(factor);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setCameraZoomFactor error", e));
        }
        L.i(TAG, "setCameraZoomFactor factor=" + factor + ", result=" + result);
        return result;
    }

    /**
     * 设置客户端角色身份
     *
     * @param role role
     */
    public void setClientRole(String role) {
        // Without a processor the role is dropped, not stored for the next join.
        if (processor == null) {
            L.i(TAG, "setClientRole but processor=null");
            return;
        }
        processor.setClientRole(role);
    }

    /**
     * 打开debug模式
     *
     * @param debug debug
     * @return ZMMediaEngine
     */
    public ZMMediaEngine setDebug(boolean debug) {
        Dog.setRelease(!debug);
        L.setDebug(debug);
        return engine;
    }

    /**
     * Called from setMuteAllRemote during joinChannel, where processor is already assigned, so the
     * guard passes on that path.
     */
    public void setDefaultMuteAllRemoteAudioStreams(boolean isMuted) {
        if (processor == null) {
            L.e(TAG, "setDefaultMuteAllRemoteAudioStreams processor is null");
            return;
        }
        L.i(TAG, "setDefaultMuteAllRemoteAudioStreams isMuted=" + isMuted);
        processor.setDefaultMuteAllRemoteAudioStreams(isMuted);
    }

    public void setDefaultMuteAllRemoteVideoStreams(boolean isMuted) {
        // Same shape as the audio setter, and reached from setMuteAllRemote when the channel asks
        // for all video to be muted.
        if (processor == null) {
            L.e(TAG, "setDefaultMuteAllRemoteAudioStreams processor is null");
            return;
        }
        L.i(TAG, "setDefaultMuteAllRemoteVideoStreams isMuted=" + isMuted);
        processor.setDefaultMuteAllRemoteVideoStreams(isMuted);
    }

    public int setEffectPosition(int soundId, int pos) {
        // funError is returned with no processor or when the processor throws.
        int result = funError;
        if (processor == null) {
            L.e(TAG, "setEffectPosition processor is null");
            return result;
        }
        try {
            result = processor.setEffectPosition(soundId, pos);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setEffectPosition error", e));
        }
        L.i(TAG, "setEffectPosition soundId=" + soundId + " ,position=" + pos + ", result=" + result);
        return result;
    }

    public int setEffectsVolume(double volume) {
        // Returns funError on failure; the processor's result is passed through otherwise.
        int result = funError;
        if (processor == null) {
            L.e(TAG, "setEffectsVolume processor is null");
            return result;
        }
        try {
            result = processor.setEffectsVolume(volume);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setEffectsVolume error", e));
        }
        L.i(TAG, "setEffectsVolume volume=" + volume);
        return result;
    }

    /**
     * 设置事件监听
     *
     * @param listener listener
     */
    public ZMMediaEngine setEventTrackListener(ZMMediaEventTrackListener listener) {
        L.i(TAG, "setEventTrackListener");
        // The listener goes to the static tracker, not to the processor, so it survives processor
        // teardown and rejoin.
        ZMMediaTracker.setEventTrackListener(listener);
        // Returns this rather than engine; these are the same object whenever the instance came
        // from getInstance.
        return this;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        // Plain forward with a NONE fallback; the parameters are not validated here.
        if (processor == null) {
            L.e(TAG, "setMixedAudioFrameParameters processor is null");
            return NONE;
        }
        L.i(TAG, "setMixedAudioFrameParameters sampleRate=" + sampleRate + " ,samplesPerCall=" + samplesPerCall);
        return processor.setMixedAudioFrameParameters(sampleRate, samplesPerCall);
    }

    /**
     * 设置环境(测试/预发布/线上)
     *
     * @param env env
     */
    public ZMMediaEngine setServerEnv(String env) {
        L.i(TAG, "setServerEnv env=" + env);
        // Only the exact strings "fat", "uat" and "prd" are stored; anything else, including null,
        // keeps the previous value, so setServerEnv("dev") after setServerEnv("uat") leaves "uat".
        if (!"fat".equals(env) && !"uat".equals(env) && !"prd".equals(env)) {
            L.e(TAG, "服务器环境，三选一,test/uat/pro");
            return engine;
        }
        // init's asynchronous config update reads this field when it runs, so it should be set
        // before init, and before initChannel for the host override to apply.
        serverEnv = env;
        L.i(TAG, "setServerEnv serverEnv=" + serverEnv);
        return engine;
    }

    /**
     * 设置支持的引擎
     *
     * @param engines array of params
     * @return ZMMediaEngine
     */
    public ZMMediaEngine setSupportEngine(String[] engines) {
        // engines must not be null; for example, {"a", "", "a"} adds "a" once and skips the empty
        // entry, and contains makes each addition a linear scan.
        for (String s : engines) {
            if (!StringUtils.isNull(s) && !supportEngine.contains(s)) {
                supportEngine.add(s);
            }
        }
        return engine;
    }

    /**
     * 设置surface变更的监听机制
     *
     * @param listener SurfaceChangeListener
     * @return engine
     */
    public ZMMediaEngine setSurfaceChangeListener(ZMMediaSurfaceChangeListener listener) {
        L.i(TAG, "setSurfaceChangeListener listener=" + listener);
        // Like the callback, it reaches only a processor created by a later join.
        this.listener = listener;
        return engine;
    }

    @Deprecated
    public void setUp(Context context) {
        L.i(TAG, "setUp");
        // Has no null check, so it may be called only while a processor exists.
        processor.setUp(context);
    }

    /**
     * 设置配置&&加入房间
     * 用于源的切换
     */
    public void setUpAndJoinRoom() {
        L.i(TAG, "setUpAndJoinRoom");
        // Tears down the current processor first, but only if one exists and the gate is open; a
        // destroyed or never-joined engine skips straight to the event.
        userJoinRoomPreExit();
        // Emitting before the gate reopens is enough because the debounce holds the event for at
        // least a second, so the next line runs before onNext checks canJoinRoom.
        sourceOfJoinRoom.onNext(EVENT_JOIN_ROOM);
        canJoinRoom = true;
    }

    /**
     * 调节指定的Effect音效的音量。
     *
     * @param soundId    soundId
     * @param volume volume
     * @return 结果
     */
    public int setVolumeOfEffect(int soundId, double volume) {
        // funError is returned with no processor or on an exception; the processor's result is
        // passed through otherwise.
        int result = funError;
        if (processor == null) {
            L.e(TAG, "setVolumeOfEffect processor is null");
            return result;
        }
        try {
            result = processor.setVolumeOfEffect(soundId, volume);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setVolumeOfEffect error", e));
        }
        L.i(TAG, "setVolumeOfEffect soundId=" + soundId + " ,volume=" + volume);
        return result;
    }

    /**
     * socket停止
     */
    public void socketOfDestroy() {
        L.i(TAG, "socketOfDestroy");
        // Acts on the socket store only and leaves the media processor untouched.
        ZMMediaSocketStore.getInstance().onDestroy();
    }

    /**
     * 课程开始
     */
    public void socketOfLessonStart() {
        L.i(TAG, "socketOfLessonStart");
        // Adds the literal "lesson start" entry to the socket store, independent of any processor.
        ZMMediaSocketStore.getInstance().add("lesson start");
    }

    public int startAudioMixing(String path, boolean loopback, boolean replace, int cycle) {
        // Plain forward with a NONE fallback; the path is not checked here.
        if (processor == null) {
            L.e(TAG, "startAudioMixing processor is null");
            return NONE;
        }
        L.i(TAG, "startAudioMixing filePath=" + path + " ,loopback=" + loopback + " ,replace=" + replace + " ,cycle=" + cycle);
        return processor.startAudioMixing(path, loopback, replace, cycle);
    }

    public int startAudioRecording(String path, int quality) {
        // Recording needs a current processor, so starting it before a join completes returns
        // NONE.
        if (processor == null) {
            L.e(TAG, "startAudioRecording processor is null");
            return NONE;
        }
        L.i(TAG, "startAudioRecording filePath=" + path + " , quality=" + quality);
        return processor.startAudioRecording(path, quality);
    }

    /**
     * 停止所有Effect
     *
     * @return 结果
     */
    public int stopAllEffects() {
        int result = funError;
        // Same funError fallback as the other effect methods.
        if (processor == null) {
            L.e(TAG, "stopAllEffects processor is null");
            return result;
        }
        try {
            result = processor.stopAllEffects();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("stopAllEffects error", e));
        }
        L.i(TAG, "stopAllEffects result=" + result);
        return result;
    }

    /**
     * 停止混音
     *
     * @return 错误返回 -1
     */
    public int stopAudioMixing() {
        if (processor == null) {
            // Plain forward with a NONE fallback.
            L.e(TAG, "stopAudioMixing processor is null");
            return NONE;
        }
        L.i(TAG, "stopAudioMixing");
        return processor.stopAudioMixing();
    }

    public int stopAudioRecording() {
        // Plain forward with a NONE fallback; a teardown that replaces the processor does not call
        // it.
        if (processor == null) {
            L.e(TAG, "stopAudioRecording processor is null");
            return NONE;
        }
        L.i(TAG, "stopAudioRecording");
        return processor.stopAudioRecording();
    }

    /**
     * 停止Effect
     *
     * @param soundId soundId
     * @return 结果
     */
    public int stopEffect(int soundId) {
        int result = funError;
        // funError is returned with no processor or when the processor throws.
        if (processor == null) {
            L.e(TAG, "stopEffect processor is null");
            return result;
        }
        try {
            result = processor.stopEffect(soundId);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("stopEffect error", e));
        }
        L.i(TAG, "stopEffect soundId=" + soundId + ", result=" + result);
        return result;
    }

    public int switchCamera() {
        // Returns -1 with no processor or when the processor throws.
        int result = -1;
        if (processor == null) {
            L.e(TAG, "switchCamera processor is null");
            return result;
        }
        try {
            result = processor.switchCamera();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("switchCamera error", e));
        }
        L.i(TAG, "switchCamera result=" + result);
        return result;
    }

    /**
     * 卸载Effect
     *
     * @param soundId soundId
     * @return 结果
     */
    public int unloadEffect(int soundId) {
        int result = funError;
        // Same funError fallback as the other effect methods.
        if (processor == null) {
            L.e(TAG, "unloadEffect processor is null");
            return result;
        }
        try {
            result = processor.unloadEffect(soundId);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("unloadEffect error", e));
        }
        L.i(TAG, "unloadEffect soundId=" + soundId + ", result=" + result);
        return result;
    }

    /**
     * 更新频道并重新加入房间
     *
     * @param map map
     */
    public void updateChannel(HashMap<String, String> map) {
        L.i(TAG, "updateChannel channelInfo=" + map);
        // A null map leaves the current channel and processor untouched.
        if (map == null) {
            return;
        }
        // The new channel is in place before teardown and rejoin, so the debounced join uses it;
        // unlike initChannel, serverEnv is not applied as its service host here.
        mChannelInfo = new ZMMediaChannel(map);
        // Once this clears the processor, setUpAndJoinRoom's own teardown finds null and skips,
        // leaving only the rejoin event.
        destroyProcessorKeepingCallback();
        updateSessionId();
        setUpAndJoinRoom();
    }

    private void updateConfig() {
        // Runs off the caller's thread; exceptions are caught inside the task, so a failed update
        // cannot reach init's caller.
        ThreadManager.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    L.i(TAG, "updateConfig");
                    ZMMediaConfigStore.getInstance().updateConfig(serverEnv, context);
                } catch (Exception e) {
                    L.printStackTrace(TAG, new Throwable("updateConfig error ", e));
                }

            }
        });
    }

    /**
     * 用户加入房间，预处理
     * 在加入房间之前，需要先释放相关的东西
     */
    private void userJoinRoomPreExit() {
        // Tears down only when a processor exists and the gate is open, then closes the gate,
        // captures the state and has the processor leave before the reference is dropped.
        if (processor == null) {
            L.e(TAG, "userJoinRoomPreExit processor is null");
            return;
        }
        if (!canJoinRoom) {
            L.i(TAG, "userJoinRoomPreExit is exit");
            return;
        }
        L.i(TAG, "userJoinRoomPreExit channel=" + getChannel());
        dispose();
        updateAVState();
        synchronized (this) {
            L.i(TAG, "userJoinRoomPreExit processor");
            // Uses the processor's own userJoinRoomPreExit rather than onLifecycleDestroy, under
            // the same monitor as the other teardowns.
            processor.userJoinRoomPreExit();
            clearChannel();
        }
    }

    /**
     * 上传日志
     *
     * @param context context
     * @param args    ZMMediaLogRequestArgs
     */
    public void upload(Context context, ZMMediaLogRequestArgs args) {
        // Log upload goes through the log store and needs no processor or joined room.
        ZMMediaLogStore.getInstance().uploadLogFile(context, args);
    }


    private void setMuteAllRemote() {
        // Only switches muting on: channel flags that are false call nothing, so an earlier
        // default set on this processor would not be undone here.
        if (mChannelInfo.isMuteAllAudio()) {
            setDefaultMuteAllRemoteAudioStreams(true);
        }
        if (mChannelInfo.isMuteAllVideo()) {
            setDefaultMuteAllRemoteVideoStreams(true);
        }
    }

    public String getSDKVersion() {
        // Returns the literal string "(null)", not a null reference.
        return "(null)";
    }

}
