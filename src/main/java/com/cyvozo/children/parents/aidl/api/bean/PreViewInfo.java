package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class PreViewInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long lessonId;
    private int lessonType;
    private int courseType;
    private int lessonMode;
    private String title;
    private String studyPercentage;
    private String teachGoal;
    private String courseKeyPoint;
    private String courseHardPoint;
    private String lessonUid;

    public PreViewInfo() {
    }

    public PreViewInfo(Long lessonId, int lessonType, int courseType, int lessonMode, String title, String studyPercentage, String teachGoal, String courseKeyPoint, String courseHardPoint, String lessonUid) {
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.courseType = courseType;
        this.lessonMode = lessonMode;
        this.title = title;
        this.studyPercentage = studyPercentage;
        this.teachGoal = teachGoal;
        this.courseKeyPoint = courseKeyPoint;
        this.courseHardPoint = courseHardPoint;
        this.lessonUid = lessonUid;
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

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int lessonMode) {
        this.lessonMode = lessonMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudyPercentage() {
        return studyPercentage;
    }

    public void setStudyPercentage(String studyPercentage) {
        this.studyPercentage = studyPercentage;
    }

    public String getTeachGoal() {
        return teachGoal;
    }

    public void setTeachGoal(String teachGoal) {
        this.teachGoal = teachGoal;
    }

    public String getCourseKeyPoint() {
        return courseKeyPoint;
    }

    public void setCourseKeyPoint(String courseKeyPoint) {
        this.courseKeyPoint = courseKeyPoint;
    }

    public String getCourseHardPoint() {
        return courseHardPoint;
    }

    public void setCourseHardPoint(String courseHardPoint) {
        this.courseHardPoint = courseHardPoint;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
