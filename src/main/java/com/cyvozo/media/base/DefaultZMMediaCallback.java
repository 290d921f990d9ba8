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
 * A ZMMediaCallback that ignores every event; the app overrides the ones it needs.
 */
public class DefaultZMMediaCallback implements ZMMediaCallback {
    @Override
    public void onRoomJoined() {
    }

    @Override
    public void onRoomJoinedError(HashMap<String, String> msg) {
    }

    @Override
    public void onSignError(String msg) {
    }

    @Override
    public void onError(int errorCode, String msg) {
    }

    @Override
    public void onWarning(String warn) {
    }

    @Override
    public void onUserJoined(String uid) {
    }

    @Override
    public void onUserExit(String uid) {
    }

    @Override
    public void onUserMuteAudio(String uid, boolean muted) {
    }

    @Override
    public void onUserMuteVideo(String uid, boolean muted) {
    }

    @Override
    public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> views) {
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
    }

    @Override
    public void onFirstLocalVideoFrame(int elapsed) {
    }

    @Override
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoFrame(String uid, int elapsed) {
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
    }

    @Override
    public void onLocalAudioStateChanged(ZMSdkError error) {
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
    }

    @Override
    public void onLocalVideoStateChanged(ZMSdkError error) {
    }

    @Override
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onLocalVideoStats(ZMMediaLocalVideoStats stats) {
    }

    @Override
    public void onRemoteVideoStats(ZMMediaRemoteVideoStats stats) {
    }

    @Override
    public void onRtcStats(ZMMediaRtcStats stats) {
    }

    @Override
    public void onNetworkQuality(ZMMediaNetworkQuality quality) {
    }

    @Override
    public void onAudioQuality(ZMMediaAudioQuality quality) {
    }

    @Override
    public void onAudioVolumeIndication(ZMMediaAudioVolumeInfo info) {
    }

    @Override
    public void onAudioRouteChanged(int routing) {
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
    }

    @Override
    public void onAudioMixingFinished() {
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
    }

    @Override
    public void onPushStreamSuccess(long elapsed) {
    }

    @Override
    public void onPushStreamFailed(String msg) {
    }

    @Override
    public void onPushAudioStreamSuccess(String msg) {
    }

    @Override
    public void onPushVideoStreamSuccess(String msg) {
    }

    @Override
    public void onRecordAudioFrame(byte[] data, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, int renderTime, int audioFrameType) {
    }
}
