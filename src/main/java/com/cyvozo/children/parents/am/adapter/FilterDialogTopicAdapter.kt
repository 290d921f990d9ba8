package com.cyvozo.children.parents.am.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.Topic

/**
 * A row of the topic filter dialog; the selected row is marked.
 */
class FilterDialogTopicAdapter(val context: Context, data: MutableList<Topic>) :
        BaseQuickAdapter<Topic, BaseViewHolder>(R.layout.item_filter_dialog_text, data) {

    override fun convert(helper: BaseViewHolder, item: Topic) {
        helper.setText(R.id.tv_filter_name, item.topicName ?: "")
        helper.itemView.isSelected = item.selected
    }
}
