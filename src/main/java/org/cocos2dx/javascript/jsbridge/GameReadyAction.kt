/*
 * A bridge message carrying the gameReady action name and, by default, no payload.
 */
package org.cocos2dx.javascript.jsbridge

class GameReadyAction : Action<Any>(Action.GAME_READY)
