/*
 * Shared key names. The first five are the map keys that ZMMediaLogRequestArgs reads and writes,
 * and each value is its literal key string.
 */
package com.cyvozo.media.base.net

object ZMNetConst {
    const val URL = "url"               // host 地址
    const val UID = "uid"
    const val SESSION_ID = "sessionId"
    const val LESSON_UID = "lessonUid"  // 课时 uid
    const val DEBUG = "debug"
    const val PLATFORM = "platform"
    const val CHANNEL = "channel"
    const val ENV = "env"

    const val FILE_PATH = "filePath"
    const val FILE_NAME = "fileName"
    const val SIZE = "size"
    const val EXIST = "exist"
}
