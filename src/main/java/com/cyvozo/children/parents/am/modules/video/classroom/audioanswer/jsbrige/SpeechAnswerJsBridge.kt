/*
 * Sends speech-answer events from native code to the page through the zml handler, and routes the
 * page's speech messages back to a listener. Each outgoing call sends a local-data message made of
 * an action name and a JSON payload, then logs it. Incoming local messages arrive through
 * customLocalHandle, which picks a case by the "action" field. It parses the start payload with
 * gson and passes it, or the title event, to the listener stored by
 * setSpeechAnswerJsBridgeListener. If no listener is set, incoming events are dropped without
 * error; if zmlHandler is null, outgoing sends do nothing but are still logged.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.jsbrige

import android.text.TextUtils
import com.cyvozo.children.parents.am.classroom.SendMode
import com.cyvozo.children.parents.am.modules.autodetect.common.gson
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager.Companion.log
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerJsBridge
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.OnSpeechAnswerJsBridgeListener
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameSpeechStart
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerBegin
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerEnd
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerSync
import com.cyvozo.children.parents.am.util.toJson
import com.cyvozo.children.parents.am.util.toJsonObject
import org.json.JSONObject

/**
 * js 桥接口实现
 */
class SpeechAnswerJsBridge(private val zmlHandler: IZmlHandler?) : ISpeechAnswerJsBridge{

    /**
     * Set through setSpeechAnswerJsBridgeListener; the two incoming callbacks reach it only after
     * it is set.
     */
    private var mListener: OnSpeechAnswerJsBridgeListener? = null

    override fun setSpeechAnswerJsBridgeListener(listener: OnSpeechAnswerJsBridgeListener?) {
        mListener = listener
    }

    override fun voiceAnswerBegin(voiceAnswerBegin: VoiceAnswerBegin) {
        zmlHandler?.sendData(
            SendMode.SEND_LOCAL_DATA, "voiceAnswerBegin",
            voiceAnswerBegin.toJsonObject()
        )
        log("call voiceAnswerBegin json:${voiceAnswerBegin.toJson()}")
    }

    override fun voiceAnswerEnd(voiceAnswerEnd: VoiceAnswerEnd) {
        zmlHandler?.sendData(
            SendMode.SEND_LOCAL_DATA, "voiceAnswerEnd",
            voiceAnswerEnd.toJsonObject()
        )
        log("call voiceAnswerEnd json:${voiceAnswerEnd.toJson()}")
    }

    override fun voiceAnswerSync(voiceAnswerSync: VoiceAnswerSync) {
        zmlHandler?.sendData(
            SendMode.SEND_LOCAL_DATA, "voiceAnswerSync",
            voiceAnswerSync.toJsonObject()
        )
        log("call voiceAnswerSync json:${voiceAnswerSync.toJson()}")
    }

    /**
     * Settlement carries no fields, so an empty JSONObject is sent as its payload.
     */
    override fun voiceAnswerSettlement() {
        zmlHandler?.sendData(
            SendMode.SEND_LOCAL_DATA, "voiceAnswerSettlement",
            JSONObject()
        )
        log("call voiceAnswerSettlement")
    }

    /**
     * Returns true only when a message was handled here; any other action, or a start message
     * without usable data, returns false.
     */
    override fun customLocalHandle(jsonObject: JSONObject): Boolean {
        when(jsonObject.opt("action") as String){
            "gameSpeechStart" -> {

                log("received gameSpeechStart json:${jsonObject.optJSONObject("data")?.toJson()}")

                // Missing "data" gives null here, which TextUtils.isEmpty treats as empty, so
                // parsing is skipped.
                val speechStartJson = jsonObject.optJSONObject("data")?.toString()
                val speechStart = if (!TextUtils.isEmpty(speechStartJson)){
                    gson.fromJson(speechStartJson, GameSpeechStart::class.java)
                }else{
                    null
                }
                // A null result from the empty check or from gson falls through to the final
                // return false instead of notifying the listener.
                if (speechStart != null){
                    onGameSpeechStart(speechStart)
                    return true
                }
            }
            "gameSpeechTitle" -> {

                log("received gameSpeechTitle")

                onGameSpeechTitle()
                return true
            }else ->{
                // Any other action is reported as not handled by this bridge.
                return false
            }
        }
        return false
    }

    /**
     * game语音答题-开始
     */
    override fun onGameSpeechStart(gameSpeechStart: GameSpeechStart) {
        mListener?.onGameSpeechStart(gameSpeechStart)
    }

    /**
     * 收到主标题答案
     */
    override fun onGameSpeechTitle() {
        mListener?.onGameSpeechTitle()
    }
}
