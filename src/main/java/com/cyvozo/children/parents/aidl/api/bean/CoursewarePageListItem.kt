package com.cyvozo.children.parents.aidl.api.bean

/**
 * A courseware page reported complete by the courseware player: page number, page type (0 = plain
 * page) and the quiz time spent on it.
 */
data class CoursewarePageListItem(
        val pageNum: Int = 0,
        val pageType: Int = 0,
        val quizTime: Int = 0
)
