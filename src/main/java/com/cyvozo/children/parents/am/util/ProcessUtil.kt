/*
 * Collects the PIDs of the running processes ActivityManager reports whose name differs from the
 * package name. This leaves out the main process but keeps the app's other named processes, such
 * as "pkg:remote".
 */
package com.cyvozo.children.parents.am.util

import android.app.ActivityManager
import android.content.Context

object ProcessUtil {
    @JvmStatic
    fun getProcessIds(context: Context): MutableList<Int> {
        val result = mutableListOf<Int>()
        val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //当前所有进程信息
        val runningAppProcesses = activityManager.runningAppProcesses

        val pids = runningAppProcesses.filter {
            //过滤 除当前进程之外的所有进程
            context.packageName != it.processName
        }
        pids.forEach {
            //取出 PID
            result.add(it.pid)
        }

        return result
    }
}
