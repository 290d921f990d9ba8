/*
 * Shows the overlay drawn on top of a video in a detail feed: author and lesson details, a teacher
 * comment that expands and collapses, and buttons for like, share, danmaku, camera and more. The
 * host calls updateView with a VideoInfo and its list position; that call picks the activity or
 * short-video layout and then refreshes each button's state. Taps are passed to an
 * OnVideoCoverListener together with the current VideoInfo. updateFavor also writes the liked
 * state and count back into that VideoInfo, so the bound object and the screen stay in step.
 */
package com.cyvozo.children.parents.am.widget

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.children.parents.app.modules.videosquare.formattedCount
import com.cyvozo.children.parents.am.modules.videosquare.player.VideoPlayerToast
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.lib_common.util.SpHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoDetailCoverView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var mTvUserInfo: TextView? = null

    private var mTvJoinDays: TextView? = null

    private var mTvLessonName: TextView? = null

    private var mTvTeacherComment: TextView? = null

    private var mTvCommentExpand: TextView? = null

    private var mTvCamera: TextView? = null

    private var mIvDanmaku: ImageView? = null

    private var mTvShareCount: TextView? = null

    private var mTvShareTip: TextView? = null

    private var mLlShare: LinearLayout? = null

    private var mLlBottom: LinearLayout? = null

    private var mLlFavor: LinearLayout? = null

    private var mIvFavor: LottieAnimationView? = null

    private var mTvFavorCount: TextView? = null

    private var mIvMore: ImageView? = null

    private var mVPT: VideoPlayerToast? = null

    private var mShortVideoGroup: Group? = null
    private var mActivityVideoBottom: ConstraintLayout? = null

    private var mActivityName: TextView? = null
    private var mActivityLessonName: TextView? = null
    private var mActivityRank: ImageView? = null
    private var mActivityUserInfo: TextView? = null

    private var mGroupShare: Group? = null

    private var mIsExpand: Boolean = false

    private var mDanmakuEnable: Boolean = false

    /**
     * List position from the last updateView call, passed to clickMore; it stays -1 until the view
     * is first bound.
     */
    private var mPosition = -1

    private var mVideoInfo: VideoInfo? = null
    private var mOnVideoCoverListener: OnVideoCoverListener? = null

    /**
     * initView must run first: it finds the child views that initListener attaches handlers to,
     * and if the order were reversed every ?. call there would do nothing.
     */
    init {
        initView()
        initListener()
    }

    /**
     * The first match wins. Without a play URL the button is hidden, then showCamera takes
     * priority over the similar-video mode. The elvis binds tighter than >, so a null videoCount
     * counts as 0 and hides the button.
     */
    private fun updateCameraBtn() {
        // 无播放地址时隐藏
        val visible = mVideoInfo?.playUrl?.isNotEmpty() ?: false
        if (!visible) {
            mTvCamera.makeGone()
            return
        }
        if (mVideoInfo?.showCamera == true) {
            mTvCamera?.setCompoundDrawablesWithIntrinsicBounds(null, context.resources.getDrawable(R.drawable.icon_camera_common), null, null)
            mTvCamera?.text = "拍同款"
            mTvCamera?.makeVisible()
        } else if (mVideoInfo?.let { it.videoCount } ?: 0 > 0 && mVideoInfo?.showGreatVideo == true) {
            mTvCamera?.setCompoundDrawablesWithIntrinsicBounds(null, context.resources.getDrawable(R.drawable.icon_similar_video), null, null)
            mTvCamera?.text = "同款视频"
            mTvCamera?.makeVisible()
        } else {
            mTvCamera?.makeGone()
        }
    }

    private fun updateDanmakuBtn() {
        // The icon is shown only when both the danmaku gray switch and a play URL are present; its
        // selected state mirrors danmakuOn, and a null danmakuOn counts as off.
        if (mVideoInfo?.danmakuGrayOn == true && mVideoInfo?.playUrl?.isNotEmpty() == true) {
            mIvDanmaku?.isSelected = mVideoInfo?.danmakuOn ?: false
            mIvDanmaku.makeVisible()
        } else {
            mIvDanmaku.makeGone()
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateFavor(liked: Boolean, likeCount: Int, anim: Boolean = false) {
        if (liked && anim) {
            startLikeAnim(null)
        } else {
            mIvFavor?.setImageResource(R.drawable.selector_video_favor)
        }
        mIvFavor?.isSelected = liked
        mTvFavorCount?.text = likeCount.formattedCount()
        mVideoInfo?.liked = liked
        mVideoInfo?.likeCount = likeCount
    }

    /**
     * The view is reused for many items, so every field is reset here, not only the ones that
     * differ from the previous item.
     */
    fun updateView(videoInfo: VideoInfo, layoutPosition: Int) {
        mPosition = layoutPosition
        mVideoInfo = videoInfo
        setMoreVisible(videoInfo.showMoreBtn)

        if (videoInfo.type == 1) {
            //活动视频
            mShortVideoGroup.makeGone()
            mActivityVideoBottom.makeVisible()

            // top 0, 1 and 2 pick the three rank drawables; any other value hides the rank icon.
            val rankIcon = when (videoInfo.top) {
                0 -> R.drawable.item_live_top_1
                1 -> R.drawable.item_live_top_2
                2 -> R.drawable.item_live_top_3
                else -> null
            }

            rankIcon?.apply {
                mActivityRank?.setImageResource(this)
                mActivityRank?.makeVisible()
            } ?: mActivityRank?.makeGone()

            mActivityUserInfo?.text = "${videoInfo.name}·${videoInfo.gradeLabel}"
            mActivityName?.text = "${videoInfo.name}的作品"
            mActivityLessonName?.text = "#${videoInfo.activityTitle}#"
        } else {
            //短视频
            mActivityVideoBottom.makeGone()
            mShortVideoGroup.makeVisible()
            mLlBottom?.setVisible(videoInfo.name.isNullOrEmpty().not())
            mTvUserInfo?.text = "${videoInfo.name}·${videoInfo.gradeLabel}"
            mTvJoinDays?.text = context.resources
                .getString(R.string.videosquare_joindays_completed, videoInfo.joinDays, videoInfo.topicCount)

            mTvLessonName?.text = videoInfo.title
            mTvTeacherComment?.text = videoInfo.comment

            mTvTeacherComment?.setVisible(videoInfo.comment.isNullOrEmpty().not())

            // The comment is forced back to the collapsed single-line state before it is measured,
            // because a recycled view may still be expanded from the previous item.
            mIsExpand = false
            mTvTeacherComment?.switchExpandStatus()

            hideOrShowExpand()
        }

        // A null mVideoInfo or an empty play URL both give true here, so share and like are hidden
        // and the share tip group is closed.
        if (mVideoInfo?.playUrl?.isNullOrEmpty() != false) {
            mLlShare.makeGone()
            mLlFavor.makeGone()
            mGroupShare.setVisible(false)
        } else {
            mLlShare.makeVisible()
            mLlFavor.makeVisible()
            updateFavor(videoInfo.liked, videoInfo.likeCount, false)
        }

        updateDanmakuBtn()
        updateCameraBtn()
    }

    fun setMoreVisible(visible: Boolean) {
        mIvMore?.setVisible(visible)
    }

    fun setOnVideoCoverListener(listener: OnVideoCoverListener?) {
        mOnVideoCoverListener = listener
    }

    /**
     * Returns true only when the video is the viewer's own, guideShare is set and guideShareText
     * is non-null and non-empty; any missing part gives false.
     */
    fun needShowGuideShareTip(videoInfo: VideoInfo): Boolean {
        return if (videoInfo.self && videoInfo.guideShare) {
            videoInfo.guideShareText?.let { it.isNotEmpty() }
                    ?: false
        } else false
    }

    /**
     * Line counts are only known after layout, so the check is deferred to the next pre-draw pass.
     * The listener removes itself to run exactly once. If the comment is not visible, the expand
     * button is hidden right away.
     */
    private fun hideOrShowExpand() {
        mTvTeacherComment
                ?.takeIf { it.visibility == View.VISIBLE }
                ?.apply {
                    viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // 评论最后一行被省略时才显示展开按钮
                            val lineCount = mTvTeacherComment?.layout?.let {
                                // Counts the characters cut off on the last laid-out line; with
                                // maxLines set to 1 this is above 0 only when the comment does not
                                // fit, so the expand button shows only then.
                                it.getEllipsisCount((mTvTeacherComment?.lineCount ?: 0) - 1)
                            } ?: 0
                            mTvCommentExpand?.setVisible(lineCount > 0)
                            mTvTeacherComment?.viewTreeObserver?.removeOnPreDrawListener(this)
                            return true
                        }
                    })
                } ?: mTvCommentExpand?.setVisible(false)
        mIsExpand = false
    }

    private fun initListener() {
        mTvCommentExpand?.setOnClickListener {
            mIsExpand = mIsExpand.not()
            mTvTeacherComment?.switchExpandStatus()
        }

        mLlShare?.setOnClickListener { mOnVideoCoverListener?.clickShare(it, mVideoInfo) {} }
        // After the listener runs the callback, the like button is redrawn from whatever liked,
        // likeCount and showFavorAnim mVideoInfo holds at that moment.
        mIvFavor?.setOnClickListener { mOnVideoCoverListener?.clickFavor(it, mVideoInfo) { mVideoInfo?.run { updateFavor(liked, likeCount, showFavorAnim) } } }
        mIvMore?.setOnClickListener { mOnVideoCoverListener?.clickMore(it, mVideoInfo, mPosition) }
        mTvCamera?.setOnClickListener { mOnVideoCoverListener?.clickCamera(mVideoInfo!!.showCamera, mVideoInfo) }
        mIvDanmaku?.setOnClickListener { mOnVideoCoverListener?.clickDanmaku(it, mVideoInfo) }
    }

    private fun initView() {
        // Inflated with a null parent, so the root's own layout params are dropped; the explicit
        // MATCH_PARENT params below make it fill this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_video_detail_cover, null)
        view.apply {
            mLlBottom = findViewById(R.id.ll_bottom)
            mTvUserInfo = findViewById(R.id.tv_user_info)
            mTvJoinDays = findViewById(R.id.tv_join_days)
            mTvLessonName = findViewById(R.id.tv_lesson_name)
            mTvTeacherComment = findViewById(com.airclass.children.parents.am.R.id.tv_teacher_comment)
            mTvCommentExpand = findViewById(R.id.tv_comment_expand)
            mTvCamera = findViewById(R.id.tv_camera)
            mIvDanmaku = findViewById(R.id.iv_danmaku)
            mTvShareCount = findViewById(R.id.tv_share_count)
            mGroupShare = findViewById(com.airclass.children.parents.am.R.id.group_share_tip)
            mTvShareTip = findViewById(R.id.tv_share_tip)
            mLlShare = findViewById(R.id.ll_share)
            mLlFavor = findViewById(R.id.ll_favor)
            mIvFavor = findViewById(R.id.iv_favor)
            mTvFavorCount = findViewById(R.id.tv_favor_count)
            mIvMore = findViewById(R.id.iv_more)
            mVPT = findViewById(R.id.viewPlayerToast)
            mShortVideoGroup = findViewById(R.id.short_video_bottom)

            mActivityVideoBottom = findViewById(R.id.activity_video_bottom)
            mActivityLessonName = findViewById(R.id.tv_activity_lesson_name)
            mActivityName = findViewById(R.id.tv_activity_name)
            mActivityUserInfo = findViewById(R.id.tv_activity_user_info)
            mActivityRank = findViewById(R.id.tv_activity_rank)

            addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Shows the share tip at most once per calendar day. The last shown day is stored as a
     * yyyyMMdd string, and any other stored value, including the empty default, counts as not
     * shown today. The tip hides itself after 3000 ms.
     */
    private fun showGuideShareTip() {
        val lastShown = SpHelper.getInstance().getString("sp_login_dialog_shown_date", "")
        val today = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
        if (lastShown != today) {
            SpHelper.getInstance().putString("sp_login_dialog_shown_date", today)
            mGroupShare.makeVisible()
            CoroutineLauncher.runDelayed(3000L) { mGroupShare.makeGone() }
        }
    }

    /**
     * The like button is disabled while the animation plays and enabled again on end or cancel, so
     * repeated taps cannot restart it mid-run; endAction runs only on a normal end.
     */
    private fun startLikeAnim(endAction: (() -> Unit?)?) {
        ViewUtils.startLottieAnimaOnce(
            R.raw.dolike,
            mIvFavor,
            object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator?) {
                    mIvFavor?.isEnabled = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    mIvFavor?.isEnabled = true
                    endAction?.invoke()
                }

                override fun onAnimationStart(animation: Animator?) {
                    mIvFavor?.isEnabled = false
                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            }
        )

    }

    /**
     * Switches the comment between two constraint layouts driven by mIsExpand. Expanded: unlimited
     * lines, placed above the expand button and aligned to its right edge. Collapsed: one line,
     * placed left of the button with the bottoms aligned. Each branch unsets the other branch's
     * constraints, so the two never combine.
     */
    private fun TextView.switchExpandStatus() {
        if (mIsExpand) {
            maxLines = Int.MAX_VALUE
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.rightToRight = R.id.tv_comment_expand
            lp.bottomToTop = R.id.tv_comment_expand
            lp.rightToLeft = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            // The params are assigned back so the view requests a new layout with the changed
            // constraints.
            layoutParams = lp
        } else {
            maxLines = 1
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.rightToLeft = R.id.tv_comment_expand
            lp.bottomToBottom = R.id.tv_comment_expand
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            lp.rightToRight = ConstraintLayout.LayoutParams.UNSET
            layoutParams = lp
        }
        mTvCommentExpand?.text = if (mIsExpand) "收起" else "展开"
    }

    /**
     * Each callback receives the currently bound VideoInfo, which may be null before the first
     * updateView. clickShare and clickFavor also get a callback for the implementer to invoke once
     * the action is done.
     */
    interface OnVideoCoverListener {
        fun clickMore(view: View, videoInfo: VideoInfo?, position: Int)
        fun clickCamera(camera: Boolean, videoInfo: VideoInfo?)
        fun clickDanmaku(view: View, videoInfo: VideoInfo?)
        fun clickShare(view: View, videoInfo: VideoInfo?, updateCallback: () -> Unit?)
        fun clickFavor(view: View, videoInfo: VideoInfo?, updateCallback: () -> Unit?)
    }
}
