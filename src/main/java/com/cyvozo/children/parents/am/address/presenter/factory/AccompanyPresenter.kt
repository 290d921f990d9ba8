/*
 * Requests the index of one topic and passes it to the view. requestIndex shows the action loader
 * at subscription whatever pullToRefresh holds, and it hides the loader on both outcomes. With
 * data, it hands the data to onGetAccompanyData. On failure, it shows the empty view and an error.
 * The pullToRefresh flag only reaches onGetAccompanyData and showError.
 */
package com.cyvozo.children.parents.am.address.presenter.factory

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.AccompanyData
import com.cyvozo.children.parents.am.contract.AccompanyContract
import com.cyvozo.children.parents.am.model.AccompanyInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class AccompanyPresenter @Inject
constructor(val interactor: AccompanyInteractor)
    : BasePresenter<AccompanyContract.IView, AccompanyInteractor>(interactor), AccompanyContract.IPresenter {

    override fun requestIndex(topicId: Long, pullToRefresh: Boolean) {
        addDisposable(interactor.requestIndex(topicId)
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<AccompanyData>() {
                    override fun onSuccess(t: AccompanyData?) {
                        ifViewAttached { view ->
                            with(view) {
                                hideActionLoading()
                                // A null body hides only the action loader. onGetAccompanyData,
                                // hideEmptyView and showContent run only with data, in that order.
                                t?.let {
                                    // pullToRefresh is passed along with the data, and this is its
                                    // only use on the success path.
                                    onGetAccompanyData(t, pullToRefresh)
                                    hideEmptyView()
                                    showContent()
                                }
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, loading: Boolean) {
                        ifViewAttached { view ->
                            with(view) {
                                hideActionLoading()
                                // The empty view is shown on failure, the reverse of the success
                                // path, which hides it.
                                showEmptyView()
                                showError(e, pullToRefresh)
                            }
                        }
                    }
                })
        )
    }
}
