package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.RightButtonShowType
import com.cyvozo.children.parents.aidl.api.bean.TestLessonItem
import com.cyvozo.children.parents.aidl.api.bean.TestLessonItemType
import java.util.WeakHashMap

/**
 * The steps of a trial lesson (preview, class, practice, video, review). The right button is red
 * or grey as the item says; a class step counting down asks for a refresh (countdownEnd) when the
 * countdown runs out. Child clicks: btnRed, tvSubBtn, txt_monitor, clClassReport, recycler_view.
 */
class TestLessonDetailAdapter(val context: Context?, data: MutableList<TestLessonItem>, private val countdownEnd: () -> Unit) :
        BaseQuickAdapter<TestLessonItem, BaseViewHolder>(R.layout.item_test_lesson_detail, data) {

    private val countdowns = WeakHashMap<View, Runnable>()

    override fun convert(helper: BaseViewHolder, item: TestLessonItem) {
        helper.setText(R.id.tvStepTitle, stepTitle(item.status))
        helper.setText(R.id.tvStepSubTitle, item.subTitle ?: "")
        helper.setText(R.id.tvStepTips, if (item.showTips) item.tips ?: "" else "")
        val status = helper.getView<TextView>(R.id.tvStepStatus)
        status.text = item.statusText?.text ?: ""
        item.statusText?.color?.let { runCatching { status.setTextColor(Color.parseColor(it)) } }

        val button = item.rightButton
        val red = button?.showType == RightButtonShowType.RED_BUTTON
        helper.setText(R.id.btnRed, button?.text ?: "")
        helper.getView<View>(R.id.btnRed).visibility = if (button != null && red) View.VISIBLE else View.GONE
        helper.setText(R.id.tvSubBtn, button?.text ?: "")
        helper.getView<View>(R.id.tvSubBtn).visibility = if (button != null && !red) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.txt_monitor).visibility = if (item.status == TestLessonItemType.CLASSING) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.clClassReport).visibility = if (item.showReport) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.recycler_view).visibility = if (item.showImages || item.showReviewData) View.VISIBLE else View.GONE

        helper.addOnClickListener(R.id.btnRed)
        helper.addOnClickListener(R.id.tvSubBtn)
        helper.addOnClickListener(R.id.txt_monitor)
        helper.addOnClickListener(R.id.clClassReport)
        helper.addOnClickListener(R.id.recycler_view)

        helper.itemView.removeCallbacks(countdowns.remove(helper.itemView))
        if (item.status == TestLessonItemType.CLASSING && item.time > 0) {
            val countdown = Runnable { countdownEnd() }
            countdowns[helper.itemView] = countdown
            helper.itemView.postDelayed(countdown, item.time * 1000L)
        }
    }

    private fun stepTitle(type: TestLessonItemType?): String = when (type) {
        TestLessonItemType.PREVIEW -> mContext.getString(R.string.testlesson_step_preview)
        TestLessonItemType.CLASSING -> mContext.getString(R.string.testlesson_step_class)
        TestLessonItemType.PRACTICE -> mContext.getString(R.string.testlesson_step_practice)
        TestLessonItemType.VIDEO -> mContext.getString(R.string.testlesson_step_video)
        TestLessonItemType.REVIEW -> mContext.getString(R.string.testlesson_step_review)
        null -> ""
    }
}
