/*
 * Loads a shoot guide through ShootGuideInteractor and drives the attached view through its
 * loading, content and error states. Subscribing triggers the loading state, a successful body is
 * shown as content, and any failure becomes an error state. The subscription is handed to
 * BasePresenter through addDisposable.
 */
package com.cyvozo.children.parents.am.modules.videosquare.shootguide

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@FragmentScope
class ShootGuidePresenter @Inject constructor(interactor: ShootGuideInteractor) : BasePresenter<ShootGuideContract.IView, ShootGuideInteractor>(interactor), ShootGuideContract.IPresenter {

    override fun fetchShootGuide(bizId: Long) {
        // The loading state is shown from doOnSubscribe, so it appears when the request starts
        // rather than when this method is called.
        val d = mInteractor.fetchShootGuide(bizId)
                .doOnSubscribe { showLoadingOnSubscribe(it) }
                .subscribeWith(object : ResponseObserver<ShootGuideBean>() {
                    override fun onSuccess(body: ShootGuideBean) {
                        // Mosby's ifViewAttached skips the block when no view is attached, so a
                        // late response after detach does not touch a gone view.
                        ifViewAttached { view ->
                            view.showContent()
                            // showContent runs before setData here.
                            view.setData(body)
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        // Network and non-network failures take the same path here, because the
                        // flag is not passed on to the view.
                        ifViewAttached { view -> view.showError(e, false) }
                    }

                })
        addDisposable(d)
    }

    private fun showLoadingOnSubscribe(d: Disposable) {
        ifViewAttached { setLoadingVisible(it) }
    }

    private fun setLoadingVisible(view: ShootGuideContract.IView) {
        view.showLoading(false)
    }

}
