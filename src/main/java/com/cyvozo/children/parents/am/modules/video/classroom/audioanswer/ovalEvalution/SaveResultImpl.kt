/*
 * Turns a finished speech evaluation stored on a SpeechAnswerTask into a save request and posts it
 * to the API service. Nothing is sent when the task has no evaluation result. The call is
 * fire-and-forget: success and failure are only logged, and nothing is returned to the caller.
 * Fractional scores are scaled to whole percentages by multiplying by 100 and truncating, so a
 * fluency of 0.876 is saved as 87.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ovalEvalution

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager.Companion.log
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISaveResult
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SaveCourseWareVoiceRequest
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import com.cyvozo.children.parents.am.modules.video.classroom.bean.Word
import com.cyvozo.children.parents.am.util.RxUtils
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.util.toJson
import io.reactivex.Observable

class SaveResultImpl: ISaveResult{

    /**
     * Wraps the API call with RxUtils.applySchedulers; nothing runs until the returned Observable
     * is subscribed.
     */
    private fun saveInfo(request: SaveCourseWareVoiceRequest): Observable<BaseResponseBean<Boolean>> {
        return RxUtils.applySchedulers(ZmChildParentsApplication.appComponent.apiService.saveCourseWareVoiceResult(request))
    }

    override fun saveResult(task: SpeechAnswerTask) {
        // Null when the result or its word list is null; otherwise it has one Word per evaluated
        // word, in the same order.
        val words = task.evaluationResult?.words?.let {
            val wordAnalyzes = ArrayList<Word>(it.size)
            for (word in it) {
                // Per-word accuracy is only truncated, while fluency is scaled by 100 first, so
                // 0.9 becomes 90.
                wordAnalyzes.add(Word(word.pronAccuracy.toInt(), (word.pronFluency * 100).toInt(), word.matchTag, word.word))
            }
            wordAnalyzes
        }

        task.evaluationResult?.let {
            val request =
                SaveCourseWareVoiceRequest(
                    accuracyScore = it.pronAccuracy.toInt(),
                    completeScore = (it.pronCompletion * 100).toInt(),
                    fluencyScore = (it.pronFluency * 100).toInt(),
                    text = task.gameSpeechStart.textContent,
                    onTrackScore = task.page,
                    score = it.suggestedScore.toInt(),
                    textId = task.gameSpeechStart.textcode.toString(),
                    voicePath = it.audioUrl,
                    words = words,
                    lessonId = task.lessonId.toString(),
                    sectionId = task.coursewareId,
                    uid = task.editorUid
                )
            log("start saveResult  body:${request.toJson()}")
            // The returned Disposable is not kept, so the request cannot be cancelled from here.
            saveInfo(request).subscribe({ response ->
                log("saveResult success !!")
                FullLinkHelper.log("SaveResultImpl audio answer saveResult success!")
            }, {
                log("saveResult fail !!")
                FullLinkHelper.log("0","SaveResultImpl audio answer saveResult fail!")
            })
        }
    }
}
