/*
 * Scores a child's recorded spoken answer against reference text using the Tencent oral evaluation
 * SDK. `start` wraps the flow in an Observable: on subscription it stores the emitter, requests a
 * temporary cloud credential, builds evaluation parameters from the task and the token, and
 * submits the converted audio in one piece. A listener installed after submission writes the
 * result into the task and emits it, or emits an error. The emitter lives in a shared field, so a
 * newer subscription replaces the one that the SDK callbacks report to.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.ovalEvalution

import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.GetTempToken
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest
import com.cyvozo.children.parents.aidl.api.bean.TencentTempToken
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechEvaluation
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ConvertResult
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameSpeechStart
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import com.cyvozo.children.parents.am.util.RxUtils
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.util.toJson
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.FileUtils2

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.util.UUID

class SpeechEvaluationImpl : ISpeechEvaluation {

    private val mOralEvaluation = TAIOralEvaluation()
    private val mContext = BaseApplication.getAppContext()
    private val mBufferSize : Int


    init {

        mBufferSize = 6400
    }


    /**
     * Builds a fresh parameter object on each call, so every evaluation gets its own random
     * session id; if the token is null, the credential fields are left null.
     */
    private fun crateParam(start: GameSpeechStart, token: TencentTempToken?): TAIOralEvaluationParam {
        val param = TAIOralEvaluationParam()

        param.context = mContext

        /**
         * 评测唯一标识
         */
        param.sessionId = UUID.randomUUID().toString()

        /**
         * 评测数据提交方式
         */
        param.workMode = 0

        /**
         * 数据存储方式
         */
        param.storageMode = 1

        /**
         * 语音格式
         */
        param.fileType = 3

        /**
         * 评测内容
         */
        param.refText = start.textContent

        /**
         * 腾讯云 appId，来自临时 token
         */
        param.appId = token?.appId

        /**
         * 临时 SecretId
         */
        param.secretId = token?.tmpSecretId

        /**
         * 临时 SecretId 对应的 Key
         */
        param.secretKey = token?.tmpSecretKey

        /**
         * 临时 Token
         */
        param.token = token?.token

        /**
         * 评测类型，未设置时为 0
         */
        param.evalMode = start.textcode ?: 0

        /**
         * 引擎类型：languageMode 为 1 时取 0，其余取 1
         */
        param.serverType =

                when (start.languageMode?.toInt()) {
                    // A value of 0 maps to the same engine as the else branch, so null and unknown
                    // modes behave like 0.
                    0 -> {
                        1
                    }
                    1 -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
        return param
    }

    /**
     * Runs only after a token has arrived; the task must carry a non-null gameSpeechStart or the
     * `!!` throws.
     */
    private fun ovalEvaluation(task: SpeechAnswerTask, token: TencentTempToken?) {
        val gameSpeechStart =  task.gameSpeechStart!!
        val param: TAIOralEvaluationParam = crateParam(gameSpeechStart, token)

        val convertResult: ConvertResult? = task.convertResult

        val bs: ByteArray = FileUtils2.readBytes(convertResult?.mp3Path)

        val data = TAIOralEvaluationData()

        // The whole clip goes out as a single chunk: sequence 1, also marked as the end. This is
        // what lets the listener's success branch, which requires bEnd, fire on the reply.
        data.seqId = 1

        data.bEnd = true

        data.audio = bs

        // The completion callback is empty; results arrive only through the listener that is set
        // just below.
        mOralEvaluation.oralEvaluation(param, data) {

        }
        SpeechAnswerManager.log("SpeechEvaluationImpl start Evaluation")
        setEvaluationListener(task)
    }


    /**
     * Asks the backend for a temporary credential of the "tencentCloud" kind, with scheduling
     * applied by RxUtils.applyIoMain.
     */
    private fun requestToken(): Observable<BaseResponseBean<GetTempToken>> {
        val observable = ZmChildParentsApplication.appComponent.apiService.requestTempToken(GetTempTokenRequest(arrayListOf("tencentCloud")))
        return RxUtils.applyIoMain(observable)
    }

    /**
     * Shared between start's subscription block and the SDK listener; it holds only the emitter of
     * the most recent subscription.
     */
    private var mEmitter: ObservableEmitter<SpeechAnswerTask>? = null

    /**
     * 监听返回
     */
    private fun setEvaluationListener(task: SpeechAnswerTask) {
        mOralEvaluation.setListener(object : TAIOralEvaluationListener {
            override fun onEvaluationData(evaluationData: TAIOralEvaluationData, evaluationRet: TAIOralEvaluationRet?, error: TAIError) {
                val errorCode: Int = error.code

                // Error code 0 with a null result, or with data not marked final, matches no
                // branch, so nothing is emitted.
                when {
                    errorCode == 0 && evaluationRet != null && evaluationData.bEnd -> {
                        SpeechAnswerManager.log("SpeechEvaluationImpl ovalEvaluation success! data:" + evaluationRet.toJson())
                        FullLinkHelper.log("SpeechEvaluationImpl ovalEvaluation success!")

                        task.evaluationResult = evaluationRet
                        // Emits onNext without onComplete, so the stream stays open after the
                        // single result.
                        mEmitter?.onNext(task)
                    }
                    // Any non-zero code ends the stream with an error carrying the SDK's
                    // description.
                    errorCode != 0 -> {
                        SpeechAnswerManager.log("SpeechEvaluationImpl fail Evaluation ! exception:" + error.desc)
                        FullLinkHelper.log("0", "SpeechEvaluationImpl ovalEvaluation fail! exception:" + error.desc)
                        // 回调异常
                        mEmitter?.onError(Exception(error.desc))
                    }
                }
            }

            override fun onVolumeChanged(volume: Int) {
                // 录音音量回调
            }

            override fun onEndOfSpeech() {
                // 录音结束回调
            }

        })
    }

    /**
     * Nothing runs until subscription, and each subscription sends its own token request.
     */
    override fun start(task: SpeechAnswerTask): Observable<SpeechAnswerTask>  {
        val observable = Observable.create<SpeechAnswerTask> {

            mEmitter = it
            SpeechAnswerManager.log("SpeechEvaluationImpl start to request token")

            requestToken().subscribe(object : BaseObserver<GetTempToken>() {
                override fun onSuccess(t: GetTempToken) {
                    SpeechAnswerManager.log("SpeechEvaluationImpl success token")
                    // Evaluation is skipped if the subscriber was disposed before the token
                    // arrived; the check reads the shared field, not this subscription's own
                    // emitter.
                    mEmitter?.takeIf { !it.isDisposed }?.let {
                        ovalEvaluation(task, t.tencentTempToken)
                    }
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    FullLinkHelper.log("0", "SpeechEvaluationImpl requestToken fail! exception:" + e)
                    // Reports failure on this subscription's own emitter, and substitutes a
                    // generic exception when the throwable is null.
                    if (!it.isDisposed) it.onError(e ?: Exception("requestToken fail"))
                }
            })
        }

        return RxUtils.applyIoMain(observable)
    }



    /**
     * The wrapping Observable never emits. It exists only to run the SDK stop call on subscription
     * through RxUtils.applyMain, and both of its handlers are empty, so errors are dropped.
     */
    override fun stop()  {
        val observable = Observable.create<Boolean> {
            mOralEvaluation.stopRecordAndEvaluation {

            }
        }

        RxUtils.applyMain(observable).subscribe({}, {})
    }


}
