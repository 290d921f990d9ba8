/*
 * Reports a finished upload to the server as the last step of the upload chain, then records the
 * server's reply on the task. The call runs through an RxJava subscription kept in disposable. On
 * success the reply fields are copied onto uploadResult and onAllFinished fires; on failure onFail
 * fires. Success hands the task to no next request. A tracking event is sent in both outcomes,
 * each guarded so a tracking error cannot change the result.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.UploadSuccessBean
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import io.reactivex.disposables.Disposable

class NotifyUploadSuccessRequest(private val repository: VideoUploadRepository) : UploadRequest() {

    /**
     * Holds the in-flight server call so cancel can dispose it; each request call replaces it.
     */
    var disposable: Disposable? = null

    override fun request(task: VideoUploadTask) {
        // Clears a failure left by an earlier attempt, so a retry of the same task reports
        // onRestart before the call starts.
        markNotFail(task)
        // videoId must already be set on uploadResult by an earlier step; the !! throws here if it
        // is null, before any call is made.
        disposable = repository.notifyUploadSuccess(task.uploadInfo.bizId, task.uploadInfo.bizType, task.uploadInfo.secret, task.uploadResult.videoId!!)
                .subscribeWith(object : BaseObserver<UploadSuccessBean>() {
                    override fun onSuccess(t: UploadSuccessBean) {
                        task.uploadResult.apply {
                            energyCount = t.energyCount
                            firstVideo = t.firstVideo
                            hasExcellent = t.hasExcellent
                            hasNextTodo = t.hasNextTodo
                            contentId = t.contentId
                            topicId = t.topicId
                        }
                        // Marked before tracking, so the listener learns the upload finished even
                        // if the event below throws.
                        markAllFinished(task)
                        try {
                            FullLinkHelper.onEventImmeWithMap("video_upload_success",
                                    hashMapOf(
                                            "videoId" to (task.uploadResult.videoId
                                                    ?: ""),
                                            "bizType" to task.uploadInfo.bizType.toString(),
                                            "bizId" to task.uploadInfo.bizId.toString()
                                    ))
                        }catch (e1 : Exception){
                            // tracking failures are ignored
                        }
                    }

                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        try {
                            FullLinkHelper.onEventImmeWithMap("video_upload_fail_topic",
                                    hashMapOf(
                                            "videoId" to (task.uploadResult.videoId
                                                    ?: ""),
                                            "bizType" to task.uploadInfo.bizType.toString(),
                                            "bizId" to task.uploadInfo.bizId.toString()
                                    ))
                        }catch (e1 : Exception){
                            // tracking failures are ignored
                        }
                        // Runs after the tracking event, so the listener sees the exception and
                        // the failed flag set together.
                        markFail(task, e)
                    }

                })

    }

    override fun cancel() {
        // Disposing keeps the reply from reaching onSuccess or onFailure, and the next step is
        // cancelled too.
        disposable?.dispose()
        getRequest()?.cancel()
    }
}
