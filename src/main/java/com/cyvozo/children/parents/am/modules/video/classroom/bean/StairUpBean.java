package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/** One student going up ("up") or down the stage, with the place on the stage. */
public class StairUpBean {
    private String userId;
    private String stair;
    private List<Float> pointLeftTop;
    private List<Float> pointRightBottom;

    public StairUpBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStair() {
        return stair;
    }

    public void setStair(String stair) {
        this.stair = stair;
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
