package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class TestReportBean {
    private String parentType;
    private String parentTypeDesc;
    private String analysis;
    private String parentTypeImage;
    private List<ParentClassItem> lessons;

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getParentTypeDesc() {
        return parentTypeDesc;
    }

    public void setParentTypeDesc(String parentTypeDesc) {
        this.parentTypeDesc = parentTypeDesc;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getParentTypeImage() {
        return parentTypeImage;
    }

    public void setParentTypeImage(String parentTypeImage) {
        this.parentTypeImage = parentTypeImage;
    }

    public List<ParentClassItem> getLessons() {
        return lessons;
    }

    public void setLessons(List<ParentClassItem> lessons) {
        this.lessons = lessons;
    }
}
