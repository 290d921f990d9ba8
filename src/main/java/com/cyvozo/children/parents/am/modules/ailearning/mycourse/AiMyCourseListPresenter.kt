/*
 * Loads the course list through the interactor and passes the outcome to the attached view. Each
 * request's subscription is registered with addDisposable. When the request subscribes, the view
 * shows loading with the same pullToRefresh flag that is later passed to showError.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycourse

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * @function AI列表
 *
 */
@AppScope
class AiMyCourseListPresenter @Inject
constructor(interactor: AiMyCourseListInteractor) : BasePresenter<AiMyCourseListContract.IView, AiMyCourseListContract.Interactor>(interactor), AiMyCourseListContract.IPresenter {

    override fun fetchAiRecommendListData(pullToRefresh: Boolean) {
        addDisposable(mInteractor.fetchAiRecommendListData()
                .doOnSubscribe { ifViewAttached { view -> view.showLoading(pullToRefresh) } }
                .subscribeWith(object : ResponseObserver<List<AiMyCourseItem>>() {
                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        // Errors are reported with the request's pullToRefresh. If the view is
                        // detached, nothing is reported.
                        ifViewAttached { view -> view.showError(e, pullToRefresh) }
                    }

                    override fun onSuccess(t: List<AiMyCourseItem>) {
                        // On success the view is told to show content before it gets the data. A
                        // result that arrives after the view detaches is dropped.
                        ifViewAttached { view ->
                            view.showContent()
                            view.setData(t)
                        }
                    }
                }))
    }
}
