package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** An error code of the classroom server and its message. */
public class SocketErrCodeBean {
    private String code;
    private String message;

    public SocketErrCodeBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
