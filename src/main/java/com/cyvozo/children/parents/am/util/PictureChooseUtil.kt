/*
 * Opens Android media pickers for images or videos after asking for storage permissions, and shows
 * a two-item dialog for choosing camera recording or album selection. Each public choose method
 * asks for write and read storage through the given RxPermissions. A private open method then
 * either sets up the PictureSelector gallery with request code 188 or shows a toast asking for the
 * permissions. The dialog methods log an analytics event for cancel and for each choice, then go
 * to the PermissionUtils camera helpers or to the album path. Fragment variants launch from the
 * fragment.
 */
package com.cyvozo.children.parents.am.util

import android.Manifest
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.sobot.chat.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.glide.GlideImageEngine
import com.cyvozo.children.parents.am.modules.videosquare.utils.PermissionUtils
import com.cyvozo.children.parents.am.widget.dialog.OnCancelBtnListener
import com.cyvozo.children.parents.am.widget.dialog.OnItemClickListener
import com.cyvozo.children.parents.am.widget.dialog.PictureDialog
import com.cyvozo.lib_common.util.AnalyticsUtils
import io.reactivex.disposables.Disposable

object PictureChooseUtil {

    /**
     * Set once when the object loads: true on API 29 (Q) and above. Every gallery builder here
     * passes it to isAndroidQTransform.
     */
    val ANDROID_Q_TRANSFORM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Album path of the activity dialog. It builds an RxPermissions for the activity and picks one
     * video, the default maxSelectNum of 1.
     */
    private fun chooseVideoFromalbum(activity: FragmentActivity) {
        val rxPermissions = RxPermissions(activity)
        chooseVideo(activity, rxPermissions)
    }


    private fun chooseVideoFromalbumForFragment(activity: FragmentActivity, fragment: Fragment) {
        val rxPermissions = RxPermissions(activity)
        chooseVideoForFragment(activity, fragment, rxPermissions)
    }

    /**
     * Camera path of the activity and sub-process dialogs. Both the permission request and the
     * recording are left to PermissionUtils with its camera-record permission set.
     */
    private fun takeCamera(activity: FragmentActivity) {
        PermissionUtils.requestCameraPermissionAndRecord(activity, PermissionUtils.CAMERA_RECORD_PERMISSIONS)
    }

    private fun takeCameraForFragment(activity: FragmentActivity, fragment: Fragment) {
        PermissionUtils.requestCameraPermissionAndRecordInFragment(activity, fragment, PermissionUtils.CAMERA_RECORD_PERMISSIONS)
    }

    /**
     * Returns null without asking if the activity is finishing. Otherwise it returns the
     * subscription so the caller can dispose it. RxPermissions emits true only when both storage
     * permissions are granted, and that flag chooses between the gallery and the toast.
     */
    fun choosePicture(activity: Activity, rxPermissions: RxPermissions, maxSelectNum: Int = 1, isCamera: Boolean = false): Disposable? {
        if (activity.isFinishing) {
            return null
        }
        return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    openPictureGallery(activity, isCamera, maxSelectNum, it)
                }
    }

    /**
     * it is the combined grant result. The picker excludes GIFs, skips crop and compression, and
     * passes isCamera straight to the builder. The selection returns to the activity's
     * onActivityResult with code 188.
     */
    private fun openPictureGallery(activity: Activity, isCamera: Boolean, maxSelectNum: Int, it: Boolean) {
        if (it) {
            // 进入相册，只选图片
            PictureSelector.create(activity)
                    .openGallery(1)
                    .imageEngine(GlideImageEngine.getInstance())
                    .isCamera(isCamera)
                    .isGif(false)
                    .isAndroidQTransform(ANDROID_Q_TRANSFORM)
                    .isEnableCrop(false)
                    .isCompress(false)
                    .maxSelectNum(maxSelectNum)
                    .forResult(188)//结果回调onActivityResult code
        } else {
            // Denied path: no picker opens, and a toast asks the user to grant the permissions.
            ToastUtil.showToast(activity, "请同意相关权限")
        }
    }

    /**
     * Same null-on-finishing rule and permission gate as choosePicture, but it leads to the
     * video-only gallery with no camera entry.
     */
    fun chooseVideo(activity: Activity, rxPermissions: RxPermissions, maxSelectNum: Int = 1): Disposable? {
        if (activity.isFinishing) {
            return null
        }
        return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    openVideoGallery(activity, maxSelectNum, it)
                }
    }

    /**
     * Video preview is off, only MP4 files are queried and videoMaxSecond is 240. The selection
     * returns to the activity with code 188.
     */
    private fun openVideoGallery(activity: Activity, maxSelectNum: Int, it: Boolean) {
        if (it) {
            // 进入相册，只选视频
            PictureSelector.create(activity)
                    .openGallery(2)
                    .imageEngine(GlideImageEngine.getInstance())
                    .isCamera(false)
                    .isPreviewVideo(false)
                    .isAndroidQTransform(ANDROID_Q_TRANSFORM)
                    .isEnableCrop(false)
                    .isCompress(false)
                    .videoMaxSecond(240)
                    .maxSelectNum(maxSelectNum)
                    .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                    .forResult(188)//结果回调onActivityResult code
        } else {
            ToastUtil.showToast(activity, "请同意相关权限")
        }
    }

    /**
     * The activity is still used for the finishing check and the toast, while the fragment
     * launches the picker.
     */
    fun chooseVideoForFragment(activity: Activity, fragment: Fragment, rxPermissions: RxPermissions, maxSelectNum: Int = 1): Disposable? {
        if (activity.isFinishing) {
            return null
        }
        return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    openVideoGalleryForFragment(fragment, maxSelectNum, activity, it)
                }
    }

    /**
     * Built from the fragment, so the code-188 result is expected in the fragment's
     * onActivityResult. The other settings match openVideoGallery.
     */
    private fun openVideoGalleryForFragment(fragment: Fragment, maxSelectNum: Int, activity: Activity, it: Boolean) {
        if (it) {
            // 进入相册，只选视频
            PictureSelector.create(fragment)
                    .openGallery(2)
                    .imageEngine(GlideImageEngine.getInstance())
                    .isCamera(false)
                    .isPreviewVideo(false)
                    .isAndroidQTransform(ANDROID_Q_TRANSFORM)
                    .isEnableCrop(false)
                    .isCompress(false)
                    .videoMaxSecond(240)
                    .maxSelectNum(maxSelectNum)
                    .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                    .forResult(188)//结果回调onActivityResult code
        } else {
            ToastUtil.showToast(activity, "请同意相关权限")
        }
    }

    /**
     * A null or finishing activity returns silently. Position 0 ("拍摄视频", shoot video) goes to the
     * camera and position 1 ("从相册选取", pick from album) goes to the album. If showDialog returns
     * null, no listeners are set.
     */
    fun showChooseMethodDialog(activity: FragmentActivity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val pictureDialog = PictureDialog.showDialog(activity, arrayListOf("拍摄视频", "从相册选取"))
        pictureDialog?.setOnCancelBtnListener(object : OnCancelBtnListener {
            override fun onClick() {
                AnalyticsUtils.onEvent(activity,"video_take_cancel")
            }
        })
        pictureDialog?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, item: String?, position: Int) {
                // Any position other than 0 or 1 does nothing. Each branch logs its analytics
                // event before acting.
                when (position) {
                    0 -> {
                        AnalyticsUtils.onEvent(activity,"video_take_phone")
                        takeCamera(activity)
                    }
                    1 -> {
                        AnalyticsUtils.onEvent(activity,"video_take_photos")
                        chooseVideoFromalbum(activity)
                    }
                }
            }
        })
    }

    /**
     * Mirrors showChooseMethodDialog, but both branches pass the fragment, so the permission and
     * picker flows run through it.
     */
    fun showChooseMethodDialogForFragment(activity: FragmentActivity?, fragment: Fragment) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val pictureDialog = PictureDialog.showDialog(activity, arrayListOf("拍摄视频", "从相册选取"))
        pictureDialog?.setOnCancelBtnListener(object : OnCancelBtnListener {
            override fun onClick() {
                AnalyticsUtils.onEvent(activity,"video_take_cancel")
            }
        })
        pictureDialog?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, item: String?, position: Int) {
                when (position) {
                    0 -> {
                        AnalyticsUtils.onEvent(activity,"video_take_phone")
                        takeCameraForFragment(activity, fragment)
                    }
                    1 -> {
                        AnalyticsUtils.onEvent(activity,"video_take_photos")
                        chooseVideoFromalbumForFragment(activity, fragment)
                    }
                }
            }
        })
    }

    /**
     * The dialog, analytics and camera branch match the activity version. Picking from the album
     * only invokes selectAction and leaves the whole album flow to the caller.
     */
    fun showChooseMethodDialogForSubProc(activity: FragmentActivity?, selectAction: () -> Unit) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val pictureDialog = PictureDialog.showDialog(activity, arrayListOf("拍摄视频", "从相册选取"))
        pictureDialog?.setOnCancelBtnListener(object : OnCancelBtnListener {
            override fun onClick() {
                AnalyticsUtils.onEvent(activity,"video_take_cancel")
            }
        })
        pictureDialog?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, item: String?, position: Int) {
                when (position) {
                    0 -> {
                        AnalyticsUtils.onEvent(activity,"video_take_phone")
                        takeCamera(activity)
                    }
                    1 -> {
                        AnalyticsUtils.onEvent(activity,"video_take_photos")
                        // No permission request happens here, so any storage check is up to
                        // selectAction.
                        selectAction()
                    }
                }
            }
        })
    }

}
