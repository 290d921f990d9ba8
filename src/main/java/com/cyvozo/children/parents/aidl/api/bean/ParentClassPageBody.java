package com.cyvozo.children.parents.aidl.api.bean;

public class ParentClassPageBody {
    private int topicId;
    private int page;

    public ParentClassPageBody() {
    }

    public ParentClassPageBody(int topicId, int page) {
        this.topicId = topicId;
        this.page = page;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
