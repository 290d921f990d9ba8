package com.cyvozo.children.parents.aidl.api.bean

/**
 * New achievements of a study topic: the teacher's test comment and in-class behaviours.
 */
data class AchievementBean(
        val topicId: Long = 0,
        val topicName: String? = null,
        val testComment: TestComment? = null,
        val inClassBehave: List<TopicBehavior>? = null
)
