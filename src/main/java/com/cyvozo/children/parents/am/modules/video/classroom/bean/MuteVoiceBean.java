package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher mutes or unmutes a student. */
public class MuteVoiceBean {
    private boolean ismuted;
    private String userId;

    public MuteVoiceBean(boolean ismuted, String userId) {
        this.ismuted = ismuted;
        this.userId = userId;
    }

    public boolean getIsmuted() {
        return ismuted;
    }

    public void setIsmuted(boolean ismuted) {
        this.ismuted = ismuted;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
