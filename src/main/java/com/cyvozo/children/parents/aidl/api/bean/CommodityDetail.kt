package com.cyvozo.children.parents.aidl.api.bean

/**
 * A points-mall order of the exchange list (posted sticky to the confirm screen); type 1 = physical goods.
 * createTime is epoch milliseconds as text; exOrderNo is the parcel number.
 */
data class CommodityDetail(
        val orderNo: String? = null,
        val commodityName: String? = null,
        val coverUrl: String? = null,
        val price: Int = 0,
        val quantity: Int = 0,
        val type: Int = 0,
        val createTime: String? = null,
        val exOrderNo: String? = null
)
