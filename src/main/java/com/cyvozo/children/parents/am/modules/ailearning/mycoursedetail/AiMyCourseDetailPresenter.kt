/*
 * Drives the course detail screen. It asks the interactor for data, then reports loading, content
 * or error to the view, and it also records that a free lesson was shown. Each request is
 * subscribed at once, and its Disposable is handed to BasePresenter through addDisposable. Every
 * view call goes through ifViewAttached, so a result that arrives after the view has detached
 * reaches no view.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean
import com.cyvozo.children.parents.am.di.scope.FragmentScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * Presenter
 */
@FragmentScope
class AiMyCourseDetailPresenter
@Inject
constructor(interactor: AiMyCourseDetailInteractor) : BasePresenter<AiMyCourseDetailContract.IView, AiMyCourseDetailContract.Interactor>(interactor), AiMyCourseDetailContract.IPresenter {

    override fun getAiMyCourseDetailData(planId: Long?, productId: Long?, pullToRefresh: Boolean) {
        val disposable = mInteractor.getAiMyCourseDetailData(planId,productId)
                .doOnSubscribe { this.ifViewAttached { view -> view.showLoading(pullToRefresh) } }
                .subscribeWith(object : BaseObserver<AiCourseDetailBean>() {
                    override fun onSuccess(t: AiCourseDetailBean) {
                        ifViewAttached { view ->
                            view.showContent()
                            view.setData(t)
                        }
                    }

                    // isNetWorkError is unused, so network and other failures reach the view the
                    // same way.
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        // The error e may be null; the second argument tells the view whether
                        // this was a pull-to-refresh request.
                        ifViewAttached { it.showError(e, pullToRefresh) }
                    }
                })

        addDisposable(disposable)
    }

    // Shows no loading state, and ignores both the Boolean result and any failure, so the view
    // never learns the outcome.
    override fun saveFreeLessonShowRecord(planId: Long?, productId: Long?) {
        val disposable = mInteractor.saveFreeLessonShowRecord(planId,productId)
            .subscribeWith(object : BaseObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                }
            })
        // Registered the same way as the detail request.
        addDisposable(disposable)
    }
}
