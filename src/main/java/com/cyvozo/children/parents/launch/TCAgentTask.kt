/*
 * Starts TalkingData's TCAgent in two kinds of process. One is the main process, whose name equals
 * the package name. The other is any process whose name contains "TDAntiCheatingService".
 * getProcessNames adds that service name to the inherited list. Initialization turns logging on,
 * passes the channel id, and enables reporting of uncaught exceptions.
 */
package com.cyvozo.children.parents.launch

import com.tendcloud.tenddata.TCAgent
import com.cyvozo.children.parents.am.util.PhoneNumberHelper
import com.cyvozo.lib_common.util.PackageUtils

/**
 * 统计分析
 *
 */
class TCAgentTask : BaseTask() {


    override fun run() {
        val processName = PackageUtils.getProcessName(android.os.Process.myPid(), context)
        // If the process name cannot be found, or matches neither case, nothing is initialized.
        if (processName != null) {
            if (processName == context.packageName) {
                //初始化
                initTCAgentProcess()
            } else if (processName.contains("TDAntiCheatingService")) {
                initTCAgentProcess()
            }
        }
    }

    override fun isRunInBackground(): Boolean {
        return true
    }

    /**
     * Adds "TDAntiCheatingService" to the inherited process names.
     */
    override fun getProcessNames(): MutableList<String> {
        val processNames = super.getProcessNames()
        processNames.add("TDAntiCheatingService")
        return processNames
    }

    //初始化
    private fun initTCAgentProcess() {
        val channelId = PhoneNumberHelper.getChannelId(context)
        TCAgent.LOG_ON = true
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID",channelId)
        TCAgent.setReportUncaughtExceptions(true)
    }
}
