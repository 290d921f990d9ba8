/*
 * Initializes the media engine with agora and zego support, but only on a device that
 * EmulatorDetector does not flag. On an emulator the engine is not set up at all. The server
 * environment comes from UrlConfig.ENV_TYPE.
 */
package com.cyvozo.children.parents.launch

import android.app.Application
import com.cyvozo.children.parents.am.util.EmulatorDetector
import com.cyvozo.lib_common.config.UrlConfig
import com.cyvozo.lib_common.util.AppInfoUtils
import com.cyvozo.media.ZMMediaEngine

/**
 * 音视频sdk
 *
 */
class ZMMediaTask : BaseTask() {

    override fun run() {
        //初始化音视频sdk
        initMediaSdk()
    }

    //初始化音视频sdk
    private fun initMediaSdk() {
        val isEmulator = EmulatorDetector.isEmulator()
        if (!isEmulator){
            //设置环境
            var serverEnv = "fat"
            // Maps ENV_TYPE 1, 2 and 3 to "fat", "uat" and "prd". Any other value keeps the
            // default "fat".
            when (UrlConfig.ENV_TYPE) {
                1 -> serverEnv = "fat"
                2 -> serverEnv = "uat"
                3 -> serverEnv = "prd"
            }

            //支持的engine
            val engineSetting = arrayOf("agora", "zego")
            ZMMediaEngine.getInstance().setSupportEngine(engineSetting)
                .setAppInfo("YOUR_MEDIA_APP_ID", AppInfoUtils.getVersionName(context))
                .setDebug(false)
                .setServerEnv(serverEnv)
                .init(context as? Application)
        }
    }

}
