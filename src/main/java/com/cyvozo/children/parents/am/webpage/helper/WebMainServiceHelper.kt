/*
 * Binds an Activity to WebMainService and forwards cast, share, media picking, login and event
 * calls to it through the IMainWebService binder. bindService starts the binding, and the
 * connection callback stores the binder, sets hasConnect and wakes any thread waiting on lock.
 * Each forwarding method reads the service property, which may block for up to two seconds until
 * binding completes. A method does nothing when no binder arrives, and it swallows any
 * RemoteException. unBindService clears this state and stops the rebind that a disconnect would
 * otherwise trigger.
 */
package com.cyvozo.children.parents.am.webpage.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.cyvozo.children.parents.aidl.CastCallback as ICastCallback
import com.cyvozo.children.parents.aidl.IMainWebService
import com.cyvozo.children.parents.aidl.ISelectPicCallback
import com.cyvozo.children.parents.aidl.IShareCallback
import com.cyvozo.children.parents.aidl.LoginCallback as ILoginCallback
import com.cyvozo.children.parents.am.util.log
import com.cyvozo.children.parents.am.modules.autodetect.common.toJson
import com.cyvozo.children.parents.am.service.WebMainService
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils

class WebMainServiceHelper(var mActivity: Activity) {
    /**
     * Set only in onServiceConnected, and cleared on disconnect or unbind. The service getter
     * waits for it.
     */
    private var mMainWebService: IMainWebService? = null
    /**
     * True between bindService and unBindService, and tells onServiceDisconnected whether to
     * rebind.
     */
    private var shouldRestart: Boolean = false
    /**
     * Marks a live connection for checkService.
     */
    private var hasConnect: Boolean = false
    /**
     * Monitor that hands the binder from the connection callback to threads blocked in the service
     * getter.
     */
    private val lock = Object()

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            log("WebMainService onServiceConnected  activity:${mActivity.javaClass.simpleName}", "devuser")
            hasConnect = true
            mMainWebService = IMainWebService.Stub.asInterface(service)
            // notifyAll releases every waiting caller, so they read mMainWebService at once
            // instead of waiting out the timeout.
            synchronized(lock) {
                lock.notifyAll()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            log("WebMainService onServiceDisconnected  exception activity:${mActivity.javaClass.simpleName}", "devuser")
            hasConnect = false
            mMainWebService = null
            // bindService returns early for a finishing activity, so no rebind happens then.
            if (shouldRestart) { //绑定期间服务被杀死，尝试重新绑定一次
                log("WebMainService onServiceDisconnected restart service,  activity:${mActivity.javaClass.simpleName}", "devuser")
                bindService()
            }
        }
    }

    /**
     * Returns the binder, blocking the caller for up to 2000 ms (2 * 1000) while it is still null.
     */
    private val service: IMainWebService?
        get() {
            if (mMainWebService == null) {
                try {
                    synchronized(lock) {
                        // The null check is repeated under the lock, so a binder that arrives
                        // before locking skips the wait. After a timeout or an interrupt, the
                        // getter returns whatever is set, which can be null.
                        if (mMainWebService == null) lock.wait((2 * 1000).toLong())
                    }
                } catch (e: InterruptedException) {
                }
            }
            return mMainWebService
        }

    fun checkService(): Boolean {
        // Both must hold: AppUtils reports WebMainService running, and this helper's own binding
        // is live.
        return AppUtils.isServiceRunning(mActivity, WebMainService::class.java.name) && hasConnect
    }

    fun bindService() {
        // A finishing activity is not bound, and this also cancels the rebind from
        // onServiceDisconnected.
        if (mActivity.isFinishing) return
        // Set before binding so that a later disconnect triggers a rebind.
        shouldRestart = true
        mActivity.bindService(Intent(mActivity, WebMainService::class.java), mConnection, Context.BIND_AUTO_CREATE)
    }

    fun unBindService() {
        // Cleared so that onServiceDisconnected no longer rebinds after this point.
        shouldRestart = false
        hasConnect = false
        mMainWebService = null
        // Must follow a successful bindService, because Android throws IllegalArgumentException
        // when unbinding a connection that is not bound.
        mActivity.unbindService(mConnection)
    }


    /**---投屏------------------------------------------------------------------*/
    fun castOpen() {
        // In every forwarding method, a null service skips the call and a RemoteException is
        // swallowed, so callers get no failure signal.
        try {
            service?.castOpen()
        } catch (e: RemoteException) {
        }
    }

    fun castConnect(info: LelinkServiceInfo?) {
        try {
            service?.connectDevice(info)
        } catch (e: RemoteException) {
        }
    }

    fun castStartBrowse() {
        try {
            service?.castStartBrowse()
        } catch (e: RemoteException) {
        }
    }

    fun castStopSearch() {
        try {
            service?.castStopBrowse()
        } catch (e: RemoteException) {
        }
    }

    fun castExit() {
        try {
            service?.castStop()
        } catch (e: RemoteException) {
        }
    }

    fun castRegisterCallback(callback: ICastCallback?) {
        try {
            service?.registerCallback(callback)
        } catch (e: RemoteException) {
        }
    }

    fun castUnRegisterCallback(callback: ICastCallback?) {
        try {
            service?.unregisterCallback(callback)
        } catch (e: RemoteException) {
        }
    }

    /**---分享------------------------------------------------------------------*/
    fun shareDialog(
            channelName: String?,
            url: String?,
            title: String?,
            description: String?,
            callback: IShareCallback?
    ) {
        try {
            service?.shareLink(channelName, url, title, description, callback)
        } catch (e: RemoteException) {
        }
    }

    /**选择单个或多个图片，压缩并回调*/
    fun startChoosePic(resType: Int, maxSelectNum: Int, compressLevel: Double, callback: ISelectPicCallback?) {
        try {
            // All arguments are forwarded unchanged, and results arrive later through callback
            // rather than as a return value.
            service?.pickMedia(resType, maxSelectNum, compressLevel, callback)
        } catch (e: RemoteException) {
        }
    }

    /**选择视频，回调*/
    fun startChooseVideo(maxSelectNum: Int, callback: ISelectPicCallback?) {
        try {
            service?.pickVideos(maxSelectNum, callback)
        } catch (e: RemoteException) {
        }
    }

    /**分享到各个社交媒体*/
    fun shareAction(
            channelName: String?,
            iconFilePath: String?,
            iconUrl: String?,
            url: String?,
            title: String?,
            content: String?,
            callback: IShareCallback?
    ) {
        try {
            service?.shareContent(channelName, iconFilePath, iconUrl, url, title, content, callback)
        } catch (e: RemoteException) {
        }
    }

    /**---登录------------------------------------------------------------------*/
    /**注册登录回调*/
    fun login(channelAction: String?, label: String?, callback: ILoginCallback?) {
        try {
            // The action, label and callback go to registerAction, and the outcome is reported
            // only through callback.
            service?.registerAction(channelAction, label, callback)
        } catch (e: RemoteException) {
        }
    }

    /**登录状态变换*/
    fun loginStatusChange() {
        try {
            service?.restoreLoginState()
        } catch (e: RemoteException) {
        }
    }

    /**---js------------------------------------------------------------------*/
    fun eventPost(obj: Any) {
        try {
            // The event is sent as its class name plus JSON text, so the receiving side gets the
            // type name along with the serialized fields.
            service?.postEvent(obj::class.java.name, obj.toJson())
        } catch (e: RemoteException) {
        }
    }
}
