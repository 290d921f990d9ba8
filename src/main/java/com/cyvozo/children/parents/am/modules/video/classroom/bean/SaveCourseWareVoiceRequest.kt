package com.cyvozo.children.parents.am.modules.video.classroom.bean

/** A spoken answer's evaluation as saveCourseWareVoiceResult stores it (scores in percent). */
data class SaveCourseWareVoiceRequest(
    val accuracyScore: Int,
    val completeScore: Int,
    val fluencyScore: Int,
    val text: String?,
    val onTrackScore: Int?,
    val score: Int,
    val textId: String?,
    val voicePath: String?,
    val words: List<Word>?,
    val lessonId: String?,
    val sectionId: String?,
    val uid: String?
)

/** One evaluated word of a spoken answer. */
data class Word(
    val accuracyScore: Int,
    val fluencyScore: Int,
    val matchTag: Int,
    val word: String?
)
