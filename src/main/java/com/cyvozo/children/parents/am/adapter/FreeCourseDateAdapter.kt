package com.cyvozo.children.parents.am.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The seven days offered for a free trial lesson; a tap on a day is an item-child click on its cell.
 */
class FreeCourseDateAdapter(data: List<CourseDate>) :
    BaseQuickAdapter<FreeCourseDateAdapter.CourseDate, BaseViewHolder>(R.layout.item_free_course_date, data) {

    class CourseDate(val date: Date, var isSelected: Boolean) {
        /** The day as the booking sends it, e.g. "2026-12-14". */
        val dateText: String
            get() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)

        val weekText: String
            get() = WEEKS[java.util.Calendar.getInstance().apply { time = date }.get(java.util.Calendar.DAY_OF_WEEK) - 1]
    }

    override fun convert(helper: BaseViewHolder, item: CourseDate) {
        helper.setText(R.id.tv_week, if (helper.layoutPosition == 0) "今天" else item.weekText)
            .setText(R.id.tv_date, SimpleDateFormat("MM/dd", Locale.ENGLISH).format(item.date))
            .addOnClickListener(R.id.ll_date)
        helper.getView<android.view.View>(R.id.ll_date).isSelected = item.isSelected
    }

    companion object {
        private val WEEKS = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    }
}
