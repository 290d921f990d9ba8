package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * The video mask over the home page was clicked; the home web page closes its mask.
 */
public class HomeClickMaskEvent extends BaseEvent {
}
