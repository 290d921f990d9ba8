/*
 * Drives an order list screen and its confirm and cancel actions by calling the injected
 * interactor and routing each result to the view. Every callback runs only through ifViewAttached,
 * so nothing reaches a detached view. Every subscription is passed to addDisposable in the base
 * presenter. Confirm and cancel change the list only from the action of the notice dialog they
 * show, never directly on success.
 */
package com.cyvozo.children.parents.am.presenter2

import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderList
import com.cyvozo.children.parents.am.contract3.ExchangeManagerContract
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.utils.DialogType
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ExchangeManagerPresenter @Inject constructor(val interactor: ExchangeManagerContract.Interactor) :
    BasePresenter<ExchangeManagerContract.IView, ExchangeManagerContract.Interactor>(interactor),
    ExchangeManagerContract.IPresenter {
    /**
     * The same request runs whatever the flags are. The flags only choose the loading style and
     * which finish calls run. For example, a first load with both flags false calls
     * showLoading(false), and a pull-to-refresh calls showLoading(true).
     */
    override fun fetchOrder(
        pageNo: Int, pageSize: Int, type: Int,
        pullToRefresh: Boolean, loadMore: Boolean
    ) {
        val observer =
            interactor.fetchOrder(pageNo, pageSize, type)
                // show loading as soon as the request is subscribed
                .doOnSubscribe { _ ->
                    ifViewAttached {
                        it.showLoading( pullToRefresh || loadMore)
                    }
                }
                .subscribeWith(object : ResponseObserver<OrderList>() {
                    override fun onSuccess(result: OrderList) {
                        ifViewAttached {
                            // If both flags are true, both finishRefresh and finishLoadMore run,
                            // in that order, before the data is set.
                            if (pullToRefresh) it.finishRefresh()
                            if (loadMore) it.finishLoadMore()
                            // The page is appended to the orders shown (a refresh cleared them
                            // before asking).
                            it.setData(result)
                            it.showContent()
                        }
                    }

                    override fun onFailure(t: Throwable, isError: Boolean) {
                        ifViewAttached {
                            if (pullToRefresh) it.finishRefresh()
                            if (loadMore) it.finishLoadMore()
                            // showError receives pullToRefresh, so a failed load-more passes
                            // false, just as a first load does.
                            it.showError(t, pullToRefresh)
                        }
                    }
                }
                )
        // Each request here registers its subscription with addDisposable in the same way.
        addDisposable(observer)
    }


    /**
     * position is not read on success. It is captured in the dialog action and used only when that
     * action runs.
     */
    override fun confirmOrder(orderNo: String, position: Int) {
        val observer = interactor.confirmOrder(orderNo)
            .subscribeWith(object : ResponseObserver<ConfirmResult>() {
                override fun onSuccess(result: ConfirmResult) {
                    ifViewAttached {
                        // The row at position moves to the exchanged tab (type 2) only when the dialog's action
                        // runs, not as soon as the request succeeds.
                        it.showMessageDialog(DialogType.Notice("", "礼品兑换成功，您可以在“已兑换”列表中查看兑换记录", "我知道了") {
                            it.notifyItemRemoved(2,position)
                        })
                    }
                }

                override fun onFailure(t: Throwable, isError: Boolean) {
                    // A failed confirm always reports with true as the second argument, whatever
                    // isError says.
                    ifViewAttached { it.showError(t, true) }
                }
            })
        addDisposable(observer)
    }

    override fun cancelOrder(orderNo: String, position: Int) {
        val observer = interactor.cancelOrder(orderNo)
            .subscribeWith(object : ResponseObserver<Boolean>(){
                override fun onFailure(t: Throwable, isError: Boolean) {
                    ifViewAttached { it.showError(t, true) }
                }

                // A request can succeed and still return false. That case removes nothing and is
                // shown as an error.
                override fun onSuccess(result: Boolean) {
                    ifViewAttached {
                        if (result){
                            it.showMessageDialog(DialogType.Notice("", "订单已取消，能量果已退回到宝贝的账户","我知道了"){
                                // The row at position is removed with type 3, but only once the
                                // dialog action runs.
                                it.notifyItemRemoved(3,position)
                            })
                        } else {
                            // The fixed message is wrapped in a Throwable so it goes through the
                            // same showError path as a failed request.
                            it.showError(Throwable("操作异常，请刷新重试"), true)
                        }
                    }
                }
            })
        addDisposable(observer)
    }
}
