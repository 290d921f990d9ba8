/*
 * Posted by ResponseObserver after a code-11 logout; it has no fields.
 */
package com.cyvozo.children.parents.am.event;

import com.cyvozo.lib_common.event.BaseEvent;

import java.io.Serializable;

public class LogoutDateEvent extends BaseEvent implements Serializable {

}
