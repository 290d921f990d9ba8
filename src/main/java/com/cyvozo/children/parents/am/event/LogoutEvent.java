package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

import java.io.Serializable;

/**
 * @Explain 登出事件
 */

public class LogoutEvent extends BaseEvent implements Serializable {
}
