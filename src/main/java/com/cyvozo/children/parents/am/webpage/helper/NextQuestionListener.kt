package com.cyvozo.children.parents.am.webpage.helper

/**
 * The recording page's view of the courseware: the page being answered, the page where the
 * microphone was refused, and the switch to another page.
 */
class NextQuestionListener(private val callback: CourseWareCallback) {
    /** Page at which recording permission was last denied; -1 while never denied. */
    var isRecordingDeny: Int = -1

    val index: Int?
        get() = callback.getCurrentPage()

    val position: Int?
        get() = callback.getCurrentPage()

    fun onPositionSelected(index: Int) {
        callback.nextQuestion(index)
    }
}
