/*
 * Presenter for the parent test screen: it loads the test pager and submits single answers through
 * the interactor. Each subscription is registered with addDisposable. Every view callback runs
 * inside ifViewAttached, so results that arrive after the view detaches are dropped. The loading
 * indicator is shown when the subscription starts and hidden on both success and failure.
 */
package com.cyvozo.children.parents.am.modules.parentclass.test

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.ParentTestPagerBean
import com.cyvozo.children.parents.am.api.body.ParentTestSubmitBody
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class ParentTestDetailPresenter @Inject constructor(val interactor: ParentTestDetailInteractor) :
        BasePresenter<ParentTestDetailContract.IView, ParentTestDetailInteractor>(interactor),
        ParentTestDetailContract.IPresenter {

    override fun getParentTestPager(pullToRefresh: Boolean) {
        addDisposable(mInteractor.getParentTestPager()
                .doOnSubscribe {
                    // The same pullToRefresh flag is passed again to showError on failure, so the
                    // view can handle both states in the same refresh or full-screen style.
                    ifViewAttached { view -> view.showLoading(pullToRefresh) }
                }
                .subscribeWith(object : ResponseObserver<ParentTestPagerBean>() {
                    override fun onSuccess(t: ParentTestPagerBean) {
                        ifViewAttached { view ->
                            t.parse()
                            view.setData(t)
                            view.showContent()
                            // Also hides the action loading indicator, which clears any spinner
                            // left on screen by a submit.
                            view.hideActionLoading()
                        }
                    }

                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.showError(e, pullToRefresh)
                        }
                    }

                })
        )
    }

    override fun submitSingleAnswer(body: ParentTestSubmitBody) {
        addDisposable(mInteractor.submitSingleAnswer(body)
                .doOnSubscribe {
                    ifViewAttached { view -> view.showActionLoading() }
                }
                .subscribeWith(object : ResponseObserver<Boolean>() {
                    // On failure the indicator is hidden first, then the message is toasted.
                    override fun onFailure(e: Throwable?, flag: Boolean) =
                            ifViewAttached { view ->
                                view.hideActionLoading()
                                // Passes null when e or its message is null.
                                view.toast(e?.message)
                    }
                    override fun onSuccess(t: Boolean) =
                            ifViewAttached { view ->
                                view.submitAnswerSuccess()
                                view.hideActionLoading()
                    }
                })
        )
    }
}
