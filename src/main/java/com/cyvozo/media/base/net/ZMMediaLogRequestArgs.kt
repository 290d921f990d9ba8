/*
 * A string map of request arguments with getters and chainable setters. Each getter and setter
 * pair is bound to one key from ZMNetConst, and a getter returns null when nothing was stored
 * under its key.
 */
package com.cyvozo.media.base.net

import android.util.Log
import com.cyvozo.media.base.net.ZMNetConst.DEBUG
import com.cyvozo.media.base.net.ZMNetConst.LESSON_UID
import com.cyvozo.media.base.net.ZMNetConst.SESSION_ID
import com.cyvozo.media.base.net.ZMNetConst.UID
import com.cyvozo.media.base.net.ZMNetConst.URL
import com.cyvozo.media.base.utils.StringUtils

/**
 * Because the class extends HashMap, callers can also put or read keys directly, and those calls
 * skip the setters' null checks.
 */
class ZMMediaLogRequestArgs : HashMap<String, String>() {

    fun getHost(): String? {
        return this[URL]
    }

    fun setHost(value: String?): ZMMediaLogRequestArgs {
        // A rejected value is only logged, so any value stored earlier under this key stays in
        // place; every setter below works the same way.
        if (StringUtils.isNull(value)) {
            Log.e(tag, "url is null")
        } else {
            put(URL, value!!)
        }

        // Returning this lets calls chain, as in ZMMediaLogRequestArgs().setHost(h).setUid(u).
        return this
    }

    fun getUid(): String? {
        return this[UID]
    }

    fun setUid(value: String?): ZMMediaLogRequestArgs {
        if (StringUtils.isNull(value)) {
            Log.e(tag, "uid is null")
        } else {
            put(UID, value!!)
        }

        return this
    }

    fun getSessionId(): String? {
        return this[SESSION_ID]
    }

    fun setSessionId(value: String?): ZMMediaLogRequestArgs {
        if (StringUtils.isNull(value)) {
            Log.e(tag, "sessionId is null")
        } else {
            put(SESSION_ID, value!!)
        }

        return this
    }

    fun getLessonUid(): String? {
        return this[LESSON_UID]

    }

    fun setLessonUid(value: String?): ZMMediaLogRequestArgs {
        if (StringUtils.isNull(value)) {
            Log.e(tag, "lessonUid is null")
        } else {
            put(LESSON_UID, value!!)
        }

        return this
    }

    fun getDebug(): String? {
        return this[DEBUG]
    }

    fun setDebug(value: String?): ZMMediaLogRequestArgs {
        if (StringUtils.isNull(value)) {
            Log.e(tag, "debug is null")
        } else {
            put(DEBUG, value!!)
        }

        return this
    }

    companion object {
        /**
         * Log tag for every setter's error message.
         */
        private const val tag = "zm_media_net"
    }
}
