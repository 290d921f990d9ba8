package com.cyvozo.children.parents.aidl.api.bean;

/** Asks which pages of a courseware preview have already given rewards. */
public class FindPreviewRewardsRequest {
    private String coursewareId;
    private String editorUid;
    private Long lessonId;
    private String lessonUid;
    private String level;
    private int page;
    private int totalPage;
    private Long contentId;
    private Long planId;
    private Long productId;
    private Integer lessonType;
    private Long userId;

    public FindPreviewRewardsRequest() {
    }

    /** The rewards one user earned in one courseware of a lesson. */
    public FindPreviewRewardsRequest(String coursewareId, Long lessonId, Long userId) {
        this.coursewareId = coursewareId;
        this.lessonId = lessonId;
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getEditorUid() {
        return editorUid;
    }

    public void setEditorUid(String editorUid) {
        this.editorUid = editorUid;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public Integer getLessonType() {
        return lessonType;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
    }
}
