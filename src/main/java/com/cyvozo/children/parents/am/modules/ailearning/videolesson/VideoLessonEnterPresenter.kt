/*
 * Runs one video URL request for each getVideoUrl call. It builds the request body and shows
 * loading on subscribe; on success or failure it hides loading before reporting to the view. The
 * view is touched only while attached, and the subscription is handed to addDisposable from
 * BasePresenter.
 */
package com.cyvozo.children.parents.am.modules.ailearning.videolesson

import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonUrlBody
import com.cyvozo.children.parents.aidl.api.bean.VideoUrl
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

class VideoLessonEnterPresenter @Inject constructor(val interactor: VideoLessonEnterInteractor) :
    BasePresenter<VideoLessonEnterContract.IView, VideoLessonEnterContract.Interactor>(interactor),
    VideoLessonEnterContract.IPresenter {

    override fun getVideoUrl(
        lessonId: Long?,
        aiLessonType: Int,
        contentId: Long,
        planId: Long,
        productId: Long,
        contentName: String?
    ) {
        // A null lessonId is sent as 0L in the body, but the original null is still passed back to
        // the view on success.
        val disposable =
            interactor.getVideoUrl(VideoLessonUrlBody(lessonId ?: 0L, aiLessonType, contentId, planId, productId))
                // Show the loading indicator as soon as the request starts
                .doOnSubscribe { ifViewAttached { it.showActionLoading() } }
                .subscribeWith(object : ResponseObserver<VideoUrl>() {
                    override fun onSuccess(data: VideoUrl?) {
                        ifViewAttached {
                            it.hideActionLoading()
                            // If data is null, the url passed on is null, and the view must handle
                            // that.
                            it.onGetVideoUrl(data?.url, lessonId, aiLessonType, contentId, planId, productId, contentName)
                        }
                    }

                    override fun onFailure(e: Throwable?, isBusinessError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e?.message)
                        }
                    }
                })
        addDisposable(disposable)
    }
}
