/*
 * Fills the app component's header store with request headers once at launch. These cover the
 * access token, the API version, the app version name and code, the platform, the app name, the
 * user agent, the channel, the device token, and CPU and RAM figures. A value that changes later,
 * such as a new access token, is not updated by this task.
 */
package com.cyvozo.children.parents.launch

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.util.DeviceUtils
import com.cyvozo.children.parents.am.util.PhoneNumberHelper
import com.cyvozo.media.base.utils.StringUtils
import com.cyvozo.children.parents.am.util.SystemInfoUtils
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.util.AppInfoUtils
import com.cyvozo.lib_common.util.SpHelper

/**
 * 网络请求头信息
 *
 */
class RequestHeaderTask : BaseTask() {

    override fun run() {
        //set请求头
        setRequestHead()
    }

    override fun isRunInBackground(): Boolean {
        return true
    }

    /**
     * PushTask and SpTask must finish first, before the reads below from SpHelper and the current
     * user.
     */
    override fun getDependencies(): MutableList<Class<out com.cyvozo.children.parents.task.base.BaseTask>> {
        val dependencies = ArrayList<Class<out com.cyvozo.children.parents.task.base.BaseTask>>()
        dependencies.add(PushTask::class.java)
        dependencies.add(SpTask::class.java)
        return dependencies
    }

    /**
     * set请求头
     */
    private fun setRequestHead() {
        val headerStore = ZmChildParentsApplication.appComponent.headerStore
        val versionName = AppInfoUtils.getVersionName(context)
        var userAgent = DeviceUtils.getUserAgent()
        headerStore.putHeader("accessToken", UserInfoHelper.getCurrentUser().accessToken)
        // "5.4.0" is hard-coded and does not depend on the installed versionName sent just below.
        headerStore.putHeader("Api-Version", "5.4.0")
        headerStore.putHeader("version", versionName)
        // The numeric version code is sent as its decimal string.
        headerStore.putHeader("version_code", AppInfoUtils.getVersionCode(context).toString())
        headerStore.putHeader("platform", "Android")
        headerStore.putHeader("app-name", "kidsApp")
        // When DeviceUtils gives no user agent, the fixed value "KidsApp; Android" is sent
        // instead.
        if (StringUtils.isEmpty(userAgent)) {
            userAgent = "KidsApp; Android"
        }
        headerStore.putHeader("User-Agent", userAgent)
        //channel
        headerStore.putHeader("channel", PhoneNumberHelper.getChannelId(context))
        // The token is read from SpHelper under the key "deviceToken", which is why SpTask is a
        // dependency.
        headerStore.putHeader("device-token", SpHelper.getInstance().getString("deviceToken"))
        //cpu-mhz
        headerStore.putHeader("cpu-mhz", SystemInfoUtils.getCpuMhz().toString())
        //cpu-core
        headerStore.putHeader("cpu-core", SystemInfoUtils.getCpuCores().toString())
        //ram
        headerStore.putHeader("ram", SystemInfoUtils.getTotalRam(context).toString())
    }

}
