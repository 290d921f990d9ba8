package com.cyvozo.children.parents.am.modules.ailearning.appointment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ConflictItem
import com.cyvozo.lib_common.util.DateUtils

/**
 * The already-booked lessons that clash with a chosen AI lesson slot: name, subject and time span.
 */
class ClassConflictAdapter(list: List<ConflictItem>?) : BaseQuickAdapter<ConflictItem, BaseViewHolder>(R.layout.item_class_conflict, list) {

    override fun convert(helper: BaseViewHolder, item: ConflictItem) {
        helper.setText(R.id.tv_lesson_name, item.lessonName ?: "")
        helper.setText(R.id.tv_subject_name, item.subjectName ?: "")
        helper.setText(R.id.tv_lesson_time, DateUtils.formatWithGmt8(item.startTime, DateUtils.dotDateTimeFormat) +
                "-" + DateUtils.formatWithGmt8(item.endTime, DateUtils.hourMinuteFormat))
    }
}
