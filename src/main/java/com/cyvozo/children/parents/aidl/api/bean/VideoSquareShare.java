package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/** What a share poster of a video shows. */
public class VideoSquareShare {
    private long topicId;
    private long lessonId;
    private String scanUrl;
    private String avatar;
    private String coverImg;
    private String shareBgImg;
    private String name;
    private int topicCount;
    private String activityShareImg;
    private String activityShareBorderImg;
    private int joinDays;
    private int coverImgWidth;
    private int coverImgHeight;
    private String title;
    private String imageText;
    private int videoType;
    private List<String> momentsTextList;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getShareBgImg() {
        return shareBgImg;
    }

    public void setShareBgImg(String shareBgImg) {
        this.shareBgImg = shareBgImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public String getActivityShareImg() {
        return activityShareImg;
    }

    public void setActivityShareImg(String activityShareImg) {
        this.activityShareImg = activityShareImg;
    }

    public String getActivityShareBorderImg() {
        return activityShareBorderImg;
    }

    public void setActivityShareBorderImg(String activityShareBorderImg) {
        this.activityShareBorderImg = activityShareBorderImg;
    }

    public int getJoinDays() {
        return joinDays;
    }

    public void setJoinDays(int joinDays) {
        this.joinDays = joinDays;
    }

    public int getCoverImgWidth() {
        return coverImgWidth;
    }

    public void setCoverImgWidth(int coverImgWidth) {
        this.coverImgWidth = coverImgWidth;
    }

    public int getCoverImgHeight() {
        return coverImgHeight;
    }

    public void setCoverImgHeight(int coverImgHeight) {
        this.coverImgHeight = coverImgHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageText() {
        return imageText;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public List<String> getMomentsTextList() {
        return momentsTextList;
    }

    public void setMomentsTextList(List<String> momentsTextList) {
        this.momentsTextList = momentsTextList;
    }
}
