package com.cyvozo.children.parents.aidl.api.bean

/**
 * Asks for one page of recommended AI course packages.
 */
data class AiRecommendListBody(val pageNum: Int, val pageSize: Int = 20)
