package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** Request body of findLocalCourseware: the lesson whose game coursewares are fetched ahead. */
public class LessonCourseRequest {
    private String lessonUid;
    private String lessonId;
    private int classType;
    private int lessonType;
    private int coursewareLevel;

    public LessonCourseRequest(String lessonUid, String lessonId, int classType, int lessonType, int coursewareLevel) {
        this.lessonUid = lessonUid;
        this.lessonId = lessonId;
        this.classType = classType;
        this.lessonType = lessonType;
        this.coursewareLevel = coursewareLevel;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getClassType() {
        return classType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getCoursewareLevel() {
        return coursewareLevel;
    }
}
