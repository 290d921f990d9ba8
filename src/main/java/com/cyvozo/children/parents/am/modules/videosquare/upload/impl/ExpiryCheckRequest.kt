package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.cyvozo.children.parents.aidl.api.bean.VideoUploadAuth
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.children.parents.am.api.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * Renews the upload auth of a video whose auth expired while its file was sending, then lets the file upload
 * (the next step) go on with the new auth. A failed renewal fails the task.
 */
class ExpiryCheckRequest(private val repository: VideoUploadRepository) : UploadRequest() {
    private var disposable: Disposable? = null

    override fun request(task: VideoUploadTask) {
        disposable?.dispose()
        disposable = repository.refreshUploadAuth(task.uploadResult.videoId)
            .subscribeWith(object : BaseObserver<VideoUploadAuth>() {
                override fun onSuccess(t: VideoUploadAuth) {
                    task.uploadResult.videoAuth = t
                    request?.resumeWithAuth(t.uploadAuth)
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    markFail(task, e)
                }
            })
    }

    override fun cancel() {
        disposable?.dispose()
    }
}
