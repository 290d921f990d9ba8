/*
 * Request body for a password reset: an account number, an SMS code, a password, a timestamp and
 * an area code. One constructor sets all five fields. Every string getter maps null to "" except
 * getAreaCode, which returns the raw value.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPwdBody implements Serializable {
    /**
     * Keys differ from the Java names: mobile is sent as "account", smsCode as "credentials" and
     * timeStamp as "forgetTime".
     */
    @SerializedName(value = "account")
    private String mobile;
    @SerializedName(value = "credentials")
    private String smsCode;
    @SerializedName(value = "password")
    private String password;
    @SerializedName(value = "forgetTime")
    private long timeStamp;
    /**
     * Has no annotation, so it is sent as "areaCode".
     */
    private String areaCode;

    public ForgetPwdBody(String mobile, String smsCode, String password, long timeStamp, String areaCode) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.password = password;
        this.timeStamp = timeStamp;
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getSmsCode() {
        return smsCode == null ? "" : smsCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Prints every field except areaCode.
     */
    @Override
    public String toString() {
        return "ForgetPwdBody{" +
                "mobile='" + mobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", password='" + password + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
