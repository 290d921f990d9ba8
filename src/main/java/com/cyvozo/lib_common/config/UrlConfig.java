/*
 * Centralizes the web addresses and endpoint paths the app uses, with the mutable static ENV_TYPE
 * choosing among environment-specific hosts. Every host getter reads ENV_TYPE afresh on each call
 * and maps it through its own switch, so assigning ENV_TYPE before the first call moves all of
 * them together, while strings already fetched keep the value they had. Values 2 and 3 pick one
 * set of hosts, value 1 is told apart only by getGatewayUrl, and any other int falls to each
 * switch's default branch. getSlideBaseUrl builds on getImageUrl instead of storing its own host,
 * and the nested ApiPaths holds endpoint paths that carry no scheme or host.
 */
package com.cyvozo.lib_common.config;

/**
 * Every member is static, so nothing here depends on an instance and any change to ENV_TYPE is
 * seen by all callers at once.
 */
public class UrlConfig {

    private static final String ACPRO_HDKJ_HOST_ALT = "https://interactive.example";

    /**
     * Unlike the other hosts, this value has no scheme and no trailing path, only a host name, and
     * no ENV_TYPE switch picks it.
     */
    public static final String TINGYUN_HOST = "apm.example";

    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT_URL = "https://agreement.example/kids/agreement/user/";
    public static final String USER_AGREEMENT_BACKUP_URL = "https://agreement.example/kids/agreement/user/";

    /**
     * 隐私政策
     */
    public static final String POLICY_AGREEMENT_URL = "https://agreement.example/kids/agreement/policy/";

    // 环境类型，决定下列方法返回的主机地址
    public static int ENV_TYPE = 3;

    /**
     * api主机
     */
    private static final String GATEWAY_URL_PRIMARY = "https://gateway.example/";
    /**
     * Returned by getGatewayUrl only when ENV_TYPE is 1; no other getter has a case for 1.
     */
    private static final String GATEWAY_URL_ALHZ = "https://gateway-fat.example/";
    /**
     * A bare address with an explicit port, returned by getGatewayUrl for every ENV_TYPE other
     * than 1, 2 and 3, such as 0 or a negative value.
     */
    private static final String LOCAL_TEST_URL = "https://10.27.92.126:8080/";
    /**
     * Same host as GATEWAY_URL_PRIMARY but without the trailing slash; getGatewayUrl returns this
     * one only for ENV_TYPE 2.
     */
    private static final String GATEWAY_URL_NO_SLASH = "https://gateway.example";

    public static String getGatewayUrl() {
        switch (ENV_TYPE) {
            case 2:
                return GATEWAY_URL_NO_SLASH;
            case 3:
                return GATEWAY_URL_PRIMARY;
            case 1:
                return GATEWAY_URL_ALHZ;
            default:
                return LOCAL_TEST_URL;
        }
    }

    /**
     * Turns ENV_TYPE into a small numeric code: 2 gives 1, 3 gives 2, and 1 along with every other
     * value gives 0. The code is therefore ENV_TYPE minus one only for 2 and 3, and 1 cannot be
     * told apart from the default here even though getGatewayUrl treats it separately.
     * getSelfClassEnvCode repeats the same mapping in its own switch, so changing one does not
     * change the other.
     */
    public static int getGatewayEnvCode() {
        switch (ENV_TYPE) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The test and pro variants use plain http, while the production-style PEILIAN_INTRO_URL uses
     * https; all three end with the same "peilian-intro/" path and trailing slash.
     */
    private static final String PEILIAN_INTRO_TEST_URL = "http://m-test.example/peilian-intro/";
    private static final String PEILIAN_INTRO_ACPRO_URL = "http://m-pro.example/peilian-intro/";
    private static final String PEILIAN_INTRO_URL = "https://m.example/peilian-intro/";

    /**
     * ENV_TYPE 2 gives the pro page over http, 3 gives the https page, and 1 along with any other
     * value gives the test page, because there is no case 1.
     */
    public static String getPeilianIntroUrl() {
        switch (ENV_TYPE) {
            case 2:
                return PEILIAN_INTRO_ACPRO_URL;
            case 3:
                return PEILIAN_INTRO_URL;
            default:
                return PEILIAN_INTRO_TEST_URL;
        }
    }

    /**
     * The test host has no "/player" path, unlike the two courseware constants below, so the
     * string returned for test environments is only a scheme and a host.
     */
    private static final String PLAYER_TEST_HOST = "https://player-test.example";
    private static final String COURSEWARE_PLAYER_URL_PRIVATE = "https://courseware.example/player";
    /**
     * Public and holding the same address as the private constant above, but
     * getCoursewarePlayerUrl returns the private one and never reads this field.
     */
    public static final String COURSEWARE_PLAYER_URL = "https://courseware.example/player";

    /**
     * ENV_TYPE 2 and 3 share one branch and both give the courseware player address; every other
     * value, 1 included, gives PLAYER_TEST_HOST.
     */
    public static String getCoursewarePlayerUrl() {
        switch (ENV_TYPE) {
            case 2:
            case 3:
                return COURSEWARE_PLAYER_URL_PRIVATE;
            default:
                return PLAYER_TEST_HOST;
        }
    }


    /**
     * These two addresses are fixed strings with no ENV_TYPE getter, so they stay the same in
     * every environment.
     */
    public static final String ORIGIN_HOST = "https://origin.example";
    public static final String CHAT_PLAYER_URL = "https://chat.example/player";

    /**
     * 触屏点赞
     */
    private static final String LIKE_GAME_TEST_URL = "https://interactive-test.example/Game/LikeInCourse/web-mobile/index.html";
    /**
     * Returned for both ENV_TYPE 2 and 3; the test variant differs only in the host part, and the
     * "Game/LikeInCourse/web-mobile/index.html" path is the same.
     */
    private static final String LIKE_GAME_URL = "https://interactive.example/Game/LikeInCourse/web-mobile/index.html";
    private static final String LIKE_GAME_URL_ALT = "https://interactive.example/Game/LikeInCourse/web-mobile/index.html";

    /**
     * Cases 2 and 3 fall through to one return, so only the default branch, reached for 1 and
     * every other value, gives the test page.
     */
    public static String getLikeGameUrl() {
        switch (ENV_TYPE) {
            case 2:
            case 3:
                return LIKE_GAME_URL;

            default:
                return LIKE_GAME_TEST_URL;

        }
    }
    /**
     * 在线问题追踪系统
     */
    private static final String ISSUE_TRACKER_URL = "https://issuetracker.example/?userId=";
    private static final String ISSUE_TRACKER_URL_ALT = "https://issuetracker.example/?userId=";
    private static final String ISSUE_TRACKER_TEST_URL = "https://issuetracker-test.example/?userId=";

    /**
     * Picks the production prefix for ENV_TYPE 2 or 3 and ISSUE_TRACKER_TEST_URL otherwise; either
     * result still ends with "userId=", so the caller supplies the id.
     */
    public static String getIssueTrackerUrl() {
        switch (ENV_TYPE) {
            case 2:
            case 3:
                return ISSUE_TRACKER_URL;

            default:
                return ISSUE_TRACKER_TEST_URL;

        }
    }

    /**
     * H5自测课
     */
    private static final String SELF_CLASS_URL = "https://kids-active.example/wechat/self-class/type-choose?nobounce=true&hideNavigationBar=true";
    /**
     * The UAT variant uses plain http while the other two use https; all three share the same path
     * and the nobounce and hideNavigationBar query flags, so only scheme and host differ.
     */
    private static final String SELF_CLASS_UAT_URL = "http://kids-active-uat.example/wechat/self-class/type-choose?nobounce=true&hideNavigationBar=true";
    private static final String SELF_CLASS_ACCG_URL = "https://kids-active-cg.example/wechat/self-class/type-choose?nobounce=true&hideNavigationBar=true";

    //App内唤起H5自测课
    public static String getSelfClassUrl() {
        // Unlike most getters here, 2 and 3 give two different hosts: 2 gives the UAT page and 3
        // the cg page. The default branch, reached for 1 and every other value, gives
        // SELF_CLASS_URL.
        switch (ENV_TYPE) {
            case 2:
                return SELF_CLASS_UAT_URL;
            case 3:
                return SELF_CLASS_ACCG_URL;
            default:
                return SELF_CLASS_URL;
        }
    }

    /**
     * Same mapping as getGatewayEnvCode, kept in a separate switch: ENV_TYPE 2 gives 1, 3 gives 2,
     * and everything else, 1 included, gives 0.
     */
    public static int getSelfClassEnvCode() {
        switch (ENV_TYPE) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 图片主机
     */
    private static final String IMAGE_TEST_URL = "https://image-dev.example/";
    /**
     * The trailing slash matters because getSlideBaseUrl appends "slides/" straight after the
     * value returned by getImageUrl.
     */
    private static final String IMAGE_URL = "https://image.example/";
    private static final String IMAGE_URL_ALT = "https://image.example/";

    /**
     * ENV_TYPE 2 and 3 give the image host and every other value gives the dev image host; both
     * results end with a slash.
     */
    public static String getImageUrl() {
        switch (ENV_TYPE) {
            case 2:
            case 3:
                return IMAGE_URL;
            default:
                return IMAGE_TEST_URL;
        }
    }

    /** Base of the picture coursewares' slides (then "<hash>/slide-<page>.png"), on the image host. */
    public static String getSlideBaseUrl() {
        return getImageUrl() + "slides/";
    }

    /**
     * Neither host ends with a slash, unlike the image and gateway hosts, so a path joined to
     * getHdkjHost needs its own leading slash.
     */
    private static final String HDKJ_HOST = "https://interactive-dev.example";
    private static final String ACPRO_HDKJ_HOST = "https://interactive.example";

    /**
     * ENV_TYPE 2 and 3 give the production interactive host; 1 and every other value give the dev
     * host.
     */
    public static String getHdkjHost() {
        switch (ENV_TYPE) {
            case 2:
            case 3:
                return ACPRO_HDKJ_HOST;
            default:
                return HDKJ_HOST;
        }
    }

    public static class ErrorCodes {
        public static final int ERROR_CODE = 40057;
    }

    /**
     * The annotation turns off compiler warnings for the whole nested class. Paths here carry no
     * scheme or host; some begin with a slash and some do not, PUSH_TAG ends with a slash so that
     * something can follow it, and a few contain brace placeholders such as {id} or {topicId} that
     * are not filled in anywhere in this class.
     */
    @SuppressWarnings("all")
    public static class ApiPaths {

        /**
         * Shares the "kids/lessons/selfLesson" prefix with UPDATE_SELF_LESSON_STATE, POST_QUESTION
         * and CHECK_BLACK_DEVICE further down; SELF_LESSON_COURSEWARE uses a "v2" segment instead.
         */
        public static final String OPEN_LESSON = "kids/lessons/selfLesson/openLesson";//开展自测课接口

        /**
         * These three share the "kids/lessons/load-balancing" prefix with no leading slash, while
         * LOAD_BALANCING_PING further down uses the same prefix with a leading slash.
         */
        public static final String FETCH_SERVER = "kids/lessons/load-balancing/fetch-server";
        public static final String FETCH_MUTIL_SERVER = "kids/lessons/load-balancing/fetch-mutil-server";
        public static final String FETCH_AI_SERVER = "kids/lessons/load-balancing/fetch-ai-server";
        public static final String FETCH_COURSEWARE = "kids/record/lessons/api/fetch/courseware";
        /**
         * These begin with a slash and sit under "kidsApi" or "kids-service", unlike the
         * "kids/..." paths on the neighbouring lines.
         */
        public static final String SYSTEM_CONFIGS = "/kidsApi/global/systemConfigs";
        /**
         * The only path here outside every "kids" namespace apart from the "/app-resources" device
         * token paths at the end.
         */
        public static final String LOG_PATH = "/log/kid_parent_android";
        public static final String LOGIN_INFO = "/kids-service/api/identity/login/info";
        public static final String INIT_THEME = "/kidsApi/init/theme";
        public static final String FETCH_SOCKET = "kids/record/lessons/api/fetch/socket";
        public static final String UPLOAD_SCREENSHOT_URL = "kids/lessons/api/lesson/uploadScreenshotUrl";


        /**
         * 发送验证码接口
         */
        public static final String SEND_CODE = "/kidsApi/identity/sendCode";
        /**
         * 注册
         */
        public static final String REGISTER = "kids/user/api/identity/register";
        /**
         * Login, check, one-login and the WeChat bind and login paths share
         * "kids/user/api/identity", while REFRESH_IDENTITY sits under "kids/user/kidsApi/identity"
         * instead.
         */
        public static final String LOGIN = "kids/user/api/identity/login";
        public static final String LOGIN_CHECK = "kids/user/api/identity/login/check";
        public static final String REFRESH_IDENTITY = "kids/user/kidsApi/identity/refresh";
        public static final String ONE_LOGIN = "kids/user/api/identity/oneLogin";
        public static final String SUPPLY_STUDENT = "kidsApi/user/supplyStudent";
        public static final String UPDATE_GRADE = "/kids/ai/lessons/updateGrade";
        public static final String SELECT_STUDENT = "kidsApi/user/selectStudent";
        public static final String SELECT_PARENTS = "kidsApi/user/selectParents";
        public static final String CONFIRM_GRADE = "kids/user/api/student/supply/confirmGrade";
        /**
         * Only these two student supply paths in this block begin with a slash; the related
         * CONFIRM_GRADE path above does not.
         */
        public static final String CHECK_SUPPLY = "/kidsApi/user/student/checkSupply";
        public static final String ONLY_SUPPLY = "/kidsApi/user/student/onlySupply";
        public static final String WECHAT_BIND = "kids/user/api/identity/wechat/bind";
        public static final String WECHAT_LOGIN = "kids/user/api/identity/wechat/login";


        /**
         * 我的页面，获取用户信息
         */
        public static final String MINE_INFO = "kidsApi/user/getMineInfo";
        /**
         * Paths under "kidsApi" in this block use no leading slash, except TMALL_SIGN, which does.
         */
        public static final String FLICKER_AD = "kidsApi/flickerAd";
        public static final String TEMP_TOKEN = "kids/stu/data/secret/v1/getTempToken";
        public static final String PICTURE_LIST = "kidsApi/game/picture/list";
        public static final String POETRY_LIST = "kidsApi/poetry/list";
        public static final String TMALL_SIGN = "/kidsApi/tmallPointsMall/tmallSign";
        public static final String MODIFY_STUDENT = "kidsApi/user/modifyStudent";
        public static final String CANCEL_IDENTITY = "kidsApi/identity/cancel";
        public static final String SEND_CANCEL_CODE = "kidsApi/identity/sendCancelCode";
        public static final String CHANGE_PASSWORD = "kidsApi/identity/changePassword";
        public static final String RSA_PUB = "kidsApi/rsa/pub";
        public static final String GRADE_SUBJECT_DICT = "kidsApi/dict/gradeSubject";
        public static final String TAB_ABOUT = "kidsApi/tab/about";
        public static final String FORGET_PASSWORD = "kidsApi/identity/forgetPassword";
        public static final String CUSTOMER_SERVICE_PAGE = "kidsApi/customerService/customerServicePage";
        public static final String SIGN_IN = "kidsApi/signIn";
        public static final String GET_ACTIVITIES = "kids/resources/api/activity/getActivities";


        //消息推送开关
        public static final String PUSH_TAG = "kids/user/api/push/tag/";
        /**
         * The two message switch paths share one prefix and differ only in "set" or "get".
         */
        public static final String SET_MSG_SWITCH = "kidsApi/user/setMsgSwitch";
        public static final String GET_MSG_SWITCH = "kidsApi/user/getMsgSwitch";


        /**
         * STUDYING_INDEX and TEST_COURSE_RECORDS begin with a slash while INDEX and
         * TEST_COURSE_INDEX do not, even though TEST_COURSE_INDEX and TEST_COURSE_RECORDS share
         * the same "kids/studying/api/test/course" prefix.
         */
        public static final String INDEX = "kidsApi/index";
        public static final String STUDYING_INDEX = "/kids/studying/api/studying/index";
        public static final String TEST_COURSE_INDEX = "kids/studying/api/test/course/index";
        public static final String TEST_COURSE_RECORDS = "/kids/studying/api/test/course/records";
        //	正课结果列表
        public static final String COURSE_FINISHED = "kids/studying/api/course/finished";
        public static final String TEST_COURSE_DETAIL = "kids/studying/api/test/course/detail";
        public static final String TEST_COURSE_SUBTITLE = "kids/studying/api/test/course/subTitle";
        //	正课结果详情
        public static final String COURSE_FINISHED_SINGLE = "kids/studying/api/course/finished/single";
        public static final String PRE_TEST_CHECK = "kids/studying/api/preTest/check";
        public static final String SMALL_CLASS_LIST = "kids/studying/api/selectClass/small/list";
        public static final String STUDYING_ACHIEVEMENTS = "kids/data/report/studying/achievements";
        public static final String GET_TOPIC_LIST = "kids/data/report/studying/getTopicList";
        public static final String VIEWED_ACHIEVEMENT = "kids/data/report/studying/viewedAchievement";
        public static final String SAVE_VOICE_RESULT = "kids/stu/data/preCourseWare/v1/saveVoiceResult";
        public static final String APPOINT_AND_REGISTER = "kidsApi/appointment/appointAndRegister";
        /**
         * The "courseSchedule" paths all begin with a slash, unlike the "kids/studying/api" paths
         * around them.
         */
        public static final String RECENTLY_COURSES = "/kids/studying/courseSchedule/recentlyCourses";
        public static final String SMALL_CLASS_SELECT = "kids/studying/api/selectClass/small/select";
        public static final String LIST_TOPICS = "kids/data/report/studying/listTopics";
        public static final String COURSE_STATES = "/kids/studying/courseSchedule/courseStates";
        public static final String IDENTITY_CHECK = "kidsApi/identity/check";
        //查询用户的预约和报名信息
        public static final String USER_APPOINTMENT_PAGE = "kidsApi/appointment/userAppointmentPage";
        public static final String COURSE_PERIOD = "/kidsApi/finishedCourse/getCoursePeriod";
        //获取年级字典
        public static final String GRADE_KIDS_DICT = "kids/user/api/student/grade/kids/dict";
        public static final String TASK_TAB = "kids/data/report/studying/taskTab";
        public static final String SMALL_CLASS_CONDITIONS = "kids/studying/api/selectClass/small/conditions";
        public static final String SMALL_CLASS_CHECK = "kids/studying/api/selectClass/small/check";
        public static final String TASK_DETAIL = "kids/data/report/studying/taskDetail";
        public static final String EDU_BOX_CHECK = "kids/studying/eduBox/check";
        public static final String SMALL_CLASS_INDEX = "kids/studying/api/selectClass/small/index";
        public static final String SELECT_CLASS_CHECK = "kids/studying/api/studying/selectClass/check";
        public static final String COURSE_WAITING = "kids/studying/api/course/waiting";
        /**
         * Contains a literal "{id}" segment, so the path has to have the id placed into it before
         * use.
         */
        public static final String COURSE_REPORT_1V1_ID = "/kidsApi/course/report/1v1/{id}";
        public static final String APPOINT_CLOSE = "kids/resources/api/banner/login/appointClose";
        /**
         * The "kidsStuApi/partner" paths here and further down begin with a slash, except
         * ADD_ENERGY, which does not.
         */
        public static final String PARTNER_INFO = "/kidsStuApi/partner/api/op/getPartnerInfo";
        public static final String LESSON_STATE = "/kidsApi/studying/lessonState";
        public static final String AI_PREVIEW_VOICE_RESULT = "kids/ai/lessons/preview/saveVoiceResult";


        public static final String COURSE_SUBJECTS = "kids/studying/api/course/subjects";//获取课程的关联科目信息
        public static final String CONSOLIDATE_MATERIAL = "kids/studying/api/course/consolidate/material";//查询复课材料
        /**
         * Despite sharing a name prefix with RECENTLY_COURSES, this path points at a different
         * endpoint, courseSmallCancelVacate.
         */
        public static final String RECENTLY_COURSES_CANCEL = "/kids/studying/courseSchedule/courseSmallCancelVacate";//取消请假
        public static final String VACATE_EXCHANGE_MAKEUP_RULE = "/kids/studying/courseSchedule/courseSmallVacateExchangeMakeUpRule";//请假、换课、补课规则查询
        public static final String CONSOLIDATE_UPDATE = "kids/studying/api/course/consolidate/update";//修改复课材料的状态
        public static final String COURSE_SCHEDULE_CARD = "/kids/studying/courseSchedule/courseScheduleCardByTime";//展示学生课表卡片
        public static final String SMALL_VACATE_NUM = "/kids/studying/courseSchedule/courseSmallVacateNum";//请假数量统计接口
        public static final String SMALL_CANCEL_EXCHANGE = "/kids/studying/courseSchedule/courseSmallCancelExchange";//取消换课
        public static final String SMALL_CANCEL_MAKEUP = "/kids/studying/courseSchedule/courseSmallCancelMakeUp";//取消补课请求接口
        public static final String SMALL_VACATE = "/kids/studying/courseSchedule/courseSmallVacate";//请假接口
        public static final String SMALL_MAKEUP_LIST = "/kids/studying/courseSchedule/courseSmallMakeUpList";//补课可选列表查询
        public static final String SMALL_EXCHANGE = "/kids/studying/courseSchedule/courseSmallExchange";//换课
        public static final String SMALL_MAKEUP = "/kids/studying/courseSchedule/courseSmallMakeUp";//补课接口
        public static final String SMALL_EXCHANGE_LIST = "/kids/studying/courseSchedule/courseSmallExchangeList";//换课列表

        /**
         * The community video paths share "kids/community/video"; the "videoActivity" ones begin
         * with a slash and the rest do not.
         */
        public static final String STUDENT_TODO = "kids/community/video/student/todo";
        public static final String STUDENT_SHARE = "kids/community/video/student/share";
        public static final String VIDEO_PLAY_AUTH = "kids/community/video/topic/square/video/play/auth";//视频帖子的播放凭证接口
        public static final String PREPARE_COLLECTION_POSTER = "kids/community/video/student/prepareCollectionPoster";//查看合集海报是否生成
        public static final String VIDEO_UPDATE_SECRET = "kids/community/video/user/update/secret";
        public static final String ACTIVITY_PREPARE_POSTER = "kids/community/video/student/activityPrepareCollectionPoster";//查看活动海报是否生成
        /**
         * Carries a literal "{topicId}" segment, as TOPIC_SQUARE_DETAIL_TOPICID does.
         */
        public static final String TOPIC_DELETE = "kids/community/video/topic/delete/{topicId}";//删除帖子
        public static final String VIDEO_HANDLE_STATUS = "kids/community/video/topic/queryVideoHandleStatus";//视频处理的状态
        public static final String SHOW_ACTIVITY_TAG = "kids/community/video/student/showActivityTag";//展示活动tag
        public static final String TOPIC_SQUARE_DICT_NEW = "kids/community/video/topic/square/dictNew";
        public static final String TOPIC_SQUARE_GET_VIDEO_BY_CONTENT = "kids/community/video/topic/square/getVideoByContent";
        public static final String TOPIC_SQUARE_DETAIL_PAGE_QUERY = "kids/community/video/topic/square/detail/pageQuery";//查看详情页面的接口
        public static final String TOPIC_GUIDE = "kids/community/video/topic/guide";
        public static final String TOPIC_SQUARE_DETAIL_TOPICID = "kids/community/video/topic/square/detail/{topicId}";//视频帖子详情
        public static final String VOD_VIDEO_REFRESH = "kids/community/video/api/aliyun/vod/video/refresh";//刷新视频上传的凭证
        public static final String WAIT_UPLOAD_TEXTS = "kids/community/video/topic/getWaitUploadVideoTexts";//得到视频上传的文字说明
        public static final String VIDEO_USER_SECRET = "kids/community/video/user/get/secret";
        public static final String VOD_VIDEO_UPLOAD = "kids/community/video/api/aliyun/vod/video/upload";
        /**
         * TOPIC_SQUARE and VIDEO_TOPIC_SQUARE hold identical strings, and TOPIC further down is
         * the prefix of both and of every other "topic" path here.
         */
        public static final String TOPIC_SQUARE = "kids/community/video/topic/square";
        public static final String VIDEO_TOPIC_SQUARE = "kids/community/video/topic/square";
        public static final String VOD_IMAGE_UPLOAD = "kids/community/video/api/aliyun/vod/image/upload";
        public static final String ALL_ACTIVITY_LIST = "/kids/community/video/videoActivity/getAllActivityList";//获取所有活动列表
        public static final String TOPIC_LIKE = "kids/community/video/topic/like";//点赞
        public static final String TOPIC = "kids/community/video/topic";
        public static final String ACTIVITY_SUMMARY = "/kids/community/video/videoActivity/getSummaryByActivityId";//活动视频总结字段的信息
        public static final String TOPIC_LESSON_QUERY = "kids/community/video/topic/lesson/query";//课程列表接口
        public static final String BULLET_SCREEN_SEND = "kids/community/video/bullet_screen/send";//发送弹幕接口
        public static final String BULLET_SCREEN_SWITCH = "kids/community/video/bullet_screen/getSwitch";//获取弹幕开关
        public static final String BULLET_SCREEN_GET = "kids/community/video/bullet_screen/get";//获取弹幕接口
        public static final String BULLET_SCREEN_SELECT_LIST = "kids/community/video/bullet_screen/getCanSelectBulletScreenList";//可选弹幕列表查询
        public static final String STUDENT_SHOT = "kids/community/video/student/shot";
        public static final String ACTIVITY_BANNER = "kids/community/video/videoActivity/getBanner";//活动横幅数据
        public static final String PREPARE_TOPIC_POSTER = "kids/community/video/student/prepareTopicPoster";//查看帖子海报是否生成
        public static final String SHOT_CORE_QUOTA = "kids/community/video/student/shotCoreQuota";
        public static final String CAN_SHARE = "kids/community/video/student/canShare";//查询学生能否分享
        public static final String ACTIVITY_VIDEO_LIST = "/kids/community/video/videoActivity/getActivityVideoList";//获取当前活动的视频列表
        public static final String SHOW_MY_VIDEO_BTN = "kids/community/video/topic/square/showMyVideoBtn";//查看是否展示"我的视频"tab
        public static final String VIDEO_DETAIL_LIST = "/kids/community/video/videoActivity/getVideoActivityDetailList";//查看活动视频详情

        /**
         * Both share the "kids/resources/api/sts" prefix.
         */
        public static final String ASSUME_ROLE = "kids/resources/api/sts/getAssumeRole";
        public static final String STS_LESSON_PIC = "kids/resources/api/sts/lesson-pic";

        /**
         * Same prefix as FETCH_SERVER and its siblings, but with a leading slash.
         */
        public static final String LOAD_BALANCING_PING = "/kids/lessons/load-balancing/ping";


        /**
         * The AI lesson paths are spread over "kids/record/lessons/api/ai" and "kids/ai/lessons",
         * and only some begin with a slash.
         */
        public static final String CHECK_IN_CLASS = "kids/record/lessons/api/ai/take/checkInClass";
        public static final String ENERGY_SETTLE = "/kids/ai/lessons/lesson/energy/settle";
        public static final String AI_RES_ID_CHECK = "kids/record/lessons/api/ai/take/res-id/check-and-get";
        public static final String AI_LESSON_VIDEO_CLOSE = "/kids/ai/lessons/video/close";
        public static final String AI_VIDEO_TAKE = "/kids/ai/lessons/video/take";
        public static final String AI_RECORD_PATH = "kids/record/lessons/api/ai/get/recordPath";
        public static final String PRODUCT_DETAILS_BOUGHT = "kids/ai/lessons/product/details/bought";
        public static final String AI_LESSON_DETAILS = "kids/ai/lessons/lesson/details";
        public static final String CHANNEL_TOKEN = "/kids/lessons/channel/getToken";
        /**
         * The four message centre paths share "kidsApi/messageCenter" with no leading slash.
         */
        public static final String COURSE_MESSAGE_INFO = "kidsApi/messageCenter/courseMessageInfo";
        public static final String EVALUATE_MESSAGE_INFO = "kidsApi/messageCenter/evaluateMessageInfo";
        public static final String EXCHANGE_MESSAGE_INFO = "kidsApi/messageCenter/exchangeMessageInfo";
        public static final String READ_MULTI_COURSE_MESSAGE = "kidsApi/messageCenter/readMultiCourseMessage";
        public static final String ENERGY_SETTLE_PREVIEW = "/kidsStuApi/partner/api/energy/operation/settle/preview/courseware";
        public static final String PRODUCT_DETAILS_RECOMMEND = "kids/ai/lessons/product/details/recommend";
        public static final String ADD_FRUIT = "/kidsStuApi/partner/api/op/addFruit";
        public static final String PRODUCT_MORE_BOUGHT = "kids/ai/lessons/product/more/bought";
        public static final String PRODUCT_MORE_RECOMMEND = "kids/ai/lessons/product/more/recommend";
        public static final String AI_INDEX = "kids/ai/lessons/index";
        public static final String AI_NEXT_STEP = "kids/ai/lessons/lesson/nextStep";
        public static final String AI_APPOINT = "kids/ai/lessons/appoint";
        public static final String AI_UPDATE_PRECESS = "kids/ai/lessons/preview/updatePrecess";
        public static final String SAVE_COURSEWARE_REWARD = "kids/stu/data/preCourseWare/v1/saveCourseWareReward";
        public static final String FIND_PREVIEW_REWARDS = "kids/stu/data/preCourseWare/v1/findPreviewRewards";
        public static final String GIVE_GOOD = "/kidsStuApi/partner/api/op/giveGood";
        public static final String CLASSROOM_STUDENTS_INFO = "/kids/record/lessons/api/ai/take/getClassroomStudentsInfo";
        public static final String JOIN_OR_CREATE_GROUP = "kids/lessons/api/lesson/joinOrCreateGroup";
        public static final String SCREENSHOT_RECORD = "kids/event/courseware/screenshots/record";
        public static final String SWEEP_FORWARD_URL = "kidsGameApi/api/sweep/forward/url";
        public static final String FIND_GRAY_EFFECT = "kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam";
        /**
         * Every address path, this one and ADDRESS_ADD through ADDRESS_DICT further down, begins
         * with "/kids/user/api/address".
         */
        public static final String ADDRESS_LIST = "/kids/user/api/address/list";
        public static final String OTHER_REMAIN_COURSE_INFO = "kidsApi/orders/getOtherRemainCourseInfo";
        public static final String CONSUME_AND_GAIN = "kids/user/api/orders/consumeAndGain";
        public static final String ORDER_RESIDUALS = "kids/user/api/orders/residuals";
        public static final String ORDER_REFUND = "/kids/user/api/orders/refund";
        public static final String REWARD_STRATEGY = "kids/stu/data/courseWareReward/v1/getRewardStrategy";
        public static final String CLASSROOM_MEMBERS_INFO = "kids/lessons/api/lesson/getClassroomMembersInfo";
        public static final String BEFORE_PARENT_MONITOR_LESSON = "kids/lessons/api/lesson/beforeParentMonitorLesson";
        public static final String PARENT_LESSON_TOPIC_MORE = "kids/record/lessons/api/parent/lesson/topic/more";
        public static final String PARENT_LESSON_VIDEO_CLOSE = "kids/record/lessons/api/parent/lesson/video/close";
        /**
         * The energy exchange limit paths share one prefix and differ only in their last segment,
         * as do the mall order list, confirm and cancel paths after them.
         */
        public static final String EXCHANGE_LIMIT_SAVE = "kids/study/park/c/api/energy/exchange/limit/saveOrUpdate";
        public static final String EXCHANGE_LIMIT_CONFIG = "kids/study/park/c/api/energy/exchange/limit/queryConfig";
        public static final String CONFIRM_LIMIT_INFO = "kids/study/park/c/api/energy/exchange/limit/confirmLimitInfo";
        public static final String MALL_ORDER_LIST = "kids/study/park/c/api/fantastic/mall/parent/order/list";
        public static final String MALL_ORDER_CONFIRM = "kids/study/park/c/api/fantastic/mall/parent/order/confirm";
        public static final String MALL_ORDER_CANCEL = "kids/study/park/c/api/fantastic/mall/parent/order/cancel";
        public static final String NATIVE_MODULE_LIST = "kids/study/park/c/api/native/module/query/list";
        /**
         * The "college" product and evaluation paths share
         * "kids/record/lessons/api/parent/college".
         */
        public static final String COLLEGE_PRODUCT_MORE = "kids/record/lessons/api/parent/college/product/more";
        public static final String AI_PREVIEW_COURSEWARE = "kids/ai/lessons/preview/courseware";
        public static final String COLLEGE_EVALUATION_CONTENT = "kids/record/lessons/api/parent/college/evaluation/content";
        public static final String CHECK_ATTEND_PERMISSION = "kids/lessons/v2/api/lesson/checkAttendClassPermission";
        public static final String COLLEGE_EVALUATION_REPORT = "kids/record/lessons/api/parent/college/evaluation/report";
        public static final String PRIZE_AWARD_AI_LESSON = "/kidsApi/prize/award/aiLesson";
        public static final String COLLEGE_EVALUATION_CHECK = "kids/record/lessons/api/parent/college/evaluation/check";
        public static final String COLLEGE_EVALUATION_SUBMIT = "kids/record/lessons/api/parent/college/evaluation/submit";
        public static final String PRODUCT_SHARE = "kids/record/lessons/api/parent/lesson/product/share";
        public static final String PRODUCT_VIEW_HISTORY = "kids/record/lessons/api/parent/lesson/product/view/history";
        public static final String PRODUCT_DETAIL = "kids/record/lessons/api/parent/lesson/product/detail";
        public static final String ADDRESS_ADD = "/kids/user/api/address/add";
        public static final String ADDRESS_MODIFY = "/kids/user/api/address/modify";
        public static final String ADDRESS_DELETE = "/kids/user/api/address/delete";
        public static final String ADDRESS_DICT = "/kids/user/api/address/dict";
        public static final String REPORT_INDEX = "kids/data/report/studying/index";
        /**
         * FIND_LOCAL_COURSEWARE and COURSEWARE_FOR_STU_IN_CLASS use a "v3" segment, while
         * COURSEWARE_LEVEL below uses "v2".
         */
        public static final String FIND_LOCAL_COURSEWARE = "kids/lessons/v3/courseware/findLocalCsware";
        public static final String SAVE_COURSEWARE_VOICE_RESULT = "/kids/stu/data/lessonCourseWare/v1/saveCourseWareVoiceResult";
        public static final String COURSEWARE_FOR_STU_IN_CLASS = "kids/lessons/v3/courseware/getCoursewareForStuInClass";

        public static final String COURSEWARE_LEVEL = "kids/lessons/v2/courseware/getCourseWareLevel";
        public static final String FINISHED_COURSE_QUERY = "kids/studying/api/finishedCourse/query";
        public static final String SELF_LESSON_COURSEWARE = "kids/lessons/v2/selfLesson/courseware";
        public static final String FINISHED_COURSE_INIT = "kids/studying/api/finishedCourse/init";
        public static final String PREVIEW_UPDATE_PROGRESS = "/kidsApi/previewCourseware/updateProgress";
        /**
         * The PENNY paths mix forms: the express query has no leading slash, while both
         * waitDeliveryOrders paths begin with "/kids/user/api/address".
         */
        public static final String PENNY_EXPRESS_QUERY = "kids/user/api/app/express/query";
        public static final String PENNY_WAIT_DELIVERY_MODIFY = "/kids/user/api/address/waitDeliveryOrders/modify";

        public static final String PRE_TEST_CONFIRM_GRADE = "kids/studying/api/preTest/confirm/grade";
        public static final String PRE_TEST_CENTER = "kids/studying/api/preTest/center";
        public static final String COURSE_PLAY_BACK = "kids/lessons/v5/video/coursePlayBack";//课后回放
        public static final String HOMEWORK_CENTER = "kids/evaluation/v1.0.0/homework/center";
        public static final String PENNY_WAIT_DELIVERY_QUERY = "/kids/user/api/address/waitDeliveryOrders/query";
        /**
         * Ends in a literal "{id}" segment that has to have the id placed into it.
         */
        public static final String LETTER_OF_ADMISSION_READ = "kids/studying/api/studying/letterOfAdmission/read/{id}";
        public static final String STAGE_QUERY_LIST = "kids/evaluation/app/stage/queryList4App";
        public static final String STAGE_QUERY_SINGLE = "kids/evaluation/app/stage/querySingle4App";


        public static final String PREVIEW_LOCAL_COURSEWARE = "kids/evaluation/preview/getLocalCsware";

        public static final String INFORMATION_PAGES = "kidsApi/information/pages";
        public static final String INFORMATION_INDEX = "kidsApi/information/index";
        public static final String ADD_ENERGY = "kidsStuApi/partner/selfLesson/addEnergy";
        public static final String UPDATE_SELF_LESSON_STATE = "kids/lessons/selfLesson/updateState";
        /**
         * FIND_PLAN, FIND_GRAY_EFFECT and FIND_BATCH_GRAY_EFFECT share the "kids/api/grayApi/toc"
         * prefix.
         */
        public static final String FIND_PLAN = "kids/api/grayApi/toc/plan/findPlanByCodeAndParam";
        public static final String POST_QUESTION = "kids/lessons/selfLesson/postQuestion";
        public static final String TEST_READ = "kids/studying/api/report/test/read";
        public static final String SAVE_FREE_LESSON_SHOW_RECORD = "kids/ai/lessons/product/saveFreeLessonShowRecord";
        public static final String FIND_BATCH_GRAY_EFFECT = "kids/api/grayApi/toc/gray/findBatchGrayEffectByCodeAndParam";
        public static final String CHECK_BLACK_DEVICE = "kids/lessons/selfLesson/checkBlackDevice";

        /**
         * APP_FALLBACK and FEEDBACK_SUBMIT begin with a slash, while MODIFY_PARENTS and
         * WORK_ORDER_RECORD on the neighbouring lines do not.
         */
        public static final String APP_FALLBACK = "/kidsApi/app/fallback";
        public static final String MODIFY_PARENTS = "kidsApi/user/modifyParents";
        public static final String FEEDBACK_SUBMIT = "/kids/resources/app/feedback/submit";
        public static final String WORK_ORDER_RECORD = "kids/lessons/api/lesson/workOrderRecord";

        public static final String ONE_ACTION_TO_FRUIT = "/kidsStuApi/partner/api/op/oneAction2Fruit";
        public static final String APPOINTMENTS_RECORD = "kidsApi/appointment/appointmentsRecord";
        public static final String TICKET_DETAIL = "kids/lessons/api/lesson/getTicketDetailByLesUid";
        /**
         * The two express detail paths differ only in their last segment.
         */
        public static final String EXPRESS_DETAIL = "kids/user/api/app/express/detail";
        public static final String EXPRESS_DETAIL_BY_NUM = "kids/user/api/app/express/detailByExpNum";
        public static final String LOGOUT = "kidsApi/identity/logout";
        public static final String COURSE_GEETEST_API1 = "/kidsApi/geetest/api1";
        /**
         * The bind and unbind paths sit under "/app-resources" rather than any "kids" namespace
         * and differ only in their last segment.
         */
        public static final String DEVICE_TOKEN_BIND = "/app-resources/api/deviceToken/bind";
        public static final String DEVICE_TOKEN_UNBIND = "/app-resources/api/deviceToken/unbind";
        /**
         * Shares the "kids/ai/lessons" prefix with AI_APPOINT and the other AI lesson paths, with
         * no leading slash.
         */
        public static final String APPOINT_TIME = "kids/ai/lessons/getAppointTime";
    }


}
