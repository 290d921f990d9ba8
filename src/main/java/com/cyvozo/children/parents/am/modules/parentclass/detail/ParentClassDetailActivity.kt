/*
 * Shows one parent class: a video player for its lessons, a description image and a lesson list,
 * tied to a two-tab bar through anchor positions in ParentClassScrollview. initViews creates the
 * player manager and adapter, initData fills them from the parcelable course extra and prepares
 * the most recent lesson, and initListener wires clicks, tabs and the network monitor. The data
 * and listener steps read mPlayerManager and mAdapter, so those must exist first. The player
 * manager's callbacks mark list items as playing or played and trigger progress events timed with
 * mStartTime, mEndTime and mProcess. Rotation resizes the player to 16:9, switches system UI flags
 * and resizes the top bars.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CourseDetail
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse
import com.cyvozo.children.parents.am.di.component.ParentClassDetailActivityComponent
import com.cyvozo.children.parents.am.modules.parentclass.detail.share.PCShareDialog
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.network.NetworkMonitor
import com.cyvozo.children.parents.am.util.CountFormatter
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.util.setVisible
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import kotlinx.android.synthetic.main.activity_parentclass_detail.*

class ParentClassDetailActivity : BaseMvpActivity<ParentClassDetailContract.IView, ParentClassDetailPresenter>(), ParentClassDetailContract.IView {

    // Created in initViews; reading it before then throws because it is lateinit.
    lateinit var mAdapter: ParentClassDetailListAdapter

    // Created in initViews with the playback callbacks, then paused, started and released with the
    // activity lifecycle.
    lateinit var mPlayerManager: ParentClassPlayerManager

    // Filled from the intent in initData; when the extra is missing it stays null, and the
    // description, list, playback and share fetch are all skipped.
    private var mCourseDetail: CourseDetailResponse? = null

    // Registered in initListener and unregistered in onDestroy. Only onConnected reacts: it shows
    // the mobile-network message on the player and clears it by setting null after 1000 ms.
    // playerView is resolved when the callback runs, not when the field is built.
    private val mNetWorkWatchdog: NetworkMonitor = NetworkMonitor(BaseApplication.getAppContext())
        .apply {
            setListener(object : NetworkMonitor.NetworkStateListener {
                override fun onDisconnected() {
                }

                override fun onConnected() {
                    playerView.run {
                        setCustomErrorMessage(context.getString(R.string.message_4g_net))
                        postDelayed(Runnable { setCustomErrorMessage(null) }, 1000)
                    }
                }

                override fun onWifiConnected() {
                }
            })
        }

    // Kept so the previous listener can be removed before a new one is added and when the error
    // view is hidden. A global layout listener fires on every layout pass while it stays
    // registered.
    private var errorViewGlobalListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    // Created once on first landscape change; added to class_tips in landscape and removed in
    // portrait.
    private var tipBackgroundListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * 进视频和出视频需要统计事件上报
     */
    private var mStartTime: Long = 0     //当前播放课程开始时间
    private var mEndTime: Long = 0      //当前播放课程结束时间
    private var mProcess: Long = 0      //当前播放课程位置
    // -1 means no lesson has been chosen yet; onCourseItemClick compares against it to ignore taps
    // on the current lesson, and playEndListener also updates it.
    private var mClickPosition: Int = -1    //记录点击位置

    // Null until the presenter calls refreshShareData; a null or blank value makes the share
    // button fetch it first.
    private var shareUrl: String? = null

    // Keys for the intent extras and the analytics parameters used by this screen.
    companion object {
        const val TAG = "ParentClassActivity"
        const val INTENT_EXTRA_COURSE_DETAIL = "intent_extra_course_detail"
        const val INTENT_EXTRA_VIEW_COUNT = "intent_extra_view_count"
        const val COURSE_ID = "courseid"
        const val PLAN_ID = "planid"
    }

    // Builds the DI component from the application's app component and passes this activity to its
    // inject.
    override fun initInjector() = ParentClassDetailActivityComponent.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)

    override fun attachLayoutRes() = R.layout.activity_parentclass_detail

    override fun initStatusBar() {
    }

    // Lessons with an empty contentUrl get their own index as a string, so the play list built in
    // showClassCourseList has a non-null entry at every position. For example, lessons with urls
    // "x" and "" become "x" and "1". mapIndexed changes and returns the same objects, so the
    // adapter sees the filled values. The share URL is fetched with clickShare false, so the reply
    // is only stored.
    override fun initData() {

        mCourseDetail = intent.getParcelableExtra(INTENT_EXTRA_COURSE_DETAIL)
        // Called even when the extra is null.
        mPlayerManager.setCourseDetail(mCourseDetail)

        mCourseDetail?.run {
            showClassDescription(productName, introduceImage)
            showReadPoint(hasNew())
            showViewCount()
            showClassCourseList(courses.mapIndexed { index, courseDetail ->
                if (courseDetail.contentUrl.isNullOrEmpty()) {
                    courseDetail.contentUrl = index.toString()
                }
                return@mapIndexed courseDetail
            })
            playRecentlyVideo(recentPosition())
        }
        mCourseDetail?.productId?.let { mPresenter.fetchShareUrl(it.toLong(), false) }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initListener() {
        class_refresh.setOnClickListener { onRefreshClick(it) }
        class_play_errorview.setOnClickListener { onPlayerErrorClick(it) }
        ivShare.setOnClickListener { onShareClick(it) }
        class_back.setOnClickListener { onBackClick(it) }
        // Scrolling past an anchor selects the matching tab and hides that tab's dot, which clears
        // the new-content dot showDot placed on tab 1.
        class_detail_scrollView.setOnAnchorViewChangeListener(object : ParentClassScrollview.OnAnchorViewChangeListener {
            override fun onChange(position: Int) {
                parent_class_tabLayout.hideMsg(position)
                parent_class_tabLayout.currentTab = position
            }
        })
        parent_class_tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            // Selecting a tab scrolls to the anchor at that index, then logs tab 0 as the
            // introduction and any other tab as the content list.
            override fun onTabSelect(position: Int) {
                class_detail_scrollView.setCurrentAnchorView(position)

                if (position == 0) {
                    AnalyticsUtils.onEventWithParams(this@ParentClassDetailActivity, "p_course_introduce", hashMapOf(Pair(PLAN_ID, "${mCourseDetail?.planId}")))
                } else {
                    AnalyticsUtils.onEventWithParams(this@ParentClassDetailActivity, "c_content_list", hashMapOf(Pair(PLAN_ID, "${mCourseDetail?.planId}")))
                }
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position -> onCourseItemClick(adapter, view, position) }
        // Starts receiving network changes; matched by unregister in onDestroy.
        mNetWorkWatchdog.register()

        setFullScreenListener()

        playerView.setControllerVisibilityListener { visibility -> onControllerVisibilityChanged(visibility) }

    }

    // Acts only in landscape, where the back bar follows the player controller but stays shown
    // while the error view is visible. In portrait the back bar is left unchanged.
    private fun onControllerVisibilityChanged(visibility: Int) {
        if (isLandScape()) {
            if (visibility == View.VISIBLE || class_play_errorview.visibility == View.VISIBLE) {
                makeVisible(class_back_container)
            } else {
                makeGone(class_back_container)
            }
        }
    }

    private fun isLandScape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // System UI flags are set before the player and list are built. The three callbacks below
    // connect player events to the list, the next-lesson tip and the error overlay.
    override fun initViews() {
        showSystemUI()
        mPlayerManager = ParentClassPlayerManager(this).apply {
            // lastPosition is negative on the first play, which only starts the timer. Otherwise
            // the previous lesson is reported and marked played. The new position is stored in
            // mClickPosition and marked playing when it is 0 or more.
            playEndListener = { lastPosition, position ->
                if (lastPosition >= 0) {
                    reportPlayProgress(lastPosition, mAdapter.data[lastPosition].contentId, mCourseDetail?.planId
                            ?: 0)
                    mAdapter.data[lastPosition].playing = false
                    mAdapter.data[lastPosition].played = true
                    mAdapter.notifyItemChanged(lastPosition)
                } else {
                    mStartTime = System.currentTimeMillis()
                }
                mClickPosition = position
                if (position >= 0) {
                    mAdapter.data[position].playing = true
                    mAdapter.notifyItemChanged(position)
                }
            }
            // The visibility checks skip redundant updates; the tip shows the 1-based number, so
            // position 2 reads as lesson 3.
            tipVisibleAction = { shown, position ->
                if (shown && class_tips.visibility != View.VISIBLE) {
                    class_tips.text = String.format(getString(R.string.parent_class_detail_play_next), position + 1)
                    makeVisible(class_tips)
                } else if (!shown && class_tips.visibility == View.VISIBLE) {
                    makeGone(class_tips)
                }
            }
            // The message depends on connectivity at the moment of the error. The old layout
            // listener is swapped for a new one that shows the back bar and hides the controller
            // on every layout of the error view, until a lesson tap or refresh removes it.
            playErrorListener = {
                if (NetworkMonitor.isNetworkConnected(this@ParentClassDetailActivity)) {
                    //播放出错不是网络的原因，提示重新加载
                    class_error.text = getString(R.string.message_play_error)
                } else {
                    class_error.text = getString(R.string.message_disconnected_refresh)
                }
                class_play_errorview.viewTreeObserver.removeOnGlobalLayoutListener(errorViewGlobalListener)
                errorViewGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
                    makeVisible(class_back_container)
                    playerView.hideController()
                }.also {
                    class_play_errorview.viewTreeObserver.addOnGlobalLayoutListener(it)
                }

                makeVisible(class_play_errorview)
            }
        }
        mPlayerManager.setPlayerView(playerView)
        mAdapter = ParentClassDetailListAdapter()
        RecyclerViewHelper.initRecyclerView(this, class_list_recyclerview, true, mAdapter)
        // Turned off so the list scrolls together with the outer scroll view instead of on its
        // own.
        class_list_recyclerview.isNestedScrollingEnabled = false
        // Tab order must match the anchor order set by ClassDescriptionTarget: introduction at 0,
        // list at 1.
        val mTabEntities = arrayListOf<CustomTabEntity>(TabEntity("课程介绍"), TabEntity("课程列表"))
        parent_class_tabLayout.run {
            setTabData(mTabEntities)
        }
    }

    // Tapping the lesson already chosen does nothing. Otherwise the error overlay and its layout
    // listener are cleared before the player prepares the new index.
    private fun onCourseItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (mClickPosition == position) {
            return
        } else {
            mClickPosition = position
        }
        class_play_errorview.viewTreeObserver.removeOnGlobalLayoutListener(errorViewGlobalListener)
        makeGone(class_play_errorview)
        mPlayerManager.prepare(position)
    }

    /**
     * 设置全屏点击事件
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setFullScreenListener() {
        controller_fullscreen.run {
            setOnClickListener { onFullScreenClick(it) }
        }
    }

    // The button's selected state stands for landscape: when selected, the screen returns to
    // portrait, otherwise it turns to landscape, and the state is flipped. onConfigurationChanged
    // handles the layout change that follows.
    private fun onFullScreenClick(view: View) {
        requestedOrientation = if (view.isSelected) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        view.isSelected = !view.isSelected
    }

    // Content is laid out behind the status and navigation bars while both stay visible.
    private fun showSystemUI() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }


    // In landscape the height fills the parent and "W,16:9" derives the width from it. In portrait
    // the width fills and "H,16:9" derives the height, so a 1080 px width gives about 608 px. The
    // params are assigned back so the view lays out again, and the top bars are then resized for
    // the new orientation.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playerView.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideSystemUI()
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                this.dimensionRatio = "W,16:9"
                addTipBackgroundListener()
            } else {
                showSystemUI()
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                this.dimensionRatio = "H,16:9"
                removeTipBackgroundListener()
            }
        }.also {
            playerView.layoutParams = it
        }
        relayoutTop(isLandScape())
    }

    // Also hides the status and navigation bars; the sticky immersive flag lets a swipe show them
    // briefly without clearing these flags.
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    // The listener object is reused, but it is added each time this is called.
    private fun addTipBackgroundListener() {
        if (tipBackgroundListener == null) {
            tipBackgroundListener =
                    ViewTreeObserver.OnPreDrawListener {
                        updateTipBackground()
                    }

        }
        class_tips.run {
            viewTreeObserver.addOnPreDrawListener(tipBackgroundListener)
        }
    }

    private fun removeTipBackgroundListener() {
        class_tips.run {
            viewTreeObserver.removeOnPreDrawListener(tipBackgroundListener)
        }
    }

    // The top gradient is drawn only while the next-lesson tip is visible and the controller is
    // hidden. It runs before every draw, and returning true lets the draw go ahead.
    private fun updateTipBackground(): Boolean {
        if (class_tips.visibility == View.VISIBLE && !playerView.isControllerVisible) {
            class_tips_container.background = resources.getDrawable(R.drawable.bg_gradient_top)
        } else {
            class_tips_container.background = null
        }
        return true
    }

    // Landscape uses 62 dp bars with 12 dp top margins; portrait uses 70 dp with 29 dp. The share
    // button is hidden in landscape.
    private fun relayoutTop(isHorizontal: Boolean) {
        // 重新设置top控件的高度
        class_back_container.layoutParams.height = if (isHorizontal) DensityUtil.dpToPx(62) else DensityUtil.dpToPx(70)
        class_tips_container.layoutParams.height = if (isHorizontal) DensityUtil.dpToPx(62) else DensityUtil.dpToPx(70)
        // 重新设置back和tips的上边距
        (class_back.layoutParams as ConstraintLayout.LayoutParams).run {
            val params = class_tips.layoutParams as ConstraintLayout.LayoutParams
            if (isHorizontal) {
                this.topMargin = DensityUtil.dpToPx(12)
                params.topMargin = DensityUtil.dpToPx(12)
            } else {
                this.topMargin = DensityUtil.dpToPx(29)
                params.topMargin = DensityUtil.dpToPx(29)
            }
            class_back.layoutParams = this
        }

        setVisible(ivShare, !isHorizontal)
    }

    private fun playRecentlyVideo(position: Int) {
        mPlayerManager.prepare(position)
    }

    // The non-null assertion relies on initData having filled every empty contentUrl.
    private fun showClassCourseList(courseList: List<CourseDetail>) {
        mPlayerManager.setPlayList(courseList.map { it.contentUrl!! })
        mAdapter.setNewData(courseList)
    }

    // When there is no title the whole title group is hidden. showViewCount, called right after in
    // initData, sets class_watched again. The image is loaded as a bitmap into
    // ClassDescriptionTarget, with one drawable used for both the placeholder and the error.
    private fun showClassDescription(title: String?, descriptionUrl: String?) {

        if (title.isNullOrEmpty()) {
            makeGone(class_title_group)
        } else {
            class_title.text = title
            class_watched.text = intent.getStringExtra(INTENT_EXTRA_VIEW_COUNT)
            makeVisible(class_title_group)
        }

        Glide.with(this)
                .asBitmap()
                .load(descriptionUrl)
                .placeholder(R.drawable.pic_default_spread)
                .error(R.drawable.pic_default_spread)
                .into(ClassDescriptionTarget(this, class_description_img_normal))
    }

    override fun back() {
        back2Pre()
    }

    // In landscape, back only returns to portrait and clears the fullscreen button. In portrait
    // with a lesson playing, it pauses and reports with isBack true for mPresenter.closeVideo
    // instead of calling back(). With nothing playing, it leaves at once.
    private fun onBackClick(v: View) {
        if (!isLandScape()) {
            val playingCourse = mAdapter.data.firstOrNull { it.playing }
            if (playingCourse != null) {
                val index = mAdapter.data.indexOf(playingCourse)
                mProcess = mPlayerManager.getCurrentPosition()
                mPlayerManager.pause()
                reportPlayProgress(index, playingCourse.contentId, mCourseDetail?.planId ?: 0, true)
            } else {
                back()
            }
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        controller_fullscreen.isSelected = false
    }

    // play_duration is the time since mStartTime, and mStartTime then moves to now, so the next
    // lesson is timed from this report. play_process_rate uses Long division to a whole percent,
    // then divides by 100: position 45000 of 120000 gives 37, then 0.37. A total duration of 0
    // gives 0.
    private fun reportPlayProgress(position: Int, courseid: Long, classid: Long, isBack: Boolean = false) {
        mEndTime = System.currentTimeMillis()
        val params: HashMap<String, String?> = HashMap()
        params["plan_id"] = "${mCourseDetail?.planId}"
        params["course_id"] = "$courseid"
        params["product_id"] = "${mCourseDetail?.productId}"
        params["product_name"] = mCourseDetail?.productName
        mProcess = mPlayerManager.getCurrentPosition()
        // Made 1-based for the event.
        params["course_number"] = "${position + 1}"
        params["play_duration"] = "${mEndTime - mStartTime}"
        params["play_process"] = "$mProcess"
        params["play_real"] = "${mPlayerManager.getRealPlayedTime()}"
        params["play_process_rate"] = "${if (mPlayerManager.getTotalDuration() == 0L) 0 else mProcess * 100 / mPlayerManager.getTotalDuration() / 100.0f}"
        LogUtils.log(params.toString(), TAG)
        AnalyticsUtils.onEventWithPage(this, "course_play_duration", "page_parent_class_detail", params)
        mPresenter.closeVideo(courseid, classid, isBack)
        mStartTime = mEndTime
    }

    // Only tab 1, the lesson list, ever gets the new-content dot.
    private fun showReadPoint(hasMsg: Boolean) {
        if (hasMsg) {
            parent_class_tabLayout.showDot(1)
        }
    }

    // A missing view-count extra counts as 0 before CountFormatter formats it.
    private fun showViewCount() {
        class_watched.text = String.format(getString(R.string.parent_class_detail_view_count), CountFormatter.formattedCountCN(intent.getIntExtra(INTENT_EXTRA_VIEW_COUNT, 0)))
    }

    override fun onPause() {
        super.onPause()
        mPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        mPlayerManager.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayerManager.release()
        mNetWorkWatchdog.unregister()
    }

    private fun onPlayerErrorClick(v: View) {
        // 仅消费点击事件
    }

    // Clears the error overlay and its layout listener. In landscape it also hides the back bar
    // the listener had shown, then resumes the player.
    private fun onRefreshClick(v: View) {
        class_play_errorview.run {
            viewTreeObserver.removeOnGlobalLayoutListener(errorViewGlobalListener)
            makeGone(this)
        }
        if (isLandScape())
            makeGone(class_back_container)
        mPlayerManager.start()
    }

    // Stores the URL and, only when the user had already tapped share and the URL is not blank,
    // clicks share again so onShareClick now opens the dialog. A blank reply after a tap shows
    // nothing.
    override fun refreshShareData(shareUrl: String?, clickShare: Boolean) {
        this.shareUrl = shareUrl
        if (clickShare && !shareUrl.isNullOrBlank())
        // 用户已主动点击分享，所以展示出分享ui
            ivShare.performClick()
    }

    // The click event is logged every time. Without a stored URL the click only starts a fetch
    // with clickShare true; the dialog opens once refreshShareData receives a non-blank URL.
    private fun onShareClick(v: View) {
        AnalyticsUtils.onEvent(this@ParentClassDetailActivity, "share_jiazhangketang")
        if (shareUrl.isNullOrBlank()) {
            mCourseDetail?.productId?.let { mPresenter.fetchShareUrl(it.toLong(), true) }
        } else {
            PCShareDialog.showDialog(this@ParentClassDetailActivity, shareUrl, getString(R.string.parent_class_share_title, mCourseDetail?.productName), getString(R.string.parent_class_share_desc))
        }
    }

    // A text-only tab; both icon ids are 0.
    class TabEntity(val title: String) : CustomTabEntity {

        override fun getTabTitle(): String {
            return title
        }

        override fun getTabSelectedIcon(): Int {
            return 0
        }

        override fun getTabUnselectedIcon(): Int {
            return 0
        }
    }
}
