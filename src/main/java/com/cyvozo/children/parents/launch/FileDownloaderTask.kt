/*
 * Sets up the FileDownloader engine, only in the main process and as an optional background task.
 * It first reflectively writes the task context into OkDownloadProvider's "context" field, passing
 * null as the instance. It then commits a config with 15000 ms connect and read timeouts. The
 * count adapter returns 1 for every task, so each download uses one connection.
 */
package com.cyvozo.children.parents.launch

import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.liulishuo.okdownload.OkDownloadProvider
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.util.TypeUtils

/**
 * 文件下载组件
 *
 */
class FileDownloaderTask : BaseTask() {

    override fun run() {
        //初始化
        initFileDownloader()
    }

    override fun isRunInBackground(): Boolean {
        return true
    }

    override fun isOptional(): Boolean {
        return true
    }

    override fun isMainProcessOnly(): Boolean {
        return true
    }

    //初始化
    private fun initFileDownloader() {
        TypeUtils.setFieldValue(OkDownloadProvider::class.java, null,"context",context)


        // 下载 sdk 初始化
        FileDownloader.setupOnApplicationOnCreate(ZmChildParentsApplication.getInstance())
            .connectionCreator(FileDownloadUrlConnection.Creator(FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
            .connectionCountAdapter { _, _, _, _ -> 1 }
            .commit()
    }


}
