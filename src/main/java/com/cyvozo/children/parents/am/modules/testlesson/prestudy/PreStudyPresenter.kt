/*
 * Requests preview courseware through the interactor and hands the result to the view. The loading
 * indicator is shown when the request is subscribed and hidden again on both success and failure.
 * On success, lesson fields from the request body are copied onto the returned bean before the
 * view gets it. This way the view sees the server data together with the lesson it asked for. The
 * subscription is registered with the base presenter so it can be disposed with it.
 */
package com.cyvozo.children.parents.am.modules.testlesson.prestudy

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class PreStudyPresenter @Inject constructor(interactor: PreStudyInteractor) : BasePresenter<PreStudyContract.IView, PreStudyContract.Interactor>(interactor), PreStudyContract.IPresenter {

    override fun getPreviewCourseWare(body: PreviewCwBody) {

        // Every UI step runs inside ifViewAttached. A response that arrives after the view is
        // detached therefore neither hides the loading indicator nor changes the bean.
        val disposable = mInteractor
                .getPreviewCourseWare(body)
                .doOnSubscribe { disposable -> ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<PreviewCwBean>() {

                    override fun onSuccess(data: PreviewCwBean) {
                        ifViewAttached {
                            it.hideActionLoading()

                            // Carry the lesson info of the request over to the result
                            data.coursewareLevel = body.coursewareLevel
                            // A field that is null in the request body leaves the result's value as it is.
                            body.lessonId?.let { data.lessonId = it }
                            body.lessonUid?.let { data.lessonUid = it }
                            body.lessonType?.let { data.lessonType = it }
                            body.courseType?.let { data.courseType = it }

                            it.onGetPreviewCourseWareSuccess(data)
                        }
                    }

                    override fun onFailure(e: Throwable?, noNet: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // The message may be null when e is null or carries no message; it is
                            // passed to toast as is.
                            it.toast(e?.message)
                        }
                    }
                })

        addDisposable(disposable)
    }

}
