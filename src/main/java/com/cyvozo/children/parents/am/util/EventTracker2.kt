package com.cyvozo.children.parents.am.util

import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper as LinkHelper

/**
 * Shortcuts to the full-link events of FullLinkHelper, also reachable as EventTracker2.FullLinkHelper.
 * Map values are sent as text; null values are left out.
 */
object EventTracker2 {

    @JvmStatic
    fun onEventImme(eventId: String) = FullLinkHelper.onEventImme(eventId)

    @JvmStatic
    fun onEventImmeWithMap(eventId: String, map: Map<String, *>?) = FullLinkHelper.onEventImmeWithMap(eventId, map)

    object FullLinkHelper {

        @JvmStatic
        fun onEventImme(eventId: String) {
            LinkHelper.onEvent(eventId, HashMap())
        }

        @JvmStatic
        fun onEventImmeWithMap(eventId: String, map: Map<String, *>?) {
            val params = HashMap<String, String>()
            map?.forEach { (key, value) -> if (value != null) params[key] = value.toString() }
            LinkHelper.onZmEvent(eventId, params, true)
        }

        @JvmStatic
        fun onLessonUidEvent(eventId: String, params: String) {
            LinkHelper.onLessonUidEvent(eventId, params)
        }
    }
}
