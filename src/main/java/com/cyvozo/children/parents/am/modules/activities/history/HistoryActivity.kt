/*
 * Shows a paged, pull-to-refresh list of activities and opens the stage screen for a tapped item.
 * Pages are requested through the presenter using pageNum and pageSize. Results arrive in setData,
 * which appends them to the list the adapter was built on. pageNum advances only after a full
 * page. Refresh resets it to 1 so that the next result replaces the list.
 */
package com.cyvozo.children.parents.am.modules.activities.history

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean
import com.cyvozo.children.parents.aidl.api.bean.ActivityPage
import com.cyvozo.children.parents.am.di.component.HistoryComponentImpl
import com.cyvozo.children.parents.am.address.interactor.factory.ActivitySummaryDelegate
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageActivity
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.AnalyticsUtils
import kotlinx.android.synthetic.main.activity_history_activity.*
import javax.inject.Inject

/**
 * 历史活动
 */
class HistoryActivity : BaseMvpLceActivity<RecyclerView, ActivityPage, HistoryActivityContract.IView, HistoryActivityPresenter>(), HistoryActivityContract.IView {

    private var adapter: HistoryActivityAdapter? = null

    /**
     * Read from the intent in initData and used only for the entry analytics event. It stays 0
     * when the extra is absent.
     */
    private var activityId = 0L
    @Inject
    lateinit var activitySummaryDelegate: ActivitySummaryDelegate
    /**
     * Next page to request, starting at 1. setData increments it after each full page, and
     * pull-to-refresh resets it to 1.
     */
    private var pageNum = 1;
    private var pageSize = 8
    /**
     * The same list object is handed to the adapter in initViews, so setData mutates it in place
     * and then notifies the adapter.
     */
    private var list: MutableList<ActivityBean> = ArrayList()

    override fun attachLayoutRes(): Int = R.layout.activity_history_activity

    override fun initInjector() {
        HistoryComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initData() {
        activityId = intent.getLongExtra(INTENT_EXTRA_ACTIVITY_ID, activityId)
        val map = FirstEventHelper.getEventParams()
        map["activity_id"] = activityId.toString()
        //历史活动列表页进入
        AnalyticsUtils.onEventWithPage(this, "video_activity_list_entrance", "page_activity_list", map)
        loadData(false)

    }

    override fun initListener() {
        refresh_layout.setOnRefreshListener {
            pageNum = 1
            loadData(true)
        }
        refresh_layout.setOnLoadMoreListener {
            loadData(true)
        }
        // The adapter is created in initViews. If that has not run yet, the adapter is null and no
        // click listener is attached.
        adapter?.setOnItemClickListener { _, _, position ->
            if (position < list.size) {
                val item = list[position]
                val activityId = item.activityId
                val map = FirstEventHelper.getEventParams()
                map["activity_id"] = activityId.toString()

                //历史活动列表页
                AnalyticsUtils.onEventWithPage(this, "video_activity_list_click", "page_activity_list", map)

                // Passes the clicked item's id, not the activityId field, along with a source
                // value of 4.
                go2Next(ActivityStageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundleOf("INTENT_EXTRA_ACTIVITY_ID" to activityId,
                        "INTENT_EXTRA_FROM" to 4)))
            }

        }
    }


    override fun initViews() {
        adapter = HistoryActivityAdapter(list, activitySummaryDelegate)
        RecyclerViewHelper.setupRecyclerView(this@HistoryActivity, contentView, adapter!!)
        // Shown by the adapter when the list is empty. The 0.4 guideline sets the placeholder's
        // vertical position.
        val emptyLayout = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null)
        emptyLayout.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.pic_class_nothing_x)
        emptyLayout.findViewById<TextView>(R.id.empty_text).text = getString(R.string.no_cotent)
        emptyLayout.findViewById<Guideline>(R.id.guideline).setGuidelinePercent(0.4f)
        adapter?.emptyView = emptyLayout
    }

    /**
     * isRefresh is ignored. The page requested is whatever pageNum currently holds.
     */
    override fun loadData(isRefresh: Boolean) {
        presenter.getAllActivityList(pageNum, pageSize)

    }

    override fun setData(data: ActivityPage) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()

        // Checked before pageNum is incremented below, so a result for page 1 replaces the list
        // instead of extending it.
        if (isFirstPage()) {
            list.clear()
        }

        list.addAll(data.list)
        adapter?.notifyDataSetChanged()

        //数据不够的情况下
        if (data.list.size < pageSize) {
            // 到底部了
            refreshFootView(false)
        } else {
            // With pageSize 8, a page of 8 items keeps load-more on and moves pageNum from 1 to 2.
            // A page of 5 leaves pageNum unchanged and shows the end footer.
            refreshFootView(true)
            pageNum++
        }
    }

    private fun isFirstPage(): Boolean {
        return pageNum == 1
    }

    private fun refreshFootView(hasMore: Boolean) {
        if (hasMore) {
            refresh_layout.setEnableLoadMore(true)
            adapter?.removeAllFooterView();
        } else {
            refresh_layout.setEnableLoadMore(false)
            addFootView()
        }
    }


    // 底部
    private fun addFootView() {
        // Adds the footer only when none exists, so repeated short pages do not stack footers. A
        // null adapter compares unequal to 0 and adds nothing.
        if (adapter?.footerLayoutCount == 0) {
            adapter?.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_common_footer, null))

        }
    }

    /**
     * Turns off both refresh and load-more before the base error handling. showContent re-enables
     * refresh, but load-more returns only when setData receives a full page.
     */
    override fun showError(e: Throwable?, isRefresh: Boolean) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)
        super.showError(e, isRefresh)
    }

    override fun showContent() {
        super.showContent()
        refresh_layout.setEnableRefresh(true)
    }

    companion object {
        const val INTENT_EXTRA_ACTIVITY_ID = "INTENT_EXTRA_ACTIVITY_ID"
        const val TAG = "HistoryActivity"
    }
}
