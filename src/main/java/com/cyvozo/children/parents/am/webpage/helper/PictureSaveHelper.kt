/*
 * Saves a remote image to the album. handleRemoteUrl picks a local directory, downloads the URL
 * there with FileDownloader, decodes the file to a Bitmap and passes it to
 * PictureAlumUtil.saveToGallery, then shows a success or failure toast. Download task ids and Rx
 * subscriptions are kept so that onDestroy can pause downloads and dispose subscriptions.
 */
package com.cyvozo.children.parents.am.webpage.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.sobot.chat.utils.ToastUtil
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.PictureAlumUtil
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.FileUtils2
import com.cyvozo.lib_common.crypto.FileNameUtils
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File

class PictureSaveHelper {

    private val taskIds = mutableListOf<Int>()
    private val disposes = CompositeDisposable()

    fun handleRemoteUrl(context: Context, url: String) {
        val path = getPicturePath(context)
        // With no storage directory, nothing is downloaded and no toast is shown.
        if (path.isNullOrBlank()) {
            return
        }
        var ext = FileUtils2.getFileExtension(url)
        // When the URL has no extension, ".jpg" is appended to the file name produced by
        // FileNameUtils.
        if (ext.isNullOrBlank()) {
            ext = "jpg"
        }
        val fileName = FileNameUtils.toFileName(url)
        val localPath = path + File.separator + "$fileName.$ext"
        downloadPicture(url, localPath, completedAction = { isSuccess ->
            if (isSuccess) {
                val map = readBitmap(localPath)
                saveToAlbum(context, map)
            } else {
                showToast(false)
            }
        })
    }

    private fun downloadPicture(url: String, localPath: String, completedAction: (Boolean) -> Unit) {
        val task = FileDownloader.getImpl().create(url)
        task.setPath(localPath).setListener(object : FileDownloadSampleListener() {
            override fun completed(task: BaseDownloadTask?) {
                LogUtils.d("completed url:${task?.url}   localPath:$localPath")
                completedAction.invoke(true)
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                LogUtils.d("error url:${task?.url}   localPath:$localPath")
                completedAction.invoke(false)
            }
        })
        // start() returns the task id, which is kept so that onDestroy can pause the task.
        taskIds.add(task.start())
    }

    private fun saveToAlbum(context: Context, map: Bitmap?) {
        // A null Bitmap, for example when the downloaded file is not a decodable image, counts as
        // a failure.
        if (map == null) {
            showToast(false)
            return
        }
        PictureAlumUtil.saveToGallery(context, map).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {
                disposes.add(d)
            }

            override fun onNext(t: Any) {
                // The emitted value is cast to Boolean and used as the success flag for the toast.
                showToast(t as Boolean)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    private fun showToast(success: Boolean) {
        val msg = if (success) {
            "图片保存成功"
        } else {
            "图片保存失败"
        }
        ToastUtil.showToast(BaseApplication.getAppContext(), msg)
    }

    private fun readBitmap(path: String): Bitmap? {
        return BitmapFactory.decodeFile(path)
    }

    fun onDestroy() {
        taskIds.forEach { FileDownloader.getImpl().pause(it) }
        taskIds.clear()//清空taskId
        // A disposed CompositeDisposable disposes anything added to it later, so saves made after
        // onDestroy are cancelled at once.
        disposes.dispose()
    }

    companion object {

        fun getPicturePath(context: Context): String? {

            // Prefers the app's external Pictures directory and falls back to the external cache
            // directory. Both can be null, so callers must handle null.
            val mPictureDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath

            if (mPictureDir != null) {
                return mPictureDir
            }
            return context.externalCacheDir?.absolutePath

        }
    }
}
