/*
 * Marks Int values as one of seven step status codes, which lint checks at compile time. Together
 * the codes cover 0 to 6, with each number used once.
 */
package com.cyvozo.children.parents.am.modules.autodetect.common

import androidx.annotation.IntDef

@IntDef(
        DetectStepStatus.DETECTPASSED,
        DetectStepStatus.DETECTFAILED,
        DetectStepStatus.CAMERA,
        DetectStepStatus.RECORD,
        DetectStepStatus.COURSEWARE,
        DetectStepStatus.SPEAKER,
        DetectStepStatus.STEP_FAIL
)
@Retention(AnnotationRetention.SOURCE)
annotation class DetectStepStatus {
    companion object {
        /**
         * The declaration order does not follow the numbers: CAMERA is 0 and COURSEWARE is 1, so a
         * value cannot be inferred from its position.
         */
        const val DETECTPASSED = 0x3

        const val DETECTFAILED = 0x2

        const val CAMERA = 0x0

        const val RECORD = 0x4

        const val COURSEWARE = 0x1

        const val SPEAKER = 0x5

        const val STEP_FAIL = 0x6
    }
}
