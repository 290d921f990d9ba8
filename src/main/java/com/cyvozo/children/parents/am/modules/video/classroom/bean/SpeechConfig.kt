package com.cyvozo.children.parents.am.modules.video.classroom.bean

import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ICountDownUICreator
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerJsBridgeCreator
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnsweringUICreator

/** What the speech answer manager needs of the lesson and the page, and how it builds its UI and bridge. */
class SpeechConfig @JvmOverloads constructor(
    var lessonId: Long = 0,
    var editorUid: String? = null,
    var coursewareId: String? = null,
    var pageId: String? = null,
    var page: Int = 0,
    var countDownUICreator: ICountDownUICreator? = null,
    var speechAnsweringUICreator: ISpeechAnsweringUICreator? = null,
    var speechAnswerJsBridgeCreator: ISpeechAnswerJsBridgeCreator? = null
) {
    /** Hash of the courseware whose slides were loaded last; a new hash cancels speech answering. */
    var coursewareHashcode: String? = null
}
