/*
 * Sends the task's video file through the VOD upload client, then hands the task to the chained
 * request. A task already marked uploaded skips straight on. Otherwise the method builds a new
 * client, registers callbacks, adds the file with its title and starts. When the client reports
 * the upload started, it receives the credential and address stored on the task's `videoAuth`.
 * Progress is copied into the task and passed to its listener. Token expiry calls `refreshAuth`,
 * and `resumeWithAuth` passes a renewed credential back to the client. `cancel` stops and clears
 * the client, cancels the chain, then calls `refreshAuth` with no task.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper

/**
 * `refreshAuth` receives the task and whether listeners are notified; token expiry passes the task
 * and true, `cancel` passes null and false.
 */
class VideoUploadRequest(
    val refreshAuth: (task: VideoUploadTask?, isNoticeListener: Boolean) -> Unit
) : UploadRequest() {
    /**
     * The client of the latest request call; cancel and resumeWithAuth act on this instance, and
     * each request call replaces it.
     */
    var uploader: VODUploadClient? = null

    override fun request(task: VideoUploadTask) {
        // Restarting a task whose file already went up moves on to the next step without sending
        // the file again.
        if (task.uploadResult.videoUploadCompleted) {
            //视频已经上传成功，直接进入下一步
            request?.request(task)
            return
        }
        markNotFail(task)

        // A new client is built on the application context for each call that gets past the check
        // above.
        uploader = VODUploadClientImpl(BaseApplication.getAppContext())
        uploader?.init(object : VODUploadCallback() {
            override fun onUploadSucceed(info: UploadFileInfo?) {
                // Marked uploaded before forwarding, so a later request on this task takes the
                // skip branch.
                markVideoUploaded(task)
                request?.request(task)
                try {
                    FullLinkHelper.onEventImmeWithMap(
                        "video_upload_file_success",
                        hashMapOf(
                            "videoId" to (task.uploadResult.videoId ?: ""),
                            "bizType" to task.uploadInfo.bizType.toString(),
                            "bizId" to task.uploadInfo.bizId.toString()
                        ),
                    )
                } catch (ex: Exception) {
                    //do nothing
                }
            }

            override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
                try {
                    FullLinkHelper.onEventImmeWithMap(
                        "video_upload_fail_uploading",
                        hashMapOf(
                            "message" to (message ?: ""),
                            "videoId" to (task.uploadResult.videoId ?: ""),
                            "bizType" to task.uploadInfo.bizType.toString(),
                            "bizId" to task.uploadInfo.bizId.toString()
                        ),
                    )
                } catch (ex: Exception) {
                    //do nothing
                }
                // The client gives only a message string, so it is wrapped in a Throwable for
                // markFail; a null message gives a Throwable with no message.
                markFail(task, Throwable(message))
            }

            override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
                // Sizes are stored on the task before the listener runs, so onProgress reads the
                // current values.
                task.uploadResult.progress.uploadedSize = uploadedSize
                task.uploadResult.progress.totalSize = totalSize
                task.onUploadListener?.onProgress(task)
                try {
                    // The progress entry is a whole percentage rounded down: 512 uploaded of 2048
                    // total gives 25.
                    FullLinkHelper.onEventImmeWithMap(
                        "video_upload_progress",
                        hashMapOf(
                            "uploadedSize" to uploadedSize.toString(),
                            "totalSize" to totalSize.toString(),
                            "progress" to (uploadedSize * 100L / totalSize).toString(),
                            "bizType" to task.uploadInfo.bizType.toString(),
                            "videoId" to (task.uploadResult.videoId ?: ""),
                            "bizId" to task.uploadInfo.bizId.toString()
                        ),
                    )
                } catch (ex: Exception) {
                    //do nothing
                }
            }

            override fun onUploadTokenExpired() {
                FullLinkHelper.onEventImmeWithMap(
                    "video_upload_fail_token_expired",
                    hashMapOf(
                        "videoId" to (task.uploadResult.videoId ?: ""),
                        "bizType" to task.uploadInfo.bizType.toString(),
                        "bizId" to task.uploadInfo.bizId.toString()
                    ),
                )
                //刷新auth信息
                refreshAuth(task, true)
            }

            override fun onUploadStarted(info: UploadFileInfo?) {
                // Passes the credential and address stored on the task by the credential step; if
                // `videoAuth` is null, both are passed as null.
                uploader?.setUploadAuthAndAddress(
                    info,
                    task.uploadResult.videoAuth?.uploadAuth,
                    task.uploadResult.videoAuth?.uploadAddress
                )
            }
        })
        // Only the title is set on the upload metadata.
        val info = VodInfo()
        info.title = task.uploadInfo.title
        //开始上传
        uploader?.addFile(task.uploadInfo.filePath, info)
        // From here the callbacks above report the upload's course.
        uploader?.start()
    }

    /**
     * Stopping and clearing files detaches this task from the client before the chain is
     * cancelled; refreshAuth then runs with no task and notice off.
     */
    override fun cancel() {
        uploader?.stop()
        uploader?.clearFiles()
        request?.cancel()
        refreshAuth(null, false)
    }

    /**
     * Does nothing if request has not yet created a client on this object.
     */
    override fun resumeWithAuth(auth: String?) {
        uploader?.resumeWithAuth(auth)
    }

}
