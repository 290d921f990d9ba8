package com.cyvozo.children.parents.am.modules.parentclass.list.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.aidl.api.bean.ParentClassTopic
import com.cyvozo.children.parents.am.adapter.ParentClassListAdapter
import com.cyvozo.children.parents.am.di.component.ParentClassComponent
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment

/**
 * One tab of the parents' college list: the classes of one topic, paged, pull to refresh and
 * load more. Scrolling the list hides the floating bar of the host activity.
 */
class ParentClassFragment : BaseMvpLceFragment<ViewGroup, List<ParentClassItem>, ParentClassContract.IView, ParentClassPresenter>(),
        ParentClassContract.IView {

    private val listData = ArrayList<ParentClassItem>()
    private var adapter: ParentClassListAdapter? = null
    private var floatingBarListener: ParentClassListActivity.FloatingBarListener? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_parent_class

    override fun initInjector() {
        ParentClassComponent.builder().setAppComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initViews() {
        val refreshLayout = findViewById(R.id.refresh_layout) as CommonRefreshLayout
        refreshLayout.setOnRefreshListener { loadData(true) }
        refreshLayout.setOnLoadMoreListener { presenter.loadMoreData(true) }
        adapter = ParentClassListAdapter(context, listData)
        adapter?.setOnItemClickListener { _, _, position ->
            val item = listData[position]
            ParentClassDetailRequestFragment.routToParentClassDetailActivity(childFragmentManager, item.productId, item.viewCounts)
        }
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        RecyclerViewHelper.setupRecyclerView(context, recyclerView, false, adapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) floatingBarListener?.animateOut() else floatingBarListener?.animateIn()
            }
        })
    }

    override fun initData() {
        presenter.setTopicId(arguments?.getInt(ARG_TOPIC_ID, -1) ?: -1)
        loadData(false)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    override fun setData(data: List<ParentClassItem>) {
        (findViewById(R.id.refresh_layout) as CommonRefreshLayout).finishRefresh()
        finishLoadMore()
        listData.clear()
        listData.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        (findViewById(R.id.refresh_layout) as CommonRefreshLayout).finishRefresh()
        finishLoadMore()
        super.showError(e, pullToRefresh)
    }

    override fun finishLoadMore() {
        (findViewById(R.id.refresh_layout) as CommonRefreshLayout).finishLoadMore()
    }

    override fun refreshFootView(canLoadMore: Boolean, showFooter: Boolean) {
        (findViewById(R.id.refresh_layout) as CommonRefreshLayout).isEnableLoadMore = canLoadMore
        if (canLoadMore) {
            adapter?.removeAllFooterView()
        } else if (showFooter && adapter?.footerLayoutCount == 0) {
            adapter?.addFooterView(LayoutInflater.from(context).inflate(R.layout.layout_common_footer, null))
        }
    }

    companion object {
        private const val ARG_TOPIC_ID = "topicId"

        fun newInstance(topic: ParentClassTopic, listener: ParentClassListActivity.FloatingBarListener?): ParentClassFragment {
            return ParentClassFragment().apply {
                arguments = bundleOf(ARG_TOPIC_ID to (topic.topicId?.toInt() ?: -1))
                floatingBarListener = listener
            }
        }
    }
}
