package com.cyvozo.children.parents.aidl.api.bean

/**
 * "gameSpeechStart" message of the courseware player: the text to read, its evaluation type code
 * (2000 word, 2001 sentence, 2004 free speech …) and which recognition it wants; voicePreview is set by
 * the preview screen.
 */
data class CoursewareSpeechStart(
        val textContent: String = "",
        val textTypeCode: String? = null,
        val identificationIndex: Int = 0,
        var voicePreview: Boolean = false
) {
    val isVoicePreview: Boolean
        get() = voicePreview
}
