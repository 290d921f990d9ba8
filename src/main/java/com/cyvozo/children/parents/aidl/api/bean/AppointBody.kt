package com.cyvozo.children.parents.aidl.api.bean

/**
 * Books AI lessons of a plan from the chosen date and time; type is the booking kind (free or paid).
 */
data class AppointBody(val type: Int, val date: String?, val time: String?, val planId: Long, val productId: Long)
