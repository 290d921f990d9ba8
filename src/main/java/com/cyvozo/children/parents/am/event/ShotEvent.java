package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * A screenshot was taken: code 1 for the online-help capture, 2 for a capture the teacher asked for.
 */
public class ShotEvent extends BaseEvent {

    private final int code;
    private final boolean show;

    public ShotEvent(int code) {
        this(code, true);
    }

    public ShotEvent(int code, boolean show) {
        this.code = code;
        this.show = show;
    }

    public int getCode() {
        return code;
    }

    public boolean isShow() {
        return show;
    }
}
