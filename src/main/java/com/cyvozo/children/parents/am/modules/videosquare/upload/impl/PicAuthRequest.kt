/*
 * Obtains the authorisation needed to upload the task's cover image and stores it on the task
 * before passing the task on. With no image path the step only forwards the task, so later steps
 * must cope with picAuth being null.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.PicUploadAuth
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.lib_common.util.FileUtils2
import io.reactivex.disposables.Disposable

class PicAuthRequest(val repository: VideoUploadRepository) : UploadRequest() {

    var disposable: Disposable? = null

    override fun request(task: VideoUploadTask) {
        if (task.uploadInfo.imagePath.isNullOrBlank()) {
            // No image means no auth is requested, and the task moves straight to the next step.
            getRequest()?.request(task)
        } else {
            markNotFail(task)
            // The image file is encoded and sent with the title; bizUid is fixed.
            disposable = repository.getPicUploadAuth(task.uploadInfo.title, FileUtils2.encodeImage(task.uploadInfo.imagePath),
                    bizUid = "default")
                    .subscribeWith(object : BaseObserver<PicUploadAuth>() {
                        override fun onSuccess(auth: PicUploadAuth) {
                            task.uploadResult.picAuth = auth
                            getRequest()?.request(task)
                        }

                        override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                            // The chain stops here on failure, since the next step is not called.
                            markFail(task, e)
                        }

                    })
        }
    }

    override fun cancel() {
        disposable?.dispose()
        getRequest()?.cancel()
    }
}
