/*
 * Base media processor that keeps per-remote-user audio and video state, schedules a delayed check
 * after each remote user joins, and reports to ZMMediaTracker when no audio or video has arrived
 * by then. It also holds the rendered surface views by uid and debounces each change into a
 * snapshot handed to the ZMMediaCallback. The remote-user state map and the two timer maps come
 * from BaseZMMediaProcessor and are shared by the join, exit, mute and destroy paths. setUp must
 * run before view changes can reach the callback, and trackJoinRoom sets the join time that later
 * duration methods subtract from. Many interface methods are left as no-ops or return fixed
 * defaults for subclasses to override.
 */
package com.cyvozo.media.base;

import android.content.Context;

import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.media.base.tracker.ZMMediaTrackerEvent;
import com.cyvozo.media.base.utils.StringUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the config hook, timeout lengths, room identifiers and the canOpenClockTrack
 * gate; everything else here works from those values and the base-class maps.
 */
public abstract class DefaultZMMediaProcessor extends BaseZMMediaProcessor implements ZMMediaProcessor {
    private static final L.Tag TAG = new L.Tag("DefaultZMMediaProcessor");

    protected static final String DEFAULT_TEACHER_UID = "1";

    protected ZMMediaCallback callback;

    protected String bu = null;
    protected String businessType = null;

    /**
     * Keyed by ZMSurfaceView.getUid(), so a later view with the same uid replaces the earlier one.
     * The setUp subscriber passes the callback a HashMap copy, so later changes here never show up
     * in a list the callback already holds.
     */
    private ConcurrentHashMap<String, ZMSurfaceView> videoViews = new ConcurrentHashMap<>();

    protected boolean joinRoomSuccess = false;

    protected boolean localVideoSuccess = false;
    protected boolean localAudioSuccess = false;

    protected boolean hasBadLocalVideo = false;
    protected int localVideoFrameRateBadCount = 0;
    protected int localVideoFrameRateNormalCount = 0;

    protected boolean localVideoClose = false;

    /**
     * Stays -1 until refreshLocalJoinRoomDuration runs, so getTimeWithJoinRoomDuration(200) gives
     * 199 before the first refresh.
     */
    private long localJoinRoomDuration = -1;

    /**
     * toSerialized lets onNext be called from several threads without overlapping emissions. A
     * PublishSubject does not replay, so view changes made before setUp subscribes never reach the
     * callback.
     */
    private final Subject<Object> viewsNotifyBus = PublishSubject.create().toSerialized();

    /**
     * Stays 0 until initJoinRoomTime, so getJoinRoomTimeDiff called before trackJoinRoom returns
     * the whole current epoch time in milliseconds.
     */
    private long joinRoomAt = 0;

    protected ZMMediaChannel channelInfo;

    /**
     * initZMConfig runs before channelInfo is assigned and before any subclass field initializers
     * run, so an override must not depend on either. A null channelInfo fails at the getBU call.
     */
    public DefaultZMMediaProcessor(Context context, ZMMediaChannel channelInfo) {
        initZMConfig(ZMMediaConfigStore.getInstance().getConfig());
        setContext(context);
        this.channelInfo = channelInfo;
        this.bu = channelInfo.getBU();
        this.businessType = channelInfo.getBusinessType();
    }

    public abstract void initZMConfig(ZMMediaStatusConfig config);

    /**
     * 判断某用户进入房间多少秒后，是否上行音频有值
     *
     * @param uid 用户 uid
     */
    private void checkAudioStateAfterRemoteUserJoinTimeOut(String uid) {
        // A missing entry means the user left or was never tracked, so nothing is reported. A
        // report is sent only when no audio has arrived, the user's audio is not muted, and the
        // uid passes checkRemoteUid. The value sent is the state's own getTimeDiff.
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            L.e(TAG, "checkAudioStateAfterRemoteUserJoinTimeOut not contains uid=" + uid);
            return;
        }
        if (!avState.isAudioSuccess() && !avState.isMuteAudio() && checkRemoteUid(uid)) {
            // 用户加入房间 n s 后上行音频无值
            long timeDiff = avState.getTimeDiff();
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_AUDIO_FAILED, uid, timeDiff);
            L.i(TAG, "checkAudioStateAfterRemoteUserJoinTimeOut 远端音频超时判断 " + uid + ",超时");
        } else {
            // 正常
            L.e(TAG, "checkAudioStateAfterRemoteUserJoinTimeOut 远端音频超时判断 " + uid + ",正常");
        }
    }

    /**
     * 判断 uid 是否正确
     */
    private boolean checkRemoteUid(String uid) {
        // The length test runs only when StringUtils.isNull rejects nothing. For example
        // "123456789" passes, while "12345" and "1234567890" fail and are never reported.
        boolean bool = !StringUtils.isNull(uid) && uid.length() == 9;
        L.i(TAG, "checkRemoteUid uid=" + uid + " ,isChecked=" + bool);
        return bool;
    }

    /**
     * 判断某用户进入房间多少秒后，是否上行视频有值
     *
     * @param uid 用户 uid
     */
    private void checkVideoStateAfterRemoteUserJoinTimeOut(String uid) {
        // This mirrors the audio check, but the uid test comes after the mute test. A user with no
        // video who is not muted is therefore logged even when the uid then fails and no report is
        // sent.
        if (!getRemoteUserAVState().containsKey(uid)) {
            L.e(TAG, "checkVideoStateAfterRemoteUserJoinTimeOut not contains uid=" + uid);
            return;
        }
        // 是否上行视频无值，标识用户进入房间 n s 后无视频流
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (!avState.isVideoSuccess() && !avState.isMuteVideo()) {
            // 超时判断
            L.i(TAG, "checkVideoStateAfterRemoteUserJoinTimeOut uid=" + uid);
            if (!checkRemoteUid(uid)) {
                return;
            }
            ZMMediaTracker.trackTimeByUid(ZMMediaTrackerEvent.REMOTE_VIDEO_FAILED, uid, avState.getTimeDiff());
        } else {
            // 正常
            L.e(TAG, "checkVideoStateAfterRemoteUserJoinTimeOut ZMMediaRemoteUserAVState isVideoSuccess or isMuteVideo");
        }
    }

    /**
     * Disposes every pending audio timer so that no check fires after teardown. The entries are
     * not removed from the map here. Null values are skipped. The first isEmpty check only avoids
     * the log line.
     */
    private void clearAllRemoteAudioTrackers() {
        if (getRemoteAudioTrackers().isEmpty()) {
            return;
        }
        Collection<Disposable> users = getRemoteAudioTrackers().values();
        Collection<String> k = getRemoteAudioTrackers().keySet();
        L.i(TAG, "clearAllRemoteAudioTrackers 清理remoteA定时器 keys size=" + k.size() + "," + k.toString()
                + ",users size=" + users.size() + "," + users.toString());
        if (users.isEmpty()) {
            return;
        }
        for (Disposable item : users) {
            if (item == null) {
                continue;
            }
            L.i(TAG, "clearAllRemoteAudioTrackers 清理remoteA定时器 item=" + item);
            item.dispose();
        }
    }

    /**
     * Same steps as the audio version, for the video timers. The entries also stay in the map
     * after disposal.
     */
    private void clearAllRemoteVideoTrackers() {
        L.i(TAG, "clearAllRemoteVideoTrackers ...");
        if (getRemoteVideoTrackers().isEmpty()) {
            return;
        }
        Collection<Disposable> users = getRemoteVideoTrackers().values();
        Collection<String> k = getRemoteVideoTrackers().keySet();
        L.i(TAG, "clearAllRemoteVideoTrackers 清理remoteV定时器 keys size=" + k.size() + "," + k.toString()
                + ",users size=" + users.size() + "," + users.toString());
        if (users.isEmpty()) {
            return;
        }
        for (Disposable item : users) {
            if (item == null) {
                continue;
            }
            L.i(TAG, "clearAllRemoteVideoTrackers 清理remoteV定时器 item=" + item);
            item.dispose();
        }
    }

    /**
     * Called from the timer's onSuccess once the check has run, so disposing an already finished
     * timer is harmless. Removing the entry is what frees the uid for a new timer.
     */
    private void clearRemoteAudioTracker(String uid) {
        L.i(TAG, "clearRemoteAudioTracker uid=" + uid);
        Disposable d = getRemoteAudioTrackers().get(uid);
        if (d != null) {
            d.dispose();
        }
        getRemoteAudioTrackers().remove(uid);
    }

    private void clearRemoteVideoTracker(String uid) {
        L.i(TAG, "clearRemoteVideoTracker uid=" + uid);
        Disposable d = getRemoteVideoTrackers().get(uid);
        if (d != null) {
            d.dispose();
        }
        getRemoteVideoTrackers().remove(uid);
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取房间老师 uid
     */
    private int getRoomTeacherUid() {
        // Returns -1 when no teacher uid is set. Callers compare only when the result is above 0,
        // so -1 never matches. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String teacherUid = channelInfo.getTeacherUid();
        L.i(TAG, "getRoomTeacherUid result=" + teacherUid);
        return StringUtils.isNull(teacherUid) ? -1 : Integer.parseInt(teacherUid);
    }

    /**
     * When supportOldSurfaceChange() is false, no event is queued and the callback never receives
     * the surface list. Otherwise the event waits out the 400 ms debounce set up in setUp.
     */
    private void notifyViewsChange() {
        if (!supportOldSurfaceChange()) {
            L.e(TAG, "notifyViewsChange error");
            return;
        }
        L.i(TAG, "notifyViewsChange...");
        this.viewsNotifyBus.onNext(new ViewUpdateEvent());
    }

    /**
     * The timer waits getRemoteAudioTime() seconds; delay uses RxJava's computation scheduler by
     * default, and the result is delivered on the Android main thread. onSubscribe disposes any
     * earlier timer stored for the same uid and stores the new one, so each uid has at most one
     * pending audio check. For example, with a 10 s timeout and a rejoin after 4 s, the first
     * timer is cancelled and the check runs 10 s after the rejoin.
     */
    private void startTrackRemoteAudio(String uid) {
        // 判断超时时间
        int remoteAudioTime = getRemoteAudioTime();
        L.i(TAG, "startTrackRemoteAudio uid=" + uid + " ,remoteAudioTime " + remoteAudioTime);
        Single.just(uid)
                .delay(remoteAudioTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        L.printStackTrace(TAG, new Throwable("startTrackRemoteAudio", e));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Disposable item = getRemoteAudioTrackers().get(uid);
                        if (item != null) {
                            L.e(TAG, "startTrackRemoteAudio onSubscribe Disposable is null");
                            item.dispose();
                        }
                        getRemoteAudioTrackers().put(uid, d);
                    }

                    @Override
                    public void onSuccess(String value) {
                        L.i(TAG, "startTrackRemoteAudio onSuccess msg=" + value);
                        checkAudioStateAfterRemoteUserJoinTimeOut(uid);
                        clearRemoteAudioTracker(uid);
                    }
                });
    }

    /**
     * Same timer scheme as startTrackRemoteAudio, using getRemoteVideoTime() and the video timer
     * map. Each uid keeps at most one pending video check.
     */
    private void startTrackRemoteVideo(String uid) {
        // 判断超时时间
        int remoteVideoTime = getRemoteVideoTime();
        L.i(TAG, "startTrackRemoteVideo uid=" + uid + " ,remoteVideoTime " + remoteVideoTime);
        Single.just(uid)
                .delay(remoteVideoTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        L.printStackTrace(TAG, new Throwable("startTrackRemoteVideo", e));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Disposable item = getRemoteVideoTrackers().get(uid);
                        if (item != null) {
                            L.e(TAG, "startTrackRemoteVideo onSubscribe Disposable is null");
                            item.dispose();
                        }
                        getRemoteVideoTrackers().put(uid, d);
                    }

                    @Override
                    public void onSuccess(String value) {
                        L.i(TAG, "startTrackRemoteVideo onSuccess msg=" + value);
                        checkVideoStateAfterRemoteUserJoinTimeOut(uid);
                        clearRemoteVideoTracker(uid);
                    }
                });
    }

    /**
     * A null view is ignored without any notification. Every accepted view, including a
     * replacement for the same uid, queues a debounced surface-list update.
     */
    protected void addViews(ZMSurfaceView view) {
        if (view == null) {
            L.e(TAG, "addViews ZMSurfaceView is null");
            return;
        }
        L.i(TAG, "addViews add SurfaceView uid=" + view.getUid());
        videoViews.put(view.getUid(), view);
        // 刷新
        notifyViewsChange();
    }

    /**
     * When false, trackRemoteUserJoin records the join but starts neither delayed check, so
     * REMOTE_AUDIO_FAILED and REMOTE_VIDEO_FAILED are never sent.
     */
    protected abstract boolean canOpenClockTrack();

    /**
     * The range is open at both ends: 0 and 60000 are rejected, while 1 and 59999 are accepted. A
     * negative value such as the -1 default duration is also rejected.
     */
    protected boolean canUploadEventValue(long eventValue) {
        boolean bool = eventValue > 0 && eventValue < 60000;
        L.i(TAG, "canUploadEventValue eventValue=" + eventValue + " ,bool=" + bool);
        return bool;
    }

    /**
     * An unknown uid counts as not muted; this lookup never creates a state entry.
     */
    protected boolean checkRemoteVideoMute(String uid) {
        L.i(TAG, "checkRemoteVideoMute uid=" + uid);
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            L.i(TAG, "checkRemoteVideoMute 有点奇怪，不应该没有这个用户的");
            return false;
        }
        return avState.isMuteVideo();
    }

    /**
     * Queues an update, so the callback later gets an empty map, provided setUp has subscribed and
     * a callback is still set.
     */
    protected void clearViews() {
        L.i(TAG, "clearViews");
        videoViews.clear();
        // 刷新
        notifyViewsChange();
    }

    /**
     * Returns 0 in every case, including a null array. Uids that StringUtils.isNull rejects are
     * skipped. A uid with no state gets a new entry with audio muted, which later makes the audio
     * timeout check treat it as normal.
     */
    @Override
    public int closeRemoteAudio(String[] users) {
        L.i(TAG, "closeRemoteAudio users=" + users);
        if (users == null) {
            return 0;
        }
        for (String uid : users) {
            if (StringUtils.isNull(uid)) {
                continue;
            }
            setRemoteUserAudioMute(uid, true);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO_STREAM, uid, true);
        }
        return 0;
    }

    /**
     * Same as closeRemoteAudio, but for the video mute flag, which makes the video timeout check
     * skip the report.
     */
    @Override
    public int closeRemoteVideo(String[] users) {
        L.i(TAG, "closeRemoteVideo users=" + users);
        if (users == null) {
            return 0;
        }
        for (String uid : users) {
            if (StringUtils.isNull(uid)) {
                continue;
            }
            setRemoteUserVideoMute(uid, true);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, uid, true);
        }
        return 0;
    }

    /**
     * Milliseconds since initJoinRoomTime. For example, with joinRoomAt 1000 and a current time of
     * 4500 the result is 3500.
     */
    protected long getJoinRoomTimeDiff() {
        L.i(TAG, "getJoinRoomTimeDiff joinRoomAt=" + this.joinRoomAt);
        return getCurrentTime() - joinRoomAt;
    }

    protected long getLocalJoinRoomDuration() {
        return localJoinRoomDuration;
    }

    /**
     * Returns 0 for a uid with no state; no entry is created.
     */
    protected long getRemoteUserTimeDiff(String uid) {
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            L.e(TAG, "getRemoteUserTimeDiff avState is null");
            return 0;
        }
        L.i(TAG, "getRemoteUserTimeDiff uid=" + uid);
        return avState.getTimeDiff();
    }

    /**
     * 远端音频超时判断时间（秒）
     */
    protected abstract int getRemoteAudioTime();

    /**
     * 远端视频超时判断时间（秒）
     */
    protected abstract int getRemoteVideoTime();

    /**
     * For example, after a refresh that stored 3500, a time of 200 gives 3700.
     */
    protected long getTimeWithJoinRoomDuration(long time) {
        L.i(TAG, "getTimeWithJoinRoomDuration time=" + time);
        return getLocalJoinRoomDuration() + time;
    }

    /**
     * Returns null when no view is registered for the uid.
     */
    protected ZMSurfaceView getViews(String uid) {
        L.i(TAG, "getViews SurfaceView uid=" + uid);
        return videoViews.get(uid);
    }

    /**
     * An unknown uid gets a fresh state entry and the result true. A known uid returns its
     * first-audio-upload flag. That flag is false from trackRemoteUserJoin until
     * setUploadAudioDuration sets it to true.
     */
    protected boolean hasUploadAudioDuration(String uid) {
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
            return true;
        }
        return avState.isFirstOpenAudioUpload();
    }

    /**
     * Same lookup as hasUploadAudioDuration, using the video flag that trackRemoteUserJoin clears
     * and setUploadVideoDuration sets.
     */
    protected boolean hasUploadVideoDuration(String uid) {
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
            return true;
        }
        return avState.isFirstOpenVideoUpload();
    }

    /**
     * Each call overwrites the previous start time. Every later getJoinRoomTimeDiff measures from
     * the most recent call.
     */
    protected void initJoinRoomTime() {
        L.i(TAG, "initJoinRoomTime last joinRoomAt=" + this.joinRoomAt);
        this.joinRoomAt = getCurrentTime();
    }

    protected boolean isContainsViewsByUid(String uid) {
        L.i(TAG, "isViewsConUid uid=" + uid);
        return videoViews.containsKey(uid);
    }

    public final boolean isLocalVideoSuccess() {
        return localVideoSuccess;
    }

    /**
     * The abstract getters below are read each time joinRoom runs, so their values must be ready
     * by then.
     */
    @Override
    public void joinRoom() {
        ZMMediaTracker.initParas(getLessonUid(),
                getRoomId(),
                getRoomUserId(),
                getChannelName(),
                getChannelVersion());
    }

    public abstract String getChannelVersion();

    public abstract String getLessonUid();

    public abstract String getRoomId();

    public abstract String getRoomUserId();

    /**
     * clearViews queues an empty-list update, but the callback is set to null right after it. The
     * debounced event 400 ms later therefore finds no callback unless setCallback is called again.
     * Timers are disposed before the user state is cleared, so no pending check runs against an
     * emptied map.
     */
    @Override
    public void onLifecycleDestroy() {
        clearViews();
        if (callback != null) {
            callback = null;
        }
        clearAllRemoteVideoTrackers();
        clearAllRemoteAudioTrackers();

        getRemoteUserAVState().clear();

        closeContext();
    }

    /**
     * Mirror of closeRemoteAudio with the mute flag set to false, so the audio timeout check
     * applies to these users again. Always returns 0.
     */
    @Override
    public int openRemoteAudio(String[] users) {
        L.i(TAG, "openRemoteAudio users=" + users);
        if (users == null) {
            return 0;
        }
        for (String uid : users) {
            if (StringUtils.isNull(uid)) {
                continue;
            }
            setRemoteUserAudioMute(uid, false);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_AUDIO_STREAM, uid, false);
        }
        return 0;
    }

    /**
     * Mirror of closeRemoteVideo with the mute flag set to false. Always returns 0.
     */
    @Override
    public int openRemoteVideo(String[] users) {
        L.i(TAG, "openRemoteVideo users=" + users);
        if (users == null) {
            return 0;
        }
        for (String uid : users) {
            if (StringUtils.isNull(uid)) {
                continue;
            }
            setRemoteUserVideoMute(uid, false);
            ZMMediaTracker.trackMuteByUid(ZMMediaTrackerEvent.MUTE_REMOTE_VIDEO_STREAM, uid, false);
        }
        return 0;
    }

    @Override
    public short[] queryAVState() {
        return queryAVStateInner();
    }

    /**
     * Stores a snapshot. Later calls to getLocalJoinRoomDuration return this value, not a live
     * difference.
     */
    protected void refreshLocalJoinRoomDuration() {
        this.localJoinRoomDuration = getJoinRoomTimeDiff();
    }

    /**
     * The state is removed first. Disposing the timers before their delay ends means the timeout
     * checks never run for this uid; if a check did run, it would only log the missing uid.
     */
    protected void remoteUserExit(String uid) {
        L.i(TAG, "remoteUserExit uid=" + uid);
        // 远端用户退出回调
        getRemoteUserAVState().remove(uid);
        Disposable videoPost = getRemoteVideoTrackers().get(uid);
        Disposable audioPost = getRemoteAudioTrackers().get(uid);
        if (videoPost != null) {
            videoPost.dispose();
        }
        if (audioPost != null) {
            audioPost.dispose();
        }
        getRemoteVideoTrackers().remove(uid);
        getRemoteAudioTrackers().remove(uid);
    }

    /**
     * Queues an update even when the uid had no view.
     */
    protected void removeViews(String uid) {
        L.i(TAG, "removeViews uid=" + uid);
        videoViews.remove(uid);
        // 刷新
        notifyViewsChange();
    }

    /**
     * Reads channelInfo on every call, so a role set through setClientRole shows up at once.
     */
    protected boolean roleOfAudience() {
        String role = channelInfo.getRole();
        L.i(TAG, "roleOfAudience checkRole role=" + role);
        return StringUtils.equals("audience", role);
    }

    protected boolean roleOfWatcher() {
        String role = channelInfo.getRole();
        L.i(TAG, "roleOfWatcher checkRole role=" + role);
        return StringUtils.equals("watcher", role);
    }

    @Override
    public void setCallback(ZMMediaCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes into the shared channelInfo that roleOfAudience and roleOfWatcher read.
     */
    @Override
    public void setClientRole(String role) {
        channelInfo.setRole(role);
    }

    protected void setJoinRoomSuccess() {
        this.joinRoomSuccess = true;
    }

    protected void setLocalAudioSuccess() {
        localAudioSuccess = true;
    }

    protected void setLocalVideoSuccess() {
        this.localVideoSuccess = true;
    }

    /**
     * Creates the user's state entry if it is missing, so a mute call may arrive before the user's
     * join event. trackRemoteUserJoin keeps such an entry and resets only its start time and
     * upload flags.
     */
    protected void setRemoteUserAudioMute(String uid, boolean flag) {
        L.i(TAG, "setRemoteUserAudioMute uid=" + uid + " ,flag=" + flag);
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        }
        avState.setMuteAudio(flag);
    }

    /**
     * Feeds isAudioSuccess. Setting it to true before the audio timer fires means
     * REMOTE_AUDIO_FAILED is not sent for that join.
     */
    protected void setRemoteUserAudioState(String uid, boolean flag) {
        L.i(TAG, "setRemoteUserAudioState uid=" + uid + " ,flag=" + flag);
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        }
        avState.setAudioSuccess(flag);
    }

    protected void setRemoteUserVideoMute(String uid, boolean flag) {
        L.i(TAG, "setRemoteUserVideoMute uid=" + uid + " ,flag=" + flag);
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        }
        avState.setMuteVideo(flag);
    }

    /**
     * Feeds isVideoSuccess, which the delayed video check reads in the same way.
     */
    protected void setRemoteUserVideoState(String uid, boolean flag) {
        L.i(TAG, "setRemoteUserVideoState uid=" + uid + " ,flag=" + flag);
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        }
        avState.setVideoSuccess(flag);
    }

    /**
     * debounce(400 ms) collapses a burst of view changes into one callback. For example, adds at
     * 0, 100 and 250 ms produce a single onChangeOfSurfaceList call about 650 ms in, holding all
     * three views. The callback field is read at delivery time, so a callback set after setUp
     * still receives updates.
     */
    @Override
    public void setUp(Context context) {
        L.i(TAG, "setUp...");

        initBus();
        this.addDisposable(
                this.viewsNotifyBus
                        .debounce(400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object event) {
                                        L.i(TAG, "setUp viewsNotifyBus accept...");
                                        if (callback != null) {
                                            L.i(TAG, "setUp onChangeOfSurfaceList size=" + videoViews.size());
                                            callback.onChangeOfSurfaceList(new HashMap<>(videoViews));
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        L.printStackTrace(TAG, new Throwable("setUp", e));
                                    }
                                }
                        )
        );
    }

    /**
     * After this, hasUploadAudioDuration returns true for the uid until the next
     * trackRemoteUserJoin resets the flag.
     */
    protected void setUploadAudioDuration(String uid) {
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        }
        avState.setFirstOpenAudioUpload(true);
    }

    /**
     * After this, hasUploadVideoDuration returns true for the uid until the next
     * trackRemoteUserJoin resets the flag.
     */
    protected void setUploadVideoDuration(String uid) {
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        }
        avState.setFirstOpenVideoUpload(true);
    }

    /**
     * ext is only logged. The join time is reset before the JOIN_ROOM event is tracked, so
     * durations measured from here start at this call.
     */
    protected void trackJoinRoom(String ext) {
        L.i(TAG, "trackJoinRoom ext=" + ext);
        this.initJoinRoomTime();
        ZMMediaTracker.track(ZMMediaTrackerEvent.JOIN_ROOM);
    }

    /**
     * An existing entry, for example one created earlier by a mute call, is kept, but its start
     * time is reset and both upload flags are cleared. The video timer is started before the audio
     * timer. A rejoin replaces any pending timers for the same uid.
     */
    protected void trackRemoteUserJoin(String uid) {
        L.i(TAG, "trackRemoteUserJoin uid=" + uid);
        ZMMediaRemoteUserAVState avState = getRemoteUserAVState().get(uid);
        if (avState == null) {
            avState = new ZMMediaRemoteUserAVState(uid);
            getRemoteUserAVState().put(uid, avState);
        } else {
            L.i(TAG, "trackRemoteUserJoin 有点奇怪，不应该已经有这个用户的");
        }
        avState.setStartAt(getCurrentTime());
        avState.setFirstOpenAudioUpload(false);
        avState.setFirstOpenVideoUpload(false);

        // 更新自定义 AV 状态
        updateAVStateOfRemoteJoin(uid);

        if (!canOpenClockTrack()) {
            return;
        }
        // 延迟判断视频RTP
        startTrackRemoteVideo(uid);
        // 延迟判断音频RTP
        startTrackRemoteAudio(uid);
    }

    /**
     * Acts only for the room's teacher. The match is an exact string comparison against the parsed
     * number: teacher uid "1001" matches uid "1001" but not "01001", since String.valueOf(1001) is
     * "1001".
     */
    public void updateAVStateOfRemoteAudio(String uid) {
        int teacherUid = getRoomTeacherUid();
        L.i(TAG, "updateAVStateOfRemoteAudio avState remoteAudio teacherUid=" + teacherUid + ",uid=" + uid);
        if (teacherUid > 0 && String.valueOf(teacherUid).equals(uid)) {
            updateAVState(7, 6);
        }
    }

    /**
     * Uses the same teacher match as updateAVStateOfRemoteAudio, and runs on every remote join
     * whether or not the timers start.
     */
    protected void updateAVStateOfRemoteJoin(String uid) {
        int teacherUid = getRoomTeacherUid();
        L.i(TAG, "updateAVStateOfRemoteJoin avState: remoteJoin teacherUid=" + teacherUid + ",uid=" + uid);
        if (teacherUid > 0 && String.valueOf(teacherUid).equals(uid)) {
            updateAVState(6, 6);
        }
    }

    /**
     * Uses the same teacher match, with its own updateAVState arguments.
     */
    public void updateAVStateOfRemoteVideo(String uid) {
        int teacherUid = getRoomTeacherUid();
        L.i(TAG, "updateAVStateOfRemoteVideo avState remoteVideo teacherUid=" + teacherUid + ",uid=" + uid);
        if (teacherUid > 0 && String.valueOf(teacherUid).equals(uid)) {
            updateAVState(0, 5);
        }
    }

    /**
     * The video-profile, local media and push methods from here on are no-ops unless a subclass
     * overrides them.
     */
    @Override
    public void changeVideoProfile(String key) {

    }

    @Override
    public void changeVideoProfile(ZMMediaVideoConfiguration videoConfiguration) {

    }

    @Override
    public void changeVideoProfile(String key, int priority) {

    }

    @Override
    public void closeLocalAudio() {

    }

    @Override
    public void closeLocalVideo() {

    }

    @Override
    public void exitBigClassroom() {

    }

    @Override
    public void muteAllRemoteVideoStreams(boolean flag) {

    }

    @Override
    public void muteLocalVideoStream(boolean flag) {

    }

    @Override
    public void openLocalAudio() {

    }

    @Override
    public void openLocalVideo() {

    }

    @Override
    public void pushStream() {

    }

    /**
     * The audio-mixing methods from here down to stopAudioMixing return -1 without doing anything.
     */
    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        return -1;
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        return -1;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return -1;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return -1;
    }

    @Override
    public int getAudioMixingDuration() {
        return -1;
    }

    @Override
    public int getAudioMixingPlayoutVolume() {
        return -1;
    }

    @Override
    public int getAudioMixingPublishVolume() {
        return -1;
    }

    @Override
    public int pauseAudioMixing() {
        return -1;
    }

    @Override
    public int resumeAudioMixing() {
        return -1;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        return -1;
    }

    @Override
    public int setMixedAudioFrameParameters(int frameSamples, int channel) {
        return -1;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return -1;
    }

    @Override
    public int stopAudioMixing() {
        return -1;
    }

    /**
     * The recording, effect and local-audio pause and resume methods from here return 0 and do
     * nothing.
     */
    @Override
    public int startAudioRecording(String path, int quality) {
        return 0;
    }

    @Override
    public int pauseAllEffects() {
        return 0;
    }

    @Override
    public int pauseEffect(int soundId) {
        return 0;
    }

    @Override
    public int pauseLocalAudio() {
        return 0;
    }

    @Override
    public int stopAllEffects() {
        return 0;
    }

    @Override
    public int stopAudioRecording() {
        return 0;
    }

    @Override
    public int stopEffect(int soundId) {
        return 0;
    }

    @Override
    public int resumeAllEffects() {
        return 0;
    }

    @Override
    public int resumeEffect(int soundId) {
        return 0;
    }

    @Override
    public int resumeLocalAudio() {
        return 0;
    }

    @Override
    public int getEffectCurrentPosition(int soundId) {
        return 0;
    }

    @Override
    public int getEffectDuration(String filepath) {
        return 0;
    }

    @Override
    public double getEffectsVolume() {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, final int loopCount, double pitch, double pan, double gain, boolean publish) {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, final int loopCount, double pitch, double pan, double gain, boolean publish, int startPos) {
        return 0;
    }

    @Override
    public int preloadEffect(int soundId, String filePath) {
        return 0;
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {
        return 0;
    }

    @Override
    public int unloadEffect(int soundId) {
        return 0;
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain) {
        return 0;
    }

    @Override
    public int setEffectsVolume(double volume) {
        return 0;
    }

    /**
     * Both default-mute settings are ignored here.
     */
    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {

    }

    @Override
    public void setDefaultMuteAllRemoteVideoStreams(boolean mute) {

    }

    /**
     * The camera setters and switchCamera return 0 and do nothing, while the support checks below
     * all return false.
     */
    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        return 0;
    }

    @Override
    public int setCameraExposurePosition(float x, float y) {
        return 0;
    }

    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        return 0;
    }

    @Override
    public int setCameraTorchOn(boolean torch) {
        return 0;
    }

    @Override
    public int setCameraZoomFactor(float factor) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        return false;
    }

    @Override
    public boolean isCameraFocusSupported() {
        return false;
    }

    @Override
    public boolean isCameraTorchSupported() {
        return false;
    }

    @Override
    public boolean isCameraZoomSupported() {
        return false;
    }

    /**
     * Returns 0, in line with isCameraZoomSupported returning false.
     */
    @Override
    public float getCameraMaxZoomFactor() {
        return 0;
    }

    /**
     * The pause, resume, start and stop lifecycle hooks do nothing here. Only onLifecycleDestroy
     * releases views, timers and user state.
     */
    @Override
    public void onLifecyclePause() {

    }

    @Override
    public void onLifecycleResume() {

    }

    @Override
    public void onLifecycleStart() {

    }

    @Override
    public void onLifecycleStop() {

    }

    /**
     * No-op; nothing is released before exit here.
     */
    @Override
    public void userJoinRoomPreExit() {

    }
}
