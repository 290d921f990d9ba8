package com.cyvozo.children.parents.aidl.api.bean

/**
 * Asks for the detail of a recommended AI course package, for the grade it suits.
 */
data class AiRecommendDetailBody(val suitGrade: String?, val planId: Long?, val productId: Long?)
