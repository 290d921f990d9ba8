package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

/**
 * A short video was recorded or changed; lists of recorded videos reload.
 */
public class ShotRecordRefreshEvent extends BaseEvent {
}
