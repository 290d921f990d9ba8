/*
 * Empty default bodies for most RtcEventListener callbacks plus extra per-user and per-channel
 * hooks, so a subclass overrides only the events it handles. The class is abstract. It gives no
 * body for onWarning, onRequestNewToken, onRemoteAudioStateChanged, onMuteStateChanged,
 * onUserMuteAudio, onVideoSizeChanged, onAudioStats, onNetworkQuality or onUserOffline from
 * RtcEventListener, nor for any MediaDataListener method, so any concrete subclass must supply
 * those. Event payloads use the holder types nested in RtcEventAdapter, though this class does not
 * extend it.
 */
package io.agora.rtc2;

import android.graphics.Rect;

public abstract class AbstractRtcEventHandler implements RtcEventListener, MediaDataListener {

    @Override
    public void onRequestToken() {

    }

    @Override
    public void onRejoinStart() {

    }

    @Override
    public void onAudioStateChanged(int state) {

    }

    @Override
    public void onLocalAudioStateChanged(int state) {

    }


    @Override
    public void onAudioReady() {

    }

    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onAudioVolumeIndication(RtcEventAdapter.SpeakerInfo[] speakerInfoList, final int totalVolume) {

    }


    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onRtcStats(RtcEventAdapter.RtcStats stats) {

    }

    @Override
    public void onLocalVideoStats(RtcEventAdapter.RtcStats mStatsModeLocal) {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onFirstVideoFrame() {

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onJoinChannelSuccess(int uid, String userAccount, String strChannelName) {

    }

    @Override
    public void onLocalStats(RtcEventAdapter.ChannelInfo stats) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onConnectionRecovered() {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onAudioEffectFinished(int state) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    @Deprecated
    public void onRemoteStatsLegacy(int uid, int callDuration) {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason) {

    }

    public void onUserAudioEnabled(String uid, boolean enabled) {

    }

    public void onUserVideoPublished(String uid, boolean published) {

    }

    public void onUserVideoMuted(String uid, boolean muted) {

    }

    @Override
    public void onVideoStopped() {

    }

    public void onUserMuted(String uid, boolean muted) {

    }

    public void onUserVideoEnabled(String uid, boolean enabled) {

    }

    public void onUserVideoEncoded(String uid, int width, int height, int rotation) {

    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {

    }

    public void onUserEncryptionError(String uid, int errorCode, int width, int height) {

    }

    public void onUserVideoQualityReport(String uid, int quality, int delay, int packetLost) {

    }

    public void onUserAudioQualityReport(String uid, int quality, int delay, int packetLost) {

    }

    @Deprecated
    public void onUserStatsLegacy(String uid, int delay, int lost, int rxKBitRate) {

    }

    public void onChannelTranscoding(String channel, int newStreamId, int width, int height) {

    }

    @Override
    public void onStreamMessageError(String streamId, int error) {

    }

    public void onChannelTranscodingState(String channel, int recordingState,int errorCode)
    {

    }

    @Override
    public void onStreamMessage(String channel) {

    }

    public void onChannelVideoQualityReport(String channel, int localQuality, int remoteQuality,int delay, int packetLost) {

    }
    @Override
    public void onStreamInjected() {

    }

    public void onChannelError(String channelId,int errCode)
    {

    }

    public void onUserStateChanged(String uid, int state)
    {

    }

    public void onUserQualityChanged(String uid, int quality)
    {

    }

    public void onUserEnabledStateChanged(String uid, boolean enabled, int reason)
    {

    }

    public void onUserAccountUpdated(String channel, String uid, int seqNum)
    {

    }

    public void onUserInfoReceived(String channel, String uid, int seqNum)
    {

    }

    public void onUserStreamDataReceived(String uid, int streamId, byte[] data)
    {

    }

    //channel events
    public void onChannelInvited(String channel, String uid,int seqNum)
    {

    }

    /**
     * Per-channel counterpart of the parameterless onRequestToken; the two are separate methods,
     * so overriding one does not cover the other.
     */
    public void onChannelRequestToken(String channel)
    {

    }

    public void onChannelRemotePeersCount(String channel,int remotePeersCount)
    {

    }

    public void onChannelRequestNewToken(String channel,int seqNum)
    {

    }

    public void onChannelLimited(String channel)
    {

    }

    public void onChannelUpdated(String channel)
    {

    }

    /**
     * Implements the RtcEventListener callback taking a PositionInfo; the overload below is a
     * distinct method, and Java chooses between them at compile time by argument types.
     */
    @Override
    public void onRawAudioFrame(RtcEventAdapter.PositionInfo pic) {

    }

    /**
     * Overload that no interface declares. Its parameter list matches onAudioFrameMetadata in
     * MediaDataListener, but under a different name it does not implement that method.
     */
    public void onRawAudioFrame(String channel,int width, short height, short uid) {

    }
}
