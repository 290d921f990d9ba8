package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** The record of a late-joined AI lesson: its record id, start time and teacher. */
public class AiLateClassRecordIdBean {
    private String recordId;
    private long startTime;
    private String teacherName;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
