/*
 * Runs an action at most once per calendar day per preference key, storing the last run date as
 * yyyyMMdd.
 */
package com.cyvozo.children.parents.am.util

import com.cyvozo.lib_common.util.SpHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PopShowUtil {

    fun checkShowByDay(spKey: String, action: () -> Unit) {
        val dateStr = SpHelper.getInstance().getString(spKey, "")
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        val nowDateStr = simpleDateFormat.format(Date())
        // 当天已展示过则不再执行
        if (dateStr == nowDateStr) {
            return
        }
        // The date is saved before the action runs, so an action that throws still counts for
        // today.
        SpHelper.getInstance().putString(spKey, nowDateStr)
        action()
    }

}
