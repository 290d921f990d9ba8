/*
 * Contract for persisting a finished SpeechAnswerTask; saveResult reports no outcome back to its
 * caller.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask

interface ISaveResult {
    fun saveResult(task: SpeechAnswerTask)
}
