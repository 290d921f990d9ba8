package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

/**
 * Books a free trial lesson and registers the phone in one step.
 */
public class ReserveCourseBody implements Serializable {

    private String mobile;
    private String code;
    private String gradeCode;
    private String areaCode;

    public ReserveCourseBody(String mobile, String code, String gradeCode, String areaCode) {
        this.mobile = mobile;
        this.code = code;
        this.gradeCode = gradeCode;
        this.areaCode = areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
