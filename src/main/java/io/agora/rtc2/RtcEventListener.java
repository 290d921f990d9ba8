/*
 * Declares the callbacks for connection, token, join and leave, audio and video state, statistics
 * and error events. RtcEventAdapter gives every method an empty body, and AbstractRtcEventHandler
 * gives most of them one. Any method added here needs a body in one of those bases or in each
 * concrete subclass.
 */
package io.agora.rtc2;

import android.graphics.Rect;

public interface RtcEventListener {

    void onWarning(String warn);

    void onConnectionLost();

    void onRequestToken();

    void onRequestNewToken();

    void onAudioStateChanged(int state);

    void onLocalAudioStateChanged(int state);

    void onRemoteAudioStateChanged(RtcEventAdapter.UidInfo remoteUserAudioState);

    void onMuteStateChanged(boolean muted);

    void onAudioRouteChanged(int route);

    void onUserMuteAudio(int uid);

    void onAudioVolumeIndication(RtcEventAdapter.SpeakerInfo[] speakers, int totalVolume);

    void onAudioReady();

    void onRejoinStart();

    void onStreamMessage(String data);

    void onStreamMessageError(String error, int missed);

    void onJoinChannelSuccess(int uid, String channelId, String address);

    void onLeaveChannel();

    void onConnectionRecovered();

    void onVideoSizeChanged(int width, int height);

    void onLocalVideoStats(RtcEventAdapter.RtcStats statsModeLocal);

    void onLocalStats(RtcEventAdapter.ChannelInfo stats);

    void onAudioStats(RtcEventAdapter.AudioStats recvLevel);

    @Deprecated
    void onRemoteStatsLegacy(int uid, int callDuration);

    void onRemoteVideoStateChanged(int uid, int state, int reason);

    void onAudioEffectFinished(int state);

    void onAudioMixingFinished();

    void onNetworkQuality(int netQuality);

    void onRtcStats(RtcEventAdapter.RtcStats stats);

    void onFirstVideoFrame();

    void onFirstLocalAudioFrame(int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid);

    void onError(int err);

    void onCameraFocusAreaChanged(Rect rect);

    void onVideoStopped();

    void onStreamInjected();

    /**
     * Takes RtcEventAdapter.PositionInfo, so this interface depends on the adapter class for its
     * payload types.
     */
    void onRawAudioFrame(RtcEventAdapter.PositionInfo frameInfo);
}
