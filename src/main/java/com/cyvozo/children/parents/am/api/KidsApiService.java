/*
 * Declares the app's HTTP API as a Retrofit service interface: Retrofit generates the
 * implementation, and each method's annotations fix the verb, the path, the query parameters and
 * the JSON or raw body of one request. Every method returns an RxJava Observable. Most wrap their
 * payload in the shared BaseResponseBean envelope, while FetchBean, BehaviorValidateInfo and
 * ResponseBody come back bare. Nothing here holds state or fixes an order of calls, so any
 * sequencing, such as fetching a list before posting it back, is left to the callers. Paths with a
 * leading slash resolve from the host root and the others from the base URL's path.
 */
package com.cyvozo.children.parents.am.api;

import com.cyvozo.children.parents.aidl.api.bean.AccompanyData;
import com.cyvozo.children.parents.aidl.api.bean.AccompanyInfo;
import com.cyvozo.children.parents.aidl.api.bean.AchievementBean;
import com.cyvozo.children.parents.aidl.api.bean.AchievementCheckedBody;
import com.cyvozo.children.parents.aidl.api.bean.ActivityBean;
import com.cyvozo.children.parents.aidl.api.bean.ActivityPage;
import com.cyvozo.children.parents.aidl.api.bean.ActivityVideoPage;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBean;
import com.cyvozo.children.parents.aidl.api.bean.AdFruitBody;
import com.cyvozo.children.parents.aidl.api.bean.AdResultBody;
import com.cyvozo.children.parents.aidl.api.bean.AddFruitBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderChangeRequestBean;
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean;
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseDetailBody;
import com.cyvozo.children.parents.aidl.api.bean.AiMyCourseItem;
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendDetailBody;
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendList;
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendListBody;
import com.cyvozo.children.parents.aidl.api.bean.AppConfigBean;
import com.cyvozo.children.parents.aidl.api.bean.AppThemeBean;
import com.cyvozo.children.parents.aidl.api.bean.AppointBody;
import com.cyvozo.children.parents.aidl.api.bean.AppointResult;
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeBody;
import com.cyvozo.children.parents.aidl.api.bean.AppointTimeResp;
import com.cyvozo.children.parents.aidl.api.bean.BannerBean;
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateInfo;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.aidl.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.aidl.api.bean.CalculateEnergyVO;
import com.cyvozo.children.parents.aidl.api.bean.CheckAdBody;
import com.cyvozo.children.parents.aidl.api.bean.CheckGradeResult;
import com.cyvozo.children.parents.aidl.api.bean.CheckInformationBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassAfterList;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.aidl.api.bean.CocosNative;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBody;
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitActivityBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseInfo;
import com.cyvozo.children.parents.aidl.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseReportBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseStepBody;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTakenItem;
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBody;
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean;
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitConfig;
import com.cyvozo.children.parents.aidl.api.bean.ExchangeLimitValueEntity;
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBean;
import com.cyvozo.children.parents.aidl.api.bean.ExpressDeliveryBody;
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailBody;
import com.cyvozo.children.parents.aidl.api.bean.ExpressDetailExchangeBody;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBody;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsRequest;
import com.cyvozo.children.parents.aidl.api.bean.FindPreviewRewardsResponse;
import com.cyvozo.children.parents.aidl.api.bean.FinishCourseIdBean;
import com.cyvozo.children.parents.aidl.api.bean.FinishCourseTime;
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItem;
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskTab;
import com.cyvozo.children.parents.aidl.api.bean.GenKeyInfo;
import com.cyvozo.children.parents.aidl.api.bean.GetSocketUrlAdBody;
import com.cyvozo.children.parents.aidl.api.bean.GetTempToken;
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest;
import com.cyvozo.children.parents.aidl.api.bean.GradeConfirmBody;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.GreatVideoBean;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.Information;
import com.cyvozo.children.parents.aidl.api.bean.InterestingAi;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.aidl.api.bean.LessonRequestBody;
import com.cyvozo.children.parents.aidl.api.bean.LessonViewPagerBean;
import com.cyvozo.children.parents.aidl.api.bean.LikeBody;
import com.cyvozo.children.parents.aidl.api.bean.LikeStatus;
import com.cyvozo.children.parents.aidl.api.bean.MeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageSwitchBean;
import com.cyvozo.children.parents.aidl.api.bean.NewsBean;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.aidl.api.bean.OSSBean;
import com.cyvozo.children.parents.aidl.api.bean.OSSCourseBean;
import com.cyvozo.children.parents.aidl.api.bean.OrderList;
import com.cyvozo.children.parents.aidl.api.bean.OrderNo;
import com.cyvozo.children.parents.aidl.api.bean.OrderNoAddressInfo;
import com.cyvozo.children.parents.aidl.api.bean.OrderQueryBody;
import com.cyvozo.children.parents.aidl.api.bean.ParentBean;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassPageBody;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassTopic;
import com.cyvozo.children.parents.aidl.api.bean.ParentTestPagerBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.PicUploadAuth;
import com.cyvozo.children.parents.aidl.api.bean.PostQuestionOrderRequest;
import com.cyvozo.children.parents.aidl.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean;
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBody;
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBodyAi;
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBean;
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBody;
import com.cyvozo.children.parents.aidl.api.bean.PreviewProgressBodyAi;
import com.cyvozo.children.parents.aidl.api.bean.PushTagBean;
import com.cyvozo.children.parents.aidl.api.bean.QuestSubmitStatusBean;
import com.cyvozo.children.parents.aidl.api.bean.RecordPathBean;
import com.cyvozo.children.parents.aidl.api.bean.RefundBean;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCoursePage;
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult;
import com.cyvozo.children.parents.aidl.api.bean.SaveCourseWareRewardRequest;
import com.cyvozo.children.parents.aidl.api.bean.SaveFreeLessonShowRecordBody;
import com.cyvozo.children.parents.aidl.api.bean.ShareResult;
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean;
import com.cyvozo.children.parents.aidl.api.bean.ShotCoreQuota;
import com.cyvozo.children.parents.aidl.api.bean.SignBean;
import com.cyvozo.children.parents.aidl.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.aidl.api.bean.Subject;
import com.cyvozo.children.parents.aidl.api.bean.SubjectTopicBean;
import com.cyvozo.children.parents.aidl.api.bean.SubmitBody;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterGradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean;
import com.cyvozo.children.parents.aidl.api.bean.TestLessonRecord;
import com.cyvozo.children.parents.aidl.api.bean.TestReportBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.Topic;
import com.cyvozo.children.parents.aidl.api.bean.TopicLessonBean;
import com.cyvozo.children.parents.aidl.api.bean.UploadSuccessBean;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo;
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonCloseBody;
import com.cyvozo.children.parents.aidl.api.bean.VideoLessonUrlBody;
import com.cyvozo.children.parents.aidl.api.bean.VideoPlayAuth;
import com.cyvozo.children.parents.aidl.api.bean.VideoRequestBody;
import com.cyvozo.children.parents.aidl.api.bean.VideoShareBody;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareGradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShare;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadAuth;
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadStatus;
import com.cyvozo.children.parents.aidl.api.bean.VideoUrl;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.api.body.AddMoneyBody;
import com.cyvozo.children.parents.am.api.body.BeforeStartMonitorBody;
import com.cyvozo.children.parents.am.api.body.BehaviorValidateBody;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.am.api.body.CheckAIAttendClassBody;
import com.cyvozo.children.parents.am.api.body.CheckAttendClassBody;
import com.cyvozo.children.parents.am.api.body.CheckMessage;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.am.api.body.ClassFilterBody;
import com.cyvozo.children.parents.am.api.body.ClassSelectBody;
import com.cyvozo.children.parents.am.api.body.CommitInformationBody;
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody;
import com.cyvozo.children.parents.am.api.body.CourseExplicitBody;
import com.cyvozo.children.parents.am.api.body.CourseTakenBody;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBean;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBody;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.ForgetPwdBody;
import com.cyvozo.children.parents.am.api.body.GeetestOneLoginBody;
import com.cyvozo.children.parents.am.api.body.GenKeyBody;
import com.cyvozo.children.parents.am.api.body.GreatVideoBody;
import com.cyvozo.children.parents.am.api.body.LoginBody;
import com.cyvozo.children.parents.am.api.body.LoginCheckBody;
import com.cyvozo.children.parents.am.api.body.MessageType;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.am.api.body.NewsPageBody;
import com.cyvozo.children.parents.am.api.body.PageBody;
import com.cyvozo.children.parents.am.api.body.ParentTestSubmitBody;
import com.cyvozo.children.parents.am.api.body.PicUploadAuthBody;
import com.cyvozo.children.parents.am.api.body.RegisterBody;
import com.cyvozo.children.parents.am.api.body.ReserveCourseBody;
import com.cyvozo.children.parents.am.api.body.ShootGuideBody;
import com.cyvozo.children.parents.am.api.body.UploadSuccessBody;
import com.cyvozo.children.parents.am.api.body.VideoDetailListBody;
import com.cyvozo.children.parents.am.api.body.VideoUploadAuthBody;
import com.cyvozo.children.parents.am.db.entity.AiAddFruitDto;
import com.cyvozo.children.parents.am.db.entity.AiGiveGoodStrategyIdDto;
import com.cyvozo.children.parents.am.db.entity.CourseWareDTO;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudentBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CwScreenShotBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LateClassBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SaveCourseWareVoiceRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.login.FetchBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Calling a method only builds an Observable. With Retrofit's RxJava adapter the request is sent
 * on subscription and sent again on each new subscription, so subscribing twice to a POST posts
 * twice. A non-2xx status arrives as an error, but a 2xx reply is emitted as the whole
 * BaseResponseBean even when that envelope reports a business failure, so success checks happen
 * downstream.
 */
public interface KidsApiService {
    // 用户个人模块：
    @POST("kids/user/api/identity/register")
    Observable<BaseResponseBean<Object>> register(@Body RegisterBody registerBody);

    /**
     * The LoginBody is serialized by the client's configured converter, and the UserInfo payload
     * stays inside the envelope until the caller unwraps it.
     */
    @POST("kids/user/api/identity/login")
    Observable<BaseResponseBean<UserInfo>> login(@Body LoginBody loginBody);

    /**
     * Returns the same UserInfo payload type as login, so results from both calls decode into
     * identical objects.
     */
    @POST("kids/user/api/identity/oneLogin")
    Observable<BaseResponseBean<UserInfo>> oneLogin(@Body GeetestOneLoginBody loginBody);

    /**
     * A plain string map is sent as the body, so the field names are not checked at compile time.
     * Each entry becomes one field of the request body, and the reply decodes into
     * WeChatLoginBean, not UserInfo.
     */
    @POST("kids/user/api/identity/wechat/login")
    Observable<BaseResponseBean<WeChatLoginBean>> loginWithWechat(@Body Map<String, String> wechatBody);

    /**
     * Reuses LoginBody as its body type and returns UserInfo, as login does.
     */
    @POST("kids/user/api/identity/wechat/bind")
    Observable<BaseResponseBean<UserInfo>> bindWechat(@Body LoginBody loginBody);

    /**
     * The payload type is itself a BaseResponseBean<Object>, so a caller must unwrap two envelopes
     * to reach the inner data.
     */
    @POST("kids/user/api/identity/login/check")
    Observable<BaseResponseBean<BaseResponseBean<Object>>> checkLogin(@Body LoginCheckBody loginBody);

    @GET("kidsApi/user/getMineInfo")
    Observable<BaseResponseBean<MeDetailBean>> getMineInfo();

    /**
     * A hand-built Gson JsonObject is posted as-is, so any field may be sent and none is validated
     * by this declaration.
     */
    @POST("kidsApi/user/modifyParents")
    Observable<BaseResponseBean<Object>> modifyParentInfo(@Body com.google.gson.JsonObject params);

    /**
     * Has the same body shape as modifyParentInfo but a different path. Swapping the two sends one
     * record's fields to the other endpoint.
     */
    @POST("kidsApi/user/modifyStudent")
    Observable<BaseResponseBean<Object>> modifyStudentInfo(@Body com.google.gson.JsonObject params);

    @GET("kidsApi/user/selectStudent")
    Observable<BaseResponseBean<UserDetailBean>> getSelectedStudent();

    @GET("kidsApi/user/selectParents")
    Observable<BaseResponseBean<ParentBean>> getSelectedParent();

    @GET("kids/resources/api/banner/login/appointClose")
    Observable<BaseResponseBean<BannerInfo>> getAppointCloseBanner();

    /**
     * The trailing slash in the path is part of the request URL and is kept.
     */
    @GET("kids/user/api/push/tag/")
    Observable<BaseResponseBean<PushTagBean>> getPushTag();

    /**
     * The payload is a bare String rather than a bean.
     */
    @GET("kidsApi/tab/about")
    Observable<BaseResponseBean<String>> getAboutTab();

    /**
     * Returns the same element type that setMessageSwitch posts, so a fetched list can be edited
     * and sent back unchanged in shape.
     */
    @GET("kidsApi/user/getMsgSwitch")
    Observable<BaseResponseBean<List<MessageSwitchBean>>> getMessageSwitch();

    /**
     * The whole list is the JSON body, and an empty list posts an empty JSON array.
     */
    @POST("kidsApi/user/setMsgSwitch")
    Observable<BaseResponseBean<Object>> setMessageSwitch(@Body List<MessageSwitchBean> messageSwitchBeans);

    //身份认证
    @POST("/kidsApi/identity/sendCode")
    Observable<BaseResponseBean<BehaviorValidateSuccessInfo>> sendVerificationCode(@Body BehaviorValidateBody body);

    /**
     * Shares its body and result types with sendVerificationCode, but its path has no leading
     * slash. With a base URL whose path is p/, this call goes to p/kidsApi/identity/check, while
     * sendCode goes to /kidsApi/identity/sendCode at the host root. They differ only when the base
     * URL carries a path.
     */
    @POST("kidsApi/identity/check")
    Observable<BaseResponseBean<BehaviorValidateSuccessInfo>> checkIdentity(@Body BehaviorValidateBody body);

    /**
     * This is a POST with no parameters, so Retrofit sends an empty body. The reply is decoded
     * straight into BehaviorValidateInfo with no BaseResponseBean envelope.
     */
    @POST("/kidsApi/geetest/api1")
    Observable<BehaviorValidateInfo> getGeetestValidateInfo();

    /**
     * GenKeyBody goes in and the GenKeyInfo payload comes back inside the envelope.
     */
    @POST("kidsApi/rsa/pub")
    Observable<BaseResponseBean<GenKeyInfo>> getRsaPublicKey(@Body GenKeyBody body);

    /**
     * Takes a free-form string map as the JSON body, and its keys are not checked at compile time.
     */
    @POST("kidsApi/identity/changePassword")
    Observable<BaseResponseBean<Object>> changePassword(@Body Map<String, String> body);

    @POST("kidsApi/identity/forgetPassword")
    Observable<BaseResponseBean<Object>> forgetPassword(@Body ForgetPwdBody body);

    /**
     * This is a POST with no arguments, so the request carries an empty body.
     */
    @POST("kidsApi/identity/sendCancelCode")
    Observable<BaseResponseBean<Object>> sendCancelCode();

    /**
     * Like changePassword, it posts a string map, so the required keys are known only from the
     * server contract.
     */
    @POST("kidsApi/identity/cancel")
    Observable<BaseResponseBean<Object>> cancelIdentity(@Body Map<String, String> body);

    /**
     * Posts a raw String body. How it is encoded depends on which registered converter handles
     * String, and a JSON converter writes it as a quoted JSON string.
     */
    @POST("kids/user/kidsApi/identity/refresh")
    Observable<BaseResponseBean<String>> refreshIdentity(@Body String params);

    /**
     * A bodiless POST, so an empty request body is sent.
     */
    @POST("kidsApi/identity/logout")
    Observable<BaseResponseBean<Object>> logout();

    /**
     * Although it is a query, it is declared as a POST with no body and a root-relative path.
     */
    @POST("/kids/user/api/address/waitDeliveryOrders/query")
    Observable<BaseResponseBean<List<AddressOrderItemBean>>> getWaitDeliveryOrders();

    /**
     * Takes an AddressOrderChangeRequestBean and returns a different type, AddressOrderChangeBean.
     */
    @POST("/kids/user/api/address/waitDeliveryOrders/modify")
    Observable<BaseResponseBean<AddressOrderChangeBean>> modifyAddressOrder(@Body AddressOrderChangeRequestBean body);

    @GET("/kids/user/api/address/dict")
    Observable<BaseResponseBean<List<AddressDictBean>>> getAddressDict();

    /**
     * Shares the ExpressDetailBean result with getExpressDetailByNumber. The two differ only in
     * the request body type and path.
     */
    @POST("kids/user/api/app/express/detail")
    Observable<BaseResponseBean<ExpressDetailBean>> getExpressDetail(@Body ExpressDetailBody body);

    @POST("kids/user/api/app/express/detailByExpNum")
    Observable<BaseResponseBean<ExpressDetailBean>> getExpressDetailByNumber(@Body ExpressDetailExchangeBody body);

    @GET("/kids/user/api/address/list")
    Observable<BaseResponseBean<List<AddressItemBean>>> getAddressList();

    /**
     * Returns a list, which may be empty, of ExpressDeliveryBean for the given
     * ExpressDeliveryBody.
     */
    @POST("kids/user/api/app/express/query")
    Observable<BaseResponseBean<List<ExpressDeliveryBean>>> queryExpressDelivery(@Body ExpressDeliveryBody body);

    @GET("/kids/user/api/orders/refund")
    Observable<BaseResponseBean<RefundBean>> getRefundInfo();

    /**
     * Both add and modify post and return the same AddressItemBean type, so one bean can flow from
     * the list through editing and back.
     */
    @POST("/kids/user/api/address/add")
    Observable<BaseResponseBean<AddressItemBean>> addAddress(@Body AddressItemBean addressItemBean);

    @POST("/kids/user/api/address/modify")
    Observable<BaseResponseBean<AddressItemBean>> modifyAddress(@Body AddressItemBean addressItemBean);

    /**
     * Posts an Object-valued map, so the keys and value types are fixed only by the callers that
     * fill it.
     */
    @POST("/kids/user/api/address/delete")
    Observable<BaseResponseBean<Object>> deleteAddress(@Body Map<String, Object> body);

    /**
     * A POST with no body; the SignBean payload is the only result.
     */
    @POST("kidsApi/signIn")
    Observable<BaseResponseBean<SignBean>> signIn();

    /**
     * The body type here differs from supplyStudentOnly (CompleteUserInfoBody versus
     * CommitInformationBody), so the two calls are not interchangeable.
     */
    @POST("kidsApi/user/supplyStudent")
    Observable<BaseResponseBean<Object>> supplyStudent(@Body CompleteUserInfoBody body);

    @POST("/kidsApi/user/student/onlySupply")
    Observable<BaseResponseBean<Object>> supplyStudentOnly(@Body CommitInformationBody body);

    @GET("kidsApi/customerService/customerServicePage")
    Observable<BaseResponseBean<FeedbackBean>> getCustomerServicePage();

    /**
     * Its path is root-relative, unlike confirmSupplyGrade below.
     */
    @GET("/kidsApi/user/student/checkSupply")
    Observable<BaseResponseBean<CheckInformationBean>> checkStudentSupply();

    @POST("kids/user/api/student/supply/confirmGrade")
    Observable<BaseResponseBean<Object>> confirmSupplyGrade(@Body SubmitBody body);

    // ；学校模块：
    @POST("kids/studying/api/selectClass/small/select")
    Observable<BaseResponseBean<ClassBean>> selectSmallClass(@Body ClassSelectBody body);

    /**
     * Uses the same ClassCheckBody as checkSmallClass and returns a list of filter beans.
     */
    @POST("kids/studying/api/selectClass/small/conditions")
    Observable<BaseResponseBean<List<ClassFilterBean>>> getSmallClassConditions(@Body ClassCheckBody data);

    /**
     * The paged result is wrapped in CommonList inside the envelope.
     */
    @POST("kids/studying/api/selectClass/small/list")
    Observable<BaseResponseBean<CommonList<ClassBean>>> listSmallClasses(@Body ClassFilterBody data);

    @POST("kids/studying/api/selectClass/small/check")
    Observable<BaseResponseBean<ClassCheckBean>> checkSmallClass(@Body ClassCheckBody data);

    /**
     * A POST with no body, so an empty request body is sent.
     */
    @POST("kids/studying/api/selectClass/small/index")
    Observable<BaseResponseBean<ClassCenterBean>> getSmallClassIndex();

    @GET("kids/studying/api/studying/selectClass/check")
    Observable<BaseResponseBean<Information>> checkSelectClass();

    @POST("kids/studying/api/course/finished")
    Observable<BaseResponseBean<CourseTakenBean>> getFinishedCourses(@Body CourseTakenBody data);

    /**
     * A boxed Long, so passing null leaves the lessonId query parameter out entirely; for example,
     * 7 yields lessonId=7.
     */
    @GET("kids/studying/api/course/finished/single")
    Observable<BaseResponseBean<CourseTakenItem>> getFinishedCourse(@Query("lessonId") Long lessonId);

    /**
     * Returns a plain list, not the CommonList wrapper used by getFinishedCourses.
     */
    @POST("kids/studying/api/course/waiting")
    Observable<BaseResponseBean<List<CourseTakenItem>>> getWaitingCourses(@Body LessonRequestBody data);

    /**
     * The Boolean payload is read from the envelope; the Object-valued map body is built freely by
     * the caller.
     */
    @POST("kids/studying/api/course/consolidate/update")
    Observable<BaseResponseBean<Boolean>> updateCourseConsolidate(@Body Map<String, Object> data);

    /**
     * Each map entry becomes a query parameter, so {k=5} yields k=5. A null key or value makes
     * Retrofit throw IllegalArgumentException when the request is built.
     */
    @GET("kids/data/report/studying/index")
    Observable<BaseResponseBean<AccompanyData>> getStudyingIndex(@QueryMap Map<String, Long> params);

    /**
     * A null subjectCode omits the parameter rather than sending an empty value.
     */
    @GET("kids/data/report/studying/getTopicList")
    Observable<BaseResponseBean<List<Topic>>> getTopicList(@Query("subjectCode") String subjectCode);

    @GET("kids/data/report/studying/listTopics")
    Observable<BaseResponseBean<List<SubjectTopicBean>>> listReportTopics();

    @POST("kidsApi/appointment/appointAndRegister")
    Observable<BaseResponseBean<UserInfo>> appointAndRegister(@Body ReserveCourseBody body);

    /**
     * Declared as a POST but carries no body.
     */
    @POST("kidsApi/appointment/userAppointmentPage")
    Observable<BaseResponseBean<ReserveCoursePage>> getUserAppointmentPage();

    @GET("kidsApi/appointment/appointmentsRecord")
    Observable<BaseResponseBean<List<ReserveCourseHistoryBean>>> getAppointmentRecords();

    /**
     * The reply decodes straight into FetchBean with no envelope, the same as fetchMultiServer,
     * pingLoadBalancer, fetchSocket and joinOrCreateGroup.
     */
    @POST("kids/lessons/load-balancing/fetch-server")
    Observable<FetchBean> fetchServer(@Body Map<String, Object> data);

    /**
     * Unlike the other load-balancing calls, this one wraps its String payload in the envelope.
     */
    @POST("kids/lessons/load-balancing/fetch-ai-server")
    Observable<BaseResponseBean<String>> fetchAiServer(@Body GetSocketUrlAdBody body);

    @POST("kids/lessons/load-balancing/fetch-mutil-server")
    Observable<FetchBean> fetchMultiServer(@Body Map<String, Object> data);

    /**
     * A bodiless POST on a root-relative path, returning a bare FetchBean.
     */
    @POST("/kids/lessons/load-balancing/ping")
    Observable<FetchBean> pingLoadBalancer();

    /**
     * A GET whose only input is the lessonUid query string. A null value drops the parameter.
     */
    @GET("kids/record/lessons/api/fetch/socket")
    Observable<FetchBean> fetchSocket(@Query("lessonUid") String lessonUid);

    @POST("kids/record/lessons/api/ai/take/checkInClass")
    Observable<BaseResponseBean<String>> checkAiAttendClass(@Body CheckAIAttendClassBody data);

    /**
     * Returns an AiLateClassRecordIdBean for an Object-valued map body.
     */
    @POST("kids/record/lessons/api/ai/take/res-id/check-and-get")
    Observable<BaseResponseBean<AiLateClassRecordIdBean>> checkAndGetAiResId(@Body Map<String, Object> data);

    @GET("kids/record/lessons/api/ai/get/recordPath")
    Observable<BaseResponseBean<RecordPathBean>> getRecordPath(@Query("recordId") String recordId);

    /**
     * The id is substituted into the path, so 42 yields …/letterOfAdmission/read/42. As a
     * primitive it can never be null.
     */
    @POST("kids/studying/api/studying/letterOfAdmission/read/{id}")
    Observable<BaseResponseBean<Object>> markLetterOfAdmissionRead(@Path("id") long id);

    /**
     * A POST with no body and an Object payload.
     */
    @POST("kids/studying/api/report/test/read")
    Observable<BaseResponseBean<Object>> markTestReportRead();

    //@-----------课程完成后-------
    @POST("kids/studying/api/finishedCourse/query")
    Observable<BaseResponseBean<FinishCourseIdBean>> queryFinishedCourse(@Body Map<String, Object> data);

    /**
     * A root-relative path under kidsApi, although the neighbouring finished-course calls use
     * relative kids/studying paths.
     */
    @POST("/kidsApi/finishedCourse/getCoursePeriod")
    Observable<BaseResponseBean<List<FinishCourseTime>>> getCoursePeriods(@Body Map<String, Object> data);

    @POST("kids/studying/api/finishedCourse/init")
    Observable<BaseResponseBean<LessonViewPagerBean>> initFinishedCourse(@Body Map<String, Object> data);

    /**
     * Root-relative, like getCoursePeriods, with an Object-valued map body.
     */
    @POST("/kidsApi/studying/lessonState")
    Observable<BaseResponseBean<CourseInfo>> getLessonState(@Body Map<String, Object> data);

    /**
     * The literal 1v1 is fixed in the path and only the id varies. A null id makes Retrofit throw
     * IllegalArgumentException.
     */
    @GET("/kidsApi/course/report/1v1/{id}")
    Observable<BaseResponseBean<CourseReportBean>> getCourseReport(@Path("id") String id);

    /**
     * The map goes into the query string with each value converted to a string, and the single
     * Item type nested in StageEvaluationBean comes back. A null value throws when the request is
     * built.
     */
    @GET("kids/evaluation/app/stage/querySingle4App")
    Observable<BaseResponseBean<StageEvaluationBean.Item>> getStageEvaluationSingle(@QueryMap Map<String, Object> params);

    /**
     * Takes the same Map<String, Object> type as getStageEvaluationSingle but sends it as a JSON
     * body, returning the outer StageEvaluationBean.
     */
    @POST("kids/evaluation/app/stage/queryList4App")
    Observable<BaseResponseBean<StageEvaluationBean>> getStageEvaluations(@Body Map<String, Object> params);

    /**
     * A boxed Long, so null omits topicId.
     */
    @GET("kids/data/report/studying/achievements")
    Observable<BaseResponseBean<AchievementBean>> getAchievements(@Query("topicId") Long topicId);

    /**
     * Returns the same CheckGradeResult as confirmPreTestGrade, so both calls can feed one result
     * handler.
     */
    @POST("kids/studying/api/preTest/check")
    Observable<BaseResponseBean<CheckGradeResult>> checkPreTest(@Body Map<String, Object> data);

    @POST("kids/studying/api/preTest/confirm/grade")
    Observable<BaseResponseBean<CheckGradeResult>> confirmPreTestGrade(@Body Map<String, Object> data);

    /**
     * A bodiless POST whose payload is a Boolean flag.
     */
    @POST("kids/record/lessons/api/parent/college/evaluation/check")
    Observable<BaseResponseBean<Boolean>> checkEvaluation();

    /**
     * Like getCourseScheduleCardByTime, the map becomes query parameters, and null keys or values
     * throw.
     */
    @GET("/kids/studying/courseSchedule/courseStates")
    Observable<BaseResponseBean<List<CourseTableCalendarBean>>> getCourseStates(@QueryMap Map<String, Object> data);

    @GET("/kids/studying/courseSchedule/courseScheduleCardByTime")
    Observable<BaseResponseBean<CourseTableItemBean>> getCourseScheduleCardByTime(@QueryMap Map<String, Object> data);

    /**
     * A POST with no body that returns a list of LessonBean.
     */
    @POST("/kids/studying/courseSchedule/recentlyCourses")
    Observable<BaseResponseBean<List<LessonBean>>> getRecentCourses();

    /**
     * The body map only allows Long values.
     */
    @POST("kids/record/lessons/api/parent/lesson/product/detail")
    Observable<BaseResponseBean<CourseDetailResponse>> getProductDetail(@Body Map<String, Long> data);

    /**
     * The String payload is returned as-is inside the envelope.
     */
    @GET("kids/studying/eduBox/check")
    Observable<BaseResponseBean<String>> checkEduBox();

    /**
     * The vacate, exchange and make-up calls and their cancel counterparts all return
     * CourseTableActionBean, so their results can share one handler.
     */
    @POST("/kids/studying/courseSchedule/courseSmallVacate")
    Observable<BaseResponseBean<CourseTableActionBean>> vacateSmallCourse(@Body Map<String, Object> data);

    /**
     * The payload is a map keyed by Long. The converter must turn each JSON object key into a
     * Long, so a non-numeric key fails decoding.
     */
    @POST("/kids/studying/courseSchedule/courseSmallExchangeList")
    Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> listSmallCourseExchanges(@Body Map<String, Object> data);

    /**
     * A bodiless POST to the same path that getCourseSmallVacateNum calls with GET. This one
     * decodes a CourseTableActionBean and the other a String.
     */
    @POST("/kids/studying/courseSchedule/courseSmallVacateNum")
    Observable<BaseResponseBean<CourseTableActionBean>> getSmallCourseVacateNum();

    @POST("/kids/studying/courseSchedule/courseSmallCancelVacate")
    Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseVacate(@Body Map<String, Object> data);

    @POST("/kids/studying/courseSchedule/courseSmallCancelExchange")
    Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseExchange(@Body Map<String, Object> data);

    @POST("/kids/studying/courseSchedule/courseSmallExchange")
    Observable<BaseResponseBean<CourseTableActionBean>> exchangeSmallCourse(@Body Map<String, Object> data);

    /**
     * The payload is a bare String.
     */
    @GET("/kids/studying/courseSchedule/courseSmallVacateExchangeMakeUpRule")
    Observable<BaseResponseBean<String>> getVacateExchangeMakeUpRule();

    /**
     * Same Long-keyed map shape as listSmallCourseExchanges.
     */
    @POST("/kids/studying/courseSchedule/courseSmallMakeUpList")
    Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> listSmallCourseMakeUps(@Body Map<String, Object> data);

    @POST("/kids/studying/courseSchedule/courseSmallMakeUp")
    Observable<BaseResponseBean<CourseTableActionBean>> makeUpSmallCourse(@Body Map<String, Object> data);

    @POST("/kids/studying/courseSchedule/courseSmallCancelMakeUp")
    Observable<BaseResponseBean<CourseTableActionBean>> cancelSmallCourseMakeUp(@Body Map<String, Object> data);

    @GET("kids/community/video/videoActivity/getBanner")
    Observable<BaseResponseBean<BannerBean>> getBanner();

    /**
     * Both ints are always sent, so pageNum 1 and pageSize 20 give pageNum=1&pageSize=20.
     */
    @GET("/kids/community/video/videoActivity/getAllActivityList")
    Observable<BaseResponseBean<ActivityPage>> getAllActivities(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The parameter named id is sent under the query key activityId.
     */
    @GET("/kids/community/video/videoActivity/getVideoActivityDetailList")
    Observable<BaseResponseBean<List<ActivityBean>>> getActivityVideoDetailList(@Query("activityId") long id);

    /**
     * Here id is sent as id, together with pageNum, pageSize and sort, so (3,1,10,0) gives
     * id=3&pageNum=1&pageSize=10&sort=0.
     */
    @GET("/kids/community/video/videoActivity/getActivityVideoList")
    Observable<BaseResponseBean<ActivityVideoPage>> getActivityVideoList(@Query("id") long id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("sort") int sort);

    /**
     * The id parameter is again sent as activityId.
     */
    @GET("/kids/community/video/videoActivity/getSummaryByActivityId")
    Observable<BaseResponseBean<ActivityBean>> getActivitySummary(@Query("activityId") long id);

    @GET("kids/community/video/topic/square/showMyVideoBtn")
    Observable<BaseResponseBean<Boolean>> getShowMyVideoBtn();

    /**
     * Returns a Boolean flag with no parameters, like getShowMyVideoBtn and getShowActivityTag.
     */
    @GET("kids/community/video/student/canShare")
    Observable<BaseResponseBean<Boolean>> canShare();

    @GET("kids/community/video/student/showActivityTag")
    Observable<BaseResponseBean<Boolean>> getShowActivityTag();

    /**
     * Posts to the same path as getVideoSquare but decodes the list as VideoInfo rather than
     * HomeDetailBean.VideoSquareTopics.
     */
    @POST("kids/community/video/topic/square")
    Observable<BaseResponseBean<List<VideoInfo>>> querySquareVideos(@Body Map<String, Object> map);

    @GET("kids/community/video/topic/square/dictNew")
    Observable<BaseResponseBean<List<VideoSquareGradeSubjectDict>>> getVideoSquareGradeSubjectDict();

    /**
     * Returns a list of VideoInfo, the same element type as querySquareVideos.
     */
    @POST("kids/community/video/topic/square/detail/pageQuery")
    Observable<BaseResponseBean<List<VideoInfo>>> queryTopicDetailPage(@Body VideoDetailListBody body);

    /**
     * A boxed Long path value, so null throws IllegalArgumentException instead of building the
     * URL.
     */
    @GET("kids/community/video/topic/square/detail/{topicId}")
    Observable<BaseResponseBean<VideoInfo>> getTopicDetail(@Path("topicId") Long topicId);

    /**
     * The argument named mixedType is sent under the query key type.
     */
    @GET("kids/community/video/student/shotCoreQuota")
    Observable<BaseResponseBean<ShotCoreQuota>> getShotCoreQuota(@Query("type") int mixedType);

    /**
     * A primitive long, so topicId is always present.
     */
    @GET("kids/community/video/student/prepareTopicPoster")
    Observable<BaseResponseBean<VideoSquareShare>> getTopicPoster(@Query("topicId") long topicId);

    @GET("kids/community/video/student/prepareCollectionPoster")
    Observable<BaseResponseBean<VideoSquareShare>> getCollectionPoster();

    @GET("kids/community/video/student/activityPrepareCollectionPoster")
    Observable<BaseResponseBean<VideoSquareShare>> getActivityCollectionPoster();

    /**
     * Returns topics of the same nested type as getVideoSquare.
     */
    @POST("kids/community/video/student/shot")
    Observable<BaseResponseBean<List<HomeDetailBean.VideoSquareTopics>>> getShotTopics(@Body Map<String, Object> map);

    @POST("kids/community/video/student/todo")
    Observable<BaseResponseBean<VideoSquareShotPreviewBean>> getStudentTodo(@Body Map<String, Object> map);

    /**
     * A POST whose id travels in the query string, so Retrofit sends an empty body.
     */
    @POST("kids/community/video/student/share")
    Observable<BaseResponseBean<ShareResult>> shareVideo(@Query("id") long id);

    @GET("kids/community/video/bullet_screen/getCanSelectBulletScreenList")
    Observable<BaseResponseBean<List<String>>> getSelectableBulletScreens();

    @GET("kids/community/video/bullet_screen/getSwitch")
    Observable<BaseResponseBean<Boolean>> getBulletScreenSwitch();

    /**
     * The id parameter is sent under the query key topicId.
     */
    @GET("kids/community/video/bullet_screen/get")
    Observable<BaseResponseBean<List<DanmakuBean>>> getBulletScreens(@Query("topicId") long id);

    /**
     * The DanmakuBean is posted as the JSON body and a Boolean comes back.
     */
    @POST("kids/community/video/bullet_screen/send")
    Observable<BaseResponseBean<Boolean>> sendBulletScreen(@Body DanmakuBean danmakuBean);

    @GET("kids/community/video/user/get/secret")
    Observable<BaseResponseBean<Boolean>> getUserSecret();

    /**
     * The counterpart of getUserSecret. It posts a Boolean-valued map and gets a Boolean back.
     */
    @POST("kids/community/video/user/update/secret")
    Observable<BaseResponseBean<Boolean>> updateUserSecret(@Body Map<String, Boolean> map);

    /**
     * The id parameter is sent as topicId.
     */
    @GET("kids/community/video/topic/queryVideoHandleStatus")
    Observable<BaseResponseBean<VideoUploadStatus>> getVideoHandleStatus(@Query("topicId") long id);

    @POST("kids/community/video/topic")
    Observable<BaseResponseBean<UploadSuccessBean>> submitTopic(@Body UploadSuccessBody body);

    @GET("kids/community/video/topic/getWaitUploadVideoTexts")
    Observable<BaseResponseBean<List<String>>> getWaitUploadVideoTexts();

    @POST("kids/community/video/topic/guide")
    Observable<BaseResponseBean<ShootGuideBean>> getShootGuide(@Body ShootGuideBody data);

    /**
     * The id parameter is sent as videoId, and the reply uses the same VideoUploadAuth type as
     * getVideoUploadAuth.
     */
    @GET("kids/community/video/api/aliyun/vod/video/refresh")
    Observable<BaseResponseBean<VideoUploadAuth>> refreshVideoUpload(@Query("videoId") String id);

    @POST("kids/community/video/api/aliyun/vod/video/upload")
    Observable<BaseResponseBean<VideoUploadAuth>> getVideoUploadAuth(@Body VideoUploadAuthBody data);

    /**
     * Returns PicUploadAuth, which differs from the video upload auth type.
     */
    @POST("kids/community/video/api/aliyun/vod/image/upload")
    Observable<BaseResponseBean<PicUploadAuth>> getImageUploadAuth(@Body PicUploadAuthBody data);

    /**
     * The id parameter is sent as videoId.
     */
    @GET("kids/community/video/topic/square/video/play/auth")
    Observable<BaseResponseBean<VideoPlayAuth>> getVideoPlayAuth(@Query("videoId") String id);

    @POST("kids/community/video/topic/like")
    Observable<BaseResponseBean<LikeStatus>> likeTopic(@Body LikeBody likeBody);

    /**
     * The primitive topicId is placed in the path, so 9 yields …/topic/delete/9, and the request
     * has no body.
     */
    @POST("kids/community/video/topic/delete/{topicId}")
    Observable<BaseResponseBean<Object>> deleteTopic(@Path("topicId") long id);

    @POST("kids/community/video/topic/square/getVideoByContent")
    Observable<BaseResponseBean<GreatVideoBean>> getGreatVideos(@Body GreatVideoBody body);

    //-----------AI直播室-----------

    @GET("kids/ai/lessons/index")
    Observable<BaseResponseBean<InterestingAi>> getAiIndex();

    /**
     * A root-relative path under kids/record, although the AI index call is relative.
     */
    @POST("/kids/record/lessons/api/ai/take/getClassroomStudentsInfo")
    Observable<BaseResponseBean<List<ClassStudent>>> getAiClassroomStudents(@Body AiClassStudentBody body);

    /**
     * getAiVideoLessonUrl and closeAiVideoLesson use separate body types for taking and closing an
     * AI video lesson.
     */
    @POST("/kids/ai/lessons/video/take")
    Observable<BaseResponseBean<VideoUrl>> getAiVideoLessonUrl(@Body VideoLessonUrlBody data);

    @POST("/kids/ai/lessons/video/close")
    Observable<BaseResponseBean<Boolean>> closeAiVideoLesson(@Body VideoLessonCloseBody data);

    @POST("/kids/ai/lessons/updateGrade")
    Observable<BaseResponseBean<Boolean>> updateGrade(@Body GradeConfirmBody body);

    /**
     * Pairs with appointAiLesson. Each uses its own body and result type.
     */
    @POST("kids/ai/lessons/getAppointTime")
    Observable<BaseResponseBean<AppointTimeResp>> getAppointTime(@Body AppointTimeBody body);

    @POST("kids/ai/lessons/appoint")
    Observable<BaseResponseBean<AppointResult>> appointAiLesson(@Body AppointBody body);

    /**
     * A POST with no body that returns a list of AiMyCourseItem.
     */
    @POST("kids/ai/lessons/product/more/bought")
    Observable<BaseResponseBean<List<AiMyCourseItem>>> getBoughtAiCourses();

    @POST("kids/ai/lessons/product/details/bought")
    Observable<BaseResponseBean<AiCourseDetailBean>> getBoughtAiCourseDetail(@Body AiMyCourseDetailBody aiMyCourseDetailBody);

    /**
     * The body type is AiRecommendDetailBody, while the result type matches
     * getBoughtAiCourseDetail.
     */
    @POST("kids/ai/lessons/product/details/recommend")
    Observable<BaseResponseBean<AiCourseDetailBean>> getAiRecommendCourseDetail(@Body AiRecommendDetailBody aiMyCourseDetailBody);

    @POST("kids/ai/lessons/lesson/details")
    Observable<BaseResponseBean<CourseStepBean>> getCourseStepDetail(@Body CourseStepBody courseStepBody);

    @POST("kids/ai/lessons/lesson/nextStep")
    Observable<BaseResponseBean<CourseAiStepBean>> getNextAiStep(@Body CourseAiStepBody courseStepBody);

    @POST("kids/ai/lessons/preview/courseware")
    Observable<BaseResponseBean<PreviewCwBean>> getAiPreviewCourseware(@Body PreviewCwBodyAi params);

    /**
     * Returns CourseAiStepBean, the same type as getNextAiStep.
     */
    @POST("kids/ai/lessons/preview/updatePrecess")
    Observable<BaseResponseBean<CourseAiStepBean>> updateAiPreviewProgress(@Body PreviewProgressBodyAi params);

    /**
     * Takes the same SaveAudioResult body as saveVoiceResult but posts to a different path.
     */
    @POST("kids/ai/lessons/preview/saveVoiceResult")
    Observable<BaseResponseBean<Object>> savePreviewVoiceResult(@Body SaveAudioResult params);

    /**
     * The body type comes from the db.entity package, and an Integer payload is returned.
     */
    @POST("/kids/ai/lessons/lesson/energy/settle")
    Observable<BaseResponseBean<Integer>> settleAiEnergy(@Body AiAddFruitDto aiAddFruitDto);

    @POST("kids/ai/lessons/product/more/recommend")
    Observable<BaseResponseBean<AiRecommendList>> getAiRecommendCourses(@Body AiRecommendListBody params);

    @POST("kids/ai/lessons/product/saveFreeLessonShowRecord")
    Observable<BaseResponseBean<Boolean>> saveFreeLessonShowRecord(@Body SaveFreeLessonShowRecordBody params);

    /**
     * A bodiless POST to a root-relative path.
     */
    @POST("/kidsApi/prize/award/aiLesson")
    Observable<BaseResponseBean<Boolean>> awardAiLessonPrize();

    @GET("kids/record/lessons/api/parent/lesson/topic/more")
    Observable<BaseResponseBean<List<ParentClassTopic>>> getParentClassTopics();

    /**
     * A paged request through PageBody that returns the same ParentClassBean type as
     * getMoreParentClasses.
     */
    @POST("kids/record/lessons/api/parent/lesson/product/view/history")
    Observable<BaseResponseBean<ParentClassBean>> getParentViewHistory(@Body PageBody pageBody);

    @POST("kids/record/lessons/api/parent/college/product/more")
    Observable<BaseResponseBean<ParentClassBean>> getMoreParentClasses(@Body ParentClassPageBody body);

    @POST("kids/record/lessons/api/parent/lesson/video/close")
    Observable<BaseResponseBean<Object>> closeParentLessonVideo(@Body VideoRequestBody body);

    /**
     * The slideHash is sent as a query parameter. A null value omits it.
     */
    @GET("kids/resources/api/sts/lesson-pic")
    Observable<BaseResponseBean<OSSCourseBean>> getLessonPicStsCredentials(@Query("slideHash") String slideHash);

    /**
     * Posts an Object-valued map and returns OSSBean, a different type from
     * getLessonPicStsCredentials.
     */
    @POST("kids/resources/api/sts/getAssumeRole")
    Observable<BaseResponseBean<OSSBean>> getAssumeRole(@Body Map<String, Object> body);

    /**
     * A root-relative path and a Boolean payload.
     */
    @POST("/kids/resources/app/feedback/submit")
    Observable<BaseResponseBean<Boolean>> submitFeedback(@Body FeedbackBody body);

    @GET("kids/record/lessons/api/parent/college/evaluation/content")
    Observable<BaseResponseBean<ParentTestPagerBean>> getEvaluationContent();

    @GET("kids/record/lessons/api/parent/college/evaluation/report")
    Observable<BaseResponseBean<TestReportBean>> getEvaluationReport();

    /**
     * Together with checkEvaluation, getEvaluationContent and getEvaluationReport it forms the
     * evaluation calls under parent/college/evaluation.
     */
    @POST("kids/record/lessons/api/parent/college/evaluation/submit")
    Observable<BaseResponseBean<Boolean>> submitParentEvaluation(@Body ParentTestSubmitBody body);

    /**
     * Returns ClassStudent lists like getAiClassroomStudents, but under kids/lessons with
     * ClassStudentBody.
     */
    @POST("kids/lessons/api/lesson/getClassroomMembersInfo")
    Observable<BaseResponseBean<List<ClassStudent>>> getClassroomMembers(@Body ClassStudentBody body);

    @POST("kids/lessons/v3/courseware/getCoursewareForStuInClass")
    Observable<BaseResponseBean<ZmlBean>> getCoursewareForStudentInClass(@Body ZmlBody body);

    /**
     * Sits under the v2 path, while the courseware calls use v3.
     */
    @POST("kids/lessons/v2/api/lesson/checkAttendClassPermission")
    Observable<BaseResponseBean<LateClassBean>> checkAttendClassPermission(@Body CheckAttendClassBody data);

    /**
     * A root-relative path under kids/lessons.
     */
    @POST("/kids/lessons/channel/getToken")
    Observable<BaseResponseBean<MediaTokenBean>> getMediaToken(@Body MediaTokenBody params);

    @POST("kids/lessons/v3/courseware/findLocalCsware")
    Observable<BaseResponseBean<List<ZmlBean>>> findLocalCourseware(@Body LessonCourseRequest data);

    /**
     * An okhttp RequestBody is sent as given, bypassing the converter, so the caller sets its
     * media type and bytes. The reply is a bare FetchBean.
     */
    @POST("kids/lessons/api/lesson/joinOrCreateGroup")
    Observable<FetchBean> joinOrCreateGroup(@Body RequestBody params);

    /**
     * A GET with lessonUid as the query key. A null value drops it.
     */
    @GET("kids/lessons/api/lesson/getTicketDetailByLesUid")
    Observable<BaseResponseBean<QuestSubmitStatusBean>> getTicketDetailByLessonUid(@Query("lessonUid") String lessonUid);

    @POST("kids/lessons/v2/courseware/getCourseWareLevel")
    Observable<BaseResponseBean<CoursewareLevelBean>> getCoursewareLevel(@Body CoursewareLevelBody params);

    /**
     * The primitive coursewareLevel is always sent.
     */
    @GET("kids/lessons/v2/selfLesson/courseware")
    Observable<BaseResponseBean<ZmlBean>> getSelfLessonCourseware(@Query("coursewareLevel") int coursewareLevel);


    /**
     * A root-relative path under kidsStuApi.
     */
    @GET("/kidsStuApi/partner/api/op/getPartnerInfo")
    Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

    /**
     * Declared as a POST with no body.
     */
    @POST("/kidsApi/global/systemConfigs")
    Observable<BaseResponseBean<AppConfigBean>> getSystemConfigs();

    /**
     * Under kidsStuApi with no leading slash, unlike addFruit and the other partner op calls.
     */
    @POST("kidsStuApi/partner/selfLesson/addEnergy")
    Observable<BaseResponseBean<AdFruitBean>> addEnergyFromAd(@Body AdFruitBody data);

    /**
     * Posts a free-form Object map and returns AddFruitBean.
     */
    @POST("/kidsStuApi/partner/api/op/addFruit")
    Observable<BaseResponseBean<AddFruitBean>> addFruit(@Body Map<String, Object> data);

    /**
     * A root-relative path, and the body type PreviewProgressBody is distinct from the AI variant.
     */
    @POST("/kidsApi/previewCourseware/updateProgress")
    Observable<BaseResponseBean<PreviewProgressBean>> updatePreviewProgress(@Body PreviewProgressBody params);

    @GET("kidsApi/flickerAd")
    Observable<BaseResponseBean<AdBean>> getFlickerAd();

    @GET("kidsApi/poetry/list")
    Observable<BaseResponseBean<List<BrainPoetryBean>>> getPoetryList();

    /**
     * Shares the BrainPoetryBean element type with getPoetryList.
     */
    @GET("kidsApi/game/picture/list")
    Observable<BaseResponseBean<List<BrainPoetryBean>>> getPictureGameList();

    /**
     * Returns GradeSubjectDict, while getGradeSubjectDict returns a different type,
     * TestCenterGradeSubjectDict.
     */
    @GET("kidsApi/dict/gradeSubject")
    Observable<BaseResponseBean<List<GradeSubjectDict>>> getGradeSubjectDicts();

    @GET("/kidsApi/init/theme")
    Observable<BaseResponseBean<AppThemeBean>> getAppTheme();


    @GET("kids/studying/api/test/course/index")
    Observable<BaseResponseBean<TestLessonBean>> getTestCourseIndex();

    /**
     * Root-relative, unlike the other test/course calls.
     */
    @GET("/kids/studying/api/test/course/records")
    Observable<BaseResponseBean<List<TestLessonRecord>>> getTestCourseRecords();

    @GET("kids/studying/api/test/course/subTitle")
    Observable<BaseResponseBean<List<String>>> getTestSubTitles();

    /**
     * value= is the same as the positional form, and a null Long omits lessonId.
     */
    @GET(value = "kids/studying/api/test/course/detail")
    Observable<BaseResponseBean<TestLessonBean>> getTestCourseDetail(@Query("lessonId") Long id);

    /**
     * The primitive timestamp is always sent and a null sign is omitted; both go in the query
     * string of a root-relative kids-service path.
     */
    @GET("/kids-service/api/identity/login/info")
    Observable<BaseResponseBean<UserInfo>> getLoginInfo(@Query("timestamp") long timestamp, @Query("sign") String sign);

    /**
     * Each array element becomes its own code parameter, so type 1 with {"a","b"} gives
     * type=1&code=a&code=b. Null elements are skipped.
     */
    @GET("kids/study/park/c/api/native/module/query/list")
    Observable<BaseResponseBean<List<CocosNative>>> getNativeModules(@Query("type") int type, @Query("code") String[] code);

    @GET("/kids/studying/api/studying/index")
    Observable<BaseResponseBean<AccompanyInfo>> getAccompanyInfo();

    @GET("kids/studying/api/preTest/center")
    Observable<BaseResponseBean<TestCenterBean>> getPreTestCenter();

    /**
     * Returns a TestCenterGradeSubjectDict list from a kids/user path.
     */
    @GET("kids/user/api/student/grade/kids/dict")
    Observable<BaseResponseBean<List<TestCenterGradeSubjectDict>>> getGradeSubjectDict();


    @POST("kids/stu/data/preCourseWare/v1/saveCourseWareReward")
    Observable<BaseResponseBean<Boolean>> saveCourseWareReward(@Body SaveCourseWareRewardRequest request);

    /**
     * The payload is a string-to-integer map with no request parameters.
     */
    @GET("kids/stu/data/courseWareReward/v1/getRewardStrategy")
    Observable<BaseResponseBean<Map<String, Integer>>> getRewardStrategy();

    @POST("kids/stu/data/preCourseWare/v1/findPreviewRewards")
    Observable<BaseResponseBean<FindPreviewRewardsResponse>> findPreviewRewards(@Body FindPreviewRewardsRequest request);

    /**
     * Posts a GetTempTokenRequest and returns a GetTempToken.
     */
    @POST("kids/stu/data/secret/v1/getTempToken")
    Observable<BaseResponseBean<GetTempToken>> requestTempToken(@Body GetTempTokenRequest request);

    /**
     * The lessonId is a primitive int here, so it is always sent, unlike the Long version in
     * getFinishedCourse.
     */
    @GET("kids/community/video/topic/lesson/query")
    Observable<BaseResponseBean<TopicLessonBean>> queryTopicLesson(@Query("lessonId") int lessonId);

    /**
     * Uses the same int lessonId query as queryTopicLesson.
     */
    @GET("kids/evaluation/v1.0.0/homework/center")
    Observable<BaseResponseBean<List<PracticeCenterBean>>> getHomeworkCenter(@Query("lessonId") int lessonId);

    /**
     * The paged records arrive in CommonList inside the envelope.
     */
    @POST("kids/user/api/orders/consumeAndGain")
    Observable<BaseResponseBean<CommonList<CourseExplicitBean>>> getConsumeAndGainRecords(@Body CourseExplicitBody body);

    @GET("kids/user/api/orders/residuals")
    Observable<BaseResponseBean<CourseExplicitActivityBean>> getCourseResiduals();

    @GET("kidsApi/orders/getOtherRemainCourseInfo")
    Observable<BaseResponseBean<List<CourseOtherBean>>> getOtherRemainCourseInfo();

    @POST("kidsApi/information/pages")
    Observable<BaseResponseBean<List<NewsSingleBean>>> getNewsPages(@Body NewsPageBody data);

    /**
     * saveOrUpdate and queryConfig exchange the same ExchangeLimitConfig type, so a queried config
     * can be edited and posted back.
     */
    @POST("kids/study/park/c/api/energy/exchange/limit/saveOrUpdate")
    Observable<BaseResponseBean<Boolean>> saveOrUpdate(@Body ExchangeLimitConfig exchangeLimitConfig);

    @GET("kids/study/park/c/api/energy/exchange/limit/queryConfig")
    Observable<BaseResponseBean<ExchangeLimitConfig>> queryConfig();

    /**
     * Returns a list of ExchangeLimitValueEntity with no parameters.
     */
    @GET("kids/study/park/c/api/energy/exchange/limit/confirmLimitInfo")
    Observable<BaseResponseBean<List<ExchangeLimitValueEntity>>> confirmLimitInfo();

    /**
     * Returns PreviewCwBean, the same type as getAiPreviewCourseware, but takes PreviewCwBody.
     */
    @POST("kids/evaluation/preview/getLocalCsware")
    Observable<BaseResponseBean<PreviewCwBean>> getPreviewCourseware(@Body PreviewCwBody params);

    @POST("kids/stu/data/preCourseWare/v1/saveVoiceResult")
    Observable<BaseResponseBean<Object>> saveVoiceResult(@Body SaveAudioResult params);

    /**
     * A root-relative path with a Boolean payload.
     */
    @POST("/kids/stu/data/lessonCourseWare/v1/saveCourseWareVoiceResult")
    Observable<BaseResponseBean<Boolean>> saveCourseWareVoiceResult(@Body SaveCourseWareVoiceRequest data);

    /**
     * A GET to the same path that getSmallCourseVacateNum calls with POST; here the payload is
     * decoded as a String.
     */
    @GET("/kids/studying/courseSchedule/courseSmallVacateNum")
    Observable<BaseResponseBean<String>> getCourseSmallVacateNum();

    /**
     * Posts the strategy DTO and gets an Integer payload back.
     */
    @POST("/kidsStuApi/partner/api/op/oneAction2Fruit")
    Observable<BaseResponseBean<Integer>> oneAction2Fruit(@Body AiGiveGoodStrategyIdDto data);

    /**
     * A bodiless POST returning an Integer.
     */
    @POST("/kidsStuApi/partner/api/op/giveGood")
    Observable<BaseResponseBean<Integer>> giveGood();

    /**
     * Shares FindGrayBody with findGrayEffectByCodeAndParam. One returns MixGrayBean, the other a
     * Boolean.
     */
    @POST("kids/api/grayApi/toc/plan/findPlanByCodeAndParam")
    Observable<BaseResponseBean<MixGrayBean>> findPlanByCodeAndParam(@Body FindGrayBody data);

    @POST("kids/api/grayApi/toc/gray/findGrayEffectByCodeAndParam")
    Observable<BaseResponseBean<Boolean>> findGrayEffectByCodeAndParam(@Body FindGrayBody findCourseBalanceBody);

    /**
     * The batch form takes FindBatchGrayBody and returns FindBatchGrayBean.
     */
    @POST("kids/api/grayApi/toc/gray/findBatchGrayEffectByCodeAndParam")
    Observable<BaseResponseBean<FindBatchGrayBean>> findBatchGrayEffectByCodeAndParam(@Body FindBatchGrayBody findBatchGrayBody);

    @POST("kids/study/park/c/api/fantastic/mall/parent/order/list")
    Observable<BaseResponseBean<OrderList>> getMallOrderList(@Body OrderQueryBody data);

    /**
     * Takes OrderNoAddressInfo and returns ConfirmResult.
     */
    @POST("kids/study/park/c/api/fantastic/mall/parent/order/confirm")
    Observable<BaseResponseBean<ConfirmResult>> getMallConfirmResult(@Body OrderNoAddressInfo data);

    /**
     * Takes an OrderNo and returns a Boolean payload.
     */
    @POST("kids/study/park/c/api/fantastic/mall/parent/order/cancel")
    Observable<BaseResponseBean<Boolean>> cancel(@Body OrderNo data);

    /**
     * Posts a free-form map to a root-relative kidsStuApi path and returns CalculateEnergyVO.
     */
    @POST("/kidsStuApi/partner/api/energy/operation/settle/preview/courseware")
    Observable<BaseResponseBean<CalculateEnergyVO>> calculateEnergy(@Body Map<String, Object> body);

    /**
     * A root-relative POST with no body.
     */
    @POST("/kidsApi/tmallPointsMall/tmallSign")
    Observable<BaseResponseBean<TmallSignBen>> tmallSign();

    /**
     * A GET that takes no parameters and returns a plain list.
     */
    @GET("kidsApi/information/index")
    //获取首页
    Observable<BaseResponseBean<List<NewsBean>>> getNewsIndex();

    /**
     * Posts AddMoneyBody to a root-relative path with an Object payload.
     */
    @POST("/kidsApi/app/fallback")
    Observable<BaseResponseBean<Object>> postAddMoney(@Body AddMoneyBody data);

    /**
     * A POST with no body that returns a plain list, not CommonList.
     */
    @POST("kids/resources/api/activity/getActivities")
    Observable<BaseResponseBean<List<MessageDetailBean>>> getActivities();

    /**
     * The evaluate, course and exchange message calls all take MessageType and return CommonList
     * of MessageDetailBean, differing only in path.
     */
    @POST("kidsApi/messageCenter/evaluateMessageInfo")
    Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getEvaluateMessages(@Body MessageType data);

    @POST("kidsApi/messageCenter/courseMessageInfo")
    //获取消息通知中的课程通知
    Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getCourseMessages(@Body MessageType data);

    @POST("kidsApi/messageCenter/exchangeMessageInfo")
    //获取消息通知中的兑换消息通知
    Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getExchangeMessages(@Body MessageType data);

    /**
     * Takes CheckMessage as its body, a different type from the MessageType used by the message
     * list calls.
     */
    @POST("kidsApi/messageCenter/readMultiCourseMessage")
    Observable<BaseResponseBean<Object>> readCourseMessages(@Body CheckMessage data);

    @GET("kids/studying/api/course/subjects")
    //获取科目
    Observable<BaseResponseBean<List<Subject>>> getSubjects();

    /**
     * Both primitives are always sent, so (5,1) gives topicId=5&type=1.
     */
    @GET("kids/data/report/studying/taskTab")
    //获取成就任务页面数据
    Observable<BaseResponseBean<List<FractionTaskTab>>> getFractionTaskTab(@Query("topicId") long topicId, @Query("type") int type);

    /**
     * The body map only allows Long values.
     */
    @POST("kids/data/report/studying/taskDetail")
    //获取成就任务详情
    Observable<BaseResponseBean<FractionTaskItem>> getFractionTaskItem(@Body Map<String, Long> body);

    /**
     * The AchievementCheckedBody is posted and a Boolean comes back.
     */
    @POST("kids/data/report/studying/viewedAchievement")
    Observable<BaseResponseBean<Boolean>> viewedAchievement(@Body AchievementCheckedBody achievementCheckedBody);

    /**
     * Same path as querySquareVideos, but the list elements decode as
     * HomeDetailBean.VideoSquareTopics.
     */
    @POST("kids/community/video/topic/square")
    //话题广场
    Observable<BaseResponseBean<List<HomeDetailBean.VideoSquareTopics>>> getVideoSquare(@Body Map<String, Object> map);

    /**
     * A POST with no body.
     */
    @POST("kidsApi/index")
    //获取首页上的很多内容
    Observable<BaseResponseBean<HomeDetailBean>> getHomeDetail();

    /**
     * The payload is a bare String.
     */
    @POST("kids/record/lessons/api/parent/lesson/product/share")
    Observable<BaseResponseBean<String>> shareWeb(@Body VideoShareBody data);


    /**
     * Posts an Object-valued map and returns ClassAfterList.
     */
    @POST("kids/studying/api/course/consolidate/material")
        //获取课后巩固材料
    Observable<BaseResponseBean<ClassAfterList>> getCourseConsolidateMaterial(@Body Map<String, Object> data);


    /**
     * A null recordId omits the parameter. The payload type CourseWareDTO comes from the db.entity
     * package.
     */
    @GET("kids/record/lessons/api/fetch/courseware")
    Observable<BaseResponseBean<CourseWareDTO>> requestBook(@Query("recordId") String recordId);

    /**
     * The selfLesson calls (openLesson, checkBlackDevice, postQuestion, updateSelfLessonState)
     * each take their own body type.
     */
    @POST("kids/lessons/selfLesson/openLesson")
    Observable<BaseResponseBean<CreateLessonAdBean>> openLesson(@Body CreateLessonAdBody data);

    @POST("kids/lessons/selfLesson/checkBlackDevice")
    Observable<BaseResponseBean<Boolean>> checkBlackDevice(@Body CheckAdBody data);

    @POST("kids/lessons/selfLesson/postQuestion")
    Observable<BaseResponseBean<Object>> postQuestion(@Body PostQuestionOrderRequest data);

    @POST("kids/lessons/selfLesson/updateState")
    Observable<BaseResponseBean<Boolean>> updateSelfLessonState(@Body AdResultBody data);

    /**
     * The only path under the kidsGameApi prefix.
     */
    @POST("kidsGameApi/api/sweep/forward/url")
    Observable<BaseResponseBean<CoursewareUrlBean>> findForwardUrl(@Body CoursewareUrlBody data);

    /**
     * Posts a free-form map and returns CourseBackPlayBean.
     */
    @POST("kids/lessons/v5/video/coursePlayBack")
    Observable<BaseResponseBean<CourseBackPlayBean>> findRecordUrl(@Body Map<String, Object> data);

    @POST("kids/event/courseware/screenshots/record")
    Observable<BaseResponseBean<Object>> uploadCwScreenShot(@Body CwScreenShotBody data);

    /**
     * Returns an okhttp ResponseBody with no conversion, so the caller reads and closes it itself,
     * and no envelope is parsed.
     */
    @POST("kids/lessons/api/lesson/beforeParentMonitorLesson")
    Observable<ResponseBody> beforeParentMonitorLesson(@Body BeforeStartMonitorBody data);

    /**
     * uploadScreenshotUrl and workOrderRecord both post Object-valued maps to
     * kids/lessons/api/lesson paths.
     */
    @POST("kids/lessons/api/lesson/uploadScreenshotUrl")
    Observable<BaseResponseBean<Object>> uploadScreenshotUrl(@Body Map<String, Object> body);

    @POST("kids/lessons/api/lesson/workOrderRecord")
    Observable<BaseResponseBean<Object>> workOrderRecord(@Body Map<String, Object> body);

    /**
     * bindDeviceToken and unbindDeviceToken take the same BindDeviceTokenBody on root-relative
     * app-resources paths.
     */
    @POST("/app-resources/api/deviceToken/unbind")
    Observable<BaseResponseBean<Object>> unbindDeviceToken(@Body BindDeviceTokenBody data);

    @POST("/app-resources/api/deviceToken/bind")
    Observable<BaseResponseBean<Object>> bindDeviceToken(@Body BindDeviceTokenBody data);

}
