package com.cyvozo.children.parents.am.webpage.helper

import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationRet

/**
 * A speech-evaluation listener whose callbacks do nothing until overridden.
 */
open class AppTAIOralEvaluationCallback : TAIOralEvaluationListener {
    override fun onEvaluationData(data: TAIOralEvaluationData?, result: TAIOralEvaluationRet?, error: TAIError?) {}
    override fun onEndOfSpeech() {}
    override fun onVolumeChanged(volume: Int) {}
}
