package com.cyvozo.children.parents.am.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.am.image.ImageLoader2

/**
 * One row per parcel: the prize, the carrier and parcel number; its tracking button is a child
 * click.
 */
class ExpressDeliveryAdapter : BaseQuickAdapter<ExpressDeliveryBean, BaseViewHolder>(R.layout.item_express_delivery) {

    override fun convert(helper: BaseViewHolder, item: ExpressDeliveryBean) {
        helper.setText(R.id.express_prize_name, item.prizeName)
            .setText(R.id.express_name, item.expName)
            .setText(R.id.express_number, item.expNumber)
            .addOnClickListener(R.id.express_check)
        ImageLoader2.loadDefault(mContext, item.prizeImage, helper.getView<ImageView>(R.id.express_prize_image))
    }
}
