package com.cyvozo.children.parents.am.modules.accompany.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean

/**
 * The newcomer banners of the home page, one picture a page. A tap on the picture is reported as a
 * child click, so the screen reads the banner's link from its OnItemChildClickListener.
 */
class FreeReceiveAdapter : BaseQuickAdapter<HomeDetailBean.AppointBannerBean, BaseViewHolder>(R.layout.item_free_receive) {

    override fun convert(helper: BaseViewHolder, item: HomeDetailBean.AppointBannerBean) {
        Glide.with(mContext).load(item.image).into(helper.getView<ImageView>(R.id.iv_free_receive))
        helper.addOnClickListener(R.id.iv_free_receive)
    }
}
