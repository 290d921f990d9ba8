package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * Asks the "mine" page to reload its service entries; only an event with refresh true reloads.
 */
public class MineRefreshEvent extends BaseEvent {

    private final boolean refresh;

    public MineRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
