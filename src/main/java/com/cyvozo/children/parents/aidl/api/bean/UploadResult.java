package com.cyvozo.children.parents.aidl.api.bean;

/** State of one video upload task: the step results and what the server answered at the end. */
public class UploadResult {
    private boolean uploadFail;
    private boolean allFinished;
    private String videoId;
    private PicUploadAuth picAuth;
    private int energyCount;
    private boolean firstVideo;
    private boolean hasExcellent;
    private boolean hasNextTodo;
    private Long contentId;
    private Long topicId;

    public boolean getUploadFail() {
        return uploadFail;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public boolean getAllFinished() {
        return allFinished;
    }

    public boolean isAllFinished() {
        return allFinished;
    }

    public void setAllFinished(boolean allFinished) {
        this.allFinished = allFinished;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public PicUploadAuth getPicAuth() {
        return picAuth;
    }

    public void setPicAuth(PicUploadAuth picAuth) {
        this.picAuth = picAuth;
    }

    public int getEnergyCount() {
        return energyCount;
    }

    public void setEnergyCount(int energyCount) {
        this.energyCount = energyCount;
    }

    public boolean getFirstVideo() {
        return firstVideo;
    }

    public boolean isFirstVideo() {
        return firstVideo;
    }

    public void setFirstVideo(boolean firstVideo) {
        this.firstVideo = firstVideo;
    }

    public boolean getHasExcellent() {
        return hasExcellent;
    }

    public boolean isHasExcellent() {
        return hasExcellent;
    }

    public void setHasExcellent(boolean hasExcellent) {
        this.hasExcellent = hasExcellent;
    }

    public boolean getHasNextTodo() {
        return hasNextTodo;
    }

    public boolean isHasNextTodo() {
        return hasNextTodo;
    }

    public void setHasNextTodo(boolean hasNextTodo) {
        this.hasNextTodo = hasNextTodo;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
