package com.cyvozo.children.parents.am.util

import android.app.ActivityManager
import android.content.Context
import java.io.File

/**
 * Device figures sent as request headers: CPU max clock (MHz), core count and total RAM (MB).
 */
object SystemInfoUtils {

    /** Highest max frequency of the CPUs in MHz, 0 when unreadable. */
    @JvmStatic
    fun getCpuMhz(): Int {
        var maxKhz = 0L
        for (i in 0 until getCpuCores()) {
            val f = File("/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq")
            val khz = try {
                if (f.canRead()) f.readText().trim().toLong() else 0L
            } catch (e: Exception) {
                0L
            }
            if (khz > maxKhz) maxKhz = khz
        }
        return (maxKhz / 1000).toInt()
    }

    @JvmStatic
    fun getCpuCores(): Int = Runtime.getRuntime().availableProcessors()

    @JvmStatic
    fun getTotalRam(context: Context?): Long {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem / (1024 * 1024)
    }
}
