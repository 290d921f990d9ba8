/*
 * Runs the lesson playback review screen: it reads a CourseBackInfo from the launching intent,
 * then either shows a "video lost" placeholder or turns the lesson's course documents into
 * download entries for LocalDialogManager. When the download ends, enter() starts the local server
 * and adds the playback fragments. With fileType 2 that is a single video fragment; any other type
 * gets a whiteboard fragment plus a bottom control bar, and the top and bottom bars hide
 * themselves after 3 s while playing. initViews sizes the whiteboard once, on the first layout
 * pass. The static fields sFileUrl, sPics, mActivity and isShowingTopBottom are shared state, and
 * onDestroy clears them after it reports the time spent.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.airclass.children.parents.am.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.sobot.chat.utils.DateUtil;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.CourseBackInfo;
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseDocBean;
import com.cyvozo.children.parents.am.api.body.AddMoneyBody;
import com.cyvozo.children.parents.am.net.ApiObserver;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ReviewLessonHelper;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.AdaptUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ListUtils;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.zenvevio.lib_helper.ZMApiHelper;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IPlayState by passing getPlayProgress and isStartPlay on to the bottom control
 * fragment. Implements CustomAdapt by fixing the screen-adaptation design size at 375 dp, measured
 * on the screen height.
 */
public class ReviewLessonActivity extends BaseActivity implements IPlayState, CustomAdapt {

    public String TAG = ReviewLessonActivity.class.getSimpleName();
    /**
     * Only its pattern is used: onDestroy passes it to DateUtil.toDate to format the entry and
     * quit times for the quit event.
     */
    public SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.getDefault());
    /**
     * Static, so other playback code can read them. getMemberVariables sets them from the intent's
     * bean and onDestroy sets them to null, so they are null before data loads and after the
     * screen closes. sPics holds the page images of type 1 coursewares, in document order.
     */
    public static ArrayList<String> sFileUrl, sPics;
    /**
     * Assigned in onCreate before the base class runs and cleared in onDestroy, so getActivity()
     * returns null outside that span; the analytics calls also use it as their context.
     */
    public static AppCompatActivity mActivity;
    /**
     * Static, so the shown or hidden state outlives one instance. setShowTopBottomFragment ignores
     * any request that matches it, so it must always mirror the real visibility of the bars.
     */
    protected static boolean isShowingTopBottom = false;
    private FrameLayout topFramlayout, bottomFramlayout, mWhiteboardFramlayout, placeHolderLayout;
    private RelativeLayout rlHeadLayout;
    private LinearLayout llHeadPlayholder;
    private SimpleExoPlayerView headVideoView;
    private ReviewLessonTopFragment mReviewLessonTopFragment;
    private ReviewLessonBottomFragment mReviewLessonBottomFragment;
    private CoursewareReviewFragment mWhiteBoardFragment;
    private String subject, lessonType, lessonUId, lessonId, startTime, whiteUrl, teacherName;
    /**
     * fileType picks the layout: 2 uses the video fragment, 5 shows the head video view, and other
     * values use the whiteboard with its bars. containerWidth and containerHeight stay 0 until
     * changeUiSize runs. coursePos is not assigned anywhere here, so the whiteboard receives 0.
     */
    private int fileType, coursePos, containerWidth, containerHeight, classType;
    /**
     * getData sets this to true once the intent is read. getMemberVariables sets it back to false
     * when the bean, its play bean or its whiteboard URLs are missing, and false leads to the
     * "video lost" placeholder.
     */
    private boolean isResouceReady = false;
    /**
     * changeUiSize sets this, and the layout listener checks it so the board size is computed only
     * once.
     */
    private boolean isUpdateUI = false;
    private LocalDialogManager mLocalDialogManager;

    /**
     * Wall-clock entry time, taken in initData. onDestroy uses it for the elapsed seconds in the
     * reward request and for the entry time in the quit event.
     */
    private long mInTime;

    private PlayVideoFragment playVideoFragment;


    /**
     * initInjector fills this through the Dagger review component; only httpAddMoneyCall uses it.
     */
    @Inject
    KidsApiService apiService;

    private void addFragments() {
        // Runs only from enter, after the download. fileType 2 gets just the video fragment and
        // shows no bars. Every other type gets the whiteboard and bottom bar, shows the bars, and
        // starts the 3 s auto-hide countdown.
        if (fileType == 2) {
            setVideoFragment();
        } else {
            setFragment();
            setShowTopBottomFragment(true);
            sendTopBottomDelayed3SecondHideMsg();
        }
    }

    /**
     * Built when the activity is constructed, on that thread's looper. It carries the delayed
     * placeholder removal and the bar auto-hide runnable, and onDestroy drops every pending
     * callback.
     */
    Handler mHandler = new Handler();

    /**
     * 动态获取whiteboard运行区域大小
     */
    private void changeUiSize() {
        // The flag is set first so the layout listener cannot repeat this work. The board must fit
        // a 16:9 box inside the space left over. Width: screen width minus the head column, a 20
        // dp margin, the navigation bar and the frame's padding. Height: screen height minus 30 dp
        // and the padding. Example: a 2340x1080 screen, a 300 px head column, 20 dp = 60 px, 30 dp
        // = 90 px, no navigation bar and no padding. That gives width 1980, a ratio height of
        // 1980*9/16 = 1113, and a height limit of 990.
        isUpdateUI = true;
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int paddingHeight = mWhiteboardFramlayout.getPaddingBottom() + mWhiteboardFramlayout.getPaddingTop();
        int paddingWidth = mWhiteboardFramlayout.getPaddingLeft() + mWhiteboardFramlayout.getPaddingRight();
        int fitBoardWidth = screenWidth - rlHeadLayout.getWidth() - ScreenUtils.dp2px(this, 20) - ScreenUtils.getNavigationBarHeight(this) - paddingWidth;
        int heightByRatio = fitBoardWidth * 9 / 16, fitBoardHeight = (screenHeight - ScreenUtils.dp2px(this, 30)) - paddingHeight;

        // The ratio height is too tall, so height limits the board and width follows from it.
        // Continuing the example: 990*16/9 = 1760, giving a 1760x990 board. Padding is added back
        // because the layout params include it.
        if (heightByRatio > fitBoardHeight) {
            mWhiteboardFramlayout.getLayoutParams().width = (fitBoardHeight * 16) / 9 + paddingWidth;
            mWhiteboardFramlayout.getLayoutParams().height = fitBoardHeight + paddingHeight;
        } else {
            //以最小边为准计算whiteboard 从而反推middleContainer最大宽度
            mWhiteboardFramlayout.getLayoutParams().height = heightByRatio + paddingHeight;
            mWhiteboardFramlayout.getLayoutParams().width = fitBoardWidth + paddingWidth;
        }

        //白板宽度 - 左右 padding = 白板容器宽高
        containerWidth = mWhiteboardFramlayout.getLayoutParams().width - paddingWidth;
        containerHeight = mWhiteboardFramlayout.getLayoutParams().height - paddingHeight;
    }

    /**
     * @describe 重构GameCoursewareBean,生成音频json用
     */
    private GameCoursewareBean createMp3jsonBean(CourseBackInfo backInfo) {
        // Builds one more download entry. Each whiteboard URL becomes eventN.json, and each media
        // URL becomes audioN plus the extension chosen for fileType, all in one list. Example: two
        // board URLs and one media URL give event0.json, event1.json and audio0 with that
        // extension. Both URL lists must be non-null, and getMemberVariables must already have set
        // fileType.
        List<ManiFest.VideosBean> videos = new ArrayList<>();

        List<String> wbUrls = backInfo.getCourseBackPlayBean().getWbUrls();
        List<String> fileUrls = backInfo.getCourseBackPlayBean().getFileUrl();

        for (int i = 0; i < wbUrls.size(); i++) {
            ManiFest.VideosBean videosBean = new ManiFest.VideosBean();
            videosBean.setUrl(wbUrls.get(i));
            videosBean.setFilename("event" + i + ".json");
            videos.add(videosBean);
        }
        for (int i = 0; i < fileUrls.size(); i++) {
            ManiFest.VideosBean videosBean = new ManiFest.VideosBean();
            videosBean.setUrl(fileUrls.get(i));
            videosBean.setFilename("audio" + i + ReviewLessonHelper.getLocalAudioFileExtensionName(fileType));
            videos.add(videosBean);
        }
        GameCoursewareBean beanZmg = new GameCoursewareBean();
        ArrayList<String> fileUrl = backInfo.getCourseBackPlayBean().getFileUrl();

        // The game id comes from the first media URL, or from "" when the media list is empty.
        beanZmg.setGameId(ReviewLessonHelper.getOtherGameId(fileUrl.size() > 0 ? fileUrl.get(0) : ""));
        beanZmg.setName("mp3JsonName");
        beanZmg.setTrId("coursewareId");
        beanZmg.setUrl("");
        beanZmg.setVersion("manifestVersion");
        beanZmg.setVideos(videos);

        // The bean's toString is sent to full-link tracking, so the generated entry list can be
        // inspected later.
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("data", beanZmg.toString());
        FullLinkHelper.onZmEvent("pb_create_audio_bean", infoMap, true);

        return beanZmg;
    }

    private void enter() {
        // The local server starts before the fragments are added, so it is already running when
        // they load.
        startLocalServer();             /*启动本地服务器*/
        addFragments();                 /*添加视图*/

        // The placeholder, which still holds the download view, is cleared 200 ms later instead of
        // at once. It is posted on mHandler so onDestroy can cancel it.
        mHandler.postDelayed(() -> {
            if (placeHolderLayout != null) {
                placeHolderLayout.removeAllViews();
                placeHolderLayout.setVisibility(View.GONE);
            }            /*移除whiteboard占位*/
        }, 200);

        // Tapping the content toggles the bars. On the video path there is no bottom fragment, so
        // only the top bar toggles.
        findViewById(R.id.cl_content).setOnClickListener(view -> setShowTopBottomFragment(!isShowingTopBottom));

    }

    private CourseBackInfo mCourseInfo;
    /**
     * checkBack reads this. Only 1 makes back open a confirm dialog. downloadErr sets it to 2, so
     * after a failed download back exits straight away.
     */
    private int mDownloadStatus = 0; //0没下载 1正在下载 2下载好了

    @SuppressLint("CheckResult")
    private void getData() {

        if (getIntent() != null) {
            // The flag is set to true before getMemberVariables runs, because that call can only
            // set it to false. Reversing the order would hide a missing resource.
            isResouceReady = true;
            mCourseInfo = getIntent().getParcelableExtra("course_back_info");
            getMemberVariables(mCourseInfo);
        }

        // Shown in both branches: it holds either the error view or the download UI, which uses it
        // as its parent view.
        placeHolderLayout.setVisibility(View.VISIBLE);

        // Failure branch: it shows the error layout with retry hidden and starts no download.
        // mDownloadStatus stays 0 and enter never runs.
        if (!isResouceReady) {
            placeHolderLayout.setBackgroundResource(com.cyvozo.children.parents.am.R.mipmap.playback_img_bg);
            placeHolderLayout.removeAllViews();
            View includeId = View.inflate(this, com.cyvozo.children.parents.am.R.layout.layout_class_download_err, null);
            includeId.setBackground(null);

            ImageView iv_icon = includeId.findViewById(R.id.iv_icon);
            TextView tv_err_info = includeId.findViewById(com.cyvozo.children.parents.am.R.id.tv_err_info);
            View btn_retry = includeId.findViewById(com.cyvozo.children.parents.am.R.id.btn_re);

            btn_retry.setVisibility(View.GONE);
            iv_icon.setImageResource(com.cyvozo.children.parents.am.R.mipmap.playback_pic_video_nothing);
            tv_err_info.setText("抱歉，视频丢失了");
            placeHolderLayout.addView(includeId);

            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("result", "false");
            FullLinkHelper.onZmEvent("pb_resource_ready", infoMap, true);

        } else {
            HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("result", "true");
            FullLinkHelper.onZmEvent("pb_resource_ready", infoMap, true);

            // Conversion is followed by appending the audio and event bean, then the loading UI is
            // set up in the placeholder and the download starts. A conversion error is only logged
            // as pb_transform_bean, and the placeholder stays as it is.
            filterGameCoursewareBeans(mCourseInfo).compose(SchedulersHelper.applySchedulers()).subscribe(gameCoursewareBeans -> {

                HashMap<String, String> infoMap1 = new HashMap<>();
                infoMap1.put("result", "success");
                FullLinkHelper.onZmEvent("pb_transform_bean", infoMap1, true);

                // Appended after the converted coursewares, so it is always the last entry in the
                // download list.
                gameCoursewareBeans.add(createMp3jsonBean(mCourseInfo)); //添加音频trId
                AdaptUtils.adapt(getResources(), 0, this);
                mLocalDialogManager = LocalDialogManager.getInstance().initCoursewareLoading(ClassRoomLocalDownloadUiHelper.REVIEW_PLAYBACK);

                //进入下载页面
                mLocalDialogManager.setLocalManagerType(1)
                        .setParentView(placeHolderLayout)
                        .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
                            @Override
                            public void courseLoadingBegin() {
                                // Download in progress: from now on back asks for confirmation.
                                mDownloadStatus = 1;
                                HashMap<String, String> infoMap2 = new HashMap<>();
                                infoMap2.put("status", "courseLoadingBegin");
                                FullLinkHelper.onZmEvent("pb_download", infoMap2, true);
                            }

                            @Override
                            public void downloadEnd(boolean handleZmlData) {
                                // Only this callback leads to enter(); the handleZmlData argument
                                // is not used.
                                mDownloadStatus = 2;

                                HashMap<String, String> infoMap2 = new HashMap<>();
                                infoMap2.put("result", "success");
                                FullLinkHelper.onZmEvent("pb_download", infoMap2, true);

                                enter();
                            }

                            @Override
                            public void downloadErr() {
                                mDownloadStatus = 2;
                            }

                            @Override
                            public void retry() {
                                // Sets the status back to downloading and restarts the download of
                                // the same list built above.
                                mDownloadStatus = 1;
                                HashMap<String, String> infoMap3 = new HashMap<>();
                                infoMap3.put("action", "retry");
                                FullLinkHelper.onZmEvent("pb_download", infoMap3, true);

                                LocalDialogManager.getInstance()
                                        .startDownLoadInit(gameCoursewareBeans);
                            }
                        })
                        .showCourseWareLoading();
                // The download starts only after the retry callback is set and the loading view is
                // shown, so every callback has its handlers and view ready.
                mLocalDialogManager.startDownLoadInit(gameCoursewareBeans);

            }, throwable -> {
                HashMap<String, String> infoMap4 = new HashMap<>();
                infoMap4.put("result", "error");
                infoMap4.put("message", throwable.getMessage());
                FullLinkHelper.onZmEvent("pb_transform_bean", infoMap4, true);
            });
        }
    }

    @SuppressLint("CheckResult")
    private Observable<List<GameCoursewareBean>> filterGameCoursewareBeans(CourseBackInfo backInfo) {
        // Emits the converted list once through onNext. A document adds a bean only if both its
        // zmgDetail and its manifest content exist. For example, three documents where one has no
        // manifest give two beans. trId is the courseware id as a string, and the manifest's own
        // videos list is passed through. The course document list must be non-null.
        return Observable.create(emitter -> {

            //课件处理集
            List<CourseDocBean> courseDocBeans = backInfo.getCourseBackPlayBean().getCourseDoc();

            List<GameCoursewareBean> gameCoursewareBeans = new ArrayList<>();

            /***********************************************************
             * CourseDocBean 转换成 GameCoursewareBean
             ************************************************************/
            for (int i = 0; i < courseDocBeans.size(); i++) {
                CourseDocBean doc = courseDocBeans.get(i);
                if (doc.getZmgDetail() != null) {
                    ManiFest manifestContent = doc.getZmgDetail().getManifestContent();
                    if (manifestContent != null) {
                        GameCoursewareBean gameCoursewareBean = new GameCoursewareBean();
                        gameCoursewareBean.setGameId(manifestContent.getId());
                        gameCoursewareBean.setTrId(String.valueOf(doc.getCoursewareId()));
                        gameCoursewareBean.setName(doc.getCoursewareName());
                        gameCoursewareBean.setUrl(manifestContent.getUrl());
                        gameCoursewareBean.setVersion(manifestContent.getVersion());
                        gameCoursewareBean.setVideos(manifestContent.getVideos());
                        gameCoursewareBean.sdkInfo = doc.getZmgDetail().getSdkInfo();
                        gameCoursewareBeans.add(gameCoursewareBean);
                    }
                }
            }
            emitter.onNext(gameCoursewareBeans);
        });
    }

    /**
     * @describe 获取CourseBackInfo对象 中的字段数据
     */
    private void getMemberVariables(CourseBackInfo backInfo) {
        // A null bean or a null play bean sets the ready flag to false, so getData shows the error
        // view.
        if (backInfo != null) {
            CourseBackPlayBean courseBackPlayBean = backInfo.getCourseBackPlayBean();     /*课程回放其他*/

            if (courseBackPlayBean != null) {
                fileType = courseBackPlayBean.getFileType();
                lessonUId = courseBackPlayBean.getLessonUid();
                lessonId = String.valueOf(courseBackPlayBean.getLessonId());
                lessonType = String.valueOf(courseBackPlayBean.getLessonType());
                classType = courseBackPlayBean.getLessonMode();
                // whiteUrl is the first board URL. An empty or null list makes the lesson not
                // ready, even when media files exist.
                if (courseBackPlayBean.getWbUrls() != null && courseBackPlayBean.getWbUrls().size() > 0) {
                    this.whiteUrl = courseBackPlayBean.getWbUrls().get(0);
                } else {
                    whiteUrl = "";
                    isResouceReady = false;
                }

                // Holds the bean's own list, so createMp3jsonBean and the fragments see the same
                // URLs.
                sFileUrl = courseBackPlayBean.getFileUrl();
                ArrayList<String> pics = new ArrayList<>();
                // Only coursewareType 1 adds page URLs. Example: documents of types 1 (3 pages), 2
                // and 1 (2 pages) give 5 pictures.
                if (!ListUtils.isEmpty(courseBackPlayBean.getCourseDoc())) {
                    for (CourseDocBean courseDocBean : courseBackPlayBean.getCourseDoc()) {
                        if (courseDocBean.getCoursewareType() == 1) {
                            pics.addAll(courseDocBean.getPptUrls());
                        }
                    }
                }

                sPics = pics;
                // 设置回放统计的uid
                FullLinkHelper.setUid(lessonUId);
            } else {
                isResouceReady = false;
            }
            // Read whenever backInfo is non-null, even if the play bean was missing.
            startTime = backInfo.getStartTime();                              /*课程开始时间*/
            subject = backInfo.getSubject();                                  /*科目*/
            teacherName = backInfo.getTeacherName();                          /*老师名字*/
        } else {
            isResouceReady = false;
        }
    }

    public static AppCompatActivity getActivity() {
        // Null before onCreate and after onDestroy.
        return mActivity;
    }

    public static void openReviewLessonActivity(Context context, CourseBackInfo backInfo) {
        Intent parmasIntent = new Intent(context, ReviewLessonActivity.class);
        // The extra key must match the one getData reads, or the screen opens with no data and
        // shows the error view.
        parmasIntent.putExtra("course_back_info", backInfo);
        context.startActivity(parmasIntent);
    }

    private void setFragment() {

        // The bottom bar gets lessonUId, fileType and lessonId. The whiteboard gets the full
        // lesson data plus this activity as its IPlayState, so it can read progress from the
        // bottom bar through getPlayProgress.
        mReviewLessonBottomFragment = new ReviewLessonBottomFragment();
        mWhiteBoardFragment = new CoursewareReviewFragment();              /*课程回顾whiteBoard容器*/
        mWhiteBoardFragment.setCoursewareSize(containerWidth, containerHeight);
        mWhiteBoardFragment.setPlayState(this);

        Bundle coursewareReviewFragmentBundle = new Bundle();
        coursewareReviewFragmentBundle.putString("lessonUId", lessonUId);
        coursewareReviewFragmentBundle.putInt("fileType", fileType);
        coursewareReviewFragmentBundle.putString("lessonId", lessonId);
        mReviewLessonBottomFragment.setArguments(coursewareReviewFragmentBundle);

        Bundle coursewareReviewControlFragmentBundle = new Bundle();
        coursewareReviewControlFragmentBundle.putString("lessonType", lessonType);
        coursewareReviewControlFragmentBundle.putString("lessonUId", lessonUId);
        coursewareReviewControlFragmentBundle.putString("subject", subject);
        coursewareReviewControlFragmentBundle.putString("startTime", startTime);
        coursewareReviewControlFragmentBundle.putInt("coursePos", coursePos);
        coursewareReviewControlFragmentBundle.putInt("fileType", fileType);
        coursewareReviewControlFragmentBundle.putStringArrayList("pics", sPics);
        coursewareReviewControlFragmentBundle.putStringArrayList("fileUrl", sFileUrl);
        coursewareReviewControlFragmentBundle.putInt("classType", classType);
        coursewareReviewControlFragmentBundle.putString("whiteUrl", whiteUrl);
        mWhiteBoardFragment.setArguments(coursewareReviewControlFragmentBundle);

        // Both fragments are added in one transaction with commitAllowingStateLoss, so it can run
        // from the download callback even after state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.cyvozo.children.parents.am.R.id.current_bottom_framlayout, mReviewLessonBottomFragment, ReviewLessonBottomFragment.TAG);
        transaction.add(com.cyvozo.children.parents.am.R.id.whiteboard_framlayout, mWhiteBoardFragment, CoursewareReviewFragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    private void setVideoFragment() {
        // No bottom fragment is created on this path, so getPlayProgress returns -1 and
        // isStartPlay returns false.
        playVideoFragment = new PlayVideoFragment();
        Bundle bundles = new Bundle();
        bundles.putString("lessonUId", lessonUId);
        bundles.putStringArrayList("fileUrl", sFileUrl);
        bundles.putStringArrayList("pics", sPics);
        bundles.putString("startTime", startTime);
        bundles.putString("subject", subject);
        bundles.putString("teacherName", teacherName);
        bundles.putInt("fileType", fileType);
        bundles.putString("whiteUrl", whiteUrl);
        playVideoFragment.setArguments(bundles);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.cyvozo.children.parents.am.R.id.whiteboard_framlayout, playVideoFragment, "PlayVideoFragment");
        transaction.commitAllowingStateLoss();
    }

    private void startLocalServer() {
        // Started in enter and released in onDestroy through stopLocalServer.
        ServerChoose.INSTANCE.start(this);
    }

    private void stopLocalServer() {
        ServerChoose.INSTANCE.release();
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.review_lesson;
    }

    @Override
    public void initData() {
        // The entry time is taken before loading starts, so the reported duration includes the
        // download.
        mInTime = System.currentTimeMillis();
        getData();
        // getData must come first because it sets fileType, which decides whether the head video
        // view is shown.
        if (fileType == 5) {
            headVideoView.setVisibility(View.VISIBLE);
            llHeadPlayholder.setVisibility(View.GONE);
        } else {
            headVideoView.setVisibility(View.GONE);
            llHeadPlayholder.setVisibility(View.VISIBLE);
        }
        //-------------------------------------------------头像顶部
        setTopFragment();
    }

    @Override
    public void initInjector() {
        // Must run before httpAddMoneyCall, which relies on apiService.
        DaggerReviewComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        super.initListener();

        // 顶部区域拦截触摸事件
        topFramlayout.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //----游戏容器 禁区
        topFramlayout = findViewById(com.cyvozo.children.parents.am.R.id.current_top_framlayout);
        bottomFramlayout = findViewById(com.cyvozo.children.parents.am.R.id.current_bottom_framlayout);

        //----白板容器
        mWhiteboardFramlayout = findViewById(com.cyvozo.children.parents.am.R.id.whiteboard_framlayout);
        rlHeadLayout = findViewById(com.cyvozo.children.parents.am.R.id.rl_head_container);
        llHeadPlayholder = findViewById(com.cyvozo.children.parents.am.R.id.ll_head_playholder);
        placeHolderLayout = findViewById(com.cyvozo.children.parents.am.R.id.fl_place_holder);
        headVideoView = findViewById(com.cyvozo.children.parents.am.R.id.head_video_view);

        //----获取白板内框size
        mWhiteboardFramlayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mWhiteboardFramlayout != null && mWhiteboardFramlayout.getViewTreeObserver().isAlive()) {
                    mWhiteboardFramlayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (!isUpdateUI) {
                    changeUiSize();
                }
            }
        });
    }

    public boolean isExistsFile(String lessucId) {
        // Returns true only if the directory exists and lists exactly three entries. A null
        // listing counts as false.
        String dir = AppConstants.getSubjectDic + lessucId;
        File file = new File(dir);
        if (file.exists()) {
            String[] files = file.list();
            return files != null && files.length == 3;
        } else {
            return false;
        }
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, the layout is scaled so the screen height equals 375 dp.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so getActivity() already works while the base class creates
        // the screen.
        mActivity = this;
        super.onCreate(savedInstanceState);
        cn.jzvd.JZAppContext.init(this);
    }


    @Override
    protected void onDestroy() {
        // The reward request is sent only when the lesson id and type are known. lessonId stays
        // null when the play bean was missing.
        if (!TextUtils.isEmpty(lessonId) && !TextUtils.isEmpty(lessonType)) {
            httpAddMoneyCall();
        }
        // The quit event is sent only on the whiteboard path, where the bottom bar exists. Any
        // exception while building it is swallowed so teardown still finishes.
        if (mReviewLessonBottomFragment != null) {
            try {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("lessonid", lessonId);
                paramsMap.put("userid", UserInfoHelper.getInstance().getUserId() + "");
                paramsMap.put("entrytime", DateUtil.toDate(mInTime, DATE_FORMAT.toPattern()));
                paramsMap.put("quittime", DateUtil.toDate(System.currentTimeMillis(), DATE_FORMAT.toPattern()) + "");
                paramsMap.put("progresspoint", mReviewLessonBottomFragment.getCoursePro());
                paramsMap.put("totalduration", mReviewLessonBottomFragment.getCourseTotalTimeLen());
                AnalyticsUtils.onEvent(mActivity, "playback_quit", paramsMap);
            } catch (Exception ignoed) {
            }
        }
        // Pending handler work and the download manager are stopped first. Then the fragments and
        // static fields are cleared, and the local server is stopped before super.onDestroy.
        ZMApiHelper.INSTANCE.endClass();
        mHandler.removeCallbacksAndMessages(null);
        LocalDialogManager.getInstance().onDestroy();
        mActivity = null;
        mReviewLessonTopFragment = null;
        mReviewLessonBottomFragment = null;
        mWhiteBoardFragment = null;
        playVideoFragment = null;
        sFileUrl = null;
        sPics = null;
        stopLocalServer();
        super.onDestroy();
    }

    /**
     * @describe 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when checkBack asks for confirmation; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checkBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean checkBack() {
        // The exit event is logged on every back press, even when exit is then blocked by the
        // dialog.
        AnalyticsUtils.onLessonEvent(mActivity, "playback_exit", lessonId, UserInfoHelper.getInstance().getUserId());
        if (mDownloadStatus == 1) {
            createBackHintDialog();
            return true;
        }
        return false;
    }

    public void createBackHintDialog() {
        CustomDialog dialog = new CustomDialog(this) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Only the confirm button closes the screen. Other buttons get just the dialog's
                // default handling.
                if (view.getId() == org.cocos2d.demo.R.id.confirmBtn) {
                    ReviewLessonActivity.this.finishReview();
                    ReviewLessonActivity.this.finish();
                }
            }
        };
        dialog.setContent("正在下载课程回放，确定退出吗？");
        dialog.show(272);
    }

    public void finishReview() {
        // Does nothing on the video path, where no whiteboard fragment exists.
        if (mWhiteBoardFragment != null) {
            mWhiteBoardFragment.finishReview();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the whiteboard finish its review before the activity closes.
        finishReview();
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTopBottomBeanEvent(ShowTopBottomBean showTopBottomBean) {
        // Ignored while finishing, so no fragment transaction runs on a closing activity.
        if (isFinishing()) {
            return;
        }
        setShowTopBottomFragment(showTopBottomBean.ishow);
    }

    /**
     * Hides the bars only while playing. It goes through an EventBus event to
     * onShowTopBottomBeanEvent rather than calling setShowTopBottomFragment directly.
     */
    private Runnable mTopBottomDelayedMsgRun = () -> {
        if (isFinishing()) return;
        if (mReviewLessonBottomFragment != null && mReviewLessonBottomFragment.isPlaying()) {
            EventBusUtils.postEvent(new ShowTopBottomBean(false));
        }
    };

    public void postDelayed(long delayMillis, Runnable r) {
        if (mHandler != null && r != null) {
            // Removing r first keeps at most one pending run of it, and each call restarts its
            // delay.
            mHandler.removeCallbacks(r);
            mHandler.postDelayed(r, delayMillis);
        }
    }

    public void sendTopBottomDelayed3SecondHideMsg() {
        // Each call restarts the 3 s countdown, so repeated taps keep the bars visible.
        mHandler.removeCallbacks(mTopBottomDelayedMsgRun);
        if (!isFinishing()) {
            mHandler.postDelayed(mTopBottomDelayedMsgRun, 3000);
        }
    }

    public void setShowTopBottomFragment(boolean isShow) {
        // Requests that match the current state return early. Example: two show calls in a row
        // commit one transaction and start one countdown.
        if (isShow == isShowingTopBottom) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isShow) {
            if (mReviewLessonBottomFragment != null) ft.show(mReviewLessonBottomFragment);
            // The top fragment is used without a null check. setTopFragment creates it in
            // initData, before any download can end.
            ft.show(mReviewLessonTopFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            mReviewLessonTopFragment.showView();
            // The auto-hide is scheduled only while playing, so the bars stay up when paused.
            if (mReviewLessonBottomFragment != null && mReviewLessonBottomFragment.isPlaying()) {
                sendTopBottomDelayed3SecondHideMsg();
            }
            isShowingTopBottom = true;
        } else {
            ft.hide(mReviewLessonTopFragment);
            if (mReviewLessonBottomFragment != null) ft.hide(mReviewLessonBottomFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            isShowingTopBottom = false;
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * @describe 设置头像顶部
     */
    public void setTopFragment() {
        // Added already shown, while isShowingTopBottom is still false. The first show request
        // therefore still runs and starts the auto-hide.
        mReviewLessonTopFragment = new ReviewLessonTopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lessonUId", lessonUId);
        bundle.putString("startTime", startTime);
        bundle.putString("subject", subject);
        bundle.putString("lessonType", lessonType);
        bundle.putString("teacherName", teacherName);
        mReviewLessonTopFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.cyvozo.children.parents.am.R.id.current_top_framlayout, mReviewLessonTopFragment, ReviewLessonTopFragment.TAG).show(mReviewLessonTopFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getPlayProgress() {
        // -1 means there is no progress to report: on the video path, or before the download ends.
        if (mReviewLessonBottomFragment == null) {
            return -1;
        }
        return mReviewLessonBottomFragment.getPlayProgress();
    }

    @Override
    public boolean isStartPlay() {
        if (mReviewLessonBottomFragment == null) {
            return false;
        }
        return mReviewLessonBottomFragment.isStartPlay();
    }

    /**
     * @describe 回放加点接口
     */
    public void httpAddMoneyCall() {
        AddMoneyBody addMoneyBody = new AddMoneyBody();
        // Time spent is in whole seconds: 125,400 ms gives 125. Success and failure are both
        // ignored, so closing the screen never waits on the result.
        addMoneyBody.setCostTime((System.currentTimeMillis() - mInTime) / 1000);
        addMoneyBody.setLessonId(lessonId);
        addMoneyBody.setLessonType(lessonType);
        addMoneyBody.setClassType(String.valueOf(classType));
        addMoneyBody.setType("coursePlayback");
        apiService.postAddMoney(addMoneyBody).compose(SchedulersHelper.applySchedulers()).subscribe(new ApiObserver<Object>() {
            @Override
            protected void onSuccess(Object object) {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {

            }
        });
    }
}
