package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import io.reactivex.Observable

/** Recognizes the task's PCM while it is recorded; emits the task at each new partial result. */
interface ISpeechRecognition {
    fun start(task: SpeechAnswerTask): Observable<SpeechAnswerTask>
    fun stop()
    fun reset()
}
