package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

/** Posted to show or hide the classroom's loading view. */
public class ShowLoadingEvent {
    private boolean toShow;
    private int status;
    private String message;

    public ShowLoadingEvent(boolean toShow) {
        this.toShow = toShow;
    }

    public boolean isToShow() {
        return toShow;
    }

    public void setToShow(boolean toShow) {
        this.toShow = toShow;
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
}
