/*
 * Keeps at most MAX_TASK_NUM upload tasks and relays their callbacks to listeners registered per
 * Activity. startUpload removes and cancels the oldest tasks until there is room, validates and
 * fills in the info, then creates and starts a VideoUploadTask wired to the single internal
 * listener. That internal listener forwards each event to every registered listener and drops a
 * task from the list once it reports all finished. observe registers a listener, replays current
 * failures to it and removes it when the activity is destroyed, while retry and clear act on every
 * held task.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload

import android.app.Activity
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper
import com.cyvozo.lib_common.util.FileUtils2
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class VideoUploadManager private constructor() {


    companion object {

        val instance by lazy {
            VideoUploadManager()
        }

        /**
         * With the value 1, each startUpload call cancels and discards any earlier task before
         * adding the new one.
         */
        const val MAX_TASK_NUM : Int = 1
    }

    private val tasks = CopyOnWriteArrayList<VideoUploadTask>()

    /**
     * Keyed by Activity, so observing again from the same activity replaces its listener; entries
     * leave on activity destroy or unObserve.
     */
    private val listeners = mutableMapOf<Activity,OnUploadListener>()

    /**
     * One shared instance is handed to every task, so all task events pass through here before
     * reaching the per-activity listeners.
     */
    private val mOnUploadListener = object : OnUploadListener{
        override fun onAllFinished(task: VideoUploadTask) {
            listeners.forEach { (activity, l) ->
                l.onAllFinished(task)
            }
            // The task is removed only after every listener has been notified, so listeners still
            // see it in the final callback.
            tasks.remove(task)
        }

        override fun onPartialFail(task: VideoUploadTask) {
            listeners.forEach { (activity, l) ->
                l.onPartialFail(task)
            }
        }

        override fun onStart(task: VideoUploadTask) {
            listeners.forEach { (activity, l) ->
                l.onStart(task)
            }
        }

        override fun onFail(task: VideoUploadTask) {
            listeners.forEach { (activity, l) ->
                l.onFail(task)
            }
        }

        override fun onRetry(task: VideoUploadTask) {
            listeners.forEach { (activity, l) ->
                l.onRetry(task)
            }
        }

    }

    /**
     * Throws if filePath is null or blank; a missing title becomes a random UUID string, and
     * fileName is derived from the path only when it is null.
     */
    private fun checkData(info: VideoUploadInfo)  {
        if (info.filePath.isNullOrBlank()){
            throw Exception("field filePath is empty,please check this param")
        }
        if (info.title.isNullOrBlank()){
            info.title = UUID.randomUUID().toString()
        }
        info.fileName = info.fileName ?: FileUtils2.getFileName(info.filePath)
    }

    private fun resumeFailCallback() {
        tasks.forEach {
            if (it.uploadResult.uploadFail) {
                mOnUploadListener?.onFail(it)
            }
        }
    }

    private fun resumeOnCompletedCallback() {
        tasks.forEach {
            if (it.uploadResult.allFinished) {
                mOnUploadListener?.onAllFinished(it)
            }
        }
    }

    private fun resumeOnProgressCallback() {
        tasks.forEach {
            if (!it.uploadResult.allFinished && it.uploadResult.uploadFail) {
                mOnUploadListener?.onPartialFail(it)
            }
        }
    }

    fun clear() {
        tasks.forEach { it.cancel() }
        tasks.clear()
    }

    fun observe(activity: Activity, listener: OnUploadListener) {
        // A finishing activity would never get its destroy callback in time, so no listener is
        // stored for it.
        if (activity.isFinishing) return
        // Failures are replayed to this listener only, after it is added.
        listeners[activity] = listener
        tasks.forEach { if (it.uploadResult.uploadFail) listener.onFail(it) }
        // Ties the listener's lifetime to the activity, so callers do not have to call unObserve
        // themselves.
        ActivityLifeCycleHelper.registerDestroyCallback(activity){
            listeners.remove(activity)
        }
    }

    fun retry() {
        tasks.forEach {
            it.retry()
        }
        FullLinkHelper.onEventImmeWithMap("video_upload_retry")
    }

    fun startUpload(info : VideoUploadInfo) {

        // Evicts from the front, which is the oldest task; nulling its listener keeps late
        // callbacks from a cancelled task away from observers.
        while (tasks.size >= MAX_TASK_NUM) {
            tasks.removeAt(0)
                .apply {
                    cancel()
                    onUploadListener = null
                }
        }
        // Runs after eviction, so if validation throws, the previous task has already been
        // cancelled and no new task is added.
        checkData(info)
        val newInfo = VideoUploadTask(info, mOnUploadListener)
        tasks.add(newInfo)
        newInfo.start()
        // Errors while logging the event are swallowed so the upload that has already started is
        // not affected.
        try {
            FullLinkHelper.onEventImmeWithMap("video_upload_start", hashMapOf("bizId" to newInfo.uploadInfo.bizId.toString()))
        }catch (e: Exception){}
    }

    fun unObserve(activity: Activity) {
        listeners.remove(activity)
    }

}
