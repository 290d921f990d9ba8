/*
 * Holds one process-wide binding to WebChildService and forwards calls over AIDL: restoring login
 * state, screenshot notices and slide caching. bindService remembers the activity and binds.
 * onServiceConnected stores the proxy, links the death recipient and wakes threads blocked in
 * getService, which waits up to two seconds when no proxy exists. If the remote binder dies and
 * quitting was not allowed, it rebinds through the remembered activity. Each forwarding call
 * swallows exceptions, so a failure on either side of the bridge passes silently.
 */
package com.cyvozo.children.parents.am.webpage.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.cyvozo.children.parents.aidl.ChildWebService
import com.cyvozo.children.parents.am.service.WebChildService
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import kotlin.jvm.JvmStatic

object WebChildServiceHelper {
    private var mActivity: Activity? = null
    private var quitAllowed: Boolean = false
    private var hasConnect: Boolean = false
    private var lock: Any = Any()
    /**
     * Keyed by activity class name, so two live instances of the same activity class share one
     * bound flag.
     */
    var bindStatusMap:MutableMap<String,Boolean> = mutableMapOf()

    /**
     * Clears the connection state, so childServiceIsRunning returns false and the next getService
     * waits again. It rebinds only when quitting was disallowed and the last bound activity is
     * still not finishing.
     */
    var deathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            hasConnect = false
            mChildWebService = null
            if (!quitAllowed) {
                if (mActivity != null && !mActivity!!.isFinishing) {
                    bindService(mActivity!!, quitAllowed)
                }
            }
        }
    }

    var mChildWebService: ChildWebService? = null
    private val mConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {

        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // These run before the notifyAll below, so a woken waiter in getService finds the
                // proxy set.
                hasConnect = true
                mChildWebService = ChildWebService.ChildWebServiceStub.asInterface(service)
                mChildWebService?.asBinder()?.linkToDeath(deathRecipient, 0)
                // 唤醒等待服务连接的线程
                synchronized(lock) {
                    (lock as java.lang.Object).notifyAll()
                }
            } catch (e: RemoteException) {

            }

        }
    }

    /**
     * 绑定子服务
     * @param allowQuit 是否允许程序结束
     */
    @JvmStatic
    fun bindService(activity: Activity?, allowQuit: Boolean) {
        // A finishing activity is skipped, and mActivity and quitAllowed keep their earlier
        // values.
        if (activity == null || activity.isFinishing) {
            return
        }
        // Marking the class as bound lets a later unBindService call unbindService for it.
        bindStatusMap[activity::class.java.name] = true
        mActivity = activity
        quitAllowed = allowQuit
        val intent = Intent(mActivity, WebChildService::class.java)
        activity?.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 子进程服务就绪后解绑服务
     */
    @JvmStatic
    fun canKillSubProcess(activity: Activity?) {
        // This returns at once when no proxy exists, so it never waits in getService. Otherwise it
        // unbinds only after the remote reports isReady.
        if (mChildWebService == null)
            return
        try {
            getService()?.apply {
                val isReady = isReady
                when {
                    isReady -> {
                        unBindService(activity)
                    }
                    isReady ->  {
                    }
                }
            }
        } catch (e:Exception){}
    }

    @JvmStatic
    fun childServiceIsRunning(): Boolean {
        // Both conditions are needed: the system must list the service as running, and this
        // process must hold a live connection.
        return AppUtils.isServiceRunning(
            BaseApplication.getAppContext(),
            WebChildService::class.java.name
        ) && hasConnect
    }

    /**
     * When the proxy is null, this blocks the caller for up to 2000 ms until onServiceConnected
     * calls notifyAll. It can still return null after a timeout or an interruption.
     */
    private fun getService():ChildWebService?{
        if (mChildWebService == null) {
            try {
                // 等待服务连接，最多 2 秒
                synchronized(lock) {
                    (lock as java.lang.Object).wait(2000)
                }
            } catch (e: InterruptedException) {
            }

        }
        return mChildWebService
    }

    @JvmStatic
    fun loginStatusChange() {
        try {
            // A null service skips the remote call.
            val service = getService()
            service?.restoreLoginStateSilently()
        }catch (e:Exception){
        }
    }

    @JvmStatic
    fun sendShotScreen(code: Int) {
        try {
            val service = getService()
            service?.notifyScreenShot(code)
        }catch (e:Exception){
        }
    }

    @JvmStatic
    fun unBindService(activity: Activity?) {
        if (activity == null) {
            return
        }
        try {
            // The activity class name is the key, the same one used by bindService.
            val bindState = bindStatusMap.get(activity::class.java.name)
            // A missing entry counts as bound. The unbind runs whether or not the service is
            // connected, and the false mark makes a repeat call skip it.
            if(bindState!=false) {
                activity.unbindService(mConnection)
                bindStatusMap.set(activity::class.java.name,false)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun uploadPicSuccess(slideHash: String, fileName: String) {
        try {
            // The hash and file name are passed unchanged to the remote cacheSlide.
            val service = getService()
            service?.cacheSlide(slideHash, fileName)
        }catch (e:Exception){
        }
    }
}
