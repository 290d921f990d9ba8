package com.cyvozo.children.parents.am.util

import android.content.Context
import com.tencent.smtt.sdk.QbSdk

/**
 * Makes sure the X5 (TBS) web kernel is being prepared before a web page is shown: starts its
 * initialisation once when it cannot be loaded yet.
 */
object X5Checker {

    @JvmField
    val instance: X5Checker = this

    @JvmField
    val Companion: X5Checker = this

    @Volatile
    private var initStarted = false

    @JvmStatic
    fun check(context: Context?) {
        if (context == null || initStarted) {
            return
        }
        try {
            if (!QbSdk.canLoadX5(context)) {
                initStarted = true
                QbSdk.initX5Environment(context.applicationContext, null)
            }
        } catch (e: Throwable) {
            LogUtils.logE("X5Checker", "x5 check failed: ${e.message}")
        }
    }
}
