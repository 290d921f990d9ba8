/*
 * Binds each AiMyCourseItem to an item_ai_my_course row. The row gets a rounded cover image with a
 * placeholder, a two-part styled title, and study progress. buildTitle rebuilds the MultiStyleText
 * on every bind: first a coloured course-type badge, then the product name. The progress bar and
 * the progress text both come from studyNum and totalNum.
 */
package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AiCourseType
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.view.MultiStyleText

class AiMyCourseAdapter @JvmOverloads constructor(var context: Context?, data: List<AiMyCourseItem>? = null) :
    BaseQuickAdapter<AiMyCourseItem, BaseViewHolder>(R.layout.item_ai_my_course, data) {

    /**
     * Styles are cleared first because rows are recycled. The badge text and background come from
     * AiCourseType.getCourseTypeByType(item.type). applyStyles must run after every addStyle call
     * for the title to render.
     */
    private fun buildTitle(text: MultiStyleText, item: AiMyCourseItem) {

        text.clearStyles()

        val courseTypeByType = AiCourseType.getCourseTypeByType(item.type)

        text.addStyle(
            MultiStyleText.Style.Builder(courseTypeByType.desc)
                .textColor(ContextCompat.getColor(mContext!!, R.color.white))
                .background(context?.resources?.getDrawable(courseTypeByType.bg))
                .textSize(12)
                .cornerRadius(4)
                .paddingTop(1)
                .paddingBottom(1)
                .paddingLeft(4)
                .paddingRight(4)
                .marginRight(4)
                .bold()
                .build()
        )
        // A null productName becomes an empty name segment, so the badge still shows.
        text.addStyle(
            MultiStyleText.Style.Builder(item.productName ?: "")
                .textColor(ContextCompat.getColor(context!!, R.color.common_text_color))
                .build()
        )

        text.applyStyles()

    }

    override fun convert(helper: BaseViewHolder, item: AiMyCourseItem) {
        ImageLoader2.loadRoundedWithPlaceholder(mContext, item.productImageUrl, helper.getView(R.id.iv_cover), 8, R.drawable.pic_default_home_ai)
        val view = helper.getView<MultiStyleText>(R.id.tv_title)
        buildTitle(view, item)

        val progressBar = helper.getView<ProgressBar>(R.id.pb_study)
        // Max is set before progress because ProgressBar clamps progress to its current max.
        // Example: a recycled bar with max 5 that is given 8 of 10 would clamp the progress to 5
        // if progress were set first.
        progressBar.max = item.totalNum
        progressBar.progress = item.studyNum
        // txt_ai_progress is formatted with studyNum and totalNum as its two arguments.
        helper.setText(R.id.tv_progress, context!!.resources.getString(R.string.txt_ai_progress, item.studyNum, item.totalNum))

    }

}
