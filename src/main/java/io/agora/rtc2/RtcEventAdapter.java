/*
 * Gives an empty body for every RtcEventListener method plus extra hooks outside the interface. It
 * also nests the plain data holders and deprecated constant tables that the listener API and
 * AbstractRtcEventHandler use. A subclass overrides only the events it handles, and the defaults
 * do nothing. The holders are mutable, with public fields and no constructors or checks, so
 * whoever fills them sets every value, and unset fields read as 0, 0.0 or null. No abstract
 * methods remain, but the class is declared abstract, so it must be subclassed before it can be
 * instantiated.
 */
package io.agora.rtc2;

import android.graphics.Rect;

public abstract class RtcEventAdapter implements RtcEventListener {

    @Override
    public void onRequestToken() {

    }

    /**
     * AbstractRtcEventHandler leaves onRequestNewToken without a body, so of the two bases only
     * this one defaults it.
     */
    @Override
    public void onRequestNewToken() {

    }

    @Override
    public void onRejoinStart() {

    }

    /**
     * onWarning is likewise defaulted only here, not in AbstractRtcEventHandler.
     */
    @Override
    public void onWarning(String strWarningStatus) {

    }


    @Override
    public void onAudioStateChanged(int state) {

    }


    @Override
    public void onLocalAudioStateChanged(int state) {

    }

    @Override
    public void onRemoteAudioStateChanged(RtcEventAdapter.UidInfo remoteUserAudioState) {

    }


    public void onNetworkTypeChanged(final int newType, int prevTYpe,int DNSErrorVal, int serverError,int packetSent)
    {

    }

    public void onAudioDeviceState(final int deviceState)
    {

    }

    public void onLocalUserStateChanged(int state)
    {

    }

    public void onRemoteUserStateChanged(int state)
    {

    }


    public void onAudioDeviceChanged(int prevDevice, int newDevice,int prevVolumeInt, int newVolumeInt)
    {

    }

    public void onVideoQualityReport(int localQuality, int remoteQuality,int delay, int packetLost)
    {

    }

    public void onAudioQualityReport(int localQuality, int remoteQuality,int delay, int packetLost)
    {

    }

    public void onDataStreamSentEx(int streamId, int seqId,short length, short seqNum)
    {

    }

    public void onStreamDataReceived(int uid, int streamId, byte[] data)
    {

    }

    public void onChannelProfileChanged(String channel, int seqNum, int bitrate)
    {

    }

    public void onChannelRemoteAudioState(String channel, int seqNum, int streamId)
    {

    }

    public void onChannelVideoStats(String channel, int uid, int stateVar)
    {

    }

    public void onLocalVideoMuted(int currentRole, boolean muted) {

    }

    public void onVideoPublished(int url, boolean published)
    {

    }


    public void onVideoSubscribed(int width, int height)
    {

    }

    public void onRemoteVideoMuted(int uid, int muted, int currentRole)
    {

    }

    public void onRemoteAudioEnabled(int muted, boolean enabled)
    {

    }

    public void onRemoteVideoEnabled(int uid, boolean enabled)
    {

    }

    public void onVideoEncoded(int height, int width,int newRole, int currentRole)
    {

    }

    public void onEncryptionError(int errorCodeVal,int uid,int width, int height)
    {

    }

    public void onRemoteVideoSizeChanged(int uid, int width, int height, int rotation)
    {

    }

    public void onRemoteMuted(int uid, boolean muted)
    {

    }

    public void onLocalStatsEx(int dropCountVal, int droppedCountVal)
    {

    }

    public void onUserStatsUpdated(int uid, int value)
    {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onAudioEffectFinished(int state) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onVideoStopped() {

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onStreamInjected() {

    }

    @Override
    public void onFirstVideoFrame() {

    }

    @Override
    public void onLocalVideoStats(RtcStats mStatsModeLocal) {

    }

    /**
     * The interface names these parameters uid and callDuration. Java binds arguments by position,
     * so stateVar receives whatever the caller passes as uid.
     */
    @Override
    public void onRemoteStatsLegacy(int stateVar, int applicationErrCodeVal) {

    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason) {

    }

    @Override
    public void onConnectionRecovered() {

    }

    @Override
    public void onAudioVolumeIndication(SpeakerInfo[] speakerInfoList, int totalVolume) {

    }



    @Override
    public void onAudioRouteChanged(int routing) {

    }

    @Override
    public void onNetworkQuality(int quality) {

    }

    @Override
    public void onLocalStats(ChannelInfo stats) {

    }

    @Override
    public void onAudioReady() {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(int uid) {

    }



    public void onRemoteVideoStats(int error, int counter) {

    }

    @Override
    public void onRtcStats(RtcStats stats) {

    }

    @Override
    public void onStreamMessageError(String streamId, int error) {

    }

    @Override
    public void onStreamMessage(String streamId) {

    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {

    }

    @Override
    public void onRawAudioFrame(PositionInfo pic) {

    }


    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onUserMuteAudio(int uid) {

    }

    @Override
    public void onAudioStats(AudioStats state) {

    }

    @Override
    public void onMuteStateChanged(boolean mute) {

    }

    /**
     * The interface names the two Strings channelId and address, while here the same positions are
     * userAccount and strChannelName. Code moved between the two must follow position, not name.
     */
    @Override
    public void onJoinChannelSuccess(int uid, String userAccount, String strChannelName) {

    }


    public void onRecordingState(int recordingAudio,int errorCode)
    {

    }

    @Override
    public void onVideoSizeChanged(int VideoSize,int VideoBitRate)
    {

    }



    /**
     * One entry of the array passed to onAudioVolumeIndication. A default instance has uid and
     * volume 0 and a null channelId.
     */
    public static class SpeakerInfo {
        public int uid;
        public String channelId;
        public int volume;
    }

    /**
     * Payload of onLocalStats. Every counter is an int, so each holds at most 2,147,483,647. A
     * default instance has zeros and a null channelName.
     */
    public static class ChannelInfo {
        public String channelName;
        public int localUid;
        public int duration;
        public int txBytes;
        public int rxBytes;
        public int txKbps;
        public int rxKbps;
        public int users;
    }


    /**
     * Payload of both onRtcStats and onLocalVideoStats. CPU usage appears twice, as the doubles
     * cpuAppUsage and cpuTotalUsage and as the int ...Ratio fields. Each field is set
     * independently by whoever fills the object.
     */
    public static class RtcStats {
        public int duration;
        public int txBytes;
        public int rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int lastmileDelay;
        public int userCount;
        public double cpuAppUsage;
        public double cpuTotalUsage;
        public int cpuAppUsageRatio;
        public int cpuTotalUsageRatio;
    }




    /**
     * Payload of onAudioStats; every field is an int defaulting to 0.
     */
    public static class AudioStats {
        public int audioLastmileDelay;

        public int txAudioBytes;

        public int rxAudioBytes;

        public int txAudioKbps;

        public int rxAudioKbps;

        public int txPacketLossRate;

        public int rxPacketLossRate;
    }

    /**
     * Payload of onRawAudioFrame(PositionInfo), holding only uid, width and height.
     */
    public static class PositionInfo {
        public int uid;

        public int width;

        public int height;
    }

    /**
     * Payload of onRemoteAudioStateChanged, carrying uid, volume and vad as ints.
     */
    public static class UidInfo {
        public int uid;

        public int volume;

        public int vad;
    }


    /**
     * Deprecated table of event ids. EVENT_DEFAULT (30) equals EVENT_ACTIVE, and the numbering
     * skips values, so no constant is 1, 11 or 21.
     */
    @Deprecated
    public static class EventConstants {
        /** 0: EVENT_NETWORK_TYPE_CHANGED */
        public static final int EVENT_NETWORK_TYPE_CHANGED = 0;
        /** 2: EVENT_LAST_MILE_DELAY_CHANGED */
        public static final int EVENT_LAST_MILE_DELAY_CHANGED = 2;
        /** 10: EVENT_REQUEST_TOKEN */
        public static final int EVENT_REQUEST_TOKEN = 10;
        /** 12: EVENT_NETWORK_QUALITY_CHANGED */
        public static final int EVENT_NETWORK_QUALITY_CHANGED = 12;
        /** 13: EVENT_LOCAL_PREVIEW_STATE_CHANGED */
        public static final int EVENT_LOCAL_PREVIEW_STATE_CHANGED = 13;
        /** 20: EVENT_LOCAL_VIDEO_STATE_CHANGED */
        public static final int EVENT_LOCAL_VIDEO_STATE_CHANGED = 20;
        /** 22: EVENT_SWITCH_CAMERA_STATE_CHANGED */
        public static final int EVENT_SWITCH_CAMERA_STATE_CHANGED = 22;
        /** 23: EVENT_SWITCH_SCREEN_CAPTURER */
        public static final int EVENT_SWITCH_SCREEN_CAPTURER = 23;
        /** 30: EVENT_ACTIVE */
        public static final int EVENT_ACTIVE = 30;
        /** 32: EVENT_REJOIN */
        public static final int EVENT_REJOIN = 32;
        /** 33: EVENT_AUDIO_PERMISSION */
        public static final int EVENT_AUDIO_PERMISSION = 33;
        /** 35: EVENT_VIDEO_PERMISSION */
        public static final int EVENT_VIDEO_PERMISSION = 35;
        /** 36: EVENT_PRELOAD_START */
        public static final int EVENT_PRELOAD_START = 36;
        /** 37: EVENT_PRELOAD_COMPLETED */
        public static final int EVENT_PRELOAD_COMPLETED = 37;
        /** 40: EVENT_UPLOAD_LOG */
        public static final int EVENT_UPLOAD_LOG = 40;
        /** 42: EVENT_STATE_REPORT */
        public static final int EVENT_STATE_REPORT = 42;
        /** 43: EVENT_MARK_DUMP_FILE */
        public static final int EVENT_MARK_DUMP_FILE = 43;
        /** 45: EVENT_LOAD_PREFERENCE */
        public static final int EVETN_LOAD_PREFERENCE = 45;
        /** 47: EVENT_ACTIVE_MANUALLY */
        public static final int EVENT_ACTIVE_MANUALLY = 47;
        /** 48: EVENT_BLUETOOTH_HEADSET_PLUG */
        public static final int EVENT_BLUETOOTH_HEADSET_PLUG = 48;
        /** 50: EVENT_AUDIO_ROUTE_CHANGED */
        public static final int EVETN_AUDIO_ROUTE_CHANGED = 50;
        /** 52: EVENT_ALLOW_SKIP_BACKGROUND */
        public static final int EVENT_ALLOW_SKIP_BACKGROUND = 52;
        /** 54: EVENT_SOCKET_ERROR */
        public static final int EVETN_SOCKET_ERROR = 54;
        /** 55: EVENT_CONNECTION_STATE_CHANGED */
        public static final int EVENT_CONNECTION_STATE_CHANGED = 55;

        /** 60: EVENT_VIDEO_SUBCRIBLE_LEVEL_CHANGED */
        public static final int EVETN_VIDEO_SUBCRIBLE_LEVEL_CHANGED = 60;
        /** 62: EVENT_AUDIO_STATE_CHANGED */
        public static final int EVENT_AUDIO_STATE_CHANGED = 62;
        /** 64: EVENT_REMOTE_AUDIO_STATE_CHANGED */
        public static final int EVENT_REMOTE_AUDIO_STATE_CHANGED = 64;
        /** 66: EVENT_AUDIO_DEVICE_STATE_CHANGED */
        public static final int EVENT_AUDIO_DEVICE_STATE_CHANGED = 66;
        /** 67: EVENT_AUDIO_MIXING_STATE_CHANGED */
        public static final int EVENT_AUDIO_MIXING_STATE_CHANGED = 67;

        /** 70: EVENT_FOCUS_CHANGED */
        public static final int EVENT_FOCUS_CHANGED = 70;
        /** 72: EVENT_LOGIN_LIMIT_OPTIM_STATE */
        public static final int EVENT_LOGIN_LIMIT_OPTIM_STATE = 72;
        /** 30: EVENT_DEFAULT */
        public static final int EVENT_DEFAULT = 30;
    }

    /**
     * Deprecated table in which each ERR_n has value n. Names present in both places have the same
     * values as RtcConstants' ERR_ fields, so either can be compared against a received code.
     */
    @Deprecated
    public static class ErrorConstants {
        public static final int ERR_0 = 0;
        public static final int ERR_1 = 1;
        public static final int ERR_2 = 2;
        public static final int ERR_3 = 3;
        public static final int ERR_4 = 4;
        public static final int ERR_5 = 5;
        public static final int ERR_6 = 6;
        public static final int ERR_7 = 7;
        public static final int ERR_9 = 9;
        public static final int ERR_10 = 10;
        public static final int ERR_11 = 11;
        public static final int ERR_12 = 12;
        public static final int ERR_13 = 13;
        public static final int ERR_14 = 14;
        public static final int ERR_15 = 15;
        public static final int ERR_17 = 17;
        public static final int ERR_18 = 18;
        public static final int ERR_101 = 101;
        public static final int ERR_102 = 102;
        public static final int ERR_109 = 109;
        public static final int ERR_110 = 110;
        public static final int ERR_111 = 111;
        public static final int ERR_112 = 112;
        public static final int ERR_113 = 113;
        public static final int ERR_114 = 114;
        public static final int ERR_115 = 115;
        public static final int ERR_116 = 116;
        public static final int ERR_120 = 120;
        public static final int ERR_123 = 123;
        public static final int ERR_1001 = 1001;
        public static final int ERR_1002 = 1002;
        public static final int ERR_1003 = 1003;
        public static final int ERR_1004 = 1004;
        public static final int ERR_1005 = 1005;
        public static final int ERR_1006 = 1006;
        public static final int ERR_1007 = 1007;
        public static final int ERR_1008 = 1008;
        public static final int ERR_1009 = 1009;
        public static final int ERR_1010 = 1010;
        public static final int ERR_1011 = 1011;
        public static final int ERR_1012 = 1012;
        public static final int ERR_1013 = 1013;
        public static final int ERR_1015 = 1015;
        public static final int ERR_1017 = 1017;
        public static final int ERR_1018 = 1018;
        public static final int ERR_1022 = 1022;
        public static final int ERR_1023 = 1023;
        public static final int ERR_LICENSE_CREDENTIAL_INVALID = 1501;
    }


    /**
     * CHANNEL_PROFILE_COMMUNICATION is 1 here but 0 in RtcConstants, so a value checked against
     * one will not match the other.
     */
    @Deprecated
    public static class ChannelConstants {
        /** 1: CHANNEL_PROFILE_COMMUNICATION */
        public static final int CHANNEL_PROFILE_COMMUNICATION = 1;
        /** 2: CHANNEL_PROFILE_B */
        public static final int CHANNEL_PROFILE_B = 2;
    }

    @Deprecated
    public static class ModeConstants {
        /** 0: VIDEO_PROFILE_MODE_NORMAL */
        public static final int VIDEO_PROFILE_MODE_NORMAL = 0;
        /** 1: VIDEO_PROFILE_MODE_BEAUTY*/
        public static final int VIDEO_PROFILE_MODE_BEAUTY = 1;
    }

    /**
     * Roles here span 0 to 6. BROADCASTER (1) and ClientRole_Audience (2) equal RtcConstants'
     * CLIENT_ROLE_BROADCASTER and CLIENT_ROLE_AUDIENCE; the other five roles have no counterpart
     * there.
     */
    @Deprecated
    public static class RoleConstants {
        /** 0: Host */
        public static final int CLIENT_ROLE_HOST = 0;
        /** 1: Broadcaster */
        public static final int CLIENT_ROLE_BROADCASTER = 1;
        /** 2: ClientRole_Audience */
        public static final int ClientRole_Audience = 2;

        /** 3: CLIENT_ROLE_INTERACTIVE_HOST */
        public static final int CLIENT_ROLE_INTERACTIVE_HOST = 3;
        /** 4: CLIENT_ROLE_SILENT_BROADCASTER */

        public static final int CLIENT_ROLE_SILENT_BROADCASTER = 4;
        /** 5: CLIENT_ROLE_SILENT_AUDIENCE */

        public static final int CLIENT_ROLE_SILENT_AUDIENCE = 5;
        /** 6: CLIENT_ROLE_INTERACTIVE_AUDIENCE */
        public static final int CLIENT_ROLE_INTERACTIVE_AUDIENCE = 6;

    }


    /**
     * Every field here has a like-named field with the same value in RtcConstants, for example
     * LOG_LEVEL_WARNING at 16 and ERROR_DS_INIT_FAILED at 1033.
     */
    @Deprecated
    public static class LogConstants {
        /** Log20: LOG_LEVEL_INFO */
        public static final int LOG_LEVEL_INFO = 20;
        /** Log16: LOG_LEVEL_WARNING*/
        public static final int LOG_LEVEL_WARNING = 16;
        /** Log8: LOG_LEVEL_ERROR*/
        public static final int LOG_LEVEL_ERROR = 8;


        /** errorcodes103: ERROR_JOIN_CHANNEL_REJECTED */
        public static final int ERROR_JOIN_CHANNEL_REJECTED = 103;
        /** errorcodes104: ERROR_JOIN_CHANNEL_NAME_NULL */
        public static final int ERROR_JOIN_CHANNEL_NAME_NULL = 104;
        /** errorcodes105: ERROR_INVALID_CHANNELNAME */
        public static final int ERROR_INVALID_CHANNELNAME = 105;
        /** errorcodes106: ERROR_INVALID_APPID */
        public static final int ERROR_INVALID_APPID = 106;
        /** errorcodes107: ERROR_INVALID_DYNAMICKEY */
        public static final int ERROR_INVALID_DYNAMICKEY = 107;
        /** errorcodes121: ERROR_JOIN_CHANNEL_CHANNELNAME_INVALID_ARG */
        public static final int ERROR_JOIN_CHANNEL_CHANNELNAME_INVALID_ARG = 121;
        /**  errorcodes122: ERROR_JOIN_CHANNEL_CHANNELNAME_LEN*/
        public static final int ERROR_JOIN_CHANNEL_CHANNELNAME_LEN = 122;



        /** errorcodes701: ERROR_INVALID_EXTRA_INFO */
        public static final int ERROR_INVALID_EXTRA_INFO = 701;

        /** errorcodes1014: ERROR_DS_ERROR_RENEW_TIME_OUT_FAILED */
        public static final int ERROR_DS_ERROR_RENEW_TIME_OUT_FAILED = 1014;
        /** errorcodes1016: ERROR_DS_ERROR_DYNAMICKEY_TIMEOUT */
        public static final int ERROR_DS_ERROR_DYNAMICKEY_TIMEOUT = 1016;
        /** errorcodes1019: ERROR_DS_ERROR_DYNAMICKEY_EMPTY */
        public static final int ERROR_DS_ERROR_DYNAMICKEY_EMPTY = 1019;
        /** errorcodes1033: ERROR_DS_INIT_FAILED */
        public static final int ERROR_DS_INIT_FAILED = 1033;
        /** errorcodes1051: ERROR_FAILED_JOIN_CHANNEL_VOS */
        public static final int ERROR_FAILED_JOIN_CHANNEL_VOS = 1051;
    }


}
