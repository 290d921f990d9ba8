/*
 * Defines the event id strings for the stages of readying audio resources, the local server and
 * URL load, and player start.
 */
package com.cyvozo.children.parents.am.utils.fulllink

object ReviewEventConst {
    // 音频资源到位
    const val PB_RESOURCE_READY = "pb_resource_ready"
    const val PB_TRANSFORM_BEAN = "pb_transform_bean"
    // pb生成音频中
    const val PB_CREATE_AUDIO_BEAN = "pb_create_audio_bean"
    // 下载音频资源
    const val PB_DOWNLOAD = "pb_download"
    const val PB_IS_COMPLETE = "pb_is_complete"
    /**
     * Success and failure of the local server step use separate ids.
     */
    const val PB_LOCAL_SERVER_SUCC = "pb_local_server_succ"
    const val PB_LOCAL_SERVER_FAIL = "pb_local_server_fail"
    const val PB_LOAD_URL = "pb_load_url"
    // 播放器初始化
    const val PB_PLAYER_INIT = "pb_player_init"
    // 播放器开始播放
    const val PB_START_PLAY = "pb_start_play"
}
