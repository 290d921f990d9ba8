/*
 * Runs a student's live online lesson, from the first checks through the reward screen at the end.
 * On launch it reads the lesson bean and the current user, shows the top bar and loads the
 * courseware behind a loading view. When that load ends it adds the bottom, courseware and media
 * fragments and connects the signalling socket. The listener from getSocketIoListener turns socket
 * callbacks (channel choice, room state, people joining and leaving, lesson start and end) into
 * calls on the fragments and into EventBus posts. Subscribers here handle the answer buzzer,
 * screenshots the teacher asks for, online help, chat and the lesson-end reward. Shared state
 * includes the static isStartLesson and currentChannelName, the isNeedSocketConnect flag that
 * gates connecting, and mHandler, which runs the timed hides, the refresh cooldown and the delayed
 * reconnect.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.AddFruitBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.j.LessonChatMessageDbUtil;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.di.component.ClassRoomComponent;
import com.cyvozo.children.parents.am.di.module.SocketIOModule2;
import com.cyvozo.children.parents.am.event.ShotEvent;
import com.cyvozo.children.parents.app.modules.castscreen.BaseUIUpdateListener;
import com.cyvozo.children.parents.app.modules.castscreen.BottomLayoutClickListener;
import com.cyvozo.children.parents.app.modules.castscreen.CastScreenCallback;
import com.cyvozo.children.parents.app.modules.castscreen.CastScreenManager;
import com.cyvozo.children.parents.app.modules.castscreen.CastScreenUI;
import com.cyvozo.children.parents.app.modules.castscreen.DeviceItem;
import com.cyvozo.children.parents.app.modules.castscreen.OnCastWindowClickListener;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.BaseZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManager;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManagerFactory;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AnswerFirst;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassBottomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTypeBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ForbiddenDrawBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaLogUpload;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.OnLineHelpEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.RestStartBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShowHideMessageLayout;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SocketErrCodeBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherLeavingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZMGPermissionOwn;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.AnswerMachineLayout;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassBottomFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassTopFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.CourseWareFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.LessonMessageFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.IMainRefresh;
import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.ManualRefreshManager;
import com.cyvozo.children.parents.am.modules.video.course.onlinehelp.Shotter;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ScreenShotDialog;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketErrCodeHelper;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoSimpleListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.welcome.loginJudge.LoginJudgeFragment;
import com.cyvozo.children.parents.am.service.ShotService;
import com.cyvozo.children.parents.am.util.ApmUtils;
import com.cyvozo.children.parents.am.util.AppState;
import com.cyvozo.children.parents.am.util.PhoneNumberHelper;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.util.EventTracker;
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog;
import com.cyvozo.children.parents.am.widget.dialog.OnlineHelpDialog;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.track.event.ZMTrack;
import com.zenvevio.lib_helper.ZMApi;
import com.zenvevio.lib_helper.ZMApiHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the presenter's view and also serves the courseware fragment's top/bottom
 * callbacks, the manual-refresh manager (realRefresh), the speech-answer factory (get),
 * screen-size adaptation and the cast-screen UI and device callbacks, so most collaborators call
 * straight back into it.
 */
public class ClassRoomActivity extends BaseMvpActivity<ClassRoomContract.IView, ClassRoomPresenter> implements ClassRoomContract.IView, ITopBottomListener, IMainRefresh, ISpeechAnswerManagerFactory, CustomAdapt, BottomLayoutClickListener, OnCastWindowClickListener, CastScreenCallback {

    /**
     * Container of the top bar; showTopBottomFragment and hideTopBottomFragment switch its
     * visibility, and initTopFragment puts topFragment into it.
     */
    @BindView(R.id.topFragment)
    FrameLayout topFrameLayout;
    ClassTopFragment topFragment;
    @BindView(R.id.bottomFragment)
    FrameLayout bottomFrameLayout;
    ClassBottomFragment bottomFragment;
    @BindView(R.id.courseWareFragment)
    FrameLayout courseWareFrameLayout;
    CourseWareFragment courseWareFragment;
    @BindView(R.id.mediaFragment)
    FrameLayout mediaFrameLayout;
    ClassMediaFragment mediaFragment;
    /**
     * Parent view for the courseware loading UI that initLocalGame hands to LocalDialogManager;
     * downloadEnd clears it once loading is over.
     */
    @BindView(com.airclass.children.parents.am.R.id.loadingLayout)
    FrameLayout loadingLayout;
    /**
     * Shown only once per install, from calculateCourseWareSize while the "show_guide_page"
     * preference is still true; a tap on it hides it again in onViewClicked.
     */
    @BindView(R.id.guidePage)
    FrameLayout guidePage;
    @BindView(R.id.guidePageContainer)
    FrameLayout guidePageContainer;
    //紧急联系老师的dialog
    private CustomDialog mContactTechDialog;
    private CustomDialog customDialog;

    /**
     * Unread-count label and popup used in full screen; fullScreenShowUnReadMsg builds both
     * lazily, and the dismiss runnable sets the popup to null, so the next message inflates a new
     * popup and rebinds this label.
     */
    TextView tvMsgNum;
    PopupWindow mUnReadMsgPopupWindow;
    /**
     * Injected by initInjector; used to connect, to send chat, answer-buzzer, background and
     * screenshot-end signals, and to close the socket.
     */
    @Inject
    SocketIOManager mSocketIoManager;

    /**
     * Status values sent to the teacher by sendScreenShotEnd: SCREEN_SHOT_SUCCESS when the capture
     * worked, SCREEN_SHOT_FAILED otherwise.
     */
    private static final int SCREEN_SHOT_FAILED = -1, SCREEN_SHOT_SUCCESS = 3;
    /**
     * Request codes that split onActivityResult into three flows: the online-help capture, the
     * teacher-requested capture, and the return from the overlay-permission settings screen.
     */
    private final int HELP_REQUEST_CODE = 18, SCREEN_SHOT_CODE = 19, ALLOW_OVERLAY_CODE = 20;

    private UserInfo userInfo;
    private ClassRoomBean mClassBean;
    /**
     * teacherMobile and teacherUid come from onUserConnect and are the target of the
     * screenshot-end message; userId is the own numeric id as a string so it can be compared with
     * the ids in socket beans and used as a map key.
     */
    private String userMobile, teacherMobile, teacherUid, userId, mLessonUid;
    //是否已经显示顶部 & 底部
    private boolean isShowTopBottom = false;
    //是否全屏
    private boolean isFullScreen = false;
    /**
     * Set by onLessonEndBeanEvent; once true, goBackCheck exits without the confirmation dialog.
     */
    public boolean isEndLesson = false;
    /**
     * Static, so it is shared by every instance of this activity: while true, routingLoginJudge
     * ignores new requests. The login fragment's callback and the socket error helper's disconnect
     * clear it.
     */
    private static boolean isLoginProcessing;
    //按手机返回退出弹出dialog
    private CustomDialog userExitDialog;
    /**
     * noNetworkDialog is built once and kept until the activity ends; closeLessonDialog is set to
     * null by dismissAllDialog and built again when next needed.
     */
    private ConfirmationDialog noNetworkDialog, closeLessonDialog;
    //动态设置课件和NF显示的大小
    private int currentWidth, currentHeight, coursewareNFMargin;
    //课件区域右侧预留的宽
    private int marginRight_135;
    //手机的宽高
    private int phoneWidth, phoneHeight;
    /**
     * Derived in initBeforeEnterClass from the bean's class type and class mode type; it selects
     * the exit-dialog content, analytics events, the token body and whether a lesson-end reward is
     * requested.
     */
    public int mClassType;  // 2 老师班课, 1 classModeType 为 1, 3 其他
    /**
     * Mapped from the bean's numeric lesson type; onAddFruitSuccess and onLessonEndBeanEvent
     * compare it to "debug-lesson", and the socket beans receive it to judge roles.
     */
    public String mLessonTypeValue;// regular-lesson 正式课  test-lesson 体验课  debug-lesson 调试课

    /**
     * supportMode is a comma-separated list of the channel names this client accepts; it is sent
     * in the socket init and checked with contains in onUserJudge. muteType is set from the device
     * check in initAfterEnterClass before the socket connects.
     */
    private String muteType = "", supportMode = "agora"; //统一通道默认值
    //课件的最新类型
    private int coursewareType;
    //语音答题管理
    private ISpeechAnswerManager mSpeechAnswerManager;
    /**
     * Created with the projection result of the first pre-Q capture and reused for later captures,
     * both online-help and teacher-requested.
     */
    private Shotter shotter; //老师要求截图的 截屏对象
    /**
     * Set together with currentChannelName in onUserJudge, so refreshClassRoom can ask for a new
     * media token for the same room and channel.
     */
    private String currentRoomId = "";
    /**
     * Static and empty until the server picks a channel; getState skips the state sync while it is
     * empty, and initBeforeEnterClass resets it for each new instance.
     */
    public static String currentChannelName = "";//当前的直播通道名称
    /**
     * mHandler carries the bar auto-hide, the refresh cooldown, the delayed reconnect and the
     * unread-popup dismiss, and onDestroy removes all of them. refreshHandler carries only the
     * reopen runnable of onRefreshChannel, so clearing it there cancels nothing else.
     */
    Handler mHandler = new Handler();
    Handler refreshHandler = new Handler();
    /**
     * Path of the online-help capture, rebuilt with a fresh timestamp by each onOnLineHelpEvent
     * and uploaded by submitQuestion.
     */
    private String onlineHelpImgPath = "";
    /**
     * Gate for teacher-requested screenshots: false while a capture is under way, set back to true
     * by the 3-second timer or by sendScreenShotEnd.
     */
    private boolean isFinishShot = true;
    private Disposable timeSubscription;
    /**
     * Type taken from the ScreenShotBean; submitQuestion sets it to -1 for help uploads.
     * sendScreenShotEnd reports back only for 3 or 4.
     */
    private int screenType = -1;//截图类型
    private ScreenShotDialog screenShotDialog;
    /**
     * Target file of the teacher-requested capture, built in onScreenShotBeanEvent and uploaded
     * after the capture finishes.
     */
    private String screenShotImgPath;//课中老师要求截图 截图的路径
    /**
     * Obtained only on Lollipop or later; while it is null, both capture flows skip the permission
     * request.
     */
    private MediaProjectionManager mediaProjectionManager;
    private AudioManager audio;
    private boolean ismp3control = false;
    /**
     * Cache subfolder for both capture files; the handlers create it with mkdirs when it is
     * missing.
     */
    String fileDir = FileUtils2.getCacheDirPath(BaseApplication.getAppContext()) + "/upload_pic";
    /**
     * Decides between a manual and a full refresh and calls back into realRefresh.
     */
    private ManualRefreshManager mManualRefreshManager = ManualRefreshManager.Companion.create();

    CastScreenUI mCastScreenUI;
    /**
     * -1 means no cast is active. castConnected stores the start time and castDisconnect turns the
     * gap into seconds, e.g. start 10 000 ms and stop 75 500 ms give (75 500 - 10 000) / 1000 =
     * 65.
     */
    private long mCastStartTime = -1;          // 屏幕镜像开始时间
    /**
     * Created on the first error code and then reused; see dealWithSocketErrCodeMsg.
     */
    private SocketErrCodeHelper socketErrCodeHelper;
    private NetStateReceiver receiver;        //网络监听
    /**
     * Makes the late-arrival toast show only on the first socket connect of this instance, not
     * again after reconnects.
     */
    private boolean isLateFirst = true;     //进教室的迟到提示 只弹一次
    /**
     * Read once at construction from the "enterClassTime" preference, with the current time as the
     * default; getFullLinkedStr reports the milliseconds since then as duration.
     */
    private long clickEnterTime = SpHelper.getInstance().getLong("enterClassTime", System.currentTimeMillis());

    /**
     * Chat panel fragment, created on the first showHideMessageLayout call; it decides whether
     * incoming messages raise the unread count.
     */
    private LessonMessageFragment mLessonMessageFragment;


    /**
     * A grey-release preference chooses which activity class hosts the classroom. The bean travels
     * as the serializable extra "classRoomBean", which initBeforeEnterClass reads back.
     * onRefreshChannel also uses this method to reopen the room.
     */
    public static void openClassRoomActivity(Context from, ClassRoomBean bean) {
        Intent intent;
        if (SpHelper.getInstance().getBoolean("GRAY_SUB_PROCESS_LESSON", false)) {
            intent = new Intent(from, ClassRoomSubActivity.class);
        } else {
            intent = new Intent(from, ClassRoomActivity.class);
        }
        intent.putExtra("classRoomBean", bean);
        from.startActivity(intent);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_room;
    }

    /**
     * Starts the performance scene first, then prepares the room, then lets the manual-refresh
     * manager check its state with the flag true; classroomRefresh in the top bar makes the same
     * check with false.
     */
    @Override
    public void initData() {
        ApmUtils.INSTANCE.enterScene(1);
        initBeforeEnterClass();

        mManualRefreshManager.checkRefresh(getSupportFragmentManager(), true, this);
    }

    /**
     * Registers the connectivity broadcast receiver; onDestroy unregisters it only when it was
     * created, which does not happen if initBeforeEnterClass returned early.
     */
    private void initNetMonitor() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetStateReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * 进教室之前做的一些准备工作
     */
    private void initBeforeEnterClass() {
        // Without a bean, a lesson uid, a user or an access token the page exits through the error
        // path and nothing below runs: no receiver, no top fragment and no courseware request.
        mClassBean = (ClassRoomBean) getIntent().getSerializableExtra("classRoomBean");
        userInfo = UserInfoHelper.getCurrentUser();
        if (mClassBean == null || mClassBean.getLessonUId() == null || userInfo == null || TextUtils.isEmpty(userInfo.getAccessToken())) {
            finishPage(false, "userInfo_" + userInfo);
            return;
        }

        // The matching removeCallback is in onDestroy; without it the app-state singleton would
        // keep calling into this finished activity.
        AppState.INSTANCE.addCallback(appMonitorCallback);

        //监听音量键逻辑
        audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        //判断直播间的类型
        mLessonUid = mClassBean.getLessonUId();
        // Worked cases: class type 2 gives 2; any other class type with class mode type 1 gives 1;
        // every other combination gives 3.
        if (mClassBean.getClassType() == 2) {
            mClassType = 2;
        } else {
            if (mClassBean.getClassModeType() == 1) {
                mClassType = 1;
            } else {
                mClassType = 3;
            }
        }
        // The contains check keeps the second channel name from being added twice, e.g. "x"
        // becomes "x,second" once and stays so.
        if (!supportMode.contains("zego")) {
            //灰度命中新通道
            if (mClassBean.getNewChannel()) {
                supportMode += ",zego";
            }
        }
        //区分正式课、体验课或调试课
        if (mClassBean.getLessonType() == 2) {
            // Lesson type 2 maps to regular, 1 to test and 3 to debug; any other value falls back
            // to regular.
            mLessonTypeValue = "regular-lesson";        // 正式课
        } else if (mClassBean.getLessonType() == 1) {
            mLessonTypeValue = "test-lesson";       // 体验课
        } else if (mClassBean.getLessonType() == 3) {
            mLessonTypeValue = "debug-lesson";         // 调试课
        } else {
            mLessonTypeValue = "regular-lesson";
        }
        //当前登录账号
        userMobile = userInfo.getAccount();
        // Concatenating with "" turns the numeric id into the string form used as a map key and
        // compared with socket bean ids.
        userId = userInfo.getUserId() + "";
        // The session id and the calls below set process-wide tracking state, so a later classroom
        // instance overwrites them.
        EventTracker.roomSessionId = mClassBean.getRoomSessionId();
        // 埋点 开始埋点 灰度 全链路
        ZMTrack.getInstance().getTrackerConfig().setUserId(String.valueOf(UserInfoHelper.getCurrentUser().getUserId())).setRole("student");
        EventTracker.INSTANCE.setScene("1");
        EventTracker.INSTANCE.setLessonUid(mClassBean.getLessonUId());
        // Passes a query string naming device, role and usage to BaseZmlHandler before any
        // courseware is loaded.
        BaseZmlHandler.setZmlClass("?device=APhone&role=student&usage=class");
        EventReporter.setAppStatusType("2");
        FullLinkHelper.setUid(mClassBean.getLessonUId());
        // isStartLesson and currentChannelName are static, so they are reset here; otherwise the value from a previous
        // classroom instance, such as the one reopened by onRefreshChannel, would carry over.
        isStartLesson = false;
        currentChannelName = "";
        // The receiver is registered before the top fragment and courseware load, so a drop in the
        // network during loading already shows the no-network dialog.
        initNetMonitor();
        initTopFragment();
        // the local courseware player (checked, fetched when new, served on this device) for this class; onDestroy stops it
        ZMApi.INSTANCE.init(new ClassRoomApiConfig(this, userInfo));
        // Must run last, because its download callback calls initAfterEnterClass, which reads
        // every field set above.
        initLocalGame();
    }

    /**
     * Requests the courseware info, then shows the loading UI in loadingLayout. Retry asks for the
     * info again. downloadEnd runs for both success and failure: it clears the loading view, marks
     * the download as done (which changes the exit-dialog wording), makes the top bar visible and
     * continues with initAfterEnterClass.
     */
    private void initLocalGame() {
        getZmlLessonBefore();
        LocalDialogManager.getInstance().initCoursewareLoading(ClassRoomLocalDownloadUiHelper.REAL_CLASS).setLocalManagerType(1).setParentView(loadingLayout)
                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
                    @Override
                    public void retry() {
                        getZmlLessonBefore();
                    }

                    @Override
                    public void downloadEnd(boolean success) {
                        loadingLayout.removeAllViews();
                        isCourseWareInDownload = false;
                        if (topFragment != null) {
                            topFragment.setTopLayoutVisible();
                        }
                        initAfterEnterClass();
                    }

                    @Override
                    public void courseLoadingBegin() {
                    }
                }).showCourseWareLoading();
    }

    private void getZmlLessonBefore() {
        // The request carries the lesson ids and types plus the "courseware_level" preference,
        // which defaults to 0; the presenter answers through onLocalGameDownLoad, onEmptyLocalGame
        // or onGetZmlLessonFail.
        LessonCourseRequest lessonCourseRequest = new LessonCourseRequest(mClassBean.getLessonUId(), mClassBean.getLessonId(), mClassBean.getClassType(), mClassBean.getLessonType(), SpHelper.getInstance().getInt("courseware_level", 0));
        presenter.getZmlLessonBefore(lessonCourseRequest);
    }

    /**
     * Stays true until downloadEnd; while true, showCourseIsNotOver words the dialog as leaving
     * during entry.
     */
    private boolean isCourseWareInDownload = true;

    /**
     * Both flags feed judgeShowHideTopBottom: drawing starts as forbidden and the game permission
     * as not owned, until events from the room change them.
     */
    private boolean isForbiddenDraw = true;
    private boolean isZmgPermissionOwn = false;

    /**
     * 下载完成初始化
     */
    private void initAfterEnterClass() {
        // Casting starts only under the "GRAY_MOBILE_SCREEN" preference, and onDestroy checks the
        // same preference before castRelease, so both sides must keep using the same key.
        if (SpHelper.getInstance().getBoolean("GRAY_MOBILE_SCREEN", false)) {
            initCast();
        }

        // Called only when topFragment exists, which it does whenever initBeforeEnterClass got
        // past its early return.
        if (topFragment != null) {
            topFragment.sendElectricLoopHandler();
        }
        //清空之前的直播间人员缓存数据
        ZMMediaEngine.getInstance().clearUsers();
        //选择服务器
        ServerChoose.INSTANCE.start(this);
        //视频初始化
        cn.jzvd.JZAppContext.init(getApplication());
        // Tags the media log store with this lesson uid so later media logs belong to this lesson.
        ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo().setLessonUid(mClassBean.getLessonUId()));
        //屏幕截图的MediaProjectionManager 系统服务对象
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On older systems the field stays null and both capture flows skip the permission
            // request.
            mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        // The fragments are created before the socket connects, so roster and state callbacks find
        // them as soon as events arrive.
        initOtherFragment();

        // A passing device check sends "unmute" in the socket init; a failing one sends "mute".
        if (ZMMediaEngine.getInstance().checkDevice(this)) {
            muteType = "unmute";
        } else {
            muteType = "mute";
        }
        // The listener has to be set before socketConnect so that the first connect and state
        // events are delivered.
        mSocketIoManager.setSocketIoListener(getSocketIoListener());
        socketConnect();
        //请求获取小狐狸相关信息
        mPresenter.getPartnerInfo();
        //请求给好评接口
        mPresenter.giveGood();
        // Only the first entry is reported; onRefreshChannel reopens the room with this flag
        // cleared so the entry is not counted twice.
        if (mClassBean.getFirstEnterRoom()) {
            FullLinkHelper.onEventImmeWithMap("kty_classroom_enter" + getFullLinkedStr());
        }
    }

    /**
     * Builds the top bar from the lesson bean. Back goes to goBackCheck, contact posts
     * OnLineHelpEvent(true), which onOnLineHelpEvent picks up, and refresh asks the manual-refresh
     * manager with false.
     */
    private void initTopFragment() {
        topFragment = ClassTopFragment.newInstance(new ClassTopBean(mClassBean.getStartTime(), mClassBean.getEndTime(), mClassBean.getSubjectName(), mClassBean.getLessonType(), mClassBean.getLessonId(), mLessonUid, mClassBean.getHeadTeacherName(), mClassBean.getHeadTeacherPhone(), mClassType));
        topFragment.setTopClickListener(new ClassTopFragment.TopClickListener() {

            @Override
            public void onBackPressed() {
                goBackCheck();
            }

            @Override
            public void contactTeacher() {
                EventBusUtils.postEvent(new OnLineHelpEvent(true));
            }

            @Override
            public void classroomRefresh() {
                mManualRefreshManager.checkRefresh(getSupportFragmentManager(), false, ClassRoomActivity.this);
            }
        });
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.topFragment, topFragment, ClassTopFragment.TAG);
        // commitAllowingStateLoss lets the commit run even after the state has been saved,
        // accepting that this transaction can be lost.
        fm.commitAllowingStateLoss();
        // Shows the bars at once and schedules them to hide after 6000 ms through
        // delayHideFragmentRunnable.
        showTopBottomFragment(true, 6 * 1000);
    }

    /**
     * The bottom fragment's full-screen toggle resizes the layout and shows the bars again. The
     * courseware fragment gets the student data and is registered with the refresh manager. The
     * media fragment goes into the same transaction, so all three are added in one commit.
     */
    private void initOtherFragment() {
        bottomFragment = ClassBottomFragment.newInstance(new ClassBottomBean(userInfo.getName(), userId, mClassBean.getLessonId(), mLessonUid, mClassBean.getLessonType()));
        bottomFragment.setFullScreenListener(isFullScreen -> {
            resetScreenSize(isFullScreen);
            showTopBottomFragment(true, 6 * 1000);
        });

        //加载课件
        final CoursewareBean coursewareBean = new CoursewareBean(String.valueOf(userInfo.getUserId()), userInfo.getName(), userInfo.getAvatar(), userInfo.getStuGrade(), "student", TextUtils.isEmpty(userMobile) ? UserInfoHelper.getAccount() : userMobile, "", "", mClassBean.getLessonId(), mLessonUid, mClassType, mClassBean.getFirstEnterRoom(), mLessonTypeValue, 0);
        // 把学生的信息传给课件
        coursewareBean.setStudents(mClassBean.getStudents());
        // Falls back to UserInfoHelper.getAccount when the login account was empty, so the
        // courseware always gets some account string.
        courseWareFragment = CourseWareFragment.newInstance(coursewareBean);
        courseWareFragment.setTopBottomListener(this);
        // Registering the courseware fragment lets the manual-refresh manager refresh it without
        // rebuilding the room.
        mManualRefreshManager.addManualRefresh(courseWareFragment);

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        addMediaFragment(fm);
        fm.replace(R.id.bottomFragment, bottomFragment, ClassBottomFragment.TAG);
        fm.replace(R.id.courseWareFragment, courseWareFragment, CourseWareFragment.TAG);
        fm.commitAllowingStateLoss();
    }

    /**
     * Does nothing while the activity is finishing or destroyed. An existing media fragment first
     * has its engine lifecycle ended, then a new one is built with the current full-screen state;
     * the caller commits the transaction.
     */
    private void addMediaFragment(FragmentTransaction fm) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (mediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
        }
        // mediaFragment must be assigned before resetScreenSize below, which calls into it without
        // a null check.
        mediaFragment = ClassMediaFragment.newInstance(new ClassMediaBean(mClassBean.getStartTime(), userInfo.getName(), userMobile, mLessonUid, mClassType, mClassBean.getLessonType(), mClassBean.getStudents(), isFullScreen, mClassBean.getTeacherName()));
        mediaFragment.setMediaClickListener(new ClassMediaFragment.MediaClickListener() {
            @Override
            public void contactTeacher() {
                if (mClassType == 2) {
                    AnalyticsUtils.onEvent(ClassRoomActivity.this, "1_shangke_banzhuren");
                } else {
                    AnalyticsUtils.onEvent(ClassRoomActivity.this, "2_shangke_banzhuren");
                }
                showCallDialog(mClassBean.getHeadTeacherPhone());
            }

            @Override
            public void showTopBottom() {
                clickActionTopOrBottomFragment();
            }

        });
        fm.replace(R.id.mediaFragment, mediaFragment, ClassMediaFragment.TAG);
        // Applies the courseware size and margins again so the new media fragment starts with the
        // current layout.
        resetScreenSize(isFullScreen);
    }

    private String getFullLinkedStr() {
        // Example: lesson type 2, a started lesson, uid "u1" and 4500 ms since entry give
        // "&lessonType&2&lessonStart&1&lessonUid&u1&duration&4500"; an unstarted lesson reports 2
        // for lessonStart.
        String str = "&lessonType&" + mClassBean.getLessonType() +
                "&lessonStart&" + (isStartLesson ? "1" : "2") +
                "&lessonUid&" + mLessonUid +
                "&duration&" + (System.currentTimeMillis() - clickEnterTime);
        return str;
    }

    @Override
    public void initInjector() {
        // Builds the injection graph from the app component plus SocketIOModule2 bound to this
        // activity, which fills mSocketIoManager.
        ClassRoomComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .classRoomModule(new SocketIOModule2(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    /**
     * For screen adaptation, false makes the layout scale against height; getSizeInDp below gives
     * the design size of 375 dp used for that scaling.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    protected void onStart() {
        // The listener is attached again on every start, before super.onStart, so the courseware
        // fragment calls back into this activity after it has been recreated.
        if (courseWareFragment != null) {
            courseWareFragment.setTopBottomListener(this);
        }
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here: with ismp3control they change the music stream, otherwise
        // the voice-call stream, showing the system UI and playing a sound; back goes to
        // goBackCheck, and every other key goes to super.
        if (ismp3control) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackCheck();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键掉教室之前的检测
     */
    public void goBackCheck() {
        // An ended lesson or a finishing page exits at once. Otherwise the confirmation is shown:
        // for class type 2 with no star count; for the others with the own entry of the media
        // fragment's star map, where a missing entry counts as 0.
        if (mClassType == 2) {
            if (isEndLesson || isFinishing()) {
                finishPage();
                return;
            }
            showCourseIsNotOver(0);
        } else {
            if (isEndLesson || isFinishing()) {
                finishPage();
                return;
            }
            if (mediaFragment != null) {
                Map<String, Integer> starsMap = mediaFragment.getGetStarsMap();
                Integer integer = starsMap.get(userId);
                showCourseIsNotOver(integer == null ? 0 : integer);
            } else {
                showCourseIsNotOver(0);
            }
        }
    }

    /**
     * 收集水果页面
     */
    private void addEnergyFruitFragment(EnergyFruitBean energyFruitBean) {
        // Dialogs are dismissed first so that none stays on top of the reward screen. If the
        // helper returns no fragment, the page simply exits.
        dismissAllDialog();
        if (isFinishing()) {
            return;
        }
        FullLinkHelper.onEventImmeWithMap("endclass_trigger&userid&" + userInfo.getUserId() + "&lessonid&" + mClassBean.getLessonId());

        EnergyFruitFragment fragment = EnergyFruitFragment.Companion.addEnergyFruitFragment(this, R.id.classRoomLayout, energyFruitBean);
        // A null fragment means no reward screen could be added, so the student is not left on an
        // ended lesson.
        if (fragment == null) {
            finishPage();
            return;
        }

        // 领取果子后直接退出
        fragment.setExitRoom(new ClassRoomExitAction(this));
        // 领取果子后去做作业
        fragment.setDoSomeWork(new ClassRoomHomeworkAction(this));
    }

    /**
     * Exit entry point for the post-reward step; goes through the normal exit with reason code 10.
     */
    void exitAfterFruit() {
        finishPage();
    }

    void openHomeworkAfterFruit() {
        Bundle bundle = new Bundle();
        // The lesson id must be a numeric string, since Integer.parseInt throws on anything else.
        bundle.putInt("lessonId", Integer.parseInt(mClassBean.getLessonId()));
        go2Next(PracticeCenterActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
        FullLinkHelper.onEventImmeWithMap("student_homework");
    }

    /**
     * 获取媒体token回调
     */
    @Override
    public void getMediaTokenSucc(ClassMediaInitBean mediaBean) {
        // The bean holds the room and channel that setChannel sent with the token request, so the
        // media fragment joins that channel.
        mediaFragment.initChannel(mediaBean);
    }

    /**
     * The dialog is built once and reused; the title and the call listener are set again on each
     * call, so the latest number is the one dialled. ACTION_DIAL only opens the dialler with the
     * number filled in; it does not place the call.
     */
    public void showCallDialog(String mobile) {
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
            customDialog.setHideCancelButton(false);
            customDialog.setPositiveBtnText("呼叫");
            customDialog.setCancelBtnText("取消");
        }
        customDialog.setTitle(mobile);
        customDialog.setBtnPositiveListener(v -> {
            customDialog.dismiss();
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
            } catch (Exception e) {
                //没有可拨号的应用时忽略
            }
        });
        customDialog.show();
    }

    @Override
    public void getMediaTokenFail() {
        // A failed token request ends the page on the error path, with the reason string in the
        // exit log.
        finishPage(false, "身份验证失败");
    }

    /**
     * Only events for the own userId change the flag; events for other students are ignored.
     */
    @Subscribe
    public void isForbddenDrawEvent(ForbiddenDrawBean forbiddenDrawBean) {
        if (forbiddenDrawBean.getUserId().equals(userId))
            isForbiddenDraw = forbiddenDrawBean.getIsdrawforbidden();
    }

    @Subscribe
    public void onCoursewareTypeEvent(CoursewareTypeBean coursewareTypeBean) {
        if (coursewareTypeBean != null) {
            // A null event leaves the last known courseware type unchanged.
            coursewareType = coursewareTypeBean.getCoursewareType();
        }
    }

    @Subscribe
    public void onZmgPermissionEvent(ZMGPermissionOwn permissionOwn) {
        // A null event also counts as no permission; cancel below runs only for a non-null event
        // that reports no permission.
        isZmgPermissionOwn = permissionOwn != null && permissionOwn.getHasPermission();
        //没有游戏操作权限时取消语音答题
        if (permissionOwn != null && !permissionOwn.getHasPermission()) {
            get().cancel();
        }
    }

    /**
     * Called by the courseware fragment. The bars toggle only for courseware type 10000501 while
     * drawing is forbidden, or for game types while drawing is forbidden and no game permission is
     * held; for all other types a tap leaves the bars alone.
     */
    @Override
    public void judgeShowHideTopBottom() {

        if (coursewareType == 10000501) {
            if (isForbiddenDraw) {
                clickActionTopOrBottomFragment();
            }
        } else if (CoursewareTool.INSTANCE.isZmGame(coursewareType)) {
            if (isForbiddenDraw && (!isZmgPermissionOwn)) {
                clickActionTopOrBottomFragment();
            }
        }
    }

    /**
     * True when no buzzer round is open; result events are ignored while it is true.
     */
    private boolean endAnswer = true;

    /**
     * 抢答器事件监听：开始、结果、结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(AnswerFirst answerFirst) {
        // Three cases. End releases the layout, empties the skin and dims it to 0.35. A result is
        // shown only during an open round. Any other event opens a new round: an open one is
        // released first, the layout is created once, fills the skin at full opacity and starts
        // with the round uuid.
        if (answerFirst.getEnd()) {
            endAnswer = true;
            //释放答题器
            if (answerMachineLayout != null) {
                answerMachineLayout.release();
            }
            flSkin.removeAllViews();
            flSkin.setAlpha(0.35f);
        } else if (answerFirst.getHasResult()) {
            if (answerMachineLayout == null || endAnswer) {
                return;
            }
            // Any result that carries a user id counts as someone having buzzed, e.g. user id "42"
            // gives other = true; it is also self only when "42" equals the own id.
            boolean other = false;
            String name = answerFirst.getName();
            if (!TextUtils.isEmpty(answerFirst.getUserId())) {
                other = true;
            }
            boolean isSelf = !TextUtils.isEmpty(answerFirst.getUserId()) && answerFirst.getUserId().equals(String.valueOf(userInfo.getUserId()));
            // A blank name is filled from the lesson's student list by matching the user id; with
            // no match, the name stays blank.
            if (TextUtils.isEmpty(name) && mClassBean.getStudents() != null && other) {
                List<ClassStudent> students = mClassBean.getStudents();
                for (ClassStudent student : students) {
                    if (student.getUserId().equals(answerFirst.getUserId())) {
                        name = student.getName();
                        break;
                    }
                }
            }
            answerMachineLayout.answerResult(other, isSelf, name);
        } else {
            if (!endAnswer && answerMachineLayout != null) {
                answerMachineLayout.release();
                flSkin.removeAllViews();
            }
            endAnswer = false;
            if (answerMachineLayout == null) {
                answerMachineLayout = new AnswerMachineLayout(this);
                answerMachineLayout.setAnswerMachineListener(new AnswerMachineLayout.AnswerMachineListener() {
                    @Override
                    public void onAnswerBtnClicked(String uuid) {
                        FullLinkHelper.onEventImmeWithMap("ask_compete_rush");
                        // The round uuid from startAnswer comes back here, so the server can match
                        // the answer to the round.
                        mSocketIoManager.sendAnswerMsg(uuid, userInfo.getUserId());
                    }
                });
            }
            // Restores full opacity after a previous end dimmed the skin, and clears any leftover
            // view before adding the layout.
            flSkin.setAlpha(1);
            flSkin.removeAllViews();
            flSkin.addView(answerMachineLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            answerMachineLayout.startAnswer(answerFirst.getUuid(), true);
        }
    }

    private AnswerMachineLayout answerMachineLayout;

    /**
     * The null check covers calls that come before view binding has set flSkin.
     */
    public void setSkinColor(int resid) {
        if (flSkin != null) {
            flSkin.setBackgroundResource(resid);
        }
    }

    @BindView(R.id.fl_skin)
    FrameLayout flSkin;

    /**
     * 课件加载的接口返回
     *
     * @param zmlBean
     */
    @Override
    public void onEmptyLocalGame(ZmlBean zmlBean) {
        // An empty result is forwarded to the courseware fragment so it can show its own state.
        if (courseWareFragment != null) {
            courseWareFragment.emptyLocalGame(zmlBean);
        }
    }

    /**
     * 请求课件 失败了
     */
    @Override
    public void onGetZmlLessonFail() {
        // Only a toast is shown; the loading UI with its retry stays in place, so the student can
        // retry or leave.
        toast("获取课件失败，请退出重试！");
    }

    /**
     * 课件加载成功后的回调
     *
     * @param zmlBean
     */
    @Override
    public void onLocalGameDownLoad(ZmlBean zmlBean) {
        // The info of a finished download is forwarded so the courseware fragment can load the
        // local game.
        if (courseWareFragment != null) {
            courseWareFragment.onLocalGameInfoGet(zmlBean);
        }
    }

    private void routingLoginJudge() {
        // The analytics event fires on every call, including calls the static flag then turns
        // away.
        AnalyticsUtils.onEvent(this, "yindao_login");
        if (isLoginProcessing) return;

        isLoginProcessing = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_go_home_key", true);
        // The fragment has no view and is added once by tag; later calls only pass it new
        // arguments. Its callback clears the static flag so the next login routing can start.
        if (loginJudgeFragment == null) {
            loginJudgeFragment = LoginJudgeFragment.newInstance(bundle);
            loginJudgeFragment.setCallback(() -> isLoginProcessing = false);
            getSupportFragmentManager().beginTransaction().add(loginJudgeFragment, "loginJudgeFragment").commitAllowingStateLoss();
        } else {
            loginJudgeFragment.initArguments(bundle);
        }
    }

    /**
     * Cooldown flag set by checkRefreshStatus and cleared by mHandler 60 seconds later.
     */
    private boolean isRefresh = false;

    /**
     * 手动刷新课堂
     */
    private void manualRefreshClassRoom() {
        // Light refresh: after the cooldown check and the report, the refresh manager handles the
        // rest; the socket and media stay up.
        if (checkRefreshStatus()) {
            toastLong("正在刷新课堂，请稍候！");
            EventTracker.INSTANCE.resetRoomSessionId();
            EventReporter.setReasonCode(9);
            FullLinkHelper.onEventImmeWithMap("kty_classroom_refresh" + getFullLinkedStr() + "&action_type&click_refresh_button" + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
            mManualRefreshManager.startRefresh();
        }
    }

    /**
     * 刷新课堂的基本逻辑
     */
    private void refreshClassRoom() {
        // Full refresh: after the cooldown check and the report, the socket closes and the media
        // fragment is rebuilt. A started lesson reloads its courseware, and one second later the
        // room reconnects and asks for a token for the saved channel.
        if (checkRefreshStatus()) {
            toastLong("正在刷新课堂，请稍候！");
            EventTracker.INSTANCE.resetRoomSessionId();
            EventReporter.setReasonCode(9);
            FullLinkHelper.onEventImmeWithMap("kty_classroom_refresh" + getFullLinkedStr() + "&action_type&click_refresh_button" + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
            //刷新前,关闭视频连接并重新安装
            closeSocketConnection();

            // Before the lesson starts there is nothing to reload, so the courseware is left as it
            // is.
            if (courseWareFragment != null && isStartLesson) {
                courseWareFragment.reloadCourseware();
            }

            // closeSocket has set isNeedSocketConnect, so this socketConnect really connects;
            // setChannel does nothing if no channel had been chosen yet.
            mHandler.postDelayed(() -> {
                socketConnect();
                setChannel(currentRoomId, currentChannelName);
            }, 1000);
        }
    }

    /**
     * The first call passes and starts a 60-second cooldown that both refresh paths share.
     * Example: a refresh at 0 s works, one at 30 s gets the too-frequent toast and false, one at
     * 61 s works again.
     */
    private boolean checkRefreshStatus() {
        if (isRefresh) {
            toast("您的操作太频繁了，请稍后再试");
            return false;
        }

        isRefresh = true;
        mHandler.postDelayed(() -> {
            isRefresh = false;
        }, 60 * 1000);
        return true;
    }

    /**
     * 关闭socket连接
     */
    private void closeSocketConnection() {
        // Order matters: the old media fragment is removed (which ends the engine lifecycle), a
        // new one is added in its own transaction, and then the socket closes and is marked for
        // reconnecting.
        removeMediaFragment();
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        addMediaFragment(fm);
        fm.commitAllowingStateLoss();
        closeSocket();
    }

    private void removeMediaFragment() {
        // The field is set to null after removal, so addMediaFragment does not end the engine
        // lifecycle a second time.
        if (mediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.remove(mediaFragment);
            fm.commitAllowingStateLoss();
            mediaFragment = null;
        }
    }

    public void exitSendMsg() {
        // A system chat message is sent only when the message fragment reports a changed count,
        // naming the student by name, account and id.
        if (mLessonMessageFragment != null && mLessonMessageFragment.isMsgCountChange()) {
            String content = String.format("系统消息：%s学生收起聊天", userInfo.getName());
            getSocketIoManager().sendChatMessage(userInfo.getName(), userInfo.getAccount(), String.valueOf(userInfo.getUserId()), content, "system");
        }
    }

    public SocketIOManager getSocketIoManager() {
        return mSocketIoManager;
    }

    /**
     * 处理socket返回的错误码
     */
    private void dealWithSocketErrCodeMsg(SocketErrCodeBean socketErrCodeBean) {
        // The helper is built once; its callbacks map error codes to closing the socket (which
        // also clears the static login flag), leaving the room, reconnecting or routing to login.
        if (socketErrCodeHelper == null) {
            socketErrCodeHelper = new SocketErrCodeHelper(this, new SocketErrCodeHelper.SocketErrInterface() {
                @Override
                public void disconnect() {
                    closeSocket();
                    isLoginProcessing = false;
                }

                @Override
                public void exitRoom() {
                    finishPage();
                }

                @Override
                public void reconnect() {
                    socketConnect();
                }

                @Override
                public void routingLogin() {
                    routingLoginJudge();
                }
            });
        }
        socketErrCodeHelper.handleSocketErrCode(socketErrCodeBean);
    }

    public SocketIoListener getSocketIoListener() {
        // Each call returns a new listener, and that listener keeps its own last controlState
        // across callbacks.
        return new SocketIoSimpleListener() {
            @Override
            public void onSocketConnect() {
                log("SocketIoListener onSocketConnect");
                // Clearing the flag makes the next state after this connect apply the full sync
                // again, not just the teacher-video part.
                dealWithGetStateOnce = false;

                // The late toast needs a bean with non-empty text and shows only once per activity
                // instance.
                if (mClassBean != null && !StringUtils2.isEmpty(mClassBean.getLateToastMsg())) {
                    if (isLateFirst) {
                        toast(mClassBean.getLateToastMsg());
                        isLateFirst = false;
                    }
                }
            }

            @Override
            public void onSocketConnectError(String reason) {
                // A reason containing "401" ends the page; without network the no-network dialog
                // appears; any other reason becomes a LessonStatusEvent, and
                // onLessonStatusAddEvent exits only when its status is 2.
                if (reason != null && reason.contains("401")) {
                    finishPage(false, reason);
                } else if (!NetworkUtils2.isConnected(ClassRoomActivity.this)) {
                    ClassRoomActivity.this.showNoNetworkDialog();
                } else {
                    EventBusUtils.postEvent(new LessonStatusEvent(reason));
                }
            }

            @Override
            public void onUserKicked() {
                log("SocketIoListener onUserKicked");
                EventReporter.setReasonCode(1);
                // The socket and the media engine are stopped before the dialog, so nothing goes
                // on streaming or signalling while the student reads it.
                ClassRoomActivity.this.closeSocket();
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                ClassRoomActivity.this.showOnUserKickedDialog();
            }

            @Override
            public void onAutoclose(String reason) {
                log("SocketIoListener onAutoclose chanel=" + reason);
                EventReporter.setReasonCode(3);
                // A server-side auto-close shows a dialog that cannot be cancelled and whose
                // button exits the page.
                ClassRoomActivity.this.showCloseLessonDialog();
            }

            @Override
            public void onSocketReconnect() {
                log("SocketIoListener onSocketReconnect");
                // A reconnect only hides the no-network dialog; the room state arrives again
                // through getState.
                hideNoNetworkDialog();
            }

            @Override
            public void onSocketErrCodeMsg(SocketErrCodeBean socketErrCodeBean) {
                dealWithSocketErrCodeMsg(socketErrCodeBean);
            }

            @Override
            public void onlessonEnd(String endtime) {
                log("SocketIoListener onlessonEnd endtime=" + endtime);
                EventReporter.setReasonCode(4);
                // The end goes out as an event so onLessonEndBeanEvent and any other subscribers
                // react on the main thread.
                EventBusUtils.postEvent(new LessonEndEvent(endtime));
            }

            @Override
            public void getState(IsConnectBean.ControlState stateBean) {
                log("SocketIoListener getState=");
                // The state is always stored; with no channel chosen yet it is applied later, when
                // onUserJudge calls initLessonState.
                this.controlState = stateBean;
                if (TextUtils.isEmpty(currentChannelName)) {//正在切换通道过程中不处理
                    return;
                }
                initLessonState();
            }

            private IsConnectBean.ControlState controlState;

            private void initLessonState() {
                // Nothing is applied before the first state has arrived.
                if (controlState == null) {
                    return;
                }
                //视频同步状态
                EventBusUtils.postEvent(new TeacherCloseVideo(controlState.mutedVideoTea ? 0 : 1));
                // The teacher-video state above goes out on every call; the draw and mute sync
                // below runs only once per connection, until onSocketConnect or socketConnect
                // clears the flag.
                if (dealWithGetStateOnce) {
                    return;
                }
                dealWithGetStateOnce = true;
                //课件禁止涂画状态同步
                if (controlState.drawStudentsUserId != null && controlState.drawStudentsUserId.containsKey(userId)) {
                    Boolean isdrawforbidden = controlState.drawStudentsUserId.get(userId);
                    // The posted flag is the inverse of the map value: an entry of TRUE posts
                    // false, while FALSE or null posts true.
                    EventBusUtils.postEvent(new ForbiddenDrawBean(userId, !(isdrawforbidden != null && isdrawforbidden)));
                }
                //视频动态显示是否静音
                if (mediaFragment != null) mediaFragment.setAudioMap(controlState.mutedStudentsUserId);
                // The whole mute map is reported only when the server sent one.
                if (controlState.mutedStudentsUserId != null) {
                    EventReporter.lessonMediaGetState(controlState.mutedStudentsUserId);
                }
                if (controlState.mutedStudentsUserId != null && controlState.mutedStudentsUserId.containsKey(userId)) {
                    Boolean ismuteforbidden = controlState.mutedStudentsUserId.get(userId);
                    // An own entry of TRUE posts muted; a missing entry, null or FALSE posts
                    // unmuted, so the own mute state is always refreshed.
                    EventBusUtils.postEvent(new MuteVoiceBean(ismuteforbidden != null && ismuteforbidden, userId));
                } else {
                    EventBusUtils.postEvent(new MuteVoiceBean(false, userId));
                }
            }

            // A virtual student goes straight to the media fragment, without the media engine
            // roster or the courseware notice that real users get.
            @Override
            public void onVirtualStudent(IsConnectBean connectBean) {
                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(connectBean);
                }
            }


            // The server picks the channel. A name that is not in supportMode is ignored. An
            // accepted name sets the room id to the lesson uid and the static channel name, asks
            // for a token, and then applies any stored room state.
            @Override
            public void onUserJudge(ChannelBean channelBean) {
                log("SocketIoListener onUserJudge ChannelBean=" + channelBean);
                if (channelBean != null && !TextUtils.isEmpty(channelBean.getName())) {
                    //服务端分配的通道不在客户端允许内
                    if (!supportMode.contains(channelBean.getName())) {
                        // supportMode is tested with a substring match on the comma list, so an
                        // exact check follows before a channel is used.
                        return;
                    }
                    //切换通道，要动态请求token
                    String channelName = channelBean.getName();
                    if (channelName.equals("agora") && supportMode.contains("agora")) {
                        currentRoomId = mLessonUid;
                        ClassRoomActivity.currentChannelName = channelName;
                        setChannel(currentRoomId, "agora");
                    } else if (channelName.equals("zego") && supportMode.contains("zego")) {
                        currentRoomId = mLessonUid;
                        ClassRoomActivity.currentChannelName = channelName;
                        setChannel(currentRoomId, "zego");
                    } else {
                        // Reached when the name matched supportMode as a substring but is neither
                        // of the two exact names; the state sync below still runs.
                        toast("服务端仲裁结果和本地设置参数不一致");
                    }

                    initLessonState();
                }
            }

            @Override
            public void onUserConnect(IsConnectBean connectBean) {
                log("SocketIoListener onUserConnect connectBean=" + connectBean);
                // Parents, watchers and sellers are not added to the media roster or passed on to
                // the fragments.
                if (connectBean.isParent() || connectBean.isWatcher() || connectBean.isSeller(mLessonTypeValue)) {//防止教室中有其它人
                    return;
                }

                //添加人员
                ZMMediaUser user = ZMMediaHelper.buildUserFromIsConnectBean(connectBean.getName(), connectBean.getMobile(), connectBean.getRole(), connectBean.getSocketId());
                // Registers the user with the media engine before the fragments are told, so they
                // find the user when the connect event comes.
                ZMMediaEngine.getInstance().addUser(user);

                // The teacher's phone and uid are kept as the target of screenshot-end messages.
                if (connectBean.isRoleTeacher()) {
                    teacherMobile = connectBean.getMobile();
                    teacherUid = connectBean.getUserId();
                } else {
                    //老师班长的，角色是班长，但老师还是需要记录他电话
                    if (mClassType == 2 && connectBean.isTeacher(mLessonTypeValue)) {
                        // In class type 2, a user who counts as teacher for this lesson type is
                        // recorded as the teacher and given the role "teacher" before the
                        // fragments see the bean.
                        teacherMobile = connectBean.getMobile();
                        connectBean.setRole("teacher");
                    }
                }

                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(connectBean);
                }
                if (courseWareFragment != null) {
                    courseWareFragment.userConnectStatusChange(true, connectBean);
                }
            }

            @Override
            public void onUserDisconnect(IsConnectBean unConnectBean) {
                log("SocketIoListener onUseronUserDisconnect unConnectBean=" + unConnectBean);

                // An empty role or a parent, watcher or seller is ignored, matching the filter of
                // onUserConnect.
                if (TextUtils.isEmpty(unConnectBean.getRole()) || unConnectBean.isParent() || unConnectBean.isWatcher() || unConnectBean.isSeller(mLessonTypeValue)) {
                    return;
                }

                //移除人员
                if (!unConnectBean.getUserId().equals(userId)) {//防止把自己移除了
                    // The engine removes users by mobile and the media fragment by user id; both
                    // steps skip the own id so the student never removes themself.
                    ZMMediaEngine.getInstance().removeUserByMobile(unConnectBean.getMobile());
                }

                if (mediaFragment != null && !unConnectBean.getUserId().equals(userId)) {//防止把自己移除
                    mediaFragment.onUserDisconnected(unConnectBean.getUserId());
                }

                if (courseWareFragment != null) {
                    courseWareFragment.userConnectStatusChange(false, unConnectBean);
                }

                // A teacher leaving is also posted as an event, after the roster updates.
                if (unConnectBean.isTeacher(mLessonTypeValue)) {
                    EventBusUtils.postEvent(new TeacherLeavingEvent());
                }
            }

            @Override
            public void onlessonStart(String begintime) {
                log("SockeIoListener onlessonStart begintime=" + begintime);
                // This static flag limits the unread popup to started lessons and lets
                // refreshClassRoom reload the courseware.
                isStartLesson = true;
                EventBusUtils.postEvent(new LessonStartEvent(begintime));
            }

            @Override
            public void onSocketConnectTimeOut() {
                log("SocketIoListener onSocketConnectTimeOut");
            }

            @Override
            public void onSocketDisconnect() {
                log("SocketIoListener onSocketDisconnect");
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onRefreshChannel(String channel) {
                // The server moved the room to another channel: the socket closes and the change
                // is reported. The activity leaves this screen, and two seconds later reopens
                // itself with the same bean and firstEnterRoom cleared.
                closeSocket();
                EventReporter.setReasonCode(2);
                FullLinkHelper.onEventImmeWithMap("kty_classroom_refresh" + getFullLinkedStr() + "&action_type&change_channel&channel&" + channel + (courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
                // The runnable runs on the activity that is leaving, and uses it only as the
                // context for starting the new one.
                Runnable runnable = () -> {
                    mClassBean.setFirstEnterRoom(false);
                    openClassRoomActivity(ClassRoomActivity.this, mClassBean);
                };
                toastLong("正在为您切换通道,请耐心等候");
                back2Pre();
                //如果之前有未执行的操作(可能失败了)移除去
                refreshHandler.removeCallbacksAndMessages(null);
                // Pending reopens are cleared first, so a repeated event within the two seconds
                // still starts only one new activity.
                refreshHandler.postDelayed(runnable, 2000);
            }
        };
    }

    private boolean dealWithGetStateOnce = false;


    /**
     * Nothing happens until the media fragment exists and a channel name is known. The token body
     * uses 2 for class type 2 and 1 for all others.
     */
    private void setChannel(String roomId, String channelName) {
        if (mediaFragment != null && !TextUtils.isEmpty(channelName)) {
            ClassMediaInitBean bean = new ClassMediaInitBean(roomId, channelName);
            MediaTokenBody body = new MediaTokenBody(channelName, mClassBean.getClassType() == 2 ? 2 : 1, mLessonUid);
            mPresenter.getMediaToken(bean, body);
            EventReporter.lessonMediaAudioChannel(channelName);
        }
    }

    private void socketConnect() {
        // Calls are no-ops until closeSocket sets this flag again, which prevents a second
        // connection on top of a live one.
        if (!isNeedSocketConnect) {
            return;
        }
        // The flag is cleared before the user checks, so a return for a missing user or token also
        // leaves further calls as no-ops until closeSocket.
        isNeedSocketConnect = false;
        dealWithGetStateOnce = false;
        if (userInfo == null) {
            userInfo = UserInfoHelper.getCurrentUser();
        }

        if (userInfo == null || TextUtils.isEmpty(userInfo.getAccessToken())) {
            return;
        }

        String phoneNum = PhoneNumberHelper.getPhoneNumber(this);
        String appVersion = "Android_kp:" + AppUtils.getVersionName(this);
        // Has the form "Android_kp:<version>; screen:<size>英寸;pixel:<resolution>", using the
        // screen helpers' output as it is.
        String screenInfo = appVersion + "; screen:" + ScreenUtils.getScreenSize(this) + "英寸;pixel:" + ScreenUtils.getResolution(this);

        // Everything the server needs to admit the student goes in one call: identity and token,
        // lesson uid, type and duration, role "student", app version, supportMode, class type,
        // muteType, phone number and screen info.
        mSocketIoManager.init(this.userInfo.getName(), this.userInfo.getAccount(), mClassBean.getStuGender(), this.userInfo.getAccessToken(), mLessonUid, mLessonTypeValue, "student", "-1", "-1", appVersion, supportMode, mClassBean.getDuration(), mClassType, muteType, phoneNum, true, screenInfo, "", this.userInfo.getUserId(), 0);
        log("mSocketIoManager.toConnect()");
        //连接
        mSocketIoManager.toConnect();
    }

    /**
     * True until the first connect; closeSocket sets it again.
     */
    private boolean isNeedSocketConnect = true;

    /**
     * Foreground and background changes go to the server; in the foreground the media fragment is
     * also told it is no longer in the background.
     */
    private AppState.AppStateCallback appMonitorCallback = new AppState.AppStateCallback() {

        @Override
        public void onAppForeground() {
            sendBgSignal(false);
            if (mediaFragment != null) {
                mediaFragment.onAppBackground(false);
            }
        }

        @Override
        public void onAppBackground() {
            sendBgSignal(true);
        }

        @Override
        public void onAppUIDestroyed() {
            Log.d("zhen", "onAppUIDestroyed");
        }
    };

    /**
     * The own mobile and id let the server mark this student as in or out of the background.
     */
    private void sendBgSignal(boolean isBackGround) {
        if (mSocketIoManager != null) {
            mSocketIoManager.sendEnterBackground(userMobile, userId, isBackGround);
        }
    }

    /**
     * The reconnect flag is set only when a manager exists, so a later socketConnect runs only
     * after a real close.
     */
    private void closeSocket() {
        if (mSocketIoManager != null) {
            mSocketIoManager.closeSocket();
            isNeedSocketConnect = true;
        }
    }

    /**
     * 隐藏顶部 & 底部所有的fragment
     */
    private void hideTopBottomFragment() {
        // The top bar always hides. The bottom tools hide only in full screen; in windowed mode
        // they stay visible.
        isShowTopBottom = false;
        if (topFrameLayout != null) {
            topFrameLayout.setVisibility(View.GONE);
        }
        if (isFullScreen) {
            if (bottomFragment != null) bottomFragment.showTools(false);
        }
    }

    /**
     * 重新设置课件NF的大小
     */
    private void resetScreenSize(boolean isFullScreen) {
        // Does nothing once the activity is finishing or destroyed. Otherwise it tells the
        // speech-answer manager, recomputes the 16:9 courseware size, and sets the courseware,
        // bottom bar and media layout for either full screen (centred, no margin) or windowed
        // (left margin coursewareNFMargin).
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // get() creates the manager on first use, so the speech-answer manager always hears of the
        // change.
        if (get() != null) {
            get().changeFullScreen(isFullScreen);
        }

        // The field must be set before calculateCourseWareSize, which reads it.
        this.isFullScreen = isFullScreen;
        this.calculateCourseWareSize();
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) courseWareFrameLayout.getLayoutParams();
        fl.width = currentWidth;
        fl.height = currentHeight;
        if (this.isFullScreen) {
            fl.setMargins(0, 0, 0, 0);
            fl.gravity = Gravity.CENTER;
        } else {
            fl.setMargins(coursewareNFMargin, 0, 0, 0);
            fl.gravity = Gravity.LEFT | Gravity.TOP;
        }
        courseWareFrameLayout.setLayoutParams(fl);
        // The media fragment gets the same params object, so its video area follows the
        // courseware's size and margins.
        mediaFragment.setVideoLayoutParams(fl);
        if (courseWareFragment != null) {
            courseWareFragment.setCoursewareSize(currentWidth, currentHeight);
        }
        // The bottom bar matches the courseware width: centred at the bottom in full screen,
        // left-aligned with the same left margin in windowed mode.
        FrameLayout.LayoutParams fl2 = (FrameLayout.LayoutParams) bottomFrameLayout.getLayoutParams();
        if (isFullScreen) {
            fl2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            fl2.setMargins(0, 0, 0, 0);
            fl2.width = currentWidth;
        } else {
            fl2.gravity = Gravity.BOTTOM | Gravity.LEFT;
            fl2.setMargins(coursewareNFMargin, 0, 0, 0);
            fl2.width = currentWidth;
        }
        bottomFrameLayout.setLayoutParams(fl2);
        FrameLayout.LayoutParams baseFl = (FrameLayout.LayoutParams) mediaFrameLayout.getLayoutParams();
        // In windowed mode the media container's right margin equals the courseware's left margin.
        baseFl.setMargins(0, 0, this.isFullScreen ? 0 : coursewareNFMargin, 0);
        mediaFragment.setFullScreen(isFullScreen);
        // Passes the phone size and margin so the media fragment can place its own views around
        // the courseware.
        mediaFragment.setScreenSize(phoneWidth, phoneHeight, coursewareNFMargin);
    }

    /**
     * 退出直播间领取魔法果
     */
    private void showMagicFruit(AddFruitBean addFruitBean, PartnerInfo partnerInfo, boolean magicFruitSuccess, boolean noFruit) {

        // The popup has three variants. noFruit shows the no-fruit icon and hides all values. A
        // success with a total shows the total, plus the attendance and reward breakdown when both
        // are present. Any other case shows the failure text with part of it highlighted. The
        // homework button appears only when homework exists.
        if (isFinishing()) {
            return;
        }
        View view = View.inflate(this, R.layout.pop_attend_class_magic_fruit, null);
        ImageView iv_exit = view.findViewById(com.airclass.children.parents.am.R.id.iv_icon);
        TextView tv_value = view.findViewById(R.id.tv_value);
        TextView tv_exit_magic_fruit = view.findViewById(R.id.tv_exit_magic_fruit);
        ViewGroup cl_magic_fruit_group = view.findViewById(R.id.cl_magic_fruit_group);
        TextView btn_exit = view.findViewById(R.id.btn_exit);
        TextView btn_homework = view.findViewById(R.id.btn_homework);

        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.parseColor("#000000"));
        // 0.6 × 255 = 153.0, cast to 153, which gives a black backdrop at about 60 percent
        // opacity.
        dw.setAlpha((int) (0.6f * 255));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        //设置半透明背景
        pw.setBackgroundDrawable(dw);

        // With homework, exit becomes the plain button and homework the highlighted one; without
        // it, exit is highlighted and the homework button is hidden.
        if (addFruitBean != null && addFruitBean.getHasHomework()) {
            btn_homework.setVisibility(View.VISIBLE);
            setMagicBtnColor(btn_exit, false);
            setMagicBtnColor(btn_homework, true);
        } else {
            btn_homework.setVisibility(View.GONE);
            setMagicBtnColor(btn_exit, true);
        }

        if (noFruit) {
            // A null partner falls back to the built-in icons.
            iv_exit.setImageResource(partnerInfo == null ? R.drawable.end_fox_2 : partnerInfo.getNoIcon());
            tv_value.setVisibility(View.GONE);
            tv_exit_magic_fruit.setVisibility(View.GONE);
            cl_magic_fruit_group.setVisibility(View.GONE);
        } else {
            // Needs the success flag, a bean and a non-null total; otherwise the failure text
            // shows.
            if (magicFruitSuccess && addFruitBean != null && addFruitBean.getTotal() != null) {
                //增加的果子数量
                cl_magic_fruit_group.setVisibility(View.VISIBLE);
                iv_exit.setImageResource(partnerInfo == null ? R.drawable.end_fox_1 : partnerInfo.getYesIcon());
                tv_value.setText("+" + addFruitBean.getTotal());
                tv_exit_magic_fruit.setText(String.format(getResources().getString(R.string.exit_attend_class_magic_fruit), addFruitBean.getTotal()));
                // Both detail values must be present, otherwise the breakdown rows keep their
                // layout defaults.
                if (addFruitBean.getDetail().getAttendance() != null && addFruitBean.getDetail().getGiveGood() != null) {
                    TextView tv_no_late = view.findViewById(R.id.tv_no_late);
                    tv_no_late.setText(addFruitBean.getLate() ? "出勤奖励（迟到）" : "出勤奖励");
                    // 出勤奖励数量
                    TextView tv_no_lateValue = view.findViewById(R.id.tv_no_late_value);
                    // 课堂小奖数量
                    TextView tv_classroom_rewards_value = view.findViewById(R.id.tv_classroom_rewards_value);

                    tv_no_lateValue.setText("+" + addFruitBean.getDetail().getAttendance());
                    tv_classroom_rewards_value.setText("+" + addFruitBean.getDetail().getGiveGood());
                }

            } else {
                iv_exit.setImageResource(partnerInfo == null ? R.drawable.end_fox_2 : partnerInfo.getNoIcon());
                tv_value.setVisibility(View.GONE);
                String showText = getResources().getString(R.string.exit_attend_class_magic_fruit_err);
                SpannableString spannableString = new SpannableString(showText);
                // Colours only the "电脑/Pad" part of the resource text.
                int indexStart = spannableString.toString().indexOf("电脑/Pad");
                spannableString.setSpan(new ForegroundColorSpan(0xFFFFEA54), indexStart, indexStart + "电脑/Pad".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_exit_magic_fruit.setText(spannableString);
                cl_magic_fruit_group.setVisibility(View.GONE);
            }
        }

        btn_exit.setOnClickListener(v -> finishPage());
        btn_homework.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The same path as openHomeworkAfterFruit, so the lesson id must parse as an integer
            // here too.
            bundle.putInt("lessonId", Integer.parseInt(mClassBean.getLessonId()));
            go2Next(PracticeCenterActivity.class, NavigationMode.JUST_FINISH.setBundle(bundle));
            FullLinkHelper.onEventImmeWithMap("student_homework");
        });
        // Shown centred over the decor view, so it covers the whole classroom.
        pw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Highlighted background when true, plain exit background when false; a null view is ignored.
     */
    private void setMagicBtnColor(View view, boolean isHomeWork) {
        if (view != null) {
            view.setBackgroundResource(isHomeWork ? R.drawable.shape_custom_dialog_postive_button_bg : R.drawable.shape_class_exit_button_bg);
        }
    }

    /**
     * 退出直播间 课程为结束的弹框状态
     */
    public void showCourseIsNotOver(int starNum) {
        // The dialog is created once, and only its confirm button exits. Its content is set only
        // when starNum > 0, scaled by the presenter's factor: 3 stars with a factor of 2 give "6".
        // A reused dialog keeps any content set by an earlier call.
        if (userExitDialog == null) {
            userExitDialog = new CustomDialog(this) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (v.getId() == org.cocos2d.demo.R.id.confirmBtn) {
                        finishPage();
                    }
                }
            };
        }
        String title, positive, cancel;
        // During courseware download the text speaks of leaving while entering, with cancel and
        // confirm buttons; afterwards of leaving the class, with continue and exit.
        if (isCourseWareInDownload) {
            title = "正在进入教室，确定退出吗？";
            cancel = "取消";
            positive = "确定退出";
        } else {
            title = "确定退出教室吗？";
            cancel = "继续上课";
            positive = "退出教室";
        }

        if (starNum > 0) {
            userExitDialog.setContent(String.format("当前获得 %d 颗能量果，继续上课将获得更多", starNum * mPresenter.getGiveGoodScaleNum()));
        }
        userExitDialog.setTitle(title);
        userExitDialog.setCancelBtnText(cancel);
        userExitDialog.setPositiveBtnText(positive);
        userExitDialog.show(272);
    }

    @Override
    protected void onDestroy() {
        // Teardown undoes what setup started: scene, app-state callback, status type, class end,
        // handlers, loading UI, speech answer, casting, server choice, receiver, dialogs, media
        // engine, socket, the screenshot timer, the refresh manager and the sound player.
        ApmUtils.INSTANCE.exitScene();
        AppState.INSTANCE.removeCallback(appMonitorCallback);
        EventReporter.setAppStatusType("1");
        ZMApiHelper.INSTANCE.endClass();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(delayHideFragmentRunnable);
        LocalDialogManager.getInstance().onDestroy();
        if (get() != null) {
            get().release();
        }
        if (mCastScreenUI != null) {
            mCastScreenUI.dismiss();
        }
        // Casting is released only under the same preference that started it in
        // initAfterEnterClass.
        if (SpHelper.getInstance().getBoolean("GRAY_MOBILE_SCREEN", false)) {
            castRelease();
        }
        if (audio != null) {
            audio = null;
        }
        ServerChoose.INSTANCE.release();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        dismissAllDialog();
        ZMMediaEngine.getInstance().socketOfDestroy();
        closeSocket();
        if (timeSubscription != null) {
            timeSubscription.dispose();
        }
        mManualRefreshManager.destory();
        SoundPlayer.getInstance().release();
        try {
            // super.onDestroy is wrapped so an exception there does not crash the app after this
            // teardown has run.
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The exit and close-lesson dialogs are dismissed and set to null, so they are rebuilt next
     * time. The contact and help dialogs are set to null only when they were showing. The
     * no-network dialog is only hidden and kept.
     */
    private void dismissAllDialog() {
        hideCustomDialog();
        hideNoNetworkDialog();

        if (userExitDialog != null) {
            userExitDialog.dismiss();
            userExitDialog = null;
        }

        if (closeLessonDialog != null) {
            closeLessonDialog.dismiss();
            closeLessonDialog = null;
        }

        if (mContactTechDialog != null && mContactTechDialog.isShowing()) {
            mContactTechDialog.dismiss();
            mContactTechDialog = null;
        }

        if (onLineHelpDialog != null && onLineHelpDialog.isShowing()) {
            onLineHelpDialog.dismiss();
            onLineHelpDialog = null;
        }
    }

    /**
     * Created by showOnlineHelpDialog and set to null after a successful submit, so the next help
     * request gets a fresh dialog.
     */
    private OnlineHelpDialog onLineHelpDialog;

    /**
     * 显示在线提问对话框
     */
    private void showOnlineHelpDialog() {
        // Built once. Submitting hands the description to submitQuestion and returns true; the
        // contact-teacher button opens the call dialog; every other click keeps the dialog's own
        // handling. It is shown only if not already showing.
        if (onLineHelpDialog == null) {
            onLineHelpDialog = new OnlineHelpDialog(this) {
                @Override
                public boolean httpSubmit(String description) {
                    submitQuestion(description);
                    return true;
                }

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_contact_teacher:
                            showCallDialog(mClassBean.getHeadTeacherPhone());
                            break;
                        default:
                            super.onClick(v);
                            break;
                    }

                }
            };
        }

        if (!isFinishing() && onLineHelpDialog != null && !onLineHelpDialog.isShowing()) {
            onLineHelpDialog.show();
        }
    }

    /**
     * 网络监听改变
     */
    public class NetStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Network type 5 hides the no-network dialog. Types 4, 3 and 2 get labels and change
            // nothing else. Any other type shows the no-network dialog.
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                int networkState = NetworkUtils2.getNetworkType(context);
                if (networkState == 5) {
                    hideNoNetworkDialog();
                    return;
                }
                String connectNetwork = null;
                if (networkState == 4) {
                    connectNetwork = "4G网络";
                } else if (networkState == 3) {
                    connectNetwork = "3G网络";
                } else if (networkState == 2) {
                    connectNetwork = "2G网络";
                } else {
                    connectNetwork = "无网络";
                }
                if ("无网络".equals(connectNetwork)) {
                    showNoNetworkDialog();
                }
            }
        }
    }

    /**
     * Built once, cannot be cancelled by back or an outside tap, and its only button exits the
     * page.
     */
    private void showCloseLessonDialog() {
        if (closeLessonDialog == null) {
            closeLessonDialog = new ConfirmationDialog.Builder(this).setTilte("关闭提醒").setDesc("未按照规定要求开始上课，系统已自动关闭本节课程").setSureButton("确定", (dialog -> {
                finishPage();
            })).setSureColor(R.color.color_EF4C4F).setCancelable(false).setCanceledOnTouchOutside(false).build();
        }

        if (!isFinishing() && closeLessonDialog != null && !closeLessonDialog.isShowing()) {
            closeLessonDialog.show();
        }
    }


    /**
     * 显示没有网络对话框
     */
    private void showNoNetworkDialog() {
        // Built once. "Exit" goes through goBackCheck, so an unended lesson still asks for
        // confirmation; the other button only closes the dialog. It does not show again while
        // already showing.
        if (noNetworkDialog == null) {
            noNetworkDialog = new ConfirmationDialog.Builder(this).setTilte("当前无网络连接").setDesc("请检查网络状况").setLeftButton("退出教室", dialog -> {
                dialog.dismiss();
                goBackCheck();
            }).setRightButton("知道了", BaseDialog::dismiss).build();
        }

        if (!isFinishing() && noNetworkDialog != null && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }
    }

    /**
     * 隐藏没有网络对话框
     */
    private void hideNoNetworkDialog() {
        // Skipped while finishing; the dialog is kept for the next drop in the network.
        if (!isFinishing()) {
            if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
                noNetworkDialog.dismiss();
            }
        }
    }

    /**
     * 隐藏自定义对话框
     */
    private void hideCustomDialog() {
        // Hides the capture progress dialog that the online-help flow shows during capture.
        if (screenShotDialog != null && screenShotDialog.isShowdialog()) {
            screenShotDialog.dismissDialog();
        }
    }

    /**
     * 显示自定义对话框
     */
    private void showCustomDialog() {
        // Built once and shown during the online-help capture until the help dialog replaces it.
        if (screenShotDialog == null) {
            screenShotDialog = new ScreenShotDialog(this);
        }
        if (!screenShotDialog.isShowdialog()) {
            screenShotDialog.show();
        }
    }

    /**
     * 被踢下线出现的对话框
     */
    private void showOnUserKickedDialog() {
        // A new dialog each time, which cannot be cancelled; its button exits on the error path
        // with the reason "user being kicked".
        Dialog exitDialog = new ConfirmationDialog.Builder(this).setDesc("您的账号已在其他地方登录！").setSureButton("退出", dialog -> {
            dialog.dismiss();
            finishPage(false, "user being kicked");
        }).setSureColor(R.color.color_EF4C4F).setCancelable(false).setCanceledOnTouchOutside(false).build();

        if (!isFinishing() && exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * 在线问答获取发送问题描述
     *
     * @param descriptionStr 发送的描述
     */
    private void submitQuestion(String descriptionStr) {
        // The description is stored on the presenter before the upload starts. screenType is set
        // to -1 so that this upload is not reported to the teacher as a screenshot; the result
        // comes back in onOnlineHelpSuccess or onOnlineHelpError.
        presenter.setQuestionDescription(descriptionStr);
        screenType = -1;
        presenter.uploadFile(ClassRoomActivity.this, mLessonUid, onlineHelpImgPath, screenType);
    }


    /**
     * 全屏时显示未读消息数
     *
     * @param msgNum 未读消息数
     */
    public void fullScreenShowUnReadMsg(int msgNum) {
        // Shown only in a started lesson, in full screen, while the bottom fragment's right layout
        // exists and is hidden. The popup reuses the bottom bar layout showing only the message
        // button. Tapping it opens the chat and clears the count; tapping elsewhere toggles the
        // bars. Each new count restarts the 6-second auto-dismiss.
        if (!isStartLesson) {
            return;
        }
        if (!isFullScreen) {
            return;
        }
        if (bottomFragment == null || bottomFragment.getRightLayout() == null || bottomFragment.getRightLayout().getVisibility() == View.VISIBLE) {
            return;
        }
        if (mUnReadMsgPopupWindow == null) {
            View view = View.inflate(this, R.layout.fragment_class_bottom, null);
            view.findViewById(R.id.actionFullScreen).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.actionMessage).setVisibility(View.VISIBLE);
            tvMsgNum = view.findViewById(R.id.tv_message_red_num);
            tvMsgNum.setVisibility(View.VISIBLE);
            view.findViewById(R.id.actionMessage).setOnClickListener(v -> {
                mUnReadMsgPopupWindowDismissRun.run();
                if (bottomFragment != null) {
                    bottomFragment.removeUnReadMsgNum();
                }
                showHideMessageLayout();
            });
            mUnReadMsgPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mUnReadMsgPopupWindow.getContentView().setOnClickListener(v -> {
                clickActionTopOrBottomFragment();
            });
        }
        tvMsgNum.setText(String.valueOf(msgNum));
        mHandler.removeCallbacks(mUnReadMsgPopupWindowDismissRun);
        mHandler.postDelayed(mUnReadMsgPopupWindowDismissRun, 6 * 1000);
        mUnReadMsgPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 计算课件和NF的大小
     */
    private void calculateCourseWareSize() {
        // The phone size is read once from the display and cached.
        if (phoneWidth == 0 || phoneHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            phoneWidth = dm.widthPixels;
            phoneHeight = dm.heightPixels;
        }
        // The windowed area keeps 135 dp on the right for the media column and 70 dp of height for
        // the bars.
        int marginRight135 = DensityUtils.dpToPx(135f);
        marginRight_135 = marginRight135;
        int width = isFullScreen ? phoneWidth : (phoneWidth - marginRight135);
        int height = isFullScreen ? phoneHeight : (phoneHeight - DensityUtils.dpToPx(70f));
        //按16:9计算课件区域
        if (width * 1.0f / height >= (16 * 1.0f) / 9) {
            currentHeight = height;
            currentWidth = (int) (currentHeight * 16.0f / 9);
        } else {
            currentWidth = width;
            currentHeight = (int) (currentWidth * 9.0f / 16);
        }
        // The margin is computed only once, from the first windowed size: with the example above,
        // (2340 − 1546 − 405) / 2 = 194. The guide page, if still due, is placed with the same
        // right margin and then marked as seen.
        if (coursewareNFMargin == 0 && !isFullScreen) {
            coursewareNFMargin = (phoneWidth - currentWidth - marginRight_135) / 2;
            if (SpHelper.getInstance().getBoolean("show_guide_page", true)) {
                guidePage.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) guidePageContainer.getLayoutParams();
                fl.setMargins(0, 0, coursewareNFMargin, 0);
                guidePageContainer.setLayoutParams(fl);
                SpHelper.getInstance().putBoolean("show_guide_page", false);
            }
        }
    }

    public int getClassType() {
        return mClassType;
    }

    /**
     * 上传文件失败
     */
    @Override
    public void onOnlineHelpError(String errMsg) {
        // The loading view closes and the help dialog stays, so the student can submit again.
        hideActionLoading();
        toast("提交失败，请重新提交");
    }

    /**
     * 上传文件成功
     */
    @Override
    public void onOnlineHelpSuccess() {
        // With the help dialog open, it shows the success and is set to null; otherwise a toast
        // confirms the upload.
        hideActionLoading();
        if (onLineHelpDialog != null && onLineHelpDialog.isShowing()) {
            onLineHelpDialog.sendSuccess();
            onLineHelpDialog = null;
        } else {
            toast("上传问题成功。我们将第一时间进行处理");
        }
    }

    /**
     * 显示隐藏 顶部 & 底部是否显示
     */
    @Override
    public void clickActionTopOrBottomFragment() {
        // Flips the stored state, so each tap alternates between showing the bars (with a 6-second
        // auto-hide) and hiding them.
        isShowTopBottom = !isShowTopBottom;
        showTopBottomFragment(isShowTopBottom, 6 * 1000);
    }

    /**
     * 每次操作的时候，判断显示隐藏的延时时间
     *
     * @param isShow    是否显示
     * @param delayTime 延时时间
     */
    private void showTopBottomFragment(boolean isShow, int delayTime) {
        // The unread popup is always dismissed first and any pending hide is cancelled. Showing
        // schedules a new hide after delayTime. The bottom tools stay visible in windowed mode
        // whatever isShow is.
        mUnReadMsgPopupWindowDismissRun.run();
        mHandler.removeCallbacks(delayHideFragmentRunnable);
        if (isShow) {
            mHandler.postDelayed(delayHideFragmentRunnable, delayTime);
        }
        if (topFrameLayout != null) {
            topFrameLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (bottomFragment != null) {
            bottomFragment.showTools(isShow || !isFullScreen);
        }
    }

    /**
     * Dismisses the popup and sets it to null, so fullScreenShowUnReadMsg builds a new one next
     * time.
     */
    Runnable mUnReadMsgPopupWindowDismissRun = () -> {
        if (mUnReadMsgPopupWindow != null && mUnReadMsgPopupWindow.isShowing()) {
            mUnReadMsgPopupWindow.dismiss();
            mUnReadMsgPopupWindow = null;
        }
    };

    /**
     * Kept as a single runnable instance so removeCallbacks can cancel the pending hide.
     */
    private final Runnable delayHideFragmentRunnable = this::hideTopBottomFragment;

    @OnClick({R.id.classRoomLayout, R.id.guidePage})
    public void onViewClicked(View view) {
        // A tap on the guide page only hides it; a tap on the room toggles the bars.
        switch (view.getId()) {
            case R.id.guidePage:
                guidePage.setVisibility(View.GONE);
                break;
            case R.id.classRoomLayout:
                clickActionTopOrBottomFragment();
                break;
        }
    }

    @Override
    public boolean isClickOtherHideSoftInput() {
        return !isMessageFragmentShow();
    }


    /**
     * The fragment is created once, with the lesson and class arguments, and added in this same
     * transaction, so the first call always shows it. Later calls toggle hide and show with slide
     * animations; hiding first sends the chat-closed system message.
     */
    private void showHideMessageLayout() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mLessonMessageFragment == null) {
            mLessonMessageFragment = new LessonMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("lessonUid", mClassBean.getLessonUId());
            bundle.putString("lessonId", mClassBean.getLessonId());
            bundle.putInt("classType", mClassType);
            mLessonMessageFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.message_all, mLessonMessageFragment, LessonMessageFragment.TAG);
        }
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);

        if (isMessageFragmentShow()) {
            exitSendMsg();
            fragmentTransaction.hide(mLessonMessageFragment);
        } else {
            fragmentTransaction.show(mLessonMessageFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Counts as shown only while the fragment is both resumed and visible, so a hidden or paused
     * chat still raises the unread count.
     */
    public boolean isMessageFragmentShow() {
        return mLessonMessageFragment != null && mLessonMessageFragment.isResumed() && mLessonMessageFragment.isVisible();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The break inside the try leaves the switch after the capture request, so failure is
        // reported only when permission is missing, there is no projection service, or an
        // exception occurs.
        switch (requestCode) {
            case ALLOW_OVERLAY_CODE:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                        if (mediaProjectionManager != null) {
                            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), SCREEN_SHOT_CODE);
                            break;
                        }
                    }
                    sendScreenShotEnd(false);
                } catch (Exception e) {
                    sendScreenShotEnd(false);
                }
                break;
            case SCREEN_SHOT_CODE://老师要求 获取权限成功
                // A granted capture runs on Android Q and later in ShotService as a foreground
                // service, with code 2 and the target path; onShotEvent with code 2 then does the
                // upload. Older systems capture with Shotter and upload in its callback. A denied
                // request reports failure to the teacher.
                if (resultCode == Activity.RESULT_OK) {
                    //执行截图
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(this, ShotService.class);
                        intent.putExtra("path", screenShotImgPath);
                        intent.putExtra("code", 2);
                        intent.putExtra("data", data);
                        startForegroundService(intent);
                        return;
                    }
                    if (shotter == null) {
                        shotter = new Shotter(this, data);
                    }
                    shotter.setLocalUrl(screenShotImgPath);
                    shotter.startScreenShot(() -> {
                        presenter.uploadFile(ClassRoomActivity.this, mLessonUid, screenShotImgPath, screenType);
                    });
                } else {
                    sendScreenShotEnd(false);
                }
                break;
            case HELP_REQUEST_CODE:
                // A granted help capture first shows the progress dialog, then captures the same
                // way with code 1; onShotEvent with code 1 shows the help dialog. A denial posts
                // OnLineHelpEvent(false), which onOnLineHelpEvent ignores.
                if (resultCode == Activity.RESULT_OK) {
                    showCustomDialog();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(this, ShotService.class);
                        intent.putExtra("path", onlineHelpImgPath);
                        intent.putExtra("code", 1);
                        intent.putExtra("data", data);
                        startForegroundService(intent);
                        return;
                    }
                    if (shotter == null) {
                        shotter = new Shotter(this, data);
                    }
                    shotter.setLocalUrl(onlineHelpImgPath);
                    shotter.startScreenShot(() -> {
                        showOnlineHelpDialog();
                        hideCustomDialog();
                    });
                } else {
                    //拒绝授权时关闭在线求助
                    EventBusUtils.postEvent(new OnLineHelpEvent(false));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Connect and stop events go to castConnected and castDisconnect. Device updates are copied
     * into a new list and reported with code -1 for an empty list and 1 otherwise; clickCastScreen
     * passes 0 before a search. open then starts the cast manager.
     */
    protected void initCast() {
        CastScreenManager castScreenManager = CastScreenManager.INSTANCE;
        castScreenManager.setUIListener(new BaseUIUpdateListener() {
            @Override
            public void onStartPlay(@Nullable LelinkServiceInfo info) {
                castConnected(info);
            }

            @Override
            public void onStopPlay(@Nullable LelinkServiceInfo info) {
                castDisconnect(info);
            }

            @Override
            public void onUpdateDevices(@NotNull List<? extends LelinkServiceInfo> devices) {
                List<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<>();
                for (LelinkServiceInfo device : devices) {
                    lelinkServiceInfos.add(device);
                }
                castUpdateData(devices.size() == 0 ? -1 : 1, lelinkServiceInfos);
            }
        });
        castScreenManager.open();
    }

    protected void castRelease() {
        CastScreenManager.INSTANCE.stop();
    }

    /**
     * The cast window is created once, shown over the room, reset with code 0 and no list, and
     * then a device search starts.
     */
    @Override
    public void clickCastScreen() {
        if (mCastScreenUI == null) {
            mCastScreenUI = new CastScreenUI(this);
        }
        mCastScreenUI.show(findViewById(R.id.classRoomLayout));
        mCastScreenUI.setOnCastWindowClickListener(this);
        mCastScreenUI.castUpdateData(0, null);
        castClickRefresh();
    }

    @Override
    public void castClickConnect(@NotNull DeviceItem item) {
        CastScreenManager.INSTANCE.connect(item.getServiceInfo());
    }

    @Override
    public void castClickExit() {
        CastScreenManager.INSTANCE.stop();
    }

    @Override
    public void castClickRefresh() {
        CastScreenManager.INSTANCE.browse();
    }

    @Override
    public void castStopSearch() {
        CastScreenManager.INSTANCE.stopBrowse();
    }

    /**
     * 投屏连接成功
     */
    @Override
    public void castConnected(@Nullable LelinkServiceInfo info) {
        // Records the start time for the later duration and reports code "1" with lesson and
        // device info; a null device leaves out the device field.
        if (mCastScreenUI != null) {
            mCastScreenUI.castConnected(info);
        }
        mCastStartTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "1");
        map.put("lessonType", mClassBean == null ? "0" : String.valueOf(mClassBean.getLessonType()));
        map.put("lessonUid", mLessonUid);
        map.put("lesson_uid", mLessonUid);
        if (info != null) {
            map.put("deviceinfo", "uid=" + info.getUid() + ",name=" + info.getName() + ",support=" + info.getTypes());
        }
        AnalyticsUtils.onEventWithParams(this, "mobile_screen_link", map);
    }

    /**
     * 投屏断开，上报投屏时长
     */
    @Override
    public void castDisconnect(@Nullable LelinkServiceInfo info) {
        // Reports code "2". The duration in seconds is added only when a start time was recorded,
        // and the start time is then reset so a second disconnect does not report it again.
        if (mCastScreenUI != null) {
            mCastScreenUI.castDisconnect(info);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "2");
        map.put("lessonType", mClassBean == null ? "0" : String.valueOf(mClassBean.getLessonType()));
        map.put("lessonUid", mLessonUid);
        map.put("lesson_uid", mLessonUid);
        if (mCastStartTime > 0) {
            map.put("duration", String.valueOf((System.currentTimeMillis() - mCastStartTime) / 1000));
            mCastStartTime = -1;
        }
        if (info != null) {
            map.put("deviceinfo", "uid=" + info.getUid() + ",name=" + info.getName() + ",support=" + info.getTypes());
        }
        AnalyticsUtils.onEventWithParams(this, "mobile_screen_link", map);
    }

    /**
     * 投屏出错
     */
    @Override
    public void castError(@Nullable LelinkServiceInfo info, @Nullable String msg) {
        // Reports code "0" with the message, using "" when it is null, and a lesson type of "0"
        // when there is no bean.
        if (mCastScreenUI != null) {
            mCastScreenUI.castError(info, msg);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("code", "0");
        map.put("msg", msg == null ? "" : msg);
        map.put("lessonType", mClassBean != null ? String.valueOf(mClassBean.getLessonType()) : "0");
        map.put("lessonUid", mLessonUid);
        map.put("lesson_uid", mLessonUid);
        if (info != null) {
            map.put("deviceinfo", "uid=" + info.getUid() + ",name=" + info.getName() + ",support=" + info.getTypes());
        }
        AnalyticsUtils.onEventWithParams(this, "mobile_screen_link", map);
    }

    @Override
    public void castUpdateData(int code, @Nullable List<? extends LelinkServiceInfo> list) {
        if (mCastScreenUI != null) {
            mCastScreenUI.castUpdateData(code, list);
        }
    }

    /**
     * Created on the first call and cached, so every caller shares one manager; onDestroy releases
     * it.
     */
    @Override
    @NotNull
    public ISpeechAnswerManager get() {
        if (mSpeechAnswerManager == null) {
            mSpeechAnswerManager = new SpeechAnswerManager();
        }
        return mSpeechAnswerManager;
    }

    /**
     * Static, so a reopened instance would see the old value; initBeforeEnterClass resets it,
     * onlessonStart sets it, and lesson end clears it.
     */
    public static boolean isStartLesson = false;

    /**
     * 截图结束后通知老师
     *
     * @param isSuccess
     */
    @Override
    public void sendScreenShotEnd(boolean isSuccess) {
        //老师让截图 并且截图成功和失败都要返回状态
        isFinishShot = true;
        // Re-opens the capture gate in every case, but reports only for screen types 3 and 4, to
        // the teacher recorded in onUserConnect: 3 for success, -1 for failure.
        if (screenType == 3 || screenType == 4) {
            if (mSocketIoManager != null) {
                mSocketIoManager.sendScreenShotEnd(teacherMobile, teacherUid, "screenShotEnd", (isSuccess ? SCREEN_SHOT_SUCCESS : SCREEN_SHOT_FAILED));
            }
        }
    }

    /**
     * A request that arrives while a capture is under way is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotBeanEvent(ScreenShotBean screenShotBean) {
        //三秒的截图时间
        if (!isFinishShot) {
            return;
        }
        // The gate closes for the request, and a 3-second timer opens it again even if the capture
        // has not finished, so one failed capture cannot block later requests.
        isFinishShot = false;
        screenType = screenShotBean.getType();
        if (timeSubscription != null) {
            timeSubscription.dispose();
        }
        timeSubscription = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            timeSubscription.dispose();
            isFinishShot = true;
        });
        // Example: fileDir plus image name "shot" at 1000 ms gives ".../upload_pic/shot1000.png".
        screenShotImgPath = fileDir + File.separator + screenShotBean.getImgName() + System.currentTimeMillis() + ".png";
        File fileDir2 = new File(fileDir);
        if (!fileDir2.exists()) {
            fileDir2.mkdirs();
        }
        // Only Lollipop or later on devices that support capture go on. Missing overlay permission
        // opens its settings for a result, and the flow continues in onActivityResult; otherwise
        // the capture permission is requested. Any other device reports failure at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && AppUtils.isSupportShot()) {
            isFinishShot = false;
            com.orhanobut.logger.Logger.d("=====ScreenShot  执行截图2=====");
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                toastLong("需要开启可出现在其他应用上的权限");
                Uri uri = Uri.parse("package:" + getPackageName());
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), ALLOW_OVERLAY_CODE);
                return;
            }
            try {
                if (mediaProjectionManager != null) {
                    //请求截屏权限
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), SCREEN_SHOT_CODE);
                }
            } catch (Exception e) {
                com.orhanobut.logger.Logger.i("ScreenShot 抱歉。您当前手机不支持此功能");
                sendScreenShotEnd(false);
            }

            return;
        }
        sendScreenShotEnd(false);
    }


    /**
     * 截屏，并弹出意见反馈窗口。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLineHelpEvent(OnLineHelpEvent msgBean) {
        // Only show requests go on: the false posts made on cancel or denial end here. Without
        // overlay permission the settings open and the false post closes the request, so the
        // student has to ask again after granting it.
        log("onOnLineHelpEvent " + msgBean);
        if (!msgBean.isShow()) {
            return;
        }
        onlineHelpImgPath = fileDir + File.separator + "onlineHelp" + System.currentTimeMillis() + ".png";
        File fileDir2 = new File(fileDir);
        if (!fileDir2.exists()) {
            fileDir2.mkdirs();
        }
        // The settings screen is started without a result code, so no capture follows when it
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            toastLong("需要开启可出现在其他应用上的权限");
            EventBusUtils.postEvent(new OnLineHelpEvent(false));
            Uri uri = Uri.parse("package:" + getPackageName());
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
            return;
        }

        try {
            if (mediaProjectionManager != null) {
                //请求截屏权限
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), HELP_REQUEST_CODE);
            }
        } catch (Exception e) {
            toast("抱歉。您当前手机不支持此功能");
            EventBusUtils.postEvent(new OnLineHelpEvent(false));
            log("OnLineHelpEvent 抱歉。您当前手机不支持此功能 ");
        }

    }

    private void log(String log) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStatusAddEvent(final LessonStatusEvent lessonStatusEvent) {
        log("onLessonStatusAddEvent " + lessonStatusEvent);
        // Only status 2 ends the page; the error message goes into the exit log.
        if (lessonStatusEvent.getStatus() == 2) {
            toast("进入教室失败");
            FullLinkHelper.onEventImmeWithMap("class error&msg" + "&" + lessonStatusEvent.getMessage());
            finishPage(false, "receive error " + lessonStatusEvent.getMessage());
        }
    }

    /**
     * A null bean shows the reward fragment in its state 4. A null or zero total exits at once.
     * Otherwise missing detail values count as 0 and debug lessons never offer homework. Example:
     * total 5, attendance 3, reward 2, not late, homework on a regular lesson gives
     * EnergyFruitBean(3, 3, 2, 5, false, true).
     */
    @Override
    public void onAddFruitSuccess(final AddFruitBean addFruitBean) {
        if (addFruitBean == null) {
            //显示小狐狸
            addEnergyFruitFragment(new EnergyFruitBean(4));

        } else {
            if (addFruitBean.getTotal() == null || addFruitBean.getTotal() == 0) {
                finishPage();
                return;
            }
            int attendanceScore = addFruitBean.getDetail() != null && addFruitBean.getDetail().getAttendance() != null ? addFruitBean.getDetail().getAttendance() : 0;
            int giveGood = addFruitBean.getDetail() != null && addFruitBean.getDetail().getGiveGood() != null ? addFruitBean.getDetail().getGiveGood() : 0;
            int total = addFruitBean.getTotal();

            //调试课不显示作业入口
            boolean hasHomework = !mLessonTypeValue.equals("debug-lesson") && addFruitBean.getHasHomework();

            addEnergyFruitFragment(new EnergyFruitBean(3, attendanceScore, giveGood, total, addFruitBean.getLate(), hasHomework));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(final LessonEndEvent lessonEndBean) {
        log("onLessonEndBeanEvent lessonTypeValue=" + mLessonTypeValue);
        // The lesson is marked as ended so back exits directly, and as not started so the unread
        // popup and courseware reload stop.
        isEndLesson = true;
        isStartLesson = false;
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        // All stored chat messages are deleted when the lesson ends.
        LessonChatMessageDbUtil.deleteAll();
        // 不是老师班也不是调试课时请求能量果
        if (mPresenter != null && mClassType != 2 && !mLessonTypeValue.equals("debug-lesson")) {
            // Fruit is requested only outside class type 2 and debug lessons, and only with a
            // presenter; its answer arrives in onAddFruitSuccess. Every other case shows the
            // no-fruit popup.
            mPresenter.addFruit(mLessonUid);
        } else {
            showMagicFruit(null, null, false, true);
        }
        // Posted in every case, so the media logs upload whichever end screen follows.
        EventBusUtils.postEvent(new MediaLogUpload());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShotEvent(ShotEvent msgBean) {
        // Code 1 ends the online-help capture: the help dialog opens and the progress dialog
        // closes. Code 2 uploads the teacher-requested capture with its screen type.
        int shotType = msgBean.getCode();
        //1 在线求助截图  2 老师要求截图
        if (shotType == 1) {
            showOnlineHelpDialog();
            hideCustomDialog();

        } else if (shotType == 2) {
            presenter.uploadFile(ClassRoomActivity.this, mLessonUid, screenShotImgPath, screenType);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHideMessageLayout(ShowHideMessageLayout msgBean) {
        log("onChatMessageBean " + msgBean);
        // Toggles the chat panel in the same way as the message button of the full-screen unread
        // popup.
        showHideMessageLayout();
    }

    /** A chat message of the lesson (received, or own once the server took it): kept, shown, counted unread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageBean(ChatMessageBean msgBean) {
        // The message is stored for this lesson, then posted again as a LessonChatMessage for the
        // chat views.
        LessonChatMessage message = msgBean.toLessonChatMessage(mLessonUid);
        LessonChatMessageDbUtil.insert(message);
        EventBusUtils.postEvent(message);
        // The unread count rises only while the chat panel is not shown.
        if (!isMessageFragmentShow() && bottomFragment != null) {
            bottomFragment.addUnReadMsgNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(final ShowLoadingEvent showLoadingEvent) {
        log("ShowLoadingEvent " + showLoadingEvent);
        // Shows or hides the shared action loading view as the event asks.
        if (showLoadingEvent.isToShow()) {
            showActionLoading();
        } else {
            hideActionLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandEvent(RestStartBean restStartBeanData) {
        // Counts below 2 are ignored; otherwise the bars show for 6 seconds.
        if (restStartBeanData.getRestRemain() < 2) {
            return;
        }
        showTopBottomFragment(true, 6 * 1000);
    }

    /**
     * Added once by routingLoginJudge; later calls reuse it.
     */
    LoginJudgeFragment loginJudgeFragment;


    /**
     * A running speech answer is cancelled first. A full refresh runs when asked for all or when
     * the manager cannot refresh by itself; otherwise the light manual refresh runs.
     */
    @Override
    public void realRefresh(boolean all) {

        if (get() != null) {
            get().cancel();
        }

        if (all || !mManualRefreshManager.canRefresh()) {
            refreshClassRoom();
        } else {
            manualRefreshClassRoom();
        }

    }

    /**
     * A normal exit logs a click-exit entry. Any other exit toasts an error and logs the reason.
     * Both append the lesson data and courseware info to the log before leaving through back2Pre.
     */
    protected void finishPage(boolean normal, String reason) {
        if (normal) {
            StringBuilder log = new StringBuilder();
            log.append("kty_classroom_exit");
            log.append(getFullLinkedStr()).append("&action_type&click_exit_button").append((courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
            FullLinkHelper.onEventImmeWithMap(log.toString());
        } else {

            toast("有点小问题哦，请退出重试！");
            StringBuilder log = new StringBuilder();
            log.append("kty_classroom_exit");
            log.append(getFullLinkedStr()).append("&action_type&unknownError_").append(reason).append((courseWareFragment == null ? "" : courseWareFragment.getCoursewareInfo()));
            FullLinkHelper.onEventImmeWithMap(log.toString());
        }
        back2Pre();
    }

    /**
     * The plain exit path: reason code 10, then the normal log.
     */
    private void finishPage() {
        EventReporter.setReasonCode(10);
        finishPage(true, null);
    }

}
