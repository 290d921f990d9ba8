package com.cyvozo.children.parents.aidl.api.bean;

public class SelectedTopic {
    private String subjectCode;
    private String subjectName;
    private Long topicId;
    private String topicName;

    public SelectedTopic() {
    }

    public SelectedTopic(String subjectCode, String subjectName, Long topicId, String topicName) {
        this.subjectCode = subjectCode;
        this.subjectName = subjectName;
        this.topicId = topicId;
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
}
