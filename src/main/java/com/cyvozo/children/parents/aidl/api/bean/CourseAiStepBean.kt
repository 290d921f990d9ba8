package com.cyvozo.children.parents.aidl.api.bean

/**
 * The next step of an AI lesson after the current one ends: energy won now (obtainValue), whether a
 * next step exists and is finished, its energy value, mode and start time, and the homework page.
 */
data class CourseAiStepBean(
        var obtainValue: Int = 0,
        var hasNext: Boolean = false,
        var nextStepFinish: Boolean? = null,
        var nextStepEnergyValue: Int? = null,
        var lessonMode: Int = 0,
        var startTimeTimestamp: Long? = null,
        var homeworkUrl: String? = null
)
