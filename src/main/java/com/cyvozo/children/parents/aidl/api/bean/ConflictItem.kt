package com.cyvozo.children.parents.aidl.api.bean

import java.io.Serializable

/**
 * A lesson that clashes with a requested booking.
 */
data class ConflictItem(
        val lessonName: String? = null,
        val subjectName: String? = null,
        val startTime: Long = 0,
        val endTime: Long = 0
) : Serializable
