package com.cyvozo.children.parents.am.api.body

/**
 * One page of the swipe video list: filters (grade, subject, tag, type, activity, content), the video to
 * start at (currentId) or to continue after (lastId).
 */
class VideoDetailListBody {
    var source: Int? = null
    var grade: String? = null
    var subject: String? = null
    var contentId: Long? = null
    var currentId: Long? = null
    var lastId: Long? = null
    var tag: Int? = null
    var type: Int? = null
    var activityId: Long? = null
    var pageSize: Int = 8
}
