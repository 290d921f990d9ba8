/*
 * Loads AccompanyInfo through the injected interactor and drives a loading, content and error view
 * with it. fetchAccompanyInfo subscribes to the interactor's stream and registers that
 * subscription with addDisposable. Each result reaches the view only through ifViewAttached.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.AccompanyInfo
import com.cyvozo.children.parents.am.contract.AccompanyContainerContract
import com.cyvozo.children.parents.am.model.AccompanyContainerInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class AccompanyContainerPresenter @Inject
constructor(val interactor: AccompanyContainerInteractor)
    : BasePresenter<AccompanyContainerContract.IView, AccompanyContainerInteractor>(interactor), AccompanyContainerContract.IPresenter {
    override fun fetchAccompanyInfo(pullToRefresh: Boolean) {
        // The loader is requested when the subscription starts, and pullToRefresh is handed to it.
        // The same flag goes to showError on failure, so both calls see the same refresh state.
        addDisposable(interactor.fetchAccompanyInfo()
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<AccompanyInfo>() {
                    override fun onSuccess(t: AccompanyInfo) {
                        ifViewAttached {
                            with(it) {
                                // setData runs before showContent, so the view holds the new info
                                // by the time content is shown.
                                setData(t)
                                showContent()
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, loading: Boolean) {
                        ifViewAttached { it.showError(e, pullToRefresh) }
                    }
                })
        )
    }
}
