/*
 * Declares an Action subtype constructed with the name "idleTimerDisabled".
 */
package org.cocos2dx.javascript.jsbridge

class GameScreenOnAction: Action<Any>("idleTimerDisabled")
