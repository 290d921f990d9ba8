package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * One page of classes matching the chosen filters.
 */
public class ClassFilterBody implements Serializable {

    private String gender;
    private int pageNo;
    private String subjectCode;
    private String time;
    private String planId;

    public ClassFilterBody(String gender, int pageNo, String subjectCode, String time, String planId) {
        this.gender = gender;
        this.pageNo = pageNo;
        this.subjectCode = subjectCode;
        this.time = time;
        this.planId = planId;
    }

    public String getGender() {
        return gender;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getTime() {
        return time;
    }

    public String getPlanId() {
        return planId;
    }
}
