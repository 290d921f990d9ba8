package com.cyvozo.children.parents.am.modules.videosquare.list

import com.cyvozo.children.parents.aidl.api.bean.ShotCoreQuota
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadStatus
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.lib_common.base.BasePresenter
import javax.inject.Inject

/**
 * Presenter of the shot status page. The upload in progress the page follows through VideoUploadManager; the shot
 * quota, the texts shown while a video uploads and the handling status of a sent video come from ShotRecordInteractor.
 * A failed request is shown as a toast.
 */
class VideoSquareShotStatusPresenter @Inject constructor(
    interactor: VideoSquareShotInteractor,
    private val shotRecords: ShotRecordInteractor
) : BasePresenter<VideoSquareShotContract.IView, VideoSquareShotInteractor>(interactor), VideoSquareShotContract.IPresenter {

    override fun getShotCoreQuota(type: Int) {
        addDisposable(shotRecords.getShotCoreQuota(type).subscribeWith(observer { view, t: ShotCoreQuota -> view.showQuota(t) }))
    }

    override fun getWaitUploadTexts() {
        addDisposable(shotRecords.getVideoUploadText().subscribeWith(observer { view, t: List<String> -> view.showWaitTexts(t) }))
    }

    override fun getHandleStatus(topicId: Long) {
        addDisposable(shotRecords.getVideoUploadHandlerStatus(topicId)
            .subscribeWith(observer { view, t: VideoUploadStatus -> view.showHandleStatus(t) }))
    }

    private fun <T> observer(show: (VideoSquareShotContract.IView, T) -> Unit) = object : ResponseObserver<T>() {
        override fun onSuccess(t: T) {
            ifViewAttached { view -> show(view, t) }
        }

        override fun onFailure(error: Throwable?, isNetWorkError: Boolean) {
            ifViewAttached { view -> view.toast(error?.message) }
        }
    }

    override fun destroy() {
        mInteractor.onDestroy()
        super.destroy()
    }
}
