/*
 * Turns a video picked from the album or recorded in the app into a Bundle for the caller's goto
 * callback. The show methods open a picker through PictureChooseUtil. Results arrive in
 * onActivityResult, or for the sub-process variant through an ISelectPicCallback sent to
 * WebMainServiceHelper. Both paths use only the first media item and reject it by size, then
 * duration, showing a toast. An accepted path goes to routeToPreviewActivity, which wraps it with
 * this instance's bizId and bizType.
 */
package com.cyvozo.children.parents.am.modules.videosquare.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.sobot.chat.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.aidl.ISelectPicCallback
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper
import com.cyvozo.children.parents.am.modules.videosquare.upload.VideoHandler
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.util.PictureChooseUtil
import com.cyvozo.lib_common.util.FileUtils2
import kotlinx.coroutines.Job

/**
 * The constructor is private, so instances come only from init, and bizId and bizType are fixed
 * per instance.
 */
class VideoUploadHelper private constructor (
        private var bizId: Long,
        private var bizType: Int,
) {

    private var job: Job? = null

    companion object {

        /**
         * 作品
         */
        const val BIZ_TYPE_ACTIVITY = 1

        /**
         * 课课练
         */
        const val BIZ_TYPE_LESSON = 2

        /**
         * bizType defaults to BIZ_TYPE_ACTIVITY, so init(5) gives bizId 5 with bizType 1.
         */
        fun init(bizId: Long, bizType: Int = BIZ_TYPE_ACTIVITY): VideoUploadHelper {
            return VideoUploadHelper(bizId, bizType)
        }
    }

    /**
     * Starts an IO coroutine that fetches the cover into the external "thumb" directory, blocks
     * the calling thread on lock for up to 2000 ms, then cancels the coroutine and returns
     * videoPath, which stays null if nothing was written in time.
     */
    private fun getFirstFrame(context: Context, filePath: String): String? {
        var videoPath: String? = null
        val lock = Object()
        val job = CoroutineLauncher.launchIo {
            videoPath = VideoHandler.getCoverPath(filePath, context.getExternalFilesDir("thumb")?.absolutePath)
            synchronized(lock) {
                lock.notifyAll()
            }
        }
        if (videoPath == null) {
            synchronized(lock) {
                lock.wait(2000)
            }
            //两秒没抓下截图，超时处理
            job.cancel()
        }
        return videoPath
    }

    /**
     * The receiver must read the VideoUploadInfo back with the same "INTENT_PARAM_VIDEO_INFO" key;
     * fileSize is taken from the file when the Bundle is built.
     */
    private fun routeToPreviewActivity(context: Context, filePath: String, goto: (Bundle) -> Unit) {
        val fileInfo = VideoUploadInfo().apply {
            this.filePath = filePath
            this.bizId = this@VideoUploadHelper.bizId
            this.bizType = this@VideoUploadHelper.bizType
            fileSize = FileUtils2.getFileSize(filePath)
        }
        val bundle = Bundle().apply {
            putSerializable("INTENT_PARAM_VIDEO_INFO", fileInfo)
        }
        goto.invoke(bundle)
    }


    fun destroy() {
        job?.cancel()
        job = null
    }

    /**
     * Results other than RESULT_OK are ignored. Request 990 carries a ready path in the
     * "INTENT_PARAM_FILE_PATH" extra and is forwarded without size or duration checks.
     * CHOOSE_REQUEST results go through both checks first.
     */
    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?, goto: (Bundle) -> Unit) {
        if (resultCode == Activity.RESULT_OK) {
            //内部视频录制
            if (requestCode == 990) {
                data?.let {
                    val filePath = it.getStringExtra("INTENT_PARAM_FILE_PATH")
                    if (filePath != null) {
                        routeToPreviewActivity(context, filePath, goto)
                    }
                }
                //手机相册选择视频
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    val localMedia = selectList[0]
                    // androidQToPath is preferred when non-null, otherwise the plain path is used
                    // for both the checks and the Bundle.
                    val path = localMedia.androidQToPath ?: localMedia.path
                    // Size is checked before duration, so a file failing both shows only the 400M
                    // message; any failure returns without calling goto.
                    if (!VideoHandler.checkSize(path)) {
                        ToastUtil.showToast(context, "视频不可超过400M，请重新选择")
                        return
                    }
                    if (!VideoHandler.checkTime(path)) {
                        ToastUtil.showToast(context, "视频不可超过4分钟，请重新选择")
                        return
                    }
                    routeToPreviewActivity(context, path, goto)
                }
            }
        }
    }

    /**
     * 上传选择视频
     */
    fun showChooseMethodDialog(activity: FragmentActivity) {

        PictureChooseUtil.showChooseMethodDialog(activity)
    }

    fun showChooseMethodDialogForFragment(activity: FragmentActivity, fragment: Fragment) {
       PictureChooseUtil.showChooseMethodDialogForFragment(activity, fragment)
    }

    /**
     * The dialog's callback first requests the storage permissions and asks the main service for
     * one video only if they are granted.
     */
    fun showChooseMethodDialogForSubProc(activity: FragmentActivity, webMainServiceHelper: WebMainServiceHelper, goto: (Bundle) -> Unit) {
        PictureChooseUtil.showChooseMethodDialogForSubProc(activity) {
            RxPermissions(activity)
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe { isOk: Boolean ->
                    if (isOk) {
                        webMainServiceHelper.startChooseVideo(1, object : ISelectPicCallback.Stub() {
                            override fun onPicsSelected(isCompressed: Boolean, result: MutableList<LocalMedia>?) {
                                // The selection is dropped silently unless isCompressed is true
                                // and the list has an item.
                                if (isCompressed && result != null && result.isNotEmpty()) {
                                    val localMedia = result[0]
                                    val path = localMedia.androidQToPath ?: localMedia.path
                                    if (!VideoHandler.checkSize(path)) {
                                        // Toasts from this callback go through
                                        // CoroutineLauncher.launchMain. routeToPreviewActivity and
                                        // goto are called directly on the callback's thread.
                                        CoroutineLauncher.launchMain {
                                            ToastUtil.showToast(activity, "视频不可超过400M，请重新选择")
                                        }
                                        return
                                    }
                                    if (!VideoHandler.checkTime(path)) {
                                        CoroutineLauncher.launchMain {
                                            ToastUtil.showToast(activity, "视频不可超过4分钟，请重新选择")
                                        }
                                        return
                                    }
                                    routeToPreviewActivity(activity, path, goto)
                                }
                            }
                        })
                    } else {
                        // Denial only shows a toast; the user has to open the dialog again to
                        // retry.
                        ToastUtil.showToast(activity, "请同意相关权限")
                    }
                }
        }
    }
}
