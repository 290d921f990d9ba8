/*
 * Request body carrying a lesson identifier, parent and student mobile numbers, a parent password
 * and a course type, written by Gson under the annotated keys. The single constructor sets every
 * field. Every string getter maps null to the empty string except getCourseType, which returns the
 * stored value.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeforeStartMonitorBody implements Serializable {
    /**
     * A fixed serialization id, so Java deserialization accepts instances written under the same
     * id even after recompiling.
     */
    private static final long serialVersionUID = 6029536321350014398L;
    @SerializedName(value = "lessonUID")
    private String lessonUID;
    @SerializedName(value = "parentMobile")
    private String parentMobile;
    @SerializedName(value = "parentPassword")
    private String parentPassword;
    @SerializedName(value = "studentMobile")
    private String studentMobile;
    /**
     * The Java field is spelled coursetType but goes out as "courseType", and the getter and
     * setter use the spelling courseType, so a rename touches the field, both accessors and
     * toString.
     */
    @SerializedName(value = "courseType")
    private String coursetType;

    public BeforeStartMonitorBody(String lessonUID, String parentMobile, String parentPassword, String studentMobile, String courseType) {
        this.lessonUID = lessonUID;
        this.parentMobile = parentMobile;
        this.parentPassword = parentPassword;
        this.studentMobile = studentMobile;
        this.coursetType = courseType;
    }

    /**
     * Returns null when no course type was given, unlike the other getters in this class.
     */
    public String getCourseType() {
        return coursetType;
    }

    public String getLessonUID() {
        return lessonUID == null ? "" : lessonUID;
    }

    public String getParentMobile() {
        return parentMobile == null ? "" : parentMobile;
    }

    public String getParentPassword() {
        return parentPassword == null ? "" : parentPassword;
    }

    public String getStudentMobile() {
        return studentMobile == null ? "" : studentMobile;
    }

    public void setCourseType(String coursetype) {
        this.coursetType = coursetype;
    }

    public void setLessonUID(String lessonUID) {
        this.lessonUID = lessonUID;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public void setParentPassword(String parentPassword) {
        this.parentPassword = parentPassword;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }

    /**
     * Labels the course type as "coursetype" and prints its value without quotes.
     */
    @Override
    public String toString() {
        return "BeforeStartMonitorBody{" +
                "lessonUID='" + lessonUID + '\'' +
                ", parentMobile='" + parentMobile + '\'' +
                ", parentPassword='" + parentPassword + '\'' +
                ", studentMobile='" + studentMobile + '\'' +
                ", coursetype=" + coursetType +
                '}';
    }
}
