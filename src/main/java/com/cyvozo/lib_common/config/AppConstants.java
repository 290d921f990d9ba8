/*
 * Collects the app's shared constants in one interface: role names, URL query strings for the
 * classroom and preview web pages, SDK identifiers, response codes, and nested holder classes for
 * game event actions, stored preference keys, intent extra keys, platform info and HTTP header
 * names. Interface fields are implicitly public static final, and nested classes are implicitly
 * public static, so callers read every value as AppConstants.x or AppConstants.Inner.x without
 * creating anything. Fields set from literals are compile-time constants that the compiler copies
 * into each caller. The four page URLs call UrlConfig.getHdkjHost() once, when the interface is
 * first initialised.
 */
package com.cyvozo.lib_common.config;

/**
 * The interface has no methods and serves only as a namespace. A value edited here reaches other
 * modules only after they are recompiled, because literal constants are inlined where they are
 * used.
 */
public interface AppConstants {

    //角色类型
    String roleSupervisor = "supervisor"; //家长
    /**
     * Role values are lowercase strings compared by content. The query strings below spell out
     * their own role=student or role=watcher text rather than building it from these fields, so
     * changing a role here does not change those URLs.
     */
    String roleStudent = "student";//学生
    /**
     * Written in the same lowercase style as the two roles above. Because string matching is
     * case-sensitive, "Seller" would not equal this value.
     */
    String roleSeller = "seller"; //售卖

    //学生预习(课外预复习)
    String previewStudentQuery =
            "?device=APhone&role=student&usage=preview&hidePreviewNav=true&hideSidebar=true";

    //课外预复习jsb
    String previewJsbQuery =
            "device=APhone&role=student&usage=preview&msgSendModle=jsb&isPreview=true&fullScreen=true&buType=2";

    //AI课堂
    String aiClassQuery = "device=APhone&role=student&usage=aiclass&kjType=zmg&msgSendModle=jsb&isMix=0";

    //课堂 学生
    String classStudentQuery = "?device=APhone&role=student&usage=class";

    //课堂 学生 jsb
    String classStudentJsbQuery = "device=APhone&role=student&usage=class&kjType=zmg&msgSendModle=jsb&isMix=1";

    //课堂 旁听
    String classWatcherQuery = "?device=APhone&role=watcher&usage=class";

    //课堂 旁听 jsb
    String classWatcherJsbQuery = "device=APhone&role=watcher&usage=class&kjType=zmg&local=false&msgSendModle=jsb";

    //学生回放
    String replayStudentQuery = "?device=APhone&role=student&usage=replay";

    //回放零点高清课堂
    String replayZmgQuery = "device=APhone&role=student&usage=replay&kjType=zmg";

    /**
     * Two keys with the suffixes One and Two, kept as separate literals. Each caller picks one by
     * name, so renaming a field breaks those callers at compile time, while changing a value does
     * not.
     */
    String sdkKeyOne = "YOUR_SDK_KEY_ONE";
    String sdkKeyTwo = "YOUR_SDK_KEY_TWO";

    /**
     * The id and secret are used as a pair: sdkAppIdOne goes with sdkSecretOne, and sdkAppIdTwo
     * goes with sdkSecretTwo below. Replacing one member of a pair without the other mixes two
     * registrations.
     */
    String sdkAppIdOne = "YOUR_SDK_APP_ID_ONE";
    String sdkSecretOne = "YOUR_SDK_SECRET_ONE";

    /**
     * An uppercase role value, unlike roleStudent and the other lowercase roles above. A
     * case-sensitive equals between this value and any of them is always false.
     */
    String zmChildRole = "ZM_CHILD";

    /**
     * The second id and secret pair, which matches the One pair above.
     */
    String sdkAppIdTwo = "YOUR_SDK_APP_ID_TWO";
    String sdkSecretTwo = "YOUR_SDK_SECRET_TWO";

    //点击home键, 然后返回app是否需要回到原来的页面的标记
    String goHomeKey = "is_go_home_key";

    //跳过免费课程dialog标识
    String skipFreeCourseKey = "key_skip_free_course";

    /*-----------------Flag----------------------*/
    boolean flagEnabled = true;
    /**
     * Both flags are compile-time boolean constants. In a test such as if (flagEnabled), the
     * compiler resolves the branch and drops the unreachable side.
     */
    boolean flagDisabled = false;
    /**
     * The value differs in case from PlatformInfo.appFlavor below ("KidsApp" versus "kidsApp").
     * The two are not interchangeable where strings are compared exactly.
     */
    String appName = "KidsApp";

    /*-----------------UTM-----------------------*/

    String analyticsAppIdA = "YOUR_ANALYTICS_APP_ID_A";
    /**
     * The A and B ids are separate values. Each caller chooses one by field name.
     */
    String analyticsAppIdB = "YOUR_ANALYTICS_APP_ID_B";

    /*-----------------Gio--------------------------*/
    String sdkSecretAlpha = "YOUR_SDK_SECRET_ALPHA";
    /**
     * Three secrets kept under the same heading. Each is a plain literal, and none is derived from
     * another.
     */
    String sdkSecretBeta = "YOUR_SDK_SECRET_BETA";
    /**
     * Like the two above, this secret is inlined into each caller at compile time.
     */
    String sdkSecretGamma = "YOUR_SDK_SECRET_GAMMA";

    /*-----------------Http Server------------------*/

    int serverPort = 8000;
    /*-----------------Http Code------------------*/

    //请求成功
    int successCode = 200;
    //token过期
    String errorCodeExpired = "-20302";
    //需要登录
    String errorCodeLoginRequired = "-20301";
    //禁止访问
    String errorCodeForbidden = "-20303";

    /**
     * The error codes above are Strings while successCode is an int, so error codes must be
     * matched with equals on the text form of the server code, not with ==. maxRetryCount is an
     * int limit. A loop with i < maxRetryCount makes three passes, while one with <= makes four,
     * so check the caller's comparison before changing the value.
     */
    int maxRetryCount = 3;
    /*--------------------------------------------*/
    //umeng sdk app_key
    String umengAppKey = "YOUR_UMENG_APP_KEY";
    /**
     * Paired with the app key just above. Both must come from the same registration.
     */
    String umengSecret = "YOUR_UMENG_SECRET";

    /*-----------------xiaomi sdk--------------*/
    String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    /**
     * This app id and app key are used together. Neither is built from the other.
     */
    String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

    /*-----------------gio sdk--------------*/
    String gioAppId = "YOUR_GIO_APP_ID";

    /*-----------------huawei sdk--------------*/
    //新版
    String huaweiKeyNew = "YOUR_HUAWEI_KEY_NEW";

    //老版
    String huaweiKeyOld = "YOUR_HUAWEI_KEY_OLD";

    /*-----------------qq sdk--------------*/
    String qqAppKey = "YOUR_QQ_APP_KEY";
    /**
     * The key and id above form one pair for the same SDK.
     */
    String qqAppId = "YOUR_QQ_APP_ID";

    /*-----------------敏感词 sdk--------------*/

    String sensitiveWordKey = "YOUR_SENSITIVE_WORD_KEY";

    /*-----------------wxapi sdk--------------*/

    String wechatAppId = "YOUR_WECHAT_APP_ID";
    /**
     * Paired with wechatAppId above. The mini-program id that follows is a separate value and is
     * not derived from either.
     */
    String wechatSecret = "YOUR_WECHAT_SECRET";

    /**对接微信 - 小程序原始id **/
    String wechatMiniProgramId = "YOUR_WECHAT_MINI_PROGRAM_ID";

    /*-----------------puzzle sdk--------------*/

    String puzzlePreviewUrl = UrlConfig.getHdkjHost() + "/PuzzlePreview/web-mobile/index.html";

    /*-----------------Game---------------*/

    String beforeClassGameUrl = UrlConfig.getHdkjHost() + "/Game/BeforeClass_Phone/web-mobile/index.html";

    //课前等待游戏 (the classroom's waiting game, old and new)
    String CLASSROOM_GAME_URL = UrlConfig.getHdkjHost() + "/Game/ClassWait_Phone/web-mobile/index.html";
    /**
     * This URL and the three page URLs above are built by string concatenation with
     * UrlConfig.getHdkjHost(). They are not compile-time constants, so reading any of them
     * triggers initialisation of AppConstants and that call. Interface fields are assigned only
     * once, so a host that changes after initialisation is not reflected in these strings.
     */
    String CLASSROOM_GAME_URL_NEW = UrlConfig.getHdkjHost() + "/Game/ClassWaitNew_Phone/web-mobile/index.html";


    /*-----------------Game Event Action------------*/
    class GameEventNames {

        /*---------------------帮帮忙----题目因素------------------------------*/
        public static final String gameSpeechTitle = "gameSpeechTitle";
        /**
         * Each event value in this class matches its field name, except gameReward, videoCtl and
         * audioCtl, whose casing differs. The exact value text is what gets compared, not the
         * field name.
         */
        public static final String gameSpeechStart = "gameSpeechStart";
        /**
         * This constant and the three after it share the voiceAnswer prefix but are distinct
         * strings. Each one must be matched individually.
         */
        public static final String voiceAnswerBegin = "voiceAnswerBegin";
        public static final String voiceAnswerSync = "voiceAnswerSync";
        public static final String voiceAnswerEnd = "voiceAnswerEnd";
        public static final String voiceAnswerSettlement = "voiceAnswerSettlement";

        /*---------------------修机器----题目因素------------------------------*/
        public static final String setRepairBaseInfo = "setRepairBaseInfo";
        /**
         * The repair events all start with the "repair" prefix, except setRepairBaseInfo above. A
         * prefix test on "repair" would therefore miss that one.
         */
        public static final String repairRespondSceneInfo = "repairRespondSceneInfo";
        public static final String repairChangeScene = "repairChangeScene";
        public static final String repairSkip = "repairSkip";
        public static final String repairPlayState = "repairPlayState";
        public static final String repairPlayReady = "repairPlayReady";
        public static final String repairGetSceneInfo = "repairGetSceneInfo";
        public static final String repairCommitAnswer = "repairCommitAnswer";
        /**
         * Not the same string as controllerChange below. The word "repair" is part of the value,
         * so the two never match each other.
         */
        public static final String repairControllerChange = "repairControllerChange";
        public static final String repairSceneInfo = "repairSceneInfo";


        /*---------------------行为因素------------------------------*/
        public static final String controllerChange = "controllerChange";
        /**
         * controllerChange and controlChange are two different actions, and each is matched only
         * by its own exact text.
         */
        public static final String controlChange = "controlChange";
        /**
         * The value is all lowercase, unlike the field name. Code that writes "videoCtl" by hand
         * would not match it.
         */
        public static final String videoCtl = "videoctl";
        public static final String gamePageTypeList = "gamePageTypeList";
        public static final String gamePreviewCompleted = "gamePreviewCompleted";

        /*---------------------课件通用------------------------------*/
        public static final String gameReward = "GameReward";
        /**
         * Listed under the general courseware group. Like the other values here, it passes as
         * plain text and is matched case-sensitively.
         */
        public static final String gameSpeechClose = "gameSpeechClose";
        public static final String changePage = "changePage";
        public static final String gameVideoPlay = "gameVideoPlay";
        public static final String gameLoadComplete = "gameLoadComplete";
        public static final String stopAllVideoAudio = "stopAllVideoAudio";
        /**
         * Lowercase like videoCtl. Code should use the constant rather than retype the camel-case
         * name.
         */
        public static final String audioCtl = "audioctl";

        /*---------------------这个人是谁------------------------加载完毕----*/
        public static final String partnerResLoaded = "partnerResLoaded";
        /**
         * Grouped with partnerResLoaded under the same heading, but it is a separate action with
         * its own value.
         */
        public static final String showLikeEnded = "showLikeEnded";

        /*---------------------页面截图------------------------答题数据----*/
        public static final String screenShotAnswerData = "screenShotAnswerData";

        /*
         * 由本地课堂向js 发送  停止课堂事件
         * action=stopZmg
         * */
        public static final String stopZmg = "stopZmg";


    }

    /*-----------------Preferences Key------------*/
    class PreferenceKeys {


        /**
         * 首页-layout_tab_pay[Data、Class、Interesting]-引导
         */
        public static final String homeTabPayInterestingGuide = "home_tab_pay_interesting_guide";

        /**
         * Values in this class name entries already saved on installed devices. Changing a value
         * makes the app read a different, empty entry, and the old data is left behind.
         */
        public static final String benchmarkResult = "benchmark_result";

        public static final String benchmarkApolloConfig = "benchmark_apollo_config";

        public static final String redPointData = "red_point_data";

        /**
         * Its entry is separate from benchmarkResult and benchmarkApolloConfig above, so each of
         * the three is stored and cleared on its own.
         */
        public static final String benchmarkLastCheckDate = "benchmark_last_check_date";


        public static final String spKeyEnterLoginGuide = "sp_key_enter_login_guide";


        /**
         * One of several "first" keys. Each names its own stored entry, so clearing one resets
         * only that first-time check.
         */
        public static final String spFirstOpenAppKey = "sp_first_open_app_key";

        public static final String spShowFreeCourseKey = "sp_show_free_course_key";

        //免费日历
        public static final String spDatePromotionKey = "sp_date_promotion_key";

        public static final String spDatePromotionForVideoKey = "sp_date_promotion_for_video_key";

        public static final String spHideKeepUserDialog = "sp_hide_keep_user_dialog";

        public static final String spFirstClickVerifyCodeKey = "sp_first_click_verify_code_key";

        public static final String spFirstClickCloseKey = "sp_first_click_close_key";

        public static final String spFirstCodeLoginKey = "sp_first_code_login_key";

        public static final String spFirstPasswordLoginKey = "sp_first_password_login_key";

        public static final String spHasLogonKey = "sp_has_logon_key";

        /**
         * Separate from spHasLogonKey just above. Each key keeps its own stored entry, so updating
         * one does not update the other.
         */
        public static final String spAccountsLogined = "sp_accounts_logined";

        /**
         * One of several keys whose names end in "Date". Each keeps its own stored entry, so
         * updating one does not update the others.
         */
        public static final String spTokenRefreshDate = "sp_token_refresh_date";


        public static final String spAgreeVideoOpen = "sp_agree_video_open";

        public static final String spUidAgreeVideoPrivacy = "sp_uid_agree_video_privacy";

        public static final String spHasShowVideoListGuide = "sp_has_show_video_list_guide";

        public static final String spShowPreview = "sp_show_preview";

        public static final String spFirstShootVideo = "sp_first_shoot_video";

        public static final String spFirstInParentClassList = "sp_first_in_parent_class_list";

        public static final String spFirstEnterVideoPlayList = "sp_first_enter_video_play_list";

        public static final String spDanmakuGuide = "sp_danmaku_guide";

        /**
         * 切换环境Host
         */
        public static final String hostConfig = "host_config";



        /**
         * Separate from spDanmakuGuide above. The two keys store different entries and do not
         * affect each other.
         */
        public static final String spDanmakuOn = "sp_danmaku_on";

        public static final String userInfo = "user_info";

        public static final String spHomeSignInGuide = "sp_home_sign_in_guide";

        public static final String userLocalLogin = "user_local_login";


        /**
         * This key and spLoginDialogShownDateAlt below hold the same string. Both therefore read
         * and write one stored entry, and a write through either is seen by the other.
         */
        public static final String spLoginDialogShownDate = "sp_login_dialog_shown_date";

        public static final String agreePrivacy = "agree_privacy";

        /**
         * Same value as spLoginDialogShownDate above, so it resolves to that same entry.
         */
        public static final String spLoginDialogShownDateAlt = "sp_login_dialog_shown_date";


        public static final String userPreLogin = "user_pre_login";

        /**
         * 彩虹币过期提示日期
         */
        public static final String spRainbowCoinExpiredShownDate = "sp_rainbow_coin_expired_shown_date";

        public static final String appConfig = "app_config";

        public static final String advertisement = "advertisement";

        public static final String coursewareLevel = "courseware_level";

        /**
         * The value is camel case, not the snake case used by most keys here. The stored name is
         * exactly this text.
         */
        public static final String grayMixConfig = "grayMixConfig";

        /**
         * Camel case like grayMixConfig above. The stored entry name is exactly this value.
         */
        public static final String useFileProtocol="useFileProtocol";

        public static final String versionName = "version_name";

        public static final String isTestAccount = "isTestAccount";

        //网络检测
        public static final String autodetect = "autodetect";

        /**
         * Paired by name with autodetect above, but stored under its own key. Clearing one leaves
         * the other.
         */
        public static final String autodetectErrMsg = "autodetect_errMsg";

        public static final String activityReadId = "activityReadId";

        public static final String activityInform = "activityInform";

        /* 同步时间*/
        public static final String startMonitorTime = "startMonitorTime";

        /*进入全屏课堂时间*/
        public static final String enterClassTime = "enterClassTime";

        //当天第一次开始课程超过十节课
        public static final String firstStartLessonMoreTen = "first_start_lesson_more_ten";

        /**
         * 是否完成引导页展示
         */
        public static final String showGuidePage = "show_guide_page";

        /**
         * 是否完成老师引导页展示
         */
        public static final String showGuidePageTeacher = "show_guide_page_teacher";

        /**
         * 是否首次上课
         */
        public static final String isSpFirstAttendClassKey = "is_sp_first_attend_class_key";


        /**
         * 设备唯一标识
         */
        public static final String deviceToken = "deviceToken";


        /**
         * 皮肤颜色资源id
         */
        public static final String skinColorResIdKey = "skin_color_res_id_key";


        /**
         * 是否登录
         */
        public static final String homeNoLoginIsInLogin = "home_no_login_is_in_login";


        /**
         * 首页-layout_tab_pay-引导
         */
        public static final String homeTabPayGuide = "home_tab_pay_guide";
    }


    /**
     * Keys for Intent and Bundle extras. The sender and the reader must use the same constant.
     * When a key is absent, Android's getStringExtra returns null and the typed getters return the
     * default the reader passes.
     */
    class IntentExtraKeys {
        public static final String answer = "answer";
        /**
         * A different key from lessonId below ("lessonUId" versus "lessonId"). An extra put under
         * one is not found under the other.
         */
        public static final String lessonUId = "lessonUId";
        /**
         * 课程id
         */
        public static final String lessonId = "lessonId";
        /**
         * 课程开始时间
         */
        public static final String startTime = "startTime";
        /**
         * 课程结束时间
         */
        public static final String endTime = "endTime";
        /**
         * 课程时长
         */
        public static final String duration = "duration";
        /**
         * 课程类型
         */
        public static final String classType = "classType";
        /**
         * 排课新方式
         */
        public static final String classModeType = "classModeType";
        /**
         * 课程类型
         */
        public static final String lessonType = "lessonType";

        /**
         * 课程名字
         */
        public static final String lessonName = "lessonName";
        /**
         * 老师的姓名
         */
        public static final String teacherName = "teacherName";

        /**
         * childMobile and parentMobile are two different keys. A reader looking up one never sees
         * a value stored under the other.
         */
        public static final String childMobile = "childMobile";
        public static final String parentMobile = "parentMobile";
        public static final String knowledgePoints = "knowledgePoints";


        /**
         * 是否可以监听
         */
        public static final String canMonitorLesson = "canMonitorLesson";

        /**
         * 监听不可以的其他信息
         */
        public static final String monitorMsg = "monitor_msg";

        /**
         * 直播回放评价H5
         */
        public static final String parentEvaluateUrl = "parentEvaluateUrl";

        /**
         * 直播回放是否评价
         */
        public static final String parentEvaluated = "parentEvaluated";

        /**
         * Camel case like most keys near it. Other keys in this class use snake case, and only the
         * exact value text is matched.
         */
        public static final String newChannel = "newChannel";

        /**
         * The key text is exactly "pswd", so readers must use this constant rather than a
         * spelled-out name.
         */
        public static final String pswd = "pswd";

        /**
         * 老师是否被禁止上课
         */
        public static final String isForbid = "isForbid";

        public static final String tmallSign = "tmall_Sign";

        public static final String isMine = "is_mine";

        public static final String oldCourseTabInfo = "oldCourseTabInfo";

        public static final String newCourseTabInfo = "newCourseTabInfo";

        /**
         * The value mixes snake case with a run-together word. It must be passed through the
         * constant, not retyped.
         */
        public static final String isDevicesCheckSuccess="is_devicescheck_success";


        /**
         * 链接地址
         */
        public static final String linkUrl = "linkUrl";

        public static final String checkStateKey = "check_state_key";

        public static final String linkTitle = "linkTitle";

        /**
         * Snake case, unlike lessonId and the other lesson keys above. It is a separate extra and
         * does not alias any of them.
         */
        public static final String lessonInfo = "lesson_info";

        public static final String linkTitleChangeDisable = "linkTitleChangeDisable";

        /**
         * Not the same key as classType above ("classroom_type" versus "classType"). The two
         * extras are independent.
         */
        public static final String classroomType = "classroom_type";

        public static final String linkeTmallUrl = "linkeTmallUrl";

        public static final String completeInformationName = "complete_information_name";

        public static final String linkTitleGravity = "linkTitleGravity";

        public static final String completeInformationGrade = "complete_information_grade";

        public static final String titleBackgroundColor = "title_background_color";

        public static final String completeInformationGradeCode = "complete_information_grade_code";

        public static final String targetPageToLoginPage = "target_page_to_login_page";

        /**
         * The stored text is exactly as written in the literal. Retyping it from the field name
         * would not match.
         */
        public static final String completeInformationBirthday = "complete_information_birthdy";


        public static final String loginLabel = "login_label";

        public static final String isFinish = "is_finish";

        public static final String inPage = "in_page";

        public static final String inPageSelectClass = "in_page_select_class";

        /**
         * The value is camel case, while the user and preview keys below are snake case.
         */
        public static final String imageInfo = "imageInfo";// 商城头图

        /**
         * 预习信息
         */
        public static final String previewBean = "preview_bean";

        /**
         * The user keys share a "user_" prefix. Each is its own extra, so a reader gets a value
         * only for the keys the sender actually put.
         */
        public static final String userId = "user_id";

        public static final String userName = "user_name";

        public static final String userAvatar = "user_avatar";

        public static final String userGrade = "user_grade";

        public static final String userMobile = "user_mobile";

        /**
         * The preview keys share a "preview_" prefix and are independent extras, each read by its
         * own constant.
         */
        public static final String previewZmlUrl = "preview_zml_url";

        public static final String previewCurrentLessonId = "preview_current_lessonid";

        public static final String previewCurrentLessonType = "preview_current_lesson_type";

        /**
         * 当前预习的type
         */
        public static final String previewCurrentType = "preview_current_type";

        /**
         * 当前课件的type,课节的type
         */
        public static final String previewCoursewareType = "preview_courseware_type";

        /**
         * A separate extra from previewCurrentLessonId and previewCurrentLessonType above.
         */
        public static final String previewLessonName = "preview_lesson_name";

        /**
         * 当前页面值
         */
        public static final String previewCurrentPage = "preview_current_page";

        /**
         * The key text differs from the field name. Both sides must use
         * AppConstants.IntentExtraKeys.question rather than a typed literal.
         */
        public static final String question = "quesion";
    }

    /**
     * These values are literals that are compiled into each caller. They are fixed text and are
     * not read from the build at run time.
     */
    class PlatformInfo {
        /**
         * app_version
         */
        public static final String appVersion = "3.1.0";

        /**
         * platform_name
         */
        public static final String platformName = "Android";

        /**
         * kidsApp
         */
        public static final String appFlavor = "kidsApp";
    }


    /**
     * These are header names only. Per the HTTP standard, servers treat header names
     * case-insensitively, so these values must stay unique regardless of case. versionCodeHeader
     * uses an underscore, while appNameHeader and deviceTokenHeader use hyphens.
     */
    class HttpHeaderNames {
        /**
         * 访问令牌Header
         */
        public static final String accessTokenHeader = "accessToken";

        /**
         * 服务端版本header
         */
        public static final String apiVersionHeader = "Api-Version";

        /**
         * app版本 header
         */
        public static final String versionHeader = "version";

        /**
         * 版本code
         */
        public static final String versionCodeHeader = "version_code";

        /**
         * 注册平台的header
         */
        public static final String platformHeader = "platform";

        /**
         * User-Agent header
         */
        public static final String userAgentHeader = "User-Agent";

        /**
         * android:渠道号
         */
        public static final String channelHeader = "channel";


        /**
         * 应用名称header
         */
        public static final String appNameHeader = "app-name";


        /**
         * device-token: xxxxx
         */
        public static final String deviceTokenHeader = "device-token";


        /**
         * CPU的频率 cpu-mhz
         */
        public static final String cpuMhzHeader = "cpu-mhz";

        /**
         * CPU的核数 cpu-core
         */
        public static final String cpuCoreHeader = "cpu-core";


        /**
         * 内存 ram
         */
        public static final String ramHeader = "ram";
    }

}
