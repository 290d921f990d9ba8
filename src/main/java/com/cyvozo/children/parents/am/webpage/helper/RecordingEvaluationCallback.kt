/*
 * Acts as the SDK listener for one recording and wraps the caller's OralEvaluationCallback. Every
 * evaluation result is forwarded unchanged. Before forwarding a result whose error code is not 0,
 * it makes the helper's fragment drop its cached temporary token, resets the fragment's upload
 * state on the fragment's handler and logs an analytics event.
 */
package com.cyvozo.children.parents.am.webpage.helper

import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationRet
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.AnalyticsUtils
import java.util.HashMap

class RecordingEvaluationCallback constructor(
    private val helper: AudioCourseWareHelper,
    private val saveBean: SaveAudioResult?,
    private val callback: OralEvaluationCallback
) : AppTAIOralEvaluationCallback() {

    private fun clearRecordingState(helper: AudioCourseWareHelper) {
        helper.fragment?.onUploadResult(false, null, null)
    }

    override fun onEvaluationData(
        taiOralEvaluationData: TAIOralEvaluationData?,
        taiOralEvaluationRet: TAIOralEvaluationRet?,
        taiError: TAIError?
    ) {
        // A null taiError also counts as a failure here, since null != 0; resultCode is then
        // logged as "null".
        if (taiError?.code != 0) {
            helper.fragment?.clearTencentTempToken()
            // Posted to the fragment's handler instead of running on the calling thread.
            helper.fragment?.handler?.post { clearRecordingState(helper) }
            saveBean?.run {
                var map = HashMap<String, String?>()
                map["studentid"] = UserInfoHelper.getUserKey()
                map["coursewareid"] = saveBean.coursewareId
                map["lessonid"] = saveBean.lessonId.toString()
                map["coursewareapgeid"] = saveBean.page.toString()
                map["resultCode"] = taiError?.code.toString()
                map["errDesc"] = taiError?.desc
                AnalyticsUtils.onEventWithParams(
                    BaseApplication.getAppContext(),
                    "oral_evaluation_result",
                    map
                )
            }
        }
        // Forwarded after any error handling, for both success and failure.
        callback.onEvaluationData(taiOralEvaluationData, taiOralEvaluationRet, taiError)
    }

    /**
     * End-of-speech and volume events are passed straight through and keep no state of their own.
     */
    override fun onEndOfSpeech() {
        callback.onEndOfSpeech()
    }

    override fun onVolumeChanged(i: Int) {
        callback.onVolumeChanged(i)
    }
}
