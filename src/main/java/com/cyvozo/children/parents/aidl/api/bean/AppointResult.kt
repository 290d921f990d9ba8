package com.cyvozo.children.parents.aidl.api.bean

/**
 * Result of booking AI lessons: the time of the first booked lesson, or the classes it clashes with.
 */
data class AppointResult(val lessonTime: String? = null, val conflictClasses: List<ConflictItem>? = null)
