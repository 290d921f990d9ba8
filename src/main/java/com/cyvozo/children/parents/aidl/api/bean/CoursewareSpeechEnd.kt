package com.cyvozo.children.parents.aidl.api.bean

/**
 * "gameSpeechClose" message of the courseware player: the reading of that text has ended.
 */
data class CoursewareSpeechEnd(val textContent: String? = null, val identificationIndex: Int = 0)
