package com.cyvozo.children.parents.aidl.api.bean;

public class PreviewProgressBody {
    private Long lessonId;
    private int courseType;
    private int lessonType;
    private int page;
    private int totalPage;

    public PreviewProgressBody() {
    }

    public PreviewProgressBody(Long lessonId, int courseType, int lessonType, int page, int totalPage) {
        this.lessonId = lessonId;
        this.courseType = courseType;
        this.lessonType = lessonType;
        this.page = page;
        this.totalPage = totalPage;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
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
