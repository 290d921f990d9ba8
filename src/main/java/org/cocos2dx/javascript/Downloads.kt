/*
 * Downloads the URL held in the receiver string into the app's default directory and returns an
 * Observable that emits the local file path, then completes. When the target file already exists,
 * no network work is done. The file name is built from the URL and an optional version. Progress
 * goes to an optional callback, and disposing the Observable cancels the task.
 */
package org.cocos2dx.javascript

import com.liulishuo.okdownload.DownloadTask
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.crypto.FileNameUtils
import com.cyvozo.lib_common.util.FileUtils2
import io.reactivex.Observable
import java.io.File

fun String.download(
    version: String? = null,
    progressCallback: ((Float) -> Unit)? = null
): Observable<String> {
    val fileDownloadDir = getFileDownloadDir()
    val downloadFileName = getDownloadFileName(this, version)
    val fileDownloadFile = getFileDownloadFile(fileDownloadDir, downloadFileName)

    // Any file already at the target path counts as finished and is returned at once, without
    // checking its contents.
    if (fileDownloadFile.exists())
        return Observable.just(fileDownloadFile.path)

    val task =
        DownloadTask.Builder(this, File(fileDownloadDir)).setConnectionCount(1).setFilename(downloadFileName).setMinIntervalMillisCallbackProcess(16).setPassIfAlreadyCompleted(true).build()
    return Observable.create {
        it.setCancellable { task.cancel() }
        task.enqueue(object : SimpleDownloadListener() {
            var start: Long = System.currentTimeMillis()
            override fun completed(task: DownloadTask) {
                it.onNext(fileDownloadFile.path)
                it.onComplete()
            }

            override fun error(task: DownloadTask, e: Exception) {
                it.onError(e)
            }

            // Throttles progress reports to at most one every 300 ms
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                if (System.currentTimeMillis() - start > 300) {
                    start = System.currentTimeMillis()
                    // The fraction is the bytes received over the total: for example, 512 of 2048
                    // bytes reports 0.25.
                    progressCallback?.invoke(currentOffset.toFloat() / totalLength)
                }
            }
        })
    }
}

fun getDownloadFileName(name: String, version: String? = null): String {
    val encrypt = FileNameUtils.encrypt(name + version)
    // When encrypting the name plus the version gives null, the name alone is used. A null version
    // is appended as the text "null".
    return encrypt ?: FileNameUtils.encrypt(name)
}

fun getFileDownloadDir(): String = FileUtils2.getDefaultDir(BaseApplication.getInstance())

fun getFileDownloadFile(path: String, fileName: String) =
    File("$path/$fileName")
