/*
 * On Android 10 and above, picks whether QbSdk uses the system WebView, based on the installed TBS
 * version, after logging that version and reporting it with the context's class name.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import android.os.Build
import com.tencent.smtt.sdk.QbSdk
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper

object CheckX5Version {
    /**
     * Android 10 及以上，X5 内核版本低于 45114 时强制使用系统内核，否则取消强制
     */
    fun check(context: Context?) {
        // A null context does nothing.
        context?.apply {
            LogUtils.log(this@CheckX5Version, "qbsdk"+" version: ${QbSdk.getTbsVersion(this)}")
            FullLinkHelper.onLessonUidEventWithMap("x5_webview_version", "x5_version=${QbSdk.getTbsVersion(this)}&classname=${this::class.java.simpleName}")
            when {
                // Versions 1 to 45113 force the system WebView. 45114 and above, and 0, fall
                // through to undo the force. Below Android 10 neither branch runs.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && QbSdk.getTbsVersion(this) in 1..45113 -> QbSdk.forceSysWebView()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    QbSdk.unForceSysWebView()
                }
            }
        }
    }
}
