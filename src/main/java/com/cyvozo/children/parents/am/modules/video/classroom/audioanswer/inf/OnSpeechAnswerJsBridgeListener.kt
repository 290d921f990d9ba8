/*
 * Listener for game-driven speech events: a title request carrying no data, and a start carrying
 * GameSpeechStart details; ISpeechAnswerJsBridge extends it.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameSpeechStart

interface OnSpeechAnswerJsBridgeListener {
    /**
     * 得到游戏题抬头
     */
    fun onGameSpeechTitle()

    /**
     * 开始语音答题
     */
    fun onGameSpeechStart(gameSpeechStart: GameSpeechStart)
}
