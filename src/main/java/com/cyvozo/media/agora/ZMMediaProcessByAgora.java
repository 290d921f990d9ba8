/*
 * Connects the Agora RtcEngine to the DefaultZMMediaProcessor contract: setUp creates and
 * configures one engine, joinRoom sets up the SDK, binds renderer views and joins the channel, and
 * onLifecycleDestroy leaves the channel and destroys the engine on a background thread. The onXxx
 * overrides, reached through the EventCallBack and IAudioFrameObserver interfaces, forward engine
 * events to the base callback, record tracker events, and keep the base class's view map and
 * per-user audio/video state up to date. Quality monitoring comes from two sources: RxJava timers
 * started in trackJoinRoom, and periodic stats calls that feed consecutive-sample counters for
 * bad/normal CPU, network and frame rate, with thresholds from mZMConfig. initZMConfig must run
 * before joinRoom and the stats checks, setUp must create the engine first, and many methods
 * dereference rtcEngine with no null check.
 */
package com.cyvozo.media.agora;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.SurfaceView;

import com.cyvozo.media.base.DefaultZMMediaProcessor;
import com.cyvozo.media.base.ViewAddEvent;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaRemoteUserAVState;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.ZMMediaUserStore;
import com.cyvozo.media.base.ZMMediaVideoConfiguration;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.ZMSurfaceViewImpl;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;
import com.cyvozo.media.base.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.Constants;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.audio.AudioParams;
import io.agora.rtc.internal.EncryptionConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implementing IAudioFrameObserver lets initSampleRate register this object for recorded audio
 * frames. EventCallBack is the interface for the onXxx handlers, and the eventHandler field is
 * built around this instance.
 */
public class ZMMediaProcessByAgora extends DefaultZMMediaProcessor implements IAudioFrameObserver, EventCallBack {
    private static final L.Tag TAG = new L.Tag("ZMMediaProcessByAgora");
    /**
     * Used as the empty optional-info argument to joinChannel, as the message passed with
     * callback.onError, and as the planB value given to trackJoinRoom.
     */
    private static final String NONE_STRING = "";
    private static final int NONE_CHANNEL_ID = 0;
    /**
     * These tag trackLogError reports so the failing stage of teardown can be told apart: 1 covers
     * closing local media and clearing the handler, 2 covers leaving and destroying the engine in
     * clearAgora, and 3 covers clearing views, playing users and disposables.
     */
    private static final int ERROR_POSITION_DESTROY_1 = 1;
    private static final int ERROR_POSITION_DESTROY_2 = 2;
    private static final int ERROR_POSITION_DESTROY_3 = 3;
    //1017错误5秒内不重复上报
    private static final int MAX_1017_DIFF = 5000;

    /**
     * Assigned only in initZMConfig. The three timers and every bad/normal check read their
     * thresholds from it, so they throw NullPointerException if initZMConfig has not run.
     */
    private ZMMediaStatusConfig.AgoraConfig mZMConfig;
    /**
     * Declared volatile because clearAgora sets it to null from the "agora_kill" thread while
     * other methods read it on their own threads. checkCreate relies on the same visibility for
     * its double-checked creation.
     */
    private volatile RtcEngine rtcEngine = null;

    /**
     * Uids whose remote renderer userListUpdate has already bound. The set guards against binding
     * a second canvas for a user who is already playing.
     */
    private Set<String> playingUser = new HashSet<>();

    /**
     * Set by checkCPUAndUsers. checkLocalVideo assesses the local frame rate only when this is at
     * least 2, so with a single person in the room no bad-video report is made.
     */
    private int currentUsersInRoom = 0;

    //eventHandler
    private EventHandler eventHandler = new EventHandler(this);

    /**
     * CPU hysteresis state. cupTotalBadCount counts consecutive samples at or above badCpuValue.
     * cupTotalNormalCount counts consecutive samples below that value, but only while hasBadCPU is
     * set. Any sample that breaks a run resets that counter to 0.
     */
    private int cupTotalBadCount = 0;
    private int cupTotalNormalCount = 0;
    private boolean hasBadCPU = false;

    //network
    private boolean hasBadNetwork = false;
    private int netWorkBadCount = 0;
    private int netWorkNormalCount = 0;

    /**
     * Joins the fields of the tracker value strings. For example, checkBBK produces text such as
     * "-_0" and stopEffect produces "3_0".
     */
    private String separateChar = "_";

    /**
     * The wall-clock time of the last reported 1017 error. Zero means none has been seen yet, and
     * onError uses that to decide whether a new 1017 should be reported.
     */
    private long onErrorOf1017StartTime = 0;

    public ZMMediaProcessByAgora(Context context, ZMMediaChannel channelInfo) {
        super(context, channelInfo);
    }

    /**
     * Returning true means trackJoinRoom always schedules its join-room and local-media timers for
     * this processor.
     */
    @Override
    protected boolean canOpenClockTrack() {
        return true;
    }

    /**
     * Only checkCreate runs before the null check. If engine creation failed, the method returns
     * with no log path, video profile, encryption or tracking applied. Otherwise the steps run in
     * order: log file, video profile, web interoperability, AES_128_XTS encryption, a raw
     * parameter, then one CLIENT_TYPE tracker event.
     */
    @Override
    public void setUp(Context context) {
        super.setUp(context);
        L.i(TAG, "init ZMMediaProcessByAgora=" + channelInfo);

        //checkcreate rtcEngine
        checkCreate();
        if (rtcEngine == null) {
            L.e(TAG, "setUp rtcEngine is null");
            return;
        }
        //设置日志路径 读取不到不做处理
        checkLogPath();

        //视频配置
        initVideoConfig();

        rtcEngine.enableWebSdkInteroperability(true);
        //通信加密
        EncryptionConfig config = new EncryptionConfig();
        config.encryptionMode = EncryptionConfig.EncryptionMode.AES_128_XTS;
        rtcEngine.enableEncryption(true, config);

        // A raw JSON parameter string handed to the engine. Its return code is not recorded.
        rtcEngine.setParameters("{\"che.video.mobile_1080p\":true}");

        // Java evaluates these arguments left to right, so the engine calls happen in this order:
        // audio profile, BBK parameters, proxy parameters, getRoomUserId, then channel profile and
        // client role. Each helper both configures the engine and returns one key/value pair
        // describing what it did for this single event.
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.CLIENT_TYPE, checkAudioProfile()
                , uidPair()
                , checkBBK()
                , checkProxy()
                , new Pair<String, String>("uid", String.valueOf(getRoomUserId()))
                , checkLiveOrCommunication());
    }

    /**
     * Returns the pair ("bbk", value + "_" + code). A non-empty value is passed as-is to
     * setParameters and the engine's return code is appended. An empty value is recorded as "-"
     * with code 0, giving "-_0".
     */
    private Pair<String, String> checkBBK() {
        String bbk = channelInfo.getBBK();
        int errorCodeBBK = 0;
        if (!StringUtils.isNull(bbk)) {
            errorCodeBBK = rtcEngine.setParameters(bbk);
        } else {
            bbk = "-";
        }

        Pair bbkPair = new Pair("bbk", bbk + separateChar + errorCodeBBK);
        return bbkPair;
    }

    /**
     * Works like checkBBK under the key "proxy". When a proxy string is present, it also emits its
     * own CLIENT_TYPE event with the same "value_result" text, so that result is reported twice.
     */
    private Pair<String, String> checkProxy() {
        String proxy = channelInfo.getProxyParameters();
        int result = 0;

        if (!StringUtils.isNull(proxy)) {
            result = rtcEngine.setParameters(proxy);
            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.CLIENT_TYPE, "proxy", proxy + "_" + result);
        } else {
            proxy = "-";
        }

        Pair proxyPair = new Pair("proxy", proxy + "_" + result);
        return proxyPair;
    }

    /**
     * Double-checked creation: the unsynchronized null test handles the common case cheaply. The
     * test is repeated inside the lock so that two callers racing past the first check do not both
     * call RtcEngine.create.
     */
    private void checkCreate() {
        // 避免重复创建rtcEngine
        if (this.rtcEngine != null) {
            return;
        }
        try {
            // Locking on RtcEngine.class serializes creation across every instance of this
            // processor in the process, not just this one.
            synchronized (RtcEngine.class) {
                if (this.rtcEngine != null) {
                    return;
                }
                // The app id is resolved from channelInfo by ZMAgoraUtils and logged before the
                // engine is created.
                final String appid = ZMAgoraUtils.getAppid(channelInfo);
                L.i(TAG, "checkCreat appid=" + appid);
                this.rtcEngine = RtcEngine.create(getContext(), appid, eventHandler);


                // Dual-stream mode is switched off right after creation. Volume indication is
                // turned on or off according to channelInfo.
                this.rtcEngine.enableDualStreamMode(false);

                this.rtcEngine.enableAudioVolumeIndication(ZMAgoraUtils.isAudioVolumeIndication(channelInfo)
                        , 3, false);
            }
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("eventHandler error", e));
        }
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable. In that case the engine
     * keeps its default log location.
     */
    private void checkLogPath() {
        if (getContext().getExternalFilesDir(null) == null) {
            return;
        }

        try {
            String path = getContext().getExternalFilesDir(null).toString() + "/agorasdk.log";
            rtcEngine.setLogFile(path);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setLogFile error ", e));
        }
    }

    /**
     * With no video config string, the named profile from channelInfo is applied with mirror mode
     * 0. Otherwise the string must hold five underscore-separated integers; for example
     * "640_360_15_400_0" gives width 640, height 360, frame rate 15, bitrate 400 and orientation
     * 0.
     */
    private void initVideoConfig() {
        String videoConfig = channelInfo.getVideoConfig();
        if (StringUtils.isNull(videoConfig)) {
            setVideoProfile(channelInfo.getVideoProfile(), channelInfo.isLiveBroadcaster(), 0);
            return;
        }

        try {
            //格式: width_height_frameRate_bitrate_orientationMode
            String[] values = videoConfig.split("_", -1);
            changeVideoProfile(new ZMMediaVideoConfiguration(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                    Integer.parseInt(values[2]), Integer.parseInt(values[3]), Integer.parseInt(values[4])));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a profile string to a preset in ZMAgoraUtils. "120", "240", "360" and "480" pick their
     * own preset. "180" and any unrecognised value use the 180P preset; the unrecognised case is
     * tracked as "180p". The isLiveBroadcaster argument takes no part in the choice.
     */
    private void setVideoProfile(String value, boolean isLiveBroadcaster, int mirrorMode) {
        VideoEncoderConfiguration configuration = ZMAgoraUtils.configuration180P;
        String profile = "120";
        if ("120".equals(value)) {
            configuration = ZMAgoraUtils.configuration120P;
        } else if ("180".equals(value)) {
            profile = "180";
        } else if ("240".equals(value)) {
            configuration = ZMAgoraUtils.configuration240P;
            profile = "240";
        } else if ("360".equals(value)) {
            configuration = ZMAgoraUtils.configuration360P;
            profile = "360";
        } else if ("480".equals(value)) {
            configuration = ZMAgoraUtils.configuration480P;
            profile = "480";
        } else {
            profile = "180p";
        }

        // The presets are static fields of ZMAgoraUtils, so this assignment changes the shared
        // object. A later call with a mirror mode outside 0–2 leaves whichever mirror mode was
        // last written.
        if (mirrorMode == 0) {
            configuration.mirrorMode = 0;
        } else if (mirrorMode == 1) {
            configuration.mirrorMode = 1;
        } else if (mirrorMode == 2) {
            configuration.mirrorMode = 2;
        }

        // The engine's return code is tracked together with the chosen profile label and the
        // requested mirror mode.
        int result = rtcEngine.setVideoEncoderConfiguration(configuration);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_PROFILE
                , new Pair<String, String>("value", profile)
                , new Pair<String, String>("result", String.valueOf(result))
                , new Pair<String, String>("mirrorMode", String.valueOf(mirrorMode)));
        L.i(TAG, "mirrorMode " + mirrorMode + ",value=" + profile + " ,result=" + result);
    }

    /**
     * Reports whether uid rewriting is on. That same flag decides between userListUpdate and
     * userJoin in onUserJoined.
     */
    private Pair<String, String> uidPair() {
        String uidMode = channelInfo.isChangeUid() ? "uid change" : "uid not change";
        return new Pair<>("uidMode", uidMode);
    }

    /**
     * Live mode sets the live-broadcasting channel profile, chooses the audience or broadcaster
     * role, and sends two raw parameters. It reports every return code, for example
     * "broadcaster_0_0_0".
     */
    private Pair<String, String> checkLiveOrCommunication() {
        int setClientRoleResultCode = 0;
        int setParametersResultCodeFEC = 0;
        int setParametersResultCodeIntra = 0;

        if (channelInfo.isLiveBroadcaster()) {
            String broadcaster;
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            // Watchers and audience members both join as engine audience. Everyone else joins as
            // broadcaster, matching the rule in setClientRole.
            if (roleOfWatcher() || roleOfAudience()) {
                broadcaster = "audience";
                setClientRoleResultCode = rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            } else {
                broadcaster = "broadcaster";
                setClientRoleResultCode = rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            }

            //设置FEC
            setParametersResultCodeFEC = rtcEngine.setParameters("{\"che.video.fecMethod\":2}");
            //收发智能关键帧
            setParametersResultCodeIntra = rtcEngine.setParameters("{\"che.video.has_intra_request\":true}");

            return new Pair<>("mode", broadcaster + "_" + setClientRoleResultCode
                    + "_" + setParametersResultCodeFEC + "_" + setParametersResultCodeIntra);

        } else {
            // Communication mode makes no engine calls here, so every code stays 0 and the pair is
            // always ("mode", "communication_0_0_0").
            String mode = "communication";

            return new Pair<>("mode", mode + "_" + setClientRoleResultCode
                    + "_" + setParametersResultCodeFEC + "_" + setParametersResultCodeIntra);
        }
    }

    /**
     * Only live mode sets an audio profile. It reports "1_1_" plus the engine result. Non-live
     * mode reports "0_2_0" without touching the engine.
     */
    private Pair<String, String> checkAudioProfile() {
        int result = 0;
        String audioValue = "";

        if (channelInfo.isLiveBroadcaster()) {
            audioValue = "1_1";
            result = rtcEngine.setAudioProfile(Constants.AudioProfile.getValue(Constants.AudioProfile.SPEECH_STANDARD),
                    Constants.AudioScenario.getValue(Constants.AudioScenario.CHATROOM_ENTERTAINMENT));
        } else {
            audioValue = "0_2";
        }
        Pair audioProfilePair = new Pair("audioValue", audioValue + "_" + result);
        return audioProfilePair;
    }

    /**
     * Runs when the local-video timer fires. A failure is reported only if the room was joined but
     * no first local video frame has arrived by then. A failed join is already covered by the
     * join-room timer.
     */
    private void checkVideoStateAfterLocalTimeOut() {
        if (localVideoSuccess) {
            L.i(TAG, "checkVideoStateAfterLocalTimeOut localVideoSuccess=true");
            return;
        }
        L.i(TAG, "checkVideoStateAfterLocalTimeOut joinRoomSuccess=" + joinRoomSuccess);
        if (!joinRoomSuccess) {
            //进房失败 不再验证
            return;
        }
        ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LOCAL_VIDEO_FAILED, getJoinRoomTimeDiff());
    }

    /**
     * The audio twin of the video check: it relies on setLocalAudioSuccess, which
     * onFirstLocalAudioFrame sets.
     */
    private void checkAudioStateAfterLocalTimeOut() {
        if (localAudioSuccess) {
            L.i(TAG, "checkAudioStateAfterLocalTimeOut localAudioSuccess=true");
            return;
        }
        L.i(TAG, "checkAudioStateAfterLocalTimeOut joinRoomSuccess=" + joinRoomSuccess);
        if (!joinRoomSuccess) {
            //进房失败 不再验证
            return;
        }
        ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LOCAL_AUDIO_FAILED, getJoinRoomTimeDiff());
    }

    /**
     * Runs when the join-room timer fires. It settles the join step of the AV state: success if
     * onJoinChannelSuccess has set joinRoomSuccess by then, otherwise failure plus a
     * JOIN_ROOM_FAILED event carrying the elapsed time.
     */
    private void checkStateAfterJoinRoomTimeOut() {
        if (joinRoomSuccess) {
            L.i(TAG, "checkStateAfterJoinRoomTimeOut 进入房间 未超时");
            updateAVState(2, 6);
        } else {
            L.i(TAG, "checkStateAfterJoinRoomTimeOut 进入房间 已超时");

            ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.JOIN_ROOM_FAILED, getJoinRoomTimeDiff());
            updateAVState(3, 6);
        }
    }

    /**
     * Used when uids are not rewritten. The remote engine uid is the view key and is also parsed
     * to int for the canvas. A non-numeric uid makes parseInt throw, which the catch in
     * onUserJoined logs.
     */
    private void userJoin(String remoteJoinUid) {
        // A uid that already has a view is left alone, so a repeated join event does not create a
        // second renderer.
        if (isContainsViewsByUid(remoteJoinUid)) {
            L.e(TAG, "userJoin viewUids is not contains remoteJoinUid=" + remoteJoinUid);
            return;
        }

        if (getContext() != null && rtcEngine != null) {
            SurfaceView remoteView = RtcEngine.CreateRendererView(getContext());
            final int successCode = rtcEngine.setupRemoteVideo(
                    new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                            Integer.parseInt(remoteJoinUid)));
            L.i(TAG, "userJoin uid=" + remoteJoinUid + ",successCode=" + successCode + ",remoteView=" + remoteView);

            addViews(new ZMSurfaceViewImpl(remoteView, remoteJoinUid));
        } else {
            L.e(TAG, "userJoin rtcEngine is null");
        }
    }

    /**
     * Used when uids are rewritten. It does not bind only the user who joined: it rebuilds the set
     * of uids from ZMMediaUserStore and binds a renderer for every one that is not already viewed
     * or playing.
     */
    private void userListUpdate(String remoteJoinUid) {
        L.i(TAG, "userListUpdate userJoinedUid=" + remoteJoinUid);

        Set<String> set = new HashSet<>();

        //老师进入房间的UID
        String uidTeacher = "";
        boolean isTeacher = false;
        ArrayList<ZMMediaUser> users = ZMMediaUserStore.getInstance().getUsers();
        String uid;
        for (ZMMediaUser user : users) {
            if (user == null) {
                continue;
            }
            String mobile = user.getMobile();
            if (StringUtils.isNull(mobile)) {
                continue;
            }
            // Derives each user's room uid from their mobile number with rewriting forced on.
            // getRoomUserId does the same for broadcasters, since this path runs only when
            // isChangeUid is true.
            uid = ZMMediaHelper.getUidByPhoneNumberStr(mobile, true, user.getUid());
            if (StringUtils.isNull(uid)) {
                continue;
            }

            String role = user.getRole();
            //过滤观察者
            if (!StringUtils.equals(role, "watcher")) {
                set.add(uid);
            }

            // The teacher is recognised only when the joining engine uid is exactly "1". If
            // several users have the teacher role, the last one seen in the store wins.
            if (StringUtils.equals("1", remoteJoinUid) && StringUtils.equals(role, "teacher")) {
                isTeacher = true;
                uidTeacher = uid;
            }
        }

        // An empty set means no user had a usable mobile number and uid, so there is nothing to
        // bind.
        if (set.isEmpty()) {
            L.i(TAG, "userListUpdate no user add");
            return;
        }

        for (String updatedUid : set) {
            if (isContainsViewsByUid(updatedUid)) {
                continue;
            }
            // Missing context or engine skips only this uid; the loop continues with the rest.
            if (getContext() == null || rtcEngine == null) {
                continue;
            }

            //已在播放的用户跳过
            if (playingUser.contains(updatedUid)) {
                continue;
            }

            SurfaceView remoteView = RtcEngine.CreateRendererView(getContext());

            int successCode = 0;
            // The teacher's stream arrives under engine uid 1, so the canvas is bound to 1 while
            // the view below is still registered under the teacher's derived uid.
            if (isTeacher && updatedUid.equals(uidTeacher)) {
                //老师以uid 1 进房
                successCode = rtcEngine.setupRemoteVideo(
                        new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                                Integer.parseInt("1")));
            } else {
                successCode = rtcEngine.setupRemoteVideo(
                        new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                                Integer.parseInt(updatedUid)));
            }

            L.i(TAG, "userListUpdate uid=" + updatedUid + ",successCode=" + successCode + ",remoteView=" + remoteView);
            addViews(new ZMSurfaceViewImpl(remoteView, updatedUid));

            // Records the uid so later join events skip it. In this class an entry is removed in
            // onUserOffline, and playingUser is emptied in onLifecycleDestroy.
            playingUser.add(updatedUid);
        }
    }

    /**
     * Runs the base handling first, then applies the named preset with the given mirror mode.
     */
    @Override
    public void changeVideoProfile(String value, int mirrorMode) {
        super.changeVideoProfile(value, mirrorMode);
        L.i(TAG, "changeVideoProfile " + value + ",mirrorMode=" + mirrorMode);
        setVideoProfile(value, channelInfo.isLiveBroadcaster(), mirrorMode);
    }

    /**
     * Same as the two-argument form with mirror mode fixed at 0.
     */
    @Override
    public void changeVideoProfile(String value) {
        super.changeVideoProfile(value);
        L.i(TAG, "changeVideoProfile " + value);
        setVideoProfile(value, channelInfo.isLiveBroadcaster(), 0);
    }

    /**
     * 视频质量配置 可以修改帧率
     *
     * @param videoConfiguration
     */
    @Override
    public void changeVideoProfile(ZMMediaVideoConfiguration videoConfiguration) {
        // Unlike the named presets, this builds a new VideoEncoderConfiguration from the requested
        // values. ZMAgoraUtils converts the frame rate and orientation to the SDK enums.
        // initVideoConfig reaches this method for parsed config strings.
        super.changeVideoProfile(videoConfiguration);

        final VideoEncoderConfiguration.ORIENTATION_MODE orientationMode = ZMAgoraUtils.getOrientationMode(videoConfiguration);
        final VideoEncoderConfiguration.FRAME_RATE fps = ZMAgoraUtils.getFrameRate(videoConfiguration);

        //设置帧率
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(videoConfiguration.width, videoConfiguration.height,
                fps, videoConfiguration.bitrate, orientationMode);
        // The result code is tracked together with the configuration's toString, so both a failed
        // and a successful change are recorded.
        int result = rtcEngine.setVideoEncoderConfiguration(configuration);

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_PROFILE
                , new Pair<String, String>("value", videoConfiguration.toString())
                , new Pair<String, String>("result", String.valueOf(result)));
        L.i(TAG, "changeVideoProfile result=" + result);
    }

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();

        L.i(TAG, "onLifecycleResume");
    }

    @Override
    public void onLifecyclePause() {
        super.onLifecyclePause();

        L.i(TAG, "onLifecyclePause");
    }

    /**
     * Teardown has three stages, each guarded separately so a failure in one still lets the later
     * ones run. closeLocalVideo and closeLocalAudio use rtcEngine and getRoomUserId, so they must
     * run before clearAgora releases the engine.
     */
    @Override
    public void onLifecycleDestroy() {
        L.i(TAG, "onLifecycleDestroy");

        try {
            //关闭本地视频和音频
            closeLocalVideo();
            closeLocalAudio();

            // The handler is cleared and set to null before the channel is left.
            if (eventHandler != null) {
                eventHandler.clearAll();
                eventHandler = null;
            }

        } catch (Exception e) {
            ZMMediaTracker.trackLogError(e, ERROR_POSITION_DESTROY_1);
        }

        // Sits outside both try blocks so the engine is still released when closing local media
        // threw.
        clearAgora();
        try {
            clearViews();

            // Emptying the set means a user who joins a later session gets a fresh renderer from
            // userListUpdate.
            if (playingUser != null) {
                playingUser.clear();
            }

            dispose();
        } catch (Exception e) {
            ZMMediaTracker.trackLogError(e, ERROR_POSITION_DESTROY_3);
        }
        super.onLifecycleDestroy();
    }

    /**
     * A null engine means setUp failed or teardown already ran, so there is nothing to release.
     */
    private void clearAgora() {
        if (rtcEngine == null) {
            return;
        }

        try {
            // A preview-only session never called joinChannel, so there is no channel to leave and
            // no frame observer to remove.
            if (!channelInfo.isUseJustLocalPreview()) {
                // Unregistering before leaveChannel stops onRecordFrame from being called during
                // teardown. LEAVE_ROOM is tracked in every case, then either LEAVE_ROOM_SUCCESS or
                // LEAVE_ROOM_FAILED depending on whether leaveChannel returned 0.
                rtcEngine.registerAudioFrameObserver(null);
                int result = rtcEngine.leaveChannel();
                ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LEAVE_ROOM
                        , getJoinRoomTimeDiff());

                if (result == 0) {
                    ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LEAVE_ROOM_SUCCESS
                            , getJoinRoomTimeDiff());
                } else {
                    ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LEAVE_ROOM_FAILED
                            , getJoinRoomTimeDiff());
                }
            }

            // RtcEngine.destroy runs on a separate "agora_kill" thread. rtcEngine is set to null
            // only after it returns, so for a short while the field still refers to the engine
            // being destroyed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        RtcEngine.destroy();

                        rtcEngine = null;
                        L.i(TAG, "LifecycleDestroy clearAgora RtcEngine.destroy...");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "agora_kill").start();

        } catch (Exception e) {
            ZMMediaTracker.trackLogError(e, ERROR_POSITION_DESTROY_2);
        }
    }

    /**
     * 退出大班课
     */
    @Override
    public void exitBigClassroom() {
        // Leaving a big classroom first runs the base handling, then the full teardown, including
        // engine destruction.
        super.exitBigClassroom();
        onLifecycleDestroy();
    }

    /**
     * Watchers and audience members keep the channel uid, or get ZMMediaHelper.getWatcherUid()
     * when uid rewriting is on. Others get a uid derived from their mobile number, the same
     * derivation initLocalVideo uses for its view key. The result must parse as an int for
     * joinChannel.
     */
    @Override
    public String getRoomUserId() {
        String result = channelInfo.getUid();

        final boolean isStudent = (roleOfWatcher() || roleOfAudience());

        if (isStudent) {
            //学生身份
            final boolean changeUid = channelInfo.isChangeUid();
            if (changeUid) {
                result = String.valueOf(ZMMediaHelper.getWatcherUid());
            }
        } else {
            result = ZMMediaHelper.getUidByPhoneNumberStr(channelInfo.getMobile(), channelInfo.isChangeUid(), result);
        }

        L.i(TAG, "getRoomUserId roomUserId=" + result);
        // String.valueOf turns a null result into the text "null".
        return String.valueOf(result);
    }

    /**
     * A room id set on channelInfo wins. Otherwise the lesson uid is used and written back to
     * channelInfo, so later calls return it directly.
     */
    @Override
    public String getRoomId() {
        String result = channelInfo.getRoomId();
        if (!StringUtils.isNull(result)) {
            return result;
        }

        result = getLessonUid();

        channelInfo.setRoomId(result);
        return result;
    }

    @Override
    public String getLessonUid() {
        return channelInfo.getLessonUid();
    }

    /**
     * Big-classroom sessions skip initSDK. In that case the engine keeps whatever video,
     * render-mode and watcher setup it already has.
     */
    @Override
    public void joinRoom() {
        super.joinRoom();

        //大班课不走这里
        if (!channelInfo.isBigClassroom()) {
            //初始化SDK
            initSDK();
        }

        //本地试听
        if (channelInfo.isUseJustLocalPreview()) {
            L.i(TAG, "justLocalPreview");

            rtcEngine.enableAudio();
            rtcEngine.startPreview();
            initLocalVideo(getContext());

            L.i(TAG, "joinRoom justLocalPreview");
        } else {
            // Must run before joinChannel so the recorded-frame format and observer are in place
            // when capture starts.
            initSampleRate();

            final String token = channelInfo.getToken();
            L.i(TAG, "joinRoom roomId=" + getRoomId() + ",roomUserId=" + getRoomUserId());

            //joinRoom 失败计时
            trackJoinRoom(NONE_STRING);
            updateAVState(1, 6);

            // A non-zero return is an immediate failure and is tracked with key "errorCode1". A
            // zero return only means the request was accepted. onJoinChannelSuccess and the
            // join-room timer settle the real outcome.
            int joinChannelResultCode = rtcEngine.joinChannel(token, getRoomId(), NONE_STRING, Integer.parseInt(getRoomUserId()));

            if (joinChannelResultCode != 0) {
                L.i(TAG, "joinRoom error=" + joinChannelResultCode);
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ROOM_OCCURRED_ERROR
                        , "errorCode1", String.valueOf(joinChannelResultCode));
                updateAVState(3, 6);
            } else {
                updateAVState(2, 6);
            }

            // The local renderer is set up whatever joinChannel returned. initLocalVideo itself
            // does nothing visible for watchers.
            initLocalVideo(getContext());
        }
    }

    /**
     * Nothing happens unless a sample rate is configured. The samples per callback cover 10 ms of
     * mono audio: "16000" gives 16000 × 0.01 = 160, and "44100" gives 441. A non-numeric rate
     * makes parseInt throw to the caller.
     */
    private void initSampleRate() {
        String sampleRate = channelInfo.getSampleRate();

        if (StringUtils.isNull(sampleRate)) {
            return;
        }
        //单声道, 每次回调 10 ms 的采样数
        final int samplepercal = (int) (Integer.parseInt(sampleRate) * 1 * 0.01);
        final int br = rtcEngine.setRecordingAudioFrameParameters(Integer.parseInt(sampleRate), 1, 0, samplepercal);

        L.i(TAG, "initSampleRate result=" + br + ",samplepercal=" + samplepercal);
        //监听录音数据
        rtcEngine.registerAudioFrameObserver(this);
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        L.i(TAG, "muteLocalVideoStream=" + mute);
        rtcEngine.muteLocalVideoStream(mute);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        L.i(TAG, "muteAllRemoteVideoStreams=" + mute);
        rtcEngine.muteAllRemoteVideoStreams(mute);
    }

    /**
     * Video is always enabled and the local render mode set. Watchers then stop local capture and
     * mute both local streams while still receiving remote video. Every other role only gets the
     * log line.
     */
    private void initSDK() {
        L.i(TAG, "initSDK");

        rtcEngine.enableVideo();
        //视频模式
        rtcEngine.setLocalRenderMode(1);

        final boolean watcher = roleOfWatcher();
        if (watcher) {
            L.i(TAG, "is role fo watcher");
            rtcEngine.enableLocalVideo(false);
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.muteLocalVideoStream(true);

            rtcEngine.muteAllRemoteVideoStreams(false);
            return;
        }

        L.e(TAG, "initSDK LocalVideo watcher is false");
    }

    /**
     * Non-watchers get a renderer placed above other surfaces and bound as the local canvas. It is
     * registered under the mobile-derived uid, so onFirstLocalVideoFrame can find it through
     * getRoomUserId for broadcasters.
     */
    private void initLocalVideo(Context context) {
        final boolean watcher = roleOfWatcher();
        if (watcher) {
            L.e(TAG, "initLocalVideo watcher is true");
        } else {
            SurfaceView localView = RtcEngine.CreateRendererView(context);
            localView.setZOrderOnTop(true);
            localView.setZOrderMediaOverlay(true);

            rtcEngine.setupLocalVideo(new VideoCanvas(localView));

            final String mobile = channelInfo.getMobile();
            final String ui = channelInfo.getUid();
            final String uid = ZMMediaHelper.getUidByPhoneNumberStr(mobile, channelInfo.isChangeUid(), ui);
            L.i(TAG, "initLocalVideo mobile=" + mobile + ",uid=" + uid);

            addViews(new ZMSurfaceViewImpl(localView, uid));
        }
    }

    /**
     * The callback receives both the raw state and error code and the error translated by
     * ZMAgoraError, so listeners can use either form.
     */
    @Override
    public void onLocalVideoStateChanged(int localVideoState, int errorCode) {
        L.i(TAG, "onLocalVideoStateChanged state=" + localVideoState + " ,error=" + errorCode);

        if (callback != null) {
            callback.onLocalVideoStateChanged(localVideoState, errorCode);
            callback.onLocalVideoStateChanged(ZMAgoraError.translateLocalVideoStateChangedError(errorCode));
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.LOCAL_VIDEO_STATS
                , new Pair<String, String>("state", String.valueOf(localVideoState))
                , new Pair<String, String>("error", String.valueOf(errorCode)));
    }

    @Override
    public void onLocalAudioStateChanged(int localAudioState, int errorCode) {
        L.i(TAG, "onLocalAudioStateChanged state=" + localAudioState + " ,error=" + errorCode);

        if (callback != null) {
            callback.onLocalAudioStateChanged(localAudioState, errorCode);
            callback.onLocalAudioStateChanged(ZMAgoraError.translateLocalAudioStateChangedError(errorCode));
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.LOCAL_AUDIO_STATS
                , new Pair<String, String>("state", String.valueOf(localAudioState))
                , new Pair<String, String>("error", String.valueOf(errorCode)));
    }

    /**
     * Refreshes the join duration before marking success, then reads it back. canUploadEventValue
     * decides whether the duration goes out as JOIN_ROOM_SUCCESS or as JOIN_ROOM_SUCCESS2. The
     * SDK's own elapsed value is attached in both cases.
     */
    @Override
    public void onJoinChannelSuccess(String uid, int elapsed) {
        L.i(TAG, "onJoinChannelSuccess uid=" + uid + " ,elapsed=" + elapsed);

        if (callback != null) {
            callback.onRoomJoined();
        }

        refreshLocalJoinRoomDuration();
        setJoinRoomSuccess();
        long duration = getLocalJoinRoomDuration();
        if (canUploadEventValue(duration)) {
            ZMMediaTracker.trackElapsed(ZMMediaTrackerEvent.JOIN_ROOM_SUCCESS, duration, elapsed);
        } else {
            ZMMediaTracker.trackElapsed(ZMMediaTrackerEvent.JOIN_ROOM_SUCCESS2, duration, elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String uid, int elapsed) {
        L.i(TAG, "onRejoinChannelSuccess uid=" + uid + " ,elapsed=" + elapsed);
        ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.REJOIN_CHANNEL_SUCCESS, elapsed);
    }

    /**
     * Every warning reaches the callback. Only codes outside the listed set are also sent to the
     * tracker as ROOM_WARN.
     */
    @Override
    public void onWarning(String warn) {
        L.i(TAG, "onWarning warn=" + warn);

        if (callback != null) {
            callback.onWarning(warn);
        }

        //不处理的
        if ("1031".equals(warn) || "1032".equals(warn) || "1051".equals(warn) || "104".equals(warn)
                || "106".equals(warn) || "122".equals(warn)) {
            return;
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ROOM_WARN, "value", warn);
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        if (callback != null) {
            callback.onAudioRouteChanged(routing);
        }

        L.i(TAG, "onAudioRouteChanged routing=" + routing);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.CLIENT_TYPE, "AudioRouteChanged", String.valueOf(routing));
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        L.i(TAG, "onMicrophoneEnabled enable=" + enabled);
    }

    @Override
    public void onConnectionLost() {
        L.i(TAG, "onConnectionLost");
        ZMMediaTracker.track(ZMMediaTrackerEvent.CONNECTION_LOST);
    }

    /**
     * The callback gets every error, translated by ZMAgoraError. Only the tracker report is
     * throttled, and only for 1017. The 5000 ms window counts from the last reported 1017, not the
     * last seen one: reports at 0, none at 3000, a report at 6000, none at 9000.
     */
    @Override
    public void onError(int rtcErrorCode) {
        L.e(TAG, "error=" + rtcErrorCode);
        if (callback != null) {
            //状态码映射
            callback.onError(ZMAgoraError.translateError(rtcErrorCode), NONE_STRING);
        }

        //特殊情况处理
        final int errorCode1017 = 1017;
        if (rtcErrorCode == errorCode1017) {
            long currentTime = System.currentTimeMillis();

            if (onErrorOf1017StartTime == 0) {
                onErrorOf1017StartTime = currentTime;
                //不特殊处理
            } else {
                long elapsed = currentTime - onErrorOf1017StartTime;
                if (elapsed < MAX_1017_DIFF) {
                    return;
                } else {
                    onErrorOf1017StartTime = currentTime;
                    //不特殊处理
                }
            }
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ROOM_OCCURRED_ERROR, "errorCode"
                , String.valueOf(rtcErrorCode));
    }

    /**
     * Removing the view and the playingUser entry lets a later rejoin of the same uid get a new
     * renderer from userJoin or userListUpdate. remoteUserExit then updates the base class's
     * remote state.
     */
    @Override
    public void onUserOffline(String uid) {
        L.i(TAG, "onUserOffline uid=" + uid);

        if (callback != null) {
            callback.onUserExit(uid);
        }

        ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.REMOTE_LEAVE, uid);
        removeViews(uid);
        playingUser.remove(uid);

        remoteUserExit(uid);
    }

    /**
     * Each entry is parsed to an engine uid and muted separately, so a non-numeric entry is logged
     * and skipped without stopping the rest. A null array returns 0 without calling the base.
     * Otherwise the base's return value is returned. The other three remote open/close methods
     * follow the same pattern.
     */
    @Override
    public int closeRemoteAudio(String[] uids) {
        if (uids == null) {
            return 0;
        }

        int uid;
        for (String user_ : uids) {
            L.i(TAG, "closeRemoteAudio user=" + user_);
            try {
                uid = Integer.parseInt(user_);
                final int result = rtcEngine.muteRemoteAudioStream(uid, true);
                L.i(TAG, "closeRemoteAudio result=" + result);
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("closeRemoteAudio error=", e));
            }
        }
        return super.closeRemoteAudio(uids);
    }

    /**
     * Calls the engine without a null check. onLifecycleDestroy runs this before clearAgora for
     * that reason, and catches anything it throws.
     */
    @Override
    public void closeLocalAudio() {
        rtcEngine.muteLocalAudioStream(true);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_AUDIO
                , getRoomUserId(), true);
    }

    @Override
    public int openRemoteAudio(String[] uids) {
        if (uids == null) {
            return 0;
        }

        int uid;
        for (String user_ : uids) {
            L.i(TAG, "openRemoteAudio user=" + user_);
            try {
                uid = Integer.parseInt(user_);
                final int result = rtcEngine.muteRemoteAudioStream(uid, false);
                L.i(TAG, "openRemoteAudio result=" + result);
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("openRemoteAudio error=", e));
            }
        }
        return super.openRemoteAudio(uids);
    }

    @Override
    public void openLocalAudio() {
        rtcEngine.muteLocalAudioStream(false);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_AUDIO
                , getRoomUserId(), false);
    }

    @Override
    public int closeRemoteVideo(String[] uids) {
        if (uids == null) {
            return 0;
        }

        int uid;
        for (String user_ : uids) {
            L.i(TAG, "closeRemoteVideo user=" + user_);
            try {
                uid = Integer.parseInt(user_);
                final int result = rtcEngine.muteRemoteVideoStream(uid, true);
                L.i(TAG, "closeRemoteVideo result=" + result);
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("closeRemoteVideo error=", e));
            }
        }

        return super.closeRemoteVideo(uids);
    }

    /**
     * Marking local video closed makes checkLocalVideo stop frame-rate checks. Resetting
     * hasBadLocalVideo means reopening starts from a good state instead of waiting for a recovery
     * run.
     */
    @Override
    public void closeLocalVideo() {
        rtcEngine.muteLocalVideoStream(true);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_VIDEO
                , getRoomUserId(), true);

        localVideoClose = true;
        hasBadLocalVideo = false;
    }

    /**
     * Clears the closed flag so checkLocalVideo resumes frame-rate checks. The bad-video counters
     * continue from their current values.
     */
    @Override
    public void openLocalVideo() {
        rtcEngine.muteLocalVideoStream(false);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_VIDEO
                , getRoomUserId(), false);

        localVideoClose = false;
    }

    @Override
    public int openRemoteVideo(String[] uids) {
        if (uids == null) {
            return 0;
        }

        int uid;
        for (String user_ : uids) {
            L.i(TAG, "openRemoteVideo user=" + user_);
            try {
                uid = Integer.parseInt(user_);
                final int result = rtcEngine.muteRemoteVideoStream(uid, false);
                L.i(TAG, "openRemoteVideo result=" + result);
            } catch (Exception e) {
                L.printStackTrace(TAG, new Throwable("openRemoteVideo error=", e));
            }
        }
        return super.openRemoteVideo(uids);
    }

    /**
     * Runs the base tracking, then schedules the join-room timer. For non-watchers it also
     * schedules the local audio and video timers, since watchers publish no local media.
     */
    @Override
    protected void trackJoinRoom(String planB) {
        super.trackJoinRoom(planB);
        if (!canOpenClockTrack()) {
            return;
        }

        //开启计时器检测
        startTrackJoinRoom();

        if (!roleOfWatcher()) {
            //主播自己的音视频检测
            startTrackLocalAudio();
            startTrackLocalVideo();
        }
    }

    /**
     * Schedules one check joinRoomTime seconds from now. The timer runs on the io scheduler and
     * its result is delivered on the Android main thread. The Disposable is handed to
     * addDisposable, and onNext runs checkStateAfterJoinRoomTimeOut.
     */
    private void startTrackJoinRoom() {
        int joinRoomTime = mZMConfig.joinRoomTime;
        L.i(TAG, "startTrackJoinRoom  joinRoomTime=" + joinRoomTime);
        //joinRoomTime 秒后检查进房状态
        Observable.timer(joinRoomTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        L.i(TAG, "startTrackJoinRoom onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.printStackTrace(TAG, new Throwable("startTrackJoinRoom", e));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        L.i(TAG, "startTrackJoinRoom onSubscribe");
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long value) {
                        L.i(TAG, "startTrackJoinRoom onNext value=" + value);
                        checkStateAfterJoinRoomTimeOut();
                    }
                });
    }

    /**
     * Like the join-room timer, using localAudioTime and checkAudioStateAfterLocalTimeOut.
     */
    private void startTrackLocalAudio() {
        int localAudioTime = mZMConfig.localAudioTime;
        L.i(TAG, "startTrackLocalAudio localAudioTime=" + localAudioTime);
        //localAudioTime 秒后检查本地音频状态
        Observable.timer(localAudioTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        L.i(TAG, "startTrackLocalAudio onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.printStackTrace(TAG, new Throwable("startTrackLocalAudio", e));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        L.i(TAG, "startTrackLocalAudio onComplete");
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long value) {
                        L.i(TAG, "startTrackLocalAudio onNext value=" + value);
                        checkAudioStateAfterLocalTimeOut();
                    }
                });
    }

    /**
     * Like the join-room timer, using localVideoTime and checkVideoStateAfterLocalTimeOut.
     */
    private void startTrackLocalVideo() {
        int localVideoTime = mZMConfig.localVideoTime;
        L.i(TAG, "startTrackLocalVideo localVideoTime=" + localVideoTime);
        //localVideoTime 秒后检查本地视频状态
        Observable.timer(localVideoTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        L.i(TAG, "startTrackLocalVideo onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.printStackTrace(TAG, new Throwable("startTrackLocalVideo", e));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        L.i(TAG, "startTrackLocalVideo onSubscribe");
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long value) {
                        L.i(TAG, "startTrackLocalVideo onNext value=" + value);
                        checkVideoStateAfterLocalTimeOut();
                    }
                });
    }

    /**
     * The remote audio and video timeouts the base class uses also come from mZMConfig, so they
     * too need initZMConfig first.
     */
    @Override
    protected int getRemoteAudioTime() {
        return mZMConfig.remoteAudioTime;
    }

    @Override
    protected int getRemoteVideoTime() {
        return mZMConfig.remoteVideoTime;
    }

    /**
     * Callback and tracking happen immediately on the calling thread. View creation moves to the
     * main thread because it builds SurfaceViews. Single.just emits at once, and observeOn
     * delivers the value there.
     */
    @Override
    public void onUserJoined(String uid, int elapsed) {
        L.i(TAG, "onUserJoined uid=" + uid + " ,elapsed=" + elapsed);

        if (callback != null) {
            callback.onUserJoined(uid);
        }

        ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_JOIN, uid, elapsed);
        trackRemoteUserJoin(uid);

        addDisposable(Single.just(Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            // With uid rewriting on, the whole user list is rebuilt so derived
                            // uids and the teacher's uid-1 stream can be matched. Otherwise the
                            // engine uid itself is bound.
                            if (channelInfo.isChangeUid()) {
                                userListUpdate(uid);
                            } else {
                                userJoin(uid);
                            }
                        } catch (Exception e) {
                            L.printStackTrace(TAG, new Throwable("eventHandler userListUpdate error", e));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        L.printStackTrace(TAG, new Throwable("eventHandler onUserJoined error", throwable));
                    }
                }));
    }

    /**
     * Watchers re-mute both local streams on every first remote frame. The matching view, if one
     * exists, is announced to listeners, and the remote video state is updated before timing is
     * reported.
     */
    @Override
    public void onFirstRemoteVideoFrame(String uid, int elapsed) {
        L.i(TAG, "onFirstRemoteVideoFrame uid=" + uid + " ,elapsed=" + elapsed);

        if (callback != null) {
            callback.onFirstRemoteVideoFrame(uid, elapsed);
        }

        if (roleOfWatcher()) {
            //观察者不发送本地音视频流
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.muteLocalVideoStream(true);
        }

        if (StringUtils.isNull(uid)) {
            return;
        }

        ZMSurfaceView views = getViews(uid);
        if (views != null) {
            notifyViewAdd(new ViewAddEvent(uid, views));
        }

        //需要更新状态
        updateAVStateOfRemoteVideo(uid);

        final long elapsedFromRemoteUserJoined = getRemoteUserTimeDiff(uid);

        // The two timing events go out at most once per uid. The flag is set only when
        // FIRST_VIDEO_OPEN_TIME is sent, so if that value is rejected, a later first frame for the
        // same uid reports REMOTE_VIDEO again.
        if (hasUploadVideoDuration(uid)) {
            return;
        }

        //远端视屏帧到达时间
        if (canUploadEventValue(elapsedFromRemoteUserJoined)) {
            ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.REMOTE_VIDEO
                    , uid
                    , new Pair<String, String>("m_time", String.valueOf(elapsedFromRemoteUserJoined))
                    , new Pair<String, String>("elapsed", String.valueOf(elapsed)));
        }

        //首次进屏成员“操作-出画面”耗时
        long timeWithJoinRoomDuration = getTimeWithJoinRoomDuration(elapsedFromRemoteUserJoined);
        if (canUploadEventValue(timeWithJoinRoomDuration)) {
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.FIRST_VIDEO_OPEN_TIME
                    , uid
                    , timeWithJoinRoomDuration);
            setUploadVideoDuration(uid);
        }
    }

    @Override
    public void onLifecycleStart() {
        super.onLifecycleStart();

        L.i(TAG, "onLifecycleStart");
    }

    @Override
    public void onLifecycleStop() {
        super.onLifecycleStop();

        L.i(TAG, "onLifecycleStop");
    }

    /**
     * The second parameter is the muted flag. The base state always records it, but uid "0" is
     * left out of the tracker.
     */
    @Override
    public void onUserMuteVideo(String uid, boolean speaker) {
        L.i(TAG, "onUserMuteVideo uid=" + uid + " ,muted=" + speaker);

        if (callback != null) {
            callback.onUserMuteVideo(uid, speaker);
        }

        setRemoteUserVideoMute(uid, speaker);

        if (!StringUtils.equals("0", uid)) {
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO
                    , uid, speaker);
        }
    }

    @Override
    public void onUserMuteAudio(String uid, boolean mute) {
        L.i(TAG, "onUserMuteAudio uid=" + uid + " ,muted=" + mute);
        if (callback != null) {
            callback.onUserMuteAudio(uid, mute);
        }

        setRemoteUserAudioMute(uid, mute);

        if (!"0".equals(uid)) {
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO
                    , uid, mute);
        }
    }

    /**
     * Runs the base handling, then maps roles to engine roles the same way
     * checkLiveOrCommunication does: watcher or audience becomes engine audience, anything else
     * becomes broadcaster. Both the role and the engine result are tracked.
     */
    @Override
    public void setClientRole(String clientRole) {
        super.setClientRole(clientRole);

        L.i(TAG, "setClientRole role=" + clientRole);
        if (rtcEngine == null) {
            L.e(TAG, "setClientRole rtcEngine is null");
            return;
        }

        int roleResult;
        final boolean isStudent = roleOfWatcher() || roleOfAudience();
        String role;
        if (isStudent) { //学生身份
            roleResult = rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            role = "audience";
        } else { //老师
            roleResult = rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            role = "broadcaster";
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.CLIENT_ROLE
                , new Pair<String, String>("role", role + " ,roleResult=" + roleResult));
    }

    /**
     * Applies the mute to all remote audio streams at once and logs only the engine result. The
     * video variant below does the same for video.
     */
    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        final int result = rtcEngine.muteAllRemoteAudioStreams(mute);
        L.i(TAG, "setDefaultMuteAllRemoteAudioStreams=" + result);
    }

    @Override
    public void setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        final int result = rtcEngine.muteAllRemoteVideoStreams(mute);
        L.i(TAG, "setDefaultMuteAllRemoteVideoStreams=" + result);
    }

    /**
     * Marks local audio as working, which stops checkAudioStateAfterLocalTimeOut from reporting a
     * failure. A time since join under 20000 ms is tracked with its value. Anything longer is
     * tracked as a bare LOCAL_AUDIO event. The AV state then moves to its local-audio step.
     */
    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        L.i(TAG, "onFirstLocalAudioFrame elapsed=" + elapsed);
        if (callback != null) {
            callback.onFirstLocalAudioFrame(elapsed);

            callback.onPushAudioStreamSuccess("");
        }

        setLocalAudioSuccess();
        long diffTime = getJoinRoomTimeDiff();
        if (diffTime < 20000) {
            ZMMediaTracker.trackElapsed(ZMMediaTrackerEvent.LOCAL_AUDIO, diffTime, elapsed);
        } else {
            ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_AUDIO);
        }
        updateAVState(4, 6);
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        if (callback != null) {
            callback.onAudioMixingStateChanged(state, errorCode);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        if (callback != null) {
            callback.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        if (callback != null) {
            callback.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onAudioVolumeIndication(ZMMediaAudioVolumeInfo info) {
        if (callback != null) {
            callback.onAudioVolumeIndication(info);
        }
    }

    /**
     * Marks the remote user's audio as rendering and updates the AV state before any timing is
     * reported. The upload-once rule works like the video path in onFirstRemoteVideoFrame.
     */
    @Override
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {
        L.i(TAG, "onFirstRemoteAudioFrame uid=" + uid + " ,elapsed=" + elapsed);
        if (callback != null) {
            callback.onFirstRemoteAudioFrame(uid, elapsed);
        }

        //音频渲染
        setRemoteUserAudioState(uid, true);

        //需要更新状态
        updateAVStateOfRemoteAudio(uid);

        //远端音频帧到达时间
        final long elapsedFromRemoteUserJoined = getRemoteUserTimeDiff(uid);
        if (hasUploadAudioDuration(uid)) {
            return;
        }

        //远端音频帧到达时间
        if (canUploadEventValue(elapsedFromRemoteUserJoined)) {
            ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.REMOTE_AUDIO
                    , uid
                    , new Pair<String, String>("m_time", String.valueOf(elapsedFromRemoteUserJoined))
                    , new Pair<String, String>("elapsed", String.valueOf(elapsed)));
        }

        //首次音频渲染耗时
        long timeWithJoinRoomDuration = getTimeWithJoinRoomDuration(elapsedFromRemoteUserJoined);
        if (canUploadEventValue(timeWithJoinRoomDuration)) {
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.FIRST_AUDIO_OPEN_TIME
                    , uid
                    , timeWithJoinRoomDuration);
            setUploadAudioDuration(uid);
        }
    }

    /**
     * Listeners hear of the first local frame three ways: onFirstLocalVideoFrame,
     * onPushStreamSuccess and onPushVideoStreamSuccess. Timing follows the same 20000 ms rule as
     * local audio.
     */
    @Override
    public void onFirstLocalVideoFrame(int elapsed) {
        L.i(TAG, "onFirstLocalVideoFrame elapsed=" + elapsed);

        if (callback != null) {
            callback.onFirstLocalVideoFrame(elapsed);

            callback.onPushStreamSuccess(0L);

            callback.onPushVideoStreamSuccess("");
        }

        setLocalVideoSuccess();
        long diffTime = getJoinRoomTimeDiff();
        if (diffTime < 20000) {
            ZMMediaTracker.trackElapsed(ZMMediaTrackerEvent.LOCAL_VIDEO, diffTime, elapsed);
        } else {
            ZMMediaTracker.track(ZMMediaTrackerEvent.LOCAL_VIDEO);
        }

        updateAVState(5, 6);

        // The local view is looked up by getRoomUserId. For broadcasters this matches the key
        // initLocalVideo used.
        String ui = getRoomUserId();
        if (StringUtils.isNull(ui)) {
            return;
        }

        ZMSurfaceView views = getViews(ui);
        if (views != null) {
            notifyViewAdd(new ViewAddEvent(ui, views));
        }
    }

    @Override
    public void onRtcStats(ZMMediaRtcStats rtcStats) {
        L.i(TAG, "onRtcStats stats=" + rtcStats.toString());

        if (callback != null) {
            callback.onRtcStats(rtcStats);
        }
    }

    /**
     * Stores only the agora part of the status config. Every threshold, count and timer value in
     * this class is read from it afterwards.
     */
    @Override
    public void initZMConfig(ZMMediaStatusConfig config) {
        mZMConfig = config.agora;
        L.i(TAG, "initZMConfig config=" + mZMConfig.toString());
    }

    /**
     * The effect methods return -1 when the engine is null or the call throws. Otherwise they
     * return the audio effect manager's result. Each result is logged.
     */
    @Override
    public int getEffectDuration(String filePath) {
        int ret = -1;
        if (rtcEngine == null) {
            L.e(TAG, "getEffectDuration but engine = null" + ret);
            return ret;
        }
        try {
            ret = rtcEngine.getAudioEffectManager().getEffectDuration(filePath);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("getEffectDuration error", e));
        }

        L.i(TAG, "getEffectDuration=" + ret);
        return ret;
    }

    @Override
    public int setEffectPosition(int soundId, int pos) {
        int ret = -1;
        if (rtcEngine == null) {
            L.e(TAG, "setEffectPosition but engine = null" + ret);
            return ret;
        }
        try {
            ret = rtcEngine.getAudioEffectManager().setEffectPosition(soundId, pos);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("setEffectPosition error", e));
        }

        L.i(TAG, "setEffectPosition=" + ret);
        return ret;
    }

    @Override
    public int getEffectCurrentPosition(int soundId) {
        int ret = -1;
        if (rtcEngine == null) {
            L.e(TAG, "getEffectCurrentPosition but engine = null" + ret);
            return ret;
        }
        try {
            ret = rtcEngine.getAudioEffectManager().getEffectCurrentPosition(soundId);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("getEffectCurrentPosition", e));
        }

        L.i(TAG, "getEffectCurrentPosition=" + ret);
        return ret;
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
        int ret = -1;
        if (rtcEngine == null) {
            L.e(TAG, "playEffect but engine = null" + ret);
            return ret;
        }
        try {
            ret = rtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("playEffect error", e));
        }

        L.i(TAG, "playEffect=" + ret);
        return ret;
    }

    /**
     * Builds a tracker value from whatever happened, joined by "_": an optional "engineNull" or
     * exception message, then the sound id, then the result. Sound 3 stopping normally gives
     * "3_0", and with no engine it gives "engineNull_3_-1". pauseEffect and resumeEffect use the
     * same format.
     */
    @Override
    public int stopEffect(int soundId) {
        StringBuilder extras = new StringBuilder();
        int ret = -1;

        if (rtcEngine == null) {
            extras.append("engineNull");
            extras.append(separateChar);
        } else {
            try {
                ret = rtcEngine.getAudioEffectManager().stopEffect(soundId);
            } catch (Exception e) {
                e.printStackTrace();
                extras.append(e.getMessage());
                extras.append(separateChar);
            }
        }

        extras.append(soundId)
                .append(separateChar);

        extras.append(ret);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.STOP_EFFECT, "value", extras.toString());
        return ret;
    }

    @Override
    public int pauseEffect(int soundId) {
        StringBuilder extras = new StringBuilder();
        int ret = -1;

        if (rtcEngine == null) {
            extras.append("engineNull");
            extras.append(separateChar);
        } else {
            try {
                ret = rtcEngine.getAudioEffectManager().pauseEffect(soundId);
            } catch (Exception e) {
                e.printStackTrace();
                extras.append(e.getMessage());
                extras.append(separateChar);
            }
        }
        extras.append(soundId)
                .append(separateChar);

        extras.append(ret);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.PAUSE_EFFECT, "value", extras.toString());
        return ret;
    }

    /**
     * Unlike stopEffect, a null engine returns -1 at once, before STOP_ALL_EFFECT is tracked.
     */
    @Override
    public int stopAllEffects() {
        StringBuilder extras = new StringBuilder();
        int ret = -1;

        if (rtcEngine == null) {
            extras.append("engineNull")
                    .append(separateChar);
            return ret;
        }

        try {
            ret = rtcEngine.getAudioEffectManager().stopAllEffects();
        } catch (Exception e) {
            e.printStackTrace();
            extras.append(e.getMessage())
                    .append(separateChar);
        }

        extras.append(ret);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.STOP_ALL_EFFECT, "value", extras.toString());
        return ret;
    }

    /**
     * Passes every argument, including publish and startPos, straight to the audio effect manager.
     * Only logging is done, no tracking.
     */
    @Override
    public int playEffect(final int soundId, final String filePath, final int loopCount, final double pitch, final double pan, final double gain, final boolean publish, final int startPos) {
        int ret = -1;
        if (rtcEngine == null) {
            L.e(TAG, "playEffect but engine = null" + ret);
            return ret;
        }
        try {
            ret = rtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, startPos);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("playEffect error", e));
        }

        L.i(TAG, "playEffect=" + ret);
        return ret;
    }

    /**
     * Delegates with startPos 0 and records the full argument list followed by the result, for
     * example "1_/a.mp3_0_1.0_0.0_100.0_true_0". When the engine is null or throws, the text
     * starts with "engineNull" or the exception message.
     */
    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        StringBuilder extras = new StringBuilder();
        int ret = -1;

        if (rtcEngine == null) {
            extras.append("engineNull");
            extras.append(separateChar);
        } else {
            try {
                ret = rtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, 0);
            } catch (Exception e) {
                e.printStackTrace();
                extras.append(e.getMessage());
                extras.append(separateChar);
            }
        }
        extras.append(soundId)
                .append(separateChar)
                .append(filePath)
                .append(separateChar)
                .append(loopCount)
                .append(separateChar)
                .append(pitch)
                .append(separateChar)
                .append(pan)
                .append(separateChar)
                .append(gain)
                .append(separateChar)
                .append(publish)
                .append(separateChar);
        extras.append(ret);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.PLAY_EFFECT, "value", extras.toString());
        return ret;
    }

    /**
     * The camera methods from here call the engine directly with no null check. They need an
     * engine created by setUp and not yet released by clearAgora.
     */
    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        boolean isSupported = rtcEngine.isCameraAutoFocusFaceModeSupported();
        L.i(TAG, "isCameraAutoFocusFaceModeSupported=" + isSupported);
        return isSupported;
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        int ret = rtcEngine.setCameraAutoFocusFaceModeEnabled(enabled);
        L.i(TAG, "setCameraAutoFocusFaceModeEnabled(enabled=" + enabled + ")=" + ret);
        return ret;
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        boolean isSupported = rtcEngine.isCameraExposurePositionSupported();
        L.i(TAG, "isCameraExposurePositionSupported=" + isSupported);
        return isSupported;
    }

    @Override
    public int setCameraExposurePosition(float positionXinView, float positionYinView) {
        int ret = rtcEngine.setCameraExposurePosition(positionXinView, positionYinView);
        L.i(TAG, "setCameraExposurePosition(positionXinView=" + positionXinView + ",positionYinView=" + positionYinView + ")=" + ret);
        return ret;
    }

    @Override
    public boolean isCameraFocusSupported() {
        boolean isSupported = rtcEngine.isCameraFocusSupported();
        L.i(TAG, "isCameraFocusSupported=" + isSupported);
        return isSupported;
    }

    @Override
    public int setCameraFocusPositionInPreview(final float positionX, final float positionY) {
        int ret = rtcEngine.setCameraFocusPositionInPreview(positionX, positionY);
        L.i(TAG, "setCameraFocusPositionInPreview(positionX=" + positionX + ",positionY=" + positionY + ")=" + ret);
        return ret;
    }

    @Override
    public boolean isCameraTorchSupported() {
        boolean isSupported = rtcEngine.isCameraTorchSupported();
        L.i(TAG, "isCameraTorchSupported=" + isSupported);
        return isSupported;
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        int ret = rtcEngine.setCameraTorchOn(isOn);
        L.i(TAG, "setCameraTorchOn(isOn=" + isOn + ")=" + ret);
        return ret;
    }

    @Override
    public boolean isCameraZoomSupported() {
        boolean isSupported = rtcEngine.isCameraZoomSupported();
        L.i(TAG, "isCameraZoomSupported=" + isSupported);
        return isSupported;
    }

    @Override
    public int setCameraZoomFactor(float factor) {
        int ret = rtcEngine.setCameraZoomFactor(factor);
        L.i(TAG, "setCameraZoomFactor(factor=" + factor + ")=" + ret);
        return ret;
    }

    @Override
    public float getCameraMaxZoomFactor() {
        float maxZoomFactor = rtcEngine.getCameraMaxZoomFactor();
        L.i(TAG, "getCameraMaxZoomFactor=" + maxZoomFactor);
        return maxZoomFactor;
    }

    //接流
    @Override
    public void onFirstRemoteVideoDecoded(String uid) {
        // A decoded frame marks the remote user's video as received in the base state. Rendering
        // is handled separately in onFirstRemoteVideoFrame.
        L.i(TAG, "onFirstRemoteVideoDecoded uid=" + uid);

        setRemoteUserVideoState(uid, true);
    }

    @Override
    public void onUserEnableLocalVideo(String uid, boolean enabled) {
        L.i(TAG, "onUserEnableLocalVideo uid=" + uid + " ,enable=" + enabled);
    }

    /**
     * All three parameter getters return null, so this observer adds no format overrides. The
     * recorded-frame format comes only from initSampleRate.
     */
    @Override
    public AudioParams getPlaybackAudioParams() {
        return null;
    }

    @Override
    public AudioParams getRecordAudioParams() {
        return null;
    }

    @Override
    public AudioParams getMixedAudioParams() {
        return null;
    }

    /**
     * Each recorded frame is passed to the callback as its backing sample array plus the frame's
     * own count, sample size, channel and rate fields. The last two arguments are fixed literals.
     */
    @Override
    public boolean onRecordFrame(final AudioFrame audioFrame) {
        L.d(TAG, "onRecordFrame  dadta : " + audioFrame.toString());

        if (callback != null) {
            callback.onRecordAudioFrame(audioFrame.samples.array(), audioFrame.numOfSamples
                    , audioFrame.bytesPerSample, audioFrame.channels, audioFrame.samplesPerSec, 16, 0);
        }

        // Returns true for every recorded frame.
        return true;
    }

    /**
     * Playback frames are accepted unchanged. The mixed, before-mixing and multi-channel hooks
     * below all return false.
     */
    @Override
    public boolean onPlaybackFrame(AudioFrame audioFrame) {
        return true;
    }

    @Override
    public boolean onMixedFrame(AudioFrame audioFrame) {
        return false;
    }

    @Override
    public boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid) {
        return false;
    }

    @Override
    public boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int uid, String channelId) {
        return false;
    }

    @Override
    public boolean isMultipleChannelFrameWanted() {
        return false;
    }

    @Override
    public int getObservedAudioFramePosition() {
        return 0;
    }

    /**
     * Unlike playEffect and stopEffect, these effect calls have no null check or catch, so a
     * released engine throws to the caller.
     */
    @Override
    public int preloadEffect(int soundId, String filePath) {
        int ret = rtcEngine.getAudioEffectManager().preloadEffect(soundId, filePath);
        L.i(TAG, "preloadEffect=" + ret);
        return ret;
    }

    @Override
    public int unloadEffect(int soundId) {
        int ret = rtcEngine.getAudioEffectManager().unloadEffect(soundId);
        L.i(TAG, "unloadEffect=" + ret);
        return ret;
    }

    @Override
    public int pauseAllEffects() {
        int ret = rtcEngine.getAudioEffectManager().pauseAllEffects();
        L.i(TAG, "pauseAllEffects=" + ret);
        return ret;
    }

    @Override
    public int resumeAllEffects() {
        int ret = rtcEngine.getAudioEffectManager().resumeAllEffects();
        L.i(TAG, "resumeAllEffects=" + ret);
        return ret;
    }

    @Override
    public int resumeEffect(int soundId) {
        StringBuilder extras = new StringBuilder();
        int ret = -1;

        if (rtcEngine == null) {
            extras.append("engineNull");
            extras.append(separateChar);
        } else {
            try {
                ret = rtcEngine.getAudioEffectManager().resumeEffect(soundId);
            } catch (Exception e) {
                e.printStackTrace();
                extras.append(e.getMessage());
                extras.append(separateChar);
            }
        }
        extras.append(soundId)
                .append(separateChar);

        extras.append(ret);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.RESUME_EFFECT, "value", extras.toString());
        return ret;
    }

    /**
     * With no callback registered, nothing is computed, including the frame-rate checks. The
     * renderer output frame rate serves as the received frame rate both for listeners and for the
     * bad/normal check.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        if (callback == null) {
            return;
        }

        try {
            ZMMediaRemoteVideoStats stats = new ZMMediaRemoteVideoStats();
            stats.uid = String.valueOf(remoteVideoStats.uid);
            stats.receivedBitrate = remoteVideoStats.receivedBitrate;
            stats.receivedFrameRate = remoteVideoStats.rendererOutputFrameRate;

            // Checked before the callback is notified. An exception here or in logging skips the
            // callback for this sample.
            checkRemoteVideo(remoteVideoStats.uid, remoteVideoStats.rendererOutputFrameRate);
            logRemoteVideoStats(remoteVideoStats.uid, remoteVideoStats.delay, remoteVideoStats.width, remoteVideoStats.height
                    , remoteVideoStats.frozenRate, remoteVideoStats.totalFrozenTime, remoteVideoStats.rxStreamType
                    , remoteVideoStats.receivedBitrate, 0);

            callback.onRemoteVideoStats(stats);
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("RemoteVideoStats error ", e));
        }
    }

    /**
     * A muted remote video would always look like a zero frame rate, so both checks are skipped
     * while the user's video is muted. The bad check runs first because it creates the per-user
     * state entry the normal check expects.
     */
    private void checkRemoteVideo(int uid, int receivedFrameRate) {
        L.i(TAG, "checkRemoteVideo uid=" + uid + " ,receivedFrameRate=" + receivedFrameRate);
        //远端视频静音时不检测帧率
        if (!checkRemoteVideoMute(String.valueOf(uid))) {
            checkRemoteVideoFrameRateBad(String.valueOf(uid), receivedFrameRate);
            checkRemoteVideoFrameRateNormal(String.valueOf(uid), receivedFrameRate);
        }
    }

    private void logRemoteVideoStats(int uid, int delay, int width, int height, int frozenRate
            , int totalFrozenTime, int rxStreamType, int receivedBitrate, int i) {
        L.i(TAG, "logRemoteVideoStats"
                + " uid=" + uid
                + " ,width=" + width
                + " ,height=" + height
                + " ,frozenRate=" + frozenRate
                + " ,totalFrozenTime=" + totalFrozenTime
                + " ,rxStreamType=" + rxStreamType
                + " ,receivedBitrate=" + receivedBitrate
                + " ,i=" + i);
    }

    /**
     * Counts consecutive low samples per uid. When the count reaches badRemoteVideoCount,
     * BAD_REMOTE_VIDEO is reported and the count restarts. With a value of 5 and a count of 3, the
     * rates 2, 3, 1 report on the third sample. A long bad run reports again every three samples.
     */
    private void checkRemoteVideoFrameRateBad(String uid, int receivedFrameRate) {
        ZMMediaRemoteUserAVState userAVState = getRemoteUserAVState().get(uid);
        if (userAVState == null) {
            userAVState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, userAVState);
        }

        if (receivedFrameRate < mZMConfig.badRemoteVideoValue) {
            userAVState.badCount++;
            if (userAVState.badCount == mZMConfig.badRemoteVideoCount) {
                ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.BAD_REMOTE_VIDEO, uid);
                userAVState.hasBadRemoteVideo = true;

                userAVState.badCount = 0;
            }
        } else {
            userAVState.badCount = 0;
        }
    }

    /**
     * Counts consecutive recovered samples, but only after a bad report. Reaching
     * normalRemoteVideoCount reports NORMAL_REMOTE_VIDEO and clears the bad flag. A low sample or
     * a clear flag resets the count.
     */
    private void checkRemoteVideoFrameRateNormal(String uid, int receivedFrameRate) {
        ZMMediaRemoteUserAVState userAVState = getRemoteUserAVState().get(uid);

        if (userAVState == null) {
            L.e(TAG, "checkRemoteVideoFrameRateNormal sth wrong...");
            return;
        }

        if (receivedFrameRate >= mZMConfig.badRemoteVideoValue && userAVState.hasBadRemoteVideo) {
            userAVState.normalCount++;
            if (userAVState.normalCount == mZMConfig.normalRemoteVideoCount) {
                ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.NORMAL_REMOTE_VIDEO, uid);
                userAVState.hasBadRemoteVideo = false;

                userAVState.normalCount = 0;
            }
        } else {
            userAVState.normalCount = 0;
        }
    }

    /**
     * Logs the full remote audio stats. Only uid, quality, both delays and loss rate are copied to
     * the callback, and there is no bad/normal check for audio here.
     */
    @Override
    public void checkRemoteAudio(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        L.i(TAG, "checkRemoteAudio"
                + " uid=" + remoteAudioStats.uid
                + " ,audioLossRate=" + remoteAudioStats.audioLossRate
                + " ,jitterBufferDelay=" + remoteAudioStats.jitterBufferDelay
                + " ,networkTransportDelay=" + remoteAudioStats.networkTransportDelay
                + " ,quality=" + remoteAudioStats.quality
                + " ,frozenRate=" + remoteAudioStats.frozenRate
                + " ,totalFrozenTime=" + remoteAudioStats.totalFrozenTime);

        if (callback != null) {
            ZMMediaAudioQuality audioQuality = new ZMMediaAudioQuality();
            audioQuality.uid = "" + remoteAudioStats.uid;
            audioQuality.quality = remoteAudioStats.quality;
            audioQuality.networkTransportDelay = remoteAudioStats.networkTransportDelay;
            audioQuality.jitterBufferDelay = remoteAudioStats.jitterBufferDelay;
            audioQuality.audioLossRate = remoteAudioStats.audioLossRate;

            callback.onAudioQuality(audioQuality);
        }
    }

    /**
     * The mixing methods from here pass straight to the engine, log the result and return it, with
     * no null check.
     */
    @Override
    public int getAudioMixingDuration() {
        final int ret = rtcEngine.getAudioMixingDuration();
        L.i(TAG, "getAudioMixingDuration=" + ret);
        return ret;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        final int ret = rtcEngine.getAudioMixingCurrentPosition();
        L.i(TAG, "getAudioMixingCurrentPosition=" + ret);
        return ret;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        final int ret = rtcEngine.setAudioMixingPosition(pos);
        L.i(TAG, "setAudioMixingPosition(" + pos + "),result=" + ret);
        return ret;
    }

    @Override
    public int setEffectsVolume(double volume) {
        int ret = rtcEngine.getAudioEffectManager().setEffectsVolume(volume);
        L.i(TAG, "setEffectsVolume=" + ret);
        return ret;
    }

    @Override
    public double getEffectsVolume() {
        double ret = rtcEngine.getAudioEffectManager().getEffectsVolume();
        L.i(TAG, "getEffectsVolume=" + ret);
        return ret;
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        int ret = rtcEngine.getAudioEffectManager().setVolumeOfEffect(soundId, volume);
        L.i(TAG, "setVolumeOfEffect=" + ret);
        return ret;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        final int ret = rtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
        L.i(TAG, "startAudioMixing(" + filePath + "," + loopback + "," + replace + "," + cycle + "),result=" + ret);
        return ret;
    }

    @Override
    public int setMixedAudioFrameParameters(int bytesPerSample, int samplesPerCall) {
        final int ret = rtcEngine.setMixedAudioFrameParameters(bytesPerSample, samplesPerCall);
        L.i(TAG, "setMixedAudioFrameParameters(" + bytesPerSample + "," + samplesPerCall + "),result=" + ret);
        return ret;
    }

    @Override
    public int resumeAudioMixing() {
        final int ret = rtcEngine.resumeAudioMixing();
        L.i(TAG, "resumeAudioMixing=" + ret);
        return ret;
    }

    @Override
    public int pauseAudioMixing() {
        final int ret = rtcEngine.pauseAudioMixing();
        L.i(TAG, "pauseAudioMixing=" + ret);
        return ret;
    }

    @Override
    public int stopAudioMixing() {
        final int ret = rtcEngine.stopAudioMixing();
        L.i(TAG, "stopAudioMixing=" + ret);
        return ret;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        final int ret = rtcEngine.adjustAudioMixingVolume(volume);
        L.i(TAG, "adjustAudioMixingVolume=" + ret);
        return ret;
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        final int ret = rtcEngine.adjustAudioMixingPlayoutVolume(volume);
        L.i(TAG, "adjustAudioMixingPlayoutVolume=" + ret);
        return ret;
    }

    @Override
    public int getAudioMixingPlayoutVolume() {
        final int ret = rtcEngine.getAudioMixingPlayoutVolume();
        L.i(TAG, "getAudioMixingPlayoutVolume=" + ret);
        return ret;
    }

    @Override
    public int getAudioMixingPublishVolume() {
        final int ret = rtcEngine.getAudioMixingPublishVolume();
        L.i(TAG, "getAudioMixingPublishVolume=" + ret);
        return ret;
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        final int ret = rtcEngine.adjustAudioMixingPublishVolume(volume);
        L.i(TAG, "adjustAudioMixingPublishVolume=" + ret);
        return ret;
    }

    @Override
    public int switchCamera() {
        final int ret = rtcEngine.switchCamera();
        L.i(TAG, "switchCamera=" + ret);
        return ret;
    }

    /**
     * Uses enableLocalAudio, not muteLocalAudioStream as closeLocalAudio does, and nothing is
     * tracked.
     */
    @Override
    public int pauseLocalAudio() {
        final int ret = rtcEngine.enableLocalAudio(false);
        L.i(TAG, "pauseLocalAudio=" + ret);
        return ret;
    }

    @Override
    public int resumeLocalAudio() {
        final int ret = rtcEngine.enableLocalAudio(true);
        L.i(TAG, "resumeLocalAudio=" + ret);
        return ret;
    }

    /**
     * Non-watchers have local video disabled. The preview is stopped for every role. A failure is
     * logged and does not reach the caller.
     */
    @Override
    public void pauseLocalCamera() {
        L.i(TAG, "pauseLocalCamera");
        try {
            final boolean watcher = roleOfWatcher();
            if (!watcher) {
                L.i(TAG, "enableLocalVideo false");
                rtcEngine.enableLocalVideo(false);
            }

            L.i(TAG, "stopPreview");
            rtcEngine.stopPreview();
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("pauseLocalCamera error ", e));
        }
    }

    /**
     * Only non-watchers are affected. The preview is not restarted here.
     */
    @Override
    public void resumeLocalCamera() {
        L.i(TAG, "resumeLocalCamera");
        try {
            final boolean watcher = roleOfWatcher();
            if (!watcher) {
                //先关闭再开启本地视频
                rtcEngine.enableLocalVideo(false);

                L.i(TAG, "enableLocalVideo true");
                rtcEngine.enableLocalVideo(true);
            }
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("resumeLocalCamera error ", e));
        }
    }

    /**
     * Passes the path and quality straight to the engine and returns its result.
     */
    @Override
    public int startAudioRecording(String filePath, int quality) {
        final int ret = rtcEngine.startAudioRecording(filePath, quality);
        L.i(TAG, "startAudioRecording=" + ret);
        return ret;
    }

    @Override
    public int stopAudioRecording() {
        final int ret = rtcEngine.stopAudioRecording();
        L.i(TAG, "stopAudioRecording=" + ret);
        return ret;
    }

    @Override
    public void onAudioMixingStateChanged(Rect rect) {
        if (callback != null) {
            callback.onCameraFocusAreaChanged(rect);
        }
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
        if (callback != null) {
            callback.onCameraExposureAreaChanged(rect);
        }
    }

    /**
     * The version comes from the SDK. The name is a fixed label identifying this processor's
     * backend.
     */
    @Override
    public String getChannelVersion() {
        return RtcEngine.getSdkVersion();
    }

    @Override
    public String getChannelName() {
        return "agora";
    }

    /**
     * In live mode a watcher is removed from the count, so the value reflects people other than
     * the observer. The result feeds the two-person rule in checkLocalVideo. The CPU bad check
     * runs before the normal check, as with remote video.
     */
    @Override
    public void checkCPUAndUsers(int users, double cpuRatio) {
        L.i(TAG, "checkCPUAndUsers users=" + users + " ,cpu=" + cpuRatio);

        if (channelInfo.isLiveBroadcaster()) { //直播模式
            if (roleOfWatcher()) { //观察者 -1
                currentUsersInRoom = users - 1;
            } else { //主播
                currentUsersInRoom = users;
            }
        } else {
            currentUsersInRoom = users;
        }

        checkCPUBad(cpuRatio);
        checkCPUNormal(cpuRatio);
    }

    /**
     * Stats always reach the callback when one is set. Frame-rate checks need all four conditions:
     * local video open, a first local frame received, at least two people in the room, and a
     * non-watcher role.
     */
    @Override
    public void checkLocalVideo(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
        L.i(TAG, "checkLocalVideo sentFrameRate=" + localVideoStats.sentFrameRate);

        if (callback != null) {
            ZMMediaLocalVideoStats stats = new ZMMediaLocalVideoStats();
            stats.sentBitrate = localVideoStats.sentBitrate;
            stats.sentFrameRate = localVideoStats.sentFrameRate;

            callback.onLocalVideoStats(stats);
        }

        //本人不是观察者 并且 房间人数 >=2 时检测本地帧率
        if (!localVideoClose && isLocalVideoSuccess() && currentUsersInRoom >= 2 && !roleOfWatcher()) {
            checkLocalVideoFrameRateBad(localVideoStats.sentFrameRate);
            checkLocalVideoFrameRateNormal(localVideoStats.sentFrameRate);
        }
    }

    /**
     * Reaching badCpuCount consecutive high samples sets hasBadCPU, reports BAD_CPU with the
     * current ratio and restarts the count. Continued high load reports again every badCpuCount
     * samples.
     */
    private void checkCPUBad(double cpuRatio) {
        if (cpuRatio >= mZMConfig.badCpuValue) {
            cupTotalBadCount++;

            if (cupTotalBadCount == mZMConfig.badCpuCount) {
                hasBadCPU = true;
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.BAD_CPU, "cpu", "" + cpuRatio);

                cupTotalBadCount = 0;
            }
        } else {
            cupTotalBadCount = 0;
        }
    }

    /**
     * Counts recovery only while hasBadCPU is set. Reaching normalCpuCount low samples clears the
     * flag and reports NORMAL_CPU.
     */
    private void checkCPUNormal(double cpuRatio) {
        if (cpuRatio < mZMConfig.badCpuValue && hasBadCPU) {
            cupTotalNormalCount++;

            if (cupTotalNormalCount == mZMConfig.normalCpuCount) {
                hasBadCPU = false;
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.NORMAL_CPU, "cpu", "" + cpuRatio);

                cupTotalNormalCount = 0;
            }
        } else {
            cupTotalNormalCount = 0;
        }
    }

    /**
     * The inherited bad counter counts consecutive samples below badLocalVideoValue. Reaching
     * badLocalVideoCount reports BAD_LOCAL_VIDEO, sets hasBadLocalVideo and restarts the count.
     */
    private void checkLocalVideoFrameRateBad(int sentFrameRate) {
        if (sentFrameRate < mZMConfig.badLocalVideoValue) {
            //坏状态
            localVideoFrameRateBadCount++;

            if (!localVideoClose
                    && isLocalVideoSuccess()
                    && localVideoFrameRateBadCount == mZMConfig.badLocalVideoCount) {
                ZMMediaTracker.track(ZMMediaTrackerEvent.BAD_LOCAL_VIDEO);
                hasBadLocalVideo = true;

                localVideoFrameRateBadCount = 0;
            }
        } else {
            // 不进行累加
            localVideoFrameRateBadCount = 0;
        }
    }

    /**
     * Counts recovered samples only after a bad report. Reaching normalLocalVideoCount reports
     * NORMAL_LOCAL_VIDEO and clears the flag.
     */
    private void checkLocalVideoFrameRateNormal(int sentFrameRate) {
        if (sentFrameRate >= mZMConfig.badLocalVideoValue && hasBadLocalVideo) {
            localVideoFrameRateNormalCount++;
            if (!localVideoClose
                    && isLocalVideoSuccess()
                    && localVideoFrameRateNormalCount == mZMConfig.normalLocalVideoCount) {
                ZMMediaTracker.track(ZMMediaTrackerEvent.NORMAL_LOCAL_VIDEO);
                hasBadLocalVideo = false;

                localVideoFrameRateNormalCount = 0;
            }
        } else {
            // 不进行累加
            localVideoFrameRateNormalCount = 0;
        }
    }

    /**
     * Only rxQuality drives the checks. Here the normal check runs before the bad one, so a sample
     * that reaches the bad count sets hasBadNetwork only after that sample's recovery test has
     * already run.
     */
    @Override
    public void checkNetworkQuality(ZMMediaNetworkQuality rtcStats) {
        L.i(TAG, "onNetworkQuality uid=" + rtcStats.uid + " ,txQuality=" + rtcStats.txQuality + " ,rxQuality=" + rtcStats.rxQuality);
        if (callback != null) {
            callback.onNetworkQuality(rtcStats);
        }

        checkNetworkNormal(rtcStats.rxQuality);
        checkNetworkBad(rtcStats.rxQuality);
    }

    /**
     * Counts consecutive samples below badNetworkValue while hasBadNetwork is set. Reaching
     * normalNetworkCount reports NORMAL_NETWORK and clears the flag.
     */
    private void checkNetworkNormal(int rxQuality) {
        if (rxQuality < mZMConfig.badNetworkValue && hasBadNetwork) {
            netWorkNormalCount++;
            if (netWorkNormalCount == mZMConfig.normalNetworkCount) {
                ZMMediaTracker.track(ZMMediaTrackerEvent.NORMAL_NETWORK);
                hasBadNetwork = false;

                netWorkNormalCount = 0;
            }
        } else {
            // 不进行累加
            netWorkNormalCount = 0;
        }
    }

    /**
     * Reaching badNetworkCount consecutive samples at or above badNetworkValue reports
     * BAD_NETWORK, sets the flag and restarts the count. A long outage reports repeatedly.
     */
    private void checkNetworkBad(int rxQuality) {
        if (rxQuality >= mZMConfig.badNetworkValue) {
            netWorkBadCount++;

            if (netWorkBadCount == mZMConfig.badNetworkCount) {
                ZMMediaTracker.track(ZMMediaTrackerEvent.BAD_NETWORK);
                hasBadNetwork = true;

                netWorkBadCount = 0;
            }
        } else {
            //不进行累加
            netWorkBadCount = 0;
        }
    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {
        L.i(TAG, "onUserEnableVideo uid=" + uid + " ,enable=" + enabled);
    }

    /**
     * Forwards the remote video state change to the callback and records all four values in the
     * tracker. The audio variant below does the same for audio.
     */
    @Override
    public void onRemoteVideoStateChanged(final String uid, final int state, int reason, int elapsed) {
        L.i(TAG, "onRemoteVideoStateChanged uid=" + uid + " ,state=" + state + " ,reason=" + reason + " ,elapsed=" + elapsed);
        if (callback != null) {
            callback.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_VIDEO_STATS_CHANGE
                , new Pair<String, String>("uid", uid)
                , new Pair<String, String>("state", String.valueOf(state))
                , new Pair<String, String>("reason", String.valueOf(reason))
                , new Pair<String, String>("elapsed", String.valueOf(elapsed)));
    }

    @Override
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
        L.i(TAG, "onRemoteAudioStateChanged uid=" + uid + " ,state=" + state + " ,reason=" + reason + " ,elapsed=" + elapsed);

        if (callback != null) {
            callback.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_AUDIO_STATS_CHANGE
                , new Pair<String, String>("uid", uid)
                , new Pair<String, String>("state", String.valueOf(state))
                , new Pair<String, String>("reason", String.valueOf(reason))
                , new Pair<String, String>("elapsed", String.valueOf(elapsed)));
    }
}
