/*
 * Shows AI recommendations in a two-column grid with pull-to-refresh and load-more paging. Every
 * request goes through fetchData, which records the requested page in nextPage before asking the
 * presenter, and the presenter answers through setData or showError. setData clears listdata when
 * page 1 was requested, appends the new items, and sets currentPage to the following page, which
 * the next load-more requests. A page with fewer than DEFAULT_PAGE_SIZE items turns off load-more
 * and shows a footer. Item clicks open the detail screen through a login-checked action.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.airclass.children.parents.am.R
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.toptechs.libaction.action.Action
import com.toptechs.libaction.action.ActionDispatcher
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.AiRecommendAdapter
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendItem
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendList
import com.cyvozo.children.parents.am.di.component.AiRecommendListComponent
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailActivity
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction as LoginValid
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.DensityUtils

class AiRecommendListFragment :
    BaseMvpLceFragment<ViewGroup, AiRecommendList, AiRecommendListContract.IView, AiRecommendListPresenter>(),
    AiRecommendListContract.IView {

    companion object {

        const val DEFAULT_START_PAGE = 1
        const val DEFAULT_PAGE_SIZE = 10

        fun isFirstPage(page: Int) = page == DEFAULT_START_PAGE

    }

    private var adapter: AiRecommendAdapter? = null
    /**
     * Page that the next load-more asks for. It only advances in setData, so after a failed
     * request a retry asks for the same page.
     */
    var currentPage = DEFAULT_START_PAGE
    /**
     * Page of the request in flight, which setData reads to decide whether to clear the list and
     * to compute currentPage. For example, after page 1 arrives currentPage is 2, load-more sets
     * nextPage to 2, and on success currentPage becomes 3.
     */
    var nextPage = DEFAULT_START_PAGE//使用中间量来对应刷新
    private val listdata = mutableListOf<AiRecommendItem>()

    /**
     * Created lazily in singleCallCheck and reused for every later click.
     */
    private var loginValid = null as LoginValid?

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.contentView)
    lateinit var refreshView: CommonRefreshLayout


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ai_recommend_list
    }

    override fun initInjector() {
        AiRecommendListComponent.newBuilder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .inject(this)
    }

    override fun initData() {
        loadData(false)
    }

    @SuppressLint("CheckResult")
    override fun initListener() {
        refreshView.setOnRefreshListener {
            loadData(true)
        }

        refreshView.setOnLoadMoreListener {
            fetchData(true,currentPage)
        }

        // The listener is attached only if initRecyclerView has already created the adapter,
        // otherwise the safe call skips it.
        adapter?.setOnItemClickListener { adapter, view, position ->
            singleCallCheck(Action {
                // position indexes listdata, the same list that initRecyclerView hands to the
                // adapter.
                val item = listdata[position]
                val bundle = Bundle()
                bundle.putLong("INTENT_PARAM_PRODUCT_ID",item.productId)
                bundle.putLong("INTENT_PARAM_PLAN_ID",item.planId)
                bundle.putString("INTENT_PARAM_SUIT_GRADE",item.suitableGrade)
                go2Next(AiRecommendDetailActivity::class.java,NavigationMode.CAN_BACK.setBundle(bundle))
            })
        }
    }

    override fun initViews() {
        initRecyclerView()
    }

    /**
     * The initial load and pull-to-refresh always restart from page 1.
     */
    override fun loadData(pullToRefresh: Boolean) {
        fetchData(pullToRefresh,DEFAULT_START_PAGE)
    }

    /**
     * Both indicators are stopped because the failure may come from either a refresh or a
     * load-more.
     */
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        refreshView.finishRefresh()
        refreshView.finishLoadMore()
        super.showError(e, pullToRefresh)
    }

    override fun setData(data: AiRecommendList) {
        refreshView.finishRefresh()
        refreshView.finishLoadMore()

        // A first-page response replaces the list instead of appending to it.
        if (isFirstPage(nextPage)) {
            listdata.clear()
        }

        // A null or empty list adds nothing, but the paging steps below still run.
        if (data.list?.size?:0 > 0) {
            listdata.addAll(data.list!!)
        }
        adapter?.notifyDataSetChanged()

        // A short page means there is no more data. For example, 7 items disable load-more and
        // show the footer, while 10 items keep load-more on.
        if ((data.list?.size ?: 0) < DEFAULT_PAGE_SIZE) {
            refreshFootView(false)
        } else {
            refreshFootView(true)
        }
        currentPage = nextPage + 1//自增下一页
    }

    private fun addFootView() {
        // The footer is added at most once. With a null adapter the comparison is false and
        // nothing is added.
        if (adapter?.footerLayoutCount == 0) {
            val inflateFooter = LayoutInflater.from(requireActivity())
                .inflate(R.layout.layout_common_footer, null)
            adapter?.addFooterView(inflateFooter)
        }
    }

    /**
     * nextPage must be set before the call so that setData knows which page it is handling.
     */
    private fun fetchData(pullToRefresh: Boolean, page: Int) {
        nextPage = page
        presenter.fetchAiRecommendListData(pullToRefresh, page)
    }

    private fun initRecyclerView() {
        adapter = AiRecommendAdapter(requireActivity(), listdata)
        RecyclerViewHelper.setUpGrid(
            requireActivity(), recyclerView, adapter, 2
        )
        // Two columns with 12dp spacing including the edges, matching the span count given to
        // setUpGrid.
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(2, DensityUtils.dpToPx(12f), true)
        )
    }

    private fun refreshFootView(hasNextPage: Boolean) {
        if (hasNextPage) {
            refreshView.setEnableLoadMore(true)
            // Removes any end-of-list footer that an earlier short page added, for example when a
            // refresh brings back a full page.
            adapter?.removeAllFooterView()
        } else {
            refreshView.setEnableLoadMore(false)
            addFootView()
        }
    }

    private fun routingWebViewPage(
        lnkUrl: String,
        isFinish: Boolean = false,
        title: String? = null,
        titleChangeDisable: Boolean = false
    ) {
        val bundle = Bundle()
        title?.let {
            bundle.putString("linkTitle", it)
            bundle.putBoolean("linkTitleChangeDisable", titleChangeDisable)
        }
        bundle.putInt("linkTitleGravity", Gravity.CENTER)
        bundle.putString("linkUrl", lnkUrl)
        bundle.putBoolean("is_finish", isFinish)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    /**
     * Builds the login validator on first use, then hands the action and the validator to the
     * shared ActionDispatcher and triggers doCall.
     */
    private fun singleCallCheck(action: Action) {
        if (loginValid == null) {
            val bundle = Bundle()
            loginValid = LoginValid(activity, bundle)
        }
        ActionDispatcher.getInstance().addAction(action).addValid(loginValid).doCall()

    }

}
