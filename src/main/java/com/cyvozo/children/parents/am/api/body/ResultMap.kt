package com.cyvozo.children.parents.am.api.body

import java.io.Serializable

/**
 * Batch gray switches (feature flags), keyed by their plan codes.
 */
data class ResultMap(
        val GRAY_CSW_LOAD: Boolean = false,
        val GRAY_MEDIA_ALI: Boolean = false,
        val GRAY_SOCKET_IP: Boolean = false,
        val GRAY_20MIN: Boolean = false,
        val GRAY_SUB_PROCESS_LESSON: Boolean = false,
        val GRAY_CLASSROOM_SPEECH_RECOGNIZER: Boolean = false,
        val GRAY_MOBILE_SCREEN: Boolean = false
) : Serializable
