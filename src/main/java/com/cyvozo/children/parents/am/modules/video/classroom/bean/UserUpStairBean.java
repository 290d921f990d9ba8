package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/** The stage as the teacher sets it: who is on it, and who is full screen. */
public class UserUpStairBean {
    private String userId;
    private String type;
    private String action;
    private String screenFullUserId;
    private float rawX;
    private float rawY;
    private List<StairUpBean> stairUp;

    public UserUpStairBean() {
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

    public List<StairUpBean> getStairUp() {
        return stairUp;
    }

    public void setStairUp(List<StairUpBean> stairUp) {
        this.stairUp = stairUp;
    }
}
