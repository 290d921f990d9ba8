/*
 * Loads the container's String and drives the view's LCE states: loading when subscribed, then
 * content followed by setData on success, or the error on failure. The presenter is @AppScope, and
 * the subscription is added to the base presenter's disposables.
 */
package com.cyvozo.children.parents.am.modules.testlesson.zmkid

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class ZmKidContainerPresenter @Inject constructor(interactor: ZmKidInteractor) : BasePresenter<ZmKidContainerContract.IView, ZmKidContainerContract.Interactor>(interactor), ZmKidContainerContract.IPresenter {


    override fun getZmKidData(pullToRefresh: Boolean) {

        val disposable = mInteractor
                .getZmKidData()
                .doOnSubscribe { disposable -> ifViewAttached { it.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<String>() {

                    override fun onSuccess(data: String) {
                        ifViewAttached {
                            it.showContent()

                            it.setData(data)
                        }
                    }

                    override fun onFailure(e: Throwable?, noNet: Boolean) {
                        ifViewAttached {
                            // The error is shown with pullToRefresh false, whatever flag the load
                            // was started with.
                            it.showError(e, false)
                        }
                    }
                })

        addDisposable(disposable)
    }

}
