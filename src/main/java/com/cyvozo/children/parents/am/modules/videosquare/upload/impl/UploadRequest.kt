/*
 * Base for the upload steps, which form a chain: each step holds the next one through setRequest
 * and decides when to call it, and each shown cancel passes down the chain. The protected helpers
 * write the shared state on task.uploadResult and notify the task's listener, so the steps report
 * progress the same way.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload.impl

import com.cyvozo.children.parents.am.modules.videosquare.upload.IUploadRequest
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoUploadTask

abstract class UploadRequest : IUploadRequest {

    private var _request: IUploadRequest? = null
    override fun setRequest(request: IUploadRequest) {
        this._request = request
    }

    override fun getRequest(): IUploadRequest? {
        return _request
    }

    override fun resumeWithAuth(auth: String?) {
        // no-op by default
    }

    protected fun markNotFail(task: VideoUploadTask) {
        // Only acts after a failure, so onRestart fires once per retry and never on a first
        // attempt.
        if (task.uploadResult.uploadFail) {
            task.uploadResult.uploadFail = false
            task.uploadResult.exception = null
            task.onUploadListener?.onRestart(task)
        }
    }

    protected fun markFail(task: VideoUploadTask, e: Throwable?) {
        task.uploadResult.exception = e
        task.uploadResult.uploadFail = true
        task.onUploadListener?.onFail(task)
    }

    protected fun markAllFinished(task: VideoUploadTask) {
        task.uploadResult.allFinished = true
        task.onUploadListener?.onAllFinished(task)
    }

    /**
     * Sets the flag only; no listener is notified.
     */
    protected fun markVideoUploaded(task: VideoUploadTask) {
        task.uploadResult.videoUploadCompleted = true
    }

    /**
     * Sets the flag only; no listener is notified.
     */
    protected fun markPicUploaded(task: VideoUploadTask) {
        task.uploadResult.picUploadCompleted = true
    }

}
