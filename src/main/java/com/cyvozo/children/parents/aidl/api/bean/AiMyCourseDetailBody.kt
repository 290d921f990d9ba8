package com.cyvozo.children.parents.aidl.api.bean

/**
 * Asks for the detail of a bought AI course package.
 */
data class AiMyCourseDetailBody(val planId: Long?, val productId: Long?)
