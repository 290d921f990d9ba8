package com.cyvozo.children.parents.am.modules.videosquare.upload

/**
 * Events of an upload task. A listener overrides the ones it shows.
 */
interface OnUploadListener {
    fun onStart(task: VideoUploadTask) {}

    fun onProgress(task: VideoUploadTask) {}

    fun onFail(task: VideoUploadTask) {}

    fun onPartialFail(task: VideoUploadTask) {}

    fun onRetry(task: VideoUploadTask) {}

    fun onRestart(task: VideoUploadTask) {}

    fun onAllFinished(task: VideoUploadTask) {}
}
