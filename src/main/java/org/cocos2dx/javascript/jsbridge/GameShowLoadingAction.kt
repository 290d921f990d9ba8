/*
 * Action subtype named "showFullScreenLoading", the key ZmCocosHelper maps to its loading command.
 */
package org.cocos2dx.javascript.jsbridge

class GameShowLoadingAction: Action<Any>("showFullScreenLoading")
