package com.cyvozo.children.parents.am.util

/**
 * Memory figures for the tracking events.
 */
object MemoryUtil {

    /** Memory still free to this process's heap, in KB. */
    @JvmStatic
    fun getRamMemory(): Long {
        val rt = Runtime.getRuntime()
        return (rt.maxMemory() - (rt.totalMemory() - rt.freeMemory())) / 1024
    }

    /** This process's heap use as a percentage of its limit. */
    @JvmStatic
    fun getMemoryRate(): Int {
        val rt = Runtime.getRuntime()
        val used = rt.totalMemory() - rt.freeMemory()
        return if (rt.maxMemory() <= 0) 0 else (used * 100 / rt.maxMemory()).toInt()
    }
}
