package com.cyvozo.children.parents.am.api.body

import java.io.Serializable

/**
 * Who asks for a gray (feature-flag) decision: app, user, version and, for lesson flags, device and
 * lesson details.
 */
data class FindGraymap @JvmOverloads constructor(
        val appType: String?,
        val userId: String?,
        val versionName: String?,
        val deviceBrand: String? = null,
        val monitorId: String? = null,
        val deviceModel: String? = null,
        val gradeCode: String? = null,
        val lessonType: String? = null,
        val lessonUid: String? = null,
        val ramMemory: String? = null,
        val androidVersion: String? = null,
        val subjectCode: String? = null
) : Serializable
