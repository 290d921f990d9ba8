package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.util.List;

/** The media column of the AI classroom. */
public class ClassMediaAiBean implements java.io.Serializable {
    private long startTime;
    private String userName;
    private String userMobile;
    private String lessonUid;
    private int roleType;
    private List<ClassStudent> students;
    private String teacherName;
    private boolean liveLesson;

    public ClassMediaAiBean(long startTime, String userName, String userMobile, String lessonUid, int roleType, List<ClassStudent> students, String teacherName, boolean liveLesson) {
        this.startTime = startTime;
        this.userName = userName;
        this.userMobile = userMobile;
        this.lessonUid = lessonUid;
        this.roleType = roleType;
        this.students = students;
        this.teacherName = teacherName;
        this.liveLesson = liveLesson;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public List<ClassStudent> getStudents() {
        return students;
    }

    public void setStudents(List<ClassStudent> students) {
        this.students = students;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isLiveLesson() {
        return liveLesson;
    }

    public void setLiveLesson(boolean liveLesson) {
        this.liveLesson = liveLesson;
    }
}
