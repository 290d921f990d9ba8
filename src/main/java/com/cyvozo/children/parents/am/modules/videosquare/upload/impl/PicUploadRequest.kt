/*
 * Uploads the cover image through the Alibaba Cloud VOD upload client, using the auth stored by
 * the previous step, and forwards the task once the upload succeeds. Each request builds a new
 * client, registers callbacks, adds the one file and starts it; the callbacks then drive the rest.
 * The step is skipped when there is no image or no auth.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask
import com.cyvozo.lib_common.base.BaseApplication

//上传图片到阿里云
class PicUploadRequest() : UploadRequest() {

    var uploader: VODUploadClient? = null

    override fun request(task: VideoUploadTask) {
        if (task.uploadInfo.imagePath.isNullOrBlank() || task.uploadResult.picAuth == null) {
            getRequest()?.request(task)
            return
        }
        markNotFail(task)
        // A new client is made on every call and replaces the field, so cancel only reaches the
        // latest one.
        uploader = VODUploadClientImpl(BaseApplication.getAppContext())
        uploader?.init(object : VODUploadCallback() {
            override fun onUploadStarted(info: UploadFileInfo?) {
                // The credentials are supplied once the upload starts, taken from picAuth as set
                // by the auth step.
                uploader?.setUploadAuthAndAddress(info, task.uploadResult.picAuth?.uploadAuth, task.uploadResult.picAuth?.uploadAddress)
            }

            override fun onUploadSucceed(info: UploadFileInfo?) {
                markPicUploaded(task)
                // The image URL comes from the auth reply, not from the upload callback.
                task.uploadResult.imageURL = task.uploadResult.picAuth?.imageURL
                getRequest()?.request(task)
            }

            override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
                // Only the message is kept; the error code is dropped.
                markFail(task, Throwable(message))
            }

        })
        val vodInfo = VodInfo().apply {
            title = task.uploadInfo.title
        }
        uploader?.addFile(task.uploadInfo.imagePath, vodInfo)
        uploader?.start()
    }

    override fun cancel() {
        uploader?.stop()
        uploader?.clearFiles()
        getRequest()?.cancel()
    }
}
