package com.cyvozo.children.parents.aidl.api.bean

/**
 * Asks for the dates and times an AI lesson can be booked.
 */
data class AppointTimeBody(val openType: Int, val planId: Long, val productId: Long)
