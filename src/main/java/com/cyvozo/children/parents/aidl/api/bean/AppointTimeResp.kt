package com.cyvozo.children.parents.aidl.api.bean

/**
 * Dates and times that can be booked.
 */
data class AppointTimeResp(val dates: List<String>? = null, val times: List<String>? = null)
