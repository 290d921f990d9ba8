/*
 * Loads one taken course by its lesson id and moves the view through loading, content and error
 * states. The interactor's stream is subscribed with a ResponseObserver, and the result is handed
 * to addDisposable so the base presenter keeps hold of the subscription. Loading is shown from
 * doOnSubscribe, before any result can arrive, and every view call goes through ifViewAttached.
 */
package com.cyvozo.children.parents.am.lesson.presenter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.children.parents.am.contract2.CourseTakenDetailContract
import com.cyvozo.children.parents.am.presenter.CourseTakenDetailIteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@FragmentScope
class CourseTakenDetailPresenter @Inject
constructor(
    interactor: CourseTakenDetailIteractor
) : BasePresenter<CourseTakenDetailContract.IView, CourseTakenDetailContract.Interactor>(interactor), CourseTakenDetailContract.IPresenter {
    // The one pullToRefresh flag is captured by the subscribe hook and by the failure callback, so
    // a single request shows and reports its state in the same mode.
    override fun fetchCourseTakenSingleData(pullToRefresh: Boolean, lessonId: Long) {
        addDisposable(mInteractor.fetchCourseTakenSingleData(lessonId)
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<CourseTakenItem>() {
                    // showContent runs before setData, so the view switches state first and then
                    // receives the item.
                    override fun onSuccess(t: CourseTakenItem) {
                        ifViewAttached { view ->
                            view.showContent()
                            view.setData(t)
                        }
                    }

                    // showError gets the request's pullToRefresh here, and this path does not
                    // call hideLoading.
                    override fun onFailure(e: Throwable?, handled: Boolean) {
                        ifViewAttached { view ->
                            view.showError(e, pullToRefresh)
                        }
                    }

                }))
    }
}
