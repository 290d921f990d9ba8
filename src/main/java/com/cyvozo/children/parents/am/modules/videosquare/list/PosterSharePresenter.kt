/*
 * Presenter for poster sharing. Each method calls the matching PosterShareInteractor request,
 * subscribes a ResponseObserver and registers the subscription with addDisposable. Results are
 * delivered inside ifViewAttached blocks. Both share-info requests report success through the same
 * view callback, onIdShareInfo, and show failures as a toast of the error message, with analytics
 * events logged alongside.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.ShareResult
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShare
import com.cyvozo.children.parents.am.di.scope.AppScope
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

@AppScope
class PosterSharePresenter @Inject
constructor(mInteractor: PosterShareInteractor) : BasePresenter<PosterShareContract.IView, PosterShareInteractor>(mInteractor), PosterShareContract.IPresenter {
    // The view is called back in both outcomes: with the ShareResult on success, or with null on
    // failure, so onShareSuccessNotify must accept null.
    override fun sendShareSuccessNotify(id: Long) {
        val disposable = mInteractor.sendShareSuccessNotify(id)
                .subscribeWith(object :ResponseObserver<ShareResult>(){
                    override fun onSuccess(t: ShareResult) {
                        ifViewAttached { view-> view.onShareSuccessNotify(t) }
                    }

                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        ifViewAttached { view-> view.onShareSuccessNotify(null) }
                    }
                })
        addDisposable(disposable)
    }

    override fun getNewShareInfo(isActivity: Boolean) {
        val disposable = mInteractor.getNewShareInfo(isActivity)
                .subscribeWith(object : ResponseObserver<VideoSquareShare>(){
                    override fun onSuccess(t: VideoSquareShare) {
                        // The video_share event is logged in the same block as the view callback
                        // and carries the response's lessonId and topicId as text.
                        ifViewAttached { view->
                            AppEventUtils.onEventLogVideo("video_share", "page_shot_record", t.lessonId,t.topicId.toString())
                            view.onIdShareInfo(t)
                        }
                    }

                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        ifViewAttached { view->
                            AppEventUtils.onEventLogVideo("video_share", "page_shot_record", 0,null)
                            AppEventUtils.onEventLogVideoUploadStatus("video_share_post", "page_poster_share", 0, null,false)
                            // Both e and its message may be null, so the toast may receive null.
                            view.toast(e?.message) }
                    }
                })
        addDisposable(disposable)
    }

    override fun getIdShareInfo(topicId: Long) {
        val disposable = mInteractor.getIdShareInfo(topicId)
                .subscribeWith(object : ResponseObserver<VideoSquareShare>(){
                    override fun onSuccess(t: VideoSquareShare) {
                        ifViewAttached { view-> view.onIdShareInfo(t) }
                    }

                    // Unlike getNewShareInfo, a successful lookup logs nothing. A failure logs the
                    // false upload-status event with the requested topicId as text.
                    override fun onFailure(e: Throwable?, flag: Boolean) {
                        ifViewAttached { view->
                             AppEventUtils.onEventLogVideoUploadStatus("video_share_post", "page_poster_share", 0, topicId.toString(),false)
                            view.toast(e?.message) }
                    }
                })
        addDisposable(disposable)
    }
}
