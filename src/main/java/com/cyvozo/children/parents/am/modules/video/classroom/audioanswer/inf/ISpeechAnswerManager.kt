package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechConfig
import org.json.JSONObject

/** Runs the spoken answers of a lesson: fed the microphone by the media engine, driven by the courseware's bridge. */
interface ISpeechAnswerManager : IMediaCallback, ISpeechAnswerJsBridgeCallback {
    fun init(config: SpeechConfig)
    fun release()
    fun cancel()
    fun changeFullScreen(fullScreen: Boolean)
    override fun customLocalHandle(jsonObject: JSONObject): Boolean
}
