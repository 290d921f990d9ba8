package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** The courseware's "gameSpeechStart" message: the text to read, its mode and the time allowed (s). */
data class GameSpeechStart(
    var answerTime: Int? = null,
    var textContent: String? = null,
    var textcode: Int? = null,
    var languageMode: Int? = null
)
