/*
 * Routes JSON messages from the game's script side to native behaviour on AppActivity.
 * Construction fills a map from action name to command and shows the loading indicator. onReceive
 * parses each message, reads its "action" string, runs the matching command's convert and then
 * execute, and returns the result serialized with toJson. The inner handler classes are passed to
 * the commands and call back into AppActivity to show or hide loading or to route to the main
 * activity.
 */
package org.cocos2dx.javascript.jsbridge

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import org.cocos2dx.javascript.AppActivity
import com.cyvozo.children.parents.am.util.log
import com.cyvozo.children.parents.am.util.toJson

class ZmCocosHelper(
  var appActivity: AppActivity
) {
  companion object {
    const val TAG = "zm-cocos2dx-js"
  }
  /**
   * The values are typed Any, so onReceive casts each one to ICommand before it can be used.
   */
  private val jsbMessageMap = mutableMapOf<String, Any>()
  private val jsonParser = JsonParser()

  init {
    jsbMessageMap["gameReady"] = GameReadyCommand(GameReadyActionHandler())
    jsbMessageMap["gameBaseInfo"] = AppInfoActionCommand(appActivity.getAppInfo())
    jsbMessageMap["gameClose"] = GameCloseCommand(GameCloseActionHandler())
    jsbMessageMap["showFullScreenLoading"] = GameShowLoadingCommand(GameShowLoadingActionHandler())
    jsbMessageMap["hideFullScreenLoading"] = GameHideLoadingCommand(GameHideLoadingActionHandler())
    // The indicator shown here is hidden by the gameReady handler.
    appActivity.showActionLoading()
  }

  private inner class GameReadyActionHandler: Function1<GameReadyAction?, Unit> {
    override fun invoke(action: GameReadyAction?): Unit {
      appActivity.hideActionLoading()
    }
  }

  private inner class GameCloseActionHandler: Function1<GameCloseAction?, Unit> {
    override fun invoke(action: GameCloseAction?) {
      appActivity.routingMainActivity()
    }
  }

  private inner class GameShowLoadingActionHandler: Function1<GameShowLoadingAction?, Unit> {
    override fun invoke(action: GameShowLoadingAction?) {
      appActivity.showActionLoading()
    }
  }

  private inner class GameHideLoadingActionHandler: Function1<GameHideLoadingAction?, Unit> {
    override fun invoke(action: GameHideLoadingAction?) {
      appActivity.hideActionLoading()
    }
  }

  /**
   * Returns an empty string if parsing fails, the result is not an object, there is no "action"
   * string, or no command is registered; for example, {"action":"gameClose"} reaches
   * GameCloseCommand.
   */
  fun onReceive(message: String?): String {
    log(message)
    var response = ""
    (runCatching { jsonParser.parse(message) }.getOrNull() as? JsonObject)?.let { jsonObject ->
      (jsonObject.get("action") as? JsonPrimitive)?.asString?.let { actionName ->
        jsbMessageMap[actionName]?.let { command ->
          (command as? ICommand<Action<Any>, Any>)?.let {
            // convert receives the whole message object, including its "action" field.
            it.execute(it.convert(jsonObject)).let { resp ->
              response = resp.toJson()
              log(response)
            }
          }
        }
      }
    }
    return response
  }
}
