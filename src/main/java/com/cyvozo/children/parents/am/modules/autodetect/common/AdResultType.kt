/*
 * Marks Int values as one of three detection result codes, which lint checks. The codes run from
 * not tested (0) through not passed (1) to passed (2).
 */
package com.cyvozo.children.parents.am.modules.autodetect.common

import androidx.annotation.IntDef

@IntDef(
        AdResultType.NOT_DETECTED,
        AdResultType.NOT_PASSED,
        AdResultType.PASSED
)
@Retention(AnnotationRetention.SOURCE)
annotation class AdResultType {
    companion object {
        /**
         * 未测试
         */
        const val NOT_DETECTED = 0
        /**
         * 未通过
         */
        const val NOT_PASSED = 1
        /**
         * 通过
         */
        const val PASSED = 2
    }
}
