/*
 * Fetches an upload credential for a task's video and passes the task to the chained request held
 * in the inherited `request`. If the task already has both a video id and a credential, it
 * forwards at once with no network call. Otherwise it subscribes to the repository call. On
 * success it stores the id and credential on the task, forwards the task and logs an event. On
 * failure it logs an event and marks the task failed. cancel disposes the pending call and then
 * cancels the rest of the chain.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadAuth
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadRepository
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import io.reactivex.disposables.Disposable

class VideoAuthRequest(private val repository: VideoUploadRepository) : UploadRequest() {
    /**
     * Holds the subscription of the latest credential call so cancel can dispose it; each new call
     * overwrites it.
     */
    var disposable: Disposable? = null

    override fun request(task: VideoUploadTask) {
        // The id must be non-blank and the credential non-null; a task with a stored credential
        // but a blank id still makes a new call.
        if (!task.uploadResult.videoId.isNullOrBlank() && task.uploadResult.videoAuth != null) {
            //本地数据已经有auth缓存，直接开始上传
            request?.request(task)
            return
        }
        // Called before subscribing, so the task is not left marked failed while the call is in
        // flight.
        markNotFail(task)
        disposable = repository.requestUploadAuth(
            task.uploadInfo.title,
            task.uploadInfo.fileName,
            task.uploadInfo.fileSize
        ).subscribeWith(object : BaseObserver<VideoUploadAuth>() {
            override fun onSuccess(t: VideoUploadAuth) {
                // Storing both values lets a later request on this task take the cached branch
                // above and skip the network.
                task.uploadResult.videoId = t.videoId
                task.uploadResult.videoAuth = t
                //继续上传视频文件
                this@VideoAuthRequest.request?.request(task)
                // Exceptions from event reporting are swallowed; the task has already been
                // forwarded, so reporting cannot change the upload.
                try {
                    FullLinkHelper.onEventImmeWithMap(
                        "video_upload_request_auth_success",
                        hashMapOf(
                            "videoId" to (t.videoId ?: ""),
                            "bizType" to task.uploadInfo.bizType.toString(),
                            "bizId" to task.uploadInfo.bizId.toString()
                        ),
                    )
                } catch (ex: Exception) {
                    //do nothing
                }
            }

            override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                try {
                    // The videoId is sent empty because no credential arrived.
                    FullLinkHelper.onEventImmeWithMap(
                        "video_upload_fail_request_auth",
                        hashMapOf(
                            "videoId" to "",
                            "bizType" to task.uploadInfo.bizType.toString(),
                            "bizId" to task.uploadInfo.bizId.toString()
                        ),
                    )
                } catch (ex: Exception) {
                    //do nothing
                }

                markFail(task, e)
            }

        })
    }

    /**
     * Disposing first stops a late success from forwarding the task, then the chain further on is
     * cancelled.
     */
    override fun cancel() {
        disposable?.dispose()
        request?.cancel()
    }

}
