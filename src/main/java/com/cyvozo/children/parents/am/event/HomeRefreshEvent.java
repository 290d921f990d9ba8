package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * Asks the home page to reload; only an event with refresh true reloads.
 */
public class HomeRefreshEvent extends BaseEvent {

    private final boolean refresh;

    public HomeRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
