/*
 * Empty serializable base type that event classes can extend.
 */
package com.cyvozo.lib_common.event;

import java.io.Serializable;

public abstract class BaseEvent implements Serializable {

}
