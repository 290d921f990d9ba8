package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** The media channel token: appId, the media uid and the token joining the channel needs. */
public class MediaTokenBean {
    private String appId;
    private String uid;
    private String token;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
