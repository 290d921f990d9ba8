package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher starts or ends a private chat with a student. */
public class PrivateChateBean {
    private String userId;
    private String chatState;

    public PrivateChateBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatState() {
        return chatState;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }
}
