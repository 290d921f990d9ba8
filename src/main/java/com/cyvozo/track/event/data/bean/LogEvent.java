package com.cyvozo.track.event.data.bean;

import b.h.g.z.c_2;

/**
 * Log event. The level is a free string, so any value is accepted, and logType stays 0 until set.
 */
public class LogEvent extends BaseCommonEvent {
    @c_2("lv")
    private String level;

    @c_2("msg")
    private String message;

    @c_2("code")
    private String code;

    @c_2("stack")
    private String stack;

    @c_2("logt")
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
     * Prints only the log fields, not the common fields from BaseCommonEvent.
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
