/*
 * Shows the course list in a refresh layout that wraps a RecyclerView. The first load and every
 * pull-to-refresh both go through loadData and fetchData to the presenter. The presenter then
 * calls either setData or showError, and both stop the refresh animation. setData replaces the
 * rows of listData in place and notifies the adapter, which was built on that list. Tapping a row
 * opens the detail screen with that item's plan id, product id and suitable grade.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.airclass.children.parents.am.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.AiMyCourseAdapter
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem
import com.cyvozo.children.parents.am.di.component.AiMyCourseListFragmentComponentImpl
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode

/**
 * @function 课程列表
 *
 */
class AiMyCourseListFragment : BaseMvpLceFragment<ViewGroup, List<AiMyCourseItem>, AiMyCourseListContract.IView, AiMyCourseListPresenter>(),
        AiMyCourseListContract.IView {

    @BindView(R.id.contentView)
    lateinit var refreshView: CommonRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * This list is handed to the adapter when the adapter is built. setData changes it in place,
     * and the click handler reads from it by position.
     */
    private val listData: MutableList<AiMyCourseItem> = mutableListOf()

    private var adapter: AiMyCourseAdapter? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ai_my_course_list
    }

    override fun initInjector() {
        AiMyCourseListFragmentComponentImpl
                .builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initViews() {
        initRecyclerView()
    }

    override fun initData() {
        loadData(false)
    }

    override fun initListener() {
        refreshView.setOnRefreshListener { loadData(true) }
        // The click listener is attached only if the adapter already exists, so initRecyclerView
        // must have run before this method.
        adapter?.run {
            setOnItemClickListener { adapter, view, position ->
                val info = listData[position]

                val bundle = Bundle()
                bundle.putLong("INTENT_PARAM_PLAN_ID", info.planId)
                bundle.putLong("INTENT_PARAM_PRODUCT_ID", info.productId)
                bundle.putString("INTENT_PARAM_SUIT_GRADE", info.suitableGrade)

                go2Next(AiMyCourseDetailActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
            }
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        fetchData(pullToRefresh)
    }

    private fun initRecyclerView() {
        // Only pull-to-refresh is possible here; the list never pages in more rows.
        refreshView.setEnableLoadMore(false) // 不允许加载更多
        adapter = AiMyCourseAdapter(requireActivity(), listData)
        RecyclerViewHelper.setupRecyclerView(requireActivity(), recyclerView, adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //获取数据
    private fun fetchData(isRefresh: Boolean) {
        presenter.fetchAiRecommendListData(isRefresh)
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        // Stops the refresh animation on failure too; otherwise a failed pull-to-refresh would
        // keep spinning.
        refreshView.finishRefresh()
        super.showError(e, pullToRefresh)
    }

    //装载数据
    override fun setData(data: List<AiMyCourseItem>) {
        refreshView.finishRefresh()
        // Clearing first makes each result replace the old rows instead of appending to them. An
        // empty result leaves the list empty, but the footer is still added.
        listData.clear()
        listData.addAll(data)
        adapter?.notifyDataSetChanged()
        addFootView()
    }

    private fun addFootView() {
        // The footer-count check adds the footer only once. For example, the first setData adds it
        // and the count becomes 1, so a later refresh skips adding it again.
        if (null != adapter && adapter?.footerLayoutCount == 0) {
            val footView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_common_footer, null)
            adapter?.addFooterView(footView)
        }
    }

    /**
     * Opens WebPageActivity with the link. The title and the title-lock flag are stored only when
     * a title is given. The gravity is always centered and isFinish is always stored.
     */
    private fun routingWebViewPage(lnkUrl: String, isFinish: Boolean = false, title: String? = null, titleChangeDisable: Boolean = false) {
        val bundle = Bundle()
        if (null != title) {
            bundle.putString("linkTitle", title)
            bundle.putBoolean("linkTitleChangeDisable", titleChangeDisable)
        }
        bundle.putInt("linkTitleGravity", Gravity.CENTER)
        bundle.putString("linkUrl", lnkUrl)
        bundle.putBoolean("is_finish", isFinish)
        go2Next(WebPageActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }
}
