package com.cyvozo.children.parents.am.modules.video.classroom.bean

import com.tencent.taisdk.TAIOralEvaluationRet

/**
 * One spoken answer as it moves through countdown, recognition, mp3 conversion, upload and
 * evaluation. The recorded PCM grows frame by frame while the task is RECOGNIZING.
 */
class SpeechAnswerTask(var gameSpeechStart: GameSpeechStart) {

    /** The steps of a task, in order; a later step has a greater flag. */
    enum class Status(val flag: Int) {
        INIT(0), STARTED(1), RECOGNIZING(2), CONVERSION(3), UPLOAD_MP3(4), EVALUATION(5), END(6)
    }

    var status: Status = Status.INIT
    var lessonId: Long? = null
    var editorUid: String? = null
    var coursewareId: String? = null
    var page: Int? = null

    /** The recorded PCM (16 bit mono) of the answer. */
    var samplePcmData: ByteArray = ByteArray(0)
        @JvmName("pcmData") get
        @JvmName("pcmData") set

    var recognitionResult: SpeechRecognitionResult? = SpeechRecognitionResult()
    var convertResult: ConvertResult? = null
    var uploadMp3Result: UploadMp3Result? = null
    var evaluationResult: TAIOralEvaluationRet? = null

    fun getSamplePcmData(): ByteArray = samplePcmData
}
