package com.cyvozo.children.parents.aidl.api.bean;

/** Asks for the courseware preview of an AI lesson. */
public class PreviewCwBodyAi {
    private int coursewareLevel;
    private Long lessonId;
    private Integer lessonType;
    private Long contentId;
    private Long planId;
    private Long productId;

    public PreviewCwBodyAi() {
    }

    public PreviewCwBodyAi(int coursewareLevel, Long lessonId, Integer lessonType, Long contentId, Long planId, Long productId) {
        this.coursewareLevel = coursewareLevel;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.contentId = contentId;
        this.planId = planId;
        this.productId = productId;
    }

    public int getCoursewareLevel() {
        return coursewareLevel;
    }

    public void setCoursewareLevel(int coursewareLevel) {
        this.coursewareLevel = coursewareLevel;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getLessonType() {
        return lessonType;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
