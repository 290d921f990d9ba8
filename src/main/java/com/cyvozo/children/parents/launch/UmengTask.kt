/*
 * Initializes Umeng analytics with the channel id and the phone device type. It turns logging off,
 * uses legacy manual page collection and the normal scenario type, and sets
 * Config.isJumptoAppStore. The task runs in the background with priority -1 and adds "channel" to
 * the inherited process names.
 */
package com.cyvozo.children.parents.launch

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.Config
import com.cyvozo.children.parents.am.util.PhoneNumberHelper

/**
 * 友盟数据统计
 *
 */
class UmengTask : BaseTask() {

    override fun run() {
        //初始化
        initUmengAnalytics()
    }

    override fun isRunInBackground(): Boolean {
        return true
    }

    /**
     * Returns -1, the same value as ZMTrackTask.
     */
    override fun priority(): Int {
        return -1
    }

    /**
     * Adds "channel" to the inherited process names.
     */
    override fun getProcessNames(): MutableList<String> {
        val processNames = super.getProcessNames()
        processNames.add("channel")
        return processNames
    }

    //初始化
    private fun initUmengAnalytics() {

        val channelId = PhoneNumberHelper.getChannelId(context)
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channelId, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET")
        UMConfigure.setLogEnabled(false)//关闭日志打印
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)//设置页面采集模式
        //场景类型设置
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL)

        Config.isJumptoAppStore = true
    }

}
