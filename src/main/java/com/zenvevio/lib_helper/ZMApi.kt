/*
 * Runs the config's download and zml setup, stores its token and user id in ZMBaseConfig, then
 * starts the local engine's switch check only when a token is set and an engine exists.
 */
package com.zenvevio.lib_helper

import android.text.TextUtils
import com.zenvevio.lib.base.model.ZMBaseConfig
import com.zenvevio.lib_local.LocalZmlCallBack

object ZMApi {

    fun init(config: ZMApiConfig) {
        init(config, null)
    }
    fun init(config: ZMApiConfig, back: LocalZmlCallBack?) {
        config.downLoadConfig()
        config.zmlConfig()
        ZMBaseConfig.token(config.token()).user_id(config.userId())
        val engine = ZMApiHelper.localEngine(config.okHttpClient, config.ioExecutor)
        if (!TextUtils.isEmpty(config.token()) && null != engine)
            engine.checkSwitch(true, ZmlConfig.ZML_ClASS, back)
    }
}
