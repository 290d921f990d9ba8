package com.cyvozo.children.parents.aidl.api.bean

/**
 * A recommended AI course package.
 */
data class AiRecommendItem(
        val productId: Long = 0,
        val planId: Long = 0,
        val type: Int? = null,
        val productName: String? = null,
        val productImageUrl: String? = null,
        val suitableGrade: String? = null
)
