package com.cyvozo.children.parents.am.api.body

/**
 * One page of finished lessons, optionally of one subject.
 */
data class CourseTakenBody(val pageNum: Int, val pageSize: Int = 20, val subjectCode: String? = null)
