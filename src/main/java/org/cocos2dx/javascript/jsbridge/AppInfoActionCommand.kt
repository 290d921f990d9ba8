/*
 * Answers the base-info action with the stored app info and ignores whatever request came in.
 */
package org.cocos2dx.javascript.jsbridge

class AppInfoActionCommand(val appInfo: AppInfo) : CocosCommand<AppInfoAction, AppInfoAction>(
    Action.GAME_BASE_INFO,
    null
) {
    override fun execute(it: AppInfoAction?): AppInfoAction? {
        return AppInfoAction(appInfo)
    }
}
