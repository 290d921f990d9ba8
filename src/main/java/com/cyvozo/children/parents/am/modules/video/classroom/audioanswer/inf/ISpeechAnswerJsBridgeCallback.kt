/*
 * Lets an implementer handle a JSON message from the speech-answer bridge itself, returning a
 * Boolean result.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import org.json.JSONObject

/**
 * 描述 : 语音答题JSbridge回调, 根据回调做相关操作
 */
interface ISpeechAnswerJsBridgeCallback {

    fun customLocalHandle(jsonObject: JSONObject) : Boolean
}
