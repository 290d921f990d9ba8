package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** A student's video put on (type "up") or taken off the courseware. */
public class ShareScreenBean {
    private String userId;
    private String type;
    private String action;
    private String screenFullUserId;
    private float rawX;
    private float rawY;

    public ShareScreenBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getScreenFullUserId() {
        return screenFullUserId;
    }

    public void setScreenFullUserId(String screenFullUserId) {
        this.screenFullUserId = screenFullUserId;
    }

    public float getRawX() {
        return rawX;
    }

    public void setRawX(float rawX) {
        this.rawX = rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public void setRawY(float rawY) {
        this.rawY = rawY;
    }
}
