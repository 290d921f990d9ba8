/*
 * Runs one AI interactive lesson screen, from downloading its resources through the live socket
 * session to the end-of-lesson reward screen. initData calls initBeforeEnterClass, which reads the
 * ClassRoomBean extra, creates the AiClassManager, adds the top bar and starts the local loading
 * flow. The flow downloads whiteboard files and then a share of the videos. When the videos
 * finish, or the join-room button is pressed, initAfterEnterClass sizes the courseware area, adds
 * the remaining fragments and opens the socket. Socket callbacks and EventBus events then drive
 * lesson start, end, kicks and reconnects, and they share the flags socketNeedsConnect,
 * refreshing, lessonEnded and the static lessonStarted.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZAppContext;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean;
import com.cyvozo.children.parents.aidl.api.bean.EnergyFruitAi;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.aidownload.AiDownloadManager;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCoursewarePresenter;
import com.cyvozo.children.parents.am.playback.RecordView;
import com.cyvozo.children.parents.am.core.aiclass.type.AiLessonTypeHelper;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.Chapter;
import com.cyvozo.children.parents.am.db.entity.PlayType;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.db.entity.RecordStatus;
import com.cyvozo.children.parents.am.di.component.DaggerAiClassRoomComponent;
import com.cyvozo.children.parents.am.di.module.SocketIOModule;
import com.cyvozo.children.parents.am.event.AiClassRoomEvent;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionLoading;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoadingFactory;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionAction;
import com.cyvozo.children.parents.am.modules.aiclass.loading.IAiTransitionLoading;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.ITopBottomListener;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaAiBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassTopAiBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerControlStatus;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherLeavingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassBottomFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassTopFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.CourseWareFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitAiFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.playback.player.HomeKeyService;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIoSimpleListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.ApmUtils;
import com.cyvozo.children.parents.am.util.DeviceUtil;
import com.cyvozo.children.parents.am.util.EventTracker2;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.PhoneNumberHelper;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.UrlEncodeUtil;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.dialog.ClassRefreshDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMMediaUser;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for the presenter, the RecordView for playback changes, and the factory and
 * action target for the transition loading screen, so most callbacks from the presenter, downloads
 * and loading UI land here.
 */
public class AiClassRoomActivity extends BaseMvpActivity<AiClassroomContract.AiClassroomView, AiCoursewarePresenter>
        implements AiClassroomContract.AiClassroomView, ITopBottomListener, RecordView, CustomAdapt, IAiTransitionLoadingFactory, IAiTransitionAction {
    /**
     * Filled by the Dagger component built in initInjector; it is handed to AiClassManager and
     * used for every connect and close of the socket.
     */
    @Inject
    SocketIOManager socketIoManager;

    /**
     * Stays true until the video download reaches 100 or the transition loading is dismissed
     * through onTransitionLoadingDismiss; while true, the exit dialog uses the loading wording.
     */
    private boolean downloading = true;
    /**
     * Comes from showZmlLesson or is restored in onCreate from the saved state, and is passed to
     * the courseware fragment in initOtherFragment and again in onStart.
     */
    private ZmlBean zmlBean;
    private GameCoursewareBean gameCoursewareBean;
    private CustomDialog exitDialog;
    /**
     * Set by the lesson-end event; once true, goBackCheck leaves without the confirm dialog and
     * goBack posts a home refresh.
     */
    public boolean lessonEnded = false;//课程是否结束
    private ClassRoomBean classRoomBean;
    /**
     * Holds the full video list from downloadVideos; after entering the room the whole list is
     * queued again, so files outside the first slice are fetched as well.
     */
    private List<String> videoList;
    private boolean isMultiLesson;
    private boolean isPreviewLesson = false;//是否是预录课
    private String lessonUid;
    private UserInfo userInfo;//用户信息
    private String userAccount;//用户账号
    private String recordId;
    /**
     * Static, so the value is shared by every instance of this activity; initBeforeEnterClass
     * resets it, the socket lesson-start callback sets it and the lesson-end event clears it.
     */
    public static boolean lessonStarted;//是否上课
    public int roleType = 4;
    public String lessonTypeValue;
    /**
     * Created on the thread that builds the activity and bound to that thread's looper; the
     * refresh and auto-hide runnables are posted here and all of them are removed in onDestroy.
     */
    Handler handler = new Handler();
    private boolean needDownload = true;
    private AiTransitionLoading transitionLoading = null;
    /**
     * Kept as one instance so that showTopBottomFragment can cancel the pending hide before it
     * posts a new one.
     */
    private Runnable hideTopBottomRunnable = () -> hideTopBottomDelayed();

    /**
     * Set by showMagicFruitPopup and dismissed in onDestroy if it is still showing.
     */
    PopupWindow fruitPopup;
    PopupWindow popupWindow;

    // 需要重新连接 socket 时为 true，开始连接后置为 false
    private boolean socketNeedsConnect = true;
    /**
     * Cleared when the socket reports a connection.
     */
    private boolean socketConnecting = false;
    private ClassRefreshDialog refreshDialog;

    /**
     * Guards refreshClassRoom so that taps during the four-second refresh window are ignored.
     */
    private boolean refreshing = false;

    /**
     * Sent to the server in socket init; onUserJudge accepts the server's channel verdict only
     * while this value contains "agora".
     */
    private String channelType = "agora";
    /**
     * Holds the channel name accepted in onUserJudge, so that a later refresh can rejoin the same
     * channel; while it is empty, setChannel does nothing.
     */
    private String channel = "";
    private HomeKeyService homeKeyService;

    private boolean topBottomVisible = false;
    /**
     * Chosen in initAfterEnterClass from the device check, before socketConnect sends it in the
     * init parameters.
     */
    private String muteState = "";//音频是否静音
    private ConfirmationDialog noNetworkDialog;

    private NetStateReceiver netStateReceiver;
    private ConfirmationDialog closeLessonDialog;
    private AudioManager audioManager;

    @BindView(R.id.topFragment)
    FrameLayout topFrameLayout;
    @BindView(R.id.mediaFragment)
    FrameLayout mediaFrameLayout;
    @BindView(R.id.courseWareFragment)
    FrameLayout courseWareFrameLayout;
    @BindView(com.airclass.children.parents.am.R.id.loadingLayout)
    FrameLayout loadingLayout;
    @BindView(R.id.bottomFragment)
    FrameLayout bottomFrameLayout;

    /**
     * The top fragment exists from initTopFragment onward, while the media, courseware and bottom
     * fragments stay null until initAfterEnterClass; all four are cleared in onDestroy, which is
     * why callers check for null.
     */
    AiClassTopFragment topFragment;
    AiClassMediaFragment mediaFragment;
    AiCourseWareFragment courseWareFragment;
    AiClassBottomFragment bottomFragment;
    AiClassManager classController;

    //适配相关参数
    private int screenWidth;
    /**
     * These sizes, in pixels, are filled by calculateCourseWareSize and then read by
     * layoutCourseWare and the fragments.
     */
    private int screenHeight;
    private int courseWareLeftMargin;
    private int courseWareWidth;
    private int courseWareHeight;
    private int sideBarWidth;

    /**
     * Bundle key under which zmlBean is saved in onSaveInstanceState and read back in onCreate.
     */
    public static final String ZML_BEAN_KEY = "PARAM_ZML_BEAN";

    /**
     * Starts the whole entry sequence; the rest of the setup hangs off initBeforeEnterClass.
     */
    @Override
    public void initData() {
        initBeforeEnterClass();
    }

    /**
     * The extra key "classRoomBean" must match the one read in initBeforeEnterClass, and the bean
     * travels as a Serializable extra.
     */
    public static void openClassRoomActivity(Context context, ClassRoomBean classRoomBean) {
        Intent intent = new Intent(context, AiClassRoomActivity.class);
        intent.putExtra("classRoomBean", classRoomBean);
        context.startActivity(intent);
    }

    //返回
    @Override
    public void onTransitionClickBack(View v) {
        // The on-screen back control of the loading screen goes through the same exit check as the
        // hardware back key.
        goBackCheck();
    }

    //取消下载
    @Override
    public void onTransitionClickCancel(View v) {
        // Download cancelling is delegated to the shared LocalDialogManager that drives the
        // courseware loading.
        LocalDialogManager.getInstance().clickCancelDownload();
    }

    //重试点击
    @Override
    public void onTransitionClickRetry(View v) {
        // The tapped view is handed on so that LocalDialogManager can restart the step that
        // failed.
        LocalDialogManager.getInstance().clickRetry(v);
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ai_class_room;
    }

    @Override
    public void initInjector() {
        DaggerAiClassRoomComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .aiClassRoomModule(new SocketIOModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.classRoomLayout, com.airclass.children.parents.am.R.id.contentLayoutX})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.classRoomLayout) {
            clickActionTopOrBottomFragment();
        }
    }

    @Override
    public void clickActionTopOrBottomFragment() {
        topBottomVisible = !topBottomVisible;
        showTopBottomFragment(topBottomVisible, 6000);
    }

    private void onMediaClickTopBottom() {
        clickActionTopOrBottomFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ZmlBean param = savedInstanceState.getParcelable(ZML_BEAN_KEY);
            if (param != null) {
                this.zmlBean = param;
            }
        }
        super.onCreate(savedInstanceState);
        // Paired with exitScene in onDestroy.
        ApmUtils.INSTANCE.enterScene(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is null before initBeforeEnterClass has run, or after onDestroy has released
        // it.
        if (classController != null) {
            classController.onIdle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (classController != null) {
            classController.pauseIfStarted();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelable(ZML_BEAN_KEY, zmlBean);
        }
    }

    @Override
    protected void onStart() {
        if (mediaFragment != null) {
            mediaFragment.setAiClassManager(classController);
        }
        if (courseWareFragment != null) {
            courseWareFragment.setGameCourseware(gameCoursewareBean);
            courseWareFragment.setZmlBean(zmlBean);
            courseWareFragment.setAiClassManager(classController);
            courseWareFragment.setTopBottomListener(this);
        }
        super.onStart();
        homeKeyService.startWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeKeyService.stopWatch();
    }

    @Override
    public void onGetZmlLessonFail() {
        toast("获取课件失败，请退出重试！");
    }

    @Override
    protected void onDestroy() {
        ApmUtils.INSTANCE.exitScene();
        EventTracker2.FullLinkHelper.onEventImme("ai_lesson_back_destroy");
        LocalDialogManager.getInstance().onDestroy();
        AiDownloadManager.Companion.getInstance().onDestroy();
        dismissDownloadDialog();
        if (getAiTransitionLoading() != null) {
            getAiTransitionLoading().dismiss();
        }
        if (fruitPopup != null && fruitPopup.isShowing()) {
            fruitPopup.dismiss();
        }
        if (refreshDialog != null) {
            refreshDialog = null;
        }
        if (audioManager != null) {
            audioManager = null;
        }
        ServerChoose.INSTANCE.release();
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }
        mediaFragment = null;
        courseWareFragment = null;
        topFragment = null;
        bottomFragment = null;
        ZMMediaEngine.getInstance().socketOfDestroy();
        if (socketIoManager != null) {
            socketIoManager.onDestory();
        }
        if (classController != null) {
            classController.release();
            classController = null;
        }

        handler.removeCallbacksAndMessages(null);
        SoundPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and sent to goBackCheck. The volume keys change the voice-call
        // stream rather than the media stream, showing the system volume UI and playing the
        // feedback sound.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackCheck();
                return true;//屏蔽返回键
            case KeyEvent.KEYCODE_VOLUME_UP: // 调高音量
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 调低音量
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent event) {
        log("onLessonEndBeanEvent lessonTypeValue=" + lessonTypeValue);
        lessonEnded = true;
        lessonStarted = false;
        if (bottomFragment != null) {
            bottomFragment.onLessonEnd();
        }
        if (!isPreviewLesson && mPresenter != null) {
            LogUtils.logE("lesson end request fruit ");
            mPresenter.loadCourseAiStep(Long.valueOf(classRoomBean.getLessonId()), classRoomBean.getAiLessonType(),
                    classRoomBean.getContentId(), classRoomBean.getPlanId(), classRoomBean.getProductId());
        } else {
            AiClassRoomBean aiClassRoomBean = new AiClassRoomBean(
                    classRoomBean.getContentId() == null ? 0L : classRoomBean.getContentId().longValue(),
                    classRoomBean.getPlanId() == null ? 0L : classRoomBean.getPlanId().longValue(),
                    classRoomBean.getProductId() == null ? 0L : classRoomBean.getProductId().longValue(),
                    classRoomBean.getLessonId() == null ? 0L : Long.valueOf(classRoomBean.getLessonId()).longValue(),
                    classRoomBean.getAiLessonType(), 3,
                    Long.valueOf(0L), Integer.valueOf(0), Boolean.TRUE, false, null);
            showCourseAiStep(null, aiClassRoomBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStatusAddEvent(LessonStatusEvent event) {
        log("onLessonStatusAddEvent " + event);
        if (event.getStatus() == 2) {
            toast("进入AI互动课失败");
            EventTracker2.FullLinkHelper.onEventImme("ai_class_error&msg&" + event.getMessage());
            goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerControlEvent(PlayerControlEvent event) {
        if (event.getStatus() == PlayerControlStatus.PLAY) {
            classController.resume(false);
        } else if (event.getStatus() == PlayerControlStatus.PAUSE) {
            classController.pause(true);
        } else if (event.getStatus() == PlayerControlStatus.PRE) {
            classController.playPrevious();
        } else if (event.getStatus() == PlayerControlStatus.NEXT) {
            classController.playNext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLoadingEvent(ShowLoadingEvent event) {
        log("ShowLoadingEvent " + event);
        if (event.isToShow()) {
            showActionLoading();
        } else {
            hideActionLoading();
        }
    }

    /**
     * If the intent carries no ClassRoomBean, the activity closes at once, and nothing after that
     * point is set up, including homeKeyService, the manager and the receiver. Otherwise the
     * lesson-type flags, ids and user are read first, because the manager, the socket and the
     * fragment beans all depend on them.
     */
    private void initBeforeEnterClass() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);

        classRoomBean = (ClassRoomBean) getIntent().getSerializableExtra("classRoomBean");
        if (classRoomBean == null) {
            back2Pre();
            return;
        }

        isMultiLesson = AiLessonTypeHelper.Companion.isMultiLesson(classRoomBean.getAiLessonType());

        isPreviewLesson = AiLessonTypeHelper.Companion.isPreviewLesson(classRoomBean.getAiLessonType());

        lessonUid = classRoomBean.getLessonUId();
        recordId = classRoomBean.getRecordId();
        // This string also feeds the role checks in the socket listener and the socket init
        // parameters.
        lessonTypeValue = isMultiLesson ? "multi-lesson" : "single-lesson";

        if (userInfo == null) {
            userInfo = UserInfoHelper.getCurrentUser();
        }
        userAccount = userInfo.getAccount();

        //监听Home键
        homeKeyService = new HomeKeyService(this);
        homeKeyService.setOnHomePressedListener(() -> EventTracker2.FullLinkHelper.onEventImme("ai_lesson_home_key"));

        lessonStarted = false;
        // The manager starts in PRE_CONNECT; it moves to CONNECT_SUCCESS only when the socket
        // reports a connection.
        classController = new AiClassManager(this, socketIoManager, this, lessonUid, isMultiLesson);
        classController.setStatus(RecordStatus.PRE_CONNECT);
        //监听网络状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetStateReceiver();
        // Registered here and unregistered in onDestroy.
        registerReceiver(netStateReceiver, intentFilter);

        // The top bar is added before the downloads start, so back and refresh are usable during
        // loading.
        initTopFragment();
        initLocalGame();
    }

    private void initLocalGame() {
        // Shows the transition loading, fires the presenter request that retry repeats, and then
        // wires LocalDialogManager's callbacks into this activity before the loading view appears.
        showTransitionLoading();
        getZmlLessonBefore();

        needDownload = true;
        LocalDialogManager.getInstance().initCoursewareLoading(ClassRoomLocalDownloadUiHelper.AI_CLASS).setLocalManagerType(1).setParentView(loadingLayout)
                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
            @Override
            public void retry() {
                getZmlLessonBefore();
            }

            @Override
            public void onProgress(int i) {
                // The loading screen is built lazily and can be null, so each callback checks for
                // it first.
                if (null == getAiTransitionLoading()) 
                {
                    return;
                }
                getAiTransitionLoading().setProgress(i);
                // A reported 100 is shown as 99, so the bar never reads complete while the loading
                // screen is still up; for example, callbacks of 50 and then 100 display as 50 and
                // then 99.
                if (i == 100) 
                {
                    getAiTransitionLoading().setProgress(99);
                }
            }

            @Override
            public void onCancelButtonShow(int i) {
                if (getAiTransitionLoading() == null) 
                {
                    return;
                }
                getAiTransitionLoading().onCancelButtonVisible(i);
            }

            @Override
            public void onRetryButtonShow(int i) {
                if (getAiTransitionLoading() == null)
                {
                    return;
                }
                getAiTransitionLoading().onRetryUIShow(i);
            }

            //进入教室按钮
            @Override
            public void btnJoinRoom() {
                // Entering by the button skips waiting for the download callback: the loading is
                // dismissed and the room is entered. Any earlier video tasks are then cancelled
                // before the full list is queued again, so the two queues do not run side by side.
                if (getAiTransitionLoading() != null) {
                    getAiTransitionLoading().dismiss();
                }
                if (topFragment != null) {
                    topFragment.setTopLayoutVisible();
                }
                initAfterEnterClass();
                if (videoList != null && !videoList.isEmpty()) {
                    AiDownloadManager.Companion.getInstance().cancelMultiTask();
                    AiDownloadManager.Companion.getInstance().downloadMulti(AiDownloadManager.DownLoadType.VIDEO, videoList, null, null);
                }
            }

            @Override
            public void downloadEnd(boolean isLoadZmlLessonSuccess) {
                // The courseware download has finished, so the record path is requested next for
                // the recordId of this lesson.
                needDownload = false;
                mPresenter.loadRecordPath(recordId);
            }

            @Override
            public void courseLoadingBegin() {
            }
        }).showCourseWareLoading();
    }

    private void initAfterEnterClass() {
        // Runs when the button enters the room or when the video download reaches 100. Media users
        // are cleared, server choice and the player context are started, and the lesson uid is
        // recorded for media logging. The layout is sized before the fragments are built, because
        // they read the computed sizes. The socket listeners are attached before connecting so
        // that early events are not lost, and a second call does not reconnect while
        // socketNeedsConnect is false.
        ZMMediaEngine.getInstance().clearUsers();
        ServerChoose.INSTANCE.start(this);
        JZAppContext.init(getApplication());
        ZMMediaLogStore.getInstance().trackLessonInfo(new ZMMediaTrackerLessonInfo().setLessonUid(lessonUid));

        layoutCourseWare();
        initOtherFragment();
        // A passing device check starts the student unmuted; muteState must be set before
        // socketConnect, which sends it.
        if (ZMMediaEngine.getInstance().checkDevice(this)) {
            //设备检测通过则默认开启音频
            muteState = "unmute";
        } else {
            muteState = "mute";
        }
        socketIoManager.setSocketIoListener(getSocketIoListener());
        socketIoManager.setAiClassSocketListener(classController);
        socketConnect();

        mPresenter.getPartnerInfo();//查询精灵信息
        mPresenter.giveGood();
    }

    private void initTopFragment() {
        // The top fragment carries only the subject name; its refresh and back taps go to
        // refreshClassRoom and goBackCheck.
        topFragment = AiClassTopFragment.newInstance(new ClassTopAiBean(classRoomBean.getSubjectName()));
        topFragment.setTopClickListener(new AiClassTopFragment.TopClickListener() {
            @Override
            public void classroomRefresh() {
                refreshClassRoom();
            }

            @Override
            public void onBackPressed() {
                goBackCheck();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.topFragment, topFragment, ClassTopFragment.TAG);
        // commitAllowingStateLoss keeps the commit from throwing if the state has already been
        // saved.
        transaction.commitAllowingStateLoss();

        showTopBottomFragment(true, 6000);
    }

    private void refreshClassRoom() {
        // Timeline of one refresh: the dialog shows, the manager and courseware are reset, the
        // media fragment is rebuilt and the socket is closed at once. The socket reconnects and
        // rejoins the saved channel after 1000 ms, and at 4000 ms the guard clears and the dialog
        // closes; any tap from 0 to 4000 ms is ignored.
        if (refreshing) {
            return;
        }
        refreshing = true;
        showRefreshDialog();
        if (classController != null) {
            classController.reset();
        }
        if (courseWareFragment != null) {
            courseWareFragment.resetAndHide();
        }
        closeSocketConnection();
        handler.postDelayed(() -> reconnectSocketAndChannel(), 1000);
        handler.postDelayed(() -> resetRefreshingAndDismiss(), 4000);
    }

    // 移除旧的媒体区并关闭 socket，再重新添加媒体区
    private void closeSocketConnection() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        removeMediaFragment(transaction);
        // closeSocket also sets socketNeedsConnect, which lets the delayed socketConnect go ahead.
        closeSocket();
        addMediaFragment(transaction);
        transaction.commitAllowingStateLoss();
    }

    private void hideTopBottomDelayed() {
        hideTopBottomFragment();
    }

    private void reconnectSocketAndChannel() {
        // The channel is the one last accepted in onUserJudge; if none was accepted, setChannel
        // does nothing and the join waits for the next server verdict.
        socketConnect();
        setChannel(lessonUid, channel);
    }

    private void resetRefreshingAndDismiss() {
        refreshing = false;
        dismissRefreshDialog();
    }

    private void addMediaFragment(FragmentTransaction transaction) {
        // Skipped while the activity is finishing. The multi-lesson flag passed to the media bean
        // is true only for a multi lesson that is not a preview. The screen size and left margin
        // come from calculateCourseWareSize, so layoutCourseWare must already have run.
        if (isFinishing()) {
            return;
        }
        ClassMediaAiBean classMediaBean;
        classMediaBean = new ClassMediaAiBean(classRoomBean.getStartTime(), this.userInfo.getName(), userAccount, lessonUid, roleType, classRoomBean.getStudents(), classRoomBean.getTeacherName(), !isPreviewLesson && isMultiLesson);
        mediaFragment = AiClassMediaFragment.newInstance(classMediaBean);
        mediaFragment.setScreenSize(screenWidth, screenHeight, courseWareLeftMargin);
        mediaFragment.setAiClassManager(classController);
        mediaFragment.setMediaClickListener(() -> onMediaClickTopBottom());
        transaction.replace(R.id.mediaFragment, mediaFragment, ClassMediaFragment.TAG);
    }

    private void initOtherFragment() {
        bottomFragment = AiClassBottomFragment.newInstance();
        bottomFragment.setLiveLesson(isMultiLesson);
        // The courseware bean carries the user profile, the lesson ids, lessonTypeValue and
        // recordId; its size is set from the computed courseware dimensions.
        courseWareFragment = AiCourseWareFragment.newInstance(new CoursewareBean(String.valueOf(this.userInfo.getUserId()), this.userInfo.getName(), this.userInfo.getAvatar(), this.userInfo.getStuGrade(), "student", userAccount, "", classRoomBean.getLessonId(), lessonUid, roleType, false, lessonTypeValue, recordId, Boolean.valueOf(isMultiLesson), 3));
        courseWareFragment.setGameCourseware(gameCoursewareBean);
        courseWareFragment.setZmlBean(zmlBean);
        courseWareFragment.setAiClassManager(classController);
        courseWareFragment.setTopBottomListener(this);
        courseWareFragment.setCoursewareSize(courseWareWidth, courseWareHeight);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.bottomFragment, bottomFragment, ClassBottomFragment.TAG);
        transaction.replace(R.id.courseWareFragment, courseWareFragment, CourseWareFragment.TAG);

        // The bottom, courseware and media fragments are added in one transaction, so they appear
        // together.
        addMediaFragment(transaction);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void hideSkipButton() {
        // May be called from a thread other than the UI thread, so the work is posted to the UI
        // thread.
        ThreadUtils.runOnUiThread(() -> hideSkipIfSingleLesson());
    }

    private void hideSkipIfSingleLesson() {
        // A multi lesson keeps its skip control untouched.
        if (!isMultiLesson) {
            courseWareFragment.setSkipVisible(false);
        }
    }

    private void getZmlLessonBefore() {
        // Also the retry action of the courseware loading, so each retry repeats this same
        // presenter request for the recordId.
        presenter.submitEvaluation(10000501, recordId);
    }

    private String getFullLinkedStr() {
        // Builds a query string of key=value pairs joined by &; the user id is looked up again
        // from UserInfoHelper rather than taken from userInfo.
        return "app_id=APP_ID&user_id=" + UserInfoHelper.getCurrentUser().getUserId() + "&role=student&device_id=" + DeviceUtil.INSTANCE.getDeviceId(this) + "&lesson_uid="
                + lessonUid + "&app_version=" + AppUtils.getKpVersionName(this) + "&classtype=ai_interaction&modetype="
                + classRoomBean.getAiLessonType() + "&recordid=" + recordId;
    }

    private void showMagicFruitPopup(Integer fruitNum, PartnerInfo partnerInfo, boolean showNoFruit) {
        // A no-fruit popup shows the partner's "no" icon, or end_fox_2 when there is no partner,
        // and hides the title and value. Otherwise it shows the "yes" icon, or end_fox_1, and puts
        // fruitNum into the title and as "+N", so fruitNum must be non-null on that branch. The
        // fruit-count group is hidden in both cases.
        if (isFinishing()) {
            return;
        }

        View contentView = View.inflate(this, R.layout.pop_attend_class_magic_fruit, null);
        ImageView animal = contentView.findViewById(com.airclass.children.parents.am.R.id.iv_icon);
        TextView tv = contentView.findViewById(R.id.tv_value);
        TextView title = contentView.findViewById(R.id.tv_exit_magic_fruit);
        ViewGroup fruitNumLayout = contentView.findViewById(R.id.cl_magic_fruit_group);
        fruitNumLayout.setVisibility(View.GONE);
        if (showNoFruit) {
            animal.setImageResource(partnerInfo != null ? partnerInfo.getNoIcon() : R.drawable.end_fox_2);
            title.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            animal.setImageResource(partnerInfo != null ? partnerInfo.getYesIcon() : R.drawable.end_fox_1);
            title.setVisibility(View.VISIBLE);
            title.setText(String.format(getResources().getString(R.string.exit_attend_class_magic_fruit), fruitNum.intValue()));
            tv.setText("+" + fruitNum);
        }
        contentView.findViewById(R.id.btn_exit).setOnClickListener(v -> onFruitExitClick(v));

        // A width and height of -1 make the popup fill the window; the black background at alpha
        // 153 out of 255 dims the screen behind it at about 60 percent.
        fruitPopup = new PopupWindow(contentView, -1, -1);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(Color.parseColor("#000000"));
        colorDrawable.setAlpha(153);
        // Focusable, so the popup takes key and touch input while it is showing.
        fruitPopup.setFocusable(true);
        fruitPopup.setOutsideTouchable(true);
        fruitPopup.setBackgroundDrawable(colorDrawable);
        fruitPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onFruitExitClick(View view) {
        // The socket and media are released before leaving, so no lesson traffic continues after
        // exit.
        releaseSocketAndMedia();
        goBack();
    }

    // 先下载白板资源，完成后再下载视频
    @Override
    public void showRecordBaseInfo(RecordBaseInfo recordBaseInfo, Integer downloadRate) {
        // The download rate is carried through to the video step that follows.
        downloadWhiteBoards(recordBaseInfo, downloadRate);
    }

    private void downloadVideos(RecordBaseInfo recordBaseInfo, Integer downloadRate) {
        // The full list is kept for the later full download, while only the slice chosen by
        // downloadRate is fetched now; for example, 10 videos at a rate of 30 fetch the first 3.
        videoList = recordBaseInfo.videoList();
        List<String> dl1 = sliceDownloadList(videoList, downloadRate);
        AiDownloadManager.Companion.getInstance().downloadMulti(AiDownloadManager.DownLoadType.VIDEO, dl1, new DownloadResultConsumer(this), AiClassRoomIntCallback.INSTANCE);
    }

    private void showTransitionLoading() {
        if (getAiTransitionLoading() != null) {
            getAiTransitionLoading().show();
        }
    }

    private void setCoursewareLoading(boolean visible) {
        // The courseware-loading state is shown through the bottom bar's play button.
        bottomFragment.updatePlayButton(visible);
    }

    @Override
    public void onPageChanged(int currentPage, int totalPage) {
        // Posted to the UI thread because the caller may not be on it.
        ThreadUtils.runOnUiThread(() -> updatePageProgress(currentPage, totalPage));
    }

    private void updatePageProgress(int currentPage, int totalPage) {
        this.bottomFragment.setPageInfo(currentPage, totalPage);
    }

    @Override
    public void showNoFruit() {
        ThreadUtils.runOnUiThread(() -> showNoFruitPopup());
    }

    private void showNoFruitPopup() {
        // Passes a fruit count of 0 and no partner, so the default icon is shown.
        showMagicFruitPopup(0, null, true);
    }

    @Override
    public void onPlayStateChanged(boolean allPicturesLoadFinished) {
        ThreadUtils.runOnUiThread(() -> setCoursewareLoading(allPicturesLoadFinished));
    }

    @Override
    public void showRefreshDialog() {
        // One dialog instance is reused for each refresh.
        if (this.refreshDialog == null) {
            this.refreshDialog = new ClassRefreshDialog();
        }
        refreshDialog.show(getSupportFragmentManager(), "mClassRefreshDialog");
    }

    @Override
    public void dismissRefreshDialog() {
        if (refreshDialog != null) {
            // dismissAllowingStateLoss avoids an exception when the state has already been saved.
            refreshDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showPartnerInfo(Integer fruitNum, PartnerInfo partnerInfo, boolean requestSuccess) {
        // On success with a count and a partner, a count of 0 shows the no-fruit layout and a
        // positive count shows the yes layout. On a failed request, the no-fruit layout is shown
        // with a null count, which that branch never reads. On success with a missing count or
        // partner, the activity is simply closed.
        if (requestSuccess && fruitNum != null && partnerInfo != null) {
            showMagicFruitPopup(fruitNum, partnerInfo, fruitNum == 0);
        } else if (!requestSuccess) {
            showMagicFruitPopup(null, partnerInfo, true);
        } else {
            goBack();
        }
    }

    @Override
    public void showCourseAiStep(CourseAiStepBean couseStepBean, AiClassRoomBean aiClassRoomBean) {
        // A null step is treated as 0 fruit.
        showEnergyFruitFragment(couseStepBean == null ? 0 : couseStepBean.getObtainValue(), aiClassRoomBean);
    }

    private void sendRouteEvent(AiClassRoomBean aiClassRoomBean, boolean direct) {
        // Marks whether the route is direct and rewrites lesson type 1 to 3 before posting the
        // bean through EventBus; the activity closes right after posting.
        aiClassRoomBean.setRoutingAiDirect(direct);
        if (aiClassRoomBean.getAiLessonType() == 1) {
            aiClassRoomBean.setAiLessonType(3);
        }
        EventBusUtils.postEvent(new AiClassRoomEvent(aiClassRoomBean));
        back2Pre();
    }

    /**
     * These helpers return Kotlin Unit so the callback objects can use them as function results;
     * null stands for Unit here.
     */
    private Unit routeToAiLesson(AiClassRoomBean bean) {
        sendRouteEvent(bean, true);
        return null;
    }

    private Unit openHomeworkPage(AiClassRoomBean bean) {
        openWebPage(bean.getHomeworkUrl());
        return null;
    }

    private Unit handleNextStep(boolean hasHomework, AiClassRoomBean bean) {
        // Routes onward, not directly, only when there is homework and the next step is not
        // finished; every other case just closes the activity.
        if (hasHomework && !bean.getNextStepFinish()) {
            sendRouteEvent(bean, false);
            return null;
        }
        back2Pre();
        return null;
    }

    private void showEnergyFruitFragment(int fruitNum, @org.jetbrains.annotations.NotNull AiClassRoomBean classRoomBean) {
        // Homework exists only when the bean has a non-empty homework URL. Without homework, the
        // fruit count shown is 0, the right button text is empty and no right listener is
        // attached; for example, with a URL and fruitNum 5 the screen shows 5 and a next button.
        // If the fragment cannot be added, the activity closes.
        boolean hasHomework = classRoomBean == null || TextUtils.isEmpty(classRoomBean.getHomeworkUrl()) ? false : true;
        EnergyFruitAi aiStepStateBean = new EnergyFruitAi(2,
                hasHomework ? fruitNum : 0,
                getString(R.string.preview_ai_again),
                hasHomework ? getString(R.string.preview_ai_next) : "",
                hasHomework ? 3 : 0);
        EnergyFruitAiFragment fruitFragment = EnergyFruitAiFragment.Companion.addEnergyFruitFragment(this, com.airclass.children.parents.am.R.id.contentLayoutX, aiStepStateBean);
        if (fruitFragment == null) {
            back2Pre();
            return;
        }
        fruitFragment.setLeftBtnListener(new AiClassRoomBeanAction(this, classRoomBean));
        if (hasHomework) {
            fruitFragment.setRightBtnListener(new AiClassRoomBeanCallback(this, classRoomBean));
        }
        fruitFragment.setExitBtnListener(new AiClassRoomStartAction(this, hasHomework, classRoomBean));
    }

    private void openWebPage(String review) {
        // The URL is passed under the key linkUrl, and the navigation mode is JUST_FINISH.
        Bundle info = new Bundle();
        info.putString("linkUrl", review);
        go2Next(WebPageActivity.class, NavigationMode.JUST_FINISH.setBundle(info));
    }

    private void showDownloadFailDialog() {
        // Built once and not cancellable by the back key or by an outside tap; its only button
        // closes the dialog and leaves the activity.
        if (exitDialog == null) {
            exitDialog = new CustomDialog(this, "当前网络较差，课件下载失败，请稍后再试", "", "我知道了", "");
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setBtnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    goBack();
                }
            });
        }
        if (!isFinishing() && exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private Unit onVideoDownloadProgress(Boolean isSuccess, Integer progress, Throwable throwable, com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Video progress fills the upper half of the loading bar, so 0 shows 50, 40 shows 70 and
        // 100 shows 100. At 100 the loading tasks and view are cleared, downloading ends, the room
        // is entered and the full video list is queued. On failure the network-error UI is shown,
        // and any exception raised while building or sending the tracking event is swallowed so
        // that it cannot break the flow.
        if (isSuccess) {
            LocalDialogManager.getInstance().updateUiProgress(progress / 2 + 50);
            if (progress == 100) {
                LocalDialogManager.getInstance().clearAllTask();
                LocalDialogManager.getInstance().clearParentView();
                downloading = false;

                if (topFragment != null) {
                    topFragment.setTopLayoutVisible();
                }
                initAfterEnterClass();
                EventTracker2.FullLinkHelper.onLessonUidEvent("ai_download_compeleted", "downloadType=3&percent=" + progress + "&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + (task != null ? Integer.valueOf(task.getSpeed()) : null) + "&url=" + (task != null ? task.getUrl() : null));

                AiDownloadManager.Companion.getInstance().downloadMulti(AiDownloadManager.DownLoadType.VIDEO, videoList, null, null);
            }
        } else {
            LocalDialogManager.getInstance().onNetInterfaceError();

            try {
                EventTracker2.FullLinkHelper.onLessonUidEvent("ai_download_fail", "downloadType=3&percent=" + progress + "&error=" + (throwable != null ? UrlEncodeUtil.encode(throwable.getMessage()) : null) + "&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + (task != null ? Integer.valueOf(task.getSpeed()) : null) + "&url=" + (task != null ? task.getUrl() : null));
            } catch (Exception e) {
            }
        }
        return null;
    }

    private Unit showWhiteBoardProgress(RecordBaseInfo videoBean, Integer downloadRate, Boolean isSuccess, Integer progress, Throwable throwable, com.liulishuo.filedownloader.BaseDownloadTask task) {

        if (isSuccess) {

            if (progress == 100) {
                downloadVideos(videoBean, downloadRate);

                EventTracker2.FullLinkHelper.onLessonUidEvent("ai_download_compeleted", "downloadType=2&percent=" + progress + "&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + (task != null ? Integer.valueOf(task.getSpeed()) : null) + "&url=" + (task != null ? task.getUrl() : null));
            }
        } else {
            LocalDialogManager.getInstance().onNetInterfaceError();

            try {
                EventTracker2.FullLinkHelper.onLessonUidEvent("ai_download_fail", "downloadType=2&error=" + (throwable != null ? UrlEncodeUtil.encode(throwable.getMessage()) : null) + "&percent=" + progress + "&userId=" + UserInfoHelper.getCurrentUser().getUserId() + "&speed=" + (task != null ? Integer.valueOf(task.getSpeed()) : null) + "&url=" + (task != null ? task.getUrl() : null));
            } catch (Exception e) {
            }
        }
        return null;
    }

    private Unit onTransitionLoadingDismiss(IAiTransitionLoading loading) {
        // Marks downloading as over and dismisses the given loading screen.
        downloading = false;
        loading.dismiss();
        return null;
    }

    /**
     * Static, so a callback can report the download speed without holding an activity instance.
     */
    static Unit onDownloadSpeed(Integer speed) {
        LocalDialogManager.getInstance().updateSpeedText(speed);
        return null;
    }

    // 以下方法供回调类调用
    public Unit onLeftBtnClick(AiClassRoomBean bean) {
        // The left button routes straight back into an AI lesson.
        routeToAiLesson(bean);
        return null;
    }

    public Unit onRightBtnClick(AiClassRoomBean bean) {
        // The right button, which exists only when there is homework, opens the homework URL.
        openHomeworkPage(bean);
        return null;
    }

    public Unit onExitBtnClick(boolean hasHomework, AiClassRoomBean bean) {
        // The exit button either routes on to the next step or closes the activity, depending on
        // the homework state.
        handleNextStep(hasHomework, bean);
        return null;
    }

    /**
     * Download callback entry for the video phase.
     */
    public Unit onVideoDownloadResult(Boolean isSuccess, Integer progress, Throwable throwable, com.liulishuo.filedownloader.BaseDownloadTask task) {
        onVideoDownloadProgress(isSuccess, progress, throwable, task);
        return null;
    }

    /**
     * Download callback entry for the whiteboard phase; it carries the record info and rate so the
     * video phase can follow.
     */
    public Unit onWhiteBoardDownloadResult(RecordBaseInfo videoBean, Integer downloadRate, Boolean isSuccess, Integer progress,
            Throwable throwable, com.liulishuo.filedownloader.BaseDownloadTask task) {
        showWhiteBoardProgress(videoBean, downloadRate, isSuccess, progress, throwable, task);
        return null;
    }

    /**
     * Enter callback of the transition loading screen.
     */
    public Unit onTransitionEnter(IAiTransitionLoading loading) {
        onTransitionLoadingDismiss(loading);
        return null;
    }

    private void downloadWhiteBoards(RecordBaseInfo videoBean, Integer downloadRate) {

        // The whiteboard files come first; their result callback keeps the record info and rate
        // for the video step that follows.
        List<String> whiteboardList = videoBean.whiteBoardList();

        AiDownloadManager.Companion.getInstance().downloadMulti(AiDownloadManager.DownLoadType.WHITE_BOARD, whiteboardList, new AiClassRoomResultCallback(this, videoBean, downloadRate), null);
    }

    @NonNull
    private List<String> sliceDownloadList(List<String> videoList, int downloadRate) {

        // An empty or null list, or a rate of 0 or less, yields an empty list; a rate of 100 or
        // more returns the same list object.
        if (videoList == null || videoList.size() == 0 || downloadRate <= 0) {
            return new ArrayList<>();
        }

        if (downloadRate >= 100) {
            return videoList;
        }

        // Integer division rounds down, so 7 items at a rate of 50 give 3, and 7 items at a rate
        // of 10 give 0; the result is a subList view backed by the original list.
        return videoList.subList(0, videoList.size() * downloadRate / 100);
    }

    private void dismissDownloadDialog() {
        // Acts only when the dialog exists, is showing and the activity is not finishing.
        if (!isFinishing() && exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog.dismiss();
        }
    }

    //返回页面
    public void goBackCheck() {
        // After lesson end, or while finishing, the activity leaves directly. Otherwise the
        // confirm dialog shows this account's star count from the media fragment when that
        // fragment exists, and that count may be null.
        if (lessonEnded || isFinishing()) {
            goBack();
        } else if (mediaFragment != null) {
            Integer integral = mediaFragment.getGetStarsMap().get(UserInfoHelper.getAccount());
            //弹窗提示用户当前获得的果实数
            showExitConfirmDialog(integral);
        } else {
            showExitConfirmDialog(null);
        }
    }

    public void showExitConfirmDialog(Integer getFruitCount) {
        // The dialog is built anew on each call; only the confirm button releases the socket and
        // media and then leaves.
        String negStr;
        CustomDialog exitConfirmDialog = new CustomDialog(this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                //点击了退出按钮
                if (v.getId() == org.cocos2d.demo.R.id.confirmBtn) 
                {
                    releaseSocketAndMedia();
                    goBack();
               }
            }
        };

        String title1;
        String posStr;

        // While downloading, the wording speaks of loading; after it, the wording speaks of
        // leaving class.
        if (downloading) {
            title1 = "正在加载，确定退出吗？";
            negStr = "取消";
            posStr = "确定退出";
        } else {
            title1 = "确定退出教室吗？";
            negStr = "继续上课";
            posStr = "退出教室";
        }
        exitConfirmDialog.setTitle(title1);

        // The content line appears only for a positive count; the shown figure is stars times the
        // presenter's scale, so 4 stars at a scale of 5 reads 20.
        if (getFruitCount != null && getFruitCount > 0) {
            int rate = this.mPresenter.getGiveGoodScaleNum();
            exitConfirmDialog.setContent(String.format("当前获得 %d 颗能量果，继续上课将获得更多", getFruitCount * rate));
        }

        exitConfirmDialog.setCancelBtnText(negStr);
        exitConfirmDialog.setPositiveBtnText(posStr);
        exitConfirmDialog.show(272);
    }

    public void releaseSocketAndMedia() {
        // Closes the socket and ends the media engine's lifecycle, the two live connections of the
        // room.
        closeSocket();
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    private void goBack() {
        // A HomeRefreshEvent is posted only after the lesson has ended.
        if (lessonEnded) {
            EventBusUtils.postEvent(new HomeRefreshEvent(true));
        }
        back2Pre();
    }

    private void closeSocket() {
        // Resetting socketNeedsConnect is what lets a later socketConnect open a new connection.
        if (socketIoManager != null) {
            socketIoManager.closeSocket();
            socketNeedsConnect = true;
        }
    }

    private void layoutCourseWare() {
        // Skipped once the activity is finishing or destroyed. The courseware area is pinned
        // top-left at the computed size and left margin. The bottom bar is given the same width
        // and margin and pinned to the bottom. The media frame gets the same value as its right
        // margin.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        calculateCourseWareSize();
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) courseWareFrameLayout.getLayoutParams();
        flp.width = courseWareWidth;
        flp.height = courseWareHeight;
        flp.setMargins(courseWareLeftMargin, 0, 0, 0);
        flp.gravity = Gravity.LEFT | Gravity.TOP;
        courseWareFrameLayout.setLayoutParams(flp);

        flp = (FrameLayout.LayoutParams) bottomFrameLayout.getLayoutParams();
        flp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        flp.setMargins(courseWareLeftMargin, 0, 0, 0);
        flp.width = courseWareWidth;
        bottomFrameLayout.setLayoutParams(flp);

        flp = (FrameLayout.LayoutParams) mediaFrameLayout.getLayoutParams();
        flp.setMargins(0, 0, courseWareLeftMargin, 0);
    }

    private void calculateCourseWareSize() {
        // The screen size is read only once, when either value is still 0. In the worked example
        // the screen is 2400 by 1080 px and 1 dp is 3 px, so the side bar is 408 px and the
        // courseware space is 1992 by 870 px; oldScreenHeight holds the width and oldScreenWidth
        // the height.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
        }
        int mediaWidth = DensityUtils.dpToPx(136.0f);
        sideBarWidth = mediaWidth;

        int oldScreenHeight = this.screenWidth - mediaWidth;
        int oldScreenWidth = this.screenHeight - DensityUtils.dpToPx(70.0f);

        // 按 16:9 适配课件区域
        if (((oldScreenHeight * 1.0f) / oldScreenWidth) >= 1.7777778f) {
            this.courseWareHeight = oldScreenWidth;
            this.courseWareWidth = (int) ((oldScreenWidth * 16.0f) / 9.0f);
        } else {
            this.courseWareWidth = oldScreenHeight;
            this.courseWareHeight = (int) ((oldScreenHeight * 9.0f) / 16.0f);
        }

        // The margin is computed once and centres the area in the space beside the side bar: (2400
        // - 1546 - 408) / 2 = 223.
        if (courseWareLeftMargin == 0) {
            courseWareLeftMargin = (this.screenWidth - courseWareWidth - sideBarWidth) / 2;
        }
    }

    private void removeMediaFragment(final FragmentTransaction t) {
        // The media engine lifecycle is ended before the fragment is removed, and the removal is
        // committed immediately so the old fragment is gone before a new one is added.
        if (mediaFragment != null) {
            ZMMediaEngine.getInstance().onLifecycleDestroy();
            t.remove(mediaFragment);
            t.commitNowAllowingStateLoss();
            mediaFragment = null;
        }
    }

    public SocketIoListener getSocketIoListener() {
        // A new listener is created on each call, and initAfterEnterClass attaches it once.
        return new SocketIoSimpleListener() {

            @Override
            public void onlessonEnd(String lessonEndTime) {
                // The lesson end goes out through EventBus to onLessonEndBeanEvent, and the
                // manager is stopped.
                log("SocketIoListener onlessonEnd endtime=" + lessonEndTime);
                EventBusUtils.postEvent(new LessonEndEvent(lessonEndTime));
                if (classController != null) {
                    classController.stopInBackground();
                }
            }

            @Override
            public void onAutoclose(String containerId) {
                log("SocketIoListener onAutoclose chanel=" + containerId);
                // The server closed the lesson, so the user gets a dialog whose only button
                // leaves.
                showCloseLessonDialog();
            }

            @Override
            public void onlessonStart(String lessonBeginTime) {
                // Sets the static flag and broadcasts the start time to subscribers.
                log("SockeIoListener onlessonStart begintime=" + lessonBeginTime);
                // 课程开始
                lessonStarted = true;
                EventBusUtils.postEvent(new LessonStartEvent(lessonBeginTime));
            }

            @Override
            public void onUserKicked() {
                // Another login took the account: the socket and media are closed before the
                // dialog appears, and the manager is stopped.
                log("SocketIoListener onUserKicked");
                closeSocket();
                ZMMediaEngine.getInstance().onLifecycleDestroy();
                showOnUserKickedDialog();
                if (classController != null) {
                    classController.stopInBackground();
                }
            }

            @Override
            public void onUserConnect(IsConnectBean isConnectBean) {
                log("SocketIoListener onUserConnect connectBean=" + isConnectBean);
                // Parent, watcher and seller connections are ignored; any other user is added to
                // the media engine and reported to both fragments.
                if (isConnectBean.isParent() || isConnectBean.isWatcher() || isConnectBean.isSeller(lessonTypeValue)) {
                    return;
                }

                ZMMediaUser mediaUser = ZMMediaHelper.buildUserFromIsConnectBean(isConnectBean.getName(), isConnectBean.getAudioId(), isConnectBean.getRole(), isConnectBean.getSocketId());
                ZMMediaEngine.getInstance().addUser(mediaUser);
                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(isConnectBean);
                }
                if (courseWareFragment != null) {
                    courseWareFragment.userConnectStatusChange(true, isConnectBean);
                }
            }

            @Override
            public void onUserDisconnect(IsConnectBean isConnectBean) {
                log("SocketIoListener onUseronUserDisconnect unConnectBean=" + isConnectBean);
                // Users with an empty role, and parents, watchers and sellers, are ignored. This
                // student's own account is never removed from the engine or the media view, and a
                // teacher leaving also posts a TeacherLeavingEvent.
                if (!TextUtils.isEmpty(isConnectBean.getRole()) && !isConnectBean.isParent() && !isConnectBean.isWatcher() && !isConnectBean.isSeller(lessonTypeValue)) {
                    if (!isConnectBean.getMobile().equals(userAccount)) {
                        ZMMediaEngine.getInstance().removeUserByMobile(isConnectBean.getMobile());
                    }
                    if (mediaFragment != null && !isConnectBean.getMobile().equals(userAccount)) {
                        mediaFragment.onUserDisconnected(isConnectBean.getMobile());
                    }
                    if (isConnectBean.isTeacher(lessonTypeValue)) {
                        EventBusUtils.postEvent(new TeacherLeavingEvent());
                    }
                }
            }

            @Override
            public void onUserJudge(ChannelBean chanelBean) {
                log("SocketIoListener onUserJudge ChannelBean=" + chanelBean);
                // Only an "agora" verdict is accepted, and only while channelType contains
                // "agora"; the name is saved for refresh and the media fragment joins that
                // channel. Any other verdict only shows a mismatch toast.
                if (chanelBean != null && !TextUtils.isEmpty(chanelBean.getName())) {
                    String adapterChanel = chanelBean.getName();
                    if (adapterChanel.equals("agora") && channelType.contains("agora")) {
                        channel = adapterChanel;
                        setChannel(lessonUid, "agora");
                    } else {
                        toast("服务端仲裁结果和本地设置参数不一致");
                    }
                }
            }

            @Override
            public void onSocketConnect() {
                log("SocketIoListener onSocketConnect");
                // The connection is up, so the manager moves to CONNECT_SUCCESS.
                socketConnecting = false;
                if (classController != null) {
                    classController.setStatus(RecordStatus.CONNECT_SUCCESS);
                }
            }

            @Override
            public void onSocketConnectError(String errorMsg) {
                // An error message containing "401" closes the activity, and no network shows the
                // no-network dialog. Anything else is posted as a LessonStatusEvent for
                // onLessonStatusAddEvent.
                if (errorMsg != null && errorMsg.contains("401")) {
                    back2Pre();
                } else if (!NetworkUtils2.isConnected(AiClassRoomActivity.this)) {
                    showNoNetworkDialog();
                } else {
                    EventBusUtils.postEvent(new LessonStatusEvent("socket connect error " + errorMsg));
                }
            }

            @Override
            public void onSocketDisconnect() {
                log("SocketIoListener onSocketDisconnect");
            }

            @Override
            public void onSocketConnectTimeOut() {
                log("SocketIoListener onSocketConnectTimeOut");
            }

            @Override
            public void onSocketReconnect() {
                log("SocketIoListener onSocketReconnect");
                // A successful reconnect clears the no-network prompt.
                hideNoNetworkDialog();
            }

            @Override
            public void onRefreshChannel(String channel) {
            }

            @Override
            public void onVirtualStudent(IsConnectBean virtualBean) {
                if (mediaFragment != null) {
                    mediaFragment.onUserConnected(virtualBean);
                }
            }

            @Override
            public void onClientGraphAbility(ArrayList result) {
            }

            @Override
            public void onOperationNotify(String type) {
            }
        };
    }

    private void showCloseLessonDialog() {
        // Built once and not cancellable; its button leaves through goBack.
        if (closeLessonDialog == null) {
            closeLessonDialog = new ConfirmationDialog.Builder(this)
                    .setTilte("关闭提醒")
                    .setDesc("未按照规定要求开始上课，系统已自动关闭本节课程")
                    .setSureButton("确定", dialog -> exitAfterSureClick(dialog))
                    .setSureColor(R.color.color_EF4C4F)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        if (!isFinishing() && closeLessonDialog != null && !closeLessonDialog.isShowing()) {
            closeLessonDialog.show();
        }
    }

    private void exitAfterSureClick(ConfirmationDialog dialog) {
        goBack();
    }

    private void socketConnect() {
        // The flag is cleared before init, so repeated calls are ignored until closeSocket sets it
        // again. Without an access token nothing connects, and the flag stays false until the next
        // closeSocket.
        if (!socketNeedsConnect) {
            return;
        }
        socketNeedsConnect = false;
        if (userInfo == null) {
            userInfo = UserInfoHelper.getCurrentUser();
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
            String phoneModel = PhoneNumberHelper.getPhoneModel(this);
            // The client string is "Android_kp:" followed by the version name; screen size and
            // resolution are appended to form the screen string.
            String clientVersion = "Android_kp" + ":" + AppUtils.getVersionName(this);
            String screenVersion = clientVersion + "; screen:" + ScreenUtils.getScreenSize(this) + "英寸" + ";" + "pixel:" + ScreenUtils.getResolution(this);
            socketIoManager.init(
                    userInfo.getName(),
                    userInfo.getAccount(),
                    classRoomBean.getStuGender(),
                    userInfo.getAccessToken(),
                    lessonUid,
                    lessonTypeValue,
                    "student",
                    "-1",
                    "-1",
                    clientVersion,
                    channelType,
                    classRoomBean.getDuration(),
                    roleType,
                    muteState,
                    phoneModel,
                    true,
                    screenVersion,
                    "",
                    isMultiLesson ? "" : recordId,
                    3,
                    userInfo.getUserId(),
                    String.valueOf(classRoomBean.getAiLessonType()));

            log("mSocketIoManager.toConnect()");
            socketIoManager.toConnect();
        }
    }

    private void showOnUserKickedDialog() {
        // A new dialog is built each time; it cannot be cancelled, and its button leaves the
        // activity.
        ConfirmationDialog onUserKickedDialog = new ConfirmationDialog.Builder(this)
                .setDesc("您的账号已在其他地方登录！")
                .setSureButton("退出", dialog -> onKickedExitClick(dialog))
                .setSureColor(R.color.color_EF4C4F)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
        if (!isFinishing() && onUserKickedDialog != null && !onUserKickedDialog.isShowing()) {
            onUserKickedDialog.show();
        }
    }

    private void onKickedExitClick(@NonNull ConfirmationDialog dialog) {
        dialog.dismiss();
        goBack();
    }

    private void showNoNetworkDialog() {
        // Built once: the left button exits through goBackCheck, so the exit confirmation may
        // still appear, and the right button only dismisses the dialog.
        if (noNetworkDialog == null) {
            noNetworkDialog = new ConfirmationDialog.Builder(this)
                    .setTilte("当前无网络连接")
                    .setDesc("请检查网络状况")
                    .setLeftButton("退出教室", dialog -> onNoNetworkExitClick(dialog))
                    .setRightButton("知道了", dialog -> dialog.dismiss())
                    .build();
        }
        if (!isFinishing() && noNetworkDialog != null && !noNetworkDialog.isShowing()) {
            noNetworkDialog.show();
        }
    }

    private void onNoNetworkExitClick(@NonNull ConfirmationDialog dialog) {
        dialog.dismiss();
        goBackCheck();
    }

    public SocketIOManager getSocketIoManager() {
        return socketIoManager;
    }

    private void setChannel(String lessonUid, String channel) {
        // Joining requires a media fragment and a non-empty channel name; both tracking events are
        // sent only when the join is attempted.
        if (mediaFragment != null && !TextUtils.isEmpty(channel)) {
            mediaFragment.joinChannel(lessonUid, channel);
            EventTracker2.FullLinkHelper.onEventImme("ai_lesson_channel&channelName&" + channel);
            EventTracker2.FullLinkHelper.onEventImme("ai_join_room&channel&" + channel + "&roomId&" + lessonUid);
        }
    }

    private void log(String msg) {
    }

    @Override
    public void onRecordChange(Chapter currentChapter, @org.jetbrains.annotations.NotNull BaseRecord record, int index, long duration, int recordType) {
        LogUtils.logE("onRecordChange currentPosition:" + duration);
        if (record.playType() == PlayType.INTERACTION) {
            bottomFragment.showTools(false);
            courseWareFragment.setAnswerCountDownVisibility(View.VISIBLE);
            courseWareFragment.updateAnswerCountDown(true, record.getDuration() - duration, record.getDuration());
            if (!isMultiLesson) {
                courseWareFragment.setSkipVisible(true);
            }
        } else {
            bottomFragment.showTools(true);
            courseWareFragment.setAnswerCountDownVisibility(View.GONE);
            courseWareFragment.updateAnswerCountDown(false, 0L, 0L);
            if (!isMultiLesson) {
                courseWareFragment.setSkipVisible(false);
            }
        }
    }

    @Override
    public void showActionLoading() {
        if (getAiTransitionLoading() != null && getAiTransitionLoading().isShow()) {
            return;
        }
        super.showActionLoading();
    }

    @Override
    @Nullable
    public IAiTransitionLoading getAiTransitionLoading() {
        if (transitionLoading == null) {
            AiTransitionLoading.Builder builder = new AiTransitionLoading.Builder(this);
            transitionLoading = builder.bgDrawable(R.drawable.bg_ai_class)
                    .containerView(R.id.classRoomLayout)
                    .svgaAnim1("aiclassroom/transition_class_ren.svga")
                    .svgaWidth(DensityUtils.dpToPx(590.0f))
                    .svgaRatio("642:165")
                    .svgaMarginBottom(-DensityUtils.dpToPx(17.0f))
                    .svgaAnim2("aiclassroom/transition_class_niu.svga")
                    .enterAction(new AiClassRoomLoadingCallback(this))
                    .build();
        }
        return transitionLoading;
    }

    @Override
    public void showZmlLesson(ZmlBean bean) {
        // Stored for the courseware fragment, which receives it in initOtherFragment or onStart.
        zmlBean = bean;
    }

    @Override
    public void showGameCourseware(GameCoursewareBean gameCoursewareBean) {
        this.gameCoursewareBean = gameCoursewareBean;
    }

    @Override
    public void judgeShowHideTopBottom() {
        clickActionTopOrBottomFragment();
    }

    public class NetStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int typeId = NetworkUtils2.getNetworkType(context);
                if (typeId == 5) {
                    hideNoNetworkDialog();
                } else {
                    String netType;
                    switch (typeId) {
                        case 4:
                            netType = "4G网络";
                            break;
                        case 3:
                            netType = "3G网络";
                            break;
                        case 2:
                            netType = "2G网络";
                            break;
                        default:
                            netType = "无网络";
                            break;
                    }

                    if ("无网络".equals(netType)) {
                        showNoNetworkDialog();
                    }
                }
            }
        }
    }

    private void hideNoNetworkDialog() {
        // Dismisses only a dialog that exists and is showing, and only while the activity is not
        // finishing.
        if (!isFinishing() && noNetworkDialog != null && noNetworkDialog.isShowing()) {
            noNetworkDialog.dismiss();
        }
    }

    private void hideTopBottomFragment() {
        // Hides only the frame; topBottomVisible is left as it was.
        if (topFrameLayout != null) {
            topFrameLayout.setVisibility(View.GONE);
        }
    }

    private void showTopBottomFragment(boolean show, int delayMillis) {

        dismissPopupRunnable.run();
        handler.removeCallbacks(hideTopBottomRunnable);
        if (show) {
            handler.postDelayed(hideTopBottomRunnable, delayMillis);
        }

        if (topFrameLayout != null) {
            topFrameLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Run at the start of showTopBottomFragment.
     */
    Runnable dismissPopupRunnable = () -> dismissPopup();

    private void dismissPopup() {
        // The reference is cleared after dismissing, so the popup is closed only once.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
