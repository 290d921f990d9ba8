/*
 * Shows a paged feed of video topics in a staggered grid under a collapsing header with a banner,
 * filtered by video type, grade, subject and sort order. The filter values and the paging cursor
 * (pageNum, lastId) live in fields: pullRefresh resets them, and httpVideoSquareData packs them
 * into one shared map for the presenter, while setData and showError apply the list outcome.
 * Load-more is switched off after every result and switched back on only by the scroll listener,
 * when the last item is reached and the last page was full. The app bar offset drives the toolbar
 * fade and the icon and text colours, and the floating button slides out while scrolling and
 * returns shortly after scrolling stops.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.OnClick
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter
import com.cyvozo.children.parents.aidl.adapter.item.HorizontalGridItemDecoration
import com.cyvozo.children.parents.aidl.api.bean.BannerBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareGradeSubjectDict
import com.cyvozo.children.parents.am.di.component.VideoSquareListComponent
import com.cyvozo.children.parents.am.di.module.VideoSquareListModule
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragment
import com.cyvozo.children.parents.am.util.DeepLinkRouter
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView
import com.cyvozo.children.parents.am.widget.view.ShaderView
import com.cyvozo.children.parents.am.widget.window.VideoSquareFilterLayout
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.widgt.StatusBarUtils

class VideoSquareListActivity : BaseMvpLceActivity<CoordinatorLayout, List<HomeDetailBean.VideoSquareTopics>, VideoSquareListContract.IView, VideoSquareListPresenter>(), VideoSquareListContract.IView {

    /**
     * Current video-type filter: it starts from the TAG intent extra and is then replaced by the
     * position picked in the filter popup; setData also uses it to choose the empty-list text.
     */
    var tag: Int = 0
    var sortType = 1
    var grade = ""
    var subject = ""
    /**
     * Id of the last item received so far, sent with the next page request; pullRefresh sets it
     * back to 0 whenever the filters change.
     */
    var lastId: Long = 0L
    var pageNum = 1 //点击或者滑动列表进行分页
    val pageSize = 10 //每页大小
    var loginValid: LoginJudgeAction? = null
    var mRecyclerEmptyView: View? = null
    var mRecyclerFooterNoMoreView: View? = null
    val mVideoSquareAdapter = HomeVideoSquareListAdapter()
    //是否有更多数据
    var isMoreData = false
    /**
     * One map reused for every request; each call to httpVideoSquareData overwrites all seven
     * keys, so no value from an older request is left behind.
     */
    val mPramMap = HashMap<String, Any>()

    private var bannerBean: BannerBean? = null

    companion object {
        /**
         * Intent extra keys read in initViews: IS_SHOW_CAMERA decides whether the floating button
         * starts shown, and TAG gives the initial video type.
         */
        const val IS_SHOW_CAMERA = "show_camera"
        const val TAG = "tag"
    }

    /**
     * Keeps the RGB of color and scales only its alpha byte. For example, white (-1) with fraction
     * 0.5 gives alpha (255 * 0.5).toInt() = 127.
     */
    fun changeAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    override fun onDictGradeData(isRefresh: Boolean, data: List<VideoSquareGradeSubjectDict>?) {
        // The filter layout's grade data is checked again on pull-to-refresh, which requests it
        // only if this list is still empty.
        findViewById<VideoSquareFilterLayout>(R.id.videoFilterLayout).setSelectClassDatas(data)
    }

    override fun onGetMyVideoBtnStatus(isHas: Boolean) {
        // INVISIBLE keeps the view's space in the layout. The scroll listener animates the
        // floating button only while this view is VISIBLE.
        findViewById<TextView>(R.id.tv_my_video).visibility = if (isHas) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The pageNum parameter shadows the field, so callers decide which page number is sent; grade,
     * subject, sortType, tag and lastId come from the fields.
     */
    fun httpVideoSquareData(isRefresh: Boolean, pageNum: Int) {
        mPramMap["grade"] = grade
        mPramMap["lastId"] = lastId
        mPramMap["pageNum"] = pageNum
        mPramMap["subject"] = subject
        mPramMap["type"] = sortType
        mPramMap["pageSize"] = pageSize
        mPramMap["tag"] = tag
        presenter.getVideoSquareDataList(mPramMap, isRefresh)
    }

    /**
     * Initial load on screen creation: the grade dictionary, the current page with the current
     * filters, and the top banner.
     */
    override fun loadData(isRefresh: Boolean) {
        presenter.getDictGradeData(false)
        httpVideoSquareData(false, pageNum)
        presenter.getTopBanner()
    }

    /**
     * Both gestures start disabled. setData and showError turn refresh back on, but load-more is
     * turned on only from the scroll listener.
     */
    fun initRefreshLayout() {
        // 刷新控件初始设置
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableOverScrollBounce(false)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableOverScrollDrag(false)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Load-more is blocked while a refresh is running, so a stale page cannot be appended
            // to the list being replaced.
            it.setEnableLoadMore(false)
            val filterLayout = findViewById<VideoSquareFilterLayout>(R.id.videoFilterLayout)
            val dataSize = filterLayout.datas?.size ?: 0
            if (0 == dataSize) {
                presenter.getDictGradeData(false)
            }
            presenter.getTopBanner()
            pullRefresh(tag, grade, subject, sortType)
        }
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Refresh is blocked while a page is loading; setData or showError turn it back on. If
            // the request fails, showError steps pageNum back.
            it.setEnableRefresh(false)
            pageNum++
            httpVideoSquareData(true, pageNum)
        }
    }

    override fun refreshBanner(bean: BannerBean) {
        // Kept so the header click handler in initListener can open its link.
        bannerBean = bean
        val image = bean.image
        if (image.isNullOrBlank()) {
            findViewById<ImageView>(R.id.top_bg).setBackgroundResource(R.drawable.img_video_square_top5)
        } else {
            ImageLoader2.loadWithDefaultPlaceholder(this, image, findViewById<ImageView>(R.id.top_bg))
        }
        // The mask guide over the type selector is shown at most once: the flag is written
        // straight after show, so later banners skip it.
        if (!SpHelper.getInstance().getBoolean("sp_has_show_video_list_guide", false)) {
            ShaderView(this, R.layout.mask_video_square_classmate, findViewById<TextView>(R.id.videoTypeSelector))
                    .setOnClickListener(R.id.guide_button) { shaderView, _ -> shaderView.dismiss() }
                    .setAlignView(R.id.layout_tips)
                    .setOutPadding(8)
                    .setRoundCorner(20)
                    .show(contentView)
            SpHelper.getInstance().putBoolean("sp_has_show_video_list_guide", true)
        }
    }

    override fun initData() {
        // initData runs the same initial load as loadData, with the paging fields still at their
        // starting values.
        loadData(false)
    }

    override fun initInjector() {
        VideoSquareListComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent())
                .videoSquareListModule(VideoSquareListModule(this))
                .build()
                .injectVideoSquareListActivity(this)
    }

    override fun initListener() {
        // Must run before the scroll listener is added, which relies on load-more having been
        // disabled.
        initRefreshLayout()
        //滚动监听
        val layoutManager = findViewById<AppVRecyclerView>(R.id.recycler_view).layoutManager as StaggeredGridLayoutManager
        findViewById<AppVRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Kept between callbacks, so an empty positions array leaves the last known position
            // in place.
            var lastVisiblePosition = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The floating button is hidden while any scroll is in progress and comes back
                // after scrolling stops, but only while the my-video entry is visible.
                if (findViewById<TextView>(R.id.tv_my_video).visibility == View.VISIBLE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        animateIn(findViewById(R.id.floating_action_button))
                    } else {
                        animateOut(findViewById(R.id.floating_action_button))
                    }
                }
                var into: IntArray? = null
                val itemCount = layoutManager!!.itemCount
                if (layoutManager != null) {
                    // Returns one position per span, and the two ends are compared to find the
                    // lowest item fully visible. For example, with itemCount 10 and positions [8,
                    // 9], lastVisiblePosition is 9, which is at least 9, so load-more is enabled
                    // only if isMoreData is set.
                    into = layoutManager.findLastCompletelyVisibleItemPositions(into)
                }
                if (into != null && into.size > 0) {
                    lastVisiblePosition = Math.max(into[0], into[into.size - 1])
                }
                if (lastVisiblePosition >= itemCount - 1) {
                    findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(isMoreData)
                }
            }
        })
        findViewById<VideoSquareFilterLayout>(R.id.videoFilterLayout).setAppBarLayout(findViewById<AppBarLayout>(R.id.appBarLayout))
        // Any filter change restarts paging from page 1. The position is also passed to
        // pullRefresh as the new tag, so the type filter follows the popup index.
        findViewById<VideoSquareFilterLayout>(R.id.videoFilterLayout).setPopWindowListener { videoType, position, grade, subject, sortType ->
            pullRefresh(position, grade, subject, sortType)
            if ("videoType" == videoType) {
                when (position) {
                    0 -> AnalyticsUtils.onEvent(BaseApplication.getAppContext(), "screen_quanbu")
                    1 -> AnalyticsUtils.onEvent(BaseApplication.getAppContext(), "screen_haoyou")
                    2 -> AnalyticsUtils.onEvent(BaseApplication.getAppContext(), "screen_tongxue")
                }
            }
        }

        // Shared by every banner click, so both keys are rewritten before each event is logged.
        val logParams = HashMap<String, String>()

        this.findViewById<View>(R.id.top_bg).setOnClickListener {
            // The header does nothing until a banner with a link has arrived through
            // refreshBanner.
            this.bannerBean?.let { bb ->
                bb.link?.let { link ->
                    logParams["if_loading"] = if (UserInfoHelper.isLoggedIn()) "1" else "0"
                    logParams["if_pay"] = if (UserInfoHelper.getCurrentUser().isPaid) "1" else "0"
                    AppEventUtils.onEvent("page_video_square_list", "video_banner_click", logParams)
                    DeepLinkRouter.route(this, link, "", bundleOf("INTENT_EXTRA_FROM" to 2))
                }
            }
        }
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarLight(this)
        StatusBarUtils.setStatusBarColor(this, 0, null)
    }

    override fun initViews() {
        super.initViews()
        // A missing intent or extra counts as false, so the button starts hidden.
        if (intent?.getBooleanExtra(IS_SHOW_CAMERA, false) == true) {
            findViewById<FloatingActionButton>(R.id.floating_action_button).show()
        } else {
            findViewById<FloatingActionButton>(R.id.floating_action_button).hide()
        }
        tag = intent?.getIntExtra(TAG, 0) ?: 0
        findViewById<VideoSquareFilterLayout>(R.id.videoFilterLayout).setVideoType(tag)
        loginValid = LoginJudgeAction(this)
        val lp = findViewById<Toolbar>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams?

        if (lp != null) {
            // Shifts the toolbar down by half the status bar height, because the status bar colour
            // is cleared in initStatusBar.
            lp.topMargin = StatusBarUtils.getStatusBarHeight(this) / 2
        }
        findViewById<Toolbar>(R.id.toolbar).layoutParams = lp
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            back2Pre()
        }
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.totalScrollRange
            val r_alpha = changeAlpha(-1, alpha)
            findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(r_alpha);
            findViewById<View>(R.id.vBgStatusBar).setBackgroundColor(r_alpha)
            // A colour int is negative once its alpha byte reaches 128, because the top bit is
            // then set. So the dark icons, title and dark status bar take over when the toolbar is
            // about half opaque: fraction 0.5 gives alpha 127 (light), and 0.51 gives alpha 130
            // (dark).
            if (r_alpha < 0) {
                findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(AppCompatResources.getDrawable(applicationContext, R.drawable.icon_homework_back))
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.video_square)
                // 深色系统栏
                StatusBarUtils.setStatusBarDark(this)
                findViewById<TextView>(R.id.tv_my_video).setTextColor(resources.getColor(R.color.color_333333))
            } else {
                findViewById<TextView>(R.id.tvTitle).text = ""
                findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(AppCompatResources.getDrawable(applicationContext, R.drawable.icon_white_back))
                StatusBarUtils.setStatusBarLight(this)
                findViewById<TextView>(R.id.tv_my_video).setTextColor(resources.getColor(R.color.white))
            }
        })
        //监听点击
        mVideoSquareAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as HomeDetailBean.VideoSquareTopics
            // Analytics uses the clicked item's own grade and subject, while the player below gets
            // the list's current filters, so it can page through the same feed.
            val map = HashMap<String, String>()
            map["grade"] = bean.grade
            map["subject"] = bean.subject
            map["content_id"] = bean.id.toString()
            AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "c_video", map)
            ShortVideoRouterFragment.show(supportFragmentManager, 2, null, bean.id, grade, subject, tag, sortType)
        }
        //无更多
        var mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_common_footer, (findViewById<AppVRecyclerView>(R.id.recycler_view)), false)
        mRecyclerFooterNoMoreView = mFooterView
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val emptyView: View = inflater.inflate(R.layout.common_empty_layout, (findViewById<AppVRecyclerView>(R.id.recycler_view)), false)
        emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.pic_class_nothing_3)
        mRecyclerEmptyView = emptyView
        // The empty view's text is set in setData from the current tag.
        mVideoSquareAdapter.emptyView = emptyView

        mVideoSquareAdapter.setDynamicHeight(true)
        mVideoSquareAdapter.setPadding(20f, 15f)
        val foldLayout = findViewById<AppVRecyclerView>(R.id.recycler_view)
        // Item spacing and the adapter's padding are set before the adapter is attached, so the
        // first layout already uses them.
        foldLayout.addItemDecoration(HorizontalGridItemDecoration(0, 15, 2))
        foldLayout.adapter = mVideoSquareAdapter

    }

    override fun showError(e: Throwable, isRefresh: Boolean) {
        // Undoes the increment from load-more, so the next load-more asks for the same page again;
        // page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--
        }
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // The adapter's data is reset only when nothing is listed, so a failed page leaves items
        // already shown in place.
        if (0 == mVideoSquareAdapter.itemCount) {
            mVideoSquareAdapter.setNewData(null)
        }
    }

    /**
     * Called for both first pages and follow-up pages; pageNum decides whether to replace the list
     * or append to it.
     */
    override fun setData(data: List<HomeDetailBean.VideoSquareTopics>) {
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<CommonRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        mRecyclerEmptyView?.findViewById<TextView>(R.id.empty_text)?.let {
            val tipStr = when (tag) {
                1 -> {
                    "还没有好友上传视频哦\n上传宝贝讲题，做个小榜样吧"
                }
                2 -> {
                    "还没有同学上传视频哦\n上传宝贝讲题，做个小榜样吧"
                }
                else -> getString(R.string.encourage_your_baby_to_talk)
            }
            it.text = tipStr
            it.setTextColor(ContextCompat.getColor(this, R.color.common_light_black_color))
            it.typeface = Typeface.DEFAULT_BOLD
        }
        // A full page means more may follow. For example, with pageSize 10, 10 items keep
        // load-more available, while 7 items end the feed and add the no-more footer.
        isMoreData = data.size == pageSize
        if (pageNum == 1) {
            mVideoSquareAdapter.setNewData(data)
        } else if (data.isNotEmpty()) {
            mVideoSquareAdapter.addData(data)
        }
        if (data.isNotEmpty()) {
            lastId = data[data.size - 1].id
        }
        // The footer is removed first so it never appears twice and stays only at the end of the
        // newest data.
        mVideoSquareAdapter.removeFooterView(mRecyclerFooterNoMoreView)
        if (!isMoreData && mVideoSquareAdapter.itemCount > 0) {
            mVideoSquareAdapter.setFooterView(mRecyclerFooterNoMoreView)
        }
    }

    //向上展开的方法  最重要的实际还是 animate 方法
    private fun animateIn(button: FloatingActionButton) {
        // One shared runnable is reused; removing pending callbacks before posting means a quick
        // series of idle states runs only one slide-in, 100 ms after the last one.
        floatingInRun.fab = button
        button.removeCallbacks(floatingInRun)
        button.postDelayed(floatingInRun, 100)
    }

    private fun animateOut(button: FloatingActionButton) {
        val lp = button.getLayoutParams() as CoordinatorLayout.LayoutParams
        val fabBottomMargin = lp.bottomMargin
        // Moves the button down by its height plus its bottom margin, which places it entirely
        // past its resting edge.
        button.animate().translationY((button.getHeight() + fabBottomMargin).toFloat()).setInterpolator(LinearInterpolator()).start()
    }

    override fun onDestroy() {
        // Drops any pending slide-in so the runnable does not run after the screen is gone.
        if (null != findViewById<FloatingActionButton>(R.id.floating_action_button)) findViewById<FloatingActionButton>(R.id.floating_action_button).removeCallbacks(floatingInRun);
        super.onDestroy()
    }


    override fun attachLayoutRes() = R.layout.activity_video_square_list

    @OnClick(R.id.tv_my_video, R.id.floating_action_button)
    fun onClick(v: View) {
        // 1 opens the status screen for the my-video entry and -1 for the floating button.
        val status: Int
        if (v.id == R.id.tv_my_video) {
            AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "my_video", FirstEventHelper.getEventParams())
            status = 1
        } else {
            AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "take_video1", FirstEventHelper.getEventParams())
            status = -1
        }
        // The navigation is queued as an action with loginValid as its check, and doCall runs
        // them.
        ActionDispatcher.getInstance().addAction {
            val build = Bundle()
            build.putInt(VideoSquareShotStatusActivity.STATUS_KEY, status)
            go2Next(VideoSquareShotStatusActivity::class.java, NavigationMode.CAN_BACK.setBundle(build))
        }.addValid(loginValid).doCall()
    }

    /**
     * Resets to page 1 with no cursor before requesting, so results from any earlier filter are
     * replaced, not appended.
     */
    fun pullRefresh(type: Int, grade: String, subject: String, sortType: Int) {
        this.tag = type
        this.grade = grade
        this.subject = subject
        this.sortType = sortType
        pageNum = 1
        lastId = 0L
        httpVideoSquareData(true, pageNum)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a login or logout done on another screen updates the
        // my-video entry and, through it, the button animation.
        if (UserInfoHelper.isLoggedIn()) {
            makeVisible(findViewById<TextView>(R.id.tv_my_video))
        } else {
            makeGone(findViewById<TextView>(R.id.tv_my_video))
        }
    }

    /**
     * Holds the last button passed to animateIn and slides it back to its resting position when
     * run.
     */
    class FloatingInRun : Runnable {
        var fab: FloatingActionButton? = null

        override fun run() {
            fab?.apply {
                animate()?.translationY(0f)?.setInterpolator(LinearInterpolator())?.start()
            }
        }
    }

    /**
     * A single instance shared by animateIn and onDestroy, so removeCallbacks can match what was
     * posted.
     */
    private val floatingInRun = FloatingInRun()

}
