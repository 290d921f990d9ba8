package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * Selects a tab of MainActivity (posted sticky, so it also reaches a MainActivity started later).
 */
public class MainSelectTabEvent extends BaseEvent {

    public enum Tab {
        HOME, CYVOZO_KID, TEST_COURSE, ACCOMPANY, LESSON, MINE
    }

    private final Tab tab;

    public MainSelectTabEvent(Tab tab) {
        this.tab = tab;
    }

    public Tab getTab() {
        return tab;
    }
}
