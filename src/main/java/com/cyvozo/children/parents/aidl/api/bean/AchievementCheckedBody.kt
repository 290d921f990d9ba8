package com.cyvozo.children.parents.aidl.api.bean

/**
 * Marks the shown achievements of a topic as seen.
 */
data class AchievementCheckedBody(val topicId: Long, val resultTypes: List<Int>)
