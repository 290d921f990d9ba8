package com.cyvozo.children.parents.aidl.api.bean;

public class TopicLessonBean {
    private Long topicId;
    private int lessonId;

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }
}
