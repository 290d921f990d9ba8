package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition

import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager.Companion.log
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechRecognition
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechRecognitionResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposables

/**
 * Reads the task's PCM through [LessonAudioDataSource] while the task is RECOGNIZING and emits the
 * task after each chunk. No speech engine is served, so the recognized text stays empty.
 */
class SpeechRecognitionImpl : ISpeechRecognition {

    @Volatile
    private var running = false

    override fun start(task: SpeechAnswerTask): Observable<SpeechAnswerTask> {
        return Observable.create { emitter ->
            running = true
            emitter.setDisposable(Disposables.fromAction { running = false })
            val source = LessonAudioDataSource(task)
            val buffer = ShortArray(source.maxLengthOnceRead())
            var samples = 0L
            source.start()
            log("SpeechRecognitionImpl start, key set:${secretKey != null}")
            while (running) {
                val n = source.read(buffer, buffer.size / 2)
                if (n < 0) break
                samples += n
                val result = task.recognitionResult ?: SpeechRecognitionResult().also { task.recognitionResult = it }
                if (result.resultString == null) result.resultString = ""
                if (!emitter.isDisposed) emitter.onNext(task)
            }
            source.stop()
            log("SpeechRecognitionImpl end, samples:$samples")
            if (!emitter.isDisposed) emitter.onComplete()
        }
    }

    override fun stop() {
        running = false
    }

    override fun reset() {
        running = false
    }

    companion object {
        private var secretKey: String? = null

        @JvmStatic
        fun setSecretKey(key: String?) {
            secretKey = key
        }
    }
}
