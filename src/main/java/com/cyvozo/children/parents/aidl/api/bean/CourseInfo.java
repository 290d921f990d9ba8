package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * A lesson card of the study companion and the monitor: time, teacher, subject tag, status, preview/homework/device-check state and countdown.
 */
public class CourseInfo {

    private String lessonUid;
    private int lessonType;
    private int courseType;
    private LessonStatus lessonStatus;
    private String subject;
    private String teacher;
    private String iconWord;
    private String iconColor;
    private String startDate;
    private String startTime;
    private String endTime;
    private int countdownDays;
    private long countdownSeconds;
    private List<String> knowledgePoints;
    private int lessonPreviewStatus;
    private int previewedNum;
    private boolean deviceDebugStatus;
    private boolean homeworkCompleted;
    private String aboutTeacherUrl;

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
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

    public LessonStatus getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(LessonStatus lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getIconWord() {
        return iconWord;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCountdownDays() {
        return countdownDays;
    }

    public void setCountdownDays(int countdownDays) {
        this.countdownDays = countdownDays;
    }

    public long getCountdownSeconds() {
        return countdownSeconds;
    }

    public void setCountdownSeconds(long countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public List<String> getKnowledgePoints() {
        return knowledgePoints;
    }

    public void setKnowledgePoints(List<String> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public int getLessonPreviewStatus() {
        return lessonPreviewStatus;
    }

    public void setLessonPreviewStatus(int lessonPreviewStatus) {
        this.lessonPreviewStatus = lessonPreviewStatus;
    }

    public int getPreviewedNum() {
        return previewedNum;
    }

    public void setPreviewedNum(int previewedNum) {
        this.previewedNum = previewedNum;
    }

    public boolean isDeviceDebugStatus() {
        return deviceDebugStatus;
    }

    public void setDeviceDebugStatus(boolean deviceDebugStatus) {
        this.deviceDebugStatus = deviceDebugStatus;
    }

    public boolean isHomeworkCompleted() {
        return homeworkCompleted;
    }

    public void setHomeworkCompleted(boolean homeworkCompleted) {
        this.homeworkCompleted = homeworkCompleted;
    }

    public String getAboutTeacherUrl() {
        return aboutTeacherUrl;
    }

    public void setAboutTeacherUrl(String aboutTeacherUrl) {
        this.aboutTeacherUrl = aboutTeacherUrl;
    }
}
