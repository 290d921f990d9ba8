package com.cyvozo.children.parents.aidl.api.bean

/**
 * One page of recommended AI course packages.
 */
data class AiRecommendList(val total: Int = 0, val list: List<AiRecommendItem>? = null)
