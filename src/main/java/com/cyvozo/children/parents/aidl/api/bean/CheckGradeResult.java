package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Placement-test check for a subject: whether the grade is confirmed, the test page, and the subjects whose tests changed.
 */
public class CheckGradeResult {

    private boolean gradeConfirmed;
    private String preTestUrl;
    private List<TestCenterGradeSubjectDict> subjects;

    public boolean getGradeConfirmed() {
        return gradeConfirmed;
    }

    public void setGradeConfirmed(boolean gradeConfirmed) {
        this.gradeConfirmed = gradeConfirmed;
    }

    public String getPreTestUrl() {
        return preTestUrl;
    }

    public void setPreTestUrl(String preTestUrl) {
        this.preTestUrl = preTestUrl;
    }

    public List<TestCenterGradeSubjectDict> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TestCenterGradeSubjectDict> subjects) {
        this.subjects = subjects;
    }
}
