package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

import java.io.Serializable;

/**
 * @Explain 完善信息
 */
public class CompleteInformationEvent extends BaseEvent implements Serializable{
}
