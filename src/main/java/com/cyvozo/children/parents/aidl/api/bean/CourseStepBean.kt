package com.cyvozo.children.parents.aidl.api.bean

/**
 * Steps of one AI lesson (preview, class, homework) with their state and pages.
 */
data class CourseStepBean(
        val lessonId: Long? = null,
        val contentName: String? = null,
        val steps: List<AiCourseDetailItem>? = null
)
