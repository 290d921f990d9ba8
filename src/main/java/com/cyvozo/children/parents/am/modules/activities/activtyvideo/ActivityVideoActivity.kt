/*
 * Shows one activity's summary header above a paged grid of its videos, plus a floating button
 * that either opens a share poster or starts joining the activity. initData reads the activity id
 * and calls loadData, which asks the presenter for the summary. setData then fills the header,
 * sets the button icon and requests the video page at nextPage. onGetActivityVideoList adds each
 * page to videoList, which the adapter displays, and moves nextPage forward. A scroll listener and
 * the shared FloatingInRun slide the button out while the grid scrolls and back in shortly after
 * it stops.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo

import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.HomeVideoSquareListAdapter
import com.cyvozo.children.parents.aidl.adapter.item.HorizontalGridItemDecoration
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean
import com.cyvozo.children.parents.am.di.component.ActivityVideoComponentImpl
import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.modules.videosquare.list.PosterShareFragment
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.router.ShortVideoRouterFragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ActivityShootFragment
import com.cyvozo.children.parents.am.util.checkLogin
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.widgt.roundview.RoundTextView
import kotlinx.android.synthetic.main.activity_activity_video.*
import javax.inject.Inject

/**
 * describe：优秀视频
 */
class ActivityVideoActivity : BaseMvpLceActivity<ConstraintLayout, ActivityBean, ActivityVideoContract.IView, ActivityVideoPresenter>(),
        ActivityVideoContract.IView {
    
    /**
     * Injected in initInjector and used only by setActivitySummary to fill the header views.
     */
    @Inject
    lateinit var activitySummaryDelegate: ActivitySummaryDelegate
    
    /**
     * Comes from the intent in initData and is 0 when the extra is missing. It is sent with every
     * presenter request and added to every analytics map.
     */
    private var activityId: Long = 0
    private var videoAdapter: HomeVideoSquareListAdapter? = null
    private var posterShareFragment: PosterShareFragment? = null
    /**
     * The last summary given to setData, null until one arrives. Its join and canJoin fields
     * decide what the floating button and item clicks do.
     */
    private var activityBean: ActivityBean? = null
    //上传分页数， 默认从第一页开始
    private var nextPage = 1
    /**
     * The same list object is given to the adapter in initViews. Changing it and then calling
     * notifyDataSetChanged updates the grid, and the click handler indexes into it.
     */
    private val videoList: MutableList<HomeDetailBean.VideoSquareTopics> = ArrayList()
    /**
     * One runnable is reused so that removeCallbacks can cancel a slide-in that is still pending.
     */
    private val floatingInRun: FloatingInRun = FloatingInRun()
    
    /**
     * Both refresh and load-more come through here: the summary is fetched again, and its setData
     * then requests the video page at the current nextPage.
     */
    override fun loadData(pullToRefresh: Boolean) {
        presenter.getSummaryByActivityId(activityId, pullToRefresh)
    }
    
    /**
     * 获取当前页的数据
     **/
    override fun onGetActivityVideoList(list: List<HomeDetailBean.VideoSquareTopics>?) {
        // Only a non-null list is handled.
        list?.let {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            // On the first page the old items are cleared and the first three items get ranks 1, 2
            // and 3. Items on later pages keep whatever rank they already have.
            if (isFirstPage()) {
                videoList.clear()
                list.forEachIndexed { index, videoSquareTopics ->
                    when (index) {
                        0 -> videoSquareTopics.rank = 1
                        1 -> videoSquareTopics.rank = 2
                        2 -> videoSquareTopics.rank = 3
                    }
                }
            }
            videoList.addAll(list)
            videoAdapter?.run {
                notifyDataSetChanged()
            }
            // A page shorter than 8 marks the end, so load-more is turned off and the footer is
            // shown. A full page advances nextPage; after two full pages, nextPage is 3. If the
            // last page holds exactly 8 items, the next request returns fewer and ends paging
            // there.
            if (list.size < DEFAULT_PAGE_SIZE) {
                refreshFootView(false)
            } else {
                refreshFootView(true)
                nextPage++
            }
        }
        
    }
    
    override fun setData(data: ActivityBean?) {
        activityBean = data
        // This runs before the null check, so a null bean reaches setFloatingButton(null) and
        // hides the button.
        setFloatingButton(data?.join)
        data?.run {
            setActivitySummary(this)
            //获取优秀视频
            presenter.getActivityVideoList(activityId, nextPage, DEFAULT_PAGE_SIZE)
        }
    }
    
    override fun initData() {
        activityId = intent.getLongExtra(INTENT_EXTRA_ACTIVITY_ID, 0)
        loadData(false)
        AnalyticsUtils.onEventWithPage(this, "video_activity_videolist_entrance", "page_activity_video_list", getEventMap())
    }
    
    override fun initInjector() {
        ActivityVideoComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this)
    }
    
    override fun initListener() {
        refresh_layout.apply {
            setOnRefreshListener {
                // Resetting nextPage to 1 makes the next onGetActivityVideoList treat its result
                // as the first page and clear the old items.
                nextPage = 1
                loadData(true)
            }
            setOnLoadMoreListener {
                loadData(true)
            }
        }
        // This listener is attached only if initViews has already created the adapter.
        videoAdapter?.setOnItemClickListener { _, _, i ->
            if (i > videoList.size - 1) return@setOnItemClickListener
            AnalyticsUtils.onEventWithPage(this, "video_activity_videolist_detail", "page_activity_video_list", getEventMap())
            // isParents is true only when join is known to be false. A missing bean or a null join
            // falls back to true, which makes isParents false.
            val isParents = !(activityBean?.join ?: true)
            val topicId = videoList[i].id
            ShortVideoRouterFragment.show(supportFragmentManager, 5, topicId = topicId, isParents = isParents, isFromHome = false, mActivityId = activityId, pageNum = 1)
        }
        recycler_videos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This only acts while the button is visible. The idle state schedules a slide-in,
                // and any other scroll state slides the button out at once.
                floating_action_button.let {
                    if (it.visibility == View.VISIBLE) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            animateIn(it)
                        } else {
                            animateOut(it)
                        }
                    }
                }
            }
        })
        floating_action_button.setOnClickListener {
            // A participant opens the share poster. Anyone else must pass the login check first,
            // and then a null canJoin counts as false and shows the expired message.
            if (activityBean?.join == true) {
                AnalyticsUtils.onEventWithPage(this, "video_activity_videlolist_share", "page_activity_video_list", getEventMap())
                showPoster()
            } else {
                AnalyticsUtils.onEventWithPage(this, "video_activity_attend2" , "page_activity_video_list", getEventMap())
                checkLogin(this) {
                    if (activityBean?.canJoin?:false) {
                        routingTakeVideo()
                    } else {
                        toast(getString(R.string.activity_expired))
                    }
                }
            }
        }
    }
    
    override fun initViews() {
        recycler_videos.addItemDecoration(HorizontalGridItemDecoration(0, 11, 2))
        videoAdapter = HomeVideoSquareListAdapter(videoList, true)
        videoAdapter?.run {
            setPadding(15f, 11f)
            bindToRecyclerView(recycler_videos)
            // The adapter shows this view in place of the grid while videoList is empty.
            val errorView = LayoutInflater.from(this@ActivityVideoActivity).inflate(R.layout.common_empty_layout, null)?.apply {
                findViewById<ImageView>(R.id.empty_img).apply {
                    setImageResource(R.drawable.pic_class_nothing_x)
                }
                findViewById<TextView>(R.id.empty_text).apply {
                    text = getString(R.string.no_cotent)
                }
                findViewById<Guideline>(R.id.guideline).apply {
                    setGuidelinePercent(0.2f)
                }
            }
            setEmptyView(errorView)
        }
    }
    
    private fun addFootView() {
        // The footer is added at most once, because any existing footer causes an early return. A
        // null adapter also returns early, since null is not equal to 0.
        if (videoAdapter?.footerLayoutCount != 0) {
            return
        }
        val footerView = LayoutInflater.from(this@ActivityVideoActivity).inflate(R.layout.layout_common_footer, null)
        videoAdapter?.run {
            addFooterView(footerView)
        }
        
    }
    
    /**
     * 是否是第一页
     *
     * @return
     */
    private fun isFirstPage(): Boolean {
        return nextPage == 1
    }
    
    /**
     * true reopens paging and removes the end footer; false closes paging and adds the footer.
     */
    private fun refreshFootView(loadMore: Boolean) {
        if (loadMore) {
            refresh_layout.setEnableLoadMore(true)
            videoAdapter?.run {
                removeAllFooterView()
            }
        } else {
            refresh_layout.setEnableLoadMore(false)
            addFootView()
        }
    }
    
    private fun routingTakeVideo() {
        ActivityShootFragment.showTakeVideoDialog(supportFragmentManager, activityId, 2)
    }
    
    /**
     * 设置活动信息
     **/
    private fun setActivitySummary(activity: ActivityBean) {
        val infoLayout = layout_activity_info
        infoLayout.findViewById<ImageView>(R.id.iv_banner).apply {
            activitySummaryDelegate.setBgImage(this, activity.taskImg)
        }
        //参与人数
        infoLayout.findViewById<TextView>(R.id.tv_participant).apply {
            activitySummaryDelegate.setParticipant(this, activity.interestUserNum)
        }
        //活动日期
        infoLayout.findViewById<TextView>(R.id.tv_activity_date).apply {
            activitySummaryDelegate.setActivityDate(this, activity.startTime, activity.endTime)
        }
        //活动状态
        infoLayout.findViewById<RoundTextView>(R.id.tv_activity_status).apply {
            activitySummaryDelegate.updateActivityStatus(this, activity.canJoin)
        }
        
    }
    
    /**
     * 是否参加过活动，参加过变成分享按钮
     **/
    private fun setFloatingButton(join: Boolean?) {
        // A null join hides the button. true or false only picks the icon, and showContent is what
        // makes the button visible.
        join?.run {
            if (this) {
                floating_action_button.apply {
                    setImageResource(R.drawable.icon_activity_share) //参与活动，允许分享
                }
            } else {
                floating_action_button.apply {
                    setImageResource(R.drawable.icon_activity_join) //未参与活动，不允许分享
                }
                
            }
        } ?: run {
            makeGone(floating_action_button)
        }
    }
    
    private fun showPoster() {
        // The fragment is created and added only on the first call. Later calls reload the
        // existing fragment, using myVideoId, or 0 when it is absent.
        if (posterShareFragment == null) {
            posterShareFragment = PosterShareFragment.getInstance(activityBean?.myVideoId
                    ?: 0, false, DEFAULT_PAGE_SIZE)
            posterShareFragment?.add(supportFragmentManager)
        } else {
            posterShareFragment?.loadData(activityBean?.myVideoId
                    ?: 0, false)
        }
    }
    
    /**
     * 主要用来显示状态的
     **/
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        // After an error, refresh and load-more are both disabled and the button is hidden.
        // showContent turns refresh back on, while load-more stays off until a full page arrives.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)
        makeGone(floating_action_button)
        super.showError(e, pullToRefresh)
    }
    
    /**
     * 活动详情包括优秀视频ui
     **/
    override fun showContent() {
        super.showContent()
        makeVisible(floating_action_button)
        refresh_layout.setEnableRefresh(true)
    }
    
    override fun attachLayoutRes(): Int {
        return R.layout.activity_activity_video
    }
    
    override fun onDestroy() {
        // Cancels a pending slide-in so that it does not run after the screen is destroyed.
        floating_action_button.removeCallbacks(floatingInRun)
        super.onDestroy()
    }
    
    private fun animateOut(button: FloatingActionButton) {
        val lp: CoordinatorLayout.LayoutParams = button.layoutParams as CoordinatorLayout.LayoutParams
        // The offset moves the button fully below its resting place. For example, a height of 56
        // px plus a bottom margin of 16 px gives a translation of 72 px.
        val translationY: Int = (button.height + lp.bottomMargin)
        button.animate().translationY(translationY.toFloat())
                .setInterpolator(LinearInterpolator()).start()
    }
    
    private fun animateIn(button: FloatingActionButton) {
        // Pointing the shared runnable at this button, cancelling any earlier post and posting
        // again means only the latest idle event slides it in, 100 ms later.
        floatingInRun.fab = button
        button.removeCallbacks(floatingInRun)
        button.postDelayed(floatingInRun, 100)
        
    }
    
    /**
     * When run, animates the stored button back to zero vertical translation, undoing animateOut.
     * It does nothing if no button has been set.
     */
    class FloatingInRun : Runnable {
        var fab: FloatingActionButton? = null
        override fun run() {
            fab?.let {
                it.animate()?.translationY(0f)
                        ?.setInterpolator(LinearInterpolator())?.start()
            }
        }
    }
    
    /**
     * Takes the parameters from FirstEventHelper and adds this screen's activity_id, as a string,
     * to them.
     */
    private fun getEventMap(): HashMap<String, String> {
        val eventParams = FirstEventHelper.getEventParams()
        eventParams["activity_id"] = activityId.toString()
        return eventParams
    }
    
    companion object {
        /**
         * Used as the request page size and as the threshold for detecting the last page, and
         * passed to PosterShareFragment.
         */
        const val DEFAULT_PAGE_SIZE = 8
        const val INTENT_EXTRA_ACTIVITY_ID = "INTENT_EXTRA_ACTIVITY_ID"
    }
}
