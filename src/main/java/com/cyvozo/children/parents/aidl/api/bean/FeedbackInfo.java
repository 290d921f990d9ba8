/*
 * Carries a contact record that Gson fills from the keys type, freeMobile, mobile and name. Each
 * String getter turns null into "", so callers can show the values without a null check.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class FeedbackInfo implements Serializable{
    @SerializedName("type")
    private int type;
    @SerializedName("freeMobile")
    private String freeMobile;
    @SerializedName("mobile")
    private String mobile;
    /**
     * The JSON key name fills teacherName. The annotation keeps that mapping if the Java field is
     * renamed.
     */
    @SerializedName("name")
    private String teacherName;

    public String getFreeMobile() {
        return freeMobile == null? "" : freeMobile;
    }

    public String getMobile() {
        return mobile == null? "" : mobile;
    }

    public String getTeacherName() {
        return teacherName == null ? "" : teacherName;
    }

    public void setFreeMobile(String freeMobile) {
        this.freeMobile = freeMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * A primitive with no fallback, so it stays 0 when no value is set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
