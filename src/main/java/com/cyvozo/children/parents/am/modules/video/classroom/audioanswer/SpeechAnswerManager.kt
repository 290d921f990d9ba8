/*
 * Runs one spoken-answer round in a classroom page, from a start message to a saved score. A start
 * message from the JS bridge creates a task and starts a countdown. When the countdown ends,
 * speech recognition runs while audio frames and volume come in. When the answering UI ends, the
 * audio goes through conversion, MP3 upload and evaluation. The bridge then gets a final result.
 * All steps share the single current task in mTask, and each stage first checks that the task is
 * still current, so a newer start or a cancel discards late results.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer

import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.IAudioConvert
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ICountDownUI
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISaveResult
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerJsBridge
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManager
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnsweringUI
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechEvaluation
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechRecognition
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.IUploadMp3
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.OnAnsweringUIChangeListener
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.OnCountDownListener
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.OnSpeechAnswerJsBridgeListener
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ovalEvalution.SaveResultImpl
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ovalEvalution.SpeechEvaluationImpl
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition.AudioConvertImpl
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition.SpeechRecognitionImpl
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition.UploadMp3Impl
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameSpeechStart
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechConfig
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechEvaluationException
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechRecognitionResult
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerBegin
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerEnd
import com.cyvozo.children.parents.am.modules.video.classroom.bean.VoiceAnswerSync
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.applySchedulers
import com.cyvozo.children.parents.am.util.scheduleTask
import com.cyvozo.children.parents.am.util.scheduleUi
import com.cyvozo.children.parents.am.util.toJson
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.crypto.StringCodec
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.util.ThreadUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Wires the UI pieces, built from creators in the config, and the fixed recognition, evaluation,
 * conversion, upload and save implementations. Callbacks from each piece then drive the shared
 * task through its statuses.
 */
class SpeechAnswerManager : ISpeechAnswerManager {

    /**
     * Set only at the end of init. Every public entry point and the bridge start callback do
     * nothing until then; release and cancel do not clear it.
     */
    private var isInit: Boolean = false

    private var mSpeechConfig: SpeechConfig? = null
    private var mAnswerCountDownUI: ICountDownUI? = null
    private var mSpeechAnsweringUI: ISpeechAnsweringUI? = null
    private var mSpeechAnswerJsBridge: ISpeechAnswerJsBridge? = null
    private var mSpeechRecognition : ISpeechRecognition? = null
    private var mSpeechEvaluation : ISpeechEvaluation? = null
    private var mAudioConvert : IAudioConvert? = null
    private var mUploadMp3 : IUploadMp3? = null
    private var mSaveResult : ISaveResult? = null


    /**
     * The one task in progress. It is replaced on each start and set to null by cancel, release
     * and end, which is how stale async callbacks are told apart from current ones.
     */
    private var mTask: SpeechAnswerTask? = null
    /**
     * Holds the convert, upload and evaluate chain, so cancel, release and end can dispose it.
     */
    private var mDisposable: Disposable? = null
    private var mRecognitionDisposable: Disposable? = null

    /**
     * Must run before anything else. It replaces every collaborator, registers the listeners, sets
     * the recognition key and only then marks the manager ready.
     */
    override fun init(config: SpeechConfig) {
        mSpeechConfig = config

        mAnswerCountDownUI = config.countDownUICreator?.create()
        mSpeechAnsweringUI = config.speechAnsweringUICreator?.create()
        mSpeechAnswerJsBridge = config.speechAnswerJsBridgeCreator?.create()

        mSpeechRecognition = SpeechRecognitionImpl()
        mSpeechEvaluation = SpeechEvaluationImpl()
        mAudioConvert = AudioConvertImpl()
        mUploadMp3 = UploadMp3Impl()
        mSaveResult = SaveResultImpl()


        // A new start message always cancels any round in progress first, so a start that arrives
        // while recognition or upload is still running drops that round.
        mSpeechAnswerJsBridge?.setSpeechAnswerJsBridgeListener(object : OnSpeechAnswerJsBridgeListener {
            override fun onGameSpeechStart(gameSpeechStart: GameSpeechStart) {
                if (!isInit) {
                    FullLinkHelper.log("0", "onGameSpeechStart SpeechAnswerManager is not init or retry send!switch:${SpHelper.getInstance().getBoolean("GRAY_CLASSROOM_SPEECH_RECOGNIZER",false)} , status flag:${mTask?.status?.flag}")
                    return
                }

                cancel()

                log("onGameSpeechStart json:${gameSpeechStart.toJson()}")

                realStart(gameSpeechStart)
            }

            override fun onGameSpeechTitle() {
                if (!isInit) {
                    return
                }
            }
        })


        // The countdown end is the only trigger for recognition. startRecognition itself refuses
        // unless the task is still in STARTED.
        mAnswerCountDownUI?.setOnCountDownEndListener(object : OnCountDownListener {
            override fun onCountDownEnd() {
                log("UI AnswerCountDownUI onCountDownEnd ")
                startRecognition()
            }

            override fun onEndAnimDismiss() {
                log("UI AnswerCountDownUI onEndAnimDismiss ")
            }
        })

        // Only onEnd moves the flow forward. onTime records elapsed progress on the task, and that
        // value is later sent in each sync to the bridge.
        mSpeechAnsweringUI?.setOnAnswerUIChangeListener(object : OnAnsweringUIChangeListener {
            override fun onCancel() {
                log("UI SpeechAnsweringUI onCancel ")
            }

            override fun onClickEndButton() {
                FullLinkHelper.onLessonUidEvent("click__kid_finish_receiptvoice", hashMapOf("cw_id" to (mTask?.coursewareId ?: "-1"), "page_id" to mTask?.page.toString()))

            }

            override fun onClickMic() {
                FullLinkHelper.onLessonUidEvent("click__kid_timer", hashMapOf("cw_id" to (mTask?.coursewareId ?: "-1"), "page_id" to mTask?.page.toString()))

            }

            override fun onEnd() {
                log("UI SpeechAnsweringUI onEnd ")
                endRecognition()
            }

            override fun onStart() {
                log("UI SpeechAnsweringUI onStart ")
            }

            override fun onTime(l: Long) {
                mTask?.recognitionResult?.progress = l
            }
        })

        // The encoded constant is decoded at runtime and handed to SpeechRecognitionImpl before
        // isInit is set, so recognition cannot start without it.
        val key = StringCodec.getDecryptStr("d4f84abbc2a5072158a811dc3f4384ef59ed1b83ddf8374032dbd566bed130dd66917a3990c89595c82a877960043549")
        SpeechRecognitionImpl.setSecretKey(key)

        isInit = true
    }

    /**
     * Builds a fresh task that copies lesson, editor, courseware and page from the config. It then
     * only starts the countdown; recognition waits for the countdown callback.
     */
    private fun realStart(gameSpeechStart: GameSpeechStart) {
        log("realStart gameSpeechStart:${gameSpeechStart.toJson()} ")

        FullLinkHelper.onLessonUidEvent("trigger_kid_startVoiceTest", hashMapOf("cw_id" to (mSpeechConfig?.coursewareId ?: "-1"), "page_id" to mSpeechConfig?.page.toString()))


        mTask = SpeechAnswerTask(gameSpeechStart = gameSpeechStart)
        mTask?.let { task ->
            task.gameSpeechStart = gameSpeechStart
            task.status = SpeechAnswerTask.Status.STARTED
            task.lessonId = mSpeechConfig?.lessonId
            task.editorUid = mSpeechConfig?.editorUid
            task.coursewareId = mSpeechConfig?.coursewareId
            task.page = mSpeechConfig?.page
        }
        mAnswerCountDownUI?.startCountDown()
    }


    private fun startRecognition() {
        // Gives up if there is no task, no start data, or the status is no longer STARTED, for
        // example after a cancel or a repeated countdown end.
        mTask?.let { task ->
            if (task.gameSpeechStart == null || mTask?.status != SpeechAnswerTask.Status.STARTED) {
                return
            }
        } ?: return

        log("startRecognition ")

        // The answer time from the start message sets the UI duration; a missing value gives 0.
        mSpeechAnsweringUI?.setDuration(mTask?.gameSpeechStart?.answerTime?.toLong() ?:0)
        mSpeechAnsweringUI?.start()
        mSpeechAnsweringUI?.updateVolume(0)
        mSpeechAnswerJsBridge?.voiceAnswerBegin(VoiceAnswerBegin(mTask?.gameSpeechStart?.answerTime))

        // Must be set before subscribing, because onAudioVolume and onRecordAudioFrame only accept
        // input while the status is RECOGNIZING.
        mTask?.status = SpeechAnswerTask.Status.RECOGNIZING

        // Each emitted task pushes its interim result to the bridge. On completion, the latest
        // result still held by mTask is sent once more; errors are ignored here.
        mRecognitionDisposable = mSpeechRecognition?.start(mTask!!)?.scheduleTask()?.subscribe(
                { task -> recognizeResultUpdate(task.recognitionResult!!) },
                { },
                { mTask?.recognitionResult?.let { recognizeResultUpdate(it) } }
        )
    }

    /**
     * Forwards mic volume to the answering UI only during recognition. The update is posted
     * through ThreadUtils.runOnUiThread.
     */
    override fun onAudioVolume(volume: Int) {
        if (!isInit) {
            return
        }

        if (mTask?.status?.flag != SpeechAnswerTask.Status.RECOGNIZING.flag) {
            return
        }

        if (DEBUG_LOG) {
            log("onAudioVolume volume size: $volume")
        }

        ThreadUtils.runOnUiThread { mSpeechAnsweringUI?.updateVolume(volume.toLong()) }
    }

    /**
     * Collects raw PCM frames into the task while recognizing. Kotlin's ByteArray plus builds a
     * new array holding the old bytes and then the new ones, so a 320-byte buffer plus a 160-byte
     * frame becomes 480 bytes.
     */
    override fun onRecordAudioFrame(samples: ByteArray) {
        if (!isInit) {
            return
        }

        val task = mTask ?: return
        if (task.status.flag != SpeechAnswerTask.Status.RECOGNIZING.flag) {
            return
        }

        task.samplePcmData += samples
    }

    /**
     * Sends progress, text and answer time to the bridge. The progress comes from mTask as last
     * set by onTime, not from the result passed in, and it becomes 0 if either is missing.
     */
    private fun recognizeResultUpdate(result: SpeechRecognitionResult) {
        if (mTask == null ) {
            return
        }

        log("recognizeResultUpdate recognitionResult:${result.toJson()}")

        mSpeechAnswerJsBridge?.voiceAnswerSync(VoiceAnswerSync(mTask?.recognitionResult?.progress?.toInt() ?: 0, result.resultString, mTask?.gameSpeechStart?.answerTime, true))
    }

    /**
     * Tells the bridge that answering is over and shows the end animation before the audio
     * pipeline starts.
     */
    private fun endRecognition() {
        mSpeechAnswerJsBridge?.voiceAnswerSettlement()
        mAnswerCountDownUI?.showEndAnswer()
        startConvert()
    }


    /**
     * Runs in order: convert the task, with status CONVERSION; upload the MP3, with status
     * UPLOAD_MP3; evaluate, with status EVALUATION. Each flatMap starts only after the previous
     * stage emits. The captured task is passed to both handlers so they can check whether it is
     * still current.
     */
    private fun startConvert() {
        val task = mTask ?: return
        task.status = SpeechAnswerTask.Status.CONVERSION
        mDisposable = mAudioConvert?.convert(task)?.applySchedulers()?.flatMap {
            task.status = SpeechAnswerTask.Status.UPLOAD_MP3
            mUploadMp3?.upload(task)
        }?.flatMap {
            log("UploadMp3Impl upload mp3 success! mp3Url:$it")
            startSpeechEvaluation()
        }?.scheduleUi()?.subscribe({ endEvaluationSuccess(task) }, {
            ThreadUtils.runOnUiThread {
                endEvaluationError(it, task)
                FullLinkHelper.log("0", "SpeechAnswerManager endEvaluationError fail! exception:${it}")
            }
        })
    }

    /**
     * Builds the evaluation stage as an Observable, so a missing task, a status flag below
     * STARTED, or a missing evaluator becomes an error in the chain instead of a thrown exception.
     */
    private fun startSpeechEvaluation(): Observable<SpeechAnswerTask> {

        mTask?.let { task ->
            if (task.status.flag < SpeechAnswerTask.Status.STARTED.flag) {
                return Observable.error(SpeechEvaluationException("The task is null  or status.flag < ${SpeechAnswerTask.Status.STARTED.flag}"))
            } else {
                log("startSpeechEvaluation")
                task.status = SpeechAnswerTask.Status.EVALUATION
                return mSpeechEvaluation?.start(task)?.scheduleTask()
                        ?: Observable.error(SpeechEvaluationException("The mSpeechEvaluation is null"))
            }

        } ?: return Observable.error(SpeechEvaluationException("The task is null  or status.flag < ${SpeechAnswerTask.Status.STARTED.flag}"))
    }


    /**
     * Full teardown. It stops recognition and evaluation before disposing the streams, and it
     * leaves isInit set.
     */
    override fun release() {
        if (!isInit) {
            return
        }
        mTask = null
        mAnswerCountDownUI?.stop()
        mSpeechAnsweringUI?.release()
        mSpeechRecognition?.stop()
        mSpeechEvaluation?.stop()
        mDisposable?.dispose()
        mRecognitionDisposable?.dispose()
    }

    /**
     * Used before every new start. It disposes the streams first and resets recognition instead of
     * stopping it, so the next round can reuse the same recognizer.
     */
    override fun cancel() {
        if (!isInit) {
            return
        }

        mTask = null
        mDisposable?.dispose()
        mRecognitionDisposable?.dispose()
        mAnswerCountDownUI?.stop()
        mSpeechAnsweringUI?.release()
        mSpeechRecognition?.reset()
        mSpeechEvaluation?.stop()
    }

    /**
     * Normal close after a finished round. It differs from release only in calling end on the
     * countdown UI instead of stop.
     */
    private fun end() {
        if (!isInit) {
            return
        }
        mTask = null
        mAnswerCountDownUI?.end()
        mSpeechAnsweringUI?.release()
        mSpeechRecognition?.stop()
        mSpeechEvaluation?.stop()
        mDisposable?.dispose()
        mRecognitionDisposable?.dispose()
    }

    /**
     * The status is set to END on the task even when it is stale. The bridge notice and the save
     * happen only when the task is still mTask, so a round replaced by a new start is finished
     * silently.
     */
    private fun endEvaluationSuccess(mTask: SpeechAnswerTask) {
        log("endEvaluationSuccess result: ${mTask.evaluationResult.toJson()}")
        mTask.status = SpeechAnswerTask.Status.END
        if (mTask == this.mTask) {
            mSpeechAnswerJsBridge?.voiceAnswerEnd(VoiceAnswerEnd.createEndData(mTask = this.mTask!!, evaluationResult = mTask.evaluationResult))
            mSaveResult?.saveResult(mTask)
            end()
        }

    }

    /**
     * Same stale-task check as the success path. A current task gets a failure event and a final
     * result with no evaluation data, and nothing is saved.
     */
    private fun endEvaluationError(throwable: Throwable, mTask: SpeechAnswerTask) {
        mTask.status = SpeechAnswerTask.Status.END
        log("endEvaluationError throwable:${throwable.message}  task:${mTask.gameSpeechStart.toJson()}")
        if (mTask == this.mTask) {
            FullLinkHelper.onLessonUidEvent("trigger_kid_voiceTestFail", hashMapOf("cw_id" to (mTask.coursewareId  ?: "-1"), "page_id" to mTask.page.toString()))

            mSpeechAnswerJsBridge?.voiceAnswerEnd(VoiceAnswerEnd.createEndData(mTask = this.mTask!!, evaluationResult = null))
            end()
        }
    }



    /**
     * Passes the full-screen change to the answering UI only after init.
     */
    override fun changeFullScreen(fullScreen: Boolean) {
        if (!isInit) {
            return
        }
        mSpeechAnsweringUI?.changeFullScreen(fullScreen)
    }

    /**
     * Returns false before init or when there is no bridge; otherwise the bridge decides whether
     * it handled the JSON.
     */
    override fun customLocalHandle(jsonObject: JSONObject): Boolean {
        if (!isInit) {
            return false
        }
        return mSpeechAnswerJsBridge?.customLocalHandle(jsonObject) ?: false
    }

    companion object {
        /**
         * When true, each volume callback is logged, which happens once per frame during
         * recognition.
         */
        private const val DEBUG_LOG = true

        /**
         * Null messages are dropped before they reach LogUtils.
         */
        fun log(msg: String?, TAG: String = "SpeechAnswer") {
            if (msg != null) {
                LogUtils.log(msg, TAG)
            }
        }
    }
}
