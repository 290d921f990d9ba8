package com.cyvozo.children.parents.aidl.api.bean

/**
 * One page of the videos of an activity.
 */
data class ActivityVideoPage(val total: Int = 0, val list: List<HomeDetailBean.VideoSquareTopics>? = null)
