/*
 * Holds the parameters for joining a room: user id, auth token, channel name and whether to
 * auto-subscribe all audio and video streams.
 */
package com.cyvozo.media.base.channel;

public class JoinRoomConfig {
    public int uid;
    public String token;//用于鉴权验证
    public String channel;//频道名
    public boolean autoSubscribeAudio;//自动订阅所有音频流
    public boolean autoSubscribeVideo;//自动订阅所有视频流

    /**
     * The parameter order is channel, token, uid, which differs from the field order.
     */
    public JoinRoomConfig(String channel, String token, int uid, boolean autoSubscribeAudio, boolean autoSubscribeVideo) {
        this.channel = channel;
        this.uid = uid;
        this.token = token;
        this.autoSubscribeAudio = autoSubscribeAudio;
        this.autoSubscribeVideo = autoSubscribeVideo;
    }

}
