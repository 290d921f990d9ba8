package com.cyvozo.children.parents.aidl.api.bean

import java.util.Calendar

/**
 * One lesson of an AI course package with the state of its steps.
 * previewState/homeworkState: -1 the lesson has no such step, 0 not started, 1 started, 2 done.
 * attendState: 0 not yet, 1 attended, 2 missed. lockState 1 = locked.
 */
data class AiCourseDetailItem(
        val num: Int = 0,
        val lessonId: Long? = null,
        val contentId: Long = 0,
        val contentName: String? = null,
        val aiLessonType: Int = 0,
        val lessonMode: Int? = null,
        val startTime: Long? = null,
        val homeworkUrl: String? = null,
        val free: Boolean = false,
        val isVideoLesson: Boolean = false,
        val live: Boolean = false,
        val scheduled: Boolean = false,
        val lockState: Int = 0,
        val attendState: Int = 0,
        val previewState: Int = -1,
        val homeworkState: Int = -1,
        val btnStatus: AiBtnStatus = AiBtnStatus.CLASS_NOT_START,
        val energyRecords: List<EnergyRecord>? = null
) {

    fun lock(): Boolean = lockState == 1

    fun isLive(): Boolean = live

    fun hasScheduled(): Boolean = scheduled && startTime != null

    /** A live lesson whose time is still being arranged. */
    fun notArranging(): Boolean = live && !scheduled

    fun attend(): Boolean = attendState == 1

    fun notAttend(): Boolean = attendState == 2

    fun lessonCompleted(): Boolean = attendState == 1

    fun hasNotPreview(): Boolean = previewState < 0

    fun previewing(): Boolean = previewState == 1

    fun previewCompleted(): Boolean = previewState == 2

    fun hasNotHomeWork(): Boolean = homeworkState < 0

    fun homeWorkCompleted(): Boolean = homeworkState == 2

    /** The step path is shown for lessons that are open. */
    fun showCycle(): Boolean = !lock()

    /** Whether the lesson starts today (device time zone). */
    fun today(): Boolean {
        val start = startTime ?: return false
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = start }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }

    /** Energy won for one step: recordType PREVIEW, LESSON or HOMEWORK. */
    data class EnergyRecord(val recordType: String? = null, val getNum: Int = 0)
}
