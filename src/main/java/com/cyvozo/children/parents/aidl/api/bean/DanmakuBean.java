package com.cyvozo.children.parents.aidl.api.bean;

/** One bullet-screen comment of a short video; myself marks the user's own. */
public class DanmakuBean {
    private long topicId;
    private boolean myself;
    private String content;

    public DanmakuBean() {
    }

    public DanmakuBean(long topicId, boolean myself, String content) {
        this.topicId = topicId;
        this.myself = myself;
        this.content = content;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public boolean getMyself() {
        return myself;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
