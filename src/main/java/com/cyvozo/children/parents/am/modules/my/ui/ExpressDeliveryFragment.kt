/*
 * Lists express deliveries in a refreshable list with loading, content and error states driven by
 * a presenter. The adapter is injected in initInjector. initData hands the inputType argument from
 * newInstance to the presenter before the first load, and setData replaces the list with each
 * result. Pull-to-refresh reloads through the presenter; load-more is turned off. Item child
 * clicks go to the presenter, which can call routingDeliveryDetails to open the detail screen.
 * Loading indicators and toasts are passed on to the host activity.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.os.Bundle
import android.text.TextUtils
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.adapter.ExpressDeliveryAdapter
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBean
import com.cyvozo.children.parents.am.di.component.ExpressDeliveryComponentImpl
import com.cyvozo.children.parents.am.contract3.ExpressDeliveryContract
import com.cyvozo.children.parents.am.presenter2.ExpressDeliveryPresenter
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.CommonEmptyView
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import kotlinx.android.synthetic.main.fragment_express_delivery.*
import javax.inject.Inject

class ExpressDeliveryFragment : BaseMvpLceFragment<CommonRefreshLayout, List<ExpressDeliveryBean>, ExpressDeliveryContract.IView, ExpressDeliveryPresenter>(),
        ExpressDeliveryContract.IView {


    /**
     * Filled by initInjector; initViews reads it, so injection has to come first.
     */
    @Inject
    lateinit var adapter: ExpressDeliveryAdapter

    override fun attachLayoutRes(): Int = R.layout.fragment_express_delivery

    override fun initData() {
        // Bundle.getInt returns 0 for a missing key, so the presenter gets type 0 when arguments
        // exist without inputType, and no type at all when arguments are null.
        arguments?.getInt("inputType")?.apply {
            presenter.setType(this)
        }
        // The first load is not a pull-to-refresh.
        loadData(false)
    }

    override fun initInjector() {
        ExpressDeliveryComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initViews() {
        // Shown by the adapter when the list is empty.
        val emptyView = CommonEmptyView(context, getString(R.string.no_record), R.drawable.pic_commodity_nothing)
        adapter.setEmptyView(emptyView)
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter)
        contentView.setOnRefreshListener {
            presenter.loadData(true)
        }
        contentView.setEnableLoadMore(false)
        // Only the position is forwarded; the presenter resolves the item itself.
        adapter.setOnItemChildClickListener { adapter1, _, position ->
            this@ExpressDeliveryFragment.presenter.onItemChildClick(position)
        }
    }

    /**
     * Both the error path and the content path end the refresh and load-more animations, so the
     * header stops whether the request succeeds or fails.
     */
    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        contentView.finishRefresh()
        contentView.finishLoadMore()

    }

    override fun showContent() {
        super.showContent()
        contentView.finishRefresh()
        contentView.finishLoadMore()

    }


    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    /**
     * 功能：配送详情页
     */
    override fun routingDeliveryDetails(bean: ExpressDeliveryBean) {
        // A null or empty id shows a "contact customer service" toast and skips navigation.
        if (TextUtils.isEmpty(bean.id)) {
            toast("订单号信息错误，请联系客服！")
            return
        }
        val bundle = Bundle()
        bundle.putString("expNumber", bean.id)
        // The detail screen gets the id as expNumber plus from=1.
        bundle.putInt("from", 1)
        go2Next(ExpressDetailActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    override fun setData(data: List<ExpressDeliveryBean>) {
        // Replaces the whole list rather than appending to it.
        adapter.replaceData(data)
    }


    companion object {
        @JvmStatic
        fun newInstance(inputType: Int): ExpressDeliveryFragment {
            val fragment = ExpressDeliveryFragment()
            val bundle = Bundle()
            bundle.putInt("inputType", inputType)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The casts here and in the next two methods need the host activity to be a BaseActivity; any
     * other host throws ClassCastException.
     */
    override fun showActionLoading() {
        (activity as BaseActivity).showActionLoading()
    }

    override fun hideActionLoading() {
        (activity as BaseActivity).hideActionLoading()
    }

    override fun toast(msg: String) {
        (activity as BaseActivity).toast(msg)
    }
}
