/*
 * Drives a record-and-score flow on the Tencent oral evaluation SDK for courseware pages.
 * startOrEndRecording asks for the microphone permission and fetches a temporary token through the
 * hidden SoundRecordingFragment. It then either stops a recording in progress or configures the
 * recorder and starts a new one. Scoring results go through RecordingEvaluationCallback to the
 * caller's OralEvaluationCallback, while start and stop results are posted to the fragment's
 * handler. The SDK instance, the shared param object and the fragment are created together in init
 * and reused across calls. jsBean should be set before a start, because its textTypeCode picks the
 * evaluation mode.
 */
package com.cyvozo.children.parents.am.webpage.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.taisdk.TAIOralEvaluation
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationParam
import com.tencent.taisdk.TAIOralEvaluationRet
import com.tencent.taisdk.TAIRecorderParam
import com.cyvozo.children.parents.aidl.api.bean.CoursewareSpeechStart
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult
import com.cyvozo.children.parents.aidl.api.bean.TencentTempToken
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordingFragment
import com.cyvozo.children.parents.am.utils.PermissionPageUtils
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Observable
import java.util.HashMap
import java.util.UUID

class AudioCourseWareHelper {

    /**
     * Created from the first activity passed to startOrEndRecording and kept for later calls, even
     * when a different activity is passed.
     */
    var rxPermissions: RxPermissions? = null
    var oral: TAIOralEvaluation? = null

    /**
     * 录音评测的param类
     */
    var param: TAIOralEvaluationParam

    /**
     * 点读处理fragment
     */
    var fragment: SoundRecordingFragment? = null

    /**
     * 用于权限弹框页面跳转
     */
    var permissionPageUtils: PermissionPageUtils? = null

    /**
     * 批量点读存储课件js回调给的参数
     */
    var jsBean: CoursewareSpeechStart? = null

    /**
     * Set true in the SDK's start callback inside startOrEndRecording and cleared by stop().
     */
    var isRun = false

    /**
     * Creates the SDK instance and the fragment once per helper; param is a single object that
     * getOralEvaluationParam overwrites on every start.
     */
    init {
        if (oral == null) {
            oral = TAIOralEvaluation()
            fragment = SoundRecordingFragment()
        }
        param = TAIOralEvaluationParam()
    }

    /**
     * Clears isRun at once, then asks the SDK to stop only if it reports that it is recording; the
     * stop result is discarded apart from clearing isRun again.
     */
    fun stop() {
        isRun = false
        if (oral?.isRecording!!) {
            oral?.stopRecordAndEvaluation { e ->
                isRun = false
            }
        }
    }

    /**
     * 把评测结果交给fragment
     */
    fun updateObj(
        jsBean: CoursewareSpeechStart,
        audioBytes: ByteArray,
        taiOralEvaluationData: TAIOralEvaluationData,
        ret: TAIOralEvaluationRet,
        result: SaveAudioResult?
    ) {
        fragment?.updateObj(jsBean, audioBytes, taiOralEvaluationData, ret, result)
    }

    /**
     * 添加fragment
     */
    fun addFragment(layoutId: Int, context: AppCompatActivity) {
        // Adds the fragment hidden, and only the first time; a call on an already added fragment
        // does nothing. commitNowAllowingStateLoss runs the transaction synchronously, so isAdded
        // is true right after, and it does not throw if the activity state was already saved.
        if (!fragment?.isAdded!!) {
            context.supportFragmentManager.beginTransaction()
                .add(layoutId, fragment!!, fragment!!.javaClass.simpleName)
                .hide(fragment!!)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Refills the shared param with a fresh session id and the current credentials from
     * TencentTokenStore, so each start uses the token fetched just before it; the same object is
     * returned every time.
     */
    fun getOralEvaluationParam(
        context: Context, refText: String
    ): TAIOralEvaluationParam? {
        param.apply {
            this.context = context.applicationContext
            sessionId = UUID.randomUUID().toString()
            appId = TencentTokenStore.getAppId()
            soeAppId =
                TencentTokenStore.getSoeAppId()
            secretId = TencentTokenStore.getSecretId()
            secretKey = TencentTokenStore.getSecretKey()
            token = TencentTokenStore.getToken()
            // Maps jsBean.textTypeCode to the SDK evalMode. For example "2002" gives 2, while a
            // null jsBean or an unlisted code such as "2003" falls back to 1.
            val evalMode = when (jsBean?.textTypeCode) {
                "2000" -> {
                    0
                }
                "2001" -> {
                    1
                }
                "2002" -> {
                    2
                }
                "2004" -> {
                    3
                }
                else -> {
                    1
                }
            }
            workMode = 0
            this.evalMode = evalMode
            storageMode = 1
            fileType = 3
            serverType = 1
            textMode = 0
            scoreCoeff = 1.0
            this.refText = refText
            // workMode is set to 0 just above, so the first branch runs: timeout 5 and retryTimes
            // 5.
            if (workMode == 0) {
                timeout = 5
                retryTimes = 5
            } else {
                timeout = 30
                retryTimes = 0   // 失败，不进行自动重试
            }
            sentenceInfoEnabled = true
        }
        return param
    }

    /**
     * 显示fragment，未添加时先添加
     */
    fun showFragment(layoutId: Int, context: AppCompatActivity) {
        // Unlike addFragment, adds the fragment visible; if it is already added, a show
        // transaction is issued only when it is not visible, so repeated calls do nothing.
        if (!fragment?.isAdded!!) {
            context.supportFragmentManager.beginTransaction()
                .add(layoutId, fragment!!, fragment!!.javaClass.simpleName)
                .show(fragment!!)
                .commitNowAllowingStateLoss()
        } else {
            if (!fragment?.isVisible!!) {
                context.supportFragmentManager.beginTransaction()
                    .show(fragment!!)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Sends the microphone-denied analytics event with the student key and the courseware, lesson
     * and page from saveBean; a null saveBean sends nothing.
     */
    private fun notAllowLog(saveBean: SaveAudioResult?) {
        saveBean?.run {
            val map = HashMap<String, String>()
            map["studentid"] = UserInfoHelper.getUserKey()
            map["coursewareid"] = saveBean.coursewareId
            map["lessonid"] = saveBean.lessonId.toString()
            map["coursewareapgeid"] = saveBean.page.toString()
            AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "oral_evaluation_microphone_not_allow", map)
        }
    }

    /**
     * 开始或结束录音
     */
    @SuppressLint("CheckResult")
    fun startOrEndRecording(
        context: AppCompatActivity,
        refText: String,
        saveBean: SaveAudioResult,
        callback: OralEvaluationCallback
    ) {
        // Called on every tap before the permission request, whatever the permission result turns
        // out to be.
        fragment?.getPartnerInfo()
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(context)
        }
        // requestEach emits one Permission for RECORD_AUDIO; the error consumer at the end of
        // subscribe is empty, so errors from the request are dropped.
        val permissionObservable: Observable<Permission>? = rxPermissions?.requestEach(Manifest.permission.RECORD_AUDIO)
        permissionObservable?.subscribe({
            if (it.granted) {
                // The token is fetched before both a start and a stop; the listener body runs only
                // when the fragment invokes it, and it is skipped when the activity is finishing.
                fragment?.getToken(
                    null,
                    object : AudioTempTokenListener {
                        override fun call(tempToken: TencentTempToken) {
                            if (context != null && !context.isFinishing) {
                                // The same call toggles. If the SDK is recording, it stops and
                                // reports code 1; otherwise it starts and reports code 0. Both
                                // reports are posted to the fragment's handler and are not
                                // delivered if that handler is null.
                                if (oral?.isRecording!!) {
                                    oral?.stopRecordAndEvaluation { ret ->
                                        fragment?.handler?.post {
                                            //结束录音
                                            callback.onResult(1, ret)
                                        }
                                    }
                                } else {
                                    // A new listener is set on each start, so evaluation results
                                    // carry this start's saveBean and callback.
                                    oral?.setListener(RecordingEvaluationCallback(this@AudioCourseWareHelper, saveBean, callback))
                                    val p = getOralEvaluationParam(context, refText)

                                    val recordParam: TAIRecorderParam = TAIRecorderParam()
                                    // Audio is sent in pieces of 20 * 1024 = 20480 bytes while
                                    // recording.
                                    recordParam.fragSize = 20 * 1024 // 每个fragment的固定大小
                                    recordParam.fragEnable = true // 启动分包发送
                                    recordParam.vadEnable = true // 启动录音静音检测，需要持续一段时间的静默才停止录音评测
                                    recordParam.vadInterval = 4000
                                    oral?.setRecorderParam(recordParam)
                                    // isRun becomes true only when the SDK calls back, not when
                                    // this call is made.
                                    oral?.startRecordAndEvaluation(p) { ret ->
                                        isRun = true
                                        fragment?.handler?.post {
                                            //开始录音
                                            callback.onResult(0, ret)
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            } else {
                // Denied, but the system can still ask again: the question is marked as denied and
                // the event is logged, with no dialog.
                if (it.shouldShowRequestPermissionRationale) {
                    if (!context.isFinishing) {
                        fragment?.nextQuestionListener?.isRecordingDeny =
                            fragment?.nextQuestionListener?.index!!
                        notAllowLog(saveBean)
                    }
                } else {
                    // Denied with no rationale to show, which RxPermissions reports once the user
                    // has chosen not to be asked again. The event is logged, the question is
                    // marked, and a dialog offers a way to the app settings.
                    if (!context.isFinishing) {
                        // 需要弹个框
                        notAllowLog(saveBean)
                        fragment?.nextQuestionListener?.isRecordingDeny =
                            fragment?.nextQuestionListener?.index!!
                        val dlg = CustomDialog(
                            context, "无录音权限",
                            "小朋友，当前不能录音，快去【设置】中开启权限吧", "去设置", "取消"
                        )
                        dlg.setCanceledOnTouchOutside(false)
                        dlg.setBtnPositiveListener {
                            // Created once, from the first activity that reaches this dialog.
                            if (permissionPageUtils == null) {
                                permissionPageUtils = PermissionPageUtils(context)
                            }
                            permissionPageUtils?.openSettings()
                            dlg.dismiss()
                        }
                        dlg.show()
                    }
                }
            }
        }) {}
    }

    /**
     * Wraps the listener and stores it on the fragment, where the permission-denied branches above
     * read its index; this has no effect while fragment is null.
     */
    fun setNextQuestionListener(listener: CourseWareCallback) {
        fragment?.nextQuestionListener = NextQuestionListener(listener)
    }
}
