package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Envelope of every gateway answer: code 0 means success, message tells why not, data is the payload.
 */
public class BaseResponseBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
