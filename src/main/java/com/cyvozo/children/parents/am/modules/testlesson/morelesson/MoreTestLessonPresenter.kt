/*
 * Loads the test lesson list through the interactor and turns each stage of the request into view
 * states. fetchMoreTestLesson shows loading on subscribe, then on success or failure updates only
 * an attached view, passing pullToRefresh through every stage.
 */
package com.cyvozo.children.parents.am.modules.testlesson.morelesson

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class MoreTestLessonPresenter @Inject constructor(interactor: MoreTestLessonInteractor) :
        BasePresenter<MoreTestLessonContract.IView, MoreTestLessonContract.Interactor>(interactor), MoreTestLessonContract.IPresenter {


    override fun fetchMoreTestLesson(pullToRefresh: Boolean) {
        // addDisposable keeps the subscription tracked by the base presenter.
        addDisposable(mInteractor.fetchMoreTestLesson()
                .doOnSubscribe { ifViewAttached { it.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<List<TestLessonRecord>>() {
                    override fun onFailure(e: Throwable?, isNetworkError: Boolean) {
                        ifViewAttached {
                            // Only pull-to-refresh loads call finishRefresh, before the error is
                            // shown.
                            if (pullToRefresh)
                                it.finishRefresh()
                            it.showError(e, pullToRefresh)
                        }
                    }

                    override fun onSuccess(response: List<TestLessonRecord>) {
                        ifViewAttached {
                            if (pullToRefresh)
                                it.finishRefresh()
                            // showContent runs before setData, so the list replaces the loading
                            // state.
                            it.showContent()
                            it.setData(response)
                        }
                    }

                }))
    }
}
