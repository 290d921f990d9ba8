package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class HomeParentClassItem {
    private int topicId;
    private String topicName;
    private List<ParentClassItem> lessons;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<ParentClassItem> getLessons() {
        return lessons;
    }

    public void setLessons(List<ParentClassItem> lessons) {
        this.lessons = lessons;
    }
}
