package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/**
 * Who watches which lesson in the courseware view: the user (student, or the parent supervising),
 * the lesson, and what the view is used for (lessonUsage: the caller's request code).
 */
class CoursewareBean @JvmOverloads constructor(
    var userId: String? = null,
    var userName: String? = null,
    var userAvatar: String? = null,
    var userGrade: String? = null,
    var userRole: String? = null,
    var userMobile: String? = null,
    var watchMobile: String? = null,
    var watchUserId: String? = null,
    var lessonId: String? = null,
    var lessonUid: String? = null,
    var classType: Int = 0,
    var isNeedCheckItem: Boolean = false,
    var lessonType: String? = null,
    requestCode: Int = 0
) : Serializable {
    var lessonUsage: Int = requestCode
    var students: List<ClassStudent>? = null
    var currentPage: Int = 0
    var recordId: String? = null
    var isLiveLesson: Boolean = false
    var isShowGame: Boolean = false

    /** The AI classroom's form: no watching user, and the record id and live flag given at once. */
    constructor(
        userId: String?, userName: String?, userAvatar: String?, userGrade: String?, userRole: String?,
        userMobile: String?, watchMobile: String?, lessonId: String?, lessonUid: String?, classType: Int,
        isNeedCheckItem: Boolean, lessonType: String?, recordId: String?, isLiveLesson: Boolean?, requestCode: Int
    ) : this(userId, userName, userAvatar, userGrade, userRole, userMobile, watchMobile, null, lessonId, lessonUid,
        classType, isNeedCheckItem, lessonType, requestCode) {
        this.recordId = recordId
        this.isLiveLesson = isLiveLesson == true
    }
}
