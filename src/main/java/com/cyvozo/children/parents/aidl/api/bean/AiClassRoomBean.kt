package com.cyvozo.children.parents.aidl.api.bean

import java.io.Serializable

/**
 * What an AI lesson step hands on to the next one (energy-fruit dialog, homework page, route event).
 * flag tells whether the step info was fetched; h5ReportUrl is the homework page of the step.
 */
open class AiClassRoomBean @JvmOverloads constructor(
        var contentId: Long,
        var planId: Long,
        var productId: Long,
        var lessonId: Long,
        var aiLessonType: Int,
        var lessonMode: Int,
        var startTimeTimestamp: Long?,
        var nextStepEnergyValue: Int?,
        var nextStepFinish: Boolean?,
        var flag: Boolean = false,
        var h5ReportUrl: String? = null
) : Serializable {

    /** Copy of another bean (e.g. the one an AiClassRoomEvent carries). */
    constructor(other: AiClassRoomBean) : this(other.contentId, other.planId, other.productId, other.lessonId,
            other.aiLessonType, other.lessonMode, other.startTimeTimestamp, other.nextStepEnergyValue,
            other.nextStepFinish, other.flag, other.h5ReportUrl) {
        routingAiDirect = other.routingAiDirect
        isVideoLesson = other.isVideoLesson
    }

    /** true: go straight on to the next step; false: show the homework/energy dialog first. */
    var routingAiDirect: Boolean = false

    var isVideoLesson: Boolean = false

    val homeworkUrl: String?
        get() = h5ReportUrl

    val startTime: Long?
        get() = startTimeTimestamp
}
