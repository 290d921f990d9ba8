/*
 * Loads trial-lesson data from the interactor and forwards the outcome to the view, but only while
 * a view is attached.
 */
package com.cyvozo.children.parents.am.modules.testlesson.container

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * @Description 试听课
 */

@AppScope
class TestLessonContainerPresenter @Inject constructor(interactor: TestLessonContainerIteractor)
    : BasePresenter<TestLessonContainerContract.IView, TestLessonContainerContract.Interactor>(interactor), TestLessonContainerContract.IPresenter {
    override fun getTestLessonData(pullToRefresh: Boolean) {
        val observable = mInteractor.getTestLessonData()
                .doOnSubscribe { ifViewAttached { view1 -> view1.showLoading(pullToRefresh) } }
        val dis = observable.subscribeWith(object : ResponseObserver<TestLessonBean>() {
            override fun onSuccess(t: TestLessonBean) {
                ifViewAttached { view ->
                    view.showContent()
                    view.setData(t)
                }
            }

            // Every failure goes to showError with false, whatever isNetWorkError is.
            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                ifViewAttached { view -> view.showError(e, false) }
            }
        })
        // The subscription is handed to addDisposable instead of being held here.
        addDisposable(dis)
    }
}
