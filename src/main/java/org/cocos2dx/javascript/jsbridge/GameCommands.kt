package org.cocos2dx.javascript.jsbridge

/**
 * The game's base info sent on "gameBaseInfo": who plays and on which app build.
 */
data class AppInfo(
    val userId: String? = null,
    val token: String? = null,
    val appVersion: String? = null,
    val platform: String = "Android"
)

/**
 * Answer to "gameBaseInfo": the action name with the app info as its data.
 */
class AppInfoAction(appInfo: AppInfo? = null) : Action<AppInfo>(Action.GAME_BASE_INFO, appInfo)

/** "gameReady": the game has loaded. */
class GameReadyCommand(callback: ((GameReadyAction?) -> Unit)?) :
    CocosCommand<GameReadyAction, Unit>(Action.GAME_READY, callback)

/** "gameClose": the game asks to be closed. */
class GameCloseCommand(callback: ((GameCloseAction?) -> Unit)?) :
    CocosCommand<GameCloseAction, Unit>(Action.GAME_CLOSE, callback)

/** "showFullScreenLoading". */
class GameShowLoadingCommand(callback: ((GameShowLoadingAction?) -> Unit)?) :
    CocosCommand<GameShowLoadingAction, Unit>(Action.GAME_SHOW_LOADING, callback)

/** "hideFullScreenLoading". */
class GameHideLoadingCommand(callback: ((GameHideLoadingAction?) -> Unit)?) :
    CocosCommand<GameHideLoadingAction, Unit>(Action.GAME_HIDE_LOADING, callback)
