/*
 * Declares the callbacks that EventHandler invokes when the Agora engine reports events, with
 * every uid delivered as a decimal string instead of an int. Some methods receive converted
 * ZMMedia status objects, while onRemoteVideoStats, checkRemoteAudio and checkLocalVideo receive
 * Agora's own stats objects unchanged, so implementations depend on the Agora SDK types.
 */
package com.cyvozo.media.agora;

import android.graphics.Rect;

import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRtcStats;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 事件回调
 */
interface EventCallBack {

    void onAudioEffectFinished(int soundId);

    void onAudioMixingFinished();

    void onAudioMixingStateChanged(int state, int reason);

    void onAudioRouteChanged(int routing);

    /**
     * EventHandler calls this once per non-null speaker and reuses one instance per uid, so the
     * object's fields change on the next report.
     */
    void onAudioVolumeIndication(ZMMediaAudioVolumeInfo speakers);

    void onCameraExposureAreaChanged(Rect rect);

    void onAudioMixingStateChanged(Rect rect);

    void onConnectionLost();

    void onError(int code);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstLocalVideoFrame(int elapsed);

    void onFirstRemoteAudioFrame(String uid, int elapsed);

    void onFirstRemoteVideoFrame(String uid, int elapsed);

    void onJoinChannelSuccess(String uid, int elapsed);

    void onLocalAudioStateChanged(int state, int error);

    void onLocalVideoStateChanged(int localVideoState, int error);

    void onMicrophoneEnabled(boolean enabled);

    void onRejoinChannelSuccess(String uid, int elapsed);

    void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed);

    void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed);

    void onRtcStats(ZMMediaRtcStats stats);

    void onUserEnableLocalVideo(String uid, boolean enabled);

    void onUserJoined(String uid, int elapsed);

    void onUserOffline(String uid);

    /**
     * Receives the integer warning code converted to a decimal string, e.g. 17 becomes "17".
     */
    void onWarning(String warn);

    void onUserMuteAudio(String uid, boolean muted);

    void onUserMuteVideo(String uid, boolean muted);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats);

    void onFirstRemoteVideoDecoded(String uid);

    void onUserEnableVideo(String uid, boolean enabled);

    void checkRemoteAudio(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats);

    /**
     * EventHandler passes the total CPU usage multiplied by 100, together with the user count from
     * the same stats report.
     */
    void checkCPUAndUsers(int users, final double cpu);

    void checkLocalVideo(IRtcEngineEventHandler.LocalVideoStats localVideoStats);

    /**
     * Only reports for uid 0 reach this method, and the same instance is reused on every report.
     */
    void checkNetworkQuality(ZMMediaNetworkQuality mediaNetworkQuality);
}
