package com.cyvozo.children.parents.aidl.api.bean

/**
 * A floating banner / link of a course page: image, link (or mini-program), title and tracking id.
 */
data class AppointLessonFloat(
        val image: String? = null,
        val link: String? = null,
        val title: String? = null,
        val eventId: String? = null,
        val miniProgramId: String? = null
)
