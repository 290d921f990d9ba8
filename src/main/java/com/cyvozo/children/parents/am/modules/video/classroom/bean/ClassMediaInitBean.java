package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** What joining the media channel needs: the room, the engine's channel name, and the token, uid and appId the server gives. */
public class ClassMediaInitBean implements java.io.Serializable {
    private String roomId;
    private String channel;
    private String token;
    private String uid;
    private String appId;

    public ClassMediaInitBean(String roomId, String channel) {
        this.roomId = roomId;
        this.channel = channel;
    }

    public ClassMediaInitBean(String roomId, String channel, String token) {
        this.roomId = roomId;
        this.channel = channel;
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
