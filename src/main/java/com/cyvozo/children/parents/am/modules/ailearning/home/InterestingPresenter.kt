/*
 * Loads InterestingAi data and drives the view through its loading, content and error states. The
 * interactor's Observable is subscribed with a ResponseObserver, which unwraps the
 * BaseResponseBean into uiData. The subscription goes to addDisposable from BasePresenter.
 */
package com.cyvozo.children.parents.am.modules.ailearning.home

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.InterestingAi
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class InterestingPresenter @Inject constructor(val interactor: InterestingInteractor) : BasePresenter<InterestingContract.IView, InterestingInteractor>(interactor), InterestingContract.IPresenter {
    override fun loadData(downRefresh: Boolean) {
        addDisposable(mInteractor.loadData()
                .doOnSubscribe {
                    ifViewAttached { view ->
                        view.showLoading(downRefresh)
                    }
                }
                .subscribeWith(object : ResponseObserver<InterestingAi>() {
                    override fun onSuccess(uiData: InterestingAi) {
                        ifViewAttached { view ->
                            view.showContent()
                            // showContent runs before setData, so the content state is set before
                            // the data is bound.
                            view.setData(uiData)
                        }
                    }

                    // The errorMessage flag is ignored; the view gets the request's downRefresh.
                    override fun onFailure(e: Throwable?, errorMessage: Boolean) {
                        ifViewAttached { view -> view.showError(e, downRefresh) }
                    }

                }))
    }
}
