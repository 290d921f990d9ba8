package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/** A student on the stage moved by the teacher. */
public class UserPositionBean {
    private String userId;
    private String type;
    private String action;
    private String screenFullUserId;
    private float rawX;
    private float rawY;
    private List<Float> pointLeftTop;
    private List<Float> pointRightBottom;

    public UserPositionBean() {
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

    public List<Float> getPointLeftTop() {
        return pointLeftTop;
    }

    public void setPointLeftTop(List<Float> pointLeftTop) {
        this.pointLeftTop = pointLeftTop;
    }

    public List<Float> getPointRightBottom() {
        return pointRightBottom;
    }

    public void setPointRightBottom(List<Float> pointRightBottom) {
        this.pointRightBottom = pointRightBottom;
    }
}
