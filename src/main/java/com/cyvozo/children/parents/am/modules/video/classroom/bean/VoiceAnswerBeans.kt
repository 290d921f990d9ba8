package com.cyvozo.children.parents.am.modules.video.classroom.bean

import com.tencent.taisdk.TAIOralEvaluationRet

/** Sent to the courseware when answering starts. */
data class VoiceAnswerBegin(val answerTime: Int?)

/** Sent to the courseware while answering: time spoken, the text so far. */
data class VoiceAnswerSync(val progress: Int, val resultString: String?, val answerTime: Int?, val isSelf: Boolean)

/** Sent to the courseware when the answer is scored (score null when evaluation failed). */
data class VoiceAnswerEnd(
    val textcode: Int?,
    val textContent: String?,
    val audioUrl: String?,
    val score: Int?,
    val accuracyScore: Int?,
    val fluencyScore: Int?,
    val completeScore: Int?,
    val success: Boolean
) {
    companion object {
        fun createEndData(mTask: SpeechAnswerTask, evaluationResult: TAIOralEvaluationRet?): VoiceAnswerEnd {
            val start = mTask.gameSpeechStart
            return VoiceAnswerEnd(
                start.textcode, start.textContent,
                evaluationResult?.audioUrl ?: mTask.uploadMp3Result?.mp3Url,
                evaluationResult?.suggestedScore?.toInt(),
                evaluationResult?.pronAccuracy?.toInt(),
                evaluationResult?.pronFluency?.let { (it * 100).toInt() },
                evaluationResult?.pronCompletion?.let { (it * 100).toInt() },
                evaluationResult != null
            )
        }
    }
}
