package org.cocos2dx.javascript

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3

/**
 * An okdownload listener whose callbacks all do nothing, so a caller overrides only the ones it
 * needs (completed, error, progress).
 */
abstract class SimpleDownloadListener : DownloadListener3() {
    override fun started(task: DownloadTask) {}
    override fun completed(task: DownloadTask) {}
    override fun canceled(task: DownloadTask) {}
    override fun error(task: DownloadTask, e: Exception) {}
    override fun warn(task: DownloadTask) {}
    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}
    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {}
}
