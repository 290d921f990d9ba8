package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask

import io.reactivex.Observable

interface IAudioConvert {
    /**
     * The conversion result (the mp3 path) is emitted through the Observable.
     */
    fun convert(task: SpeechAnswerTask) : Observable<String>
}
