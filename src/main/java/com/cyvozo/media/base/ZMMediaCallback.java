package com.cyvozo.media.base;

import android.graphics.Rect;

import com.cyvozo.media.base.status.ZMMediaAudioQuality;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;
import com.cyvozo.media.base.status.ZMMediaRtcStats;
import com.cyvozo.media.base.utils.ZMSdkError;

import java.util.HashMap;

/**
 * Events of the media engine for the app (room, users, devices, streams, statistics).
 */
public interface ZMMediaCallback {
    void onRoomJoined();

    void onRoomJoinedError(HashMap<String, String> msg);

    void onSignError(String msg);

    void onError(int errorCode, String msg);

    void onWarning(String warn);

    void onUserJoined(String uid);

    void onUserExit(String uid);

    void onUserMuteAudio(String uid, boolean muted);

    void onUserMuteVideo(String uid, boolean muted);

    void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> views);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstLocalVideoFrame(int elapsed);

    void onFirstRemoteAudioFrame(String uid, int elapsed);

    void onFirstRemoteVideoFrame(String uid, int elapsed);

    void onLocalAudioStateChanged(int state, int error);

    void onLocalAudioStateChanged(ZMSdkError error);

    void onLocalVideoStateChanged(int state, int error);

    void onLocalVideoStateChanged(ZMSdkError error);

    void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed);

    void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed);

    void onLocalVideoStats(ZMMediaLocalVideoStats stats);

    void onRemoteVideoStats(ZMMediaRemoteVideoStats stats);

    void onRtcStats(ZMMediaRtcStats stats);

    void onNetworkQuality(ZMMediaNetworkQuality quality);

    void onAudioQuality(ZMMediaAudioQuality quality);

    void onAudioVolumeIndication(ZMMediaAudioVolumeInfo info);

    void onAudioRouteChanged(int routing);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onAudioMixingFinished();

    void onAudioEffectFinished(int soundId);

    void onCameraFocusAreaChanged(Rect rect);

    void onCameraExposureAreaChanged(Rect rect);

    void onPushStreamSuccess(long elapsed);

    void onPushStreamFailed(String msg);

    void onPushAudioStreamSuccess(String msg);

    void onPushVideoStreamSuccess(String msg);

    void onRecordAudioFrame(byte[] data, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, int renderTime, int audioFrameType);
}
