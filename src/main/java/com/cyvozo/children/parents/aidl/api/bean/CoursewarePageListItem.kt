package com.cyvozo.children.parents.aidl.api.bean

/**
 * A courseware page as the courseware player reports it (page list and page completed): page number,
 * page type (0 = plain page), quiz time spent on it and, for speaking pages, the speech title.
 */
data class CoursewarePageListItem(
        val pageNum: Int = 0,
        val pageType: Int = 0,
        val quizTime: Int = 0,
        val speechTitle: SpeechTitle? = null
) {
    /** Title of a speaking exercise; titleType is the kind of reading asked for. */
    data class SpeechTitle(val titleType: Int? = null, val title: String? = null)
}
