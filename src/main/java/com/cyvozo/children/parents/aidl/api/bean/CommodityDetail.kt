package com.cyvozo.children.parents.aidl.api.bean

/**
 * A points-mall item being exchanged (posted sticky to the confirm screen); type 1 = physical goods.
 */
data class CommodityDetail(
        val orderNo: String? = null,
        val commodityName: String? = null,
        val coverUrl: String? = null,
        val price: Int = 0,
        val quantity: Int = 0,
        val type: Int = 0
)
