/*
 * Runs the exchange-confirmation screen: it loads the address list and submits an order
 * confirmation through the interactor. Each request is an Rx stream registered with addDisposable,
 * and results reach the view only through ifViewAttached. The list load shows a pull-to-refresh or
 * full loading state, as the caller chooses, while the confirmation uses the action loading
 * overlay. A successful confirmation is posted as a sticky EventBus event before the view is told,
 * so subscribers registered afterwards can still receive it.
 */
package com.cyvozo.children.parents.am.presenter2

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult
import com.cyvozo.children.parents.aidl.api.bean.OrderNoAddressInfo
import com.cyvozo.children.parents.am.contract3.ExchangeConfirmContract
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import com.cyvozo.lib_common.util.EventBusUtils
import javax.inject.Inject

@FragmentScope
class ExchangeConfirmPresenter @Inject constructor(interactor: ExchangeConfirmContract.Interactor) :
        BasePresenter<ExchangeConfirmContract.IView, ExchangeConfirmContract.Interactor>(interactor),
        ExchangeConfirmContract.IPresenter {

    /**
     * The captured pullToRefresh drives both showLoading and showError, so a failed load reports
     * its error in the same mode it started with.
     */
    override fun getAddressList(pullToRefresh: Boolean) {
        addDisposable(mInteractor.getAddressList()
                .doOnSubscribe {
                    ifViewAttached { view -> view.showLoading(pullToRefresh) }
                }
                .subscribeWith(object : ResponseObserver<List<AddressItemBean>?>() {
                    override fun onSuccess(t: List<AddressItemBean>?) {
                        ifViewAttached { view ->
                            view.setData(t)
                            view.showContent()
                            view.hideActionLoading()
                        }

                    }

                    override fun onFailure(e: Throwable, isRefresh: Boolean) {
                        ifViewAttached { view ->
                            view.toast(e.message)
                            // Uses the captured pullToRefresh rather than the observer's isRefresh
                            // argument.
                            view.showError(e, pullToRefresh)
                        }
                    }

                }))
    }

    override fun confirmOrder(orderNo: OrderNoAddressInfo) {
        addDisposable(mInteractor.confirmOrder(orderNo)
                .doOnSubscribe {
                    ifViewAttached { view ->
                        view.showActionLoading()
                    }
                }
                .subscribeWith(object : ResponseObserver<ConfirmResult>() {
                    override fun onSuccess(t: ConfirmResult) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // The event is posted before confirmOrderSuccess, so the sticky event
                            // already exists when the view reacts to the success.
                            EventBusUtils.postStickyEvent(t)
                            view.confirmOrderSuccess()
                        }
                    }

                    override fun onFailure(e: Throwable, isRefresh: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // Always passes true as the refresh flag, whatever the observer's
                            // isRefresh is.
                            view.showError(e, true)
                        }
                    }
                }))
    }
}
