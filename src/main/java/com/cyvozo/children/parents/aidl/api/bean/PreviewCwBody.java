package com.cyvozo.children.parents.aidl.api.bean;

/** Asks for the courseware preview of a lesson. */
public class PreviewCwBody {
    private int coursewareLevel;
    private Long lessonId;
    private Integer lessonType;
    private Integer courseType;
    private String lessonUid;

    public PreviewCwBody() {
    }

    public PreviewCwBody(int coursewareLevel, Long lessonId, Integer lessonType, Integer courseType, String lessonUid) {
        this.coursewareLevel = coursewareLevel;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.courseType = courseType;
        this.lessonUid = lessonUid;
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

    public Integer getCourseType() {
        return courseType;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
