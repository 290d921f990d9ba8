package com.cyvozo.children.parents.aidl.api.bean

/**
 * Asks for the next step of an AI lesson; type 2 = the step after the current one.
 */
data class CourseAiStepBody(
        val contentId: Long?,
        val planId: Long?,
        val productId: Long?,
        val lessonId: Long?,
        val aiLessonType: Int,
        val type: Int
)
