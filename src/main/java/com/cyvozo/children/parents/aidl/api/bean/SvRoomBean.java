package com.cyvozo.children.parents.aidl.api.bean;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import java.io.Serializable;
import java.util.List;

public class SvRoomBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String lessonId;
    private String lessonUId;
    private long startTime;
    private long endTime;
    private int duration;
    private String subjectName;
    private int classType;
    private int lessonType;
    private String teacherName;
    private String teacherMobile;
    private String freeMobile;
    private boolean newChannel;
    private boolean parentEvaluated;
    private String parentEvaluateUrl;
    private List<ClassStudent> students;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonUId() {
        return lessonUId;
    }

    public void setLessonUId(String lessonUId) {
        this.lessonUId = lessonUId;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public String getFreeMobile() {
        return freeMobile;
    }

    public void setFreeMobile(String freeMobile) {
        this.freeMobile = freeMobile;
    }

    public boolean getNewChannel() {
        return newChannel;
    }

    public boolean isNewChannel() {
        return newChannel;
    }

    public void setNewChannel(boolean newChannel) {
        this.newChannel = newChannel;
    }

    public boolean getParentEvaluated() {
        return parentEvaluated;
    }

    public boolean isParentEvaluated() {
        return parentEvaluated;
    }

    public void setParentEvaluated(boolean parentEvaluated) {
        this.parentEvaluated = parentEvaluated;
    }

    public String getParentEvaluateUrl() {
        return parentEvaluateUrl;
    }

    public void setParentEvaluateUrl(String parentEvaluateUrl) {
        this.parentEvaluateUrl = parentEvaluateUrl;
    }

    public List<ClassStudent> getStudents() {
        return students;
    }

    public void setStudents(List<ClassStudent> students) {
        this.students = students;
    }
}
