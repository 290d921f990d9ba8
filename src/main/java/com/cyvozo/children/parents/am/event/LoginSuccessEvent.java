package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

import java.io.Serializable;

/**
 * @Explain 登录成功事件
 */

public class LoginSuccessEvent extends BaseEvent implements Serializable {
}
