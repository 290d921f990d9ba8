package com.cyvozo.children.parents.launch

import com.cyvozo.lib_common.util.SpHelper

/**
 * Loads the preference file off the main thread before the tasks that read it.
 */
class SpTask : BaseTask() {

    override fun run() {
        SpHelper.getInstance().getString("deviceToken")
    }

    override fun isRunInBackground(): Boolean {
        return true
    }
}
