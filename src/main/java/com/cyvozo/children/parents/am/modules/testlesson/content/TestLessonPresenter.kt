/*
 * Runs the playback-address request for the view. It subscribes to the interactor's observable and
 * shows a loading indicator when the subscription starts. On success it hides the indicator and
 * passes the bean to the view. On failure it hides the indicator and toasts the error message.
 * Each view call goes through ifViewAttached, so a detached view receives nothing.
 */
package com.cyvozo.children.parents.am.modules.testlesson.content

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class TestLessonPresenter @Inject constructor(interactor : TestLessonIteractor)
    : BasePresenter<TestLessonContract.IView, TestLessonContract.Interactor>(interactor), TestLessonContract.IPresenter {

    override fun courseBackPlay(pullToRefresh: Boolean, lessonId : Long, lessonMode: Int, lessonType: Int, lessonUid: String?) {
        val disposable = mInteractor.courseBackPlay(lessonId, lessonMode, lessonType, lessonUid)
                .doOnSubscribe { ifViewAttached{ it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<CourseBackPlayBean>(){
                    // Loading is hidden before the bean is delivered, so the view's handler runs
                    // with the indicator already gone.
                    override fun onSuccess(result: CourseBackPlayBean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.onHttpCourseBackPlayFinish(result)
                        }
                    }
                    // The toast shows e.message, which can be null for exceptions created without
                    // a message.
                    override fun onFailure(e: Throwable, flag: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }
                })
        // Registers the subscription through addDisposable so BasePresenter can manage its
        // lifetime.
        addDisposable(disposable)
    }

}
