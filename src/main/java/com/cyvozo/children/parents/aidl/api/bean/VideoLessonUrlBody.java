package com.cyvozo.children.parents.aidl.api.bean;

public class VideoLessonUrlBody {
    private long lessonId;
    private int aiLessonType;
    private long contentId;
    private long planId;
    private long productId;

    public VideoLessonUrlBody() {
    }

    public VideoLessonUrlBody(long lessonId, int aiLessonType, long contentId, long planId, long productId) {
        this.lessonId = lessonId;
        this.aiLessonType = aiLessonType;
        this.contentId = contentId;
        this.planId = planId;
        this.productId = productId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public int getAiLessonType() {
        return aiLessonType;
    }

    public void setAiLessonType(int aiLessonType) {
        this.aiLessonType = aiLessonType;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
