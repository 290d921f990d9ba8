/*
 * Holds a name, grade code, grade and an info-complete flag, with Gson mapping the JSON keys name
 * and infoComplete onto differently named fields. The three string getters fall back to an empty
 * string when a field is null.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInformationBean implements Serializable {

    @SerializedName("name")
    private String stuName;

    @SerializedName("stuGradeCode")
    private String stuGradeCode;

    @SerializedName("stuGrade")
    private String stuGrade;

    /**
     * Mapped from the JSON key infoComplete; it starts false, so an instance never given the key
     * reads as incomplete.
     */
    @SerializedName("infoComplete")
    private boolean iscComplete;

    /**
     * Creates an empty instance: every string null, so the getters return empty strings, and the
     * flag false until set.
     */
    public CheckInformationBean() {

    }

    public String getStuGrade() {
        return stuGrade == null?"":stuGrade;
    }

    public String getStuGradeCode() {
        return stuGradeCode == null?"":stuGradeCode;
    }

    public String getStuName() {
        return stuName == null?"":stuName;
    }

    public boolean iscComplete() {
        return iscComplete;
    }

    public void setIscComplete(boolean iscComplete) {
        this.iscComplete = iscComplete;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public void setStuGradeCode(String stuGradeCode) {
        this.stuGradeCode = stuGradeCode;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    @Override
    public String toString() {
        return "CheckInformationBean{" +
                "stuName='" + stuName + '\'' +
                ", stuGradeCode='" + stuGradeCode + '\'' +
                ", stuGrade='" + stuGrade + '\'' +
                ", iscComplete=" + iscComplete +
                '}';
    }
}
