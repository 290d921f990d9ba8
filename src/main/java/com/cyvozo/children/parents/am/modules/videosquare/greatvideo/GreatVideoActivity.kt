/*
 * Shows a paged list of videos for one content id, read from the launching intent, along with a
 * header showing that content's title, image and student count. Each onResume, and each
 * pull-to-refresh, resets paging through loadData; load-more goes straight to fetchData and
 * continues from the current page and cursor. The presenter answers through setData or showError.
 * setData fills the header, adds the page to mListData, moves the cursor and page number forward
 * and decides whether more can be loaded. Values that setData stores (mBizId, mShowCamera) are
 * later read by the camera button and item click handlers.
 */
package com.cyvozo.children.parents.am.modules.videosquare.greatvideo

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter
import com.cyvozo.children.parents.aidl.adapter.item.HorizontalGridItemDecoration
import com.cyvozo.children.parents.aidl.api.bean.GreatVideoBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.am.di.component.GreatVideoComponentImpl
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import kotlinx.android.synthetic.main.activity_great_video.*

/**
 * 优秀视频列表
 */
class GreatVideoActivity : BaseMvpLceActivity<ConstraintLayout, GreatVideoBean, GreatVideoContract.IView, GreatVideoPresenter>(),
    GreatVideoContract.IView {

    // Holds the lessonId from the latest response (0 when it is null); stays -1 until the first
    // setData, and is what the camera and item click handlers pass on.
    private var mBizId: Long = -1
    private var mContentId: Long = -1
    // Stays -1 when the intent has no lesson extra; it is still sent to the presenter and the
    // analytics event.
    private var mLessonId: Long = -1
    // Copied from showPhotoBtn in each response and passed to the video player route on item
    // click.
    private var mShowCamera = false
    // Page number sent with the next request; loadData resets it to 1 and setData increments it.
    // Example: loadData sets 1, the reply clears the list and sets 2, load-more requests page 2
    // and appends, then the value becomes 3.
    private var mCurrentPage = DEFAULT_START_PAGE
    // Cursor sent with each request: the id of the last item of the most recent non-empty page, or
    // 0 after a reset.
    private var mLastId = DEFAULT_LAST_ID
    // Collects every page loaded since the last reset and backs the adapter.
    private var mListData = ArrayList<HomeDetailBean.VideoSquareTopics>()
    private var mRecyclerFooterNoMoreView: View? = null
    private var mAdapter = HomeVideoSquareListAdapter()

    companion object {

        /**
         * 课程id
         */
        const val INTENT_PARAM_LESSON_ID = "INTENT_PARAM_LESSON_ID"

        /**
         * 内容id
         */
        const val INTENT_PARAM_CONTENT_ID = "INTENT_PARAM_CONTENT_ID"

        /**
         * [Entrance]
         */
        const val INTENT_PARAM_ENTRANCE = "INTENT_PARAM_ENTRANCE"

        /**
         * 分页起始lastId
         */
        const val DEFAULT_LAST_ID = 0L

        /**
         * 分页起始页
         */
        const val DEFAULT_START_PAGE = 1

        /**
         * 分页每页size
         */
        const val DEFAULT_PAGE_SIZE = 10

        /**
         * 是否首页
         */
        fun isFirstPage(page: Int) = page == DEFAULT_START_PAGE
    }

    // Values expected in INTENT_PARAM_ENTRANCE; here the entrance is only reported to analytics.
    object Entrance {
        const val VIDEO_DETAIL = "video_detail"
        const val UNFINISH = "unfinish"
        const val FINISH = "finish"
    }

    override fun attachLayoutRes(): Int = R.layout.activity_great_video

    override fun initInjector() {
        GreatVideoComponentImpl.builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initViews() {
        initRecyclerView()
    }

    override fun initData() {
        // 初始化参数
        mLessonId = intent.getLongExtra(INTENT_PARAM_LESSON_ID, mLessonId)
        mContentId = intent.getLongExtra(INTENT_PARAM_CONTENT_ID, mContentId)
        val entrance = intent.getStringExtra(INTENT_PARAM_ENTRANCE)
        // 初始化数据打点
        val hashMap = FirstEventHelper.getEventParams()
        hashMap["lesson_id"] = mLessonId.toString()
        hashMap["content_id"] = mContentId.toString()
        hashMap["entrance"] = entrance.orEmpty()
        AnalyticsUtils.onEventWithPage(
            this,
            "same_video_entrance",
            "page_excellent_video_list",
            hashMap
        )
    }

    override fun initListener() {
        // 下拉刷新
        refresh_layout.setOnRefreshListener {
            // Pull-to-refresh starts again from page 1 and cursor 0.
            loadData(true)
        }
        // 加载更多
        refresh_layout.setOnLoadMoreListener {
            // Load-more skips the reset, so it asks for mCurrentPage after mLastId.
            fetchData(true)
        }
        // 拍照录制
        fcb_camera.setOnClickListener {
            // 打点
            val hashMapOf = hashMapOf("lesson_id" to mBizId.toString())
            AnalyticsUtils.onEventWithPage(
                this,
                "same_video_take",
                "page_excellent_video_list",
                hashMapOf
            )
            // Before any data has arrived, mBizId is still -1 here.
            ShootRouterFragment.show(supportFragmentManager, mBizId)
        }
        // 内容点击
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as HomeDetailBean.VideoSquareTopics
            val hashMap = hashMapOf<String, String>()
            hashMap["grade"] = item.grade
            hashMap["subject"] = item.subject
            hashMap["content_id"] = item.id.toString()
            ShortVideoRouterFragment.show(
                supportFragmentManager,
                4,
                mContentId,
                item.id,
                showCamera = mShowCamera,
                bizId = mBizId
            )
            // 打点
            val hashMapOf = hashMapOf("lesson_id" to item.bizId.toString())
            AnalyticsUtils.onEventWithPage(
                this,
                "same_video_detail",
                "page_excellent_video_list",
                hashMapOf
            )
        }
    }

    private fun initRecyclerView() {
        // 空数据提示
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_video_square_list_empty, null)
        emptyView.findViewById<TextView>(com.airclass.children.parents.am.R.id.tv_msg).text =
            getString(R.string.videosquare_great_list_no_data)
        // 没有更多数据的底部视图
        mRecyclerFooterNoMoreView = LayoutInflater.from(this).inflate(
            R.layout.layout_common_footer,
            recycler_view, false
        )
        mAdapter.setDynamicHeight(true)
        mAdapter.setPadding(20F, 15F)
        mAdapter.setEmptyView(emptyView)
        recycler_view.addItemDecoration(HorizontalGridItemDecoration(0, 15, 2))
        recycler_view.adapter = mAdapter
        // 初始化刷新功能
        refreshFootView(true)
    }

    /**
     * @param canLoadMore       是否可以加载更多
     * @param showFooter        是否显示底部视图
     */
    private fun refreshFootView(canLoadMore: Boolean, showFooter: Boolean = false) {
        // When more pages can follow, the "no more" footer is removed. Otherwise load-more is
        // turned off, and the footer is added only if asked for and only if no footer is present
        // yet, so it is never added twice.
        if (canLoadMore) {
            refresh_layout.setEnableLoadMore(true)
            mAdapter.removeAllFooterView()
        } else {
            refresh_layout.setEnableLoadMore(false)
            if (showFooter && mAdapter.footerLayoutCount == 0) {
                addFootView()
            }
        }
    }

    private fun addFootView() {
        // An Android View can have only one parent; the parent check keeps the same footer view
        // from being attached a second time.
        if (mRecyclerFooterNoMoreView != null && mRecyclerFooterNoMoreView?.parent == null) {
            mAdapter.addFooterView(mRecyclerFooterNoMoreView)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads from the first page without the pull-to-refresh
        // flag, so the list is rebuilt rather than kept.
        loadData(false)
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        // Both indicators are stopped because the failed request could have come from either a
        // refresh or a load-more.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        super.showError(e, pullToRefresh)
    }

    override fun loadData(pullToRefresh: Boolean) {
        mCurrentPage = DEFAULT_START_PAGE
        mLastId = DEFAULT_LAST_ID
        fetchData(pullToRefresh)
    }

    /**
     * 请求优秀视频列表
     */
    private fun fetchData(pullToRefresh: Boolean) {
        // With no content id (the -1 default), no request is sent.
        if (mContentId > 0) {
            presenter.fetchGreatVideoList(
                pullToRefresh,
                mContentId,
                mLastId,
                mLessonId,
                mCurrentPage,
                DEFAULT_PAGE_SIZE
            )
        }
    }

    override fun setData(bean: GreatVideoBean) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // 设置活动数据
        mBizId = bean.lessonId ?: 0
        mShowCamera = bean.showPhotoBtn
        tv_title.text = bean.contentName ?: ""
        ImageLoader2.loadRoundedWithPlaceholder(
            this,
            bean.contentImg,
            iv_img,
            8,
            R.drawable.pic_default_home_ai
        )
        tv_num.text = bean.studentsNum.toString()
        val videoList = bean.videoList ?: ArrayList()
        // mCurrentPage has not been incremented yet, so it still names the page that was just
        // received; only page 1 replaces the earlier rows.
        if (isFirstPage(mCurrentPage)) {
            mListData.clear()
        }
        mListData.addAll(videoList)
        mAdapter.setNewData(mListData)
        mAdapter.notifyDataSetChanged()
        // An empty page leaves the cursor unchanged.
        if (videoList.isNotEmpty()) {
            // 游标最后一个
            mLastId = videoList[videoList.size - 1].id
        }
        // A full page of 10 keeps load-more on. Any other size, for example 7 or 0, is treated as
        // the end: load-more is turned off and the "no more" footer is shown.
        if (videoList.size != DEFAULT_PAGE_SIZE) {
            // 加载到底
            refreshFootView(false, true)
        } else {
            // 正常
            refreshFootView(true)
        }
        // 页码
        mCurrentPage++
        // 拍照录制
        if (bean.showPhotoBtn) {
            // The camera button's visibility is set again from every response, not only from the
            // first.
            fcb_camera.show()
        } else {
            fcb_camera.hide()
        }
    }
}
