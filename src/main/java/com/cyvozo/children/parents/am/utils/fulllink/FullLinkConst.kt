/*
 * Holds string constants, grouped by screen or feature, that name user actions and lesson, socket,
 * courseware, upload and download outcomes. Each is a compile-time const val inside a singleton
 * object, so callers use it as FullLinkConst.NAME and the compiler copies the literal into their
 * code. Renaming a constant leaves callers' strings unchanged, but editing a value changes the
 * string every caller gets. Many values follow a pattern: a base value plus a suffix such as
 * _order, _tiaoguo, _next or _-1, or the live-lesson value with an ai_ prefix.
 */
package com.cyvozo.children.parents.am.utils.fulllink

/**
 * Holds no state and no functions, only constant strings.
 */
object FullLinkConst {

    /**
     * 启动页
     */

    // 广告图
    const val AD = "ad"
    /**
     * Both values extend the AD value with a suffix: "ad" becomes "ad_tiaougo" and "ad_order".
     */
    const val AD_TIAOUGO = "ad_tiaougo" //广告图-跳过
    const val AD_ORDER = "ad_order"  //广告图-去下单


    /**
     * 登录&注册&引导页
     */
    // 一键登录
    const val INTO_QUICKLOGIN = "into_quicklogin"
    /**
     * Failure here uses the suffix _fail, while the lesson, socket and courseware failures below
     * use _-1, so the two forms do not match one another.
     */
    const val INTO_QUICKLOGIN_FAIL = "into_quicklogin_fail"

    /**
     * The new group has quick and code entries; the old group below adds a third, password, entry.
     */
    const val NEW_QICKLOGIN = "new_qicklogin"
    const val NEW_CODE_LOGIN = "new_code_login"


    const val OLD_QUICKLOGIN = "old_quicklogin"
    const val OLD_CODE_LOGIN = "old_code_login"
    const val OLD_PASSWORD_LOGIN = "old_password_login"

    // 首次打开页
    const val FIRST_LOGIN = "first_login"
    const val POP_AGREEMENT = "pop_agreement"
    /**
     * Unlike their names, these two values have no agreement prefix: they are the bare words agree
     * and disagree.
     */
    const val AGREE_AGREEMENT = "agree"
    const val DISAGREE_AGREEMENT = "disagree"

    const val FIRST_CLICK_CODE = "first_click_code"
    const val FIRST_CODE_TIAOGUO = "first_code_tiaoguo"


    // 引导-科目
    const val YINDAO_SUBJECT = "yindao_subject"
    /**
     * Each guide step has a base value and two suffixed forms, for example "yindao_subject" gives
     * "yindao_subject_next" and "yindao_subject_tiaoguo".
     */
    const val YINDAO_SUBJECT_NEXT = "yindao_subject_next"
    const val YINDAO_SUBJECT_TIAOGUO = "yindao_subject_tiaoguo"

    // 引导-上课方式
    const val YINDAO_METHOD = "yindao_method"
    const val YINDAO_METHOD_NEXT = "yindao_method_next"
    const val YINDAO_METHOD_TIAOGUO = "yindao_method_tiaoguo"

    //引导-订单
    const val YINDAO_ORDER_TIAOGUO = "yindao_order_tiaoguo"
    /**
     * The order step has no bare base value, only the tiaoguo and success forms.
     */
    const val YINDAO_ORDER_SUCCESS = "yindao_order_success"

    //登陆成功
    const val ORDER_LOGIN_SUCCESS = "order_login_success"

    /**
     *  学习首页
     */


    const val STUDY_CHILD = "study_child"
    /**
     * The child, parent and self groups repeat one pattern: "study_child" plus "_order" or
     * "_tiaoguo".
     */
    const val STUDY_CHILD_ORDER = "study_child_order"
    const val STUDY_CHILD_TIAOGUO = "study_child_tiaoguo"

    const val STUDY_PARENT = "study_parent"
    const val STUDY_PARENT_ORDER = "study_parent_order"
    const val STUDY_PARENT_TIAOGUO = "study_parent_tiaoguo"

    const val STUDY_SELF = "study_self"
    const val STUDY_SELF_ORDER = "study_self_order"
    const val STUDY_SELF_TIAOGUO = "study_self_tiaoguo"

    const val TEST_COURSE = "test_course"

    const val C_P_COURSE = "c_p_course"
    const val C_P_TOPIC_CLICK = "c_p_topic_click"


    const val P_COURSE_MORE = "p_course_more"

    const val P_TOPIC_ENTRANCE = "p_topic_entrance"
    const val P_TOPIC_LIST = "p_topic_list"
    const val VIEW_TOPIC = "view_topic"
    const val INTRODUCE = "introduce"

    const val HOW_SHOOT = "how_shoot"
    const val TAKE_VIDEO3 = "take_video3"
    const val UPLOAD_VIDEO = "upload_video"
    const val VIEW_PREVIEW = "view_preview"
    const val PREVIEW = "preview"
    /**
     * The numbered values sit beside the plain "preview" value as separate strings. None of them
     * contains another as a whole word.
     */
    const val PREVIEW1 = "preview1"
    const val PREVIEW2 = "preview2"
    const val REBOOK = "rebook"

    const val VIEW_ANSWER = "view_answer"
    /**
     * Work values pair a number with _not or _pop. The p_ versions below pair it with _not or
     * _report instead.
     */
    const val WORK1_NOT = "work1_not"
    const val WORK1_POP = "work1_pop"
    const val WORK2_NOT = "work2_not"
    const val WORK2_POP = "work2_pop"
    const val WORK_NOT = "work_not"
    const val WORK_REPORT = "work_report"
    const val P_WORK1_NOT = "p_work1_not"
    const val P_WORK1_REPORT = "p_work1_report"
    const val P_WORK2_NOT = "p_work2_not"
    const val P_WORK2_REPORT = "p_work2_report"
    const val REVIEW_NOT = "review_not"
    const val REVIEW_DONE = "review_done"

    const val PRACTICE = "practice"
    const val PRACTICE_COMMENT = "practice_comment"
    const val PRACTICE_REPORT = "practice_report"
    const val SHARE = "share"

    const val VIEW_COURSE_REPORT = "view_course_report"
    /**
     * This constant and COURSE_REPORT_2 share one string, so any comparison by value treats them
     * as the same.
     */
    const val COURSE_REPORT = "course_report"
    // 与 COURSE_REPORT 取值相同
    const val COURSE_REPORT_2 = "course_report"
    const val VIEW_PRACTICE = "view_practice"

    const val PLAYBACK = "playback"
    const val VIDEO_DETAIL = "video_detail"

    //进入课堂
    const val ENTER_CLASSROOM = "enter_classroom"
    const val ENDCLASS_TRIGGER = "endclass_trigger"

    /**
     * Enter, refresh and exit share the "kty_classroom_" prefix.
     */
    const val KTY_CLASSROOM_ENTER = "kty_classroom_enter"
    const val KTY_CLASSROOM_REFRESH = "kty_classroom_refresh"
    const val KTY_CLASSROOM_EXIT = "kty_classroom_exit"

    const val STUDENT_HOMEWORK = "student_homework"

    // 课件加载
    const val FETCH_COURSEWARE_MANIFEST = "fetch_courseware_manifest" //拉取课件配置文件
    const val FETCH_COURSEWARE_FILES = "fetch_courseware_files"//拉取课件文件
    const val FETCH_LOCAL_COURSEWARE = "fetch_local_courseware"//本地拉取课件
    const val LOCAL_COURSEWARE_URI = "local_courseware_uri"

    const val COURSEWARE_LOADED = "courseware_loaded" //课件加载

    // 直播课

    const val LESSON_CHECK_STATUS = "lesson_check_status"
    /**
     * A failure value is the check value plus "_-1": "lesson_check_status" becomes
     * "lesson_check_status_-1". The socket URL and sign pairs below follow the same rule.
     */
    const val LESSON_CHECK_FAIL = "lesson_check_status_-1"
    const val LESSON_ENTER_STATUS = "lesson_enter_status"
    const val LESSON_CHANNEL = "lesson_channel"
    /**
     * From here on several values drop the lesson prefix that their names carry, for example
     * "get_socket_url", "tencent_sign" and "join_room". Comparisons see only these values.
     */
    const val LESSON_SOCKET_URL = "get_socket_url"
    const val LESSON_SOCKET_URL_FAIL = "get_socket_url_-1"
    const val LESSON_TENCENT_SIGN = "tencent_sign"
    const val LESSON_TENCENT_SIGN_FAIL = "tencent_sign_-1"
    const val LESSON_ROOM_CREATE =  "tencent_room_create"
    const val LESSON_JOIN_ROOM = "join_room"//加入腾讯房间
    const val LESSON_MEDIA_STREAM = "media_stream_success" //订阅媒体流
    const val COURSEWARE_LOADSLIDE = "courseware_loadslide"  // 课件打开成功
    const val COURSEWARE_PPT_FAIL = "courseware_ppt_fail"  // 课件打开失败
    const val COURSEWARE_CONTROL_GET_ACTION = "courware_control_get_action"
    const val COURSEWARE_CONTROL_CHANGE = "courseware_control_change"
    const val COURSEWARE_NATIVE_PLAY_ERROR = "courseware_native_play_error" //  课件播放报错
    const val COURSEWARE_VIDEO_COMMAND_ERROR =  "courseware_video_command_error" //  课件视频命令报错
    const val COURSEWARE_WEBVIEW_ERROR = "courseware_webview_error" //  课件webview报错


    /**
     * These two values contain a space instead of an underscore, unlike the other values here.
     */
    const val CLASS_ERROR = "class error" // 上课异常弹窗
    const val SUPERVISE_ERROR = "supervise error"// 监课异常弹窗

    const val VIDEO_PLAY_AUTH = "video_play_auth"

    const val MD5_CHECK_ERROR = "md5_check_error"


    const val ASK_COMPETE_RUSH  =  "ask_compete_rush"   // 问答抢单弹窗


    // 订单
    const val  PRAISE = "praise"
    //兑换码
    const val EXCHANGE_MANAGER_ENTRANCE = "shop_surerecord_entrance" //入口
    /**
     * Exchange values nest: each follow-up choice adds a suffix to the value it follows. For
     * example "shop_surerecord_list_agree" gains "_agree", "_wait", "_address" or "_cancel", and
     * "shop_surerecord_list_cancel" gains "_cancel" or "_wait".
     */
    const val EXCHANGE_MANAGER_AGREE = "shop_surerecord_list_agree"// 同意
    const val EXCHANGE_MANAGER_AGREE_CONFIRM = "shop_surerecord_list_agree_agree"  // 确定
    const val EXCHANGE_MANAGER_AGREE_CANCEL = "shop_surerecord_list_agree_wait" //取消
    const val EXCHANGE_MANAGER_AGREE_ADDRESS_CONFIRM = "shop_surerecord_list_agree_address"  //  确认收货地址
    const val EXCHANGE_MANAGER_AGREE_ADDRESS_CANCEL = "shop_surerecord_list_agree_cancel" //取消
    const val EXCHANGE_MANAGER_DISAGREE = "shop_surerecord_list_cancel" //不同意
    const val EXCHANGE_MANAGER_DISAGREE_CANCEL = "shop_surerecord_list_cancel_cancel" //取消
    const val EXCHANGE_MANAGER_DISAGREE_CONFORM = "shop_surerecord_list_cancel_wait"  //确认
    const val EXCHANGE_MANAGER_CHECK_LOGISTICS = "shop_surerecord_list_logistics"  //查看物流
    /**
     * These values use the "shop_fruitmanage_" stem. The list entrance puts "list_" before it.
     */
    const val EXCHANGE_MANAGER_SETTING_ENTRANCE = "shop_fruitmanage_entrance"
    const val EXCHANGE_MANAGER_SETTING_SET = "shop_fruitmanage_choice"
    const val EXCHANGE_MANAGER_LIST_SETTING_ENTRANCE = "shop_list_fruitmanage_entrance"

    // 视频上传
    const val VIDEO_UPLOAD_START = "video_upload_start"
    const val VIDEO_UPLOAD_FAIL_REQUEST_AUTH = "video_upload_fail_request_auth"
    const val VIDEO_UPLOAD_REQUEST_AUTH_SUCCESS = "video_upload_request_auth_success"
    const val VIDEO_UPLOAD_FAIL_UPLOADING = "video_upload_fail_uploading"
    const val VIDEO_UPLOAD_FILE_SUCCESS = "video_upload_file_success"
    const val VIDEO_UPLOAD_FAIL_REFRESH_AUTH = "video_upload_fail_refresh_auth"
    const val VIDEO_UPLOAD_FAIL_TOPIC = "video_upload_fail_topic"
    const val VIDEO_UPLOAD_FAIL_TOKEN_EXPIRED = "video_upload_fail_token_expired"
    const val VIDEO_UPLOAD_REFRESH_AUTH_RESUME = "video_upload_refresh_auth_resume"
    const val VIDEO_UPLOAD_RETRY = "video_upload_retry"
    const val VIDEO_UPLOAD_PROGRESS = "video_upload_progress"
    const val VIDEO_UPLOAD_SUCCESS = "video_upload_success"

    const val LESSON_BACK_DESTROY = "lesson_back_destroy"
    const val LESSON_HOME_KEY = "lesson_home_key"
    const val LESSON_LIVE_BROADCASTER = "lesson_live_broadcaster"
    const val SOCKET_CREATE_ERROR = "socket_create_error"
    /**
     * Local and online loading differ only in the last word. The AI versions further down add an
     * "ai_" prefix to these two.
     */
    const val LOAD_ZMG_LOCAL = "load_zmg_local"
    const val LOAD_ZMG_ONLINE = "load_zmg_online"
    const val ZMG_GAME_ID_ERROR = "zmg_game_id_error"
    const val PARENT_CLASS_FULLSCREEN_ERROR = "parent_class_fullscreen_error"
    const val X5_WEBVIEW_VERSION = "x5_webview_version"

    /**
     * Socket values carry a "socket_" prefix, except the chat message value, which is just
     * "chat_message".
     */
    const val SOCKET_USER_CONNECT = "socket_user_connect"
    const val SOCKET_USER_DISCONNECT = "socket_user_disconnect"
    const val SOCKET_USER_KICKED = "socket_user_kicked"
    const val SOCKET_LESSON_START = "socket_lesson_start"
    const val SOCKET_LESSON_END = "socket_lesson_end"
    const val SOCKET_AUTO_CLOSE = "socket_auto_close"
    const val SOCKET_GET_STATE = "socket_get_state"
    const val SOCKET_AUDIO_CHANNEL = "socket_audio_channel"
    const val SOCKET_REFRESH_CHANNEL = "socket_refresh_channel"
    const val SOCKET_CHAT_MESSAGE = "chat_message"


    //课件错误log
    const val          COURSEWARE_ZML_URL = "courseware_zml_url"
    const val          COURSEWARE_ZML_URL_FAIL = "courseware_zml_url_-1"
    const val          COURSEWARE_ZML_FAIL = "courseware_zml_fail"


    /**
     * The value is "js_log" alone, without the zmg part of the name.
     */
    const val ZMG_JS_LOG="js_log"


    // AI 课
    const val AI_LOAD_ZMG_LOCAL = "ai_load_zmg_local"
    const val AI_LOAD_ZMG_ONLINE = "ai_load_zmg_online"
    const val AI_LESSON_CHECK_STATUS = "ai_lesson_check_status"
    const val AI_LESSON_CHECK_FAIL = "ai_lesson_check_status_-1"
    const val AI_LESSON_LIVE_BROADCASTER = "ai_lesson_live_broadcaster"
    const val AI_LESSON_MEDIA_STREAM = "ai_media_stream_success"
    const val AI_LESSON_HOME_KEY = "ai_lesson_home_key"
    const val AI_LESSON_CHANNEL = "ai_lesson_channel"
    const val AI_LESSON_JOIN_ROOM = "ai_join_room"
    const val AI_LESSON_BACK_DESTROY = "ai_lesson_back_destroy"
    const val AI_COURSEWARE_LOADSLIDE = "ai_courseware_loadslide"
    const val AI_COURSEWARE_SWITCH = "ai_courseware_switch"
    const val AI_COURSEWARE_READY = "ai_courseware_ready"
    const val AI_LESSON_SOCKET_URL = "ai_get_socket_url"
    const val AI_LESSON_SOCKET_URL_FAIL = "ai_get_socket_url_-1"
    const val AI_CLASS_ERROR = "ai_class_error"

    /**
     * Besides the "ai_" forms of the live socket values, this set adds connection stages with no
     * live counterpart above, such as connect, reconnect, join, join_ack, room join and leave, and
     * play.
     */
    const val AI_SOCKET_ERROR = "ai_socket_error"
    const val AI_SOCKET_CONNECT = "ai_socket_connect"
    const val AI_SOCKET_DISCONNECT = "ai_socket_disconnect"
    const val AI_SOCKET_CONNECT_ERROR = "ai_socket_connect_error"
    const val AI_SOCKET_CONNECT_TIOMEOUT = "ai_socket_connect_timeout"
    const val AI_SOCKET_RECONNECT = "ai_socket_reconnect"
    const val AI_SOCKET_RECONNECT_ERROR = "ai_socket_reconnect_error"
    const val AI_SOCKET_RECONNECT_FAILED = "ai_socket_reconnect_failed"
    const val AI_SOCKET_JOIN = "ai_socket_join"
    const val AI_SOCKET_JOIN_ACK = "ai_socket_join_ack"
    const val AI_SOCKET_USER_CONNECT = "ai_socket_user_connect"
    const val AI_SOCKET_USER_DISCONNECT = "ai_socket_user_disconnect"
    const val AI_SOCKET_USER_JOIN_ROOM = "ai_socket_user_join_room"
    const val AI_SOCKET_USER_LEAVE_ROOM = "ai_socket_user_leave_room"
    const val AI_SOCKET_USER_KICKED = "ai_socket_user_kicked"
    const val AI_SOCKET_LESSON_START = "ai_socket_lesson_start"
    const val AI_SOCKET_LESSON_END = "ai_socket_lesson_end"
    const val AI_SOCKET_AUTO_CLOSE = "ai_socket_auto_close"
    const val AI_SOCKET_GET_STATE = "ai_socket_get_state"
    const val AI_SOCKET_AUDIO_CHANNEL = "ai_socket_audio_channel"
    const val AI_SOCKET_REFRESH_CHANNEL = "ai_socket_refresh_channel"
    const val AI_SOCKET_PLAY_RESOURCE = "ai_socket_play_resource"
    const val AI_SOCKET_PLAY_PREPARE = "ai_socket_play_prepare"

    // AI 课件下载
    const val AI_DOWNLOAD_FAIL = "ai_download_fail"
    const val AI_DOWNLOAD_COMPELETED = "ai_download_compeleted"
    const val AI_DOWNLOAD_UNZIP_FAIL = "ai_download_unzip_fail"
    const val AI_DOWNLOAD_UNZIP_SUCCESS = "ai_download_unzip_success"

}
