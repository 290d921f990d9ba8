/*
 * Shows one tab of exchange orders (to-do, done or canceled) as a paged, pull-to-refresh list, and
 * handles the per-item actions: viewing logistics, agreeing to an exchange and canceling one.
 * Pages come from the presenter's fetchOrder and arrive in setData, which appends records and
 * works out the next page and whether the footer allows loading more. loadData resets paging and
 * empties the list on a reload, and onResume picks between a first or forced load and a refresh
 * triggered by a sticky ConfirmResult event. When an order is removed, the tab updates the parent
 * activity's count and marks the matching tab so it reloads on its next resume.
 */
package com.cyvozo.children.parents.am.modules.my.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderList
import com.cyvozo.children.parents.am.di.component.ExchangePagerComponent
import com.cyvozo.children.parents.am.di.module.ExchangeManagerModule
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity
import com.cyvozo.children.parents.am.modules.my.adapter.CommodityDetailAdapter
import com.cyvozo.children.parents.am.contract3.ExchangeManagerContract
import com.cyvozo.children.parents.am.presenter2.ExchangeManagerPresenter
import com.cyvozo.children.parents.am.utils.DialogType
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import com.cyvozo.lib_common.base.ui.NavigationMode
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.widgt.CustomDialog
import kotlinx.android.synthetic.main.fragment_my_exchange_manager_pager.*

class ExchangePagerFragment : BaseMvpLceFragment<RecyclerView, OrderList, ExchangeManagerContract.IView, ExchangeManagerPresenter>(), ExchangeManagerContract.IView {
    // Tab values 1 to 3 are passed as the order type to the adapter and presenter, and
    // notifyItemRemoved turns them into indices 0 to 2.
    companion object {
        const val TAG = "ExchangePagerFragment"
        const val KEY_EXCHANGE_TAB = "key_exchange_tab"
        const val TODO = 1
        const val DONE = 2
        const val CANCELED = 3
        const val PAGE_SIZE = 10
        const val REQUEST_CODE = 20

        /**
         * Stores the tab in the arguments, which initViews reads with a non-null assertion, so the
         * fragment must be created through this factory.
         */
        fun newInstance(tab: Int): ExchangePagerFragment {
            val fragment = ExchangePagerFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_EXCHANGE_TAB, tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mDialog: CustomDialog? = null
    // isLoaded means the first load has been made for the current view, and mReload forces a full
    // reload on the next resume.
    private var isLoaded = false
    private var mReload = false
    private var mType = 0
    // Total order count from the last page, kept in step by hand when an item is removed.
    private var mTotal = 0
    // mNextPage is the page the next fetch asks for, and mCurrentPage is the page the server
    // reported last.
    private var mNextPage = 1
    private var mCurrentPage = 0
    private var mCanLoad = true
    private var mParent: ExchangeManagerActivity? = null
    private var noMoreItemView: View? = null
    private var loadMoreItemView: View? = null

    // Assigned in initViews, which must run before anything that reads the adapter.
    private lateinit var mAdapter: CommodityDetailAdapter

    override fun initInjector() {
        ExchangePagerComponent.newBuilder().appComponent(ZmChildParentsApplication.appComponent)
                .exchangeManagerModule(ExchangeManagerModule()).build().inject(this)
    }

    override fun initListener() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.commodity_check_order_container -> {
                    // The assertion throws if the adapter has no item at the clicked position.
                    val exchangeDetailItem = mAdapter.getItem(position)!!

                    LogUtils.log("shop_surerecord_list_logistics: orderNo=${exchangeDetailItem.orderNo} expressNo=${exchangeDetailItem.exOrderNo}", "$TAG${mType}")
                    FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_logistics", hashMapOf(
                            "orderNo" to (exchangeDetailItem.orderNo ?: ""),
                            "expressNo" to (exchangeDetailItem.exOrderNo ?: "")
                    ))

                    routingDeliveryDetails(exchangeDetailItem.exOrderNo, exchangeDetailItem.orderNo)
                }
                R.id.commodity_exchange_agree -> {
                    val exchangeDetailItem = mAdapter.getItem(position)!!

                    LogUtils.log("shop_surerecord_list_agree: orderNo=${exchangeDetailItem.orderNo} expressNo=${exchangeDetailItem.exOrderNo}", "$TAG${mType}")
                    FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_agree", hashMapOf(
                            "orderNo" to (exchangeDetailItem.orderNo ?: ""),
                            "expressNo" to (exchangeDetailItem.exOrderNo ?: "")
                    ))

                    // Type 1 asks for confirmation in place, with the cost shown as price times
                    // quantity (price 5, quantity 3 shows 15). Other types hand the item to
                    // ExchangeConfirmActivity through a sticky event instead.
                    if (exchangeDetailItem.type == 1) {
                        showMessageDialog(DialogType.Confirm("确定同意兑换该商品吗？", "需消耗“${exchangeDetailItem.price * exchangeDetailItem.quantity}能量果”", "确定兑换", "再想想",
                                {
                                    // The position is passed along so the presenter can remove the
                                    // right row once the server confirms.
                                    presenter.confirmOrder(exchangeDetailItem.orderNo ?: "", position)
                                    FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_agree_agree")
                                },
                                {
                                    FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_agree_wait")
                                }))
                    } else {
                        EventBusUtils.postStickyEvent(exchangeDetailItem)
                        go2Next(ExchangeConfirmActivity::class.java)
                    }
                }
                R.id.commodity_exchange_disagree -> {
                    val exchangeDetailItem = mAdapter.getItem(position)!!

                    LogUtils.log("shop_surerecord_list_cancel: orderNo=${exchangeDetailItem.orderNo} expressNo=${exchangeDetailItem.exOrderNo}", "$TAG${mType}")
                    FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_cancel", hashMapOf(
                            "orderNo" to (exchangeDetailItem.orderNo ?: ""),
                            "expressNo" to (exchangeDetailItem.exOrderNo ?: "")
                    ))

                    // Canceling always asks first, and only the positive button calls the
                    // presenter.
                    showMessageDialog(DialogType.Confirm("取消后宝贝将无法收到该礼品，能量果将退回宝贝的账户中", "", "取消兑换", "再想想",
                            {
                                presenter.cancelOrder(exchangeDetailItem.orderNo ?: "", position)
                                FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_cancel_cancel")
                            },
                            {
                                FullLinkHelper.onEventImmeWithMap("shop_surerecord_list_cancel_wait")
                            }))
                }
            }
        }

        with(refreshLayout_pager) {
            this.setOnRefreshListener { loadData(true) }
            this.setOnLoadMoreListener {
                // Turns load-more off before fetching so a second pull cannot send a duplicate
                // request, and setFootView turns it back on only if more pages remain.
                it.setEnableLoadMore(false)
                loadMoreData()
            }
        }
    }

    fun loadMoreData() {
        presenter.fetchOrder(mNextPage, PAGE_SIZE, mType, false, true)
    }

    override fun initViews() {
        mType = arguments!!.getInt(KEY_EXCHANGE_TAB)
        mAdapter = CommodityDetailAdapter(mType)
        // mParent stays null when the host is a different activity, so every use of it is
        // null-safe.
        if (context is ExchangeManagerActivity?) {
            mParent = context as ExchangeManagerActivity
        }
        // The adapter is set again after the helper's setup so the list is certainly bound to this
        // adapter.
        RecyclerViewHelper.setup(activity, contentView, mAdapter)
        contentView.adapter = mAdapter
        with(refreshLayout_pager) {
            setEnableRefresh(true)
            setEnableAutoLoadMore(true)
            setEnableLoadMore(false)
        }
        // The empty view differs per tab: only the to-do tab shows the shortcut to the exchange
        // settings screen.
        val emptyView = View.inflate(context, R.layout.layout_empty_view_exchange_manager, null)
        val message: TextView = emptyView.findViewById(R.id.message)
        val exchangeWithout: TextView = emptyView.findViewById(R.id.exchange_without_confirm)
        exchangeWithout.setOnClickListener {
            FullLinkHelper.onEventImmeWithMap("shop_list_fruitmanage_entrance")
            go2Next(FruitExchangeSettingActivity::class.java)
        }
        when (mType) {
            TODO -> {
                message.text = emptyView.context.getString(R.string.exchange_no_order_todo)
                exchangeWithout.makeVisible()
            }
            DONE -> {
                message.text = emptyView.context.getString(R.string.exchange_no_order_completed)
                exchangeWithout.makeGone()
            }
            CANCELED -> {
                message.text = emptyView.context.getString(R.string.exchange_no_order_canceled)
                exchangeWithout.makeGone()
            }
        }
        mAdapter.emptyView = emptyView
    }

    override fun initData() {
        //empty
    }

    // Clearing isLoaded makes a recreated view do a full load on its next resume instead of
    // waiting for a ConfirmResult event.
    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_my_exchange_manager_pager


    override fun onResume() {
        super.onResume()
        if (isLoaded and !mReload) { //已加载且无需重载时，仅在存在确认结果事件时刷新
            val key = EventBusUtils.getStickyEvent(ConfirmResult::class.java)
            if (key != null) {
                loadData(true)
            }
        } else {
            // The call happens while mReload is still true, so loadData resets paging even though
            // reload is false, and the flag is cleared only afterwards.
            loadData(false)
            isLoaded = true
            mReload = false
        }
    }

    // Records are appended, so the list relies on loadData having cleared the old data before a
    // reload fetch.
    override fun setData(data: OrderList) {
        mTotal = data.total
        if (mType == TODO) {
            mParent?.showMsg(mTotal)
        }
        mAdapter.addData(data.records)

        mCurrentPage = data.current
        // Paging uses a fixed 10 per page. With total 25, page 2 gives 20 < 25, so more can load
        // and the next page is 3, while page 3 gives 30 >= 25 and loading stops.
        if (mCurrentPage * 10 >= data.total) {
            mCanLoad = false
        } else {
            mCanLoad = true
            mNextPage = mCurrentPage + 1
        }

        setFootView(mCanLoad)
    }

    // On a reload, or when another tab flagged this one, paging restarts at page 1 and the list is
    // emptied before the request goes out.
    override fun loadData(reload: Boolean) {
        if (reload or mReload) {
            mNextPage = 1
            mCurrentPage = 0
            mAdapter.data.clear()
        }
        presenter.fetchOrder(mNextPage, PAGE_SIZE, mType, reload)
    }

    override fun finishLoadMore() {
        refreshLayout_pager.finishLoadMore()
    }

    override fun finishRefresh() {
        refreshLayout_pager.finishRefresh()
    }

    // Switches the footer between a load-more row and a no-more row and keeps the refresh layout's
    // load-more state in step with it.
    private fun setFootView(hasMore: Boolean) {
        mAdapter.setFooterView(if (hasMore) {
            refreshLayout_pager.setEnableLoadMore(true)
            // Each footer view is inflated once and reused on later pages.
            if (loadMoreItemView == null) {
                loadMoreItemView = LayoutInflater.from(activity).inflate(R.layout.recycler_item_load_more, refreshLayout_pager, false)
            }
            loadMoreItemView

        } else {
            refreshLayout_pager.setEnableLoadMore(false)
            if (noMoreItemView == null) {
                noMoreItemView = LayoutInflater.from(activity).inflate(R.layout.layout_common_footer, refreshLayout_pager, false)
                // The shared footer layout's side dividers are hidden and its middle text is
                // replaced, so this tab shows only the no-more message.
                noMoreItemView!!.findViewById<View>(R.id.leftDivider).makeGone()
                noMoreItemView!!.findViewById<View>(R.id.rightDivider).makeGone()

                val text = noMoreItemView!!.findViewById<TextView>(R.id.middleText)
                text.text = getString(R.string.brain_footer_text)
            }
            noMoreItemView
        })
    }

    // Called after the presenter confirms or cancels an order at the given position.
    override fun notifyItemRemoved(type: Int, position: Int) {
        mAdapter.remove(position)
        // The prefix decrement lowers mTotal before the parent shows it.
        mParent?.showMsg(--mTotal)

        // Stores an action at index type minus 1 that flags the receiving fragment for a full
        // reload, so that tab picks up the change the next time it resumes.
        mParent?.mRefreshAction?.set(type - 1) {
            it.mReload = true
        }
    }

    // A missing express number stops navigation with a toast, because the logistics screen needs
    // it. The order number may still be null.
    private fun routingDeliveryDetails(expressNo: String?, orderNo: String?) {
        if (TextUtils.isEmpty(expressNo)) {
            toast("订单号信息错误，请联系客服！")
            return
        }
        val bundle = Bundle()
        bundle.putString("expNumber", expressNo)
        bundle.putString("orderNumber", orderNo)
        bundle.putInt("from", 2)
        go2Next(ExpressDetailActivity::class.java, NavigationMode.CAN_BACK.setBundle(bundle))
    }

    // One dialog is created lazily and reused, and its text and listeners are reassigned on every
    // call. Each button dismisses the dialog before running its callback.
    override fun showMessageDialog(dialogType: DialogType) {
        if (mDialog == null) {
            mDialog = CustomDialog(context)
        }
        with(mDialog!!) {
            when (dialogType) {
                is DialogType.Notice -> {
                    this.setTitle(dialogType.title)
                    this.setContent(dialogType.content)
                    this.setHideCancelButton(true)
                    this.setPositiveBtnText(dialogType.positiveBtnText)
                    this.setBtnPositiveListener {
                        this.dismiss()
                        dialogType.let {
                            it.positiveListener?.invoke()
                        }
                    }
                }

                else -> {
                    this.setTitle(dialogType.title)
                    this.setHideCancelButton(false)
                    this.setPositiveBtnText(dialogType.positiveBtnText)
                    this.setCancelBtnText(dialogType.cancelBtnText)
                    this.setContent(dialogType.content)
                    this.setCanceledOnTouchOutside(false)
                    this.setBtnPositiveListener {
                        this.dismiss()
                        dialogType.let {
                            it.positiveListener?.invoke()
                        }
                    }
                    this.setBtnCancelListener {
                        this.dismiss()
                        dialogType.let {
                            it.cancelListener?.invoke()
                        }
                    }
                }
            }


            // If the dialog is already open, only its contents change and it is not shown a second
            // time.
            if (!this.isShowing) {
                this.show()
            }
        }
    }

    // Opens the address list for a result under REQUEST_CODE.
    override fun routingSetAddress() {
        startActivityForResult(Intent(context, AddressManagerListActivity::class.java), ExchangePagerFragment.REQUEST_CODE)
    }
}
