package com.cyvozo.children.parents.aidl.api.bean;

public class UploadSuccessBean {
    private int energyCount;
    private boolean firstVideo;
    private boolean hasExcellent;
    private boolean hasNextTodo;
    private Long contentId;
    private Long topicId;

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
