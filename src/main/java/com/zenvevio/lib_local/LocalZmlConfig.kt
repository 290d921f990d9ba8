package com.zenvevio.lib_local

import android.app.Activity
import android.content.Context
import com.cyvozo.lib_common.config.UrlConfig
import java.io.File

/**
 * Settings of the local courseware server: where the resource archive is kept and unzipped, the
 * loopback port it is served on, and the gateway (by server type) that tells whether it is on and
 * current.
 */
object LocalZmlConfig {
    var context: Context? = null
    var currentActivity: Activity? = null
    var port: Int = 8765
    var AppId: String = "kids-parent"
    var serverType: Int = 0
    /** Gateway base url (ending in "/") by server type. */
    var map: MutableMap<Int, String> = mutableMapOf()
        get() {
            if (field.isEmpty()) field[0] = UrlConfig.getGatewayUrl()
            return field
        }
    /** Folder of the downloaded archive; the archive unzips into preDic/<fileName without extension>. */
    var preDic: String = ""
    var fileName: String = "local_zml.zip"
    var debug: Boolean = false

    fun applicationContext(context: Context): LocalZmlConfig {
        this.context = context.applicationContext
        if (preDic.isEmpty()) {
            preDic = context.filesDir.absolutePath + File.separator + "local_zml"
        }
        return this
    }

    fun activity(activity: Activity?): LocalZmlConfig {
        currentActivity = activity
        return this
    }

    fun isDebug(): Boolean = debug
}
