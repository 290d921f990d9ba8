package com.cyvozo.children.parents.am.api.body

import java.io.Serializable

/**
 * Asks for the gray (feature-flag) decisions of several plan codes at once.
 */
data class FindBatchGrayBody(val list: List<String>, val data: FindGraymap?) : Serializable
