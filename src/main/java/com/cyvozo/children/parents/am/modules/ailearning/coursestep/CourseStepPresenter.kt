/*
 * Loads course step details for the view. getDetail subscribes to the interactor's Observable and
 * shows the loading indicator when the subscription starts. On success it hides the indicator and
 * passes the bean to setData, and on failure it hides the indicator and toasts the error message.
 * Every view call is wrapped in ifViewAttached, so nothing reaches a detached view, and the
 * subscription is registered through addDisposable.
 */
package com.cyvozo.children.parents.am.modules.ailearning.coursestep

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBean
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBody
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 *  @Description      课程路径详情
 **/
public class CourseStepPresenter @Inject constructor(interactor: CourseStepInteractor) : BasePresenter<CourseStepContract.IView, CourseStepInteractor>(interactor), CourseStepContract.IPresenter {


    override fun getDetail(body: CourseStepBody) {
        mInteractor.getDetail(body)
                .doOnSubscribe {
                    ifViewAttached { it.showActionLoading() }
                }
                .subscribeWith(object : ResponseObserver<CourseStepBean>() {
                    override fun onSuccess(t: CourseStepBean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.setData(t)
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // The error may be null, in which case a null message is passed to
                            // toast.
                            it.toast(e?.message)
                        }
                    }
                }).also {
                    // Hands the subscription to BasePresenter's addDisposable instead of dropping
                    // the returned observer.
                    addDisposable(it)
                }
    }
}
