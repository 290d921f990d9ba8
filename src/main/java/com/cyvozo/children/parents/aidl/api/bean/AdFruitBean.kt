package com.cyvozo.children.parents.aidl.api.bean

/**
 * Energy fruit for a finished self-test lesson: result 1 = granted, the award text and the count.
 */
data class AdFruitBean(val result: Int = 0, val awardInfo: String? = null, val count: Int = 0)
