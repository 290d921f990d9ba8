package com.cyvozo.children.parents.aidl.api.bean

/**
 * Answer to a confirmed points-mall order; also posted as a sticky event so the exchange list reloads.
 */
data class ConfirmResult(val orderNo: String? = null, val status: Int = 0)
