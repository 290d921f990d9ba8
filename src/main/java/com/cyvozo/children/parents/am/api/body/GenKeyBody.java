/*
 * Request body of a timestamp and a signature, both strings, sent under "timestamp" and "sign".
 * The getters return "" for null.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 生成秘钥的时候用到
 */
public class GenKeyBody implements Serializable {
    /**
     * The timestamp is a String here, so the caller formats it before building the body. The Java
     * name timeStamp maps to the lower-case key "timestamp".
     */
    @SerializedName(value = "timestamp")
    private String timeStamp;
    @SerializedName(value = "sign")
    private String sign;

    public GenKeyBody(String timeStamp, String sign) {
        this.timeStamp = timeStamp;
        this.sign = sign;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getTimeStamp() {
        return timeStamp == null ? "" : timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "GenKeyBody{" +
                "timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
