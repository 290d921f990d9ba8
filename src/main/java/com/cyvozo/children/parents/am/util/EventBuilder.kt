package com.cyvozo.children.parents.am.util

/**
 * One tracking event being filled: its type, success flag (-1 = not reported), info text and
 * parameters. EventTracker turns it into the parameter map that is sent.
 */
open class EventBuilder {
    var type: Int = 0
    var success: Int = -1
    var info: String? = null
    val params: HashMap<String, String> = HashMap()
}
