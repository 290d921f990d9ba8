/*
 * Binds each taken-course record into one row of item_all_course_taken: a formatted start date, a
 * rounded cover image, a styled title, and either a progress checklist or an exception panel.
 * convert runs once per bound row and picks one of three branches: not attended, class cancelled,
 * or normal. In the normal branch, each step's icon and label are marked selected when that step
 * reports completed. buildTitle assembles the title from up to three styled segments on a
 * MultiStyleText, and the taps registered at the end go to the adapter's child-click listener.
 */
package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import com.cyvozo.lib_common.util.DateUtils

/**
 * The context property is kept apart from mContext, and buildTitle force-unwraps it for the
 * fallback tag color and the name color, so it must be non-null whenever a row is bound.
 */
class AllCourseTakenAdapter @JvmOverloads constructor(var context: Context?, data: List<CourseTakenItem>? = null) :
    BaseQuickAdapter<CourseTakenItem, BaseViewHolder>(R.layout.item_all_course_taken, data) {

    override fun convert(helper: BaseViewHolder, item: CourseTakenItem) {
        helper.setText(R.id.tvDate, DateUtils.formatMonthDayWeekdayHourMinute(item.startTime))
        ImageLoader2.loadRoundedWithPlaceholder(
            mContext,
            item.cover,
            helper.getView<ImageView>(com.airclass.children.parents.am.R.id.ivImg),
            8,
            R.drawable.pic_default_course_taken
        )

        helper.getView<MultiStyleText>(R.id.mTvTitle).let {
            buildTitle(it, item)
        }

        // The introduction view is shown when at least one of the three teaching fields has
        // non-blank text; for example, only keyPoint = "x" is enough to show it.
        val showIntro =
            (!item.teachGoal.isNullOrBlank()) || (!item.hardPoint.isNullOrBlank()) || (!item.keyPoint.isNullOrBlank())
        helper.setGone(R.id.tvIntroduce, showIntro)
        // The not-attended check runs before the cancellation check, so a record that is both
        // shows the not-present title. Both exception cases use the same description string,
        // parsed as HTML.
        if (item.isNotAttent) {
            helper.setGone(R.id.cl_path, false)
            helper.setGone(R.id.clException, true)
            helper.setText(
                R.id.tvExceptionTitle,
                context?.resources?.getString(R.string.txt_course_not_present)
            )
            helper.setText(
                R.id.tvExceptionDesc,
                Html.fromHtml(mContext?.resources?.getString(R.string.txt_course_cancel_desc))
            )
        } else if (item.classCancel()) {
            helper.setGone(R.id.cl_path, false)
            helper.setGone(R.id.clException, true)
            helper.setText(
                R.id.tvExceptionTitle,
                context?.resources?.getString(R.string.txt_course_cancel)
            )
            helper.setText(
                R.id.tvExceptionDesc,
                Html.fromHtml(mContext?.resources?.getString(R.string.txt_course_cancel_desc))
            )
        } else {
            helper.setGone(R.id.cl_path, true)
            helper.setGone(R.id.clException, false)

            // A null section counts as not completed, so its icon and label stay unselected; the
            // selected state is what lets the layout draw the done look.
            helper.getView<ImageView>(R.id.ivPreCheck).isSelected =
                item.preview?.completed ?: false
            helper.getView<TextView>(R.id.tvPreTitle).isSelected =
                item.preview?.completed ?: false

            helper.getView<ImageView>(R.id.ivClassCheck).isSelected =
                item.attendClass?.completed ?: false
            helper.getView<TextView>(R.id.tvClassTitle).isSelected =
                item.attendClass?.completed ?: false

            helper.getView<ImageView>(R.id.ivPracticeCheck).isSelected =
                item.homework?.completed ?: false
            helper.getView<TextView>(R.id.tvPracticeTitle).isSelected =
                item.homework?.completed ?: false


            helper.getView<ImageView>(R.id.ivVideoCheck).isSelected =
                item.video?.completed ?: false
            helper.getView<TextView>(R.id.tvVideoTitle).isSelected =
                item.video?.completed ?: false

            helper.getView<ImageView>(R.id.ivConsolidateCheck).isSelected =
                item.consolidate?.completed ?: false
            helper.getView<TextView>(R.id.tvConsolidateTitle).isSelected =
                item.consolidate?.completed ?: false
            // A null video makes the comparison null == false, which is false, so in that case
            // only isRegularLesson can show the video step. A present video shows it when
            // notTask() returns false.
            val showVideo = item.video?.notTask() == false || item.isRegularLesson
            helper.setGone(R.id.ivVideoCheck, showVideo)
            helper.setGone(R.id.tvVideoTitle, showVideo)
            // The consolidate step is shown only when the record has a consolidate section,
            // whatever its completion state.
            helper.setGone(R.id.ivConsolidateCheck, item.consolidate != null)
            helper.setGone(R.id.tvConsolidateTitle, item.consolidate != null)

        }

        // These listeners are registered in every branch, even when the exception panel has just
        // been hidden.
        helper.addOnClickListener(R.id.tvIntroduce)
        helper.addOnClickListener(R.id.clException)
    }


    private fun buildTitle(tv: MultiStyleText, item: CourseTakenItem) {
        // Rows are recycled, so earlier segments must be cleared before appending; otherwise
        // titles would pile up across binds.
        tv.clear()
        if (!item.subjectIconWord.isNullOrBlank()) {
            val styleBuilder =
                MultiStyleText.Style.Builder(item.subjectIconWord).textColor(Color.WHITE)
                    .textSize(12).cornerRadius(4).paddingLeft(3).paddingRight(3).paddingTop(3).paddingBottom(3)
                    .marginRight(4).tagStyle()
            // The color string is parsed on every bind; a null or malformed value throws, and the
            // tag falls back to a fixed resource color.
            try {
                styleBuilder.backgroundColor(Color.parseColor(item.subjectIconColor))
            } catch (e: Exception) {
                styleBuilder.backgroundColor(ContextCompat.getColor(context!!, R.color.color_57CDFF))
            }

            tv.append(styleBuilder.build())



        }

        // The test-lesson tag is appended after the subject tag, so when both exist the subject
        // tag comes first.
        if (item.isTestLesson) {
            tv.append(
                MultiStyleText.Style.Builder("测评服务")
            .textColor(ContextCompat.getColor(mContext, R.color.color_32B056))
            .backgroundColor(ContextCompat.getColor(mContext, R.color.color_EBF9F2))
            .textSize(12).cornerRadius(3).paddingTop(3).paddingBottom(3).paddingLeft(5).paddingRight(5).marginRight(4)
            .tagStyle().build()
        )
        }

        // The name segment is always appended last, and a null name becomes an empty segment;
        // refresh then renders everything appended since clear.
        tv.append(
            MultiStyleText.Style.Builder(item.name ?: "")
                .textColor(ContextCompat.getColor(context!!, R.color.common_text_color))
                .build()
        )
        tv.refresh()
    }
}
