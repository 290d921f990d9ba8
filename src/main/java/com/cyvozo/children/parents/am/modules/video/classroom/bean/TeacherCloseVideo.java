package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the teacher turns the own camera off (0) or on (1). */
public class TeacherCloseVideo {
    private int closeStatus;

    public TeacherCloseVideo(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }
}
