package com.cyvozo.children.parents.aidl.api.bean

/**
 * One page of finished lessons.
 */
data class CourseTakenBean(val total: Int = 0, val list: List<CourseTakenItem>? = null)
