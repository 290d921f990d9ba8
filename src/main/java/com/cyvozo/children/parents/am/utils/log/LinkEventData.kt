package com.cyvozo.children.parents.am.utils.log

import com.cyvozo.children.parents.am.util.EventBuilder

/**
 * A full-link event being filled by ZmEventManager2: result is the success flag (0 failed,
 * 1 succeeded), reason the info text.
 */
class LinkEventData : EventBuilder() {

    var result: Int
        get() = success
        set(value) {
            success = value
        }

    fun setStatus(status: Int) {
        result = status
    }

    fun reason(reason: String?) {
        info = reason
    }
}
