/*
 * Binds each video in an activity's nested list to a card that shows a medal or a mine badge, a
 * cover with rounded top corners, the author name with grade, and the like count. convert sets the
 * badge first, then loads the cover and fills in the texts.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.app.modules.videosquare.formattedCount
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ActivityVideoAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.recycler_item_activity_video) {

    /**
     * The user's own video with rank 0 shows only the mine badge; every other video hides that
     * badge and shows a medal.
     */
    private fun setRankImg(holder: BaseViewHolder, info: VideoInfo) {
        val rank = holder.getView<ImageView>(R.id.iv_rank)
        val mine = holder.getView<ImageView>(R.id.iv_mine)
        if (info.mine && info.rank == 0) {
            mine.makeVisible()
            rank.makeGone()
        } else {
            mine.makeGone()
            rank.makeVisible()
            rank.setImageResource(
                    when (info.rank) {
                        1 -> {
                            if (info.mine) R.drawable.icon_medal_top1_me else R.drawable.icon_medal_top1
                        }
                        2 -> {
                            if (info.mine) R.drawable.icon_medal_top2_me else R.drawable.icon_medal_top2
                        }
                        else -> {
                            if (info.mine) R.drawable.icon_medal_top3_me else R.drawable.icon_medal_top3
                        }
                    })
        }
    }

    override fun convert(helper: BaseViewHolder, item: VideoInfo) {
        setRankImg(helper, item)
        // Only the top corners are rounded, by DensityUtil.dp(12), and the default video picture
        // is used as the placeholder.
        ImageLoader2.loadTransformedWithPlaceholder(
                mContext,
                item.coverImg,
                helper.getView(com.airclass.children.parents.am.R.id.iv_cover),
                DensityUtil.dp(12),
                RoundedCornersTransformation.CornerType.TOP,
                R.drawable.pic_default_home_video
        )
        // The name and grade label are joined by a middle dot, and the like count is shown through
        // formattedCount.
        helper.setText(R.id.tv_user, item.name + "·" + item.gradeLabel)
                .setText(R.id.tv_favor_count, item.likeCount.formattedCount())
    }
}
