/*
 * Converts a taken-course item into a SvRoomBean, copying lesson, timing, teacher and evaluation
 * fields and deriving the duration.
 */
package com.cyvozo.children.parents.am.modules.lesson.coursetaken

import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.aidl.api.bean.SvRoomBean

/**
 * 课程数据解析
 */
object CourseDataParser {
    fun parseSuperviseBean(courseTakenItem: CourseTakenItem?): SvRoomBean {
        val bean = SvRoomBean()
        // A null item yields a bean holding only its default values.
        if (null != courseTakenItem) {
            bean.lessonId = courseTakenItem.lessonId.toString()
            bean.lessonUId = courseTakenItem.lessonUid!!
            bean.startTime = courseTakenItem.startTime
            bean.endTime = courseTakenItem.endTime
            // Integer division truncates to whole minutes for millisecond timestamps: a span of
            // 2,700,000 gives 45.
            bean.duration = ((bean.endTime - bean.startTime) / 60000).toInt()
            bean.subjectName = courseTakenItem.subjectLabel
            bean.classType = courseTakenItem.lessonMode
            bean.lessonType = courseTakenItem.lessonType ?: 0
            bean.teacherName = courseTakenItem.seller?.name
            bean.teacherMobile = courseTakenItem.seller?.mobile
            // This !! and the one on lessonUid throw NullPointerException when those values are
            // null, so callers must supply both.
            bean.newChannel = courseTakenItem.attendClass!!.newChannel
            // With no evaluate object, the parent counts as having already evaluated.
            bean.parentEvaluated = courseTakenItem.evaluate?.hasComment() ?: true
            bean.parentEvaluateUrl = courseTakenItem.evaluate?.url
        }
        return bean
    }
}
