package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.TopicDetail
import com.cyvozo.children.parents.am.image.ImageLoader2

/**
 * The example questions of a shooting guide: each with its title and picture, and an "answer" entry that the
 * screen opens (child click on llAnswer).
 */
class ShootGuideExampleAdapter(private val context: Context, list: List<TopicDetail>) :
    BaseQuickAdapter<TopicDetail, BaseViewHolder>(R.layout.item_shoot_guide_example, list) {

    override fun convert(helper: BaseViewHolder, item: TopicDetail) {
        helper.setText(R.id.tv_title, item.title ?: "")
        helper.addOnClickListener(R.id.llAnswer)
        item.image?.let { ImageLoader2.loadWithPlaceholder(context, it, helper.getView<ImageView>(R.id.iv_img), R.drawable.pic_default_small) }
    }
}
