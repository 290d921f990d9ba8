package com.cyvozo.children.parents.aidl.api.bean;

public class TestCenterBannersBean {
    private String subjectCode;
    private String iconWord;
    private String iconColor;
    private String title;
    private boolean completed;
    private int preTestLevel;

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getCompleted() {
        return completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getPreTestLevel() {
        return preTestLevel;
    }

    public void setPreTestLevel(int preTestLevel) {
        this.preTestLevel = preTestLevel;
    }
}
