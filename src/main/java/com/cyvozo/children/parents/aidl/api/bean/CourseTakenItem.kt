package com.cyvozo.children.parents.aidl.api.bean

import java.io.Serializable

/**
 * One lesson of the lesson lists (to attend / taken) with the state of each of its steps:
 * preview, class, homework, video, consolidation, report and the parent's evaluation.
 */
data class CourseTakenItem(
        val lessonId: Long? = null,
        val lessonUid: String? = null,
        val lessonType: Int? = null,
        val lessonMode: Int = 0,
        val contentId: Long? = null,
        val name: String? = null,
        val cover: String? = null,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val subjectLabel: String? = null,
        val subjectIconWord: String? = null,
        val subjectIconColor: String? = null,
        val teachGoal: String? = null,
        val hardPoint: String? = null,
        val keyPoint: String? = null,
        val makeUpRemark: String? = null,
        val isNotAttent: Boolean = false,
        val isRegularLesson: Boolean = false,
        val isTestLesson: Boolean = false,
        val isCancel: Boolean = false,
        val seller: Seller? = null,
        val preview: Preview? = null,
        val attendClass: AttendClass? = null,
        val homework: HomeworkItem? = null,
        val video: Video? = null,
        val consolidate: Consolidate? = null,
        val report: Report? = null,
        val evaluate: Evaluate? = null
) : Serializable {

    fun classCancel(): Boolean = isCancel

    data class Seller(val name: String? = null, val mobile: String? = null) : Serializable

    data class Preview(
            val lessonId: Long? = null,
            val lessonUid: String? = null,
            val lessonType: Int? = null,
            val lessonMode: Int? = null,
            val completed: Boolean = false,
            val courseWare: Boolean = false
    ) : Serializable {
        fun hasCourseWare(): Boolean = courseWare
    }

    data class AttendClass(
            val lessonId: Long? = null,
            val lessonUid: String? = null,
            val lessonType: Int? = null,
            val newChannel: Boolean = false,
            val completed: Boolean = false,
            /** 0 no playback yet, 1 playback produced, 2 playback produced and watched. */
            val playBackState: Int = 0
    ) : Serializable {
        fun playBackProduced(): Boolean = playBackState > 0

        fun hasPlayBack(): Boolean = playBackState == 2
    }

    data class Video(
            /** 0 no task, 1 to shoot, 2 shot. */
            val state: Int? = null,
            val topicId: Long? = null,
            val bizId: Long? = null,
            val completed: Boolean = false
    ) : Serializable {
        fun hasCamera(): Boolean = state == 2

        fun notTask(): Boolean = state == null || state == 0
    }

    data class Consolidate(val completed: Boolean = false) : Serializable

    data class Report(val url: String? = null, val produced: Boolean = false) : Serializable {
        fun hasProduced(): Boolean = produced
    }

    data class Evaluate(val url: String? = null, val commented: Boolean = false) : Serializable {
        fun hasComment(): Boolean = commented
    }
}
