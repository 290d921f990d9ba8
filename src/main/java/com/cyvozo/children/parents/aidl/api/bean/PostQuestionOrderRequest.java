package com.cyvozo.children.parents.aidl.api.bean;

public class PostQuestionOrderRequest {
    private String id;
    private String questionUrl;
    private String lessonUid;
    private String questionDesc;

    public PostQuestionOrderRequest() {
    }

    public PostQuestionOrderRequest(String id, String questionUrl, String lessonUid, String questionDesc) {
        this.id = id;
        this.questionUrl = questionUrl;
        this.lessonUid = lessonUid;
        this.questionDesc = questionDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }
}
