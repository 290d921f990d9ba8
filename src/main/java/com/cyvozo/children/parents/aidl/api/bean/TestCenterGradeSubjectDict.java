package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class TestCenterGradeSubjectDict {
    private String code;
    private String label;
    private List<TestCenterGradeSubjectDict> subjects;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<TestCenterGradeSubjectDict> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TestCenterGradeSubjectDict> subjects) {
        this.subjects = subjects;
    }
}
