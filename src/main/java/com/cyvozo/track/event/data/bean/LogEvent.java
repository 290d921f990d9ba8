/*
 * Adds level, message, code, stack and log type to the common header; all are caller-set strings
 * except the int log type, which is 0 unless set.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class LogEvent extends BaseCommonEvent {
    @SerializedName("lv")
    private String level;

    /**
     * RpcEvent also uses msg and code; each class extends BaseCommonEvent separately, and the base
     * declares neither key, so Gson accepts them.
     */
    @SerializedName("msg")
    private String message;

    @SerializedName("code")
    private String code;

    @SerializedName("stack")
    private String stack;

    @SerializedName("logt")
    private int logType;

    public LogEvent(int trackType) {
        super(trackType);
    }

    public String getCode() {
        return code;
    }

    public String getLevel() {
        return level;
    }

    public int getLogType() {
        return logType;
    }

    public String getMessage() {
        return message;
    }

    public String getStack() {
        return stack;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    /**
     * Prints only the log fields, with the stack string in full.
     */
    @Override
    public String toString() {
        return "LogEvent{" +
                "level='" + level + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", stack='" + stack + '\'' +
                ", logType=" + logType +
                '}';
    }
}
