package com.cyvozo.children.parents.aidl.api.bean

/**
 * Delivery address sent with a points-mall order.
 */
data class AddressInfo(
        val address: String?,
        val addressee: String?,
        val city: String?,
        val district: String?,
        val id: Long?,
        val mobile: String?,
        val province: String?
)
