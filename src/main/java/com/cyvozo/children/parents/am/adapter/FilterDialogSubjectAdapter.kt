package com.cyvozo.children.parents.am.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean

/**
 * A row of the topic filter dialog; the selected row is marked.
 */
class FilterDialogSubjectAdapter(val context: Context, data: MutableList<SubjectTopicBean>) :
        BaseQuickAdapter<SubjectTopicBean, BaseViewHolder>(R.layout.item_filter_dialog_text, data) {

    override fun convert(helper: BaseViewHolder, item: SubjectTopicBean) {
        helper.setText(R.id.tv_filter_name, item.subjectName ?: "")
        helper.itemView.isSelected = item.selected
    }
}
