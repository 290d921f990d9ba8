package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerBegin
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerEnd
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerSync

/**
 * 描述 ：语音答题jsbridge
 */
interface ISpeechAnswerJsBridge : ISpeechAnswerJsBridgeCallback , OnSpeechAnswerJsBridgeListener {
    /**
     * 语音题开始答题
     */
    fun voiceAnswerBegin(voiceAnswerBegin: VoiceAnswerBegin)

    /**
     * 语音题答题结束
     */
    fun voiceAnswerEnd(voiceAnswerEnd: VoiceAnswerEnd)

    /**
     * 结束答题
     */
    fun voiceAnswerSettlement()

    /**
     * 同步某人答题
     */
    fun voiceAnswerSync(voiceAnswerSync: VoiceAnswerSync)


    /**
     * 设置语音答题监听
     */
    fun setSpeechAnswerJsBridgeListener(listener: OnSpeechAnswerJsBridgeListener?)
}
