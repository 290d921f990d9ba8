package com.cyvozo.children.parents.am.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Upcoming lessons: time, subject and name, with the introduction, preview and supervision buttons
 * (item-child clicks).
 */
class LessonToAttendAdapter : BaseQuickAdapter<CourseTakenItem, BaseViewHolder>(R.layout.item_lesson_to_attend, null) {

    override fun convert(helper: BaseViewHolder, item: CourseTakenItem) {
        val format = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA)
        helper.setText(R.id.lesson_time, format.format(Date(item.startTime)))
            .setText(R.id.lesson_subject, item.subjectLabel)
            .setText(R.id.lesson_name, item.name)
            .setText(R.id.lesson_preStudy_status, if (item.preview?.completed == true) "已预习" else "去预习")
            .addOnClickListener(R.id.lesson_detail, R.id.lesson_preStudy_status, R.id.tv_supervise_status)
    }
}
