package com.cyvozo.children.parents.am.modules.accompany.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R

/**
 * The study tasks of a topic (practice, teacher videos, unit test): name, aim, progress and the
 * row's button (item_task_button, a child click).
 */
class TaskProgressAdapter : BaseQuickAdapter<TaskProgressAdapter.TaskProgressItem, BaseViewHolder>(R.layout.item_task_progress) {

    /** done/total are -1 for the unit test; rate is its right rate, -1 until it is done. */
    data class TaskProgressItem(
            val title: String,
            val desc: String,
            val done: Int,
            val total: Int,
            val buttonText: String,
            val url: String? = null,
            val rate: Int = -1
    )

    override fun convert(helper: BaseViewHolder, item: TaskProgressItem) {
        helper.setText(R.id.item_task_title, item.title)
        helper.setText(R.id.item_task_desc, item.desc)
        val progress = when {
            item.total > 0 -> "${item.done}/${item.total}"
            item.rate >= 0 -> "${item.rate}%"
            else -> ""
        }
        helper.setText(R.id.item_task_progress, progress)
        helper.setText(R.id.item_task_button, item.buttonText)
        helper.addOnClickListener(R.id.item_task_button)
    }
}
