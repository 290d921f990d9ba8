/*
 * Maps three fixed grade labels to shorter forms; any other value, including null, comes back
 * unchanged.
 */
package com.cyvozo.children.parents.am.util

object GradeUtil {

    @JvmStatic
    fun getShortGradeLabel(gradeLabel: String?): String? {
        return when (gradeLabel) {
            "幼儿园大班" -> "大班"
            "幼儿园中班" -> "中班"
            "幼儿园小班" -> "小班"
            else -> gradeLabel
        }
    }
}
