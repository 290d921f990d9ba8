package com.cyvozo.children.parents.aidl.api.bean

/**
 * One page of past activities.
 */
data class ActivityPage(val total: Int = 0, val list: List<ActivityBean> = emptyList())
