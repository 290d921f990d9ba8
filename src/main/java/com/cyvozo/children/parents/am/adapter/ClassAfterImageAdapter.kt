package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R

/**
 * The note pictures of a lesson's after-class consolidation; a tap on a picture is an item-child click.
 */
class ClassAfterImageAdapter(val context: Context?, data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_class_after_image, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val image = helper.getView<ImageView>(R.id.iv_note)
        Glide.with(image).load(item).into(image)
        helper.addOnClickListener(R.id.iv_note)
    }
}
