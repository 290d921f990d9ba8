/*
 * Requests preview courseware through the interactor and hands the result to the attached view.
 * Both requests show a loading indicator on subscribe, hide it on success or failure, and pass
 * their subscription to addDisposable. On success, the response bean is stamped with fields from
 * the request body before it reaches onGetPreviewCourseWareSuccess. The AI variant always
 * overwrites its fields and marks the source as "ai", while the plain variant copies optional
 * fields only when they are present. Failures are shown as a toast with the error message.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.join

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBodyAi
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class PreviewJoinPresenter @Inject constructor(interactor: PreviewJoinInteractor):
        BasePresenter<PreviewJoinContract.IView, PreviewJoinContract.Interactor>(interactor),
        PreviewJoinContract.IPresenter {
    /**
     * Fetches AI preview courseware; every view callback is wrapped in ifViewAttached, so a
     * detached view receives neither the loading state nor the result.
     */
    override fun getPreviewCourseWareAi(body: PreviewCwBodyAi) {
        val disposable = mInteractor.getPreviewCourseWareAi(body)
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith( object : ResponseObserver<PreviewCwBean>() {
                    override fun onSuccess(data: PreviewCwBean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // The request's values replace whatever the response carried, so the
                            // view sees the lesson context it asked for.
                            data.coursewareLevel = body.coursewareLevel
                            data.lessonId = body.lessonId
                            data.lessonUid = "" // ai 传空
                            data.from = "ai"
                            // lessonType must be set on the AI body; a null value throws here
                            // inside onSuccess, after the loading indicator was already hidden.
                            data.lessonType = body.lessonType!!
                            data.contentId = body.contentId
                            data.planId = body.planId
                            data.productId = body.productId
                            it.onGetPreviewCourseWareSuccess(data)
                        }
                    }

                    override fun onFailure(e1: Throwable?, flag: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // e1 may be null, in which case the toast receives a null message.
                            it.toast(e1?.message)
                        }
                    }
                })
        addDisposable(disposable)
    }

    override fun getPreviewCourseWare(body: PreviewCwBody) {
        val disposable = mInteractor.getPreviewCourseWare(body)
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith( object : ResponseObserver<PreviewCwBean>() {
                    override fun onSuccess(data: PreviewCwBean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // coursewareLevel is copied unconditionally, unlike the optional
                            // fields below it.
                            data.coursewareLevel = body.coursewareLevel
                            // A field that is null in the request body leaves the result's value as it is.
                            body.lessonId?.let { data.lessonId = it }
                            body.lessonUid?.let { data.lessonUid = it }
                            body.lessonType?.let { data.lessonType = it }
                            body.courseType?.let { data.courseType = it }
                            it.onGetPreviewCourseWareSuccess(data)
                        }
                    }

                    override fun onFailure(e1: Throwable?, flag: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e1?.message)
                        }
                    }
                })
        addDisposable(disposable)
    }

}
