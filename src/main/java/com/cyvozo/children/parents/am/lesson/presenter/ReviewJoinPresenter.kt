/*
 * Requests course back-play data for a lesson and gives it to the view along with the caller's
 * start time and subject. It uses the action-loading pair rather than showLoading, and both
 * callbacks hide the indicator before they report, so the indicator is cleared after success and
 * after failure.
 */
package com.cyvozo.children.parents.am.lesson.presenter

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.contract2.ReviewJoinContract
import com.cyvozo.children.parents.am.modules.lesson.model.ReviewJoinInteractor
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class ReviewJoinPresenter @Inject
constructor(
    interactor: ReviewJoinInteractor
) : BasePresenter<ReviewJoinContract.IView, ReviewJoinContract.Interactor>(interactor), ReviewJoinContract.IPresenter {

    override fun courseBackPlay(pullToRefresh: Boolean, lessonId: Long?, lessonMode: Int?, lessonType: Int?, lessonUid: String?, startTime: Long?, subject: String?) {
        // Only the four lesson fields go into the request. startTime and subject are captured by
        // the callback and passed straight to onHttpCourseBackPlayFinish.
        addDisposable(mInteractor.requestCourseBackPlay(lessonId, lessonMode, lessonType, lessonUid)
                .doOnSubscribe { ifViewAttached { view -> view.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<CourseBackPlayBean>() {
                    override fun onFailure(e: Throwable, handled: Boolean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            // The error reaches the user only as a toast of its message.
                            view.toast(e.message)
                        }
                    }

                    override fun onSuccess(result: CourseBackPlayBean) {
                        ifViewAttached { view ->
                            view.hideActionLoading()
                            view.onHttpCourseBackPlayFinish(result, startTime, subject)
                        }
                    }

                }))
    }
}
