package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * The code WeChat sign-in returned to WXEntryActivity; the first subscriber that logs in with it
 * marks it used.
 */
public class WeChatCodeEvent extends BaseEvent {

    private final String code;
    private boolean used;

    public WeChatCodeEvent(String code, boolean used) {
        this.code = code;
        this.used = used;
    }

    public String getCode() {
        return code;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean getUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
