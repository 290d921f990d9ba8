package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

import java.io.Serializable;

/**
 * @Explain 登录状态变化
 */
public class LoginStatusChangeEvent extends BaseEvent implements Serializable {
}
