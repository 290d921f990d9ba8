package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

/** A study topic of a subject; isDefault marks the topic shown first. */
public class Topic {
    private Long topicId;
    private String topicName;
    private String subjectCode;
    private String subjectName;
    private String image;
    private boolean selected;

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @SerializedName("isDefault")
    private boolean defaultTopic;

    public boolean isDefault() {
        return defaultTopic;
    }

    public void setDefault(boolean defaultTopic) {
        this.defaultTopic = defaultTopic;
    }
}
