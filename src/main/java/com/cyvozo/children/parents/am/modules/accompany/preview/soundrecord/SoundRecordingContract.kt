package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord

import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationRet
import com.cyvozo.children.parents.aidl.api.bean.CoursewareSpeechStart
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult
import com.cyvozo.children.parents.am.webpage.helper.AudioTempTokenListener

/**
 * The recording page as AudioCourseWareHelper drives it; the presenter side is
 * SoundRecordContract.SoundRecordViewContract.
 */
interface SoundRecordingContract {

    interface IView : SoundRecordContract.SoundRecordViewContract {
        fun clearTencentTempToken()
        fun getPartnerInfo()
        fun getToken(request: GetTempTokenRequest?, listener: AudioTempTokenListener)
        fun updateErrUI(refText: String?)
        fun updateObj(jsBean: CoursewareSpeechStart, audioBytes: ByteArray, taiOralEvaluationData: TAIOralEvaluationData, ret: TAIOralEvaluationRet, result: SaveAudioResult?)
        fun setText(refText: CharSequence?)
    }
}
