/*
 * Restricts an Int to the three dialog codes 0, 1 and 2 below; lint checks this at compile time,
 * and SOURCE retention leaves no annotation at runtime.
 */
package com.cyvozo.children.parents.am.modules.autodetect.common

import androidx.annotation.IntDef

@IntDef(
        AdDialogType.DETECT_TIMEOUT,
        AdDialogType.EXIT_HALFWAY,
        AdDialogType.EXIT_NOT_PASSED
)
@Retention(AnnotationRetention.SOURCE)
annotation class AdDialogType {
    companion object {
        /**
         * 检测超时
         */
        const val DETECT_TIMEOUT = 0
        /**
         * 中途退出
         */
        const val EXIT_HALFWAY = 1
        /**
         * 未通过检测退出
         */
        const val EXIT_NOT_PASSED = 2
    }
}
