package com.cyvozo.children.parents.aidl.api.bean

import java.io.Serializable

/**
 * A self-test lesson opened for this device: lesson ids, where it was started and the socket server.
 */
data class CreateLessonAdBean(
        val lessonId: Long = 0,
        val lessonUid: String = "",
        val source: Int = 1,
        var socketUrl: String? = null
) : Serializable
