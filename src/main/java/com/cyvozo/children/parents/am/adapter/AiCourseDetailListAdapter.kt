/*
 * Binds each AiCourseDetailItem to one item_ai_course_detail_item row. It fills the number, the
 * title and the free tip, then a start-time label and an attend status for scheduled live lessons,
 * then a preview, lesson and homework path with earned energy, and finally a lock icon or an
 * action button. Every visibility change goes through setGone, where true shows the view and false
 * hides it. Clicks on btn_step are registered, so they reach the adapter's item-child click
 * listener.
 */
package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailItem
import com.cyvozo.lib_common.util.DateUtils

class AiCourseDetailListAdapter @JvmOverloads constructor(var context: Context?, data: List<AiCourseDetailItem>? = null) :
    BaseQuickAdapter<AiCourseDetailItem, BaseViewHolder>(R.layout.item_ai_course_detail_item, data) {

    override fun convert(helper: BaseViewHolder, item: AiCourseDetailItem) {
        helper.setText(R.id.tv_num, item.num.toString())
        helper.setText(R.id.tv_title, item.contentName)
        helper.setGone(R.id.tv_tip, item.free)
        // Time and attend status apply only to scheduled live items. Every other item hides both
        // views, so a recycled row never keeps stale values. The time shows only when the item is
        // unlocked, and the attend status shows only when the item is unlocked and not attended.
        if (item.isLive() && item.hasScheduled()) {
            helper.setGone(R.id.tv_time, !item.lock())
            helper.setGone(R.id.tv_attend_status, item.notAttend() && !item.lock())
            // A lesson that is today and not yet completed shows hour and minute with a highlight
            // colour. Any other lesson shows the full dotted date-time in grey. Both branches
            // dereference startTime with !!.
            if (item.today() && !item.lessonCompleted()) {
                helper.setText(R.id.tv_time, "今天：${DateUtils.formatWithGmt8(item.startTime!!, DateUtils.hourMinuteFormat)}")
                helper.setTextColor(R.id.tv_time, context!!.resources.getColor(R.color.color_FF5E65))
            } else {
                helper.setText(R.id.tv_time, DateUtils.formatWithGmt8(item.startTime!!, DateUtils.dotDateTimeFormat))
                helper.setTextColor(R.id.tv_time, context!!.resources.getColor(R.color.color_AAAAAA))
            }
        }else{
            helper.setGone(R.id.tv_time, false)
            helper.setGone(R.id.tv_attend_status, false)
        }

        val showCycle = item.showCycle()

        // cl_path is visible only when showCycle is true, and its children are updated only in
        // that case.
        helper.setGone(R.id.cl_path, showCycle)

        if (showCycle) {
            helper.setGone(R.id.tv_pre_check, !item.hasNotPreview())
            helper.setGone(R.id.tv_pre_title, !item.hasNotPreview())
            helper.setGone(R.id.tv_practice_check, !item.hasNotHomeWork())
            helper.setGone(R.id.tv_practice_title, !item.hasNotHomeWork())
            helper.getView<TextView>(R.id.tv_pre_check).isSelected = item.previewCompleted()
            helper.getView<TextView>(R.id.tv_pre_title).isSelected = item.previewCompleted()
            helper.getView<TextView>(R.id.tv_class_check).isSelected = item.attend()
            helper.getView<TextView>(R.id.tv_class_title).isSelected = item.attend()
            helper.getView<TextView>(R.id.tv_practice_check).isSelected = item.homeWorkCompleted()
            helper.getView<TextView>(R.id.tv_practice_title).isSelected = item.homeWorkCompleted()
            // The three check labels are cleared before the records are read. A step then shows
            // energy only if a record of its type exists, the step is completed, and getNum is
            // above zero. If several records share a type, the last one decides the text.
            helper.setText(R.id.tv_pre_check,"")
            helper.setText(R.id.tv_class_check,"")
            helper.setText(R.id.tv_practice_check,"")
            // Show the earned energy of a step only once that step is completed
            item.energyRecords?.let {
                for (record in it) {
                    when (record.recordType) {
                        "PREVIEW" -> {
                            helper.setText(R.id.tv_pre_check, if (item.previewCompleted() && record.getNum > 0) record.getNum.toString() else "")
                        }
                        "LESSON" -> {
                            helper.setText(R.id.tv_class_check, if (item.attend() && record.getNum > 0) record.getNum.toString() else "")
                        }
                        "HOMEWORK" -> {
                            helper.setText(R.id.tv_practice_check, if (item.homeWorkCompleted() && record.getNum > 0) record.getNum.toString() else "")
                        }
                        else -> {
                        }
                    }
                }
            }

        }

        // The lock icon and the step button are mutually exclusive: a locked item shows only the
        // icon.
        helper.setGone(R.id.iv_lock, item.lock())
        helper.setGone(R.id.btn_step, !item.lock())
        item.btnStatus?.let {
            helper.setText(R.id.btn_step, it.desc)
            helper.getView<TextView>(R.id.btn_step).isSelected=it.check
            // A null bg falls back to a transparent background.
            helper.setBackgroundRes(R.id.btn_step, it.bg?:R.color.transparent)
        }
        helper.addOnClickListener(R.id.btn_step)
    }

}
