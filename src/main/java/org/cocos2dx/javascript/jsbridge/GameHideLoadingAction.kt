/*
 * A bridge message carrying the hideFullScreenLoading action name and, by default, no payload.
 */
package org.cocos2dx.javascript.jsbridge

class GameHideLoadingAction : Action<Any>(Action.GAME_HIDE_LOADING)
