package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask

import io.reactivex.Observable

interface IUploadMp3 {
    /**
     * The upload result (the mp3 address) is emitted through the Observable.
     */
    fun upload(task: SpeechAnswerTask) : Observable<String>
}
