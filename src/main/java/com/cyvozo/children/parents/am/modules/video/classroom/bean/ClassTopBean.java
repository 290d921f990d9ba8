package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** The top bar of the classroom: times, subject, lesson and head teacher. */
public class ClassTopBean implements java.io.Serializable {
    private long startTime;
    private long endTime;
    private String subject;
    private int lessonType;
    private String lessonId;
    private String lessonUid;
    private String headTeacherName;
    private String headTeacherPhone;
    private int classType;
    private long restRemain;
    private long restDuration;

    public ClassTopBean(long startTime, long endTime, String subject, int lessonType, String lessonId, String lessonUid, String headTeacherName, String headTeacherPhone, int classType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.subject = subject;
        this.lessonType = lessonType;
        this.lessonId = lessonId;
        this.lessonUid = lessonUid;
        this.headTeacherName = headTeacherName;
        this.headTeacherPhone = headTeacherPhone;
        this.classType = classType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getHeadTeacherName() {
        return headTeacherName;
    }

    public void setHeadTeacherName(String headTeacherName) {
        this.headTeacherName = headTeacherName;
    }

    public String getHeadTeacherPhone() {
        return headTeacherPhone;
    }

    public void setHeadTeacherPhone(String headTeacherPhone) {
        this.headTeacherPhone = headTeacherPhone;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public long getRestRemain() {
        return restRemain;
    }

    public void setRestRemain(long restRemain) {
        this.restRemain = restRemain;
    }

    public long getRestDuration() {
        return restDuration;
    }

    public void setRestDuration(long restDuration) {
        this.restDuration = restDuration;
    }
}
