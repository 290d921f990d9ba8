/*
 * Adapts a live audio/video room SDK to the DefaultZMMediaProcessor contract. setUp creates the
 * SDK object and looks for app credentials, first in a local cache and then over HTTP, falling
 * back to a built-in default. It then initialises the SDK and registers its callbacks and four
 * media players. joinRoom logs in, and the login callback publishes the local stream (except for
 * watchers) and plays every stream in the room. A shared Vector of ZmStreamInfo records, one per
 * remote user, holds stream handles, mute requests that arrive before a stream exists, freeze and
 * quality counters and a per-stream check timer. The SDK callbacks look these records up by uid or
 * stream id and turn what they find into tracker events and channel callbacks.
 */
package com.cyvozo.media.zego;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.SurfaceView;

import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.cyvozo.media.base.DefaultZMMediaProcessor;
import com.cyvozo.media.base.ViewAddEvent;
import com.cyvozo.media.base.ZMMediaAudioStateStore;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.ZMSurfaceViewImpl;
import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.net.OkHttp3Helper;
import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;
import com.cyvozo.media.base.utils.JsonHelper;
import com.cyvozo.media.base.utils.StringUtils;
import com.cyvozo.media.base.utils.ZMMd5Util;
import com.cyvozo.media.base.utils.ZMSdkError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the recording callback so that the SDK can hand captured PCM frames to
 * onAudioRecordCallback. The SDK is only given this object as that callback in
 * initSampleRateAfter, which runs only when the channel supplies a sample rate.
 */
public class ZMMediaProcessByZego extends DefaultZMMediaProcessor implements IZegoAudioRecordCallback2 {

    private static final L.Tag TAG = new L.Tag(ZMMediaProcessByZego.class.getSimpleName());
    private ZegoLiveRoom zegoLiveRoom;


    /**
     * Timing and threshold settings stored by initZMConfig. The timers,
     * getRemoteAudioTime/getRemoteVideoTime and the quality callbacks read it without a null
     * check, so initZMConfig has to run before joinRoom and before any quality report arrives.
     */
    private ZMMediaStatusConfig.ZegoConfig mZMConfig;

    /**
     * This is a tick counter field. The local check timer and every remote check timer keep
     * their own tick count instead, and nothing shown here resets this field.
     */
    private int times = 0;

    /**
     * Width and height used for both the encode and the capture resolution. It defaults to 240x180
     * and is replaced only when changeVideoProfile maps the profile to a size.
     * onCaptureVideoSizeChangedTo reports this pair rather than the size the SDK passes in.
     */
    private Pair<Integer, Integer> mScanSize = new Pair<>(240, 180);


    /**
     * Set once in the constructor. It is the SDK user id and the login id, and it is also passed
     * as the stream id to startPublishing. That is why onStreamUpdated compares it with streamID
     * to skip this client's own stream.
     */
    private String userId = null;
    private String userName = "zm";

    /**
     * Target path of the most recent snapshot request. saveStreamPic rebuilds it in place and the
     * snapshot callback reads it when the bitmap arrives. Because one buffer is shared, each
     * request gets its own path only while at most one snapshot is in flight.
     */
    private StringBuffer picName = new StringBuffer();
    private Object picSync = new Object();


    /**
     * Credential entry picked by findAppIdSig, matching both bu and businessType. If it stays
     * null, initSDK falls back to defaultAppId and defaultSignKey and tracks that through
     * useLocalSign. It is read under the ZMAppIdSig class lock in initSDK.
     */
    private ZMAppIdSig appIdSig = null;
    private final String defaultAppId = "0";

    /**
     * Exactly 32 bytes parsed in the constructor from the built-in comma-separated key string,
     * used only when no credential entry is found.
     */
    private byte[] defaultSignKey = null;

    /**
     * Created by startPublishStream only when null. The task cancels it and nulls the field once
     * both local thresholds have passed, so a later publish can start a fresh check.
     */
    private Timer checkLocalAVTimer = null;

    /**
     * One-shot timeout check for joining the room. The task nulls this field when it fires, so
     * each later joinRoom can schedule its own check.
     */
    private Timer checkJoinRoomTimer = null;

    /**
     * Player 1 serves only the audio-mixing methods, under playerSync. Players 2 to 4 form the
     * sound-effect pool, handed out by getFreeZMZegoPlayer and found again by sound id in
     * getZMZegoPlayer.
     */
    private ZMZegoPlayer zmZegoPlayer1 = null;
    private ZMZegoPlayer zmZegoPlayer2 = null;
    private ZMZegoPlayer zmZegoPlayer3 = null;
    private ZMZegoPlayer zmZegoPlayer4 = null;

    /**
     * Becomes true once badLocalVideoCount consecutive publish reports have a network frame rate
     * below badLocalVideoValue. It is cleared only when the good streak reaches exactly
     * normalLocalVideoCount, which also gates the NORMAL_LOCAL_VIDEO event.
     */
    private boolean isBadPush = false;


    /**
     * Set true only by a successful login completion and set false on login failure. The join
     * timeout task reads it when it fires.
     */
    private boolean isJoinRoomSuc = false;
    private boolean isInitSDKSucc = false;
    /**
     * True between onLifecyclePause and the next onLifecycleStart. While true, onPlayQualityUpdate
     * does not mark streams frozen, does not count bad remote video and does not count bad play
     * network.
     */
    private boolean isLifecyclePause = false;

    /**
     * Last values passed to the mixing and effect volume setters, returned by the matching
     * getters. pushVolume is only stored and returned; it never reaches a player.
     */
    private int playoutVolume = 0;
    private int pushVolume = 0;
    private int mixVolume = 0;
    private int effectVolume = 0;

    /**
     * Consecutive bad and good publish-quality report counts. Each report increments one counter
     * and resets the other to 0.
     */
    private int abPushVideoCount = 0;
    private int norPushVideoCount = 0;

    /**
     * Parsed in initSDK from either the credential entry or defaultAppId, and reported with the
     * JOIN_ROOM tracker event.
     */
    private long appId = 0;

    /**
     * Set at the start of joinRoom and used as the base of getDiffTime, so every tracked time is
     * in milliseconds since the join began.
     */
    private long startJoinRoomTime = 0;
    private long connectingElapse = 0;
    /**
     * Wall-clock times of the latest open and close of local video and audio. The first-capture
     * callbacks subtract the open-minus-close gap from their latency, so a period spent closed is
     * not counted as startup delay.
     */
    private long openLocalVideoTime = 0;
    private long closeLocalVideoTime = 0;
    private long openLocalAudioTime = 0;
    private long closeLocalAudioTime = 0;

    /**
     * One-shot flags, so first-frame tracking and callbacks happen once per processor. They also
     * tell the local check timer whether capture has started.
     */
    private boolean isFirstVideoCaptured = false;
    private boolean isFirstAudioCaptured = false;

    /**
     * playerSync guards player 1 in the mixing methods. playEffectSync guards finding and starting
     * effect players, so two playEffect calls cannot take the same free player.
     */
    private final Object playerSync = new Object();
    private final Object playEffectSync = new Object();
    /**
     * These stats objects are reused: each quality or level callback overwrites their fields and
     * passes the same instance to the channel callback. A receiver that keeps a reference will see
     * later updates.
     */
    private final ZMMediaRtcStats rtcStats = new ZMMediaRtcStats();
    /**
     * One record per remote uid. zegoStreamInfo stays null until a stream is attached and goes
     * back to null in removeStreamInfo, while the record itself is dropped only by removeUser.
     * Only findZMStreamInfoByZegoStreamId holds the Vector's lock for its whole loop.
     */
    private final Vector< ZmStreamInfo> zmStreams = new Vector<>();
    private final ZMMediaAudioQuality pushMediaAudioQuality = new ZMMediaAudioQuality();
    private final ZMMediaAudioQuality localMediaAudioQuality = new ZMMediaAudioQuality();
    private final ZMMediaNetworkQuality networkQuality = new ZMMediaNetworkQuality();
    private final ZMMediaLocalVideoStats zmMediaLocalVideoStats = new ZMMediaLocalVideoStats();
    private final ZMMediaAudioVolumeInfo zmMediaAudioVolumeInfo = new ZMMediaAudioVolumeInfo();
    private final ZMMediaRemoteVideoStats zmMediaRemoteVideoStats = new ZMMediaRemoteVideoStats();

    /**
     * Null until the local cache read or the network response fills it. findAppIdSig polls this
     * field to decide when it can pick a credential entry.
     */
    private Vector<ZMAppIdSig> appIdSigs = null;

    /**
     * Parses the built-in sign key, then fixes userId. A watcher gets the id from
     * ZMMediaHelper.getWatcherUid; every other role gets one derived by ZMMediaHelper from the
     * mobile number, the uid-change flag and the channel uid.
     */
    public ZMMediaProcessByZego(Context context, ZMMediaChannel channel) {
        super(context, channel);

        String signKey = "0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00";
        defaultSignKey = parseSignKeyFromString(signKey);

        String mobile = channelInfo.getMobile();
        String uid = channelInfo.getUid();
        if(roleOfWatcher()){
            userId = Integer.toString(ZMMediaHelper.getWatcherUid());
        }else{
            userId = ZMMediaHelper.getUidByPhoneNumberStr(mobile, channelInfo.isChangeUid(), uid);
        }
    }


    /**
     * Applies an audio open or close to each non-empty uid. If the user's stream is already
     * playing, the change is made at once through activateAudioPlayStream. Otherwise it is stored
     * as a pending mute that doPlayStream applies when the stream starts. An unknown uid gets a
     * new record and a join notification. For example, closing "42" before its stream exists
     * creates a record with isRemoteAudioNeedToBeMuted true, and the stream then starts muted. The
     * method returns -1 only for a null array and 0 otherwise.
     */
    private int activeRemoteAudios(boolean isActive, String[] remoteUids) {

        L.i(TAG, "activeRemoteAudios open="+isActive+" ,users="+remoteUids );

        if(remoteUids == null){
            return -1;
        }



        for(String u: remoteUids){
            if (StringUtils.isNull(u)) {
                continue;
            }

            boolean isFoundUser = false;

            for (ZmStreamInfo zi : zmStreams) {

                if (zi == null) {
                    continue;
                }

                if (StringUtils.equals(zi.uid, u)) {
                    if (zi.zegoStreamInfo != null) {
                        zegoLiveRoom.activateAudioPlayStream(zi.zegoStreamInfo.streamID, isActive);
                        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO_STREAM, zi.uid,!isActive);
                    } else {
                        zi.isRemoteAudioNeedToBeMuted = !isActive;
                    }
                    isFoundUser = true;
                    break;
                }
            }

            L.i(TAG, "activeRemoteAudios isFoundUser="+isFoundUser);
            if (!isFoundUser) {
                ZmStreamInfo zi = new ZmStreamInfo();

                zi.uid = u;
                zi.isFrozen = false;
                zi.isRemoteAudioNeedToBeMuted = !isActive;
                zmStreams.add(zi);

                notifyRemoteJoin(zi.uid);
            }

        }


        return 0;
    }

    /**
     * Same flow as activeRemoteAudios, but for video. When the stream is playing it also sets
     * isRemoteVideoStreamClosed, which stops onPlayQualityUpdate from reporting freezes, bad video
     * or bad network for that stream while it is closed.
     */
    private int activeRemoteVideos(boolean isActive, String[] remoteUids) {

        L.i(TAG, "activeRemoteVideos open=" + isActive+ " ,users="+remoteUids );

        if(remoteUids == null){
            return -1;
        }



        for(String u: remoteUids){
            if (StringUtils.isNull(u)) {
                continue;
            }

            boolean isFoundUser = false;

            for (ZmStreamInfo zi : zmStreams) {

                if (zi == null) {
                    continue;
                }

                if (StringUtils.equals(zi.uid, u)) {
                    if (zi.zegoStreamInfo != null) {
                        zegoLiveRoom.activateVideoPlayStream(zi.zegoStreamInfo.streamID, isActive);
                        zi.isRemoteVideoStreamClosed = !isActive;
                        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, zi.uid,!isActive);
                    } else {
                        zi.isRemoteVideoNeedToBeMuted = !isActive;
                    }
                    isFoundUser = true;
                    break;
                }
            }

            L.i(TAG, "activeRemoteVideos isFoundUser="+isFoundUser);
            if (!isFoundUser) {
                ZmStreamInfo zi = new ZmStreamInfo();

                zi.uid = u;
                zi.isFrozen = false;
                zi.isRemoteVideoNeedToBeMuted = !isActive;
                zmStreams.add(zi);

                notifyRemoteJoin(zi.uid);
            }

        }

        return 0;
    }


    /**
     * Tracks JOIN_ROOM on every call but starts a timeout only if none is pending. After
     * joinRoomTime seconds (10 gives 10000 ms), the task tracks JOIN_ROOM_FAILED if login has not
     * succeeded by then. It then cancels its timer and clears the field so a later join can
     * schedule again.
     */
    private void checkJoinRoomSchedule() {
        L.i(TAG, "checkJoinRoomSchedule");
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.JOIN_ROOM, new Pair<String, String>("appId", Long.toString(appId)),uidPair());
        if (checkJoinRoomTimer != null) {
            return;
        }

        checkJoinRoomTimer = new Timer();
        checkJoinRoomTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (!isJoinRoomSuc) {
                    ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.JOIN_ROOM_FAILED, "overtime:", String.valueOf(mZMConfig.joinRoomTime));
                }

                checkJoinRoomTimer.cancel();
                checkJoinRoomTimer = null;
            }
        }, mZMConfig.joinRoomTime * 1000);
    }

    /**
     * Creates a SurfaceView and registers it with addViews under the given uid, so getViews and
     * removeViews can find it by that uid later. name is used only for logging. The method returns
     * null for a null context or if creating the view throws.
     */
    private SurfaceView createAndSendVideoView(final String name, Context context, String uid) {

        if (context == null) {
            L.e(TAG, "createAndSendVideoView context is null");
            return null;
        }

        try {
            SurfaceView ret = new SurfaceView(context);

            L.i(TAG, "createAndSendVideoView desc="+name+" ,uid="+uid);
            addViews(new ZMSurfaceViewImpl(ret, uid));

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Loads the cached credential list synchronously, then starts an asynchronous network refresh.
     * If the local read yields a list, findAppIdSig uses it on its first tick. Otherwise
     * findAppIdSig waits for the network response to fill appIdSigs.
     */
    private void dealAppIdSig() {

        appIdSigs = ZMZegoUtils.readAppIdSigFromLocal(getContext());

        readFromNet();
    }

    /**
     * Requires a record whose zegoStreamInfo already carries this stream id; startPlayStreams and
     * onStreamUpdated attach it first. The method creates the view, starts playing, applies any
     * pending mutes and starts a one-second check timer for the first remote frames. If no record
     * matches or no view can be made, it returns before playing.
     */
    private void doPlayStream(ZegoStreamInfo streamInfo) {
        String streamId = streamInfo.streamID;
        ZmStreamInfo zms = findZMStreamInfoByZegoStreamId(streamId);
        if (zms == null) {
            L.e(TAG, "doPlayStream zms is null streamId="+streamId);
            return;
        }

        SurfaceView sf = createAndSendVideoView("play", this.getContext(), streamInfo.userID);
        if (sf == null) {
            L.e(TAG, "doPlayStream findStreamInfo sf is null streamId="+streamId);
            return;
        }

        zms.displayView = sf;

        L.i(TAG, "doPlayStream uid="+zms.uid+" ,streamID="+zms.zegoStreamInfo.streamID);

        zegoLiveRoom.startPlayingStream(streamId, zms.displayView);

        // Volume 150 and view mode 1 are repeated in the retry path of onPlayStateUpdate, so a
        // change here should be made in both places.
        zegoLiveRoom.setPlayVolume(150, streamId);
        zegoLiveRoom.setViewMode(1, streamId);


        L.i(TAG, "doPlayStream streamId="+streamId+" ,userId="+streamInfo.userID);

        Pair pair1 = new Pair<>("play useId", zms.uid);
        Pair pair2 = new Pair<>("isNeedMuteAudio", String.valueOf(zms.isRemoteAudioNeedToBeMuted));
        Pair pair3 = new Pair<>("isNeedMuteVideo", String.valueOf(zms.isRemoteVideoNeedToBeMuted));
        Pair pair4 = new Pair<>("streamId", zms.zegoStreamInfo.streamID);
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_PLAY_USER, pair1, pair2, pair3, pair4);


        //屏蔽单个音频或视频流
        if (zms.isRemoteAudioNeedToBeMuted || ZMMediaAudioStateStore.INSTANCE.findBy(streamId)) {
            // A mute comes either from a pending request or from the state ZMMediaAudioStateStore
            // holds for this stream id. The pending flag is consumed here, and the first-audio
            // flag is cleared so that neither onRecvRemoteAudioFirstFrame nor the check timer
            // reports on a stream that was muted on purpose.
            zms.isRemoteAudioNeedToBeMuted = false;
            zms.isNeedNotifyFirstAudioRemote = false;
            zegoLiveRoom.activateAudioPlayStream(zms.zegoStreamInfo.streamID, false);
            L.i(TAG, "doPlayStream muteAudio="+zms.zegoStreamInfo.streamID+" ,userId="+streamInfo.userID);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO_STREAM, zms.uid,true);
        }

        if (zms.isRemoteVideoNeedToBeMuted) {
            zms.isRemoteVideoNeedToBeMuted = false;
            zms.isNeedNotifyFirstVideoRemote = false;
            // Marking the video stream closed makes onPlayQualityUpdate skip its freeze, bad-video
            // and bad-network counting for this stream.
            zms.isRemoteVideoStreamClosed = true;

            zegoLiveRoom.activateVideoPlayStream(zms.zegoStreamInfo.streamID, false);
            L.i(TAG, "doPlayStream muteVideo="+zms.zegoStreamInfo.streamID+" ,userId="+streamInfo.userID);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, zms.uid,true);
        }

        // If the record already has a timer, for example when the same stream is played again, the
        // first timer keeps running with its own tick count and no second timer is added.
        if (zms.checkRemoteAVTimer != null) {
            L.e(TAG, "doPlayStream zms checkRemoteAVTimer is null");
            return;
        }

        zms.checkRemoteAVTimer = new Timer();
        // Each task keeps its own tick counter. With a delay of 0 and a period of 1000 ms, tick 1
        // runs at once, so a threshold of 5 is checked on the fifth run, about 4 seconds after
        // play starts.
        ZmTimerTask task = new ZmTimerTask() {
            private int checkTicks = 0;

            @Override
            public void run() {

                ++checkTicks;

                // The record is looked up again on every tick. Once removeStreamInfo has detached
                // the stream, the lookup fails and the tick returns; removeStreamInfo also cancels
                // this timer.
                String uid = getUid();
                String zegoStreamId = getStreamId();
                ZmStreamInfo zmsi = findZMStreamInfoByZegoStreamId(zegoStreamId);
                if (zmsi == null) {
                    L.e(TAG, "doPlayStream task zms is null streamId="+zegoStreamId);
                    return;
                }

                // Each failure is reported once, on the tick where this task's counter equals the
                // configured seconds, and only while the first frame is still outstanding. Streams
                // muted in doPlayStream have the flag cleared, so they are never reported.
                if (zmsi.isNeedNotifyFirstAudioRemote && checkTicks == mZMConfig.remoteAudioTime) {
                    ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.REMOTE_AUDIO_FAILED, uid);
                }

                if (zmsi.isNeedNotifyFirstVideoRemote && checkTicks == mZMConfig.remoteVideoTime) {
                    ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.REMOTE_VIDEO_FAILED, uid);
                }

                // Stops after the larger threshold. With remoteAudioTime 5 and remoteVideoTime 8,
                // audio is checked on tick 5, video on tick 8, and the timer is cancelled on tick
                // 8.
                if (zmsi.checkRemoteAVTimer != null &&
                        checkTicks >= mZMConfig.remoteAudioTime &&
                        checkTicks >= mZMConfig.remoteVideoTime) {
                    zmsi.checkRemoteAVTimer.cancel();
                    zmsi.checkRemoteAVTimer = null;
                }
            }
        };

        // The uid comes from the stream list, which yields an empty string if no record carries
        // this stream.
        task.setUid(findZegoStreamInfoUserIdFromStreams(streamId));
        task.setStreamId(streamId);

        zms.checkRemoteAVTimer.schedule(task, 0, 1000);
    }

    /**
     * Stops playback and removes the view registered under the stream's user id. The record is not
     * touched here; onStreamUpdated calls removeStreamInfo right after to reset it.
     */
    private void doStopPlayStream(ZegoStreamInfo streamInfo) {

        if (streamInfo == null) {
            L.e(TAG, "doStopPlayStream streamInfo is null");
            return;
        }

        String streamId = streamInfo.streamID;
        if (StringUtils.isNull(streamId)) {
            L.e(TAG, "doStopPlayStream streamId is null");
            return;
        }

        L.i(TAG, "doStopPlayStream streamId="+streamId+" ,userId="+streamInfo.userID);
        zegoLiveRoom.stopPlayingStream(streamId);

        this.removeViews(streamInfo.userID);
    }

    /**
     * Polls appIdSigs every 500 ms and counts polls, not seconds. With second set to 2, polls run
     * at 0, 500 and 1000 ms, and the third gives up, so initSDK runs on the timer thread after at
     * most about one second. The first entry matching both bu and businessType wins; no match
     * leaves appIdSig null, and initSDK then uses the default. If bu or businessType is empty,
     * initSDK runs at once on the calling thread.
     */
    private void findAppIdSig(final String bu, final String businessType, final int second) {

        L.i(TAG, "findAppIdSig bu="+bu+" ,businessType="+businessType+" ,waitSecond="+second);

        if (StringUtils.isNull(bu) || StringUtils.isNull(businessType)) {
            initSDK();
            return;
        }

        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            int num = 0;

            @Override
            public void run() {

                if (appIdSigs != null) {
                    timer.cancel();

                    L.i(TAG, "findAppIdSig run appIdSigArr size="+appIdSigs.size());

                    for (ZMAppIdSig sig : appIdSigs) {
                        if (StringUtils.equals(bu, sig.bu) &&
                                StringUtils.equals(businessType, sig.businessType)) {
                            appIdSig = sig;
                            break;
                        }
                    }

                    initSDK();
                    return;
                }

                if (num >= second) {
                    timer.cancel();

                    initSDK();
                    return;
                }

                ++num;
            }
        }, 0, 500);


    }

    /**
     * Linear scan that returns the first record with this uid, or null. It does not take the
     * Vector's lock for the whole loop.
     */
    private ZmStreamInfo findZMStreamInfoByUid(String uid) {

        L.i(TAG, "findZMStreamInfoByUid userId="+uid);

        for (ZmStreamInfo zi : zmStreams) {
            if(zi == null){
                continue;
            }

            if (StringUtils.equals(zi.uid, uid)) {
                return zi;
            }
        }

        return null;
    }

    /**
     * Holds the Vector's lock for the whole scan. Records with no attached stream never match, so
     * a record reset by removeStreamInfo is invisible to this lookup.
     */
    private ZmStreamInfo findZMStreamInfoByZegoStreamId(String streamId) {

        L.i(TAG, "findZMStreamInfoByZegoStreamId streamId="+streamId);

        synchronized (zmStreams) {
            for (ZmStreamInfo zi : zmStreams) {
                if(zi == null){
                    continue;
                }

                if (zi.zegoStreamInfo != null &&
                        StringUtils.equals(zi.zegoStreamInfo.streamID, streamId)) {
                    return zi;
                }
            }
        }

        return null;
    }

    /**
     * Returns an empty string instead of null when no record carries the stream.
     * onPlayQualityUpdate treats empty as unknown and skips the report.
     */
    private String findZegoStreamInfoUserIdFromStreams(String streamId) {

        L.i(TAG, "findZegoStreamInfoUserIdFromStreams streamId="+streamId);

        for (ZmStreamInfo zs : zmStreams) {
            if(zs == null){
                continue;
            }

            if (zs.zegoStreamInfo != null &&
                    StringUtils.equals(zs.zegoStreamInfo.streamID, streamId)) {
                return zs.zegoStreamInfo.userID;
            }
        }

        return "";
    }

    /**
     * Milliseconds since joinRoom started. Before joinRoom, startJoinRoomTime is 0, so the result
     * is the current epoch time.
     */
    private long getDiffTime() {
        return System.currentTimeMillis() - startJoinRoomTime;
    }

    @Override
    protected boolean canOpenClockTrack(){
        return false;
    }

    /**
     * Checks players 2, 3 and 4 in that order and returns the first that is not in use. It returns
     * null when the pool has not been created or all three are busy. Player 1 is never handed out
     * here.
     */
    private ZMZegoPlayer getFreeZMZegoPlayer() {
        if (!isEffectPlayOk()) {
            return null;
        }

        if (!zmZegoPlayer2.isUsed()) {
            L.i(TAG, "getFreeZMZegoPlayer ZegoPlayer2 Used false");
            return zmZegoPlayer2;
        }

        if (!zmZegoPlayer3.isUsed()) {
            L.i(TAG, "getFreeZMZegoPlayer ZegoPlayer3 Used false");
            return zmZegoPlayer3;
        }

        if (!zmZegoPlayer4.isUsed()) {
            L.i(TAG, "getFreeZMZegoPlayer ZegoPlayer4 Used false");
            return zmZegoPlayer4;
        }

        L.e(TAG, "getFreeZMZegoPlayer ZegoPlayer 2,3,4 all Used");
        return null;
    }

    /**
     * Matches the sound id that playEffect gave a player. If two players carry the same id, the
     * lower-numbered one is returned.
     */
    private ZMZegoPlayer getZMZegoPlayer(int soundId) {
        if (!isEffectPlayOk()) {
            return null;
        }

        if (zmZegoPlayer2.getSoundId() == soundId) {
            L.i(TAG, "getZMZegoPlayer ZegoPlayer2 soundId");
            return zmZegoPlayer2;
        }

        if (zmZegoPlayer3.getSoundId() == soundId) {
            L.i(TAG, "getZMZegoPlayer ZegoPlayer3 soundId");
            return zmZegoPlayer3;
        }

        if (zmZegoPlayer4.getSoundId() == soundId) {
            L.i(TAG, "getZMZegoPlayer ZegoPlayer4 soundId");
            return zmZegoPlayer4;
        }

        L.i(TAG, "getZMZegoPlayer can't soundId="+soundId);

        return null;
    }

    /**
     * Indices 0 to 3 go to the four players, and all share the processor's callback. Until this
     * runs all players are null; the mixing methods check player 1 for null and the effect methods
     * use isEffectPlayOk.
     */
    private void initMediaPlayer() {
        L.i(TAG, "initMediaPlayer");

        zmZegoPlayer1 = new ZMZegoPlayer(0);
        zmZegoPlayer2 = new ZMZegoPlayer(1);
        zmZegoPlayer3 = new ZMZegoPlayer(2);
        zmZegoPlayer4 = new ZMZegoPlayer(3);

        zmZegoPlayer1.setCallback(callback);
        zmZegoPlayer2.setCallback(callback);
        zmZegoPlayer3.setCallback(callback);
        zmZegoPlayer4.setCallback(callback);
    }

    /**
     * Picks the credentials, sets global SDK options, initialises the SDK and then applies the
     * latency, traffic-control and audio-processing settings whether or not initialisation
     * succeeded. isInitSDKSucc later gates changeVideoProfile. The sample-rate hooks bracket the
     * initSDK call because the recording setup is applied only after initialisation. The AV
     * resolution is set only on success.
     */
    private void initSDK() {

        L.i(TAG, "initSDK appIdSig="+appIdSig);

        byte[] appSign;

        if (appIdSig == null) {
            appId = Long.parseLong(defaultAppId);
            appSign = this.defaultSignKey;
            useLocalSign();
        } else {
            // The remote appId must be a decimal string that fits in a long, because
            // Long.parseLong throws otherwise. The signature string must follow the format
            // parseSignKeyFromString expects.
            synchronized (ZMAppIdSig.class) {
                appId = Long.parseLong(appIdSig.appId);
                appSign = parseSignKeyFromString(appIdSig.appSig);
            }
            useRemoteSign();
        }

        ZegoLiveRoom.setTestEnv(false);
        ZegoLiveRoom.setConfig("video_hw_encoder_check_bitrate=true");

        String audioSampleRate = channelInfo.getSampleRate();
        if (!StringUtils.isNull(audioSampleRate)) {
            initSampleRateBefore(audioSampleRate);
        }

        // The calls after this one run even when initialisation fails; only the AV configuration
        // below is skipped.
        isInitSDKSucc = zegoLiveRoom.initSDK(appId, appSign);
        zegoLiveRoom.setLatencyMode(4);
        zegoLiveRoom.enableTrafficControl(3, true);
        zegoLiveRoom.setRoomConfig(true, true);
        zegoLiveRoom.enableAECWhenHeadsetDetected(true);
        zegoLiveRoom.enableAGC(true);
        zegoLiveRoom.enableAEC(true);
        zegoLiveRoom.enableNoiseSuppress(true);

        if (!StringUtils.isNull(audioSampleRate)) {
            initSampleRateAfter(audioSampleRate);
        }

        if (!isInitSDKSucc) {
            return;
        }

        // mScanSize is still 240x180 at this point on the first init, because changeVideoProfile
        // changes it only after a successful init.
        ZegoAvConfig avConfig = new ZegoAvConfig(0);
        avConfig.setVideoEncodeResolution(mScanSize.first, mScanSize.second);
        avConfig.setVideoCaptureResolution(mScanSize.first, mScanSize.second);
        zegoLiveRoom.setAVConfig(avConfig);
    }


    private void initSampleRateBefore(String value) {
    }

    /**
     * The value must parse as an int. It configures mono recording at that sample rate with mask
     * 1, then registers this object, so onAudioRecordCallback starts receiving frames.
     */
    private void initSampleRateAfter(String value) {

        L.d(TAG, "initSampleRateAfter value="+value);

        int sampleRate = Integer.parseInt(value);

        ZegoAudioRecordConfig recordConfig = new ZegoAudioRecordConfig();
        recordConfig.channels = 1;
        recordConfig.sampleRate = sampleRate;
        recordConfig.mask = 1;
        zegoLiveRoom.enableSelectedAudioRecord(recordConfig);
        zegoLiveRoom.setZegoAudioRecordCallback(this);
    }

    /**
     * True only when effect players 2 to 4 all exist. Player 1 is not checked here; the mixing
     * methods test it themselves.
     */
    private boolean isEffectPlayOk() {

        if (zmZegoPlayer2 == null) {
            L.e(TAG, "isEffectPlayOk zmZegoPlayer2 is null");
            return false;
        }

        if (zmZegoPlayer3 == null) {
            L.e(TAG, "isEffectPlayOk zmZegoPlayer2 is null");
            return false;
        }

        if (zmZegoPlayer4 == null) {
            L.e(TAG, "isEffectPlayOk zmZegoPlayer2 is null");
            return false;
        }

        L.i(TAG, "isEffectPlayOk ZMZegoPlay is ok");

        return true;
    }


    /**
     * Tracks the join time relative to joinRoom, updates the base class's remote AV state, then
     * tells the channel callback. Every caller calls it only when it has just created a new
     * record, so each record is announced once.
     */
    private void notifyRemoteJoin(String uid){

        ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_JOIN, uid, getDiffTime());
        updateAVStateOfRemoteJoin(uid);

        L.i(TAG, "notifyRemoteJoin uid="+uid);

        if (this.callback != null) {
            this.callback.onUserJoined(uid);
        }

    }


    /**
     * Expects 32 comma-separated hex tokens, each with an optional "0x" prefix. A different count
     * only logs a stack trace. The loop then reads exactly 32 tokens, ignoring any extras and
     * throwing ArrayIndexOutOfBoundsException if there are fewer. Each token is parsed in base 16
     * and narrowed to a byte, so "0xff" gives 255 and then (byte) -1.
     */
    private byte[] parseSignKeyFromString(String strSignKey) {

        L.d(TAG, "parseSignKeyFromString");

        byte[] appSign;

        String[] sKey = strSignKey.split(",");
        if (sKey.length != 32) {
            L.printStackTrace(TAG, new Throwable("parseSignKeyFromString App Sign Key Illegal"));
        }

        appSign = new byte[32];
        for (int i = 0; i < 32; ++i) {
            appSign[i] = (byte) (int) Integer.valueOf(sKey[i].trim().replace("0x", ""), 16);
        }

        return appSign;
    }

    /**
     * Posts bu, bizType and a token to the credential server given by
     * ZMZegoUtils.getAppIdServerAddr; the token is the 32-character MD5 of bu and businessType
     * joined by '&' with a fixed suffix. The request runs asynchronously on the OkHttp client
     * built with the channel's session id. Only a parsed response with a non-empty appId is saved,
     * through writeAppIdSigToLocal, whose result replaces appIdSigs.
     */
    private void readFromNet() {
        String mobile = channelInfo.getMobile();
        String uid = channelInfo.getUid();
        ZMMediaHelper.getUidByPhoneNumberStr(mobile, channelInfo.isChangeUid(),uid);

        String token = ZMMd5Util.MD5_32(bu +"&"+ businessType +"&TOKEN_SALT_PLACEHOLDER","utf-8");
        OkHttpClient client = new OkHttp3Helper().buildClient(channelInfo.get("sessionId"));

        String appIdServer = ZMZegoUtils.getAppIdServerAddr(channelInfo.getServiceHost());
        FormBody body = new FormBody.Builder()
                .add("bu", bu)
                .add("bizType", businessType)
                .add("token", token)
                .build();

        Request request = new Request.Builder().url(appIdServer).post(body).build();

        // Tracks the start of the request; the callbacks below track its failure or success.
        ZMZegoUtils.sendBuriedPoint(ZMMediaTrackerEvent.REQUEST_ZEGO_APP_SIGN,bu,businessType,"start");

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                L.printStackTrace(TAG, new Throwable("readFromNet onFailure get new appId from server failed", e));
                ZMZegoUtils.sendBuriedPoint(ZMMediaTrackerEvent.REQUEST_ZEGO_APP_SIGN_FAILED,bu,businessType,e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) {

                try {
                    String result = response.body().string();

                    L.d(TAG, "readFromNet onResponse result length=" + result.length());

                    // A response that parses to null returns before the success event is tracked.
                    AppIdSigRespone respone =JsonHelper.Companion.toBean(result,AppIdSigRespone.class);

                    if (respone == null) {
                        L.e(TAG, "readFromNet onResponse result is null");
                        return;
                    }
                    ZMZegoUtils.sendBuriedPoint(ZMMediaTrackerEvent.REQUEST_ZEGO_APP_SIGN_SUCCESS,bu,businessType,"success");

                    if (StringUtils.isNull(respone.appId)) {
                        L.e(TAG, "readFromNet onResponse writeAppIdSigToLocal appId can't be null");
                        return;
                    }

                    // If findAppIdSig is still polling, its next tick picks up this list. Once
                    // initSDK has already run, replacing the list does not change the credentials
                    // the running SDK was started with.
                    appIdSigs = ZMZegoUtils.writeAppIdSigToLocal(getContext(), bu, businessType, respone);
                } catch (Exception e) {
                    L.printStackTrace(TAG, new Throwable("readFromNet onResponse", e));
                    if(callback != null){
                        callback.onError(-1,"获取APPID失败 ，channel="+getChannelName());
                    }
                }
            }
        });
    }

    /**
     * Resets the record instead of deleting it, so the user stays known after the stream leaves.
     * The check timer is cancelled, and the first-frame flags are set back to true so a stream
     * published again reports its first frames again. Pending mutes are also dropped.
     */
    private void removeStreamInfo(String streamId) {

        L.i(TAG, "removeStreamInfo streamId="+streamId);

        for (Iterator<ZmStreamInfo> it= zmStreams.iterator(); it.hasNext();) {
            ZmStreamInfo zi = it.next();
            if(zi == null){
                continue;
            }
            if (zi.zegoStreamInfo != null &&
                    StringUtils.equals(zi.zegoStreamInfo.streamID, streamId)) {

                if (zi.checkRemoteAVTimer != null) {
                    zi.checkRemoteAVTimer.cancel();
                    zi.checkRemoteAVTimer = null;
                }

                zi.zegoStreamInfo = null;
                zi.isFrozen = false;
                zi.abnormalRemoteCount = 0;
                zi.badRemoteNetCount = 0;
                zi.isRemoteCameraClosed = false;
                zi.isRemoteVideoStreamClosed = false;
                zi.isNeedNotifyFirstAudioRemote = true;
                zi.isNeedNotifyFirstVideoRemote = true;
                zi.isRemoteAudioNeedToBeMuted = false;
                zi.isRemoteVideoNeedToBeMuted = false;

                zi.displayView = null;

                L.i(TAG, "removeStreamInfo="+streamId);
                break;
            }
        }

    }

    /**
     * Drops the first record with this uid and cancels its timer. The return right after remove
     * means the loop never advances past a modified Vector.
     */
    private void removeUser(String uid) {

        L.i(TAG, "removeUser userId="+uid);

        for (ZmStreamInfo zi : zmStreams) {

            if (zi == null) {
                continue;
            }

            if (StringUtils.equals(zi.uid, uid)) {
                if (zi.checkRemoteAVTimer != null) {
                    zi.checkRemoteAVTimer.cancel();
                    zi.checkRemoteAVTimer = null;
                }
                zmStreams.remove(zi);
                return;
            }
        }
    }

    /**
     * Builds "/sdcard/AAA_<room>_<uid>_<stream>.jpg" into the shared buffer and asks the SDK for a
     * snapshot. ZegoSnapshotCompletionCallback writes the bitmap to that path when it arrives.
     */
    private void saveStreamPic(final String zegoStreamId ,final String uid) {
        picName.delete(0, picName.length());
        picName.append("/sdcard/AAA_");
        picName.append(getRoomId());
        picName.append("_");
        picName.append(uid);
        picName.append("_");
        picName.append(zegoStreamId);
        picName.append(".jpg");

        zegoLiveRoom.takeSnapshotOfStream(zegoStreamId, new ZegoSnapshotCompletionCallback());
    }


    /**
     * Level reports arrive about once a second through the shared monitor instance. They are
     * delivered to ZegoSoundLevelCallback.
     */
    private void setSoundCallback() {
        ZegoSoundLevelMonitor.getInstance().setCycle(1 * 1000);
        ZegoSoundLevelMonitor.getInstance().setCallback(new ZegoSoundLevelCallback());
        ZegoSoundLevelMonitor.getInstance().start();
    }

    /**
     * The SDK context, user and codec requirements are static settings made before initSDK. The
     * log file size is 1048576 bytes, which is 1024 x 1024. getAppContext casts the processor's
     * context to Application, so that context must be an Application, or the cast throws when the
     * SDK asks for it. The last step starts the credential poll, which calls initSDK.
     */
    private void setUpZegoSDK() {

        L.i(TAG, "setUpZegoSDK");

        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {

            @Override
            public IZegoLogHookCallback getLogHookCallback() {
                return null;
            }

            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public String getLogPath() {
                return null;
            }

            @Override
            public long getLogFileSize() {
                return 1048576;
            }

            @Override
            public Application getAppContext() {
                return (Application) getContext();
            }

            @Override
            public String getSubLogFolder() {
                return null;
            }
        });

        ZegoLiveRoom.setAudioDeviceMode(4);
        ZegoLiveRoom.setUser(userId, userName);
        ZegoLiveRoom.requireHardwareEncoder(true);
        ZegoLiveRoom.requireHardwareDecoder(true);

        findAppIdSig(bu, businessType, 2);
    }




    /**
     * Registers publisher, player, room, IM and device listeners, then starts sound-level
     * monitoring. setUp calls this right after setUpZegoSDK returns, which can be before initSDK
     * has run on the poll's timer thread.
     */
    private void setupCallback() {
        zegoLiveRoom.onCaptureVideoFirstFrame();
        zegoLiveRoom.setZegoLivePublisherCallback(new ZegoLivePublisherCallback());
        zegoLiveRoom.setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallback());
        zegoLiveRoom.setZegoIMCallback(new ZegoIMCallback());
        zegoLiveRoom.setZegoDeviceEventCallback(new ZegoDeviceEventCallback());
        setSoundCallback();
    }

    /**
     * Handles the stream list from login completion. Each stream gets a record by uid; a new
     * record triggers a join notice unless it belongs to this client. The stream is attached,
     * joinTime is reset for first-frame timing, and playback starts. A failure on one stream is
     * caught so the rest still play.
     */
    private void startPlayStreams(ZegoStreamInfo[] streamList) {

        if (streamList == null) {
            L.e(TAG, "startPlayStreams streamList is null");
            return;
        }

        L.i(TAG, "startPlayStreams streamList size="+streamList.length);


        for (ZegoStreamInfo zss : streamList) {
            if(zss == null){
                continue;
            }
            ZmStreamInfo ss = findZMStreamInfoByUid(zss.userID);
            if (ss == null) {
                ss = new ZmStreamInfo();
                ss.uid = zss.userID;
                zmStreams.add(ss);
                L.i(TAG, "zmStreams.add startPlayStreams="+ss.uid);
                if (!StringUtils.isNull(ss.uid) && !ss.uid.equals(this.getRoomUserId())) {
                    notifyRemoteJoin(ss.uid);
                }
            }

            ss.zegoStreamInfo = zss;
            ss.joinTime = System.currentTimeMillis();
            ss.isFrozen = false;


            try {

                doPlayStream(ss.zegoStreamInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return;
    }

    /**
     * Turns on mic, camera and speaker, creates the local view under userId and starts the
     * preview. It then tells the front end the local view exists. joinRoom calls it for
     * non-watchers as soon as loginRoom accepts the request, before login completes.
     */
    private void startPreview(){
        L.i(TAG, "startPreview");

        zegoLiveRoom.enableMic(true);
        zegoLiveRoom.enableCamera(true);
        zegoLiveRoom.enableSpeaker(true);
        zegoLiveRoom.setAppOrientation(1);
        SurfaceView sf = createAndSendVideoView("local", getContext(), userId);
        if (sf == null) {
            return;
        }


        zegoLiveRoom.setPreviewView(sf);
        zegoLiveRoom.setPreviewViewMode(2);
        zegoLiveRoom.startPreview();

        /**
         * 通知前端本地流生成
         */
        ZMSurfaceView view = getViews(userId);
        if(view != null){
            this.notifyViewAdd(new ViewAddEvent(userId,view));
        }

    }

    /**
     * Publishes with userId as the stream id, "<userId> is comming" as the title and flag 0. On
     * failure it tracks and reports the error and starts no check timer. On success a one-second
     * timer tracks LOCAL_AUDIO_FAILED or LOCAL_VIDEO_FAILED once, on the tick equal to the
     * configured seconds, if that first capture has not arrived yet.
     */
    private void startPublishStream() {

        String zegoStreamId = String.format("%s is comming", userId);

        zegoLiveRoom.enableTrafficControl(3, true);
        zegoLiveRoom.setVideoCodecId(0, 0);
        boolean isPuplishSucess = zegoLiveRoom.startPublishing(userId, zegoStreamId, 0);

        if (!isPuplishSucess) {
            L.e(TAG, "Publish error failed");
            ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.START_PUSH_STREAM_FAILED, userId);
            if(this.callback != null){
                this.callback.onPushStreamFailed("Publish error failed");
            }
            return;
        }

        if (checkLocalAVTimer == null) {
            checkLocalAVTimer = new Timer();
            checkLocalAVTimer.schedule(new TimerTask() {
                private int checkTicks = 0;

                @Override
                public void run() {

                    ++checkTicks;
                    if (!isFirstAudioCaptured && checkTicks == mZMConfig.localAudioTime) {
                        ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.LOCAL_AUDIO_FAILED, userId);
                    }

                    if (!isFirstVideoCaptured && checkTicks == mZMConfig.localVideoTime) {
                        ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.LOCAL_VIDEO_FAILED, userId);
                    }

                    // With localAudioTime 3 and localVideoTime 6, audio is checked on tick 3,
                    // video on tick 6, and the timer is cancelled and cleared on tick 6.
                    if (checkTicks >= mZMConfig.localAudioTime && checkTicks >= mZMConfig.localVideoTime) {
                        checkLocalAVTimer.cancel();
                        checkLocalAVTimer = null;
                    }
                }
            }, 0, 1000);
        }

    }


    /**
     * Creates a record only for an unknown uid, stamping joinTime with the creation time. For
     * streams added later through onStreamUpdated, first-frame latency is therefore measured from
     * this moment.
     */
    private void tryAddUser(String userId) {
        boolean isFoundUser = false;
        for (ZmStreamInfo zi : zmStreams) {
            L.i(TAG, "tryAddUser zi.Uid="+zi.uid);
            if (StringUtils.equals(zi.uid, userId)) {
                isFoundUser = true;
                break;
            }
        }

        L.i(TAG, "tryAddUser isFoundUser="+isFoundUser+" ,uid="+userId);

        if (!isFoundUser) {
            ZmStreamInfo zi = new ZmStreamInfo();
            zi.uid = userId;
            zi.joinTime = System.currentTimeMillis();
            zi.isFrozen = false;
            zmStreams.add(zi);
            L.i(TAG, "tryAddUser zmStreams.add tryAddUser");

            notifyRemoteJoin(zi.uid);

        }
    }

    private Pair<String, String> uidPair(){
        String uidMode = channelInfo.isChangeUid() ? "uid change" : "uid not change";
        return new Pair<>("uidMode",uidMode);
    }

    /**
     * Tracks that the built-in credentials are in use, logging a fixed masked form of the key
     * rather than the key itself.
     */
    private void useLocalSign(){
        Pair pair = new Pair<>("bu", bu);
        Pair pair1 = new Pair<>("businessType", businessType);
        Pair pair2 = new Pair<>("appId", defaultAppId);
        Pair pair3 = new Pair<>("appSig", "0x00,...,0x00");
        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_APP_SIGN,pair,pair1, pair2, pair3);
    }

    /**
     * Tracks the remote credentials with the signature masked. For a 40-character signature,
     * characters 0 to 9 and 30 to 39 are kept, joined by "....".
     */
    private void useRemoteSign(){
        Pair pair = new Pair<>("bu", bu);
        Pair pair1 = new Pair<>("businessType", businessType);
        Pair pair2 = new Pair<>("appId", appIdSig.appId);


        int headSize = appIdSig.appSig.length();
        headSize = headSize > 10 ? 10 : headSize;

        int tailSize = appIdSig.appSig.length();
        tailSize = tailSize > 10 ? tailSize - 10 : tailSize;
        String sig = appIdSig.appSig.substring(0, headSize) + "...." + appIdSig.appSig.substring(tailSize, appIdSig.appSig.length());

        Pair pair3 = new Pair<>("appSig", sig);

        ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_APP_SIGN,pair, pair1, pair2, pair3);
    }

    /**
     * Stores the volume and applies it to player 1. adjustAudioMixingVolume does the same with
     * mixVolume, so the later of the two calls decides the player's volume. Returns 0 even when
     * player 1 does not exist.
     */
    @Override
    public int adjustAudioMixingPlayoutVolume(int playoutVolume) {
        L.i(TAG, "adjustAudioMixingPlayoutVolume");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            this.playoutVolume = playoutVolume;
            zmZegoPlayer1.getZegoMediaPlayer().setVolume(playoutVolume);
            return 0;
        }

    }

    /**
     * Only records the value for getAudioMixingPublishVolume; no player is changed.
     */
    @Override
    public int adjustAudioMixingPublishVolume(int publishVolume) {
        L.i(TAG, "adjustAudioMixingPublishVolume");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            this.pushVolume = publishVolume;
            L.i(TAG, "Can not set pushVolume");
            return 0;
        }
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        L.i(TAG, "adjustAudioMixingVolume");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            this.mixVolume = volume;
            zmZegoPlayer1.getZegoMediaPlayer().setVolume(volume);
            return 0;
        }
    }

    /**
     * Before a successful init it tracks "uninit" and returns without touching the camera. A known
     * profile replaces mScanSize and reapplies the encode and capture resolution. An unknown one
     * keeps the previous size but still restarts the camera.
     */
    @Override
    public void changeVideoProfile(String videoProfile) {
        super.changeVideoProfile(videoProfile);
        L.i(TAG, "changeVideoProfile videoProfile="+videoProfile+" ,isInitSDKSucc="+isInitSDKSucc);

        if (!isInitSDKSucc) {
            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_PROFILE,"uninit", videoProfile);
            return;
        }

        Pair<Integer, Integer> pair = ZMZegoUtils.getWidthAndHeight(videoProfile);

        if (pair != null) {
            mScanSize = pair;
            ZegoAvConfig avConfig = new ZegoAvConfig(0);
            avConfig.setVideoEncodeResolution(mScanSize.first, mScanSize.second);
            avConfig.setVideoCaptureResolution(mScanSize.first, mScanSize.second);

            zegoLiveRoom.setAVConfig(avConfig);

            L.i(TAG, "changeVideoProfile getWidthAndHeight true");
            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_PROFILE,"video", videoProfile);

        } else {
            L.i(TAG, "changeVideoProfile getWidthAndHeight false");
            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_PROFILE,"error", videoProfile);
        }
        // restart the camera so the new profile takes effect
        zegoLiveRoom.enableCamera(false);
        zegoLiveRoom.enableCamera(true);
    }


    /**
     * The log prints the previous close time, before it is overwritten. Audio is muted in the
     * published stream rather than by turning the mic off.
     */
    @Override
    public void closeLocalAudio() {
        L.i(TAG, "closeLocalAudio closeLocalAudioTime="+closeLocalAudioTime);
        closeLocalAudioTime = System.currentTimeMillis();
        zegoLiveRoom.muteAudioPublish(true);

        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_AUDIO,userId, true);
    }


    /**
     * Closes by disabling the camera; pauseLocalCamera routes here too. The stored time shortens
     * the latency counted by onCaptureVideoFirstFrame.
     */
    @Override
    public void closeLocalVideo() {
        L.i(TAG, "closeLocalVideo closeLocalVideoTime="+closeLocalVideoTime);

        closeLocalVideoTime = System.currentTimeMillis();
        zegoLiveRoom.enableCamera(false);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_VIDEO,userId ,true);
    }

    /**
     * Rejects a null array with -1 before activeRemoteAudios, which applies the same check, is
     * reached.
     */
    @Override
    public int closeRemoteAudio(String[] remoteUids) {

        if (remoteUids == null) {
            L.e(TAG, "closeRemoteAudio users is null");
            return -1;
        }

        L.i(TAG, "closeRemoteAudio users="+Arrays.toString(remoteUids));

        return activeRemoteAudios(false, remoteUids);
    }

    @Override
    public int closeRemoteVideo(String[] remoteUids) {

        if (remoteUids == null) {
            L.e(TAG, "closeRemoteVideo users is null");
            return -1;
        }

        L.i(TAG, "closeRemoteVideo users="+Arrays.toString(remoteUids));

        return activeRemoteVideos(false, remoteUids);
    }

    /**
     * The player's position is narrowed to int by Long.intValue, which keeps only the low 32 bits.
     * Returns 0 when player 1 does not exist.
     */
    @Override
    public int getAudioMixingCurrentPosition() {

        L.i(TAG, "getAudioMixingCurrentPosition");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        return Long.valueOf(zmZegoPlayer1.getZegoMediaPlayer().getCurrentDuration()).intValue();
    }

    @Override
    public int getAudioMixingDuration() {

        L.i(TAG, "getAudioMixingDuration");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        return Long.valueOf(zmZegoPlayer1.getZegoMediaPlayer().getDuration()).intValue();
    }

    @Override
    public int getAudioMixingPlayoutVolume() {

        L.i(TAG, "getAudioMixingPlayoutVolume playoutVolume="+ this.playoutVolume);

        return playoutVolume;
    }

    @Override
    public int getAudioMixingPublishVolume() {
        L.i(TAG, "getAudioMixingPublishVolume pushVolume="+ this.pushVolume);

        return pushVolume;
    }

    /**
     * Reports the SDK's own version string.
     */
    @Override
    public String getChannelVersion() {
        return ZegoLiveRoom.version();
    }

    /**
     * Only onUserUpdate acts; the message and count callbacks just log. Update flag 1 adds a
     * record, flag 2 removes it, tracks the leave and reports onUserExit, and any other flag is
     * logged.
     */
    private class ZegoIMCallback implements IZegoIMCallback {


        @Override
        public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
            L.i(TAG, "onRecvBigRoomMessage s="+s);
        }

        @Override
        public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
            L.i(TAG, "onRecvRoomMessage s="+s);
        }

        @Override
        public void onUpdateOnlineCount(String s, int i) {
            L.i(TAG, "onUpdateOnlineCount roomId="+s+" ,number="+i);
        }

        @Override
        public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {

            L.i(TAG, "onUserUpdate size="+zegoUserStates.length+" ,number="+i);

            for (ZegoUserState zegoUser : zegoUserStates) {
                if (1 == zegoUser.updateFlag) {
                    L.i(TAG, "onUserUpdate Added="+zegoUser.userID);
                    tryAddUser(zegoUser.userID);
                } else if (2 == zegoUser.updateFlag) {
                    L.i(TAG, "onUserUpdate Deleted="+zegoUser.userID);
                    removeUser(zegoUser.userID);

                    ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_LEAVE, zegoUser.userID ,getDiffTime());
                    if(callback == null){
                        L.e(TAG, "onUserUpdate There is no callback to call onUserExit");
                    } else {
                        callback.onUserExit(zegoUser.userID);
                    }
                } else {
                    L.e(TAG, "onUserUpdate Unknow the type of the updateUser");
                }
            }
        }

    }

    /**
     * Only the device names "camera" and "microphone" reach the channel callback. Each gets the
     * raw (0, errorCode) form first and then the translated ZMSdkError. Every device error is
     * tracked, whatever the device name.
     */
    private class ZegoDeviceEventCallback implements IZegoDeviceEventCallback {

        @Override
        public void onDeviceError(String deviceName, int errorCode) {

            L.e(TAG, "onDeviceError deviceName="+deviceName+" ,errorCode="+errorCode);
            if (StringUtils.equals("camera", deviceName)) {
                if(callback != null){
                    ZMSdkError sdkError = ZMZegoError.translateLocalVideoStateChangedError(errorCode);

                    callback.onLocalVideoStateChanged(0,errorCode);
                    callback.onLocalVideoStateChanged(sdkError);
                }
            }

            if (StringUtils.equals("microphone", deviceName)) {

                if(callback != null){
                    ZMSdkError error = ZMZegoError.translateLocalAudioStateChangedError(errorCode);
                    callback.onLocalAudioStateChanged(0,errorCode);
                    callback.onLocalAudioStateChanged(error);
                }
            }

            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_DEVICE_ERR, new Pair<String, String>("deviceName", deviceName), new Pair<String, String>("errorCode", String.valueOf(errorCode)));
        }
    }

    /**
     * Returns -1 when no player carries this sound id. The position is cast to int.
     */
    @Override
    public int getEffectCurrentPosition(int soundId) {
        L.i(TAG, "getEffectCurrentPosition soundId="+soundId);

        synchronized (playEffectSync) {
            ZMZegoPlayer zmzp = getZMZegoPlayer(soundId);
            if (zmzp == null) {
                L.e(TAG, "getEffectCurrentPosition failed soundId="+soundId);
                return -1;
            }

            return (int) zmzp.getEffectCurrentPosition();
        }
    }

    /**
     * Always returns 0; filePath is only logged.
     */
    @Override
    public int getEffectDuration(String filePath) {
        L.i(TAG, "getEffectDuration filePath="+filePath);
        return 0;
    }

    /**
     * Returns the last effect volume set, already truncated to an int, or 0 when the effect
     * players do not exist.
     */
    @Override
    public double getEffectsVolume() {
        L.i(TAG, "getEffectsVolume");

        if (!isEffectPlayOk()) {
            return 0;
        }

        return effectVolume;
    }

    @Override
    public String getLessonUid() {

        return channelInfo.getLessonUid();
    }

    @Override
    protected int getRemoteAudioTime() {
        return mZMConfig.remoteAudioTime;
    }

    @Override
    protected int getRemoteVideoTime() {
        return mZMConfig.remoteVideoTime;
    }

    @Override
    public String getChannelName() {
        return "zego";
    }

    /**
     * Falls back to the lesson uid and writes it into channelInfo, so later calls return it
     * through the first branch.
     */
    @Override
    public String getRoomId() {
        String roomId = channelInfo.getRoomId();
        if(!StringUtils.isNull(roomId)){
            return roomId;
        }
        String lessonUid = getLessonUid();
        channelInfo.setRoomId(lessonUid);
        return lessonUid;
    }

    @Override
    public String getRoomUserId() {
        return userId;
    }



    /**
     * Keeps only the SDK-specific section of the config.
     */
    @Override
    public void initZMConfig(ZMMediaStatusConfig config) {

        mZMConfig = config.zego;
        L.i(TAG, "initZMConfig config="+mZMConfig.toString());
    }


    /**
     * The order matters. The timeout is scheduled and the AV state set to joining before
     * startJoinRoomTime is stamped, then login is requested with role 2. loginRoom's result only
     * says the request was accepted; the real outcome arrives in ZegoLoginCompleteCallback. A
     * rejected request is tracked as JOIN_ROOM_FAILED with AV state (3, 6), and watchers never
     * start a preview.
     */
    @Override
    public void joinRoom() {
        super.joinRoom();
        checkJoinRoomSchedule();

        updateAVState(1, 6);

        startJoinRoomTime = System.currentTimeMillis();
        String roomId = getRoomId();
        boolean isSuccess = zegoLiveRoom.loginRoom(roomId, userId, 2, new ZegoLoginCompleteCallback());
        L.i(TAG, "joinRoom roomId="+roomId+",userId="+ userId +" ,isSuccess="+isSuccess);

        if (!isSuccess) {
            isJoinRoomSuc = false;
            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.JOIN_ROOM_FAILED, "Call loginRoom failed", getChannelName());

            updateAVState(3, 6);

            return;
        }

        if(roleOfWatcher()){
            return;
        }

        startPreview();


    }



    /**
     * Acts only on records with a playing stream, and leaves the per-record closed and pending
     * flags untouched. Unlike activeRemoteVideos, it therefore affects only the streams playing
     * now.
     */
    @Override
    public void muteAllRemoteVideoStreams(boolean isMute) {

        L.i(TAG, "muteAllRemoteVideoStreams "+isMute);

        for (ZmStreamInfo zi : zmStreams) {

            if (zi == null) {
                continue;
            }

            if (zi.zegoStreamInfo == null) {
                continue;
            }

            zegoLiveRoom.activateVideoPlayStream(zi.zegoStreamInfo.streamID, !isMute);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, zi.uid, isMute);
        }
    }

    /**
     * Controls the camera directly, without recording open or close times.
     */
    @Override
    public void muteLocalVideoStream(boolean muted) {

        L.i(TAG, "muteLocalVideoStream"+muted);

        zegoLiveRoom.enableCamera(!muted);

        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_VIDEO,userId ,muted);
    }


    /**
     * Clears the players, tracks the leave, logs out, uninitialises the SDK and disposes. If any
     * step throws, for example when setUp never created the players, the rest are skipped, but
     * super.onLifecycleDestroy still runs.
     */
    @Override
    public void onLifecycleDestroy() {
        L.i(TAG, "onLifecycleDestroy");
        try{
            zmZegoPlayer1.onClear();
            zmZegoPlayer2.onClear();
            zmZegoPlayer3.onClear();
            zmZegoPlayer4.onClear();


            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.LEAVE_ROOM, userId,getDiffTime());

            if (zegoLiveRoom.logoutRoom()) {
                ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.LEAVE_ROOM_SUCCESS, userId,getDiffTime());
            } else {
                ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.LEAVE_ROOM_FAILED, userId,getDiffTime());
            }


            zegoLiveRoom.unInitSDK();

            dispose();
        }catch (Exception e){
            L.printStackTrace(TAG, new Throwable("onLifecycleDestroy error ",e));
        }

        super.onLifecycleDestroy();
    }

    @Override
    public void onLifecyclePause() {
        L.i(TAG, "onLifecyclePause");
        super.onLifecyclePause();
        isLifecyclePause = true;
    }

    @Override
    public void onLifecycleResume() {
        L.i(TAG, "onLifecycleResume");
        super.onLifecycleResume();
    }

    @Override
    public void onLifecycleStart() {
        L.i(TAG, "onLifecycleStart");
        super.onLifecycleStart();
        isLifecyclePause = false;
    }

    @Override
    public void onLifecycleStop() {
        L.i(TAG, "onLifecycleStop");
        super.onLifecycleStop();
    }

    /**
     * Unmutes the published audio and stores the open time used by onCaptureAudioFirstFrame.
     */
    @Override
    public void openLocalAudio() {
        L.i(TAG, "openLocalAudio openLocalAudioTime="+openLocalAudioTime);
        openLocalAudioTime = System.currentTimeMillis();

        zegoLiveRoom.muteAudioPublish(false);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_AUDIO,userId, false);
    }

    @Override
    public void openLocalVideo() {
        L.i(TAG, "openLocalVideo openLocalVideoTime="+openLocalVideoTime);
        openLocalVideoTime = System.currentTimeMillis();

        zegoLiveRoom.enableCamera(true);
        ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_LOCAL_VIDEO, userId,false);
    }

    @Override
    public int openRemoteAudio(String[] remoteUids) {

        if (remoteUids == null) {
            L.e(TAG, "openRemoteAudio users is null");
            return -1;
        }

        L.i(TAG, "openRemoteAudio users="+Arrays.toString(remoteUids));

        return activeRemoteAudios(true, remoteUids);
    }

    @Override
    public int openRemoteVideo(String[] remoteUids) {

        if (remoteUids == null) {
            L.e(TAG, "openRemoteVideo users is null");
            return -1;
        }

        L.i(TAG, "openRemoteVideo users="+Arrays.toString(remoteUids));

        return activeRemoteVideos(true, remoteUids);
    }

    /**
     * Pauses all three effect players whether or not they are playing. Returns 0 in every case.
     */
    @Override
    public int pauseAllEffects() {
        L.i(TAG, "pauseAllEffects");
        if (!isEffectPlayOk()) {
            return 0;
        }

        zmZegoPlayer2.getZegoMediaPlayer().pause();
        zmZegoPlayer3.getZegoMediaPlayer().pause();
        zmZegoPlayer4.getZegoMediaPlayer().pause();
        return 0;
    }

    /**
     * Pauses player 1 under its lock, then returns the base class's result. When player 1 does not
     * exist it returns 0 without calling the base class.
     */
    @Override
    public int pauseAudioMixing() {

        L.i(TAG, "pauseAudioMixing");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            zmZegoPlayer1.getZegoMediaPlayer().pause();
        }

        return super.pauseAudioMixing();
    }

    /**
     * An unknown sound id is ignored and still returns 0.
     */
    @Override
    public int pauseEffect(int soundId) {
        L.i(TAG, "pauseEffect soundId="+soundId);
        ZMZegoPlayer zmzp = getZMZegoPlayer(soundId);
        if (zmzp != null) {
            zmzp.getZegoMediaPlayer().pause();
        }
        return 0;
    }

    @Override
    public void pauseLocalCamera() {
        L.i(TAG, "pauseLocalCamera");
        this.closeLocalVideo();
    }

    /**
     * Takes a free effect player under the lock and passes true where the other overloads pass
     * isPld. pitch, pan and gain are only logged. The sound id is set after playback starts, which
     * lets getZMZegoPlayer find this player.
     */
    @Override
    public int playEffect(int soundId, String soundResId, int count, double pitch, double pan, double gain) {

        L.i(TAG, "playEffect soundId="+soundId+" ,filePath="+soundResId+" ,loop="+count+" ," +
                "pitch="+pitch+" ,pan="+pan+" ,gain="+gain);

        synchronized (playEffectSync) {

            ZMZegoPlayer zmzp = getFreeZMZegoPlayer();
            if (zmzp == null) {
                L.e(TAG, "There is no available player to playEffect: " + soundResId);
                return -1;
            }

            zmzp.startPlay(soundResId, true, count);
            zmzp.setSoundId(soundId);
            return 0;
        }

    }

    /**
     * Always returns -1; nothing is preloaded.
     */
    @Override
    public int preloadEffect(int soundId, String filePath) {

        L.i(TAG, "preloadEffect soundId="+soundId+" ,filePath="+filePath);
        return -1;
    }

    @Override
    public int resumeAllEffects() {
        L.i(TAG, "resumeAllEffects");
        if (!isEffectPlayOk()) {
            return 0;
        }

        zmZegoPlayer2.getZegoMediaPlayer().resume();
        zmZegoPlayer3.getZegoMediaPlayer().resume();
        zmZegoPlayer4.getZegoMediaPlayer().resume();

        return 0;
    }

    @Override
    public int resumeAudioMixing() {

        L.i(TAG, "resumeAudioMixing");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            zmZegoPlayer1.getZegoMediaPlayer().resume();
        }

        return super.resumeAudioMixing();
    }

    @Override
    public int resumeEffect(int soundId) {
        L.i(TAG, "resumeEffect soundId="+soundId);
        ZMZegoPlayer zmzp = getZMZegoPlayer(soundId);
        if (zmzp != null) {
            zmzp.getZegoMediaPlayer().resume();
        }

        return 0;
    }

    @Override
    public void resumeLocalCamera() {
        L.i(TAG, "resumeLocalCamera");
        this.openLocalVideo();
    }

    /**
     * Seeks player 1 under its lock, then returns the base class's result.
     */
    @Override
    public int setAudioMixingPosition(int pos) {

        L.i(TAG, "setAudioMixingPosition");

        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            zmZegoPlayer1.getZegoMediaPlayer().seekTo(pos);
        }

        return super.setAudioMixingPosition(pos);
    }

    @Override
    public int setEffectPosition(int soundId, int msec) {
        L.i(TAG, "setEffectPosition soundId="+soundId+" ,position="+msec);

        synchronized (playEffectSync) {
            ZMZegoPlayer zmzp = getZMZegoPlayer(soundId);
            if (zmzp == null) {
                L.e(TAG, "setEffectPosition failed soundId="+soundId);
                return -1;
            }

            zmzp.setEffectPosition(msec);
            return 0;
        }

    }

    /**
     * The double is truncated toward zero, so 75.9 becomes 75. The same value goes to all three
     * effect players.
     */
    @Override
    public int setEffectsVolume(double volume) {
        L.i(TAG, "setEffectsVolume");
        if (!isEffectPlayOk()) {
            return 0;
        }

        effectVolume = new Double(volume).intValue();

        zmZegoPlayer2.getZegoMediaPlayer().setVolume(effectVolume);
        zmZegoPlayer3.getZegoMediaPlayer().setVolume(effectVolume);
        zmZegoPlayer4.getZegoMediaPlayer().setVolume(effectVolume);

        return 0;
    }

    /**
     * Always returns -1 without applying the parameters.
     */
    @Override
    public int setMixedAudioFrameParameters(int sampleRateHz, int samplePerCall) {
        L.i(TAG, "setMixedAudioFrameParameters sampleRate="+sampleRateHz+" ,samplesPerCall="+samplePerCall);

        return -1;

    }

    /**
     * The order matters. The SDK object must exist before setUpZegoSDK, because findAppIdSig calls
     * initSDK synchronously when bu or businessType is empty. The network refresh starts first so
     * its result has the whole poll window to arrive.
     */
    @Override
    public void setUp(Context context) {
        super.setUp(context);

        dealAppIdSig();


        zegoLiveRoom = new ZegoLiveRoom();

        setUpZegoSDK();

        setupCallback();

        initMediaPlayer();

    }

    /**
     * soundId is only logged. The volume is truncated and applied to all three effect players, the
     * same as setEffectsVolume.
     */
    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        L.i(TAG, "setVolumeOfEffect soundId="+soundId+" ,volume="+volume);
        if (!isEffectPlayOk()) {
            return 0;
        }

        effectVolume = new Double(volume).intValue();

        zmZegoPlayer2.getZegoMediaPlayer().setVolume(effectVolume);
        zmZegoPlayer3.getZegoMediaPlayer().setVolume(effectVolume);
        zmZegoPlayer4.getZegoMediaPlayer().setVolume(effectVolume);

        return 0;
    }

    /**
     * Player 1 always gets a count of 1; publishEnable and cycle reach only the base class.
     * Returns 0 without calling the base class when player 1 does not exist.
     */
    @Override
    public int startAudioMixing(String filePath, boolean playbackEnable, boolean publishEnable, int cycle) {

        L.i(TAG, "startAudioMixing voiceUrl="+filePath+" ,loopback="+playbackEnable+" ,cycle="+cycle);

        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            zmZegoPlayer1.startPlay(filePath, playbackEnable, 1);
        }

        return super.startAudioMixing(filePath, playbackEnable,publishEnable, cycle);
    }

    /**
     * Stops all three effect players and returns 0, even when the pool does not exist.
     */
    @Override
    public int stopAllEffects() {

        L.i(TAG, "stopAllEffects");

        if (!isEffectPlayOk()) {
            return 0;
        }

        zmZegoPlayer2.stopPlay();
        zmZegoPlayer3.stopPlay();
        zmZegoPlayer4.stopPlay();

        return 0;
    }

    @Override
    public int stopAudioMixing() {

        L.i(TAG, "stopAudioMixing");
        if (zmZegoPlayer1 == null) {
            return 0;
        }

        synchronized (playerSync) {
            zmZegoPlayer1.stopPlay();
        }

        return super.stopAudioMixing();

    }

    @Override
    public int stopEffect(int soundId) {
        L.i(TAG, "stopEffect soundId="+soundId);
        ZMZegoPlayer zmzp = getZMZegoPlayer(soundId);
        if (zmzp != null) {
            zmzp.stopPlay();
        }

        return 0;
    }

    /**
     * Always returns -1.
     */
    @Override
    public int unloadEffect(int soundId) {
        L.i(TAG, "unloadEffect soundId="+soundId);

        return -1;
    }

    /**
     * Forwards each recorded buffer to the channel callback with offsets 0 and 0, followed by
     * channels, data length, bit depth and sample rate in that order.
     */
    @Override
    public void onAudioRecordCallback(byte[] dataBuffer, int dataLength, int numberOfChannels, int bitDepth, int samplesPerSec) {

        L.d(TAG, "onAudioRecordCallback data.size="+dataBuffer.length+",sampleRate="+dataLength+",channelCount="+numberOfChannels+",bitDepth="+bitDepth+",type="+samplesPerSec);

        if(callback != null) {
            callback.onRecordAudioFrame(dataBuffer, 0, 0, numberOfChannels, dataLength, bitDepth, samplesPerSec);
        }
    }

    /**
     * Same as the first playEffect overload, except that isPld is passed to startPlay.
     */
    @Override
    public int playEffect(int soundId, String filePath, int count, double pitch, double pan, double gain,boolean isPld){

        L.i(TAG, "playEffect soundId="+soundId+" ,filePath="+filePath+" ,loopCount="+count+" ,pitch="+pitch+" ," +
                "pan="+pan+" ,publish="+isPld);


        synchronized (playEffectSync) {
            ZMZegoPlayer zmzp = getFreeZMZegoPlayer();
            if (zmzp == null) {
                L.e(TAG, "There is no available player to playEffect: " + filePath);
                return -1;
            }

            zmzp.startPlay(filePath, isPld, count);
            zmzp.setSoundId(soundId);
            return 0;
        }
    }

    /**
     * After the base class call, it reapplies the profile through the one-argument overload, which
     * calls the base class's one-argument method as well. mirrorMode 1 selects SDK mirror mode 3
     * and any other value selects 2. This runs even before a successful init.
     */
    @Override
    public void changeVideoProfile(String videoProfile, int mirrorMode) {
        super.changeVideoProfile(videoProfile, mirrorMode);
        L.i(TAG, "changeVideoProfile "+videoProfile+",mirrorMode="+mirrorMode);
        this.changeVideoProfile(videoProfile);
        if(mirrorMode == 1){
            zegoLiveRoom.setVideoMirrorMode(3,0);
        }else{
            zegoLiveRoom.setVideoMirrorMode(2,0);
        }
    }

    /**
     * startPos is only logged; playback starts the same way as in the other overloads.
     */
    @Override
    public int playEffect(int soundId, String filePath, int count, double pitch, double pan, double gain,boolean isPld,int startPos){


        L.i(TAG, "playEffect soundId="+soundId+" ,filePath="+filePath+" ,loopCount="+count+" ,pitch="+pitch+" ," +
                "pan="+pan+" ,publish="+isPld+" ,startPos="+startPos);


        synchronized (playEffectSync) {

            ZMZegoPlayer zmzp = getFreeZMZegoPlayer();
            if (zmzp == null) {
                L.e(TAG, "There is no available player to playEffect: " + filePath);
                return -1;
            }

            zmzp.startPlay(filePath, isPld, count);
            zmzp.setSoundId(soundId);
            return 0;
        }
    }

    /**
     * On failure it tracks the room and error code and reports a map with code, msg and module. On
     * success it records connectingElapse, which later first-frame times add to. It then marks the
     * join, reports it, publishes unless the role is watcher, and finally plays the streams
     * already in the room.
     */
    private class ZegoLoginCompleteCallback implements IZegoLoginCompletionCallback {


        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
            L.i(TAG,"onLoginCompletion errorCode="+errorCode);
            if (errorCode != 0) {
                isJoinRoomSuc = false;

                L.i(TAG, "登录房间出错");
                Pair pair = new Pair<>("roomId", getRoomId());
                Pair pair1 = new Pair<>("errorCode:", Integer.toString(errorCode));
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.JOIN_ROOM_FAILED, pair, pair1);

                if(callback != null){
                    HashMap map = new HashMap<>();
                    map.put("code",""+errorCode);
                    map.put("msg","Failed to login room");
                    map.put("module",getChannelName());
                    callback.onRoomJoinedError(map);
                }

                return;
            }

            connectingElapse = getDiffTime();

            ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.JOIN_ROOM_SUCCESS, connectingElapse);
            updateAVState(2, 6);

            isJoinRoomSuc = true;

            if(callback != null){
                callback.onRoomJoined();
            }

            if(!roleOfWatcher()){
                L.i(TAG, "onLoginCompletion 开始推流-自己");
                startPublishStream();
            }

            L.i(TAG, "onLoginCompletion 开始播放流...");
            startPlayStreams(streamList);
        }
    }

    private class ZegoLivePlayerCallback implements IZegoLivePlayerCallback2 {


        @Override
        public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
            L.i(TAG, "onInviteJoinLiveRequest s="+s+" ,s1="+s1+" ,s2="+s2+" ,i="+i);
        }

        /**
         * For each remote stream it updates the shared receive stats, network quality and audio
         * quality and sends them to the callback. Receive rates also go into rtcStats, which only
         * onPublishQualityUpdate sends. It then updates three per-stream state machines: freeze,
         * bad video and bad network. A report for a stream with no record or user is dropped.
         */
        @Override
        public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            String remoteUid = findZegoStreamInfoUserIdFromStreams(streamID);

            L.i(TAG, "onPlayQualityUpdate streamID="+streamID+" ,remoteUid="+remoteUid);

            ZmStreamInfo zms = findZMStreamInfoByZegoStreamId(streamID);
            if (zms == null || StringUtils.isNull(remoteUid)) {
                L.e(TAG, "onPlayQualityUpdate zms is null or remoteUid is null");
                return;
            }

            rtcStats.setRxKBitRate(Double.valueOf(zegoPlayStreamQuality.vkbps + zegoPlayStreamQuality.akbps).intValue());
            rtcStats.setRxAudioKBitRate(Double.valueOf(zegoPlayStreamQuality.akbps).intValue());
            rtcStats.setRxVideoKBitRate(Double.valueOf(zegoPlayStreamQuality.vkbps).intValue());
            zmMediaRemoteVideoStats.receivedBitrate = rtcStats.getRxKBitRate();
            zmMediaRemoteVideoStats.receivedFrameRate = Double.valueOf(zegoPlayStreamQuality.vnetFps).intValue();
            zmMediaRemoteVideoStats.uid = remoteUid;
            if(callback != null){
                callback.onRemoteVideoStats(zmMediaRemoteVideoStats);
            }

            networkQuality.uid = remoteUid;
            networkQuality.rxQuality = ZMZegoUtils.translateNetQuality(zegoPlayStreamQuality.quality);
            if(callback != null){
                callback.onNetworkQuality(networkQuality);
            }

            pushMediaAudioQuality.audioLossRate = zegoPlayStreamQuality.pktLostRate;
            pushMediaAudioQuality.jitterBufferDelay = 0;
            pushMediaAudioQuality.networkTransportDelay = zegoPlayStreamQuality.delay;
            pushMediaAudioQuality.quality = ZMZegoUtils.translateNetQuality(zegoPlayStreamQuality.quality);
            pushMediaAudioQuality.uid = remoteUid;
            if(callback != null){
                callback.onAudioQuality(pushMediaAudioQuality);
            }


            // Freeze detection has a gap between its two thresholds. For example, 1 fps marks the
            // stream frozen and is tracked once, 5 fps keeps it frozen, and 12 fps clears it and
            // tracks REMOTE_VIDEO_PLAY. A paused app, a closed stream or a closed remote camera
            // never starts a freeze.
            if (zegoPlayStreamQuality.vrndFps < 2 && !isLifecyclePause && !zms.isFrozen && !zms.isRemoteVideoStreamClosed && !zms.isRemoteCameraClosed) {
                Pair pair1 = new Pair<>("uid", remoteUid);
                Pair pair2 = new Pair<>("streamID", streamID);
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_VIDEO_FROZEN, pair1, pair2);
                zms.isFrozen = true;
            } else if (zegoPlayStreamQuality.vrndFps > 10 && zms.isFrozen) {
                zms.isFrozen = false;
                Pair pair1 = new Pair<>("uid", remoteUid);
                Pair pair2 = new Pair<>("streamID", streamID);
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_VIDEO_PLAY, pair1, pair2);
            }


            // Counts consecutive low render rates and tracks every badRemoteVideoCount-th one, so
            // a count of 3 reports at 3, 6 and 9. Any other report, including one while paused or
            // with the camera closed, ends the streak. The recovery event is tracked only if the
            // streak had reached normalRemoteVideoCount.
            if (zegoPlayStreamQuality.vrndFps < mZMConfig.badRemoteVideoValue && !isLifecyclePause && !zms.isRemoteCameraClosed && !zms.isRemoteVideoStreamClosed) {

                zms.abnormalRemoteCount++;

                if (zms.abnormalRemoteCount >= mZMConfig.badRemoteVideoCount && zms.abnormalRemoteCount % mZMConfig.badRemoteVideoCount == 0) {

                    Pair pair = new Pair<>("streamID", streamID);
                    Pair pair1 = new Pair<>("uid", remoteUid);
                    ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.BAD_REMOTE_VIDEO, pair, pair1);
                }
            } else {
                if (zms.abnormalRemoteCount >= mZMConfig.normalRemoteVideoCount) {

                    Pair pair = new Pair<>("streamID", streamID);
                    Pair pair1 = new Pair<>("uid", remoteUid);
                    ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.NORMAL_REMOTE_VIDEO, pair, pair1);
                }
                zms.abnormalRemoteCount = 0;
            }

            // Quality 3 or higher counts as bad, and every fifth consecutive bad report is
            // tracked. A streak of at least 5 that ends is tracked as recovered.
            if (zegoPlayStreamQuality.quality >= 3 && !isLifecyclePause && !zms.isRemoteCameraClosed && !zms.isRemoteVideoStreamClosed) {

                zms.badRemoteNetCount++;

                if (zms.badRemoteNetCount >= 5 && zms.badRemoteNetCount % 5 == 0) {

                    Pair pair = new Pair<>("streamID", streamID);
                    Pair pair1 = new Pair<>("uid", remoteUid);
                    ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_BAD_PLAY_NET, pair, pair1);
                }
            } else {

                if (zms.badRemoteNetCount >= 5) {

                    Pair p1 = new Pair<>("streamID", streamID);
                    Pair p2 = new Pair<>("uid", remoteUid);
                    ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_NORMAL_PLAY_NET, p1, p2);
                }

                zms.badRemoteNetCount = 0;
            }
        }

        /**
         * Code 0 is ignored. Other codes retry with the same view, volume and mode while
         * tryPlayTimes is below 2, so the first two failures retry. The third failure, or one with
         * no record or view, is tracked and reported as error 252, naming the user when known and
         * the stream id otherwise.
         */
        @Override
        public void onPlayStateUpdate(int errorCode, String streamID) {
            L.i(TAG, "onPlayStateUpdate streamID="+streamID+" ,stateCode="+errorCode);
            if (errorCode == 0) {
                return;
            }

            ZmStreamInfo zms = findZMStreamInfoByZegoStreamId(streamID);
            if (zms != null && zms.tryPlayTimes < 2 && zms.displayView != null) {
                zms.tryPlayTimes++;
                zegoLiveRoom.startPlayingStream(streamID, zms.displayView);
                zegoLiveRoom.setPlayVolume(150, streamID);
                zegoLiveRoom.setViewMode(1, streamID);
            } else {

                String showText = streamID;

                if (zms != null && zms.zegoStreamInfo != null && zms.zegoStreamInfo.userID != null) {
                    showText = zms.zegoStreamInfo.userID;
                }

                Pair pair = new Pair<>("remote: ", showText);
                Pair pair1 = new Pair<>("code:", String.valueOf(errorCode));

                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.PLAY_REMOTE_STREAM_FAILED, pair, pair1);
                if(callback != null){
                    callback.onError(252,"Play="+ showText +",failed="+errorCode);
                }
            }

        }

        @Override
        public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
            L.i(TAG, "onRecvEndJoinLiveCommand s="+s+" ,s1="+s1+" ,s2="+s2);
        }

        /**
         * Acts once per stream attachment. With login taking 800 ms and the first audio arriving
         * 1200 ms after joinTime, REMOTE_AUDIO gets 1200 and FIRST_AUDIO_OPEN_TIME gets 2000.
         * Streams muted in doPlayStream have the flag cleared, so nothing is reported for them.
         */
        @Override
        public void onRecvRemoteAudioFirstFrame(String zegoStreamId) {
            String remoteUid = findZegoStreamInfoUserIdFromStreams(zegoStreamId);

            ZmStreamInfo zi = findZMStreamInfoByZegoStreamId(zegoStreamId);

            L.i(TAG, "onRecvRemoteAudioFirstFrame streamID="+zegoStreamId+" ,remoteUid="+remoteUid);

            if (zi == null) {
                L.i(TAG, "findStreamInfo ZmStreamInfo is null");
                return;
            }

            if (!zi.isNeedNotifyFirstAudioRemote) {
                return;
            }

            zi.isNeedNotifyFirstAudioRemote = false;

            long diffTime = System.currentTimeMillis() - zi.joinTime;
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_AUDIO, remoteUid, diffTime);
            updateAVStateOfRemoteAudio(remoteUid);
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.FIRST_AUDIO_OPEN_TIME, remoteUid, connectingElapse + diffTime);

            if(callback != null){
                callback.onFirstRemoteAudioFrame(remoteUid,0);
            }
        }

        /**
         * Only logs; first-video handling happens in onRenderRemoteVideoFirstFrame.
         */
        @Override
        public void onRecvRemoteVideoFirstFrame(String zegoStreamId) {
            L.i(TAG, "onRecvRemoteVideoFirstFrame streamID="+zegoStreamId);
        }

        /**
         * Status 1 marks the camera closed and 0 marks it open; both are tracked with the reason.
         * The closed flag stops onPlayQualityUpdate from reporting freezes, bad video and bad
         * network. Tracking still happens when no record matches.
         */
        @Override
        public void onRemoteCameraStatusUpdate(final String zegoStreamId, int status, int reason) {

            ZmStreamInfo zi = findZMStreamInfoByZegoStreamId(zegoStreamId);
            String remoteUid = findZegoStreamInfoUserIdFromStreams(zegoStreamId);

            L.i(TAG, "onRemoteCameraStatusUpdate streamID="+zegoStreamId+" ,status="+status+" ,reason= ,remoteUid="+remoteUid);


            if (1 == status) {
                if (zi != null) {
                    zi.isRemoteCameraClosed = true;
                }
                Pair pair1 = new Pair<>("uid", remoteUid);
                Pair pair2 = new Pair<>("video", "close");
                Pair pair3 = new Pair<>("reason", String.valueOf(reason));
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_VIDEO_STATS_CHANGE, pair1, pair2, pair3);
            } else if (0 == status) {
                if (zi != null) {
                    zi.isRemoteCameraClosed = false;
                }
                Pair pair1 = new Pair<>("uid", remoteUid);
                Pair pair2 = new Pair<>("video", "open");
                Pair pair3 = new Pair<>("reason", String.valueOf(reason));
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_VIDEO_STATS_CHANGE, pair1, pair2, pair3);
            } else {
                L.e(TAG, "onRemoteCameraStatusUpdate error");
            }

        }

        /**
         * Only tracks remote mic changes; no record state changes.
         */
        @Override
        public void onRemoteMicStatusUpdate(final String zegoStreamId, int status, int reason) {

            String remoteUid = findZegoStreamInfoUserIdFromStreams(zegoStreamId);
            L.i(TAG, "onRemoteMicStatusUpdate streamID="+zegoStreamId+" ,status="+status+" ,reason= ,remoteUid="+remoteUid);

            if (1 == status) {
                Pair pair1 = new Pair<>("uid", remoteUid);
                Pair pair2 = new Pair<>("audio", "close");
                Pair pair3 = new Pair<>("reason", String.valueOf(reason));
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_AUDIO_STATS_CHANGE, pair1, pair2, pair3);

            } else if (0 == status) {

                Pair pair1 = new Pair<>("uid", remoteUid);
                Pair pair2 = new Pair<>("audio", "open");
                Pair pair3 = new Pair<>("reason", String.valueOf(reason));
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.REMOTE_AUDIO_STATS_CHANGE, pair1, pair2, pair3);
            } else {
                L.e(TAG, "onRemoteMicStatusUpdate error");
            }

        }

        /**
         * Acts once per stream attachment and times the first rendered frame the same way as first
         * audio. It also tells the front end the remote view exists, after the first frame has
         * rendered rather than when playback was requested.
         */
        @Override
        public void onRenderRemoteVideoFirstFrame(String zegoStreamId) {

            String remoteUid = findZegoStreamInfoUserIdFromStreams(zegoStreamId);

            ZmStreamInfo zi = findZMStreamInfoByZegoStreamId(zegoStreamId);

            L.i(TAG, "onRenderRemoteVideoFirstFrame streamID="+zegoStreamId+" ,remoteUid="+remoteUid);

            if (zi == null) {
                L.e(TAG, "onRenderRemoteVideoFirstFrame ZmStreamInfo is null");
                return;
            }

            if (!zi.isNeedNotifyFirstVideoRemote) {
                return;
            }

            zi.isNeedNotifyFirstVideoRemote = false;

            long diffTime = System.currentTimeMillis() - zi.joinTime;
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_VIDEO, remoteUid, diffTime);
            updateAVStateOfRemoteVideo(remoteUid);
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.FIRST_VIDEO_OPEN_TIME, remoteUid, connectingElapse + diffTime);

            if(callback != null){
                callback.onFirstRemoteVideoFrame(remoteUid,0);
            }

            /**
             * 通知前端 远端view 生成
             */
            ZMSurfaceView view = getViews(remoteUid);
            if (view != null) {
                notifyViewAdd(new ViewAddEvent(remoteUid, view));
            }
        }

        @Override
        public void onVideoDecoderError(int errorCode, int errorEx, String errorMsg) {
            L.e(TAG, "onRecvEndJoinLiveCommand i="+errorCode+" ,i1="+errorEx+" ,s="+errorMsg);
        }

        /**
         * Tracks the new remote size as "width-height", such as "640-360".
         */
        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {
            L.i(TAG, "onVideoSizeChangedTo streamID="+streamID+" ,width="+width+" ,height="+height);
               Pair p1 = new Pair<>("streamID", streamID);
               Pair p2 = new Pair<>("size", width + "-" + height);
               ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_SIZE_CHANGED, p1, p2);

        }
    }

    private class ZegoLivePublisherCallback implements IZegoLivePublisherCallback {


        /**
         * Acts once per processor. With a close at 1000 ms and an open at 4000 ms, the 3000 ms gap
         * is subtracted, so a first frame 4500 ms after joinRoom is tracked as 1500. The callback
         * still receives the unadjusted getDiffTime as an int.
         */
        @Override
        public void onCaptureAudioFirstFrame() {

            L.i(TAG, "onCaptureAudioFirstFrame");

            if (isFirstAudioCaptured) {
                return;
            }

            isFirstAudioCaptured = true;

            long diff = 0;
            if(openLocalAudioTime > 0 && closeLocalAudioTime > 0){
                diff = openLocalAudioTime - closeLocalAudioTime;
            }

            long diffTime = getDiffTime();
            ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LOCAL_AUDIO, diffTime - diff);
            updateAVState(4, 6);

            if(callback == null){
                return;
            }

            callback.onFirstLocalAudioFrame((int)getDiffTime());
        }

        /**
         * Same latency adjustment as for audio, using the video open and close times; the channel
         * callback always receives 0.
         */
        @Override
        public void onCaptureVideoFirstFrame() {

            L.i(TAG, "onCaptureVideoFirstFrame");

            if (isFirstVideoCaptured) {
                return;
            }

            isFirstVideoCaptured = true;

            long diff = 0;

            if(openLocalVideoTime > 0 && closeLocalVideoTime > 0){
                diff = openLocalVideoTime - closeLocalVideoTime;
            }

            long diffTime = getDiffTime();
            ZMMediaTracker.trackByTime(ZMMediaTrackerEvent.LOCAL_VIDEO, diffTime - diff);
            updateAVState(5, 6);

            if(callback == null){
                return;
            }
            callback.onFirstLocalVideoFrame(0);

        }

        /**
         * Tracks mScanSize, the configured size, rather than the width and height the SDK reports.
         */
        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {

            L.i(TAG, "onCaptureVideoSizeChangedTo w="+width+" ,h="+height);

            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.VIDEO_SIZE_CHANGED, "wh", mScanSize.first + "-" + mScanSize.second);

        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomId) {
            L.i(TAG, "onJoinLiveRequest i="+seq+" ,s="+fromUserID+" ,s1="+fromUserName+" ,s2="+roomId);
        }

        /**
         * networkQuality is shared with onPlayQualityUpdate. Here only uid and txQuality change,
         * so the rxQuality from the last play report is sent along. rtcStats likewise carries the
         * last receive rates into onRtcStats.
         */
        @Override
        public void onPublishQualityUpdate(final String zegoStreamId, final ZegoPublishStreamQuality zegoPublishStreamQuality) {


            L.i(TAG, "onPublishQualityUpdate s="+zegoStreamId);

            networkQuality.uid = userId;
            networkQuality.txQuality = ZMZegoUtils.translateNetQuality(zegoPublishStreamQuality.quality);
            if(callback != null){
                callback.onNetworkQuality(networkQuality);
            }

            rtcStats.setTxKBitRate(Double.valueOf(zegoPublishStreamQuality.akbps + zegoPublishStreamQuality.vkbps).intValue());
            rtcStats.setTxVideoKBitRate(Double.valueOf(zegoPublishStreamQuality.vkbps).intValue());
            rtcStats.setTxAudioKBitRate(Double.valueOf(zegoPublishStreamQuality.akbps).intValue());

            if(callback != null){
                callback.onRtcStats(rtcStats);
            }

            zmMediaLocalVideoStats.sentBitrate = rtcStats.getTxVideoKBitRate();
            zmMediaLocalVideoStats.sentFrameRate = Double.valueOf(zegoPublishStreamQuality.vnetFps).intValue();
            zmMediaLocalVideoStats.uid = userId;
            if(callback != null){
                callback.onLocalVideoStats(zmMediaLocalVideoStats);
            }

            localMediaAudioQuality.uid = userId;
            localMediaAudioQuality.quality = ZMZegoUtils.translateNetQuality(zegoPublishStreamQuality.quality);
            localMediaAudioQuality.networkTransportDelay = 0;
            localMediaAudioQuality.jitterBufferDelay = 0;
            localMediaAudioQuality.audioLossRate = zegoPublishStreamQuality.pktLostRate;

            if(callback != null){
                callback.onAudioQuality(localMediaAudioQuality);
            }


            // Once the bad streak reaches badLocalVideoCount, every further bad report is tracked,
            // not only multiples. With a count of 3, reports 3, 4 and 5 are each tracked. Recovery
            // is tracked only on the report where the good streak equals normalLocalVideoCount.
            if (zegoPublishStreamQuality.vnetFps < mZMConfig.badLocalVideoValue) {
                abPushVideoCount++;

                if (abPushVideoCount >= mZMConfig.badLocalVideoCount ) {
                    isBadPush = true;
                    ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.BAD_LOCAL_VIDEO, userId);
                }

                norPushVideoCount = 0;
            } else {
                norPushVideoCount++;
                if (isBadPush && norPushVideoCount == mZMConfig.normalLocalVideoCount) {
                    isBadPush = false;
                    ZMMediaTracker.trackByUid(ZMMediaTrackerEvent.NORMAL_LOCAL_VIDEO, userId);
                }

                abPushVideoCount = 0;
            }

        }

        /**
         * A non-zero code is tracked and reported as error 251; zero is tracked as a successful
         * push.
         */
        @Override
        public void onPublishStateUpdate(int errorCode, String zegoStreamId, HashMap<String, Object> streamInfo) {

            L.i(TAG, "onPublishStateUpdate stateCode="+errorCode+" ,streamID="+zegoStreamId);
            if (errorCode != 0) {

                Pair pair = new Pair<>("errorCode", Integer.toString(errorCode));
                ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.START_PUSH_STREAM_FAILED,pair);

                if(callback != null){
                    callback.onError(251,"Push stream error: "+ Integer.toString(errorCode));
                }
                return;
            }

            ZMMediaTracker.track(ZMMediaTrackerEvent.START_PUSH_STREAM_SUCCESS);

        }
    }

    private class ZegoRoomCallback implements IZegoRoomCallback {
        /**
         * Tracks the disconnect, reports error 203, then sends a network quality with txQuality 6
         * for this client.
         */
        @Override
        public void onDisconnect(int stateCode, String roomId) {

            L.i(TAG, "onDisconnect errorCode="+stateCode+" ,roomID="+roomId);

            Pair pair = new Pair<>("roomId", roomId);
            Pair pair1 = new Pair<>("errorCode:", String.valueOf(stateCode));

            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.ZEGO_DISCONNECT, pair, pair1);

            if(callback != null){
                callback.onError(203,"It has disconnected to server");
            }

            networkQuality.uid = userId;
            networkQuality.txQuality = 6;
            if(callback != null){
                callback.onNetworkQuality(networkQuality);
            }

        }

        /**
         * A kick-out is only tracked; no callback is made.
         */
        @Override
        public void onKickOut(int reson, String roomId, String customReason) {
            L.i(TAG, "onKickOut reason="+reson+" ,roomID="+roomId+" ,customReason="+customReason);
            Pair pair = new Pair<>("roomId", roomId);
            Pair pair1 = new Pair<>("reason:", String.valueOf(reson));
            Pair pair2 = new Pair<>("customReason:", customReason);
            ZMMediaTracker.trackByParam(ZMMediaTrackerEvent.LEAVE_ROOM_KICKED, pair, pair1, pair2);
        }

        /**
         * Tracked as a rejoin with the time since joinRoom, whatever errorCode holds.
         */
        @Override
        public void onReconnect(int errorCode, String s1) {
            L.i(TAG, "onReconnect i="+errorCode+" ,s="+s1);

            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REJOIN_CHANNEL_SUCCESS, userId,getDiffTime());
        }

        @Override
        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
            L.i(TAG, "onRecvCustomCommand s="+userID+" ,s1="+userName+" ,s2="+content+" ,s3="+roomID);
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s1) {
            L.i(TAG, "onRoomInfoUpdated s="+s1);
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s1) {

            L.i(TAG, "onStreamExtraInfoUpdated s="+s1);
        }

        /**
         * Flag 2001 adds streams and 2002 removes them. An added stream is skipped when its stream
         * id equals userId, unless the role is watcher. It gets a record, the stream is attached
         * and playback starts. If no record is found, doPlayStream finds nothing by stream id and
         * returns. A removed stream is stopped and its record reset, while the user stays until
         * onUserUpdate removes them.
         */
        @Override
        public void onStreamUpdated(int flag, ZegoStreamInfo[] zegoStreams, String roomId) {

            L.i(TAG, "onStreamUpdated type="+flag+" ,number="+roomId);
            if (zegoStreams == null) {
                return;
            }

            L.i(TAG, "onStreamUpdated zegoStreams size="+zegoStreams.length);

            if (2001 == flag) {
                for (ZegoStreamInfo zss : zegoStreams) {
                    if(zss == null){
                        continue;
                    }

                    if (roleOfWatcher() || !StringUtils.equals(userId, zss.streamID)) {

                        L.i(TAG, "onStreamUpdated Added,userId="+zss.userID+" ,streamId="+zss.streamID);

                        tryAddUser(zss.userID);

                        ZmStreamInfo ss = findZMStreamInfoByUid(zss.userID);
                        if (ss != null) {
                            ss.zegoStreamInfo = zss;
                        } else {
                            L.e(TAG, "onStreamUpdated Can't find user when play stream");
                        }

                        try {
                            doPlayStream(zss);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if (2002 == flag) {
                for (ZegoStreamInfo zss : zegoStreams) {
                    if(zss == null){
                        continue;
                    }
                    L.i(TAG, "onStreamUpdated Deleted,userId="+zss.userID+" ,streamId="+zss.streamID);
                    doStopPlayStream(zss);
                    removeStreamInfo(zss.streamID);
                }
            } else {
                L.i(TAG, "onStreamUpdated type is Unknow");
            }

        }

        /**
         * Tracked as a lost connection, timed from joinRoom.
         */
        @Override
        public void onTempBroken(int errorCode, String s1) {
            L.i(TAG, "onTempBroken i="+errorCode+" ,s="+s1);
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.CONNECTION_LOST, userId,getDiffTime());
        }
    }

    /**
     * Reads picName when the bitmap arrives. For "/sdcard/AAA_r_u_s.jpg", the split gives an empty
     * dir and "sdcard/AAA_r_u_s.jpg". java.io.File resolves an empty parent against the default
     * parent, "/" on Android, so the path stays the same. A ".png" path is saved as PNG and
     * anything else as JPEG at quality 90, which PNG ignores.
     */
    private class ZegoSnapshotCompletionCallback implements IZegoSnapshotCompletionCallback {


        @Override
        public void onZegoSnapshotCompletion(final Bitmap bmp) {

            L.i(TAG, "onZegoSnapshotCompletion");
            String path = picName.toString();

            String dir = path.substring(0, path.indexOf('/'));
            String name = path.substring(path.indexOf('/') + 1, path.length());

            File file = new File(dir, name);

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);

                if (path.endsWith(".png")) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                } else if (path.endsWith(".jpg")) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } else {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                }

                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Levels are truncated to int and reported out of 100. Capture levels are sent with the stream
     * id as uid. For remote levels, the reports are first indexed by stream id, so a later
     * duplicate overwrites an earlier one. Each record whose attached stream is present gets one
     * callback with its user id, using the same reused info object.
     */
    private class ZegoSoundLevelCallback implements IZegoSoundLevelCallback {
        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
            L.i(TAG, "onCaptureSoundLevelUpdate...");
            if(callback == null){
                return;
            }
            zmMediaAudioVolumeInfo.uid = zegoSoundLevelInfo.streamID;
            zmMediaAudioVolumeInfo.totalVolume = 100;
            zmMediaAudioVolumeInfo.volume = Float.valueOf(zegoSoundLevelInfo.soundLevel).intValue();
            callback.onAudioVolumeIndication(zmMediaAudioVolumeInfo);
        }

        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {


            L.i(TAG, "onSoundLevelUpdate...");

            if(callback == null){
                return;
            }
            if(zegoSoundLevelInfos == null){
                return;
            }


            L.i(TAG, "onSoundLevelUpdate size="+zegoSoundLevelInfos.length);
            Map<String,ZegoSoundLevelInfo> map = new HashMap<>();
            for(ZegoSoundLevelInfo info:zegoSoundLevelInfos){
                if(info != null){
                    map.put(info.streamID,info);
                }
            }

            if(map.isEmpty()){
                L.e(TAG, "onSoundLevelUpdate map is null");
                return;
            }


            for(ZmStreamInfo info:zmStreams){
                if(info == null){
                    continue;
                }
                if(info.zegoStreamInfo == null){
                    continue;
                }
                String streamId = info.zegoStreamInfo.streamID;
                if(!map.containsKey(streamId)){
                    continue;
                }
                zmMediaAudioVolumeInfo.uid = info.zegoStreamInfo.userID;
                zmMediaAudioVolumeInfo.totalVolume = 100;
                zmMediaAudioVolumeInfo.volume = Float.valueOf(map.get(streamId).soundLevel).intValue();
                callback.onAudioVolumeIndication(zmMediaAudioVolumeInfo);
            }




        }
    }
}
