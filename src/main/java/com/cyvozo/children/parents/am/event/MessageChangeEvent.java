package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * A message of one type (0 to 3) was read (checked); the message list lowers that type's count.
 */
public class MessageChangeEvent extends BaseEvent {

    private final int type;
    private final boolean checked;

    public MessageChangeEvent(int type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }
}
