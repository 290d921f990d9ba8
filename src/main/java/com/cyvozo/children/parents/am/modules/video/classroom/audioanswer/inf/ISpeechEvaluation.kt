package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import io.reactivex.Observable

/** Scores the task's uploaded answer; emits the task with its evaluation result. */
interface ISpeechEvaluation {
    fun start(task: SpeechAnswerTask): Observable<SpeechAnswerTask>
    fun stop()
}
