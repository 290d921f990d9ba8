package com.cyvozo.children.parents.aidl.api.bean;

public class PreviewProgressBodyAi {
    private Long contentId;
    private Long planId;
    private Long productId;
    private Long lessonId;
    private int lessonType;
    private int page;
    private int totalPage;

    public PreviewProgressBodyAi() {
    }

    public PreviewProgressBodyAi(Long contentId, Long planId, Long productId, Long lessonId, int lessonType, int page, int totalPage) {
        this.contentId = contentId;
        this.planId = planId;
        this.productId = productId;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.page = page;
        this.totalPage = totalPage;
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

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
