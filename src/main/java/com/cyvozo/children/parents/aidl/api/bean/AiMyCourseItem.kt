package com.cyvozo.children.parents.aidl.api.bean

/**
 * A bought AI course package in the user's list.
 */
data class AiMyCourseItem(
        val productId: Long = 0,
        val planId: Long = 0,
        val type: Int? = null,
        val productName: String? = null,
        val productImageUrl: String? = null,
        val suitableGrade: String? = null,
        val studyNum: Int = 0,
        val totalNum: Int = 0
)
