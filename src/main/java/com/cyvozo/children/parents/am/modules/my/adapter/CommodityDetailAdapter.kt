package com.cyvozo.children.parents.am.modules.my.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CommodityDetail
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.modules.my.ui.ExchangePagerFragment
import com.cyvozo.lib_common.util.DateUtils

/**
 * The orders of one exchange-record tab (tabType as in ExchangePagerFragment): the to-confirm tab
 * offers agree and disagree, the other tabs the parcel tracking of orders that have a parcel number.
 */
class CommodityDetailAdapter(private val tabType: Int) :
    BaseQuickAdapter<CommodityDetail, BaseViewHolder>(R.layout.item_commodity_detail) {

    override fun convert(helper: BaseViewHolder, item: CommodityDetail) {
        helper.setText(R.id.commodity_name, item.commodityName)
            .setText(R.id.commodity_price, "${item.price}")
            .setText(R.id.commodity_count, "${item.quantity}")
            .setText(R.id.commodity_cost, "-${item.price * item.quantity}")
            .setText(R.id.commodity_exchange_time, item.createTime?.toLongOrNull()?.let { DateUtils.formatDotDateTimeDoubleSpace(it) } ?: "")
            .setGone(R.id.commodity_exchange_agree, tabType == ExchangePagerFragment.TODO)
            .setGone(R.id.commodity_exchange_disagree, tabType == ExchangePagerFragment.TODO)
            .setGone(R.id.commodity_check_order_container, tabType != ExchangePagerFragment.TODO && !item.exOrderNo.isNullOrEmpty())
            .addOnClickListener(R.id.commodity_check_order_container, R.id.commodity_exchange_agree, R.id.commodity_exchange_disagree)
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.coverUrl, helper.getView<ImageView>(R.id.commodity_img), 2, R.drawable.pic_default_square)
    }
}
