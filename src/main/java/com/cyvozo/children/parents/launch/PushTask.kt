package com.cyvozo.children.parents.launch

import com.cyvozo.lib_common.util.SpHelper
import java.util.UUID

/**
 * Push registration: keeps the device token of this install under "deviceToken" (read by the
 * request headers and bindDeviceToken). No push SDK is in the app, so the token is made here once
 * and kept.
 */
class PushTask : BaseTask() {

    override fun run() {
        val sp = SpHelper.getInstance()
        if (sp.getString("deviceToken").isNullOrEmpty()) {
            sp.putString("deviceToken", UUID.randomUUID().toString().replace("-", ""))
        }
    }

    override fun isRunInBackground(): Boolean {
        return true
    }
}
