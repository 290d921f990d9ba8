/*
 * Holds a fetch response as three raw strings: a code, a message, and a data payload that the
 * caller must convert further. toString quotes each field and prints a null as null.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.login;

/**
 * 获取房间信息、token等
 */
public class FetchBean {
    private String code;
    private String Message; //非唯一信号，留坑重复使用
    private String data; //各种data 敬请转化

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The field is capitalised, so the assignment needs no this. to tell it from the parameter.
     */
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        return "FetchBean{" +
                "code='" + code + '\'' +
                ", Message='" + Message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
