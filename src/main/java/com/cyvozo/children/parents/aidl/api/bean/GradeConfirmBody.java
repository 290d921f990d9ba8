package com.cyvozo.children.parents.aidl.api.bean;

public class GradeConfirmBody {
    private String gradeCode;

    public GradeConfirmBody() {
    }

    public GradeConfirmBody(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }
}
