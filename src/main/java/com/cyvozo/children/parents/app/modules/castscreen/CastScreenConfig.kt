/*
 * Constants configuring the casting SDK: app credentials, cast bitrate level, mirror resolution
 * level, and whether mirroring captures audio.
 */
package com.cyvozo.children.parents.app.modules.castscreen

/**
 * 投屏 SDK 配置文件
 */
object CastScreenConfig {
    const val APP_ID = "YOUR_APP_ID"
    const val APP_SECRET = "YOUR_APP_SECRET"
    //投屏码率等级
    const val CAST_BIT_RATE_LEVEL = 5

    //镜像分辨率等级
    const val CAST_RESOLUTION_LEVEL = 3

    //镜像是否采集音频
    const val CAST_MIRROR_AUDIO_ENABLE = false
}
