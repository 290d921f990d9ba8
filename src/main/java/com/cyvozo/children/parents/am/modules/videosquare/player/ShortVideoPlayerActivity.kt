/*
 * Plays one short video with scrolling danmaku comments, likes, sharing and, when the caller
 * allows it, deletion. Setup runs in this order: injection in initInjector, observers in
 * observeData, then initData, which passes the intent extras into ShortVideoPlayerViewModel. The
 * view model's LiveData results come back to those observers, which prepare the player, update
 * counts, show toasts and drive the danmaku view. pausePlay and resumePlay always handle the video
 * and the danmaku together. They are called from onPause/onResume, the send dialog and the player
 * controller's visibility. Danmaku appears only when the intent's gray flag and the saved user
 * toggle are both on.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import android.animation.Animator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.databinding.ActivityVideosquareVideoDetailBinding
import com.cyvozo.children.parents.am.di.component.ShortVideoPlayerComponentImpl
import com.cyvozo.children.parents.am.di.module.ShortVideoPlayerModule
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils
import com.cyvozo.children.parents.app.modules.videosquare.Result
import com.cyvozo.children.parents.am.modules.videosquare.danmaku.DanmakuDialog
import com.cyvozo.children.parents.am.modules.videosquare.event.VideoListRefreshEvent
import com.cyvozo.children.parents.app.modules.videosquare.formattedCount
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ShortVideoListPlayActivity
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.util.EventTracker2
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.children.parents.am.widget.dialog.DeleteListDialog
import com.cyvozo.children.parents.am.widget.dialog.OnItemClickListener
import com.cyvozo.children.parents.am.widget.view.ShaderView
import com.cyvozo.lib_common.base.ui.BaseMvvmActivity
import com.cyvozo.lib_common.base.ui.ActivityFlag
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.CustomDialog
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the video detail screen; the view model is shared with the layout through data binding, so
 * layout click attributes can call the public View-taking methods here.
 */
class ShortVideoPlayerActivity : BaseMvvmActivity<ActivityVideosquareVideoDetailBinding>() {

    /**
     * Filled by initInjector; every observer and helper below depends on it, so nothing may touch
     * it before injection has run.
     */
    @Inject
    lateinit var viewModel: ShortVideoPlayerViewModel

    /**
     * Copied from the latest VideoInfo by its observer; the play-auth observer reads it as the
     * vid, so it is null until video info has arrived.
     */
    private var mVideoId: String? = null
    /**
     * Stays 0 until a VideoInfo arrives; it is then used for analytics, the same-video screen and
     * locally added danmaku.
     */
    private var mLessonId: Long = 0
    private var mContentId: Long = 0

    /**
     * Set from the INTENT_EXTRA_DANMAKU_GRAY extra; false turns danmaku off regardless of the
     * user's own toggle.
     */
    private var mDanmakuGrayOn = false
    /**
     * User toggle, read from the "sp_danmaku_on" preference (default true) in initData and written
     * back in onDestroy.
     */
    private var mDanmakuOn = false
    /**
     * Created lazily on the first share tap and then reused, so its shareSuccessAction is attached
     * only once.
     */
    private var mShareDialog: VideoShareDialog? = null
    private var confirmDeleteDialog: CustomDialog? = null
    /**
     * Held only while the send dialog is open; onDismiss clears it, so the send-success observer's
     * safe call does nothing once it is closed.
     */
    private var danmakuSendDialog: DanmakuDialog? = null

    override fun attachLayoutRes() = R.layout.activity_videosquare_video_detail

    override fun setFullScreen() = true

    override fun keepScreenOn() = true

    /**
     * Ignores the clicked view and always re-lays out the teacher comment text through the view
     * model.
     */
    fun relayoutCommentView(view: View) {
        viewModel.reLayoutComment(binding.txtTeacherComment)
    }

    fun shareClick(view: View) {
        EventTracker2.onEventImmeWithMap(
            "share",
            hashMapOf<String, Any>("video_id" to "$mVideoId", "topic_id" to "${viewModel.topicId.value}")
        )
        // Logs the share tap to a second analytics channel, tagged with the page name, before the
        // dialog opens.
        AnalyticsUtils.onEventWithPage(
            this@ShortVideoPlayerActivity, "video_detail_share", "page_video_play_detail",
            hashMapOf<String, String>("topic_id" to "${viewModel.topicId.value}")
        )

        if (mShareDialog == null) {
            mShareDialog = VideoShareDialog.newInstance()
            mShareDialog?.shareSuccessAction = {
                viewModel.shareClicked()
            }
        }
        // Media is rebuilt on each tap from the current videoInfo, so the share link and title
        // follow the latest loaded video even though the dialog is reused.
        val webMedia = mShareDialog!!.createMedia(
            this,
            viewModel.videoInfo.value?.shareUrl,
            "${viewModel.videoInfo.value?.name}小朋友的讲题作品快来看看吧！",
            "你的鼓励和陪伴让小朋友更加自信哦"
        )
        mShareDialog!!.web = webMedia
        mShareDialog!!.showDialog(supportFragmentManager)
    }

    /**
     * Builds the DI component from the application's app component and injects this activity,
     * which populates viewModel.
     */
    public override fun initInjector() {
        ShortVideoPlayerComponentImpl.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .shortVideoPlayerModule(ShortVideoPlayerModule(this))
            .build()
            .inject(this)
    }

    /**
     * Binding the lifecycle owner lets LiveData expressions in the layout update automatically.
     */
    override fun initViews() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    override fun observeData() {
        // Feeds the player controller's visibility into the view model; the moreVisible observer
        // below turns it into a pause or resume.
        binding.playerView.controllerVisibleChange = { visible ->
            viewModel.setMoreVisible(visible)
        }

        viewModel.controllerVisible.observe(this) {
            if (it && NetworkUtils.isMobileData()) {
                // This toast is shown every time the controller becomes visible on mobile data.
                binding.viewPlayerToast.showToast("当前为4G网络，请注意流量消耗")
            }
        }

        // Pauses when moreVisible is true and resumes when it is false.
        viewModel.moreVisible.observe(this){ isMoreVisible ->
            if (isMoreVisible) {
                pausePlay()
            } else {
                resumePlay()
            }
        }

        // Runs on every video info update: it refreshes the cached IDs, the cover and the comment
        // expand state, then schedules the share tip to hide.
        viewModel.videoInfo.observe(this) { videoInfo ->
            this.mVideoId = videoInfo.videoContent
            this.mLessonId = videoInfo.lessonId
            this.mContentId = videoInfo.contentId

            val coverImg = videoInfo.coverImg
            // Without a cover URL the cover view keeps whatever visibility it already had.
            if (coverImg != null) {
                binding.playerView.coverView.visibility = View.VISIBLE
                ImageLoader2.loadWithDefaultPlaceholder(
                    this@ShortVideoPlayerActivity,
                    coverImg,
                    binding.playerView.coverView
                )
            }
            viewModel.hideOrShowExpand(findViewById<TextView>(R.id.txt_teacher_comment))
            delayHideShareTip()
        }

        // Builds an Aliyun VidAuth from the cached mVideoId and the received auth string; the
        // region is fixed, so every video is requested from that one region.
        viewModel.videoPlayAuth.observe(this) { playAuth ->
            val vidAuth = VidAuth()
            vidAuth.vid = mVideoId

            vidAuth.setPlayAuth(playAuth)
            vidAuth.region = "cn-shanghai"

            EventTracker2.onEventImme("video_play_auth")
            binding.playerView.player.prepare(vidAuth)
        }

        // On success the like state and count are taken from the response; the animation plays
        // only when the new state is liked.
        viewModel.likeStatus.observe(this) { resp ->
            if (resp is Result.Success) {
                // Puts the static selector drawable back on the view that startLikeAnim plays the
                // Lottie animation on, so the selected state below is shown.
                findViewById<LottieAnimationView>(R.id.img_favor).setImageResource(R.drawable.selector_video_favor)
                binding.imgFavor.isSelected = resp.data!!.liked
                binding.txtFavorCount.text = formattedCount(resp.data!!.likeCount)
                if (resp.data!!.liked) {
                    startLikeAnim(null)
                }
            } else if (resp is Result.Error) {
                showError(resp.message)
            }
        }

        // A points count of 0 gives only the plain toast. Any other count hides the share tip and
        // shows a top toast with the points; for example 5 shows "彩虹币+5". The share count is
        // updated in both cases.
        viewModel.shareIntegral.observe(this) { resp ->
            if (resp is Result.Success) {
                if (resp.data?.pointsCount == 0) {
                    showSimpleShareSuccessToast()
                } else {
                    binding.imgShareTip.visibility = View.GONE
                    binding.viewPlayerToast.showToast(
                        "分享成功，彩虹币+${resp.data?.pointsCount}",
                        VideoPlayerToast.Style.TOP,
                        R.drawable.icon_share_sucess_white
                    )
                }
                binding.tvShareCount.text = resp.data!!.shareCount.toString()
            } else if (resp is Result.Error) {
                showError(resp.message)
            }
        }

        viewModel.deleteVideo.observe(this) { result ->
            if (result is Result.Success) {
                // Notifies list screens that they should refresh, since the deleted video is still
                // in their data, then leaves this screen.
                EventBusUtils.postEvent(VideoListRefreshEvent(true))
                back2Pre()
            } else if (result is Result.Error) {
                showError(result.message)
            }
        }

        // The server returns the list of danmaku the user may send, which opens the send dialog;
        // failures only show an error.
        viewModel.canSendDanmakuList.observe(this) { result ->
            if (result is Result.Success) {
                showDanmakuDialog(result.data)
            } else if (result is Result.Error) {
                showError(result.message)
            }
        }

        // After a successful send the dialog animates and the text is added locally at once. The
        // text is taken from the view model's pending sendDanmaku, or empty if none is held.
        viewModel.danmakuSendSuccess.observe(this) { result ->
            if (result is Result.Success) {
                danmakuSendDialog?.doSendAnimation()
                val content = viewModel.sendDanmaku.value?.content ?: ""
                viewModel.addSingleDanmaku(DanmakuBean(mLessonId, true, content))
            } else if (result is Result.Error) {
                showError(result.message)
            }
        }

        // If loading danmaku fails, danmaku is turned off for this screen and the view's resources
        // are released.
        viewModel.getDanmakuSuccess.observe(this) { result ->
            if (result is Result.Success) {
                setDanmaku(result.data)
            } else if (result is Result.Error) {
                viewModel.enableDanmaku(false)
                binding.danmakuView.release()
            }
        }
    }

    /**
     * Window focus can return many times, but showDanmakuGuide shows the guide only once because
     * of its preference flag.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            showDanmakuGuide()
        }
    }

    /**
     * Order matters: video info goes to the view model before the play auth, and the gray flag is
     * read before prepareDanmaku, which checks it.
     */
    override fun initData() {
        setVideoInfo()
        setPlayAuth()
        setTopicId()
        updateDeleteIcon()
        mDanmakuOn = SpHelper.getInstance().getBoolean("sp_danmaku_on", true)
        setDanmakuGrayStatus()
        toggleDanmaku(mDanmakuOn)
        prepareDanmaku(true)
    }


    /**
     * Disables the like view while the animation runs, so repeated taps cannot restart it. Both
     * end and cancel enable it again, but endAction runs only on a normal end.
     */
    private fun startLikeAnim(endAction: (() -> Unit)?) {
        ViewUtils.startLottieAnimaOnce(R.raw.dolike, findViewById(R.id.img_favor), object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<LottieAnimationView>(R.id.img_favor).isEnabled = true
                endAction?.invoke()
            }

            override fun onAnimationCancel(animation: Animator?) {
                findViewById<LottieAnimationView>(R.id.img_favor).isEnabled = true
            }

            override fun onAnimationStart(animation: Animator?) {
                findViewById<LottieAnimationView>(R.id.img_favor).isEnabled = false
            }

        })
    }

    private fun showSimpleShareSuccessToast() {
        ToastUtils.showShort("分享成功啦")
    }

    fun toggleDanmaku(on: Boolean) {
        viewModel.toggleDanmaku(on)
    }

    fun onMoreClick(view: View) {
        showMenuDialog()
    }

    private fun showDanmakuGuide() {
        // The guide is shown only while the danmaku icon is visible and the "sp_danmaku_guide"
        // flag is still true; the flag is then cleared, so the guide appears at most once per
        // install.
        if (SpHelper.getInstance().getBoolean("sp_danmaku_guide", true)
            && binding.ivDanmaku.visibility == View.VISIBLE
        ) {
            val ivDanmaku = binding.ivDanmaku
            val shaderView = ShaderView(this, R.layout.mask_video_square_danmaku, ivDanmaku)
                .setAlignView(R.id.layout_guide)
                .setGravity(Gravity.LEFT)
                .setOnClickListener(R.id.guide_button) { shader: ShaderView, _: View -> shader.dismiss() }
            // Tapping anywhere on the mask also dismisses it, as well as the guide button.
            shaderView.contentView.setOnClickListener { shaderView.dismiss() }
            shaderView.show(binding.root)
            SpHelper.getInstance().putBoolean("sp_danmaku_guide", false)
        }
    }

    private fun showMenuDialog() {
        // The menu holds a single entry, so position 0 is the only one that leads to the delete
        // confirmation.
        DeleteListDialog.showDialog(this, arrayListOf("删除视频"))?.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, item: String?, position: Int) {
                if (position == 0) {
                    showConfirmDeleteDialog()
                }
            }
        }
    }

    private fun showConfirmDeleteDialog() {
        // Skips creating a dialog on an activity that is already finishing.
        if (isFinishing) {
            return
        }
        confirmDeleteDialog =
            object : CustomDialog(this, getString(R.string.videosquare_delete_dialog_title), getString(R.string.videosquare_delete_dialog_content), "确认", "取消") {
                override fun onClick(view: View) {
                    if (view.id == org.cocos2d.demo.R.id.confirmBtn) {
                        // Setting deleteClicked lets the view model start the delete; its result
                        // returns through the deleteVideo observer.
                        viewModel.deleteClicked.value = true
                    }
                    super.onClick(view)
                }
            }
        confirmDeleteDialog?.show()
    }

    /**
     * Opens the same-video screen for the current lesson and content; both IDs are 0 if no video
     * info has arrived yet.
     */
    fun takeCameraCommon(view: View) {
        AnalyticsUtils.onEventWithPage(this, "videolist_same_video", "page_video_play_detail", hashMapOf<String, String>("lesson_id" to mLessonId.toString()))
        go2Next(
            GreatVideoActivity::class.java, ActivityFlag.CAN_BACK
                .apply { bundle = Bundle().apply {
                    putLong("INTENT_PARAM_LESSON_ID", mLessonId)
                    putLong("INTENT_PARAM_CONTENT_ID", mContentId)
                    putString("INTENT_PARAM_ENTRANCE", "video_detail")
                } }
        )
    }

    private fun updateDeleteIcon() {
        // "更多" holds only the delete item, so it shows only when deleting is allowed.
        findViewById<View>(R.id.tv_player_more).setVisible(intent.getBooleanExtra(INTENT_EXTRA_DELETE, false))
    }

    /**
     * The share tip is hidden after 3000 ms (3 s). Because the job runs in lifecycleScope, it is
     * cancelled if the activity is destroyed first.
     */
    private fun delayHideShareTip() {
        val gourpShareTip = findViewById<Group>(R.id.group_share_tip)
        if (gourpShareTip.visibility == View.VISIBLE) {
            lifecycleScope.launch {
                delay(3000)
                makeGone(findViewById(R.id.group_share_tip))
            }
        }
    }

    /**
     * Prepares danmaku only once: both the gray flag and the user toggle must be on and the view
     * must not already be prepared, so repeated calls do nothing.
     */
    private fun prepareDanmaku(immediately: Boolean) {
        if (mDanmakuGrayOn && mDanmakuOn && binding.danmakuView.isPrepared().not()) {
            viewModel.prepareDanamku(binding.danmakuView, immediately)
        }
    }

    /**
     * Playback pauses while the dialog is open and resumes in onDismiss.
     */
    private fun showDanmakuDialog(canSendDanmakuList: List<String>?) {
        pausePlay()
        danmakuSendDialog = DanmakuDialog.show(supportFragmentManager, mDanmakuOn, mLessonId, canSendDanmakuList)
        danmakuSendDialog!!.setOnChildClickListener(object : DanmakuDialog.OnChildClickListener {
            // Turning danmaku off closes the dialog and hides the view; turning it on prepares the
            // view if it is not prepared yet.
            override fun onClickDanmakuToggle(showDanmaku: Boolean, dialog: DanmakuDialog) {
                mDanmakuOn = showDanmaku
                toggleDanmaku(showDanmaku)
                if (!showDanmaku) {
                    dialog.dismiss()
                    hideDanmaku()
                } else {
                    prepareDanmaku(false)
                }
            }

            override fun onClickSendDanmaku(text: String?) {
                // Sending while danmaku is off first switches it on and prepares the view, so the
                // sent comment can be seen.
                if (!mDanmakuOn) {
                    mDanmakuOn = true
                    toggleDanmaku(true)
                    prepareDanmaku(false)
                }
                sendDanmaku(text)
            }

            override fun onDismiss() {
                resumePlay()
                danmakuSendDialog = null
            }
        })
    }

    private fun hideDanmaku() {
        binding.danmakuView.hide()
    }

    /**
     * Releases the player and danmaku, saves the user's danmaku toggle for the next screen, and
     * dismisses any open delete confirmation.
     */
    override fun onDestroy() {
        super.onDestroy()
        release()
        SpHelper.getInstance().putBoolean("sp_danmaku_on", mDanmakuOn)

        confirmDeleteDialog?.let {
            it.dismiss()
        }
    }

    /**
     * 暂停播放
     */
    private fun pausePlay() {
        // Pausing the view and removing the view model's pending message together stops danmaku
        // from being added while paused.
        binding.playerView.pause()
        binding.danmakuView.pause()
        viewModel.removeMessage()
    }

    /**
     * 重新播放
     */
    private fun resumePlay() {
        binding.playerView.start()
        // If danmaku is on but its view is hidden, for example after being toggled off and on, it
        // is shown again with its draw task resumed from time 0.
        if (mDanmakuOn && !binding.danmakuView.isShown) {
            binding.danmakuView.showAndResumeDrawTask(0)
        }
        binding.danmakuView.resume()
        // Pairs with removeMessage in pausePlay and release, restarting the view model's danmaku
        // messages.
        viewModel.sendAddDanmukuMessage()
    }

    /**
     * 释放资源
     */
    private fun release() {
        // Frees the player and danmaku resources and clears the view model's pending messages;
        // called once from onDestroy.
        binding.playerView.release()
        binding.danmakuView.release()
        viewModel.removeMessage()
    }

    override fun onResume() {
        super.onResume()
        resumePlay()
    }

    override fun onPause() {
        super.onPause()
        pausePlay()
    }

    private fun setPlayAuth() {
        // Without the extra, no play auth is set, so the play-auth observer never prepares the
        // player.
        val playAuth = intent.getStringExtra(INTENT_EXTRA_PLAY_AUTH)
        if (playAuth != null) {
            viewModel.setPlayAuth(playAuth)
        }
    }

    private fun setVideoInfo() {
        // A missing or non-VideoInfo extra leaves the view model unset, but the analytics events
        // below are still sent with "null" IDs.
        val videoInfo: VideoInfo? = intent.getSerializableExtra(INTENT_EXTRA_VIDEO_INFO) as? VideoInfo
        if (videoInfo != null) {
            viewModel.setVideoInfo(videoInfo)
        }
        EventTracker2.onEventImmeWithMap(
            "video_detail",
            hashMapOf("video_id" to videoInfo?.videoContent.toString(), "topic_id" to videoInfo?.id.toString())
        )
        // A missing source defaults to -1 and is still passed to getStrBySource for the entrance
        // label.
        val source = intent.getIntExtra(INTENT_EXTRA_SOURCE, -1)
        FirstEventHelper.getEventParams().apply {
            put("topic_id", videoInfo?.id.toString())
            put("entrance", ShortVideoListPlayActivity.getStrBySource(source))
        }.let {
            AnalyticsUtils.onEventWithPage(this@ShortVideoPlayerActivity, "video_detail_entrance", "page_video_play_detail", it)
        }
    }

    private fun setTopicId() {
        // -1 marks a missing extra; only a real topic ID is given to the view model and logged.
        val topicId = intent.getLongExtra(INTENT_EXTRA_TOPIC_ID, -1)
        if (topicId != -1L) {
            viewModel.setTopicId(topicId)
            LogUtils.logE(TAG, "topicId $topicId")
        }
    }

    private fun setDanmakuGrayStatus() {
        mDanmakuGrayOn = intent.getBooleanExtra(INTENT_EXTRA_DANMAKU_GRAY, false)
        viewModel.enableDanmaku(mDanmakuGrayOn)
    }

    /**
     * Errors are shown only to logged-in users; logged-out users get no toast.
     */
    private fun showError(msg: String?) {
        if (UserInfoHelper.isLoggedIn()) {
            toast(msg)
        }
    }

    /**
     * A null danmaku list is ignored, so existing danmaku stay unchanged.
     */
    private fun setDanmaku(danmakuList: List<DanmakuBean>?) {
        if (danmakuList != null) {
            viewModel.setDanmaku(danmakuList)
        }
    }

    /**
     * Null text from the dialog is dropped instead of being sent.
     */
    private fun sendDanmaku(danmaku: String?) {
        if (danmaku != null) {
            viewModel.sendDanmaku(danmaku)
        }
    }

    /**
     * Intent extra keys that the screens starting this activity must use, plus the log tag.
     */
    companion object {
        const val TAG = "ShortVideoPlayerActivity"
        const val INTENT_EXTRA_TOPIC_ID = "topicId"
        const val INTENT_EXTRA_VIDEO_INFO = "videoInfo"
        const val INTENT_EXTRA_PLAY_AUTH = "playAuth"
        const val INTENT_EXTRA_DELETE = "delete"
        const val INTENT_EXTRA_BIZ_ID = "bizId"
        const val INTENT_EXTRA_SOURCE = "source"
        const val INTENT_EXTRA_DANMAKU_GRAY = "danmaku_gray"
    }
}
