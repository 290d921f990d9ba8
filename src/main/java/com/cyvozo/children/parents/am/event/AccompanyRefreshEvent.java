/*
 * Event with no fields of its own, carrying only what BaseEvent holds.
 */
package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

public class AccompanyRefreshEvent extends BaseEvent {

    private static final long serialVersionUID = 349640063204101347L;
}
