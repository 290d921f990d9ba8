package com.cyvozo.lib_common.event;

/**
 * Posted when a request answered with a code that ends it (the screens hide their loading).
 */
public class InterfaceUpdateEvent {
    private int code;
    private String message;

    public InterfaceUpdateEvent() {
    }

    public InterfaceUpdateEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
