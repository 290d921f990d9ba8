package com.cyvozo.children.parents.launch

import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.lib_common.utils.SpUtils

/**
 * Loads the preference files off the main thread before the tasks that read them.
 */
class SpTask : BaseTask() {

    override fun run() {
        SpHelper.getInstance().getString("deviceToken")
        SpUtils.getInstance().getBoolean("agree_privacy", false)
    }

    override fun isRunInBackground(): Boolean {
        return true
    }
}
