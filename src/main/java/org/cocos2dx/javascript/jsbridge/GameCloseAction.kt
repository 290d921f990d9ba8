/*
 * A bridge message carrying the gameClose action name and, by default, no payload.
 */
package org.cocos2dx.javascript.jsbridge

class GameCloseAction : Action<Any>(Action.GAME_CLOSE)
