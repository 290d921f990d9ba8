package com.cyvozo.children.parents.am.modules.video.signal.bean;

/** Posted when the lesson's connection fails or recovers (status 2: an error to show and leave). */
public class LessonStatusEvent {
    private String message;
    private int status;
    private boolean toShow;

    /** An error: status 2, shown to the user. */
    public LessonStatusEvent(String message) {
        this.status = 2;
        this.toShow = true;
        this.message = message;
    }

    public LessonStatusEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isToShow() {
        return toShow;
    }

    public void setToShow(boolean toShow) {
        this.toShow = toShow;
    }
}
