package com.cyvozo.children.parents.am.modules.testlesson.morelesson

import android.content.Context
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord
import com.cyvozo.lib_common.util.DateUtils

/**
 * One row per past trial lesson: cover, name, subject and start time.
 */
class MoreTestLessonAdapter(val context: Context, data: MutableList<TestLessonRecord>?) :
        BaseQuickAdapter<TestLessonRecord, BaseViewHolder>(R.layout.item_more_test_lesson, data) {

    override fun convert(helper: BaseViewHolder, item: TestLessonRecord) {
        helper.setText(R.id.tv_lesson_name, item.name ?: "")
        helper.setText(R.id.tv_lesson_subject, item.subject ?: "")
        helper.setText(R.id.tv_lesson_time, DateUtils.formatWithGmt8(item.startTime, DateUtils.dotDateTimeDoubleSpaceFormat))
        Glide.with(context).load(item.image).into(helper.getView<android.widget.ImageView>(R.id.iv_lesson_cover))
    }
}
