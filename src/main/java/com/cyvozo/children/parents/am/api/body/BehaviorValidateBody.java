/*
 * Request body for a behaviour validation, carrying three geetest strings together with a mobile
 * number, a numeric code type, a timestamp, a signature and an area code. The first constructor
 * leaves timestamp at 0 and sign null, so a request that needs them must use setters or the second
 * constructor. Gson writes each annotated field under its key and writes areaCode under its own
 * field name.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BehaviorValidateBody implements Serializable {

    @SerializedName(value = "geetestChallenge")
    private String geetestChallenge;
    @SerializedName(value = "geetestValidate")
    private String geetestValidate;
    @SerializedName(value = "geetestSeccode")
    private String geetestSeccode;
    @SerializedName(value = "mobile")
    private String mobile;
    @SerializedName(value = "codeType")
    private int codeType;
    @SerializedName(value = "timestamp")
    private long timestamp;
    @SerializedName(value = "sign")
    private String sign;
    /**
     * Has no annotation, so Gson uses the field name "areaCode" as the key.
     */
    private String areaCode;

    /**
     * Short form: timestamp stays 0 and sign stays null.
     */
    public BehaviorValidateBody(String geetestChallenge, String geetestValidate, String geetestSeccode, String mobile, int codeType, String areaCode) {
        this.geetestChallenge = geetestChallenge;
        this.geetestValidate = geetestValidate;
        this.geetestSeccode = geetestSeccode;
        this.mobile = mobile;
        this.areaCode = areaCode;
        this.codeType = codeType;
    }

    /**
     * Full form, with areaCode before sign at the end, an order that differs from the field order.
     * Positional calls must follow this signature, because most of the parameters are Strings and
     * a swap still compiles.
     */
    public BehaviorValidateBody(String geetestChallenge, String geetestValidate, String geetestSeccode, String mobile, int codeType, long timestamp, String areaCode, String sign) {
        this.geetestChallenge = geetestChallenge;
        this.geetestValidate = geetestValidate;
        this.geetestSeccode = geetestSeccode;
        this.mobile = mobile;
        this.codeType = codeType;
        this.timestamp = timestamp;
        this.areaCode = areaCode;
        this.sign = sign;
    }


    /**
     * getAreaCode and getSign return raw values that may be null, unlike the geetest and mobile
     * getters.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getGeetestChallenge() {
        return geetestChallenge == null ? "" : geetestChallenge;
    }

    public String getGeetestSeccode() {
        return geetestSeccode == null ? "" : geetestSeccode;
    }

    public String getGeetestValidate() {
        return geetestValidate == null ? "" : geetestValidate;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    /**
     * Null when the body was built with the short constructor and setSign was never called.
     */
    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setGeetestChallenge(String geetestChallenge) {
        this.geetestChallenge = geetestChallenge;
    }

    public void setGeetestSeccode(String geetestSeccode) {
        this.geetestSeccode = geetestSeccode;
    }

    public void setGeetestValidate(String geetestValidate) {
        this.geetestValidate = geetestValidate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Lists all eight fields, areaCode included.
     */
    @Override
    public String toString() {
        return "BehaviorValidateBody{" +
                "geetestChallenge='" + geetestChallenge + '\'' +
                ", geetestValidate='" + geetestValidate + '\'' +
                ", geetestSeccode='" + geetestSeccode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", codeType=" + codeType +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                ", areaCode='" + areaCode + '\'' +
                '}';
    }
}
