package com.cyvozo.children.parents.am.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.am.modules.lesson.view.CourseTakenView

/**
 * Finished lessons, one CourseTakenView card each; the cards' taps go to the listener.
 */
class CourseTakenAdapter(
    val context: Context?,
    data: MutableList<CourseTakenItem>,
    private val listener: CourseTakenView.OnCourseTakenClickListener
) : BaseQuickAdapter<CourseTakenItem, BaseViewHolder>(R.layout.item_course_taken, data) {

    override fun convert(helper: BaseViewHolder, item: CourseTakenItem) {
        val view = helper.getView<CourseTakenView>(R.id.courseTakenView)
        view.setOnCourseTakenClickListener(listener)
        view.setCourseTakenItem(item)
    }
}
