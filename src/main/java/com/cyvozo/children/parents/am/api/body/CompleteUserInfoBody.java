/*
 * Plain holder for a channel, a name, a grade code, a subject code and an expected lesson time,
 * all strings. It has no Gson annotations, so any JSON built from it uses the field names as keys.
 * The getters return fields as stored, null included.
 */
package com.cyvozo.children.parents.am.api.body;

/**
 * 完善信息界面提交的信息
 */
public class CompleteUserInfoBody {
    /**
     * Set only by the six-argument constructor and reachable through no getter or setter, so the
     * only way to change it is to build a new object.
     */
    private String channelCode;
    private String channelName;
    private String name;
    private String gradeCode;
    private String subjectCode;
    private String expectLessonTime;

    public CompleteUserInfoBody(String channelCode,String channelName, String name, String gradeCode, String subjectCode, String expectLessonTime) {
        this.channelCode = channelCode;
        this.channelName = channelName;
        this.name = name;
        this.gradeCode = gradeCode;
        this.subjectCode = subjectCode;
        this.expectLessonTime = expectLessonTime;
    }

    /**
     * Leaves channelCode null and otherwise matches the six-argument form.
     */
    public CompleteUserInfoBody(String channelName, String name, String gradeCode, String subjectCode, String expectLessonTime) {
        this.channelName = channelName;
        this.name = name;
        this.gradeCode = gradeCode;
        this.subjectCode = subjectCode;
        this.expectLessonTime = expectLessonTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getExpectLessonTime() {
        return expectLessonTime;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getName() {
        return name;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setExpectLessonTime(String expectLessonTime) {
        this.expectLessonTime = expectLessonTime;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }
}
