/*
 * Declares only string constants and no behavior. A nested group holds page identifiers, followed
 * by a long flat list of event identifiers, each a compile-time constant string. Interface fields
 * are implicitly public, static and final, so each is read as TrackingEvents.name or
 * TrackingEvents.PageNames.name with no instance, or unqualified inside a class that implements
 * the interface. Values are compared as exact, case-sensitive text: several repeat under two
 * names, some end in an underscore, a few differ from a neighbour only by case or a suffix, and
 * one holds a %s format pattern.
 */
package com.cyvozo.lib_common.config;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that reads it. After a value here changes, classes that use it keep the old text until they are
 * recompiled as well.
 */
public interface TrackingEvents {
    //页面name
    interface PageNames {
        /**
         * A nested interface is implicitly public and static, so these names sit apart from the
         * top-level constants. A class implementing TrackingEvents can write PageNames.pageLogin
         * but not bare pageLogin, because members of a nested type are not inherited.
         */
        String pageLogin = "page_login";//登录注册页
        String pageGroupOn = "page_group_on";//直播序列号购买课程
        String pageVideoSquareList = "page_video_square_list";//视频广场列表
        String pageActivityStage = "page_activity_stage";//视频征集活动顶部广告
        String pageActivityVideoList = "page_activity_video_list";//我的某个征集活动视频列表
        String pageActivityList = "page_activity_list";//我的视频征集列表
        String pageFreeAiDetail = "page_free_ai_detail";
        String pageFreeLessonSucess = "page_free_lesson_sucess";
        String pageSettingUserInfo = "page_setting_user_info";//设置页面
        String pageClass = "page_class";//课表
        String pageCanRecordListVideo = "page_can_record_list_video";//可以报名的比赛页面
        String pageExcellentVideoList = "page_excellent_video_list";
        String pageVideoPlayDetail = "page_video_play_detail";//小视频播放详情
        String pageShootGuideVideo = "page_shoot_guide_video";//拍摄指导视频
        String pageCourseTokenList = "page_course_token_list";//兑换列表（可以兑换的课程）
        String pageCourseTokenDetail = "page_course_token_detail";//兑换课程（可以兑换的课程详情）
        String pageParentChildTest = "page_parent_child_test";//家长营分级测试题
        String pageParentChildDialog = "page_parent_child_dialog";//家长课堂答题对话框
        String pageParentTestReport ="page_parent_test_report";//家长营测试报告
        String pageParentClassList = "page_parent_class_list";//家长营theme下列表
        String pageParentClassDetail = "page_parent_class_detail";//家长营课程详情
        String pageHome = "page_home";//首页
        /**
         * The value page_shot_record is a prefix of the two values after it, so a startsWith test
         * on it also matches page_shot_record_course and page_shot_record_activity. Only equals
         * tells the three apart.
         */
        String pageShotRecord = "page_shot_record";//指定课活动拍摄,进入录视频页面
        String pageShotRecordCourse = "page_shot_record_course";//指定课程上拍摄录制视频页面
        String pageShotRecordActivity = "page_shot_record_activity";//指定活动上拍摄录制视频页面
        String pagePosterShare = "page_poster_share";//分享海报
        /**
         * Like the shot-record trio, page_home is a prefix of page_home_my and
         * page_home_interesting, so the same exact-match rule keeps these three distinct.
         */
        String pageHomeMy = "page_home_my";//首页 我的
        String pageHomeInteresting = "page_home_interesting";//首页 趣味学习
        String pageOpenScreenAd = "page_open_screen_ad";//app开屏页广告
        /**
         * Unlike its neighbours, neither the name nor the value carries a page prefix.
         * "class_after_consolidation".startsWith("page_") is false, so a filter on that prefix
         * would skip it.
         */
        String classAfterConsolidation = "class_after_consolidation";
        /**
         * From here to pageAiRecommendCourseDetail the values are upper case. String.equals is
         * case-sensitive, so "page_ai_my_course_list" does not equal this constant, while
         * equalsIgnoreCase would; lower case resumes with pageDanmuDialog.
         */
        String pageAiMyCourseList = "PAGE_AI_MY_COURSE_LIST";//我的课表列表
        String pageAiMyCourseDetail = "PAGE_AI_MY_COURSE_DETAIL";//我的课表详情——播放页
        String pageAiRecommendCourseList = "PAGE_AI_RECOMMEND_COURSE_LIST";//AI推荐课程列表
        String pageAiRecommendCourseDetail = "PAGE_AI_RECOMMEND_COURSE_DETAIL";
        String pageDanmuDialog = "page_danmu_dialog";
        String pageOneLogin = "page_one_login";//一键登录页面


    }

    /**
     * Top-level constants follow no order that Java depends on. Each one stands alone, so moving
     * or regrouping lines changes nothing at run time, whereas renaming a constant breaks every
     * reference to that name at compile time.
     */
    String myKefuyufankui = "my_kefuyufankui";
    String cLogin = "c_login";
    String kebiaoQuxiaobuke = "kebiao_quxiaobuke";
    String homePintuMore = "home_pintu_more";
    String myinfoUserParents = "myinfo_user_parents";
    String playbackExit = "playback_exit";
    String tifenrenwuStageTest = "tifenrenwu_stage_test";
    /**
     * c_login, c_login_interface_succ, c_login_interface_error and c_login_error all begin with
     * c_login. "c_login_error".startsWith(cLogin) is true, so only exact equality keeps these four
     * keys apart.
     */
    String cLoginInterfaceSucc = "c_login_interface_succ";
    String kebiaoQuxiaobukeQueren = "kebiao_quxiaobuke_queren";
    /**
     * The value ends in an underscore. If a suffix is appended, "home_log_pintu_" + "3" gives
     * "home_log_pintu_3"; used as is, the underscore remains its last character.
     */
    String homeLogPintu = "home_log_pintu_";
    String myShengyukeshi = "my_shengyukeshi";
    String playbackQuit = "playback_quit";
    String clickLeftButton = "click_left_button";
    String videoDone = "video_done";
    /**
     * Values beginning LearningFun_ keep a capital L and F. A key lowered with toLowerCase before
     * comparison would read learningfun_classcard_practice and would no longer equal this constant
     * or any of its LearningFun siblings.
     */
    String learningFunClasscardPractice = "LearningFun_classcard_practice";
    String videoActivityQuit = "video_activity_quit";
    String coursePlayDuration = "course_play_duration";
    String myXiaoxi = "my_xiaoxi";
    String learningFunClasscardAttend = "LearningFun_classcard_attend";
    String videoActivitySlide = "video_activity_slide";
    String cLoginInterfaceError = "c_login_interface_error";
    String nlogMyDuihuan = "nlog_my_duihuan";
    String homeNlogPintu = "home_nlog_pintu";
    String myCaihongbiDuihuan = "my_caihongbi_duihuan";
    String runpointSetpage = "runpoint_setpage";
    String clickRightButton = "click_right_button";
    String anotherVideoTake = "another_video_take";
    String learningFunCourseUnlocked = "LearningFun_course_unlocked";
    String videoActivityVideolistEntrance = "video_activity_videolist_entrance";
    String myXiaoxiKechengxiaoxi = "my_xiaoxi_kechengxiaoxi";
    String myXiaoxiKechengpingjia = "my_xiaoxi_kechengpingjia";
    String cLoginError = "c_login_error";
    String nlogMyTiqu = "nlog_my_tiqu";
    /**
     * Differs from homeNlogPintu only by the trailing underscore, so
     * homeNlogPintu.equals(homeNlogPintuTrailing) is false even though the two names read as one
     * family.
     */
    String homeNlogPintuTrailing = "home_nlog_pintu_";
    String duihuankeshi = "duihuankeshi";
    String runpointStart = "runpoint_start";
    String clickCoursewareName = "click_courseware_name";
    String otherVideo = "other_video";
    String learningFunCourseUnlockKnown = "LearningFun_course_unlock_known";
    String videoActivityVideolistDetail = "video_activity_videolist_detail";
    String myXiaoxiHuodongtongzhi = "my_xiaoxi_huodongtongzhi";
    String otherLogin = "other_login";
    String nlogMyRenwuzhongxin = "nlog_my_renwuzhongxin";
    String homeZixunIdMore = "home_zixun_id_more";
    String myCaihongbiTiqu = "my_caihongbi_tiqu";
    String runpointStartAgain = "runpoint_start_again";
    /**
     * The value ends in mixed case, EnergyFruit, so the case-sensitive matching that applies to
     * the LearningFun keys applies here too.
     */
    String clickButtonEnergyFruit = "click_button_EnergyFruit";
    String finishedVideoListEntrance = "finished_video_list_entrance";
    String learningFunCourseOrder = "LearningFun_course_order";
    String videoActivityVidelolistShare = "video_activity_videlolist_share";
    String myShezhi = "my_shezhi";
    String close = "close";
    String logMyDuihuan = "log_my_duihuan";
    String homeLogZixun = "home_log_zixun_";
    String myCaihongbiYue = "my_caihongbi_yue";
    String runpointStartExit = "runpoint_start_exit";
    String clickReturnButton = "click_return_button";
    String videoShare = "video_share";
    String learningFunCourseCheck = "LearningFun_course_check";
    /**
     * The numbered keys video_activity_attend1, attend2 and attend3 are separate constants spread
     * through the list rather than declared side by side. Searching for the value text is the
     * quickest way to find all three.
     */
    String videoActivityAttend2 = "video_activity_attend2";
    String myShezhiXiugaimima = "my_shezhi_xiugaimima";
    String intoYindao = "into_yindao";
    String logMyTiqu = "log_my_tiqu";
    String homeNlogZixun = "home_nlog_zixun_";
    String myRenwuChakan = "my_renwu_chakan";
    String runpointProcessStop = "runpoint_process_stop";
    String clickContinueStudyButton = "click_continueStudy_button";
    String videoSharePost = "video_share_post";
    String learningFunCourseCheckKnown = "LearningFun_course_check_known";
    String videoActivityListEntrance = "video_activity_list_entrance";
    String myShezhiTongzhishezhi = "my_shezhi_tongzhishezhi";
    String yindaoLogin = "yindao_login";
    String logMyRenwuzhongxin = "log_my_renwuzhongxin";
    String listLogGushi = "list_log_gushi_";
    String myFankui = "my_fankui";
    String runpointProcessAgain = "runpoint_process_again";
    String clickLeaveButton = "click_leave_button";
    String videoShareWordsUpdate = "video_share_words_update";
    String learningFunCourseData = "LearningFun_course_data";
    String videoActivityListClick = "video_activity_list_click";
    String myShezhiQingchuhuancun = "my_shezhi_qingchuhuancun";
    String yindaoTiaoguo = "yindao_tiaoguo";
    String logMyCaihongbi = "log_my_caihongbi";
    String listNlogGushi = "list_nlog_gushi_";
    String myNotice = "my_notice";
    String runpointProcessExit = "runpoint_process_exit";
    String clickRestartButton = "click_restart_button";
    String videoShareWordsCopy = "video_share_words_copy";
    String learningFunCourseTime = "LearningFun_course_time";
    String mobileScreenShow = "mobile_screen_show";
    String myShezhiGuanyu = "my_shezhi_guanyu";
    String homeLogin = "home_login";
    String home1Shangke = "home_1_shangke";
    /**
     * Holds the same text as listNlogGushi. Compile-time constant strings are interned, so
     * listNlogGushi == listNlogGushi2 is true as well as equals, and nothing receiving the value
     * can tell which name produced it.
     */
    String listNlogGushi2 = "list_nlog_gushi_";
    String myDelivery = "my_delivery";
    String runpointResultAgain = "runpoint_result_again";
    String clickContinuePreviewButton = "click_continuePreview_button";
    String videoShareWechat = "video_share_wechat";
    String learningFunCourseSuccessKnown = "LearningFun_course_success_known";
    String mobileScreenClick = "mobile_screen_click";
    String myShezhiZhuxiaozhanghao = "my_shezhi_zhuxiaozhanghao";
    String studyLogin = "study_login";
    String home2Shangke = "home_2_shangke";
    String listLogPintu = "list_log_pintu_";
    String enterScan = "enter_scan";
    String runpointResultQuitS = "runpoint_result_quit_s";
    String videoListEntrance = "video_list_entrance";
    String videoShareMoments = "video_share_moments";
    String learningFunCourseAgain = "LearningFun_course_again";
    String mobileScreenLink = "mobile_screen_link";
    String myShezhiZhuxiaozhanghaoYanzhengma = "my_shezhi_zhuxiaozhanghao_yanzhengma";
    String myLogin = "my_login";
    String homeJiance = "home_jiance";
    String listNlogPintu = "list_nlog_pintu_";
    String scanZmg = "scan_zmg";
    String runpointResultExitS = "runpoint_result_exit_s";
    String sameVideo = "same_video";
    String videolistSameVideo = "videolist_same_video";
    String learningFunLogin = "LearningFun_login";
    String homeFreeAiClick = "home_free_ai_click";
    String myShezhiZhuxiaozhanghaoQueren = "my_shezhi_zhuxiaozhanghao_queren";
    String gushiLogin = "gushi_login";
    String homeJianceQushezhi = "home_jiance_qushezhi";
    /**
     * Same value as listNlogPintu, so the two names are interchangeable. Editing one of them
     * without the other would turn one key into two different keys.
     */
    String listNlogPintu2 = "list_nlog_pintu_";
    String rescanZmg = "rescan_zmg";
    String cVideoPlaza = "c_video_plaza";
    String sameVideoEntrance = "same_video_entrance";
    String appPostShare = "app_post_share";
    String enterLearningFun = "enter_LearningFun";
    String freeAiDetailClick = "free_ai_detail_click";
    String studyMianfeiyuyue = "study_mianfeiyuyue";
    String pintuLogin = "pintu_login";
    String homeJianceFanhui = "home_jiance_fanhui";
    /**
     * The value list_log_ begins every list_log_ key here; for example,
     * "list_log_gushi_".startsWith(listLog) is true. The list_nlog_ keys do not match it because
     * of the extra n.
     */
    String listLog = "list_log_";
    String enterSimclassroom = "enter_simclassroom";
    /**
     * takeVideo1, takeVideo2 and takeVideo4 hold numbered values that sit far apart in the list.
     * Each is its own constant, and nothing here links one number to the next.
     */
    String takeVideo4 = "take_video4";
    String sameVideoTake = "same_video_take";
    String appOpenAdEntrance = "app_open_ad_entrance";
    String enterLearningFunTime = "enter_LearningFun_time";
    String freeAiSuccess = "free_ai_success";
    String studySubjectcode = "study_subjectcode";
    /**
     * zixun_ also appears inside longer values such as home_log_zixun_.
     * "home_log_zixun_".startsWith(zixun) is still false, because there the text sits in the
     * middle rather than at the start.
     */
    String zixun = "zixun_";
    String kebiao1Shangke = "kebiao_1_shangke";
    String listNlogZixun = "list_nlog_zixun_";
    String previewFullscreen = "preview_fullscreen";
    String cMarkVideo = "c_mark_video";
    String sameVideoDetail = "same_video_detail";
    String appOpenAdClick = "app_open_ad_click";
    String enterLearningFunMy = "enter_LearningFun_my";
    String videoLoginEntrance = "video_login_entrance";
    /**
     * A java.util.Formatter pattern with one %s slot. String.format(studyFormat, "video") yields
     * "study_video", equal to studyVideo, and "pingjia" yields "study_pingjia", equal to
     * studyPingjia. Calling String.format with no argument throws MissingFormatArgumentException.
     */
    String studyFormat = "study_%s";
    String h5Login = "h5_login";
    String kebiao2Shangke = "kebiao_2_shangke";
    /**
     * listNlogZixun and listNlogZixun2 hold identical text, so the interning and
     * indistinguishability noted for the gushi pair apply here too.
     */
    String listNlogZixun2 = "list_nlog_zixun_";
    String previewPartscreen = "preview_partscreen";
    String homeVideoClick = "home_video_click";
    String takeSameVideo = "take_same_video";
    /**
     * Values containing pop-ups have a hyphen among the underscores. Splitting this one on "_"
     * gives app, shouye, pop-ups and entrance, so pop-ups stays a single piece.
     */
    String appShouyePopUpsEntrance = "app_shouye_pop-ups_entrance";
    String enterLearningFunMyTime = "enter_LearningFun_my_time";
    String videoLoginSucess = "video_login_sucess";
    String studyKechengbaogao = "study_kechengbaogao";
    String qitaLogin = "qita_login";
    String kebiaoJiance = "kebiao_jiance";
    String xuanbanzhongxinXuanban = "xuanbanzhongxin_xuanban_";
    String selfHomepageEntry = "self_homepage_entry";
    String homeVideoMore = "home_video_more";
    String firstVideoTips = "first_video_tips";
    String appShouyePopUpsClick = "app_shouye_pop-ups_click";
    String enterLearningFunRecommend = "enter_LearningFun_recommend";
    String homeVideoShare = "home_video_share";
    String studyKechengbaogaoKehouzuoye = "study_kechengbaogao_kehouzuoye";
    String accompanyKefuzhongxin = "accompany_kefuzhongxin";
    String kebiaoJianceQushezhi = "kebiao_jiance_qushezhi";
    String xuanbanShaixuan = "xuanban_shaixuan";
    String selfRecentpageEntry = "self_recentpage_entry";
    String homeAiclassClick = "home_aiclass_click";
    String videoTopicEntrance = "video_topic_entrance";
    String enterStusystem = "enter_stusystem";
    String enterLearningFunRecommendTime = "enter_LearningFun_recommend_time";
    String tixiJieshao = "tixi_jieshao";
    String studyKechengbaogaoKechenghuifang = "study_kechengbaogao_kechenghuifang";
    String accompanyLianxilaoshi = "accompany_lianxilaoshi";
    String kebiaoJianceFanhui = "kebiao_jiance_fanhui";
    String xuanbanLianxilaoshi = "xuanban_lianxilaoshi";
    String selfSetpageEntry = "self_setpage_entry";
    String homeAiclassMore = "home_aiclass_more";
    String topicAnswer = "topic_answer";
    String videoDetailEntrance = "video_detail_entrance";
    String enterLearningFunCourse = "enter_LearningFun_course";
    String ruheShangke = "ruhe_shangke";
    String studuKechengbaogaoPingjia = "studu_kechengbaogao_pingjia";
    String accompanyKeqianyuxi = "accompany_keqianyuxi";
    String testLesson1Shangke = "test_lesson_1_shangke";
    String xuanbanQueren = "xuanban_queren";
    String selfBlacklist = "self_blacklist";
    String cVideo = "c_video";
    String topicVideoTake = "topic_video_take";
    String videoDetailChange = "video_detail_change";
    String enterLearningFunCourseTime = "enter_LearningFun_course_time";
    String ruheYueke = "ruhe_yueke";
    String studyKehouzuoye = "study_kehouzuoye";
    String accompanyJianke = "accompany_jianke";
    String testLesson2Shangke = "test_lesson_2_shangke";
    String accoppanyCeshi = "accoppany_ceshi";
    String selfPermissionOpen = "self_permission_open";
    String myVideo = "my_video";
    String videoTips = "video_tips";
    String studyKechenghuifang = "study_kechenghuifang";
    String enterLearningFunDetail = "enter_LearningFun_detail";
    String wentiFankuiEntrance = "wenti_fankui_entrance";
    String studyPingjia = "study_pingjia";
    String accompanyZuoye = "accompany_zuoye";
    String testLessonJiance = "test_lesson_jiance";
    String accoppanyXuanbanzhongxin = "accoppany_xuanbanzhongxin";
    String selfPermissionCancel = "self_permission_cancel";
    String takeVideo1 = "take_video1";
    String videoTopicChoose = "video_topic_choose";
    /**
     * This is the exact string produced by formatting studyFormat with "video", so a key built
     * either way compares equal.
     */
    String studyVideo = "study_video";
    String enterLearningFunDetailTime = "enter_LearningFun_detail_time";
    String fankuiTijiao = "fankui_tijiao";
    String studyCeshiSubjectcode = "study_ceshi_subjectcode";
    String myKefuyufankuiDianhua = "my_kefuyufankui_dianhua";
    String testLessonJianceQushezhi = "test_lesson_jiance_qushezhi";
    String accompanyLogin = "accompany_login";
    String selfCanHear = "self_can_hear";
    String screenHaoyou = "screen_haoyou";
    String afterClassVideoTake = "after_class_video_take";
    String studyVideoClick = "study_video_click";
    String videoDetailComment = "video_detail_comment";
    String tuifeiGuanliEntrance = "tuifei_guanli_entrance";
    String studyXuanbanSubjectcode = "study_xuanban_subjectcode";
    String myKefuyufankuiTousujianyi = "my_kefuyufankui_tousujianyi";
    String testLessonJianceFanhui = "test_lesson_jiance_fanhui";
    String accompanyGuanyu = "accompany_guanyu";
    String selfCannotHear = "self_cannot_hear";
    String screenTongxue = "screen_tongxue";
    String appCompanionHomeClick = "app_companion_home_click";
    String studyNoteClick = "study_note_click";
    String videoDetailCommentSent = "video_detail_comment_sent";
    String tuifeiShenqing = "tuifei_shenqing";
    String studyTixiSubjectcode = "study_tixi_subjectcode";
    String myKefuyufankuiZaixiankefu = "my_kefuyufankui_zaixiankefu";
    /**
     * A Java identifier cannot start with a digit, so keys whose values begin with 1_ are named
     * with one, and later keys beginning with 2_ are named with two. The digit stays in the value.
     */
    String oneShangkeBanzhuren = "1_shangke_banzhuren";
    String nlogAccompanyCeshi = "nlog_accompany_ceshi";
    String selfCanSee = "self_can_see";
    String screenQuanbu = "screen_quanbu";
    String jiaojuClick = "jiaoju_click";
    String studyVideoEntrance = "study_video_entrance";
    String videoDetailCommentClick = "video_detail_comment_click";
    String tuifeiChakan = "tuifei_chakan";
    String adFreeLessonEntrance = "ad_free_lesson_entrance";
    String myKefuyufankuiKefudianhua = "my_kefuyufankui_kefudianhua";
    String oneShagkeZaixianbangzhu = "1_shagke_zaixianbangzhu";
    String versionPop = "version_pop";
    String selfCannotSee = "self_cannot_see";
    String taskList = "task_list";
    String gonghzonghaoClick = "gonghzonghao_click";
    String studyVideoQuit = "study_video_quit";
    String videoDetailCommentSwitch = "video_detail_comment_switch";
    String ketangMiji = "ketang_miji";
    /**
     * The value ends with a space that is part of the string. Comparing it against the same text
     * without the space, or against a trimmed copy, gives false.
     */
    String generalTechnicalLog = "general_technical_log ";
    String adFreeLessonClick = "ad_free_lesson_click";
    String logHomeYuyue = "log_home_yuyue";
    String oneShangkeHuabi = "1_shangke_huabi";
    String versionLater = "version_later";
    String selfFluctuate = "self_fluctuate";
    String introduce = "introduce";
    String addressClick = "address_click";
    String studyNoteEntrance = "study_note_entrance";
    String videoDetailCommentQuit = "video_detail_comment_quit";
    String keqianYindao = "keqian_yindao";
    /**
     * home is the shortest of the home keys and a prefix of values such as home_user, home_banner
     * and home_login. Only exact equality picks this one out.
     */
    String home = "home";
    String adFreeLessonExit = "ad_free_lesson_exit";
    String nlogHomeYuyue = "nlog_home_yuyue";
    String oneShangkeLiaotian = "1_shangke_liaotian";
    String versionUpdate = "version_update";
    String selfNotFluctuate = "self_not_fluctuate";
    String takeVideo2 = "take_video2";
    String keshiEntrance = "keshi_entrance";
    String studyNoteDowmload = "study_note_dowmload";
    String videoListDetailShare = "video_list_detail_share";
    String gradeConfirm = "grade_confirm";
    String cyvozoKid = "cyvozo_kid";
    String giveupFreeLessonEntrance = "giveup_free_lesson_entrance";
    String homeYuyuelessonClick = "home_yuyuelesson_click";
    String oneShangkeGengduo = "1_shangke_gengduo";
    String homeUser = "home_user";
    String selfCoursewareNormal = "self_courseware_normal";
    String cYet = "c_yet";
    String xiaobanListClick = "xiaoban_list_click";
    String studyNoteSlide = "study_note_slide";
    String videoDetailShare = "video_detail_share";
    String testCourseVideoTake = "test_course_video_take";
    String testCourse = "test_course";
    String giveupFreeLessonPass = "giveup_free_lesson_pass";
    String homeClassin = "home_classin";
    String oneShangkeGengduoShexiangtou = "1_shangke_gengduo_shexiangtou";
    String homeBanner = "home_banner";
    String selfCoursewareAbnormal = "self_courseware_abnormal";
    String cFinish = "c_finish";
    String aiListClick = "ai_list_click";
    String studyNoteDetail = "study_note_detail";
    /**
     * The value holds two underscores after click, as does clickKidTimer.
     * "click__kid_timer".split("_") returns click, an empty string, kid and timer, so code
     * indexing the pieces sees an empty second part.
     */
    String clickKidFinishReceiptvoice = "click__kid_finish_receiptvoice";
    String lessonRestData = "lesson_rest_data";
    String interesting = "interesting";
    String giveupFreeLessonClick = "giveup_free_lesson_click";
    String logHomeYuyuefuceng = "log_home_yuyuefuceng";
    String oneShangkeGengduoMaikefeng = "1_shangke_gengduo_maikefeng";
    String homePop = "home_pop";
    String selfPassQuit = "self_pass_quit";
    String finishList = "finish_list";
    String qitaClick = "qita_click";
    String appVideoPopUpsEntrance = "app_video_pop-ups_entrance";
    String clickKidTimer = "click__kid_timer";
    String accompany = "accompany";
    String freeLessonSucess = "free_lesson_sucess";
    String nlogHomeYuyuefuceng = "nlog_home_yuyuefuceng";
    String oneShangkeTuichu = "1_shangke_tuichu";
    String homeFloaticon = "home_floaticon";
    String selfNotpassQuit = "self_notpass_quit";
    String myVideoDetail = "my_video_detail";
    String qinziReportEntrance = "qinzi_report_entrance";
    String appVideoPopUpsClick = "app_video_pop-ups_click";
    /**
     * The value mixes a camel-case word, startVoiceTest, into underscore-separated text, and
     * trigger_kid_voiceTestFail does the same. The case of every letter is significant when
     * matching.
     */
    String triggerKidStartVoiceTest = "trigger_kid_startVoiceTest";
    String study = "study";
    String homeFreeLessonAd = "home_free_lesson_ad";
    String nlogYuyueShare = "nlog_yuyue_share";
    String twoShangkeBanzhuren = "2_shangke_banzhuren";
    String homeLessonsystem = "home_lessonsystem";
    String selfNotpassRecheck = "self_notpass_recheck";
    String shopNoticeEntrance = "shop_notice_entrance";
    String qinziReportCourseClick = "qinzi_report_course_click";
    /**
     * Kids_LearningFun starts with an upper-case K and does not share the LearningFun_ start used
     * by the other LearningFun keys. "Kids_LearningFun".startsWith("LearningFun") is false.
     */
    String kidsLearningFun = "Kids_LearningFun";
    String triggerKidVoiceTestFail = "trigger_kid_voiceTestFail";
    String my = "my";
    String gradeFillingEntrance = "grade_filling_entrance";
    String logYuyueShare = "log_yuyue_share";
    String twoShagkeZaixianbangzhu = "2_shagke_zaixianbangzhu";
    String homePeotry = "home_peotry";
    String selfChat = "self_chat";
    String shopNoticeList = "shop_notice_list";
    String qinziReportOtherCourseClick = "qinzi_report_other_course_click";
    String learningFunLeadKnow = "LearningFun_lead_know";
    String appShow = "app_show";
    /**
     * page_home_entrance has a page_ prefix like the PageNames values but is declared outside that
     * group. It is therefore reached as TrackingEvents.pageHomeEntrance, not through PageNames.
     */
    String pageHomeEntrance = "page_home_entrance";
    String gradeFillingClick = "grade_filling_click";
    String nlogYuyueBack = "nlog_yuyue_back";
    String twoShangkeHuabi = "2_shangke_huabi";
    String homePeotryMore = "home_peotry_more";
    String selfSendchat = "self_sendchat";
    String evaluationWrongLabel = "evaluation_wrong_label";
    String qinziTestEntrance = "qinzi_test_entrance";
    String learningFunPartner = "LearningFun_partner";
    String enterApp = "enter_app";
    String shanpingId = "shanping_id";
    String gradeFillingPass = "grade_filling_pass";
    String yuyueChenggongWancheng = "yuyue_chenggong_wancheng";
    String twoShangkeLiaotian = "2_shangke_liaotian";
    String homePuzzle = "home_puzzle";
    String selfHelp = "self_help";
    String uploadWrongAliCloud = "upload_wrong_aliCloud";
    String qinziNext = "qinzi_next";
    String learningFunPartnerLibrary = "LearningFun_partner_library";
    String finishedVideoListTab = "finished_video_list_tab";
    String shanpingTiaoguoId = "shanping_tiaoguo_id";
    String ruleEntrance = "rule_entrance";
    String homeKebiao = "home_kebiao";
    String twoShangkeJushou = "2_shangke_jushou";
    String homePuzzleMore = "home_puzzle_more";
    String selfHelpSubmit = "self_help_submit";
    String uploadWrongBackground = "upload_wrong_background";
    String qinziSubmit = "qinzi_submit";
    String learningFunPartnerArena = "LearningFun_partner_arena";
    String videoBannerClick = "video_banner_click";
    String homeGuangaoId = "home_guangao_id";
    String yRuleClick = "y_rule_click";
    String homeAiclass = "home_aiclass";
    String twoShangkeGengduo = "2_shangke_gengduo";
    String homeNews = "home_news";
    String selfHelpProcessing = "self_help_processing";
    String oralEvaluationMicrophoneNotAllow = "oral_evaluation_microphone_not_allow";
    String qinziLast = "qinzi_last";
    String learningFunPartnerPktower = "LearningFun_partner_pktower";
    String videoActivityAttend3 = "video_activity_attend3";
    String homeGuangaoGuanbiId = "home_guangao_guanbi_id";
    String nRuleClick = "n_rule_click";
    String homeZhinan = "home_zhinan";
    String twoShangkeGengduoShexiangtou = "2_shangke_gengduo_shexiangtou";
    String homeNewsMore = "home_news_more";
    String selfQuit = "self_quit";
    String oralEvaluationResult = "oral_evaluation_result";
    String qinziExit = "qinzi_exit";
    String learningFunPartnerArea = "LearningFun_partner_area";
    String videoTakePhone = "video_take_phone";
    String nlogHomeWeidenglu = "nlog_home_weidenglu";
    String logLoginWithVerifyCodeBack = "log_login_with_verifyCode_back";
    String homeBanzhuren = "home_banzhuren";
    String twoShangkeGengduoMaikefeng = "2_shangke_gengduo_maikefeng";
    String nlogYueyueNextstep = "nlog_yueyue_nextstep";
    String selfUnfinished = "self_unfinished";
    String intoXuexipeiban = "into_xuexipeiban";
    String qinziExitCancelClick = "qinzi_exit_cancel_click";
    String learningFunMyMore = "LearningFun_my_more";
    String videoTakePhotos = "video_take_photos";
    String homeTouxiang = "home_touxiang";
    String logGuangbi = "log_guangbi";
    String kebiaoQingjia = "kebiao_qingjia";
    String twoShangkeTuichu = "2_shangke_tuichu";
    String companionLessonDetail = "companion_lesson_detail";
    String selfUnfinishedHelp = "self_unfinished_help";
    String exchangeSubject = "exchange_subject";
    String shouyeQinziTestClick = "shouye_qinzi_test_click";
    String learningFunMyCard = "LearningFun_my_card";
    String videoTakeCancel = "video_take_cancel";
    String homeQiandao = "home_qiandao";
    String logXiayibu = "log_xiayibu";
    String kebiaoQingjiaQueren = "kebiao_qingjia_queren";
    String stateProtecteyes = "state_protecteyes";
    String companionTestCenter = "companion_test_center";
    String selfUnfinishedQuit = "self_unfinished_quit";
    String otherSubject = "other_subject";
    String qinziTanchuangEntrance = "qinzi_tanchuang_entrance";
    String learningFunRecommendMore = "LearningFun_recommend_more";
    String pintuanzhongxinJingangwei = "pintuanzhongxin_jingangwei";
    String homeXiaoxi = "home_xiaoxi";
    /**
     * Begins with a capital L, while logXiayibuDenglu, logXiayibuYanzhengma and logXiayibuMima
     * start with a lower-case log. "Log_xiayibu_zhuce".startsWith("log_xiayibu") is false.
     */
    String logXiayibuZhuce = "Log_xiayibu_zhuce";
    String kebiaoQuxiaoqingjia = "kebiao_quxiaoqingjia";
    String stateProtecteyesNo = "state_protecteyes_no";
    String companionLogin = "companion_login";
    String selfTimeout = "self_timeout";
    String xuexipeibanPracticeTask = "xuexipeiban_practice_task";
    String qinziTanchuangTestClick = "qinzi_tanchuang_test_click";
    String learningFunRecommendCard = "LearningFun_recommend_card";
    String pintuanzhongxinMore = "pintuanzhongxin_more";
    String homeKechengyugao = "home_kechengyugao";
    String logXiayibuDenglu = "log_xiayibu_denglu";
    String kebiaoQuxiaoqingjiaQueren = "kebiao_quxiaoqingjia_queren";
    String stateProtecteyesYes = "state_protecteyes_yes";
    String inviteFriendsEntrance = "invite_friends_entrance";
    String selfSpeakerTime = "self_speaker_time";
    String xuexipeibanVideoTask = "xuexipeiban_video_task";
    String topicQinziTestClick = "topic_qinzi_test_click";
    String learningFunPartnerKnows = "LearningFun_partner_knows";
    String pintuanzhongxinDetail = "pintuanzhongxin_detail";
    String homeGuanyuzhangmen = "home_guanyuzhangmen";
    String logXiayibuYanzhengma = "log_xiayibu_yanzhengma";
    String kebiaoHuanke = "kebiao_huanke";
    /**
     * The four position constants differ only by their last digit, 1 to 4, and are declared ten
     * lines apart. No array or method here maps a number to them, so each must be named directly.
     */
    String stateProtecteyesPosition1 = "state_protecteyes_position1";
    String inviteFriendsReward = "invite_friends_reward";
    String selfCameraTime = "self_camera_time";
    String xuexipeibanStageTest = "xuexipeiban_stage_test";
    String cPCourseList = "c_p_course_list";
    String learningFunCourseIntroduce = "LearningFun_course_introduce";
    String pintuanzhongxinMy = "pintuanzhongxin_my";
    String homeYaoqinghaoyou = "home_yaoqinghaoyou";
    String logXiayibuMima = "log_xiayibu_mima";
    String kebiaoHuankeShaixuan = "kebiao_huanke_shaixuan";
    String stateProtecteyesPosition2 = "state_protecteyes_position2";
    String myinfoUserEntrance = "myinfo_user_entrance";
    String selfMikeTime = "self_mike_time";
    String xuexipeibanRecord = "xuexipeiban_record";
    String pCourseRecord = "p_course_record";
    String learningFunCourseContent = "LearningFun_course_content";
    String cVideoActivityClick = "c_video_activity_click";
    String myXinxi = "my_xinxi";
    String logTiaoguo = "log_tiaoguo";
    String kebiaoHuankeQueren = "kebiao_huanke_queren";
    String stateProtecteyesPosition3 = "state_protecteyes_position3";
    String myinfoUserPicture = "myinfo_user_picture";
    String selfCoursewareTime = "self_courseware_time";
    String xuexipeibanCommentOpen = "xuexipeiban_comment_open";
    String pCourseIntroduce = "p_course_introduce";
    String learningFunCoursePreview = "LearningFun_course_preview";
    String videoActivityEntrance = "video_activity_entrance";
    String myYaoqing = "my_yaoqing";
    String logWanshanQueding = "log_wanshan_queding";
    String kebiaoQuxiaohuanke = "kebiao_quxiaohuanke";
    String stateProtecteyesPosition4 = "state_protecteyes_position4";
    String myinfoUserName = "myinfo_user_name";
    String lessonPlayback = "lesson_playback";
    String tifenrenwuRemedy = "tifenrenwu_remedy";
    /**
     * c_p_course_record and p_course_record differ only by the leading c_.
     * "c_p_course_record".endsWith(pCourseRecord) is true, so suffix matching would join the two.
     */
    String cPCourseRecord = "c_p_course_record";
    String learningFunCoursePreviewKeep = "LearningFun_course_preview_keep";
    String videoActivityList = "video_activity_list";
    String myYaoqingmingxi = "my_yaoqingmingxi";
    String logWangjimima = "log_wangjimima";
    String kebiaoQuxiaohuankeQueren = "kebiao_quxiaohuanke_queren";
    String homeGushiMore = "home_gushi_more";
    String myinfoUserGender = "myinfo_user_gender";
    String playbackPlay = "playback_play";
    String tifenrenwuWork1 = "tifenrenwu_work1";
    String cContentList = "c_content_list";
    String learningFunCourseAttend = "LearningFun_course_attend";
    String videoActivityAttend1 = "video_activity_attend1";
    String nlogMyYaoqing = "nlog_my_yaoqing";
    String logWangjimimaXiayibu = "log_wangjimima_xiayibu";
    String kebiaoBuke = "kebiao_buke";
    /**
     * home_log_gushi_ and home_nlog_gushi_ differ by one letter, and both end in an underscore,
     * following the same shape as the pintu and zixun home keys.
     */
    String homeLogGushi = "home_log_gushi_";
    String myinfoUserGrade = "myinfo_user_grade";
    String playbackPause = "playback_pause";
    String tifenrenwuWork2 = "tifenrenwu_work2";
    String shareJiazhangketang = "share_jiazhangketang";
    String learningFunCoursePractice = "LearningFun_course_practice";
    String videoActivityShare = "video_activity_share";
    String nlogMyYaoqingmingxi = "nlog_my_yaoqingmingxi";
    String logWangjimimaQueren = "log_wangjimima_queren";
    String kebiaoBukeShaixuan = "kebiao_buke_shaixuan";
    String homeNlogGushi = "home_nlog_gushi_";
    String myinfoUserSchool = "myinfo_user_school";
    String playbackReplay = "playback_replay";
    /**
     * Same text as tifenrenwuStageTest, without a trailing underscore, so the two names are
     * interchangeable wherever the value is compared.
     */
    String tifenrenwuStageTest2 = "tifenrenwu_stage_test";
    String pCourseSuspend = "p_course_suspend";
    String learningFunCourseClasscard = "LearningFun_course_classcard";
    String videoActivityRules = "video_activity_rules";
    String myHuiyuandengji = "my_huiyuandengji";
    String loginSuccess = "login_success";
    String kebiaoBukeQueren = "kebiao_buke_queren";
    /**
     * Duplicate of homeNlogGushi's value, so this pair behaves like the other duplicated names:
     * equal by equals and by ==.
     */
    String homeNlogGushi2 = "home_nlog_gushi_";
    String myinfoUserCity = "myinfo_user_city";
    String playbackRefresh = "playback_refresh";
    String tifenrenwuVideo = "tifenrenwu_video";
    String pCoursePlay = "p_course_play";
    String learningFunClasscardPreview = "LearningFun_classcard_preview";
    /**
     * Being the last constant carries no meaning; a new one can be declared anywhere in the body.
     * Reusing text already held by another constant makes the two indistinguishable once read.
     */
    String videoActivityMore = "video_activity_more";
}
