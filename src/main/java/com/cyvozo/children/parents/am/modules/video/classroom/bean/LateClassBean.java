package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Answer of checkAttendClassPermission; message, when set, is shown to a late student. */
public class LateClassBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
