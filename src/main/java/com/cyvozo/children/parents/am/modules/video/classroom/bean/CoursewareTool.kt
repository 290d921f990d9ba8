/*
 * Converts courseware type names such as "zml" or "zmg2.0" to integer codes and back, and
 * classifies codes into zmg games and the wider custom set (zmg, zmg2.0, zml). The string and code
 * mappings are inverse for the four known types.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.bean

import android.text.TextUtils

object CoursewareTool {
    const val CW_TYPE_OFFICE = 10000501//Office
    const val Cw_TYPE_ZM = 1000503//zmg
    const val Cw_TYPE_ZML = 1000502//zml
    const val Cw_TYPE_ZM20 = 1000504//zmg2.0

    /**
     * Any unmatched input, including null and "zmg" itself, falls to the else branch and yields
     * Cw_TYPE_ZM, so the result is never an unknown code.
     */
    fun getCoursewareCode(v: String?): Int {
        return when (v) {
            "zmg2.0" -> Cw_TYPE_ZM20
            "Office" -> CW_TYPE_OFFICE
            "zml" -> Cw_TYPE_ZML
            else -> Cw_TYPE_ZM
        }
    }

    fun isZmGame(code: Int): Boolean {
        return code == Cw_TYPE_ZM20 || code == Cw_TYPE_ZM
    }

    fun isZmCustomCW(code: Int): Boolean {
        return isZmGame(code) || code == Cw_TYPE_ZML
    }

    /**
     * Checks the raw strings directly, so "Office", null or empty give false.
     */
    fun isZmCustomCWStr(codeStr: String?): Boolean {
        if (TextUtils.isEmpty(codeStr)) {
            return false
        }
        return (codeStr == "zmg") || (codeStr == "zmg2.0") || (codeStr == "zml")
    }

    fun isZml(code: Int): Boolean {
        return code == Cw_TYPE_ZML
    }

    /**
     * Unrecognised codes map to "zmg", mirroring the default in getCoursewareCode.
     */
    fun getCoursewareStr(code: Int): String {
        return when (code) {
            Cw_TYPE_ZML -> "zml"
            Cw_TYPE_ZM20 -> "zmg2.0"
            CW_TYPE_OFFICE -> "Office"
            else -> "zmg"
        }
    }
}
