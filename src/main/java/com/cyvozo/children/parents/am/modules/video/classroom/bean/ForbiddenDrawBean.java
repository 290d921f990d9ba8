package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher forbids or allows a student to draw. */
public class ForbiddenDrawBean {
    private String userId;
    private boolean isdrawforbidden;

    public ForbiddenDrawBean(String userId, boolean isdrawforbidden) {
        this.userId = userId;
        this.isdrawforbidden = isdrawforbidden;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsdrawforbidden() {
        return isdrawforbidden;
    }

    public void setIsdrawforbidden(boolean isdrawforbidden) {
        this.isdrawforbidden = isdrawforbidden;
    }
}
