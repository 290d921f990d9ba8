/*
 * Plays one video lesson full screen and reports the outcome to the presenter. initData copies the
 * lesson values from the launching intent, prepares the ExoPlayer wrapper, hides the system bars
 * and shows a transition animation; the URL reaches the player only when that animation's enter
 * action runs. Playback ending, or the user leaving, goes through finishLesson, which sends
 * position and duration to the presenter. The presenter answers in onCloseCallback, which either
 * asks for the next step or goes back. A found step arrives in onFindCourse, which shows a result
 * fragment offering replay, homework and exit.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean
import com.cyvozo.children.parents.aidl.api.bean.EnergyFruitAi
import com.cyvozo.children.parents.am.event.AiClassRoomEvent
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionLoading
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionAction
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading
import com.cyvozo.children.parents.aidownload.ExoPlayerManager
import com.cyvozo.children.parents.am.modules.aiclass.constant.AiLessonType
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitAiFragment
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.net.NetWatchdog
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.di.component.VideoLessonComponent2
import com.cyvozo.children.parents.am.util.ApmUtils
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import com.cyvozo.lib_common.widgt.DialogType
import kotlinx.android.synthetic.main.activity_video_lesson.*
import me.jessyan.autosize.internal.CustomAdapt

/**
 * 视频课
 */
class VideoLessonActivity : BaseMvpActivity<VideoLessonContract.IView, VideoLessonPresenter>(), VideoLessonContract.IView, CustomAdapt,
        IAiTransitionAction {

    /**
     * Intent extra keys: openVideoLessonActivity writes them and initData reads them back, so both
     * sides must use the same key and type.
     */
    companion object {

        const val KEY_VIDEO_URL = "KEY_VIDEO_URL"

        const val KEY_CONTENT_NAME = "KEY_CONTENT_NAME"

        const val KEY_LESSON_ID = "KEY_LESSON_ID"

        const val KEY_AI_LESSON_TYPE = "KEY_AI_LESSON_TYPE"

        const val KEY_CONTENT_ID = "KEY_CONTENT_ID"

        const val KEY_PLAN_ID = "KEY_PLAN_ID"

        const val KEY_PRODUCT_ID = "KEY_PRODUCT_ID"

        /**
         * A null lessonId is stored as a null extra, and initData then reads it back as the
         * default 0.
         */
        fun openVideoLessonActivity(
            fragment: Fragment, url: String, lessonId: Long?,
            aiLessonType: Int, contentId: Long, planId: Long, productId: Long,
            contentName: String?
        ) {
            fragment.startActivity(Intent(fragment.requireContext(), VideoLessonActivity::class.java).apply {
                putExtra(KEY_VIDEO_URL, url)
                putExtra(KEY_CONTENT_NAME, contentName)
                putExtra(KEY_LESSON_ID, lessonId)
                putExtra(KEY_AI_LESSON_TYPE, aiLessonType)
                putExtra(KEY_CONTENT_ID, contentId)
                putExtra(KEY_PLAN_ID, planId)
                putExtra(KEY_PRODUCT_ID, productId)
            })
        }
    }

    /**
     * Filled once in initData; callers use ?: 0 when passing them to the presenter.
     */
    private var videoUrl: String? = null
    private var contentName: String? = null
    private var lessonId: Long? = null
    private var aiLessonType: Int? = null
    private var contentId: Long? = null
    private var planId: Long? = null
    private var productId: Long? = null

    /**
     * Created on the first show() in initData. The enter action dismisses the loading before
     * setting the video, so nothing loads while the animation runs. The ratio 642:165 with a 590
     * dp width gives an animation height of about 151.6 dp.
     */
    private val transitionLoading: IAiTransitionLoading by lazy {
        AiTransitionLoading.Builder(this).bgDrawable(R.drawable.bg_ai_class)
            .containerView(R.id.fl_transition_loading).showProcess(false).svgaAnim1("aiclassroom/transition_class_ren.svga")
            .svgaWidth(DensityUtils.dpToPx(590f)).svgaRatio("642:165").svgaMarginBottom(-DensityUtils.dpToPx(17f).toFloat())
            .svgaAnim2("aiclassroom/transition_class_niu.svga").enterAction {
                it.dismiss()
                setVideoInfo(videoUrl, contentName)
            }.build()
    }

    private val exoPlayerManager = ExoPlayerManager()
    /**
     * Registered in initListener and unregistered in onDestroy. Only onConnected reacts: it shows
     * the 4G-network message over the player for 2000 ms and then clears it with null.
     */
    private val netWatchdog = NetWatchdog(BaseApplication.getAppContext()).apply {
        listener = object : NetWatchdog.NetworkStateListener {
            override fun onWifiConnected() {}
            override fun onConnected() {
                playerView.setCustomErrorMessage(playerView.context.getString(R.string.ai_video_lesson_4g_net))
                playerView.postDelayed({ playerView.setCustomErrorMessage(null) }, 2000L)
            }

            override fun onDisconnected() {}
        }
    }

    /**
     * needNext is true only when playback reaches STATE_ENDED; the presenter passes it back
     * through onCloseCallback. Missing ids are sent as 0.
     */
    private fun finishLesson(needNext: Boolean) {
        mPresenter.closeVideo(lessonId, aiLessonType?:0, contentId?:0, planId?:0, productId?:0,
            exoPlayerManager.getCurrentPosition().toLong(), exoPlayerManager.getDuration(), needNext)
    }

    /**
     * Sets the routing flag on the bean, posts the event through EventBus for listeners outside
     * this screen, then leaves.
     */
    private fun dispatchAiClassRoomEvent(bean: AiClassRoomBean, forceNext: Boolean) {
        bean.routingAiDirect = forceNext
        EventBusUtils.postEvent(AiClassRoomEvent(bean))
        back2Pre()
    }

    /**
     * Each call builds a new dialog and replaces cancelDialog, which onDestroy dismisses. Only the
     * confirm button reports a close, and always without asking for the next step.
     */
    private fun showExitConfirmDialog() {
        cancelDialog = object : CustomDialog(this@VideoLessonActivity) {
            override fun onClick(v: View) {
                super.onClick(v)
                when (v.id) {
                    org.cocos2d.demo.R.id.confirmBtn -> finishLesson(false)
                }
            }
        }.apply {
            setTitle("正在加载，确定退出吗？")
            setCancelBtnText("取消")
            setPositiveBtnText("确定退出")
            show(272)
        }
    }

    /**
     * exitDialog is built on the first back tap and reused afterwards.
     */
    private var exitDialog: CustomDialog? = null
    private var cancelDialog: CustomDialog? = null

    /**
     * Shared by the replay button and the result fragment's left button: it hides the overlay,
     * rewinds to 0 and plays again.
     */
    private fun restartPlayback() {
        makeGone(playerView.overlayFrameLayout)
        exoPlayerManager.seekTo(0L)
        exoPlayerManager.start()
    }

    private fun openWebPage(url: String?) {
        val bundle = Bundle()
        bundle.putString("linkUrl", url)
        go2Next(WebPageActivity::class.java, NavigationMode.JUST_FINISH.setBundle(bundle))
    }

    /**
     * The homework gate counts as open when homeworkUrl is non-empty. For example, obtainValue 5
     * with a URL gives EnergyFruitAi(2, 5, againText, nextText, 3); without a URL it gives (2, 0,
     * againText, "", 0) and no right-button action. If the fragment cannot be added, the method
     * returns through back2Pre.
     */
    private fun showEnergyFruitFragment(obtainValue: Int, bean: AiClassRoomBean) {
        val isOpenGate = !TextUtils.isEmpty(bean.homeworkUrl)
        val fruitData = EnergyFruitAi(2, if (isOpenGate) obtainValue else 0, getString(R.string.preview_ai_again), if (isOpenGate) getString(R.string.preview_ai_next) else "", if (isOpenGate) 3 else 0)
        val fragment = EnergyFruitAiFragment.addEnergyFruitFragment(this,R.id.fl_transition_loading,  fruitData) ?: return back2Pre()
        fragment.leftBtnListener = {
            restartPlayback()
        }
        if (isOpenGate) {
            fragment.rightBtnListener = {
                openWebPage(bean.homeworkUrl)
            }
        }
        // With the gate open and the next step unfinished, exiting posts a classroom event with
        // forceNext false; otherwise it just goes back.
        fragment.exitBtnListener = {
            if (isOpenGate && !bean.nextStepFinish!!) {
                dispatchAiClassRoomEvent(bean, false)
                null
            } else {
                back2Pre()
            }
        }
    }

    /**
     * Presenter callback after findNext; a null step counts as obtainValue 0.
     */
    override fun onFindCourse(bean: CourseAiStepBean?, aiClassRoomBean: AiClassRoomBean) {
        showEnergyFruitFragment(bean?.obtainValue ?: 0, aiClassRoomBean)
    }

    fun setUrl(url: String) {
        exoPlayerManager.setUrl(url, true)
    }

    private fun showTransitionLoading() {
        transitionLoading.show()
    }

    /**
     * Sticky immersive mode: the layout extends under the status and navigation bars, both bars
     * are hidden, and a swipe shows them only briefly.
     */
    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_FULLSCREEN
                or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * A null URL skips loading the video, but the title is still set.
     */
    private fun setVideoInfo(url: String?, title: String?) {
        url?.let {
            setUrl(url)
        }
        tv_title.text = title
    }

    /**
     * The notInit guard makes the player and its listener be set up only once.
     */
    private fun initPlayer() {
        if (exoPlayerManager.notInit()) {
            exoPlayerManager.createPlayer(this, playerView)
            playerView.useController = true
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
            exoPlayerManager.setEventListener(object : Player.EventListener {
                override fun onLoadingChanged(isLoading: Boolean) {}
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        playerView.hideController()
                        finishLesson(true)
                    }
                }

                // Picks the failure image and text by connectivity; tv_refresh hides the error
                // view and retries.
                override fun onPlayerError(error: ExoPlaybackException) {
                    if (NetWatchdog.isNetworkConnected(this@VideoLessonActivity)) {
                        iv_error.setImageResource(R.drawable.img_ai_empty_fail)
                        tv_error.text = getString(R.string.msg_play_error)
                    } else {
                        iv_error.setImageResource(R.drawable.img_ai_empty_nowifi)
                        tv_error.text = getString(R.string.msg_network_error)
                    }
                    makeVisible(play_errorview)
                }
            })
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_video_lesson
    }

    /**
     * With isBaseOnWidth false, the layout is scaled so that 375 dp spans the screen height.
     */
    override fun getSizeInDp(): Float {
        return 375.0f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * Left empty; hideSystemUi manages the bars instead.
     */
    override fun initStatusBar() {
        //do nothing
    }

    /**
     * The order matters: extras must be read before the transition's enter action uses videoUrl.
     */
    override fun initData() {
        // Paired with ApmUtils.exitScene in onDestroy.
        ApmUtils.enterScene(1)
        videoUrl = intent?.getStringExtra(KEY_VIDEO_URL)
        contentName = intent?.getStringExtra(KEY_CONTENT_NAME)
        lessonId = intent?.getLongExtra(KEY_LESSON_ID, 0L)
        // When the extra is absent, the lesson type falls back to the value of VIDEO_LESSON.
        aiLessonType = intent?.getIntExtra(KEY_AI_LESSON_TYPE, AiLessonType.VIDEO_LESSON.value)
        contentId = intent?.getLongExtra(KEY_CONTENT_ID, 0L)
        planId = intent?.getLongExtra(KEY_PLAN_ID, 0L)
        productId = intent?.getLongExtra(KEY_PRODUCT_ID, 0L)

        initPlayer()
        hideSystemUi()
        showTransitionLoading()
    }

    /**
     * Builds the component on top of the application component and injects this activity.
     */
    override fun initInjector() {
        VideoLessonComponent2.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initListener() {
        netWatchdog.register()
        // The back button stays visible while the controls show, or while the error view is up
        // even with the controls hidden.
        playerView.setControllerVisibilityListener { visibility ->
            if (visibility == PlayerView.VISIBLE || play_errorview.visibility == PlayerView.VISIBLE) {
                makeVisible(back_container)
            } else {
                makeGone(back_container)
            }
        }
        iv_back.setOnClickListener {
            if (null == exitDialog) {
                exitDialog = CustomDialog(this,
                    DialogType.TwoButton("确定退出教室吗", "", "退出教室", "继续上课", {
                        finishLesson(false)
                    }, null))
            }
            // The isShowing check stops a second tap from stacking the same dialog.
            if (exitDialog?.isShowing != true) {
                exitDialog?.show()
            }
        }
        tv_refresh.setOnClickListener {
            makeGone(play_errorview)
            exoPlayerManager.retry()
        }
        // Leaves the lesson without asking for the next step.
        tv_exit_room.setOnClickListener {
            makeGone(playerView.overlayFrameLayout)
            finishLesson(false)
        }
        // The empty listener makes the overlay clickable, so its taps do not reach the player view
        // underneath.
        playerView.overlayFrameLayout?.setOnClickListener { }
        tv_relay.setOnClickListener {
            restartPlayback()
        }
    }

    /**
     * Unregisters the network listener, releases the player and dismisses any open dialogs or
     * loading before the base class tears down.
     */
    override fun onDestroy() {
        ApmUtils.exitScene()
        netWatchdog.unregister()
        exoPlayerManager.release()
        if (exitDialog?.isShowing == true) {
            exitDialog?.dismiss()
        }
        if (cancelDialog?.isShowing == true) {
            cancelDialog?.dismiss()
        }
        transitionLoading.dismiss()
        super.onDestroy()
    }

    /**
     * Playback follows the activity lifecycle: pause here, start again in onResume.
     */
    override fun onPause() {
        super.onPause()
        exoPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayerManager.start()
    }

    /**
     * needNext leads to findNext, whose result comes back through onFindCourse; any other close
     * just returns to the previous screen.
     */
    override fun onCloseCallback(isSuccessToClose: Boolean, needNext: Boolean) {
        if (needNext) {
            mPresenter.findNext(lessonId, aiLessonType?:0, contentId?:0, planId?:0, productId?:0)
        } else {
            back2Pre()
        }
    }

    /**
     * Back on the transition screen asks for confirmation before closing.
     */
    override fun onTransitionClickBack(v: View) {
        showExitConfirmDialog()
    }

    /**
     * Cancel and retry on the transition screen do nothing here.
     */
    override fun onTransitionClickCancel(v: View) {

    }

    override fun onTransitionClickRetry(v: View) {

    }

}
