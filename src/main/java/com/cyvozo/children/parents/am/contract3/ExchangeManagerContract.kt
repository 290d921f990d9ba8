package com.cyvozo.children.parents.am.contract3

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderList
import com.cyvozo.children.parents.am.utils.DialogType
import com.cyvozo.lib_common.base.interfacce.IInteractor
import com.cyvozo.lib_common.base.interfacce.IMvpLceView
import io.reactivex.Observable

/**
 * The reward-mall order lists: one page of a tab's orders (type 1 to confirm, 2 exchanged,
 * 3 cancelled), and confirming or cancelling one order.
 */
interface ExchangeManagerContract {
    interface Interactor : IInteractor {
        fun fetchOrder(pageNo: Int, pageSize: Int, type: Int): Observable<BaseResponseBean<OrderList>>
        fun confirmOrder(orderNo: String): Observable<BaseResponseBean<ConfirmResult>>
        fun cancelOrder(orderNo: String): Observable<BaseResponseBean<Boolean>>
    }

    interface IView : IMvpLceView<OrderList> {
        fun finishRefresh()
        fun finishLoadMore()
        fun showMessageDialog(dialogType: DialogType)

        /** The order at position left this tab for the tab of the given type. */
        fun notifyItemRemoved(type: Int, position: Int)

        fun routingSetAddress()
    }

    interface IPresenter : MvpPresenter<IView> {
        fun fetchOrder(pageNo: Int, pageSize: Int, type: Int, pullToRefresh: Boolean, loadMore: Boolean = false)
        fun confirmOrder(orderNo: String, position: Int)
        fun cancelOrder(orderNo: String, position: Int)
    }
}
