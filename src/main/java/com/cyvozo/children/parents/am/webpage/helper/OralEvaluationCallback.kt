package com.cyvozo.children.parents.am.webpage.helper

import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationListener

/**
 * Evaluation results plus the outcome of starting (code 0) or stopping (code 1) a recording.
 */
interface OralEvaluationCallback : TAIOralEvaluationListener {
    fun onResult(code: Int, taiError: TAIError?)

    override fun onEndOfSpeech() {}

    override fun onVolumeChanged(volume: Int) {}
}
