package com.cyvozo.children.parents.aidl.api.bean

/**
 * A subject and its study topics for the topic filter; children are the topics.
 */
data class SubjectTopicBean(
    val subjectCode: String = "",
    val subjectName: String? = null,
    val topicNum: String? = null,
    val children: MutableList<Topic>? = null
) {
    /** Whether the filter shows this subject as chosen. */
    var selected: Boolean = false

    /** The topics of the subject; empty when none came. */
    val topicList: List<Topic>
        get() = children ?: emptyList()
}
