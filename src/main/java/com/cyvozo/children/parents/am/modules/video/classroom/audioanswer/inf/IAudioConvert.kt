package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask

import io.reactivex.Observable

interface IAudioConvert {
    /**
     * The conversion result is emitted through the Observable and may be null.
     */
    fun convert(task: SpeechAnswerTask) : Observable<String?>
}
