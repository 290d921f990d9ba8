/*
 * Holds the string event names that logging calls pass to identify each event, grouped by feature
 * area under short headings. It has no behavior or state. Some entries are const val and are
 * inlined into callers at compile time. The rest are ordinary read-only properties read from the
 * singleton object at run time. Every value is distinct, and all but GEETEST are lowercase snake
 * case.
 */
package com.cyvozo.children.parents.am.utils.log

/**
 * 日志事件对应的 EventName
 */

object LogConstants {

    // web
    const val WEBVIEW_PAGE_START = "webview_page_start"
    /**
     * Being const, these web names are copied as literals into each use site, and only const
     * entries like these can be used as annotation arguments.
     */
    const val WEBVIEW_PAGE_RESULT = "webview_page_result"
    const val HTTPDNS = "httpdns"
    const val X5_CORE_STATUS = "x5_core_status"

    // lesson
    val LESSON_DEVICE_INFO = "lesson_device_info"
    /**
     * These socket names follow a connection from fetching a server through create, connect,
     * reconnect and disconnect. As plain vals, they cannot be used where a compile-time constant
     * is required.
     */
    val LESSON_SOCKET_PARAM = "lesson_socket_param"
    val LESSON_SOCKET_FETCH_SERVER = "lesson_socket_fetch_server"
    val LESSON_SOCKET_FETCH_SERVER_RESULT = "lesson_socket_fetch_server_result"
    val LESSON_SOCKET_CREATE = "lesson_socket_create"
    val LESSON_SOCKET_CREATE_ERROR = "lesson_socket_create_error"
    val LESSON_SOCKET_CONNECTING = "lesson_socket_connecting"
    val LESSON_SOCKET_CONNECTED = "lesson_socket_connected"
    val LESSON_SOCKET_CONNECT_ERROR = "lesson_socket_connect_error"
    val LESSON_SOCKET_RECONNECT_ATTEMPT = "lesson_socket_reconnect_attempt"
    val LESSON_SOCKET_RECONNECTING = "lesson_socket_reconnecting"
    val LESSON_SOCKET_RECONNECTED = "lesson_socket_reconnected"
    val LESSON_SOCKET_RECONNECT_FAIL = "lesson_socket_reconnect_fail"
    val LESSON_SOCKET_RECONNECT_ERROR = "lesson_socket_reconnect_error"
    val LESSON_SOCKET_DISCONNECT = "lesson_socket_disconnect"
    val LESSON_SOCKET_USER_CONNECT = "lesson_socket_user_connect"
    val LESSON_SOCKET_ERROR = "lesson_socket_error"
    val LESSON_SOCKET_PING_PONG = "lesson_socket_ping_pong"
    val LESSON_DEVICE_MEMORY = "lesson_device_memory"
    val LESSON_SOCKET_JOIN_ROOM = "lesson_socket_join_room"
    val LESSON_SOCKET_LESSON_START = "lesson_socket_lesson_start"
    val LESSON_MEDIA_AUDIO_CHANNEL = "lesson_media_audio_channel"
    /**
     * Unlike its neighbours, this lesson entry is const, so it can appear in constant expressions.
     */
    const val LESSON_MEDIA_TOKEN_GET = "lesson_media_token_get"
    val GOTO_CLASS_ROOM = "goto_class_room"
    val CLIENT_CLASS_CLICK_GOTO_CLASSROOM = "client_class_click_goto_classroom"
    val BLACK_DEVICE_EVENT = "black_device_event"
    val LESSON_LOCAL_PERMISSIONS = "lesson_local_permissions"
    val LESSON_SERVER_PERMISSIONS = "lesson_server_permissions"
    val LESSON_NETWORK_CHECK = "lesson_network_check"

    // courseware
    val COURSEWARE_FETCH_INFO = "courseware_fetch_info"
    val COURSEWARE_DOWNLOAD = "courseware_download"
    val COURSEWARE_UNZIP = "courseware_unzip"
    val COURSEWARE_MIX = "courseware_mix"
    val COURSEWARE_MIX_ERROR = "courseware_mix_error"
    val COURSEWARE_LOAD_URL = "courseware_load_url"
    val COURSEWARE_LOCAL_SERVER = "courseware_local_server"
    val COURSEWARE_GAME_READY = "courseware_game_ready"
    val COURSEWARE_SWITCH_PAGE = "courseware_switch_page"

    // 主动弹窗
    val LESSON_CLICK_LOCALPUSH = "lesson_click_localpush"
    val WHITEBOARD_SHOWN = "whiteboard_shown"

    // 用户相关
    val LOGIN = "login"
    val LOGOUT = "logout"

    // 首页
    val HOME_REFRESH = "home_refresh"

    // 预览课
    const val PREVIEW_LOAD_URL = "preview_load_url"
    const val PREVIW_TYPE_LIST = "preview_type_list"

    // 网络质量
    val LESSON_MEDIA_DOWN_STAIR = "lesson_media_down_stair"
    val LESSON_MEDIA_UP_STAIR = "lesson_media_up_stair"
    val LESSON_MEDIA_GET_STATE = "lesson_media_get_state"

    // 音视频
    val LESSON_MEDIA_QUALITY = "lesson_media_quality"
    val LESSON_MEDIA_ERROR = "lesson_media_error"
    val LESSON_MEDIA_REMOTE_VIDEO = "lesson_media_remote_video"
    val LESSON_MEDIA_REMOTE_AUDIO = "lesson_media_remote_audio"
    val LESSON_MEDIA_LOCAL_VIDEO = "lesson_media_local_video"
    /**
     * The name carries an EVENT_ prefix and the value lacks the lesson_ prefix, so it does not
     * match the naming pattern of the surrounding media events.
     */
    val EVENT_NETWORK_STATUS_AGORA = "network_status_agora"
    val LESSON_MEDIA_LOCAL_AUDIO = "lesson_media_local_audio"

    val SHOW_BATTERY_NOTICE = "show_battery_notice" // 显示了弹窗
    val BATTERY_CHARGING = "battery_charging" // 用户给手机充电

    /**
     * The entries from here down sit outside any group heading, and they mix plain vals with the
     * const AI_DETECT.
     */
    val APP_STATUS = "app_status"
    val MEMORY_WARN = "memory_warn"
    const val AI_DETECT = "ai_detect"
    /**
     * The value keeps its mixed case, so any exact comparison of event names must use geeTest, not
     * geetest.
     */
    val GEETEST = "geeTest"
}
