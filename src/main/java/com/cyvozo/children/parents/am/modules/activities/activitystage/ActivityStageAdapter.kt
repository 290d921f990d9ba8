/*
 * Binds activity beans into cards, each using a simple or a full layout chosen by how many videos
 * the bean holds. convert registers taps on the rule, more-video and action views, loads the intro
 * background, fills a nested video list and then sets the card text by join state. Tapping a
 * nested video opens the short-video player, but only when the clicked item is a VideoInfo and the
 * context is a FragmentActivity.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.AvatarInfo
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.widget.AvatarGroupView
import com.cyvozo.children.parents.app.modules.videosquare.formattedCount
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragment
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.util.DateUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ActivityStageAdapter(val context: Context) : BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.recycler_item_activity_stage) {

    /**
     * Installing the delegate makes each row's layout come from its item type instead of from the
     * single layout given to the constructor.
     */
    init {
        multiTypeDelegate = StageMultiDelegate()
    }

    /**
     * 视频数超过 2 个时使用完整布局，否则使用简单布局
     */
    private class StageMultiDelegate : MultiTypeDelegate<ActivityBean>() {

        init {
            registerItemType(0, R.layout.recycler_item_activity_stage_simple)
            registerItemType(1, R.layout.recycler_item_activity_stage)
        }

        /**
         * More than 2 videos gives type 1, the full layout; null or up to 2 videos gives type 0.
         * For example, 3 videos give 1, 2 give 0, and null counts as 0 through the elvis fallback
         * and gives 0.
         */
        override fun getItemType(t: ActivityBean): Int {
            return if (t.videos?.size?:0 > 2) {
                1
            } else {
                0
            }
        }
    }

    /**
     * A new nested adapter is created on every bind, so the list always shows this bean's videos,
     * and the click lambda captures this bean's activityId.
     */
    private fun initRecyclerView(view: RecyclerView, bean: ActivityBean) {
        val adapter = ActivityVideoAdapter()
        adapter.setNewData(bean.videos)
        adapter.setOnItemClickListener { adapter, view, position ->
            val activityId = bean.activityId
            val item = adapter.getItem(position)
            // getItem is cast with as?, so an item that is not a VideoInfo becomes null, and
            // routingToPlayer then returns without doing anything.
            routingToPlayer(activityId, item as? VideoInfo)
        }
        view.adapter = adapter
    }

    /**
     * Joined users see a fixed success message, a share icon and no avatars. Others see the
     * interested-user count, the activity date range, the joined users' avatars and a join icon.
     */
    private fun initVideoActivityCard(holder: BaseViewHolder, bean: ActivityBean) {
        val tvUserNum = holder.getView<TextView>(R.id.tv_user_num)
        val tvDate = holder.getView<TextView>(com.airclass.children.parents.am.R.id.tv_activity_date)
        val ivFox = holder.getView<ImageView>(R.id.iv_fox)
        val imgActon = holder.getView<ImageView>(R.id.iv_action)
        val avatarView = holder.getView<AvatarGroupView>(R.id.avatar_view)
        // With no videos the label becomes INVISIBLE rather than GONE, so it still takes up its
        // space in the card.
        holder.getView<TextView>(R.id.tv_more_video).visibility = if (bean.videos?.size ?: 0 > 0) View.VISIBLE else View.INVISIBLE

        if (bean.join) {
            ivFox.makeVisible()
            tvUserNum.text = "真棒！你已成功参赛"
            tvDate.text = "马上分享你的作品赢大奖吧！"
            tvDate.makeVisible()
            imgActon.setImageResource(R.drawable.icon_activity_share)
            avatarView.setAvatar(emptyList<AvatarInfo>())
        } else  {
            ivFox.makeGone()
            tvUserNum.text = mContext.getString(R.string.intrested_number, bean.interestUserNum.formattedCount())
            try {
                // A missing start or end time falls back to 0. If the conversion or the formatting
                // throws, the date line is hidden and the bind goes on.
                val date = DateUtils.formatDateRange(bean.startTime?.toLong()?:0L, bean.endTime?.toLong()?:0L)
                tvDate.text = mContext.getString(R.string.activity_date, date)
                tvDate.makeVisible()

            } catch (ex: Exception) {
                tvDate.makeGone()
            }
            // A null avatar list is shown as an empty one.
            avatarView.setAvatar(bean.joinUserHeadImgList ?: emptyList<AvatarInfo>())
            imgActon.setImageResource(R.drawable.icon_activity_join)
        }
    }

    override fun convert(helper: BaseViewHolder, item: ActivityBean) {
        // These ids are registered on every bind, so taps on them reach the adapter's child-click
        // callback instead of the row click.
        helper.addOnClickListener(R.id.tv_rule)
                .addOnClickListener(R.id.tv_more_video)
                .addOnClickListener(R.id.iv_action)

        ImageLoader2.loadTransformedWithError(mContext,
                item.introImg,
                helper.getView(com.airclass.children.parents.am.R.id.iv_bg), 0,
                RoundedCornersTransformation.CornerType.ALL,
                R.color.transparent,
                R.color.transparent)

        // Both registered layouts must contain recycler_video and the header view ids, because
        // they are looked up for either item type.
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_video)
        initRecyclerView(recyclerView, item)
        initVideoActivityCard(helper, item)
    }

    /**
     * Returns without action for a null video, and also when the context is not a
     * FragmentActivity, because the player is opened through its supportFragmentManager.
     */
    private fun routingToPlayer(activityId: Long, info: VideoInfo?) {
        if (info == null) return
        if (context is FragmentActivity) {
            ShortVideoRouterFragment.navigateToPlayer(context.supportFragmentManager,
                    5, null, info.id, null, null,
                    null, null, false, false, false, 0, activityId, 1)
        }
    }
}
