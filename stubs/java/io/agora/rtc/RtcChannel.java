// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc, not served): one extra channel of the engine.
// No network: joining succeeds and the channel's handler hears onJoinChannelSuccess / onLeaveChannel.
package io.agora.rtc;

import io.agora.rtc.models.ChannelMediaOptions;

public class RtcChannel {
    private final RtcEngine engine;
    private final String channelId;
    private IRtcChannelEventHandler handler;
    private boolean joined;

    RtcChannel(RtcEngine engine, String channelId) {
        this.engine = engine;
        this.channelId = channelId;
    }

    public String channelId() {
        return channelId;
    }

    public int setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        this.handler = handler;
        return 0;
    }

    public int joinChannel(String token, String optionalInfo, final int uid, ChannelMediaOptions options) {
        engine.record("channel(" + channelId + ").joinChannel uid=" + uid);
        if (joined) {
            return -17;
        }
        joined = true;
        final int localUid = uid == 0 ? RtcEngine.assignUid() : uid;
        engine.post(() -> {
            if (handler != null) {
                handler.onJoinChannelSuccess(this, localUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        engine.record("channel(" + channelId + ").leaveChannel");
        if (!joined) {
            return 0;
        }
        joined = false;
        engine.post(() -> {
            if (handler != null) {
                handler.onLeaveChannel(this, new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public int destroy() {
        engine.record("channel(" + channelId + ").destroy");
        handler = null;
        return 0;
    }

    public int setClientRole(int role) {
        engine.record("channel(" + channelId + ").setClientRole " + role);
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        engine.record("channel(" + channelId + ").muteLocalVideoStream " + muted);
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        engine.record("channel(" + channelId + ").muteRemoteAudioStream " + uid + " " + muted);
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        engine.record("channel(" + channelId + ").muteRemoteVideoStream " + uid + " " + muted);
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        engine.record("channel(" + channelId + ").muteAllRemoteAudioStreams " + muted);
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        engine.record("channel(" + channelId + ").muteAllRemoteVideoStreams " + muted);
        return 0;
    }
}
