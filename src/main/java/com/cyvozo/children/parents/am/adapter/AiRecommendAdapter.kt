/*
 * Binds each AiRecommendItem to an item_ai_recommend row. The row holds a cover image with a
 * placeholder, rounded only on its top corners, and a styled title. buildTitle builds the title
 * the same way the my-course list does: a course-type badge followed by the product name, rebuilt
 * on every bind. No other views are touched, so the row shows only the cover and the title.
 */
package com.cyvozo.children.parents.am.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AiCourseType
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendItem
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import com.cyvozo.lib_common.util.DensityUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class AiRecommendAdapter @JvmOverloads constructor(var context: Context?, data: List<AiRecommendItem>? = null) :
    BaseQuickAdapter<AiRecommendItem, BaseViewHolder>(R.layout.item_ai_recommend, data) {

    /**
     * Clearing styles first stops a recycled row from adding segments on top of the previous
     * item's. applyStyles must come last.
     */
    private fun buildTitle(text: MultiStyleText, item: AiRecommendItem) {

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
        text.addStyle(
            MultiStyleText.Style.Builder(item.productName ?: "")
                .textColor(ContextCompat.getColor(context!!, R.color.common_text_color))
                .build()
        )

        text.applyStyles()

    }

    override fun convert(helper: BaseViewHolder, item: AiRecommendItem) {
        // The 16dp radius is converted to pixels. CornerType.TOP rounds only the upper two
        // corners, so the bottom edge of the cover stays square.
        ImageLoader2.loadTransformedWithPlaceholder(mContext, item.productImageUrl, helper.getView(R.id.iv_cover), DensityUtils.dpToPx(16F), RoundedCornersTransformation.CornerType.TOP, R.drawable.pic_default_home_ai)
        val view = helper.getView<MultiStyleText>(R.id.tv_title)
        buildTitle(view, item)
    }

}
