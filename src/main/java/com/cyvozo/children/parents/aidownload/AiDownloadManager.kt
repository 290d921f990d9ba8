/*
 * Downloads media files into app cache folders with FileDownloader, remembering finished URLs as
 * local paths and in-flight URLs as tasks so that repeated requests reuse earlier work.
 * downloadSingle starts a single task or joins an existing one. downloadMulti builds a queue whose
 * shared listener counts successes and failures into a percentage. When a single download targets
 * a URL already in the queue, the queue is paused, and MediaDownloadListener restarts it with
 * reuseAndStart once that single task ends. Both paths share the maps and lists of one lazily
 * created instance, and onDestroy clears them and pauses running tasks.
 */
package com.cyvozo.children.parents.aidownload

import android.content.Context
import android.text.TextUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.cyvozo.children.parents.am.modules.video.classroom.local.SimpleGameDownloadListener
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.lib_common.base.BaseApplication
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class AiDownloadManager(val context: Context) {
    companion object {
        /**
         * Built on first access with the application context, so the instance holds no Activity.
         */
        val instance by lazy { AiDownloadManager(BaseApplication.getInstance().applicationContext) }
    }

    /**
     * 单个下载任务
     */
    private var singleTask: BaseDownloadTask? = null

    //已下载的任务
    private val downloadedMap = ConcurrentHashMap<String, String>()

    //下载中的任务
    private val downloadingMap = ConcurrentHashMap<String, BaseDownloadTask>()

    //下载中的任务
    private val downloadingTasks = ArrayList<BaseDownloadTask>()

    //多任务下载监听
    private var multiDownloadListener: SimpleGameDownloadListener? = null

    //多任务队列
    private var queueSet: FileDownloadQueueSet? = null

    //多任务下载最后一个错误的任务
    private var lastError: Throwable? = null
    /**
     * Each failing task overwrites these, and they are reported once every task in the batch has
     * settled; they are not reset between downloadMulti calls.
     */
    private var lastErrorTask: BaseDownloadTask? = null

    /**
     * 下载的文件数据类型
     */
    enum class DownLoadType {
        VIDEO,                   //视频
        WHITE_BOARD,             //白板
    }

    /**
     * 检查目录是否存在，不存在就创建
     */
    private fun checkFileDirCreate(path: String) {
        val file = File(path)
        // Only the parent folders are created here; the file itself is written by the downloader.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
    }

    private fun createTask(url: String, type: DownLoadType): BaseDownloadTask {
        val fullPath = getDir(context, type) + getFilePath(url)
        checkFileDirCreate(fullPath)
        return FileDownloader.getImpl().create(url)
                .setPath(fullPath)
    }


    private fun getDir(context: Context, type: DownLoadType = DownLoadType.VIDEO): String {
        return when (type) {
            DownLoadType.VIDEO -> context.cacheDir.absolutePath + "/record_video/"
            DownLoadType.WHITE_BOARD -> context.cacheDir.absolutePath + "/record_whiteboard/"
        }
    }

    /**
     * 去掉没用的路径，只要文件名，并用-拼接 aa-bb-cc.xx
     */
    private fun getFilePath(url: String?): String? {
        return url?.replace("https://", "")?.replace("/", "-")
    }

    /**
     * 单个文件下载
     */
    fun downloadSingle(type: DownLoadType, url: String?, callback: ((state: Boolean, path: String) -> Unit)?) {
        // An empty URL counts as success with an empty path, so callers can go on without a file.
        if (url.isNullOrEmpty()) {
            callback?.invoke(true, "")
            return
        }

        //檢查是否已下載過
        if (downloadedMap.containsKey(url)) {
            LogUtils.logD("prepare-------->had download：" + url)
            callback?.invoke(true, downloadedMap[url]!!)
        } else {

            //先判断是否有下载中的任务，有的话把已有下载任务停止，添加一个自己的单个下载任务
            if (downloadingMap.containsKey(url)) {
                LogUtils.logD("prepare-------->had downloading：" + url)
                val oldTask = downloadingMap[url]
                // A single download of this URL keeps running and tells this caller after the
                // earlier one.
                val running = oldTask?.listener as? MediaDownloadListener
                // Only tasks started by downloadSingle carry a MediaDownloadListener; tasks in the
                // queue use the shared queue listener, so the cast fails for them.
                if (running != null) {
                    val first = running.callback
                    // Chains the callbacks so the earlier caller is told first. Each further call
                    // for the same URL wraps the chain one level deeper.
                    running.callback = { state, path -> first?.invoke(state, path); callback?.invoke(state, path) }
                    return
                }
                // A queued task for this URL is paused and replaced by one carrying this
                // caller's callback, so this caller is notified on completion.
                oldTask?.pause()
                //自己的单独任务
                singleTask = createTask(url, type).setTag(url)
                        .setListener(MediaDownloadListener(type, callback))
                // Replacing the entry lets later calls for this URL join this task through the
                // branch above instead of replacing it again.
                downloadingMap[url] = singleTask!!
                downloadingTasks.remove(oldTask)
                downloadingTasks.add(singleTask!!)

                //结束多任务下载
                multiDownloadListener?.let {
                    // Pauses every task bound to the queue listener, so the single task runs alone
                    // until its listener calls reuseAndStart.
                    FileDownloader.getImpl().pause(it)
                }
                singleTask?.start()
            } else {
                //读取sdcard剩余空间，判断是否可以下载
                if (!GameFileUtils.isSdcardEnough(1)) {
                    // When storage is low, the caller gets success with the remote URL as the path
                    // instead of a local file.
                    callback?.invoke(true, url)
                    return

                }
                //文件还未下载过，创建一个下载任务
                LogUtils.logD("prepare-------->start download:：" + url)
                val task = createTask(url, type).setTag(url)
                        .setListener(MediaDownloadListener(type, callback))
                downloadingMap[url] = task
                downloadingTasks.add(task)

                // The task stays in both collections until MediaDownloadListener removes it on
                // completion or error.
                task.start()
            }
        }
    }

    /**
     * 多文件下载
     */

    fun downloadMulti(type: DownLoadType, urls: MutableList<String>,
                      callback: ((state: Boolean, process: Int, throwable: Throwable?, task: BaseDownloadTask?) -> Unit)?,
                      speedCallback: ((Int) -> Unit)? = null) {
        if (urls.isEmpty()) {
            callback?.invoke(true, 100, null, null)
            return
        }

        // These counters are captured by the listener and changed from its callbacks; total
        // shrinks by one for each blank URL.
        var finishedSize = 0
        var errorSize = 0
        var total = urls.size

        val listener = object : SimpleGameDownloadListener() {
            override fun completed(task: BaseDownloadTask) {
                super.completed(task)
                //檢查是否已下載過
                if (!(downloadedMap.containsKey(task.url) || TextUtils.isEmpty(task.filename))) {
                    downloadedMap[task.url] = getDir(context, type) + task.filename
                }

                downloadingTasks.remove(task)
                downloadingMap.remove(task.url)

                LogUtils.logD("prepare-------->download completed:" + task.url)
                // With total 4, the third success reports 3*100/4 = 75.
                callback?.invoke(true, percent(total, ++finishedSize), null, task)

                // If some tasks failed earlier, the last success sends the final failure report,
                // because error() reports only when it is the last task to settle.
                if (errorSize > 0 && finishedSize + errorSize == total) {
                    //error task
                    callback?.invoke(false, percent(total, finishedSize), lastError, lastErrorTask)
                }
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                lastError = e
                lastErrorTask = task
                LogUtils.logD("prepare-------->download error:" + task.url + "  exception:" + e)
                errorSize++
                downloadingMap.remove(task.url)
                if ((errorSize + finishedSize) == total) {
                    callback?.invoke(false, percent(total, finishedSize), lastError, lastErrorTask)
                }
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.progress(task, soFarBytes, totalBytes)
                // Sums the speed of every tracked task, including single downloads, not only this
                // queue.
                var totalSpeed = 0
                downloadingTasks.forEach {
                    totalSpeed += it.speed
                }
                speedCallback?.invoke(totalSpeed)
                LogUtils.logD("multi download speed:" + totalSpeed)
            }
        }
        multiDownloadListener = listener
        // Each task is retried up to 3 times, and progress is reported at most every 500 ms.
        queueSet = FileDownloadQueueSet(listener).setAutoRetryTimes(3).setCallbackProgressMinInterval(500).setCallbackProgressTimes(500)
        val tasks = ArrayList<BaseDownloadTask>()
        urls.forEach { url ->
            if (url.isBlank()) {
                // Blank URLs are dropped from the total; if every URL is blank, the check below
                // ends the call with 100.
                total--
                return@forEach
            }
            if (downloadedMap.containsKey(url)) {
                LogUtils.logD("prepare-------->had download：" + url)
                // Cached URLs and URLs already downloading count as finished at once; no task
                // waits for the one already in flight.
                callback?.invoke(true, percent(total, ++finishedSize), null, null)
            } else if (downloadingMap.containsKey(url)) {
                LogUtils.logD("prepare-------->had downloading：" + url)
                callback?.invoke(true, percent(total, ++finishedSize), null, null)
            } else {
                //读取sdcard剩余空间，判断是否可以下载
                if (!GameFileUtils.isSdcardEnough(1)) {
                    // On low storage, the tasks made earlier in this call are unregistered and
                    // never started, although the queue and listener fields have already been
                    // replaced.
                    callback?.invoke(false, percent(total, finishedSize), Throwable("the sdcard is full"), null)
                    tasks.forEach {
                        downloadingMap.remove(it.url)
                        downloadingTasks.remove(it)
                    }
                    return
                }
                // The tag is the index of the URL's first occurrence in the list.
                val task = createTask(url, type).setTag(urls.indexOf(url))
                downloadingMap[url] = task
                downloadingTasks.add(task)
                tasks.add(task)
            }
        }
        if (total == 0) {
            callback?.invoke(true, 100, null, null)
            return
        }
        queueSet?.downloadTogether(tasks)
        queueSet?.start()
    }

    fun onDestroy() {
        // Clearing the cache means later requests download again even if the files are still on
        // disk.
        downloadedMap.clear()
        downloadingMap.clear()
        downloadingTasks.forEach {
            it.pause()
        }
        downloadingTasks.clear()
    }

    /**
     * 多文件下载 取消
     */
    fun cancelMultiTask() {
        // The listener and queue fields stay set, so a single download that ends later restarts
        // this queue through reuseAndStart.
        multiDownloadListener?.let {
            FileDownloader.getImpl().pause(it)
        }
    }

    /**
     * An inner class, so it can update the outer maps and build paths with the outer context.
     */
    inner class MediaDownloadListener(val type: DownLoadType,
                                      var callback: ((state: Boolean, path: String) -> Unit)?) : FileDownloadSampleListener() {
        override fun completed(task: BaseDownloadTask) {
            LogUtils.logD("download complete path:" + task.filename)
            LogUtils.logD("download complete url:" + task.url)
            //檢查是否已下載過
            if (!(downloadedMap.containsKey(task.url) || TextUtils.isEmpty(task.filename))) {
                downloadedMap[task.url] = getDir(context, type) + task.filename
            }
            downloadingTasks.remove(task)
            downloadingMap.remove(task.url)

            // The map holds a path unless the filename was empty and the URL had not been mapped
            // before.
            callback?.invoke(true, downloadedMap[task.url]!!)
            //单个任务结束后恢复多任务队列
            if (singleTask != null) {
                singleTask = null
                if (multiDownloadListener != null) {
                    queueSet?.reuseAndStart()
                }
            }
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            super.error(task, e)
            LogUtils.log(this, "download error path:\$task.filename-----url:" + task.url)
            // On failure, the caller gets false with the URL as the path.
            callback?.invoke(false, task.url)
            downloadingMap.remove(task.url)
            //单个任务结束后恢复多任务队列
            if (singleTask != null) {
                singleTask = null
                if (multiDownloadListener != null) {
                    queueSet?.reuseAndStart()
                }
            }
        }
    }


    fun percent(total: Int, num: Int): Int {
        // With total 3, num 2 gives 66, since integer division drops the fraction; equal values
        // give exactly 100.
        return if (num == total) 100 else (num * 100 / total)
    }


}
