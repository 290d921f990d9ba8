package com.cyvozo.children.parents.aidl.api.bean;

public class LessonRequestBody {
    private String subjectCode;

    public LessonRequestBody() {
    }

    public LessonRequestBody(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }
}
