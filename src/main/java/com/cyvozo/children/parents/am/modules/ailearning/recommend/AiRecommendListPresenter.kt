/*
 * Loads one page of AI recommendations through the interactor and drives the attached view through
 * loading, content and error states. The interactor returns an Observable, and the resulting
 * subscription is registered with addDisposable.
 */
package com.cyvozo.children.parents.am.modules.ailearning.recommend

import com.cyvozo.children.parents.aidl.api.bean.AiRecommendList
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class AiRecommendListPresenter @Inject constructor(interactor: AiRecommendListInteractor) :
    BasePresenter<AiRecommendListContract.IView, AiRecommendListContract.Interactor>(interactor),
    AiRecommendListContract.IPresenter {
    override fun fetchAiRecommendListData(pullToRefresh: Boolean, currentPage: Int) {
        addDisposable(mInteractor.fetchAiRecommendListData(currentPage)
                .doOnSubscribe {
                    // doOnSubscribe runs when subscribeWith subscribes, so the loading state
                    // appears before any result. Here pullToRefresh only selects how loading is
                    // shown.
                    ifViewAttached { view -> view.showLoading(pullToRefresh) }
                }
                .subscribeWith(object : ResponseObserver<AiRecommendList>() {
                    override fun onSuccess(t: AiRecommendList) {
                        ifViewAttached {
                            it.showContent()
                            it.setData(t)
                        }
                    }

                    override fun onFailure(error: Throwable?, flag: Boolean) {
                        ifViewAttached {
                            // The second argument is always false, whatever pullToRefresh was on
                            // the request.
                            it.showError(error, false)
                        }
                    }
                }))
    }
}
