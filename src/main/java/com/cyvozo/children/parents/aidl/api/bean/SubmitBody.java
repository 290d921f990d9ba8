package com.cyvozo.children.parents.aidl.api.bean;

public class SubmitBody {
    private String name;
    private String gradeCode;
    private long birthday;

    public SubmitBody() {
    }

    public SubmitBody(String name, String gradeCode, long birthday) {
        this.name = name;
        this.gradeCode = gradeCode;
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
