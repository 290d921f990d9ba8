package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Posted when the AI classroom's player bar is used (status: PlayerControlStatus). */
public class PlayerControlEvent {
    private int status;
    private String message;
    private boolean toShow;

    public PlayerControlEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isToShow() {
        return toShow;
    }

    public void setToShow(boolean toShow) {
        this.toShow = toShow;
    }
}
