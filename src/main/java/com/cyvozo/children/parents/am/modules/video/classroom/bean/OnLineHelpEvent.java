package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted to show or hide the online help. */
public class OnLineHelpEvent {
    private boolean show;
    private int code;

    public OnLineHelpEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
