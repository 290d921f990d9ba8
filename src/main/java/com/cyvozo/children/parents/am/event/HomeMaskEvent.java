package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * Shows (true) or hides (false) the mask over the home page; read from the web page's JSON
 * {"mask": true}, so mask is null when the JSON has none.
 */
public class HomeMaskEvent extends BaseEvent {

    private Boolean mask;

    public HomeMaskEvent(Boolean mask) {
        this.mask = mask;
    }

    public Boolean getMask() {
        return mask;
    }
}
