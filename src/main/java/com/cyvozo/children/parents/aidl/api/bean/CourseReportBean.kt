package com.cyvozo.children.parents.aidl.api.bean

/**
 * Report of a one-to-one lesson: its page and whether it is ready.
 */
data class CourseReportBean(val lessonId: Long? = null, val url: String? = null, val produced: Boolean = false)
