/*
 * Replays a recorded lesson by loading its courseware into a web view and stepping a recorded
 * whiteboard event list in time with playback. preparePlay finds the lesson's downloaded event
 * JSON and audio file. initToPlay parses the JSON on an IO thread into sendlist (whiteboard
 * messages) and reallist (their millisecond offsets), then posts a ReviewPlayBean. Play, pause,
 * seek and restart arrive as ReviewLessonBean events and drive a Handler loop: each tick, deal()
 * hands one message to mControlViewHandler, and ConcreteTaskRun.getPeriod() computes the delay to
 * the next offset. A seek goes through playFast, which replays every message up to the target in
 * one batch before the loop resumes.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvozo.media.base.logcat.Logger;

import butterknife.BindView;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.ReviewZmlHandler;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ProgressOpBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewDownloadFinishBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewLessonBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewPlayBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.StopProBean;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ReviewLessonHelper;
import com.cyvozo.children.parents.am.modules.video.playback.view.PopLoadingWindow;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTypeEnum;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.util.WebViewReleaser;
import com.cyvozo.children.parents.am.util.X5Checker;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.NetworkUtils2;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.SpHelper;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review-mode courseware fragment: it has no socket manager, fetches the courseware over HTTP
 * through apiService, and replays the whiteboard from a local event file instead of live messages.
 */
public class CoursewareReviewFragment extends BaseCoursewareFragment {

    public static final String TAG = CoursewareReviewFragment.class.getSimpleName();

    @BindView(com.airclass.children.parents.am.R.id.coverView)
    View coverView;

    /**
     * Filled by the Dagger injection in onCreate, so it is null until onCreate has run;
     * getLessonZml depends on it.
     */
    @Inject
    KidsApiService apiService;

    private String startTime;
    private String subject;
    private String lessonType;
    private int classType;
    private int coursePos;

    private int fileType;
    private String whiteUrl;//课件相应的白板地址
    private ZmlBean zmlBean;

    /**
     * Index into reallist of the offset whose delay getPeriod computes next; getPeriod advances it
     * after each computed delay.
     */
    int kcount=0;
    /**
     * One-based position of the next message deal() sends: deal() reads sendlist[mindex - 1] and
     * then increments mindex.
     */
    int mindex=0;
    /**
     * Wall-clock time at which normal play started; normal-play delays are measured against it.
     */
    long nomaltime=0;
    /**
     * Playback position in milliseconds that the last seek jumped to.
     */
    long fastgettime=0;
    /**
     * Index of the last message replayed by the current seek, computed in playFast.
     */
    int everycount=0;

    /**
     * Playback position (ms) reported when play resumed after a pause.
     */
    long pausevalue=0;
    /**
     * Wall-clock time of that resume, so the elapsed time since then can be added to pausevalue.
     */
    long pausetempvalue=0;

    /**
     * 1 once playback has been paused; it selects the pause-based timing in getPeriod and is only
     * reset by a first play, a seek or a play without restart.
     */
    long tempPause=0;
    /**
     * Wall-clock time of the last seek, paired with fastgettime.
     */
    long seekfast=0;
    /**
     * 1 means delays are measured from a seek or resume point (fastgettime or pausevalue); 0 means
     * they are measured from nomaltime.
     */
    int  recordfast=0;
    /**
     * When true, mLoopTaskRun runs once more but does not reschedule itself; sendLoopMsg clears
     * it.
     */
    boolean isstoptimer=false;
    boolean isstroprecored=false;
    /**
     * Offsets of the recorded messages, parallel to sendlist and read as Integers; getCurTotTime's
     * binary search requires them to be in ascending order.
     */
    private ArrayList reallist=new ArrayList();
    /**
     * Set to 1 by playFast when the seek target is at or behind the current position, which makes
     * it clear the whiteboard and replay from the first message.
     */
    private int isfirstsendwhiteinfo=0;
    private long count=0;
    /**
     * Index of the last message already shown, so a forward seek replays only the messages after
     * it.
     */
    private int lastsavecount=0;

    private List<String> pics;
    private ArrayList<String> fileUrl;
    private int currentPage;
    /**
     * Supplied by the host through setPlayState; when it is null, the replayReady handling and
     * onPause cannot report progress.
     */
    private IPlayState playState;
    /**
     * Directory holding the downloaded event and audio files; deleted by finishReview when
     * playback never started, and by onDownErrorBeanEvent.
     */
    private String cache_path;
    private PopLoadingWindow popDownload=null;
    private PopLoadingWindow popLoading=null;
    private ImageView img_progress;
    private boolean isfastmove=false;//正在快速移动

    /**
     * True while paused; getPeriod then returns its previous delay unchanged.
     */
    private boolean ispause=false;
    /**
     * Recording length reported by DealSocketUtil, forwarded in the ReviewPlayBean; 0 when no JSON
     * is needed.
     */
    private long mp3dur=0;
    private String jsonFilePath;
    private String audioFilePath;
    /**
     * When true, getJsonMsg skips parsing and installs empty lists, so the loop has nothing to
     * replay.
     */
    private boolean notNeedJson;
    private boolean notNeedMp3;
    /**
     * Makes the network warning dialog appear at most once; any later call to loadWebZmlJudgeNet
     * goes straight to the request.
     */
    private boolean isShowNetNotify;

    private RelativeLayout whiteRelativeLayout;
    /**
     * Horizontal movement below this many pixels counts as a tap rather than a swipe.
     */
    private int recordtouchslop=0;
    private float x1=0,x2=0;
    /**
     * Set to 1 on pause and incremented on every normal tick, so the mindex correction in
     * getPeriod happens only on the first tick after a resume.
     */
    private int isfirstpause=0;
    /**
     * Set once initToPlay starts; finishReview then keeps the cache and posts
     * ReviewDownloadFinishBean instead of deleting the files.
     */
    private volatile boolean istranslate=false;
    /**
     * Recorded whiteboard messages in playback order; each one is wrapped in a SocketMsgBean and
     * handed to mControlViewHandler.
     */
    private CopyOnWriteArrayList sendlist;

    public CoursewareReviewFragment() {
        // The courseware type sent in getLessonZml's ZmlBody and tested by isZmGame before replay
        // info is forwarded.
        mCoursewareType = 10000501;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.aidl.R.layout.activity_review_lesson_s;
    }

    @Override
    public SocketIOManager getSocketIoManager() {
        // Review playback has no live socket connection, so no manager is returned.
        return null;
    }

    @Override
    public void log(String msg) {

    }

    @Override
    protected void cancelCoursewareRequest() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getData must run first: it fills mLessonUid and fileUrl, and preparePlay reads both to
        // locate the local files.
        getData();
        preparePlay();
    }

    @Override
    protected void getCourseware(ZmlBody body) {
        // The request body is ignored; the courseware is requested from scratch after the network
        // check.
        loadWebZmlJudgeNet();
    }

    @Override
    protected IZmlHandler initZmlHandler() {
        return new ReviewZmlHandler(getActivity());
    }

    @Override
    protected BridgeWebView getWebView() {
        // The X5 check runs before the web view is created; the view is built on the application
        // context.
        X5Checker.INSTANCE.check(getActivity());
        return new BridgeWebView(BaseApplication.getAppContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View view) {

        // A tap on the cover toggles the top and bottom bars by posting the opposite of the
        // activity's current visibility flag.
        coverView.setOnClickListener(v -> {
            EventBusUtils.postEvent(new ShowTopBottomBean(!ReviewLessonActivity.isShowingTopBottom));
        });
        img_progress = (ImageView) view.findViewById(com.cyvozo.children.parents.aidl.R.id.img_progress);
        recordtouchslop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Distinguishes a tap from a horizontal swipe by comparing the down and up x positions
        // against the touch slop.
        whiteScollview.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = motionEvent.getX();
            } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                x2 = motionEvent.getX();
                if (Math.abs(x2 - x1) < recordtouchslop) {
                    // While the download or loading popup is showing, taps and swipes are
                    // swallowed.
                    if ((popDownload != null && popDownload.isShowing()) || (popLoading != null && popLoading.isShowing()))
                        return true;
                    EventBusUtils.postEvent(new ShowTopBottomBean(!ReviewLessonActivity.isShowingTopBottom));
                } else {
                    if ((popDownload != null && popDownload.isShowing()) || (popLoading != null && popLoading.isShowing())) {
                        return true;
                    }
                    // A swipe shows a forward or back arrow and posts a ProgressOpBean; the
                    // activity receives it and performs the actual seek.
                    img_progress.setVisibility(View.VISIBLE);
                    ProgressOpBean op = new ProgressOpBean();
                    // Dragging right (x2 greater than x1) means forward, so moveback is false; a
                    // drag left or zero movement outside the slop means back.
                    if (x2 - x1 > 0) {
                        img_progress.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.progress_forward);
                        op.moveback = false;
                    } else {
                        img_progress.setImageResource(com.cyvozo.children.parents.aidl.R.drawable.progress_back);
                        op.moveback = true;
                    }

                    EventBusUtils.postEvent(op);
                }
            }
            // Every event is consumed, so the scroll view itself never scrolls from these touches.
            return true;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate and come before initData reaches getLessonZml
        // through apiService.
        DaggerReviewComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mControlViewHandler != null) {
            // Sets up the whiteboard control view with the class type read in getData, then sizes
            // it to the container.
            mControlViewHandler.init(2,classType, getWhiteBoardListener());
            mControlViewHandler.resetSize(containerWidth, containerHeight, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending loop ticks and delayed finish runnables so none of them run after the
        // fragment is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (popDownload != null) {
            popDownload.cancle();
            popDownload.dismiss();
            popDownload=null;
        }
        if (popLoading != null) {
            popLoading.cancle();
            popLoading.dismiss();
            popLoading=null;
        }
        // The fragment's lifetime is tied to the review screen, so destroying it also closes the
        // host activity.
        if (getActivity() != null)
            getActivity().finish();
        // Clears the shared courseware singleton and releases the web view, so a later review
        // starts from empty state.
        SaveCoursewareData.getInstance().clear();

        WebViewReleaser.release(webZml);
    }

    private void getData() {
        // Reads the launch arguments; fileType defaults to -1 and classType to 2 when they are
        // absent.
        if (getArguments() != null) {
            startTime = getArguments().getString("startTime");
            subject = getArguments().getString("subject");
            lessonType = getArguments().getString("lessonType");
            mLessonUid = getArguments().getString("lessonUId");
            coursePos = getArguments().getInt("coursePos", 0);
            fileType = getArguments().getInt("fileType", -1);
            pics = getArguments().getStringArrayList("pics");
            fileUrl = getArguments().getStringArrayList("fileUrl");
            classType = getArguments().getInt("classType", 2);
            whiteUrl = getArguments().getString("whiteUrl");
            UserInfo info = UserInfoHelper.getCurrentUser();
            // User details are copied into coursewareBean only when a user is logged in;
            // lessonUsage 2 is the value the review mode sends.
            if (info != null) {
                coursewareBean.setUserId(String.valueOf(info.getUserId()));
                coursewareBean.setUserName(info.getName());
                coursewareBean.setUserAvatar(info.getAvatar());
                coursewareBean.setUserGrade(info.getStuGrade());
                coursewareBean.setUserMobile(info.getAccount());
                coursewareBean.setLessonUid(mLessonUid);
                coursewareBean.setClassType(classType);
                coursewareBean.setLessonType(LessonTypeEnum.Companion.getStrById(lessonType));
                coursewareBean.setLessonUsage(2);
            }
        }

        // The ZML parameters must be set from coursewareBean before the web view is initialised,
        // because initWebZml registers the listeners that send data.
        mZmlHandler.initZmlParams(coursewareBean);
        initWebZml();
    }
    @Override
    protected void initWebZml() {
        // Primary listener: it identifies the replaying user to the courseware and answers
        // replayReady messages wrapped inside gameMessage.
        SimpleZmlHandleListener listener = new SimpleZmlHandleListener() {
            @Override
            public void allReady() {
                // Sends replayMobiles and replayUserIds, each as a one-element array holding the
                // current user's account and id.
                JSONObject data = new JSONObject();
                try {
                    JSONArray array = new JSONArray();
                    array.put(coursewareBean.getUserMobile());
                    JSONArray array1 = new JSONArray();
                    array1.put(coursewareBean.getUserId());
                    data.put("replayMobiles", array);
                    data.put("replayUserIds", array1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mZmlHandler.sendData(SendMode.SEND_DATA, "setZmgInfo", data);
            }

            @Override
            public void customHandle(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String string = object.getString("action");
                    // Only a gameMessage whose inner action is replayReady triggers a reply; any
                    // other action is ignored.
                    switch (string) {
                        case "gameMessage":
                            JSONObject object1 = object.getJSONObject("data");
                            String action = object1.getString("action");
                            if (!TextUtils.isEmpty(action)) {
                                switch (action) {
                                    case "replayReady":
                                        // Tells the courseware whether playback is running and its
                                        // current progress, so the game state matches the replay.
                                        if (playState != null) {
                                            sendReplayInfo(playState.isStartPlay(), playState.getPlayProgress());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataReady() {
                // When the courseware data is ready, shows the current page and redraws the
                // whiteboard history on top of it.
                if (CoursewareReviewFragment.this != null && !CoursewareReviewFragment.this.isDetached()) {
                    if (mZmlHandler != null) {
                        mZmlHandler.sendData(SendMode.SEND_DATA, "showPage", currentPage);
                    }
                    if (mControlViewHandler != null) {
                        mControlViewHandler.drawZmlHistoryAction();
                    }
                }
            }

        };

        // Second listener: allReady and dataReady delegate to the primary listener, while
        // customHandle handles a top-level replayReady action.
        mZmlHandler.initWebZml(webZml, listener, new SimpleZmlHandleListener() {
            @Override
            public void allReady() {
                if (listener != null) {
                    listener.allReady();
                }
            }

            @Override
            public void customHandle(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // optString returns an empty string when there is no action, which falls
                    // through to default.
                    String action = object.optString("action", "");
                    switch (action) {
                        case "replayReady":
                            if (mControlViewHandler != null) {
                                mControlViewHandler.drawZmlHistoryAction();
                            }

                            // Redraws the history and then syncs the play state and progress, the
                            // same reply the primary listener gives.
                            sendReplayInfo(playState.isStartPlay(), playState.getPlayProgress());
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dataReady() {
                if (listener != null) {
                    listener.dataReady();
                }
            }

            @Override
            public void getHistory(String data) {
                // A history request from the courseware is answered by redrawing the stored
                // whiteboard actions.
                if (mControlViewHandler != null) {
                    mControlViewHandler.drawZmlHistoryAction();
                }
            }
        });
    }

    /**
     * 无网络或非 WiFi 时先提示，再请求课件
     */
    private void loadWebZmlJudgeNet() {
        // Offline and not yet warned: shows an information dialog and returns without requesting,
        // so the courseware is not loaded on this call.
        if (!isShowNetNotify && !NetworkUtils2.isNetworkConnected(getContext())) {
            isShowNetNotify = true;
            if (getContext() != null) {
                new ConfirmationDialog.Builder(getContext())
                        .setDesc("当前无网络，当前课件需联网观看，请检查网络后重试")
                        .setSureButton("知道了", dialog -> dialog.dismiss())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build()
                        .show();
            }
            return;
        }
        // On mobile data the request waits for the user: "continue" loads the courseware, "skip"
        // only closes the dialog.
        if (!isShowNetNotify && NetworkUtils2.isNetworkConnected(getContext()) && !NetworkUtils2.isWifiConnected(getContext())) {
            isShowNetNotify = true;
            if (getContext() != null) {
                new ConfirmationDialog.Builder(getContext())
                        .setDesc("部分课件需联网观看，当前为3G/4G网络，继续播放会使用流量")
                        .setLeftButton("跳过该课件", dialog -> dialog.dismiss())
                        .setRightButton("继续播放", dialog -> {
                            dialog.dismiss();
                            getLessonZml();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build()
                        .show();
            }
            return;
        }
        // Reached on Wi-Fi, or on any call after the warning has been shown once.
        getLessonZml();
    }

    private void getLessonZml() {
        // Without an attached activity the request is skipped entirely.
        if (mActivity == null) {
            return;
        }
        // The body carries the courseware id, type and business line, plus the stored courseware
        // level (0 when none is saved).
        ZmlBody body = new ZmlBody(mZmlId, mCoursewareType, mBu, SpHelper.getInstance().getInt("courseware_level", 0));
        // The response is handled in onNext, which this observer overrides; onSuccess does nothing
        // here.
        apiService.getCoursewareForStudentInClass(body).compose(SchedulersHelper.ioToMain()).subscribe(new ResponseObserver<ZmlBean>() {
            @Override
            protected void onSuccess(ZmlBean data) throws Exception {

            }

            @Override
            protected void onFailure(Throwable throwable, boolean netWorkError) throws Exception {
                // Failures after detach are dropped; otherwise the toast separates no network from
                // other errors, and the history is still redrawn.
                if (getActivity() == null) {
                    return;
                }
                mHandler.post(() -> {
                    if (!NetworkUtils2.isNetworkConnected(getContext())) {
                        toast("当前无网络，当前课件需联网观看，请检查网络后重试");
                    } else {
                        toast("获取课件失败，请退出重试！");
                    }
                    if (mControlViewHandler != null) {
                        mControlViewHandler.drawZmlHistoryAction();
                    }
                });
            }

            @Override
            public void onNext(BaseResponseBean<ZmlBean> responseBean) {
                if (getActivity() == null) {
                    return;
                }
                mHandler.post(() -> {
                    // Accepts only code 0 with non-null data; anything else shows the failure
                    // toast and redraws the history.
                    if (responseBean != null && responseBean.getCode() == 0 && responseBean.getData() != null) {
                        zmlBean = responseBean.getData();
                        zmlBean.setCoursewareTypeStr(CoursewareTool.INSTANCE.getCoursewareStr(mCoursewareType));
                        if (zmlBean != null) {
                            // A null manifest takes the single-argument handleZmlData path;
                            // otherwise the bean is also converted to a game bean and passed
                            // along.
                            if (zmlBean.getManifestContent() == null) {
                                emptyLocalGame(zmlBean);
                            } else {
                                handleZmlData(zmlBean, zmlBean.toGameBean());

                            }
                        }
                    } else {
                        toast("获取课件失败，请退出重试！");
                        if (mControlViewHandler != null) {
                            mControlViewHandler.drawZmlHistoryAction();
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles a courseware that has no manifest content by passing it through the single-argument
     * handleZmlData.
     */
    private void emptyLocalGame(ZmlBean zmlBean) {
        handleZmlData(zmlBean);
    }

    @Override
    public void onPause() {
        // Tells the courseware that playback is paused at its current progress before the fragment
        // pauses.
        if (playState != null)
            sendReplayInfo(false, playState.getPlayProgress());
        super.onPause();
    }



    /**
     * Must be called by the host before courseware messages arrive, so that replayReady and
     * onPause can read the play state.
     */
    public void setPlayState(IPlayState playState) {
        this.playState = playState;
    }



    /**
     * Holds the timing logic for the replay loop: run() sends the current message and getPeriod()
     * works out how long to wait for the next one.
     */
    class ConcreteTaskRun implements Runnable {
        private long period=0;
        /**
         * Returns the delay to the next recorded offset, using the timing base chosen by the state
         * flags; while paused it returns the last value computed.
         */
        public long getPeriod() {
            if(!ispause)
            {
                if(!isfastmove)
                {
                    // Normal ticks only run while kcount points inside reallist; past the end, the
                    // previous period is returned.
                    if(reallist != null && reallist.size()>0 && kcount>=0 && kcount<reallist.size()) //普通播放时
                    {
                        if(recordfast==1)
                        {
                            if(tempPause==1)
                            {
                                if(reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer)
                                {
                                    long tempvar= Long.parseLong(""+String.valueOf(reallist.get(kcount)));

                                    // After a resume: with pausevalue 10000, a resume 400 ms ago
                                    // and a next offset of 12000, the delay is 12000 - (400 +
                                    // 10000) = 1600.
                                    period= tempvar-((System.currentTimeMillis()-pausetempvalue)+pausevalue);

                                    // The deal() that ran right after the resume already advanced
                                    // mindex; this first-tick decrement pulls it back by one.
                                    if(isfirstpause==1)
                                    {
                                        mindex--;
                                    }
                                }

                            }else{
                                if(reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer)
                                {
                                    long tempvar= Long.parseLong(""+String.valueOf(reallist.get(Integer.parseInt(""+kcount))));

                                    // After a seek: with fastgettime 20000, a seek 100 ms ago and
                                    // an offset of 20500, the delay is 20500 - (100 + 20000) =
                                    // 400.
                                    period= tempvar-((System.currentTimeMillis()-seekfast)+fastgettime);
                                }

                            }
                        }else{

                            if(reallist.get(kcount) != null && reallist.get(kcount) instanceof Integer)
                            {
                                long tempvar= Long.parseLong(""+String.valueOf(reallist.get(kcount)));

                                // Normal play: an offset of 5000 with 3200 ms elapsed since
                                // nomaltime gives a delay of 1800.
                                period=tempvar-(System.currentTimeMillis()-nomaltime);
                            }

                        }

                        // Offsets already passed (for example after a slow tick) give a negative
                        // value, which is clamped to 0 so the message is sent at once.
                        if(period<0)
                            period=0;

                        kcount++;
                        isfirstpause++;
                    }
                }else{
                    // First tick after a seek: the delay is measured from the seek target itself,
                    // and recordfast switches later ticks to seek-based timing.
                    if( reallist != null && everycount>=0 && everycount <reallist.size() && kcount>=0 && kcount<reallist.size() && reallist.get(everycount) instanceof Integer)
                    {
                        if(tempPause==1)
                        {

                            long tempvar=Long.parseLong(""+String.valueOf(reallist.get(kcount)));

                            period= tempvar-(pausevalue);
                            mindex--;
                            recordfast=1;

                        }else{

                            long tempvar=Long.parseLong(""+String.valueOf(reallist.get(kcount)));

                            period=tempvar-(fastgettime);

                            recordfast=1;
                        }

                        if(period<0)
                            period=0;


                        // The seek correction applies to one tick only; later ticks take the
                        // normal branch.
                        isfastmove=false;

                        // When isfirstsendwhiteinfo is still 1, kcount steps back and mindex
                        // forward; otherwise kcount steps forward and mindex back, undoing the
                        // advance made by the deal() that just ran.
                        if(isfirstsendwhiteinfo==1)
                        {
                            kcount--;
                            mindex++;

                        }else{
                            kcount++;
                            mindex--;
                        }
                    }
                }
            }
            return period;
        }
        @Override
        public void run()
        {
            // Sends a message only while mindex has not passed the end of reallist (mindex up to
            // reallist.size()).
            if (reallist != null && reallist.size()>0 && mindex <= reallist.size() ) {

                deal();
            }

        }
    }
    /**
     * Maps a playback time to an index in reallist: an exact match gives its own index, and
     * otherwise the index just before the insertion point. The elements must be ascending Integers
     * for the binary search to work.
     */
    private int getCurTotTime(final int currentTime)
    {
        int currentcount=0;
        if(reallist != null && reallist.size() > 0)
        {
            currentcount= Arrays.binarySearch(reallist.toArray(),currentTime);

            if(currentcount<0)
            {
                // With [0, 500, 1200, 3000] and time 800, the search returns -3 (insertion point
                // 2), and abs(-3) - 2 = 1, the index of 500. A time before the first element
                // returns -1, which maps to 0.
                if(currentcount<=-2)
                {
                    currentcount= Math.abs(currentcount)-2;
                }else{
                    currentcount= Math.abs(currentcount)-1;
                }
            }

        }
        return currentcount;
    }

    /**
     * Restarts the loop: clears the stop flag, drops any pending tick so that two loops never run
     * at once, and runs a tick immediately.
     */
    private void sendLoopMsg() {
        isstoptimer=false;
        mHandler.removeCallbacks(mLoopTaskRun);
        mHandler.postDelayed(mLoopTaskRun, 0);
    }
    /**
     * Bound to the looper of the thread that constructs the fragment; the loop, the toasts and the
     * delayed finishes all run on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Each tick sends one message and then reschedules itself after getPeriod's delay, until
     * isstoptimer is set or mindex passes the end of reallist.
     */
    private Runnable mLoopTaskRun = new Runnable() {
        @Override
        public void run() {
            if ( reallist != null && reallist.size()>0 && mindex<=reallist.size())
            {
                mCouConcreteTaskRun.run();

                if(!isstoptimer)
                {
                    long delay= mCouConcreteTaskRun.getPeriod();
                    mHandler.postDelayed(mLoopTaskRun, delay );
                }

            }
        }
    };
    private ConcreteTaskRun mCouConcreteTaskRun = new ConcreteTaskRun();


    /**
     * Central playback control, driven by ReviewLessonBean: first play, resume, restart, seek and
     * pause each set the timing flags and start or stop the loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewLessonBeanEvent(ReviewLessonBean rb)
    {
        if(rb != null && rb.isbegin) //播放开始
        {
            // First play: timing is measured from now, and the loop starts from the initial
            // indices.
            if(rb.isfirst) /**第一次播放**/
            {
                nomaltime = System.currentTimeMillis();
                tempPause=0;
                recordfast=0;
                sendLoopMsg();
            }else{

                if(!rb.isFastmove) //手指没有快速移动时
                {
                    // Resuming after a pause uses the position reported by the player as the new
                    // timing base.
                    if(tempPause==1) //暂停状态需要继续播放
                    {
                        if(rb.currentpos != null && !"".equals(rb.currentpos))
                        {
                            pausevalue=Long.parseLong(rb.currentpos);

                            pausetempvalue= System.currentTimeMillis();

                            // If a seek happened while paused, the resume is handled as a seek to
                            // the reported position, which replays the messages up to it.
                            if(isfastmove)
                            {
                                tempPause=0;
                                recordfast=1;
                                fastgettime=pausevalue;

                                ispause=false;

                                seekfast= System.currentTimeMillis();

                                playFast(Integer.parseInt(""+pausevalue));

                            }else{

                                recordfast=1;
                                isfastmove=false;
                                ispause=false;

                                // The last tick before the pause already advanced kcount past the
                                // offset it scheduled; stepping back by one reschedules that
                                // offset.
                                kcount--;

                                sendLoopMsg();

                            }
                        }

                    }else{ //非暂停状态播放
                        // Restart rewinds all counters, clears the whiteboard and the slide image,
                        // and replays from the beginning.
                        if(rb.isrestart)
                        {
                            nomaltime= System.currentTimeMillis();
                            ispause=false;
                            isfastmove=false;
                            recordfast=0;
                            mindex=0;
                            kcount=0;

                            if (mControlViewHandler != null) {
                                mControlViewHandler.clear();
                                resetImgTransparent();
                            }

                            sendLoopMsg();

                        }else{
                            // Play without restart only resets the flags; the loop is not
                            // restarted here.
                            tempPause=0;
                            recordfast=0;
                            isfastmove=false;

                        }
                    }

                }else{

                    // Hides the seek arrow one second after it appeared.
                    if (img_progress!=null&&img_progress.getVisibility()== View.VISIBLE)
                    {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (img_progress!=null)
                                {
                                    img_progress.setVisibility(View.GONE);
                                }
                            }
                        }, 1000);
                    }

                    // A seek while the loop is stopped only records the seek; the replay happens
                    // on the next resume through the isfastmove path above.
                    if(isstoptimer) //定时器未运行
                    {
                        isfastmove=true;
                        tempPause=1;

                    }else{ //定时器已加载
                        // A seek during play stops the loop, takes the reported position as the
                        // new base, and replays the whiteboard up to it.
                        if(rb.currentpos != null && !"".equals(rb.currentpos))
                        {
                            isstoptimer=true; //停止定时器
                            mHandler.removeCallbacks(mLoopTaskRun);

                            fastgettime= Long.parseLong(rb.currentpos);

                            tempPause=0;
                            recordfast=1;

                            isfastmove=true;

                            seekfast= System.currentTimeMillis();

                            playFast(Integer.parseInt(""+fastgettime));

                        }
                    }
                }
            }

        }else{ //暂停
            // Pause: stops the loop and marks pause state, so the next resume measures time from
            // pausevalue.
            Logger.d(TAG, "暂停了");
            ispause=true;

            tempPause=1;

            isstroprecored=true;
            isfastmove=false;
            isfirstpause=1;

            isstoptimer=true;
            mHandler.removeCallbacks(mLoopTaskRun);
        }
        // For ZM game courseware, the game is told the new play state and position, or -1 when no
        // position was reported.
        if (rb!=null&&CoursewareTool.INSTANCE.isZmGame(mCoursewareType)) {
            if (!TextUtils.isEmpty(rb.currentpos)) {
                sendReplayInfo(!ispause, Integer.parseInt("" + rb.currentpos));
            } else {
                sendReplayInfo(!ispause, -1);
            }
        }
    }

    /**
     * Sends play/pause and relative time to the courseware; nothing is sent until the courseware
     * bean has been loaded by getLessonZml.
     */
    private void sendReplayInfo(boolean isplay, int progerss) {
        if (mZmlHandler != null && zmlBean != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("playOrPause", isplay);
                data.put("relativeTime", progerss);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "replayInfo", data);
        }
    }


    /**
     * 快速播放
     * */
    private void playFast(int timeplay) {
        // Shows a loading popup and shows the bars the first time a seek runs;
        // onCheckPlayStateBeanEvent removes the popup once play resumes.
        if (getActivity()!=null)
        {
            if (popLoading == null)
            {
                EventBusUtils.postEvent(new ShowTopBottomBean(true));

                popLoading = new PopLoadingWindow(getActivity());
                popLoading.showAtLocation((View) getActivity().findViewById(com.cyvozo.children.parents.aidl.R.id.main), Gravity.NO_GRAVITY, 0, 0);
                popLoading.setCurrentValue("");
            }

        }

        // everycount is the index of the last message to replay: a target of 800 in [0, 500, 1200,
        // 3000] gives getCurTotTime 1, so everycount is 0.
        everycount= getCurTotTime(timeplay)-1;

        // If the current position is past the target (a backward seek, or a seek to the current
        // message), the whiteboard must be rebuilt from scratch.
        if(mindex>everycount)
            isfirstsendwhiteinfo=1;
        else
            isfirstsendwhiteinfo=0;

        List<Object> listObj = new ArrayList<Object>();
        SocketMsgBean socketMsgCh = new SocketMsgBean();

        if(isfirstsendwhiteinfo==1)
        {

            if (mControlViewHandler != null) {
                mControlViewHandler.clear();
                resetImgTransparent();
            }

            // Backward: clears the board and queues messages 0 through everycount, bounded by
            // sendlist's size.
            for (int it = 0; it <= everycount; it++) {
                if(it<sendlist.size())
                    listObj.add(sendlist.get(it));
            }
            lastsavecount=everycount;

            isfirstsendwhiteinfo++;
        }else{

            // Forward: queues only the messages from lastsavecount through everycount, which are
            // added on top of what is already drawn.
            for (int it = lastsavecount;it<=everycount;it++)
            {
                if (it>=0&&it<sendlist.size())
                    listObj.add(sendlist.get(it));
            }
            lastsavecount=everycount;
        }

        // Positions the loop just after the replayed batch, so the next tick continues from the
        // target.
        mindex=everycount+1;
        kcount=everycount;
        recordlasttime=timeplay;

        socketMsgCh.setMsgData(listObj);
        socketMsgCh.setMsgType("whiteboard catch up data");

        // The whole batch is sent as one catch-up message, then the loop restarts from the new
        // position.
        mControlViewHandler.parseCallData(socketMsgCh);

        sendLoopMsg();

    }
    private long recordlasttime=0;


    /**
     * Sends message mindex - 1 to the whiteboard and advances mindex; when mindex is 0 or past
     * sendlist, it only advances mindex.
     */
    private void deal() {
        SocketMsgBean socketMsgCh = new SocketMsgBean();
        if(sendlist != null && mindex <= sendlist.size()  && mindex >0 )
        {

            int dealIndex = Math.max(0,mindex-1);
            socketMsgCh.setMsgData(sendlist.get(dealIndex));
            socketMsgCh.setMsgType("whiteboard data");

            if (mControlViewHandler != null) {
                mControlViewHandler.parseCallData(socketMsgCh);
            }


            // Records the offset of the message just sent; lastsavecount marks it as drawn for
            // later forward seeks.
            if (reallist.get(dealIndex) != null && reallist.get(dealIndex) instanceof Integer) {
                recordlasttime = Integer.parseInt(""+reallist.get(dealIndex));
            }

            lastsavecount=mindex-1;

            mindex++;

        }else{

            mindex++;
        }


    }
    /**
     * Parses the event file on an IO thread; completion on the main thread either reports the
     * lesson as ready or closes the screen.
     */
    public void initToPlay() {
        istranslate=true;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                // getJsonMsg fills sendlist, reallist, mp3dur and isJsonerror as side effects;
                // onComplete reads isJsonerror.
                String value= getJsonMsg(jsonFilePath);
                e.onNext(value);

                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s)
                    {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                        // On success, dismisses the download popup and posts a ReviewPlayBean with
                        // full progress, the recording length and the audio path, so the host can
                        // start playback.
                        if(!isJsonerror)
                        {
                            if(popDownload != null)
                            {
                                popDownload.cancle();
                                popDownload.dismiss();
                            }

                            ReviewPlayBean rb= new ReviewPlayBean();
                            rb.hasalready=true;
                            rb.lessonUid=mLessonUid;
                            rb.filestate="完成";
                            rb.percent="100%";

                            rb.mp3dur=mp3dur+"";
                            rb.mp3dic=audioFilePath;
                            rb.notNeedJson=notNeedJson;
                            rb.notNeedMp3=notNeedMp3;

                            EventBusUtils.postEvent(rb);

                            Logger.d(TAG, "完成");


                        }else{

                            // On a parse failure (a null result or out of memory), shows a toast
                            // and finishes the activity two seconds later.
                            toast("解析时间可能过长,建议使用电脑观看课程回放");

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity()!=null) {
                                        if (popDownload != null) {
                                            popDownload.cancle();
                                            popDownload.dismiss();
                                            popDownload=null;
                                        }
                                        getActivity().finish();
                                    }
                                }
                            },2000);
                        }

                    }
                });

    }
    private boolean isJsonerror=false;
    /**
     * Loads the recorded events: with notNeedJson it installs empty lists, otherwise it reads them
     * through DealSocketUtil. A null result or an OutOfMemoryError sets isJsonerror.
     */
    private String getJsonMsg(String jsonFilePath) {
        String jsonResult = "";
        if(notNeedJson)
        {
            sendlist = new CopyOnWriteArrayList();
            reallist= new ArrayList();
            mp3dur=0;
            isJsonerror=false;

        }else{

            try {
                // reallist and mp3dur are taken from DealSocketUtil only when reviewEvent returned
                // a list.
                sendlist = DealSocketUtil.reviewEvent(jsonFilePath);
                if(sendlist != null)
                {
                    reallist= DealSocketUtil.getJsonInterList();
                    mp3dur=DealSocketUtil.Jsonlength();

                    jsonResult="ok";
                    isJsonerror=false;
                }else{
                    isJsonerror=true;
                }

            } catch (OutOfMemoryError e)
            {
                isJsonerror=true;

            }
        }
        return jsonResult;
    }

    /**
     * A stop request halts the loop, clears the whiteboard and slide image, and hides the
     * courseware web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopProBeanEvent(StopProBean stop) {
        isstoptimer=true;
        mHandler.removeCallbacks(mLoopTaskRun);
        if (mControlViewHandler != null) {
            mControlViewHandler.clear();
            resetImgTransparent();
        }
        if (webZml != null) {
            webZml.setVisibility(View.GONE);
        }
    }

    /**
     * Without playback ever starting, the cached files are deleted; otherwise the host is told
     * that the download for this lesson has finished.
     */
    public void finishReview() {
        if (!istranslate)

            FileUtils2.deleteFile(cache_path);
        else EventBusUtils.postEvent(new ReviewDownloadFinishBean(mLessonUid));

    }

    /**
     * A download failure deletes the cache, closes the download popup, and finishes the activity
     * after two seconds.
     */
    public void onDownErrorBeanEvent() {
        if (getActivity() != null) {
            FileUtils2.deleteFile(cache_path);
            if (popDownload!=null)
            {
                popDownload.cancle();
                popDownload.dismiss();
            }
            toast("下载失败！将于2s后关闭此页面");

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity()!=null)
                    getActivity().finish();
                }
            },2000);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPlayStateBeanEvent(CheckPlayStateBean event) {
        // Once the player reports that it is playing, the loading popup shown by playFast is
        // removed.
        if (event != null && event.isplay&& getActivity()!=null) {
            if (popLoading != null && popLoading.isShowing()) {
                popLoading.dismiss();
                popLoading.cancle();
                popLoading = null;
            }
        }
    }

    /**
     * Blanks the slide image with a transparent colour, used whenever the whiteboard is cleared;
     * it is skipped while detached.
     */
    private void resetImgTransparent(){
        if (getActivity() != null){
            pptImg.setImageResource(com.cyvozo.children.parents.aidl.R.color.transparent);
        }

    }


    /**
     * Looks for a completed local download of the lesson, starts parsing when both the event JSON
     * and the audio file exist, and logs the outcome as pb_is_complete.
     */
    private void preparePlay() {
       if (getActivity()!=null)
       {
           // If getData found no lesson id, the arguments are read again before the file lookup.
           if (TextUtils.isEmpty(mLessonUid))
           {
               getData();
           }
           // Only the first file URL is used to derive the game id; an empty list yields an empty
           // path.
           String path=fileUrl!=null&& fileUrl.size()>0?fileUrl.get(0):"";

           String gameid= ReviewLessonHelper.getOtherGameId(path);

           if (LocalDialogManager.getInstance().isComplete(getContext(),gameid))
           {

               // The version argument is the literal string shown, and the cache path is derived
               // from it.
               GameCoursewareBean coursewareBean= new GameCoursewareBean(gameid,"manifestVersion");

               cache_path=GameFileUtils.gameVerVideoPath(getContext(),coursewareBean);

               // Event and audio files are expected as event0.json and audio0 with an extension
               // chosen by fileType.
               jsonFilePath=  cache_path+ File.separator+"event"+0+".json";
               audioFilePath=  cache_path+ File.separator+"audio"+0+ ReviewLessonHelper.getLocalAudioFileExtensionName(fileType);


               File data = new File(audioFilePath);

               File json = new File(jsonFilePath);

               // If either file is missing, the event is only logged and playback is not prepared.
               if (!data.exists()||!json.exists()) {

                   HashMap<String, String> eventInfo = new HashMap<>();
                   eventInfo.put("isComplete", "true");
                   eventInfo.put("hasFile", "false");

                   FullLinkHelper.onZmEvent("pb_is_complete",eventInfo,true);
               }else //本地有文件，则直接播放
               {
                   notNeedJson = false;
                   notNeedMp3 = false;

                   initToPlay();

                   HashMap<String, String> eventInfo = new HashMap<>();
                   eventInfo.put("isComplete", "true");
                   eventInfo.put("hasFile", "true");

                   FullLinkHelper.onZmEvent("pb_is_complete",eventInfo,true);

               }


           }else
           {
               HashMap<String, String> eventInfo = new HashMap<>();
               eventInfo.put("isComplete", "false");
               eventInfo.put("hasFile", "false");

               FullLinkHelper.onZmEvent("pb_is_complete",eventInfo,true);
           }

       }
    }

}
