/*
 * Exposes a bound service whose AIDL binder lets a client in another process drive screen casting,
 * login, sharing, media picking and event posting in this process, with results reported back
 * through AIDL callback interfaces. Cast clients register callbacks into a shared list, and one UI
 * listener on CastScreenManager fans each cast event out to every callback in that list. Login,
 * share, pick and event requests arrive on the binder and are posted to the main thread, where
 * they find the current activity through ActivityLifeCycleHelper and answer the client's callback.
 * Cast commands are launched through CoroutineLauncher and return to the caller without waiting
 * for the result.
 */
package com.cyvozo.children.parents.am.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.toptechs.libaction.action.ActionDispatcher
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.cyvozo.children.parents.aidl.CastCallback as ICastCallback
import com.cyvozo.children.parents.aidl.IMainWebService
import com.cyvozo.children.parents.aidl.ISelectPicCallback
import com.cyvozo.children.parents.aidl.IShareCallback
import com.cyvozo.children.parents.aidl.LoginCallback
import com.cyvozo.children.parents.aidl.api.bean.ShareChannel
import com.cyvozo.children.parents.glide.GlideImageEngine
import com.cyvozo.children.parents.app.modules.castscreen.BaseUIUpdateListener
import com.cyvozo.children.parents.app.modules.castscreen.CastScreenManager
import com.cyvozo.children.parents.am.modules.user.valid.LoginValid
import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper
import com.cyvozo.children.parents.am.util.BitmapHelper
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.util.gson
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.children.parents.am.util.PictureChooseUtil
import com.cyvozo.children.parents.am.util.RemoteExceptionHelper
import com.cyvozo.children.parents.am.util.ShareHelper
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.FileUtils2
import com.cyvozo.lib_common.util.ThreadUtils
import java.util.concurrent.CopyOnWriteArrayList

class WebMainService : Service() {

    /**
     * The cast callbacks registered by remote clients. A CopyOnWriteArrayList lets register and
     * unregister calls change the list while the main-thread listener iterates it, because each
     * iteration walks a snapshot and cannot throw ConcurrentModificationException.
     */
    private var mCastCallbacks: MutableList<ICastCallback> = CopyOnWriteArrayList()
    private val mBinder: WebMainBinder = WebMainBinder()
    /**
     * Holds the LoginValid from the most recent login request; each startLoginActivity call
     * replaces it.
     */
    var loginValid: LoginValid? = null

    /**
     * Every bind receives the same binder instance, so all clients share one callback list.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    protected fun toast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    private inner class WebMainBinder : IMainWebService.Stub() {

        /**
         * A null callback is ignored. The listener is cleared on the main thread only once no
         * callbacks remain, so removing one of two clients leaves casting events flowing to the
         * other.
         */
        override fun unregisterCallback(callback: ICastCallback?) {
            if (callback != null) {
                mCastCallbacks.remove(callback)
            }
            ThreadUtils.runOnMainThread {
                if (mCastCallbacks.isEmpty()) {
                    CastScreenManager.setUIListener(null)
                }
            }
        }

        /**
         * Each registration installs a new listener object on CastScreenManager, replacing the
         * previous one. This works because every listener reads the shared list rather than a
         * captured copy.
         */
        override fun registerCallback(callback: ICastCallback?) {
            if (callback != null) {
                mCastCallbacks.add(callback)
            }
            ThreadUtils.runOnMainThread {
                if (mCastCallbacks.isNotEmpty()) {
                    CastScreenManager.setUIListener(object : BaseUIUpdateListener() {
                        override fun onError(info: LelinkServiceInfo?, error: String?) {
                            super.onError(info, error)
                            // Each callback gets its own try, so an exception from one client does
                            // not stop delivery to the clients after it in the list.
                            mCastCallbacks.forEach {
                                try {
                                    it.castError(info, error)
                                } catch (e: Exception) {
                                }
                            }
                        }

                        override fun onStartPlay(lelinkServiceInfo: LelinkServiceInfo?) {
                            mCastCallbacks.forEach {
                                try {
                                    it.castConnected(lelinkServiceInfo)
                                } catch (e: Exception) {
                                }
                            }
                        }

                        override fun onUpdateDevices(list: List<LelinkServiceInfo>) {
                            mCastCallbacks.forEach {
                                try {
                                    // 没有设备时传 -1
                                    it.castUpdateData(if (list.isEmpty()) -1 else 1, list)
                                } catch (e: Exception) {
                                }
                            }
                        }

                        override fun onStopPlay(lelinkServiceInfo: LelinkServiceInfo?) {
                            super.onStopPlay(lelinkServiceInfo)
                            mCastCallbacks.forEach {
                                try {
                                    it.castDisconnect(lelinkServiceInfo)
                                } catch (e: Exception) {
                                }
                            }
                        }


                    })
                }
            }
        }

        /**
         * The four cast commands below share one pattern: the CastScreenManager call is launched
         * through CoroutineLauncher and this method returns at once. Their outcomes reach clients
         * only through the registered cast callbacks.
         */
        override fun castStopBrowse() {
            CoroutineLauncher.launch {
                CastScreenManager.stopBrowse()
            }
        }

        override fun castStop() {
            CoroutineLauncher.launch {
                CastScreenManager.stop()
            }
        }

        override fun castStartBrowse() {
            CoroutineLauncher.launch {
                CastScreenManager.browse()
            }
        }

        override fun castOpen() {
            CoroutineLauncher.launch {
                CastScreenManager.open()
            }
        }

        override fun restoreLoginState() {
            LoginHelper.restoreLoginState()
        }

        /**
         * A null device is dropped without any callback, so the client gets no error for it.
         */
        override fun connectDevice(info: LelinkServiceInfo?) {
            if (info != null) {
                CoroutineLauncher.launch {
                    CastScreenManager.connect(info)
                }
            }
        }

        /**
         * 注册登录监听
         */
        override fun registerAction(targetPage: String?, loginLabel: String?, callback: LoginCallback?) {
            // The login flow runs on the main thread, and this binder call returns before login
            // completes.
            ThreadUtils.runOnMainThread { startLoginActivity(targetPage, loginLabel, callback) }
        }

        /**
         * 分享链接
         */
        override fun shareLink(channel: String?, title: String?, content: String?,
                               url: String?, callback: IShareCallback?) {
            ThreadUtils.runOnMainThread { doShareDialog(channel, title, content, url, callback) }
        }

        /**
         * 选择图片，可选压缩
         */
        override fun pickMedia(mediaType: Int, maxSelectNum: Int, quality: Double, callback: ISelectPicCallback?) {
            // Passing a quality of -1.0 disables compression; see doChoosePic.
            ThreadUtils.runOnMainThread { doChoosePic(mediaType, maxSelectNum, quality, callback) }
        }

        /**
         * The class name and JSON are decoded on the main thread. Failures are not reported to the
         * caller.
         */
        override fun postEvent(className: String?, objectJson: String?) {
            ThreadUtils.runOnMainThread { postEventFromJson(className, objectJson) }
        }


        /**
         * 选择视频
         */
        override fun pickVideos(maxSelectNum: Int, callback: ISelectPicCallback?) {
            ThreadUtils.runOnMainThread { doChooseVideo(maxSelectNum,callback) }
        }

        /**
         * 直接分享
         */
        override fun shareContent(channel: String?, iconPath: String?, title: String?,
                                  content: String?, url: String?, btnContent: String?, callback: IShareCallback?) {
            // Unlike the other requests, this method reads the icon file on the calling thread.
            // Only the final share step is posted to the main thread.
            try {
                // Without a current activity, the request ends silently and the callback is never
                // invoked.
                val activity = ActivityLifeCycleHelper.getActivity() ?: return
                var bitmap: Bitmap? = null
                // An empty iconPath skips the icon, and the share proceeds with a null bitmap.
                if (!TextUtils.isEmpty(iconPath)) {
                    // The file is read as UTF-8 text and converted to a bitmap by
                    // BitmapHelper.stringtoBitmap. A null result ends the request with an error
                    // callback, and no share is attempted.
                    val str = FileUtils2.readFile(iconPath, "utf-8")
                    bitmap = BitmapHelper.stringtoBitmap(str?.toString())
                    if (bitmap == null) {
                        RemoteExceptionHelper.ignoreException { callback?.onError("Reading icon file failed!") }
                        return
                    }
                }
                ThreadUtils.runOnMainThread { doShare(activity, channel, bitmap, title, content, url, btnContent, callback) }
            } catch (e: Exception) {
                LogUtils.log("WebMainService shareAction exception : ${e.message}", "webdev")
                RemoteExceptionHelper.ignoreException { callback?.onError(e.message) }
            }
        }

        /**
         * The first argument must be a class name that Class.forName can load, and the JSON is
         * deserialized into that class before being posted to EventBusUtils. A null className
         * fails at the non-null assertion, and that failure is caught and printed along with
         * class-loading and parse errors.
         */
        private fun postEventFromJson(className: String?, objectJson: String?) {
            try {
                val clazz = Class.forName(className!!)
                val any = gson.fromJson(objectJson, clazz)
                EventBusUtils.postEvent(any)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun startLoginActivity(targetPage: String?, loginLabel: String?, callback: LoginCallback?) {
            try {
                // The target page is always put into the bundle, even when null. The label key is
                // added only for a non-empty label.
                val bundle = Bundle().apply {
                    putString("target_page_to_login_page", targetPage)
                    if (!TextUtils.isEmpty(loginLabel)) {
                        putString("login_label", loginLabel)
                    }
                }
                // The bundle is built before this check, so with no current activity it is simply
                // discarded and the callback never fires.
                val activity = ActivityLifeCycleHelper.getActivity() ?: return
                loginValid = LoginValid(activity, bundle)
                // The dispatcher gets the login callback as its action and loginValid as its
                // check. The client's LoginCallback.call is reached only through runLoginCallback
                // when the dispatcher runs that action.
                ActionDispatcher.getInstance()
                    .addAction { runLoginCallback(callback) }
                    .addValid(loginValid)
                    .doCall()
            } catch (e: Exception) {
                LogUtils.log("WebMainService login exception : ${e.message}", "webdev")
            }
        }

        /**
         * Calls into the remote client go through RemoteExceptionHelper.ignoreException, which is
         * the same wrapping used for every callback in this binder.
         */
        private fun runLoginCallback(callback: LoginCallback?) {
            RemoteExceptionHelper.ignoreException { callback?.call() }
        }

        /**
         * 分享链接
         */
        private fun doShareDialog(channel: String?, title: String?, content: String?,
                                  url: String?, callback: IShareCallback?) {
            try {
                val activity = ActivityLifeCycleHelper.getActivity() ?: return
                // The channel name is mapped to a platform by ShareChannel.getChannelByName. The
                // shared media is a web link built by ShareDialog.buildWebMedia from the title,
                // content and url.
                ShareAction(activity)
                    .setPlatform(ShareChannel.getChannelByName(channel))
                    .withMedia(ShareDialog.buildWebMedia(activity, title, content, url))
                    .setCallback(object : UMShareListener {
                        // Each outcome shows a local toast before notifying the client, whereas
                        // doShare notifies without toasts.
                        override fun onResult(share_media: SHARE_MEDIA) {
                            toast("分享成功啦")
                            RemoteExceptionHelper.ignoreException { callback?.onSuccess() }
                        }

                        override fun onCancel(share_media: SHARE_MEDIA) {
                            toast("分享取消了")
                            RemoteExceptionHelper.ignoreException { callback?.onCancel() }
                        }

                        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                            toast("分享出错啦")
                            RemoteExceptionHelper.ignoreException { callback?.onError(throwable.message) }
                        }

                        // The start of sharing is not forwarded to the client.
                        override fun onStart(platform: SHARE_MEDIA) {
                        }
                    }).share()
            } catch (e: Exception) {
                LogUtils.log("WebMainService shareDialog exception : ${e.message}", "webdev")
                RemoteExceptionHelper.ignoreException { callback?.onError(e.message) }
            }
        }

        /**
         * 选择图片，可选压缩
         */
        private fun doChoosePic(mediaType: Int, maxSelectNum: Int, quality: Double, callback: ISelectPicCallback?) {
            try {
                val activity = ActivityLifeCycleHelper.getActivity() ?: return
                // The gallery opens for the requested media type, with cropping off and the
                // selection limited to maxSelectNum items.
                val model = PictureSelector.create(activity)
                    .openGallery(mediaType)
                    .imageEngine(GlideImageEngine.getInstance())
                    .enableCrop(false)
                    .isAndroidQTransform(PictureChooseUtil.ANDROID_Q_TRANSFORM)
                    .maxSelectNum(maxSelectNum)
                // The value -1.0 marks no compression. Any other value turns compression on and is
                // truncated to an Int, so a quality of 80.7 becomes 80.
                if (quality != -1.0) {
                    model.compress(true)
                    model.compressQuality(quality.toInt())
                }

                // When picking videos through this path, only MP4 files are listed.
                if (mediaType == PictureConfig.TYPE_VIDEO) {
                    model.querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                }

                model.forResult(object : OnResultCallbackListener<LocalMedia> {
                    // A selection reports true with the chosen media, while a cancel reports false
                    // with null. The client therefore gets exactly one onPicsSelected per started
                    // picker.
                    override fun onResult(result: MutableList<LocalMedia>) {
                        RemoteExceptionHelper.ignoreException { callback?.onPicsSelected(true, result) }
                    }

                    override fun onCancel() {
                        RemoteExceptionHelper.ignoreException { callback?.onPicsSelected(false, null) }
                    }
                })

            } catch (e: Exception) {
                LogUtils.log("WebMainService startChoosePic exception : ${e.message}", "webdev")
                RemoteExceptionHelper.ignoreException { callback?.onPicsSelected(false, null) }
            }
        }
        /**
         * 选择视频
         */
        private fun doChooseVideo(maxSelectNum: Int, callback: ISelectPicCallback?) {
            try {
                val activity = ActivityLifeCycleHelper.getActivity() ?: return
                // The configuration is fixed: no camera entry, no video preview, no cropping and
                // no compression. Videos are capped by videoMaxSecond(240) and limited to MP4, and
                // only the selection count comes from the caller.
                PictureSelector.create(activity)
                    .openGallery(PictureConfig.TYPE_VIDEO)
                    .imageEngine(GlideImageEngine.getInstance())
                    .isCamera(false)
                    .isPreviewVideo(false)
                    .isAndroidQTransform(PictureChooseUtil.ANDROID_Q_TRANSFORM)
                    .enableCrop(false)
                    .compress(false)
                    .videoMaxSecond(240)
                    .maxSelectNum(maxSelectNum)
                    .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            RemoteExceptionHelper.ignoreException { callback?.onPicsSelected(true, result) }
                        }

                        override fun onCancel() {
                            RemoteExceptionHelper.ignoreException { callback?.onPicsSelected(false, null) }
                        }
                    })
            } catch (e: Exception) {
                LogUtils.log("WebMainService startChooseVideo exception : ${e.message}", "webdev")
                RemoteExceptionHelper.ignoreException { callback?.onPicsSelected(false, null) }
            }
        }

        /**
         * 直接分享
         */
        private fun doShare(activity: Activity, channel: String?, bitmap: Bitmap?, title: String?,
                            content: String?, url: String?, btnContent: String?, callback: IShareCallback?) {
            // ShareHelper.shareWebPage receives the mapped channel, the optional icon bitmap and
            // the button text alongside the link fields. Its listener forwards success, cancel and
            // error straight to the client, with no toasts.
            ShareHelper.shareWebPage(activity, ShareChannel.getChannelByName(channel), bitmap,
                title, content, url, btnContent, object : UMShareListener {
                    override fun onResult(media: SHARE_MEDIA?) {
                        RemoteExceptionHelper.ignoreException { callback?.onSuccess() }
                    }

                    override fun onCancel(media: SHARE_MEDIA?) {
                        RemoteExceptionHelper.ignoreException { callback?.onCancel() }
                    }

                    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
                        RemoteExceptionHelper.ignoreException { callback?.onError(throwable?.message) }
                    }

                    // As with the share dialog, the start event is not forwarded.
                    override fun onStart(media: SHARE_MEDIA?) {
                    }
                })
        }

    }
}
