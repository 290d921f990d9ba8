package com.cyvozo.children.parents.am.api.body

import java.io.Serializable

/**
 * Asks for the gray (feature-flag) decision of one plan code.
 */
data class FindGrayBody(val code: String, val data: FindGraymap?) : Serializable
