package com.cyvozo.children.parents.am.testlesson

import com.cyvozo.children.parents.aidl.api.bean.ClassEventItem

/**
 * Orders class events by their clock time ("HH:mm", hours may pass 24); an event without a
 * readable time goes first.
 */
class ClassEventComparator : Comparator<ClassEventItem> {

    override fun compare(o1: ClassEventItem, o2: ClassEventItem): Int = minutes(o1.time).compareTo(minutes(o2.time))

    private fun minutes(time: String?): Int {
        val parts = time?.split(":") ?: return -1
        if (parts.size != 2) return -1
        val hour = parts[0].trim().toIntOrNull() ?: return -1
        val minute = parts[1].trim().toIntOrNull() ?: return -1
        return hour * 60 + minute
    }
}
