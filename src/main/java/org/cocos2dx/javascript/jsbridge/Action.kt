/*
 * A bridge message envelope: an action name and an optional typed payload, plus constants for the
 * known action names.
 */
package org.cocos2dx.javascript.jsbridge

open class Action<T>(var action: String? = "", var data: T? = null) {
    companion object {
        const val GAME_BASE_INFO = "gameBaseInfo"
        const val GAME_READY = "gameReady"
        const val GAME_CLOSE = "gameClose"
        const val GAME_SHOW_LOADING = "showFullScreenLoading"
        const val GAME_HIDE_LOADING = "hideFullScreenLoading"
        const val GAME_SCREEN_ON = "idleTimerDisabled"
    }
}
