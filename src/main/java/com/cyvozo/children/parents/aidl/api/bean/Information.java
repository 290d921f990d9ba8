package com.cyvozo.children.parents.aidl.api.bean;

/** Whether the student profile is complete before choosing a class, with what is already filled in. */
public class Information {
    private String name;
    private String gradeLabel;
    private String gradeCode;
    private long birthday;
    private boolean infoComplete;
    private String selectClassUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeLabel() {
        return gradeLabel;
    }

    public void setGradeLabel(String gradeLabel) {
        this.gradeLabel = gradeLabel;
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

    public boolean getInfoComplete() {
        return infoComplete;
    }

    public boolean isInfoComplete() {
        return infoComplete;
    }

    public void setInfoComplete(boolean infoComplete) {
        this.infoComplete = infoComplete;
    }

    public String getSelectClassUrl() {
        return selectClassUrl;
    }

    public void setSelectClassUrl(String selectClassUrl) {
        this.selectClassUrl = selectClassUrl;
    }
}
