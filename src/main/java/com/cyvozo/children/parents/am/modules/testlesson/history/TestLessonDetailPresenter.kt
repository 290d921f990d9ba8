/*
 * Connects the interactor's lesson request to the view. The subscription is registered with
 * addDisposable. Every view call goes through ifViewAttached, so results that arrive while no view
 * is attached are dropped.
 */
package com.cyvozo.children.parents.am.modules.testlesson.history

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class TestLessonDetailPresenter @Inject constructor(interactor: HistoryInteractor) : BasePresenter<TestLessonDetailContract.IView, TestLessonDetailContract.Interactor>(interactor),
        TestLessonDetailContract.IPresenter {
    override fun getTestLessonData(lessonId: Long?, pullToRefresh: Boolean) {
        addDisposable(mInteractor
                .getTestLessonData(lessonId = lessonId)
                .doOnSubscribe {
                    // Loading is shown when the request is subscribed, and it keeps the caller's
                    // pullToRefresh flag.
                    ifViewAttached { view ->
                        view.showLoading(pullToRefresh)
                    }
                }
                .subscribeWith(object : ResponseObserver<TestLessonBean>() {
                    override fun onSuccess(t: TestLessonBean) {
                        ifViewAttached { view ->
                            view.showContent()
                            // The view is switched to content first and then given the bean; in
                            // the activity, that adds or updates the fragment.
                            view.setData(t)
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached { view ->
                            view.showError(e, false)
                        }
                    }

                }))
    }
}
