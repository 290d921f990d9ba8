/*
 * Receives Agora engine callbacks, logs each one and forwards most of them to a single
 * EventCallBack, converting int uids to strings and some Agora stats to ZMMedia status objects. A
 * few events, such as leaving the channel, connection state changes, camera ready, video stopped
 * and last-mile quality, are only logged. Two per-uid HashMaps cache network-quality and volume
 * objects that are updated in place and passed on again on each report; entries are only ever
 * added. After clearAll the callback is null, and each forwarding method checks for that, so later
 * events are logged and dropped.
 */
package com.cyvozo.media.agora;

import android.graphics.Rect;

import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRtcStats;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.HashMap;

/**
 * 事件分发
 */
class EventHandler extends IRtcEngineEventHandler {
    private static final L.Tag TAG = new L.Tag("AgoraEventHandler");
    /**
     * Set by the constructor and nulled by clearAll; each forwarding method reads it and skips
     * forwarding when it is null.
     */
    private EventCallBack mCallBack;
    /**
     * One ZMMediaNetworkQuality per uid, created on the first report and mutated by later ones; no
     * entry is ever removed, not even by clearAll.
     */
    private HashMap<Integer, ZMMediaNetworkQuality> userNetworkQuality = new HashMap<>();
    /**
     * One ZMMediaAudioVolumeInfo per speaker uid, created and reused the same way as
     * userNetworkQuality.
     */
    private HashMap<Integer, ZMMediaAudioVolumeInfo> audioVolumeInfo = new HashMap<>();

    EventHandler(EventCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 清空回调
     */
    void clearAll() {
        // Only drops the callback; the cached per-uid objects in both maps are kept.
        mCallBack = null;
    }

    @Override
    public void onWarning(int warn) {
        L.d(TAG, "onWarning warn=" + warn);
        if (mCallBack != null) {
            // The int warning code becomes its decimal string, e.g. 17 becomes "17".
            mCallBack.onWarning(String.valueOf(warn));
        }
    }

    @Override
    public void onError(int err) {
        L.d(TAG, "onError err=" + err);
        // Error codes are forwarded as ints, unlike warnings.
        if (mCallBack != null) {
            mCallBack.onError(err);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        L.d(TAG, "onJoinChannelSuccess uid=" + uid + " ,channel=" + channel + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            // The channel name is logged but not forwarded; only the uid string and the elapsed
            // time reach the callback.
            mCallBack.onJoinChannelSuccess(String.valueOf(uid), elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        L.d(TAG, "onRejoinChannelSuccess uid=" + uid + " ,channel=" + channel + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            mCallBack.onRejoinChannelSuccess(String.valueOf(uid), elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // Leaving is only logged; the callback is not told, and the caches are not reset.
        L.d(TAG, "onLeaveChannel RtcStats=" + stats);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        L.d(TAG, "onUserJoined uid=" + uid + ",elapsed=" + elapsed);
        if (mCallBack != null) {
            mCallBack.onUserJoined(String.valueOf(uid), elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        L.d(TAG, "onUserOffline uid=" + uid + ",reason=" + reason);
        if (mCallBack != null) {
            // The offline reason is logged but not passed on.
            mCallBack.onUserOffline(String.valueOf(uid));
        }
    }

    @Override
    public void onConnectionLost() {
        L.d(TAG, "onConnectionLost");
        if (mCallBack != null) {
            mCallBack.onConnectionLost();
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Connection state changes are only logged; onConnectionLost is the only connection event
        // that is forwarded.
        L.d(TAG, "onConnectionStateChanged state=" + state + " ,reason=" + reason);
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        L.d(TAG, "onMicrophoneEnabled enabled=" + enabled);
        if (mCallBack != null) {
            mCallBack.onMicrophoneEnabled(enabled);
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        L.d(TAG, "onAudioRouteChanged routing=" + routing);
        if (mCallBack != null) {
            mCallBack.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onCameraReady() {
        L.d(TAG, "onCameraReady");
    }

    @Override
    public void onVideoStopped() {
        L.d(TAG, "onVideoStopped");
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        L.d(TAG, "onFirstLocalVideoFrame width=" + width + " ,height=" + height + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            // Frame width and height are dropped; only the elapsed time is forwarded.
            mCallBack.onFirstLocalVideoFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsed) {
        L.d(TAG, "onFirstLocalAudioFrame elapsed=" + elapsed);
        if (mCallBack != null) {
            // Agora's first-published audio event is forwarded under the callback's
            // onFirstLocalAudioFrame name.
            mCallBack.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        L.d(TAG, "onUserEnableVideo uid=" + uid + " ,enabled=" + enabled);
        if (mCallBack != null) {
            mCallBack.onUserEnableVideo(String.valueOf(uid), enabled);
        }
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        L.d(TAG, "onUserEnableLocalVideo uid=" + uid + " ,enabled=" + enabled);
        if (mCallBack != null) {
            mCallBack.onUserEnableLocalVideo(String.valueOf(uid), enabled);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        L.d(TAG, "onUserMuteAudio uid=" + uid + " ,muted=" + muted);
        if (mCallBack != null) {
            mCallBack.onUserMuteAudio(String.valueOf(uid), muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        L.d(TAG, "onUserMuteVideo uid=" + uid + " ,muted=" + muted);
        if (mCallBack != null) {
            mCallBack.onUserMuteVideo(String.valueOf(uid), muted);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        L.d(TAG, "onLocalVideoStats stats=" + stats);
        // A missing callback or null stats is logged as an error and ends the method; otherwise
        // Agora's stats object is passed on as is, not converted.
        if (mCallBack == null) {
            L.e(TAG, "onLocalVideoStats mCallBack is null");
            return;
        }
        if (stats == null) {
            L.e(TAG, "onLocalVideoStats stats is null");
            return;
        }
        mCallBack.checkLocalVideo(stats);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        // A null stats object, or an exception thrown by either callback, is caught here and
        // logged instead of propagating to the caller.
        try {
            // A new ZMMediaRtcStats is built on every report, unlike the reused per-uid objects in
            // the two maps.
            ZMMediaRtcStats mediaStats = new ZMMediaRtcStats();
            mediaStats.setCpuAppUsage(stats.cpuAppUsage);
            mediaStats.setCpuTotalUsage(stats.cpuTotalUsage);
            mediaStats.setRxAudioKBitRate(stats.rxAudioKBitRate);
            mediaStats.setRxBytes(stats.rxBytes);
            mediaStats.setRxKBitRate(stats.rxKBitRate);
            mediaStats.setRxVideoKBitRate(stats.rxVideoKBitRate);
            mediaStats.setTotalDuration(stats.totalDuration);
            mediaStats.setTxAudioKBitRate(stats.txAudioKBitRate);
            mediaStats.setTxBytes(stats.txBytes);
            mediaStats.setTxKBitRate(stats.txKBitRate);
            mediaStats.setTxVideoKBitRate(stats.txVideoKBitRate);
            mediaStats.setUsers(stats.users);
            if (mCallBack != null) {
                // cpuTotalUsage is multiplied by 100 before the check, e.g. 0.35 becomes 35.0;
                // checkCPUAndUsers always runs before onRtcStats.
                mCallBack.checkCPUAndUsers(stats.users, stats.cpuTotalUsage * 100);
                mCallBack.onRtcStats(mediaStats);
            }
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("onRtcStats error ", e));
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        L.d(TAG, "onNetworkQuality uid=" + uid + " ,txQuality=" + txQuality + " ,rxQuality=" + rxQuality);
        // A report where either the tx or the rx quality equals 8 is dropped before the cache is
        // touched, so the stored object keeps its previous values.
        if (txQuality == 8 || rxQuality == 8) {
            return;
        }
        try {
            // The int uid is boxed to an Integer key, so each later report for the same uid gets
            // the same object back.
            ZMMediaNetworkQuality mediaNetworkQuality = userNetworkQuality.get(uid);
            if (mediaNetworkQuality == null) {
                mediaNetworkQuality = new ZMMediaNetworkQuality();
                userNetworkQuality.put(uid, mediaNetworkQuality);
            }
            mediaNetworkQuality.uid = String.valueOf(uid);
            mediaNetworkQuality.txQuality = txQuality;
            mediaNetworkQuality.rxQuality = rxQuality;
            // Every uid's values are cached, but only uid 0 is forwarded; for example, a report
            // for uid 5 updates its entry and returns without a callback.
            if (uid == 0 && mCallBack != null) {
                mCallBack.checkNetworkQuality(mediaNetworkQuality);
            }
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("NetworkQuality error ", e));
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        L.d(TAG, "onLastmileQuality quality=" + quality);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        L.d(TAG, "onFirstRemoteVideoDecoded uid=" + uid + " ,width=" + width + " ,height=" + height + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            // uid + "" gives the same decimal string that String.valueOf(uid) gives elsewhere.
            mCallBack.onFirstRemoteVideoDecoded(uid + "");
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        L.d(TAG, "onFirstRemoteVideoFrame uid=" + uid + " ,width=" + width + " ,height=" + height + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            mCallBack.onFirstRemoteVideoFrame(String.valueOf(uid), elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        L.d(TAG, "onFirstRemoteAudioFrame uid=" + uid + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            mCallBack.onFirstRemoteAudioFrame(String.valueOf(uid), elapsed);
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        L.d(TAG, "onAudioVolumeIndication speakers=" + speakers + " ,totalVolume=" + totalVolume);
        if (mCallBack == null) {
            L.e(TAG, "onAudioVolumeIndication mCallBack is null");
            return;
        }
        // A null or empty speaker array ends the method before any callback.
        if (speakers == null || speakers.length <= 0) {
            L.e(TAG, "onAudioVolumeIndication speakers is null");
            return;
        }
        try {
            ZMMediaAudioVolumeInfo mAudioVolumeInfo;
            // Each non-null speaker produces one callback with its own volume and the shared
            // totalVolume; e.g. speakers with uids 0 and 7 and totalVolume 80 yield two calls,
            // both with totalVolume 80. An exception from the callback skips the remaining
            // speakers.
            for (AudioVolumeInfo speaker : speakers) {
                if (speaker != null) {
                    mAudioVolumeInfo = audioVolumeInfo.get(speaker.uid);
                    if (mAudioVolumeInfo == null) {
                        mAudioVolumeInfo = new ZMMediaAudioVolumeInfo();
                        audioVolumeInfo.put(speaker.uid, mAudioVolumeInfo);
                    }
                    mAudioVolumeInfo.uid = speaker.uid + "";
                    mAudioVolumeInfo.volume = speaker.volume;
                    mAudioVolumeInfo.totalVolume = totalVolume;
                    mCallBack.onAudioVolumeIndication(mAudioVolumeInfo);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(TAG, new Throwable("AudioVolumeIndication error ", e));
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        L.d(TAG, "onLocalAudioStateChanged state=" + state + " ,error=" + error);
        if (mCallBack != null) {
            mCallBack.onLocalAudioStateChanged(state, error);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        L.d(TAG, "onLocalVideoStateChanged localVideoState=" + localVideoState + " ,error=" + error);
        if (mCallBack != null) {
            mCallBack.onLocalVideoStateChanged(localVideoState, error);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        L.d(TAG, "onRemoteVideoStats stats=" + stats);
        if (mCallBack == null) {
            L.e(TAG, "onRemoteVideoStats mCallBack is null");
            return;
        }
        if (stats == null) {
            L.e(TAG, "onRemoteVideoStats stats is null");
            return;
        }
        // Passes Agora's RemoteVideoStats unchanged, after the same null guards as
        // onLocalVideoStats.
        mCallBack.onRemoteVideoStats(stats);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        L.d(TAG, "onRemoteAudioStats stats=" + stats);
        if (mCallBack == null) {
            L.e(TAG, "onRemoteAudioStats mCallBack is null");
            return;
        }
        if (stats == null) {
            L.e(TAG, "onRemoteAudioStats stats is null");
            return;
        }
        // Remote audio stats go to checkRemoteAudio, with the Agora object passed unchanged.
        mCallBack.checkRemoteAudio(stats);
    }

    @Override
    public void onAudioMixingFinished() {
        L.d(TAG, "onAudioMixingFinished");
        if (mCallBack != null) {
            mCallBack.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        L.d(TAG, "onAudioEffectFinished soundId=" + soundId);
        if (mCallBack != null) {
            mCallBack.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
        L.d(TAG, "onAudioMixingStateChanged state=" + state + " ,reason=" + reason);
        if (mCallBack != null) {
            mCallBack.onAudioMixingStateChanged(state, reason);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        L.d(TAG, "onRemoteAudioStateChanged uid=" + uid + " ,state=" + state + " ,reason=" + reason + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            // State, reason and elapsed are forwarded unchanged, with the uid as a string.
            mCallBack.onRemoteAudioStateChanged(String.valueOf(uid), state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        L.d(TAG, "onRemoteVideoStateChanged uid=" + uid + " ,state=" + state + " ,reason=" + reason + " ,elapsed=" + elapsed);
        if (mCallBack != null) {
            mCallBack.onRemoteVideoStateChanged(String.valueOf(uid), state, reason, elapsed);
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        L.d(TAG, "onCameraFocusAreaChanged rect=" + rect);
        if (mCallBack != null) {
            mCallBack.onAudioMixingStateChanged(rect);
        }
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
        L.d(TAG, "onCameraExposureAreaChanged rect=" + rect);
        if (mCallBack != null) {
            // Exposure-area changes are forwarded with the rect unchanged.
            mCallBack.onCameraExposureAreaChanged(rect);
        }
    }
}
