package com.cyvozo.children.parents.am.db.entity;

/** Praise sent to the classroom when the child answers an AI-lesson question right. */
public class GiveGood {
    private String userId;
    private String name;
    private String chapterId;

    public GiveGood() {
    }

    public GiveGood(String userId, String name, String chapterId) {
        this.userId = userId;
        this.name = name;
        this.chapterId = chapterId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
