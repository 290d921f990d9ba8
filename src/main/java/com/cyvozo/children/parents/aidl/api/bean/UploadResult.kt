package com.cyvozo.children.parents.aidl.api.bean

/**
 * What an upload task has reached so far: the video's id and upload auth, the cover's auth and address, how much
 * is sent, which steps are done, the failure if any, and what the server answered when the video was submitted.
 */
class UploadResult {
    var videoId: String? = null
    var videoAuth: VideoUploadAuth? = null
    var picAuth: PicUploadAuth? = null
    var imageURL: String? = null
    val progress = Progress()
    var videoUploadCompleted = false
    var picUploadCompleted = false
    var allFinished = false
    var uploadFail = false
    var exception: Throwable? = null
    var energyCount = 0
    var firstVideo = false
    var hasExcellent = false
    var hasNextTodo = false
    var contentId: Long? = null
    var topicId: Long? = null

    class Progress {
        var uploadedSize = 0L
        var totalSize = 0L
    }
}
