package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

public class ShootGuideBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String helpUrl;
    private String contentTitle;
    private String contentImage;
    private long classStartTime;
    private long classEndTime;
    private String firstVideoTips;
    private String courseKeyPoint;
    private List<TopicDetail> questions;

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(long classEndTime) {
        this.classEndTime = classEndTime;
    }

    public String getFirstVideoTips() {
        return firstVideoTips;
    }

    public void setFirstVideoTips(String firstVideoTips) {
        this.firstVideoTips = firstVideoTips;
    }

    public String getCourseKeyPoint() {
        return courseKeyPoint;
    }

    public void setCourseKeyPoint(String courseKeyPoint) {
        this.courseKeyPoint = courseKeyPoint;
    }

    public List<TopicDetail> getQuestions() {
        return questions;
    }

    public void setQuestions(List<TopicDetail> questions) {
        this.questions = questions;
    }
}
