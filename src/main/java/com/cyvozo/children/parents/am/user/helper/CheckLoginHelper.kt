/*
 * Asks the server whether this device's login is flagged, sending brand, device id and model. When
 * the reply carries a nonzero code with a message, that message is shown in a confirm-only dialog
 * on the current top activity. One lazily created instance holds the single dialog reference.
 * checkLogin starts the request, and its success callback calls showExceptionLoginDialog. A
 * destroy callback registered on that activity dismisses and clears the dialog.
 */
package com.cyvozo.children.parents.am.user.helper

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.api.body.LoginCheckBody
import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper
import com.cyvozo.children.parents.am.util.DeviceUtil
import com.cyvozo.children.parents.am.util.DeviceUtils
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.SchedulersHelper
import com.cyvozo.lib_common.widgt.CustomDialog

class CheckLoginHelper private constructor() {

    private var exceptionDialog: CustomDialog? = null

    companion object {
        /**
         * Synchronized lazy init gives every caller the same instance and therefore the same
         * exceptionDialog field.
         */
        val instance: CheckLoginHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CheckLoginHelper()
        }
    }

    fun checkLogin() {
        val checkLoginBody = LoginCheckBody(DeviceUtils.getBrand(), DeviceUtil.getDeviceId(BaseApplication.getInstance().applicationContext),DeviceUtils.getModel())
        ZmChildParentsApplication.getAppComponent().apiService().checkLogin(checkLoginBody).compose(SchedulersHelper.io_main()).subscribe(object : ResponseObserver<BaseResponseBean<Any>>() {
            override fun onSuccess(bean: BaseResponseBean<Any>?) {
                LogUtils.d("checkLoginException api onSuccess: $bean")
                bean?.let {
                    // A code of 0, or a null or blank message, shows nothing. Failures in
                    // onFailure are only logged.
                    if (it.code != 0 && !it.message.isNullOrBlank()) {
                        showExceptionLoginDialog(it.message)
                    }
                }
            }

            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                LogUtils.d("checkLoginException api onFailure: $e")
            }
        })
    }

    private fun showExceptionLoginDialog(content: String?) {
        var isDestroyed = false
        // With no top activity, or a weak reference already cleared, no dialog is created.
        val currentActivity = ActivityLifeCycleHelper.topActivity?.get()
        LogUtils.d("current topActivity:$currentActivity")
        currentActivity?.let {
            // Once the activity is destroyed, drop the dialog instead of showing it
            ActivityLifeCycleHelper.registerDestroyCallback(it) {
                if (exceptionDialog?.isShowing == true) {
                    exceptionDialog?.dismiss()
                }
                isDestroyed = true
                exceptionDialog = null
            }
            exceptionDialog = CustomDialog(it, content, "", it.resources.getString(R.string.confirm), "")
            // isDestroyed is set only by the destroy callback, so this skips showing if that
            // callback ran before this point.
            if (!isDestroyed) {
                exceptionDialog?.show()
            } else {
                exceptionDialog = null
            }
        }
    }

}
