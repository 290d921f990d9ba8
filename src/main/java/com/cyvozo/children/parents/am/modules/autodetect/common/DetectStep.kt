/*
 * Limits a String to the six step names below, which lint checks at compile time. STEPFAIL is the
 * only name that stands for a failure rather than a check.
 */
package com.cyvozo.children.parents.am.modules.autodetect.common

import androidx.annotation.StringDef

@StringDef(
        DetectStep.NETWORK,
        DetectStep.COURSEWARE,
        DetectStep.RECORD,
        DetectStep.CAMERA,
        DetectStep.SPEAKER,
        DetectStep.STEPFAIL
)
@Retention(AnnotationRetention.SOURCE)
annotation class DetectStep {
    companion object {
        const val STEPFAIL = "stepfail"
        const val SPEAKER = "speaker"
        const val CAMERA = "camera"
        const val RECORD = "record"
        const val COURSEWARE = "courseware"
        const val NETWORK = "network"
    }
}
