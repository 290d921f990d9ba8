package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/** What the media (video) column of a classroom needs: the lesson, the user and the students. */
class ClassMediaBean @JvmOverloads constructor(
    var startTime: Long = 0,
    var userName: String? = null,
    var userMobile: String? = null,
    var lessonUid: String? = null,
    var classType: Int = 0,
    var lessonType: Int = 0,
    var students: List<ClassStudent>? = null,
    var needAddGlyphIcon: Boolean = false,
    var teacherName: String? = "",
    var lesstonType: String? = ""
) : Serializable
