/*
 * Shows a paged list of parent class records. Page 1 is loaded on start and on pull-to-refresh,
 * and the next page on load-more, all through the presenter. Each result arrives in setData, which
 * replaces the list for page 1 or appends to it otherwise, then stores the following page number
 * for the next load-more. listData is shared with the adapter, so it is changed in place and the
 * adapter notified. After every page, load-more and the footer are recomputed from the total
 * count.
 */
package com.cyvozo.children.parents.am.modules.parentclass.record

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.ParentClassListAdapter
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.am.di.component.ParentClassRecordComponentImpl
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity
import com.cyvozo.lib_common.util.AnalyticsUtils

class ParentClassRecordActivity : BaseMvpLceActivity<ViewGroup, ParentClassBean, ParentClassRecordContract.IView, ParentClassRecordPresenter>(), ParentClassRecordContract.IView{


    /**
     * Next page to request on load-more; it is set to the received page plus one in setData, so it
     * only advances after a successful response.
     */
    var currentPage = DEFAULT_START_PAGE
    /**
     * The adapter holds this same list instance, so clearing or adding here changes what it shows;
     * assigning a new list would leave the adapter showing the old one.
     */
    var listData: ArrayList<ParentClassItem> = ArrayList()
    var adapter : ParentClassListAdapter? = null



    override fun attachLayoutRes(): Int = R.layout.activity_parent_class_record


    override fun initViews() {
        initRecyclerView()
        // Load-more starts enabled with no footer until the first response tells whether more
        // items exist.
        refreshFootView(true, false)
    }


    override fun initInjector() {
        ParentClassRecordComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initData() {
        loadData(false)
    }

    override fun initListener() {

        val refreshLayout = findViewById<CommonRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            // Refresh always restarts at the first page, which makes setData clear the list before
            // adding.
            loadData(true)
        }

        refreshLayout.setOnLoadMoreListener {
            fetchData(true, currentPage)
        }

    }

    /**
     * Both indicators are stopped because the failed request could have been a refresh or a
     * load-more; currentPage is left unchanged, so the next load-more asks for the same page
     * again.
     */
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {

        val refreshLayout = findViewById<CommonRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        super.showError(e, pullToRefresh)
    }

    /**
     * 初始化页面展示recyclerview
    */
    private fun initRecyclerView(){

        val emptyLayout = LayoutInflater.from(this).inflate(R.layout.layout_video_square_list_empty, null, false)
        val tvMsg : TextView = emptyLayout.findViewById(com.airclass.children.parents.am.R.id.tv_msg)
        tvMsg.text = getString(R.string.parent_class_record_no_data)
        adapter = ParentClassListAdapter(this, listData, 7)
        adapter?.setEmptyView(emptyLayout)
        // Opens the detail for the clicked item first, then sends an analytics event with its
        // product id; any exception while sending is swallowed, so the click still completes.
        adapter?.setOnItemClickListener { _, _, position ->
            gotoParentClassDetail(listData[position])
            try {
                val map = HashMap<String, String>()
                map["productid"] = "" + listData[position].productId
                AnalyticsUtils.onEventWithParams(this, "c_p_course_record", map)
            }catch (e: Exception){
                // 埋点异常忽略
            }
        }


        RecyclerViewHelper.setupRecyclerView(this, findViewById<RecyclerView>(R.id.recyclerView), false, adapter)


    }

    override fun setData(bean: ParentClassBean) {
        val listData = bean.list
        val refreshLayout = findViewById<CommonRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        // Example: page 1 with 10 items and totalCount 25 clears, adds 10, keeps load-more on and
        // sets currentPage to 2; page 3 with 5 items brings the size to 25, which turns load-more
        // off and shows the footer.
        if (isFirstPage(bean.currentPage.toInt())){
            this.listData.clear()
        }
        this.listData.addAll(listData)
        adapter?.notifyDataSetChanged()

        if (this.listData.size >= bean.totalCount){
            // The end-of-list footer appears only when at least 5 items are listed, so a short
            // list shows none.
            refreshFootView(canLoadMore = false, showFooter = this.listData.size >= 5)
        }else{
            refreshFootView(canLoadMore = true, showFooter = false)
        }

        currentPage = (bean.currentPage.toInt()) + 1
    }

    override fun loadData(pullToRefresh: Boolean) {

        fetchData(pullToRefresh, DEFAULT_START_PAGE)

    }

    private fun fetchData(pullToRefresh: Boolean, page: Int) {
        presenter.getParentClassRecordData(pullToRefresh, page)
    }


    private fun gotoParentClassDetail(item: ParentClassItem){
        ParentClassDetailRequestFragment.routToParentClassDetailActivity(supportFragmentManager, item.productId, item.viewCounts)
    }


    /**
     * 止加载被调用添加footview方法
     */
    private fun addFootView() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_common_footer, null)
        adapter?.addFooterView(inflate)
    }

    /**
     * 设置 footview
     * @param canLoadMore 是否可以加载更多
     * @param showFooter 不能加载更多时是否添加 footview
     */
    private fun refreshFootView(canLoadMore: Boolean, showFooter: Boolean = false) {
        val refreshLayout:CommonRefreshLayout = findViewById(R.id.refresh_layout)
        if (canLoadMore) {
            refreshLayout?.isEnableLoadMore = true
            adapter?.removeAllFooterView()
        } else {
            refreshLayout?.isEnableLoadMore = false
            if (showFooter) {
                if (adapter?.footerLayoutCount == 0) {
                    addFootView()
                }
            }
        }
    }

    companion object{

        const val DEFAULT_START_PAGE = 1
        const val DEFAULT_PAGE_SIZE = 10

        /**
         * 是否是第一页
         */
        fun isFirstPage(page: Int): Boolean {
            // Compares with the literal 1, which matches DEFAULT_START_PAGE.
            return page == 1
        }
    }

}
