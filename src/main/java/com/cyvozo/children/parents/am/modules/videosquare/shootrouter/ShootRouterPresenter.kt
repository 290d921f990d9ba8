/*
 * Loads the shoot guide for a business id through the interactor and passes it to the attached
 * view, with a loading indicator shown while the request runs. The subscription goes through
 * addDisposable so the base presenter can dispose it, and each callback uses ifViewAttached, so
 * results that arrive after the view detaches are dropped.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootrouter

import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class ShootRouterPresenter @Inject constructor(interactor: ShootRouterInteractor) :
    BasePresenter<ShootRouterContract.IView, ShootRouterInteractor>(interactor),
    ShootRouterContract.IPresenter {

    override fun fetchShootGuide(bizId: Long) {
        // Loading is shown in doOnSubscribe, so it appears only once the request is actually
        // subscribed.
        addDisposable(
            mInteractor.fetchShootGuide(bizId)
                .doOnSubscribe { ifViewAttached { view -> view.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<ShootGuideBean>() {
                    override fun onSuccess(bean: ShootGuideBean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.onFetched(bean, bizId)
                        }
                    }

                    override fun onFailure(e: Throwable?, isLogical: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // A failure without a message toasts an empty string, and isLogical is
                            // ignored, so logical and other failures look the same.
                            view.toast(e?.message ?: "")
                        }
                    }
                })
        )
    }
}
