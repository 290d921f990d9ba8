/*
 * Request body with a student name, sent under the key "name", and a grade code. Both are set by
 * the constructor and read back with null mapped to "".
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 填写用户信息提交的body
 */
public class CommitInformationBody implements Serializable {
    /**
     * The Java field stuName maps to the JSON key "name", so renaming the field alone does not
     * change the payload.
     */
    @SerializedName(value = "name")
    private String stuName;
    @SerializedName(value = "gradeCode")
    private String gradeCode;

    public CommitInformationBody(String stuName, String gradeCode) {
        this.stuName = stuName;
        this.gradeCode = gradeCode;
    }

    public String getGradeCode() {
        return gradeCode == null ? "" : gradeCode;
    }

    public String getStuName() {
        return stuName == null ? "" : stuName;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    @Override
    public String toString() {
        return "CommitInformationBody{" +
                "stuName='" + stuName + '\'' +
                ", gradeCode='" + gradeCode + '\'' +
                '}';
    }
}
