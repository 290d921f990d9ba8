package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class GreatVideoBean {
    private Long lessonId;
    private boolean showPhotoBtn;
    private String contentName;
    private String contentImg;
    private int studentsNum;
    private List<HomeDetailBean.VideoSquareTopics> videoList;

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public boolean getShowPhotoBtn() {
        return showPhotoBtn;
    }

    public boolean isShowPhotoBtn() {
        return showPhotoBtn;
    }

    public void setShowPhotoBtn(boolean showPhotoBtn) {
        this.showPhotoBtn = showPhotoBtn;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public int getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(int studentsNum) {
        this.studentsNum = studentsNum;
    }

    public List<HomeDetailBean.VideoSquareTopics> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<HomeDetailBean.VideoSquareTopics> videoList) {
        this.videoList = videoList;
    }
}
