/*
 * Binds each course lesson to a list row: the title with an optional new badge, a lesson number
 * taken from the row position, and a play-state icon with a matching title color. BaseQuickAdapter
 * calls convert once for each row it binds, so every view is set on every call.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CourseDetail
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.children.parents.am.util.TextDrawableUtil

/**
 * 亲子课-课程介绍适配器
 *
 */
class ParentClassDetailListAdapter : BaseQuickAdapter<CourseDetail, BaseViewHolder>(R.layout.recycler_item_parent_class_detail_list) {


    override fun convert(helper: BaseViewHolder, item: CourseDetail) {

        val itemTitle = helper.getView<TextView>(R.id.item_title)

        // The new badge appears only for an updated lesson that is neither played nor playing; 0
        // is passed as the left drawable when it is hidden.
        val isShowNewLogo = item.updateStatus && !item.played && !item.playing
        TextDrawableUtil.setTextWithDrawable(itemTitle,
                item.lessonTitle,
                leftRs = if (isShowNewLogo) R.drawable.icon_new else 0)

        val content_number = helper.getView<TextView>(R.id.content_number)
        // Numbering is 1-based from the adapter position, so the third row shows 第3节; it follows
        // list order, not any field of the item.
        val currentPosition = helper.adapterPosition + 1
        content_number.text = String.format("第%d节", currentPosition)


        //播放状态
        val itemLottie = helper.getView<LottieAnimationView>(R.id.item_play_state)

        // The checks run in order, so an item flagged both playing and played still shows the play
        // animation and the red title.
        when {
            item.playing -> {

                ViewUtils.startLottieAnima(R.raw.play, itemLottie)
                itemTitle.setTextColor(mContext.resources.getColor(R.color.color_EF4C4F))
            }
            item.played -> {


                itemLottie.setImageResource(R.drawable.icon_played)
                itemTitle.setTextColor(mContext.resources.getColor(R.color.common_text_dark_gray_color))
            }
            else -> {

                itemLottie.setImageResource(R.drawable.icon_play_default)
                itemTitle.setTextColor(mContext.resources.getColor(R.color.common_text_color))
            }
        }
    }
}
