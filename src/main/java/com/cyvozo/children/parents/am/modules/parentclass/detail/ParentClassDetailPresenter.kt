/*
 * Drives the detail screen's network calls: each method subscribes to an interactor observable and
 * registers the subscription through addDisposable from BasePresenter. Results reach the view only
 * through ifViewAttached, so nothing is delivered to a detached view. closeVideo turns the end of
 * a close request into an optional navigation back, and fetchShareUrl hands the share URL to the
 * view.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ParentClassDetailPresenter @Inject constructor(val interactor: ParentClassDetailInteractor) :
        BasePresenter<ParentClassDetailContract.IView, ParentClassDetailInteractor>(interactor), ParentClassDetailContract.IPresenter {

    /**
     * Success and failure end the same way: when exit is true the view goes back whether or not
     * the server accepted the close, so leaving the screen does not depend on the request
     * succeeding; with exit false the outcome is ignored.
     */
    override fun closeVideo(contentId: Long, planId: Long, exit: Boolean) {

        addDisposable(interactor.closeVideo(contentId, planId)
                .subscribeWith(object : ResponseObserver<Any>() {
                    override fun onSuccess(any: Any?) {
                        ifViewAttached {v -> goBackOnSuccess(exit, v) }
                    }

                    override fun onFailure(e: Throwable?, isNetworkError: Boolean) {
                        ifViewAttached { v -> goBackOnFailure(exit, v) }
                    }

                    private fun goBackOnSuccess(exit: Boolean, v: ParentClassDetailContract.IView) {
                        if (exit) {
                            v.back()
                        }
                    }

                    private fun goBackOnFailure(exit: Boolean, v: ParentClassDetailContract.IView) {
                        if (exit) {
                            v.back()
                        }
                    }
                }))
    }

    /**
     * clickShare is not used here except to pass it unchanged to refreshShareData, so the view
     * receives the same flag this call was given.
     */
    override fun fetchShareUrl(productId: Long, clickShare: Boolean) {
        addDisposable(interactor.fetchShareUrl(productId)
                .subscribeWith(object : ResponseObserver<String>() {
                    override fun onSuccess(url: String?) {
                        ifViewAttached { v -> showShareUrl(url,clickShare,v) }
                    }

                    private fun showShareUrl(url: String?, clickShare: Boolean, v: ParentClassDetailContract.IView) {
                        v.refreshShareData(url, clickShare)
                    }

                    override fun onFailure(e: Throwable?, isNetworkError: Boolean) {
                        ifViewAttached { v ->  showFailureToast(e ,v) }
                    }

                    // Failures surface as a toast of the exception message, which is null when e
                    // or its message is null.
                    private fun showFailureToast(e: Throwable?, v: ParentClassDetailContract.IView) {
                        v.toast(e?.message)
                    }
                }))
    }
}
