/*
 * Runs the media side of a live class screen: it reads the class arguments into a student list and
 * a teacher record, joins a channel on the media engine, and turns engine callbacks (surface
 * lists, first frames, errors) into the teacher pane and a RecyclerView of student tiles.
 * Event-bus messages, mostly delivered on the main thread, change stage, mute, private-chat, star,
 * random-pick, screen-share and batch-praise state; each handler updates the shared list or the
 * per-user maps and then asks the adapter to redraw. Two id spaces are kept apart, business user
 * ids and media uids, and userMediaIdMap translates the first into the second. Audio and video
 * changes that arrive before the room is joined, or before a stream has its first frame, are
 * stored in remoteAudioMap and remoteVideoMap and replayed later. initChannel writes into
 * myVideoBean, which initMe creates in onViewCreated, so the view must be created before the
 * channel is started.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.adapter.StudentAdapter;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManager;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManagerChildFactory;
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.ISpeechAnswerManagerFactory;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.BatchGiveGoddBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GuideShowCount;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonStartEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaLogUpload;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PrivateChateBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SelectRandomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StairUpBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherCloseVideo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.TeacherComingEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.course.util.CommonUtil;
import com.cyvozo.children.parents.am.modules.video.course.util.ViewUtils;
import com.cyvozo.children.parents.am.modules.video.course.widget.CustomLinearLayoutManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.NotchUtils;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.util.EventTracker;
import com.cyvozo.children.parents.am.widget.view.SpotlightPopupWindow;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.lib_common.util.UserIdUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.net.ZMMediaLogRequestArgs;
import com.cyvozo.media.base.status.ZMMediaAudioVolumeInfo;
import com.cyvozo.media.base.status.ZMMediaNetworkQuality;

import com.cyvozo.media.base.logcat.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * 上课页面（媒体相关）
 */
public class ClassMediaFragment extends BaseClassMediaFragment implements ISpeechAnswerManagerChildFactory {


    /**
     * Teacher video card; in full-screen mode setFullScreen gives it an 8dp corner radius and
     * makes it draggable, otherwise radius 0 and no touch listener.
     */
    @BindView(R.id.teacherLayout)
    CardView teacherLayout;
    @BindView(R.id.teacherNotHereLayout)
    LinearLayout teacherNotHereLayout;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    @BindView(R.id.newVideoLayout)
    FrameLayout newVideoLayout;
    @BindView(R.id.teacherVideo)
    FrameLayout teacherVideo;
    @BindView(R.id.teacherCloseVideo)
    ImageView teacherCloseVideo;
    @BindView(R.id.teacherStatus)
    TextView teacherStatus;
    @BindView(R.id.contactTeacher)
    TextView contactTeacher;
    @BindView(R.id.teacherNameMask)
    ImageView teacherNameMask;
    @BindView(R.id.teacherName)
    TextView teacherName;
    /**
     * Holds the student list; resizeRecycleView changes its margins and refreshStudentList its
     * background and visibility when the layout mode changes.
     */
    @BindView(R.id.studentsLayout)
    FrameLayout studentsLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Spinning icon shown for about two seconds each time the teacher's remote video is reopened
     * by videoRefreshRun.
     */
    @BindView(R.id.videoRefreshIcon)
    ImageView videoRefreshIcon;
    /**
     * Host for the random-pick overlay; it always gets the same layout params as the stage area
     * newVideoLayout.
     */
    @BindView(R.id.selectRandomContainer)
    FrameLayout selectRandomContainer;

    public static final String TAG = ClassMediaFragment.class.getSimpleName();
    /**
     * Current layout mode; read by the list, drag, praise, share and random-pick code to choose
     * tile types, margins and animation targets.
     */
    private boolean isFullScreen = false;
    public String userMobile = "";
    public String userId = "";
    /**
     * Media uid of this user; first taken from the class student list by mobile match, then
     * overwritten with the uid returned by initChannel.
     */
    public String userAgoraUid = "";
    public String lessonUid = "";
    /**
     * Shared student tile list. initMe adds this user first and refreshStudentList treats index 0
     * as this user; the connect and disconnect handlers move other entries around.
     */
    protected List<StudentBean> mStudentList = new ArrayList<>();
    protected StudentBean myVideoBean;
    private StudentBean teacherVideoBean = new StudentBean();
    private StudentAdapter mAdapter;

    private boolean isGetStudentsListSuccess = false;
    public String roomId = "";
    /**
     * Gates changeVideo and onAppBackground: engine calls for remote video and camera restart are
     * made only after the room join callback.
     */
    private boolean onRoomJoinedSuccess = false;

    private ClassMediaBean classMediaBean;
    private CustomLinearLayoutManager layoutManager;

    private int marginRight;//视频区域的右边距 - 也即最终的ClassMediaFragment 距离父容器右侧的距离
    private int phoneWidth;
    private int phoneHeight;

    /**
     * Local mute wanted by the latest mute or private-chat message; applied immediately and again
     * once the room is joined.
     */
    private boolean isLocalAudioClose = false;

    /**
     * Center of the stage in parent coordinates, computed in setVideoLayoutParams and used as the
     * target point of praise and share animations.
     */
    private int stageCenterX;
    private int stageCenterY;

    private FrameLayout.LayoutParams stageLayoutParams; //舞台布局(视频放大区域)

    private StageLayout stageLayout; //支持全屏舞台切换
    private ShareScreenLayout shareScreenLayout; //分享屏幕布局
    private EnergyGiveGoodLayout giveGoodLayout; //批量点赞布局
    private SelectRandomLayout selectRandomLayout; //抽人得分布局
    /**
     * User id of the latest random-pick result; read when the shine animation starts to find the
     * tile to mark.
     */
    private String selectRandomUserId;

    private WaitTeacherTimer waitTeacherTimer;

    /**
     * Used only for the one-second screen-share retries; clearing it cancels any pending retry.
     */
    Handler mHandler = new Handler();
    /**
     * Carries the teacher video monitor and the delayed hiding of the refresh icon.
     */
    Handler positionHandler = new Handler();
    /**
     * Carries the three-second hiding of the random-pick tag on a student tile.
     */
    Handler selectHandler = new Handler();
    private Animation partialRefreshAni;
    /**
     * Set to 3 when the teacher connects. Each videoMonitor call spends one and schedules a
     * refresh five seconds later, so 3 gives refreshes at about 5, 10 and 15 seconds, and the
     * third one, finding the count at 0, shows the toast instead of scheduling again.
     */
    private int videoRefreshCount; //老师视频剩余的刷新次数

    /**
     * 老师视频监控：重新打开老师远程视频并显示刷新动画，次数用完后提示用户手动刷新
     */
    private Runnable videoRefreshRun = () -> {
        // Closing and then reopening the teacher's remote video asks the engine to subscribe
        // again; a first teacher frame in updateCameraEnable cancels this chain through
        // videoMonitorCancel.
        if (mActivity != null && !mActivity.isFinishing()) {
            ZMMediaEngine.getInstance().closeRemoteVideo(new String[]{teacherVideoBean.getAgoraUid()});
            if (partialRefreshAni == null) {
                partialRefreshAni = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim);
            }
            // Two seconds matches delayDismissRefresh, so the icon is hidden when one rotation
            // cycle ends.
            partialRefreshAni.setDuration(2000);
            videoRefreshIcon.setVisibility(View.VISIBLE);
            videoRefreshIcon.startAnimation(partialRefreshAni);
            delayDismissRefresh();
            ZMMediaEngine.getInstance().openRemoteVideo(new String[]{teacherVideoBean.getAgoraUid()});
            if (videoRefreshCount > 0) {
                videoMonitor();
            } else {
                toast("您的音视频连接不通畅，请点击右上角刷新课堂试试看");
            }
        }
    };
    private Runnable videoRefreshHideRun = () -> dismissVideoRefresh();

    /**
     * User id to star count; replaced wholesale by onGetStarsEvent and updated per user by
     * onBatchGiveGoodEvent.
     */
    private Map<String, Integer> getStarsMap = new HashMap<>();
    /**
     * User id to media uid for everyone in the class list; the teacher entry is replaced when a
     * different teacher connects.
     */
    private Map<String, String> userMediaIdMap = new HashMap<>();
    /**
     * Keyed by user id (callers pass user ids), true meaning muted; setAudioMap replaces it and
     * onRoomJoinedSuccess replays every entry.
     */
    private Map<String, Boolean> remoteAudioMap = new HashMap<>(); //远程音频禁言map
    /**
     * Keyed by media uid; holds the wanted on/off state of a student's remote video until the room
     * is joined and that uid has sent a first frame.
     */
    private Map<String, Boolean> remoteVideoMap = new HashMap<>(); //远程视频的缓冲队列

    /**
     * Pixel sizes are computed once when the instance is built, from the density known at that
     * moment.
     */
    private int _8DP = DensityUtils.dpToPx(8);
    private int _135DP = DensityUtils.dpToPx(135);
    private int _101DP = DensityUtils.dpToPx(101);
    private int _118DP = DensityUtils.dpToPx(118);
    private int marginTop_33 = DensityUtils.dpToPx(33);
    private int marginBottom_62 = DensityUtils.dpToPx(62);

    /**
     * Last surface map delivered by the engine, stored only while a view exists; onViewCreated
     * reapplies it so a recreated view gets its surfaces back.
     */
    private HashMap<String, ZMSurfaceView> notifyViews;
    /**
     * Media uids whose first remote video frame has arrived; changeVideo talks to the engine only
     * for uids in this set.
     */
    private Set<String> usableVideos = new HashSet<>();
    /**
     * Makes the guide check run at most once for this instance, whatever the stored history says.
     */
    private boolean isDealWithGuide = false;
    private int mNotchHeight = 0; //刘海屏高度

    private MediaClickListener mListener;

    /**
     * Implemented by the host screen: contactTeacher for the contact button, showTopBottom for
     * taps on tiles or on the floating teacher window.
     */
    public interface MediaClickListener {
        void contactTeacher();

        void showTopBottom();
    }

    /**
     * 定义引擎回调
     */
    private DefaultZMMediaCallback zmMediaCallback = new DefaultZMMediaCallback() {


        // Signalling failure ends the class page: reason code 7 is set before the
        // LessonStatusEvent is posted.
        @Override
        public void onSignError(String errorMsg) {
            super.onSignError(errorMsg);
            log("onSignError:  msg: " + errorMsg);
            EventReporter.lessonMediaError(null, errorMsg);
            // 发信令失败退出页面
            EventReporter.setReasonCode(7);
            EventBusUtils.postEvent(new LessonStatusEvent("class media sign error"));
        }

        @Override
        public void onError(int errorCode, String msg) {
            log("onError " + errorCode);
            // Only code 101 shows a toast; every code is still reported.
            if (101 == errorCode) {
                toast(getString(R.string.error_101));
            }
            EventReporter.lessonMediaError(errorCode, msg);
        }

        @Override
        public void onRoomJoined() {
            super.onRoomJoined();
            onRoomJoinedSuccess();
        }

        @Override
        public void onRoomJoinedError(HashMap<String, String> msg) {
            super.onRoomJoinedError(msg);
            log("onRoomJoinedError " + msg);
            EventReporter.setReasonCode(7);
            EventBusUtils.postEvent(new LessonStatusEvent("class media join error:" + msg));
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            EventReporter.firstLocalAudioFrame();
        }

        @Override
        public void onFirstLocalVideoFrame(int elapsed) {
            super.onFirstLocalVideoFrame(elapsed);
            EventReporter.firstLocalVideoFrame();
        }

        @Override
        public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> surfaceViewHashMap) {
            // Before the view exists the map is ignored; afterwards errors are caught and logged
            // so one failing surface does not break the engine callback.
            if (isViewCreated) {
                try {
                    notifyViews = surfaceViewHashMap;
                    notifySurfaceChange(notifyViews);
                } catch (Exception e) {
                    e.printStackTrace();
                    log("onChangeOfSurfaceList error=" + e.getMessage());
                }
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            // The role is decided only by comparing with the teacher's media uid; any other uid is
            // reported as student.
            String role = uid.equals(teacherVideoBean.getAgoraUid()) ? "teacher" : "student";
            EventReporter.lessonMediaRemoteAudio(uid, role);
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, elapsed);
            // A first remote frame marks that uid's video usable and may replay buffered video
            // settings.
            updateCameraEnable(uid);
        }

        @Override
        public void onRecordAudioFrame(byte[] data, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, int renderTime, int audioFrameType) {
            //分发给答题类
            if (getSpeechParentManager() != null) {
                // Only the raw byte array is passed on; the sample rate, channel and timing
                // arguments are not forwarded.
                getSpeechParentManager().onRecordAudioFrame(data);
            }
        }

        @Override
        public void onAudioVolumeIndication(ZMMediaAudioVolumeInfo audioVolumeInfo) {
            super.onAudioVolumeIndication(audioVolumeInfo);
            if (getSpeechParentManager() != null) {
                // Volume is forwarded only for uid "0" or this user's own media uid; when
                // myVideoBean is not built yet the second test also compares with "0".
                if (audioVolumeInfo.uid.equals("0") || audioVolumeInfo.uid.equals(myVideoBean != null ? myVideoBean.getAgoraUid() : "0")) {
                    getSpeechParentManager().onAudioVolume(audioVolumeInfo.volume);
                }
            }
        }

        @Override
        public void onNetworkQuality(ZMMediaNetworkQuality networkQuality) {
            super.onNetworkQuality(networkQuality);
        }
    };

    /**
     * 获取一个实例
     */
    public static ClassMediaFragment newInstance(ClassMediaBean classMediaBean) {
        // The bean travels under the key "classMediaBean", which initDatas reads back.
        ClassMediaFragment fragment = new ClassMediaFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("classMediaBean", classMediaBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_class_media;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initDatas reads the arguments and builds the adapter, initMe needs
        // classMediaBean and puts this user at index 0, and initStudentList then fills myVideoBean
        // and appends the other students.
        super.onViewCreated(view, savedInstanceState);
        initDatas();
        initMe();
        initStudentList();

        // Notch height must be known before addGiveGoodLayout creates the praise overlay, which
        // receives it only at creation.
        mNotchHeight = NotchUtils.getSafeNotchHeight(mActivity);

        // The first call only clears isFirstEnter, so the initial layout comes from the XML and
        // later calls rebuild it.
        setFullScreen(isFullScreen);
        addGiveGoodLayout();

        if (notifyViews != null) {
            notifySurfaceChange(notifyViews);
        }
    }

    private void initStudentList() {
        // Students with type 0 fill the teacher record, the student whose mobile equals userMobile
        // fills this user's record, and every other student is appended as a new tile with tile
        // type 2; an empty or null list leaves only this user in the list.
        if (classMediaBean.getStudents() != null && !classMediaBean.getStudents().isEmpty()) {
            isGetStudentsListSuccess = true;
            for (ClassStudent student : classMediaBean.getStudents()) {
                userMediaIdMap.put(student.getUserId(), student.getUid());
                if (student.getType() == 0) {
                    teacherVideoBean.setName(student.getName());
                    teacherVideoBean.setMobile(student.getMobile());
                    teacherVideoBean.setAgoraUid(student.getUid());
                    teacherVideoBean.setUserId(student.getUserId());
                } else {
                    if (student.getMobile().equals(userMobile)) {
                        myVideoBean.setAvatar(student.getAvatar());
                        myVideoBean.setUserId(student.getUserId());
                        myVideoBean.setPartnerId(student.getPartnerId());
                        userAgoraUid = student.getUid();
                        userId = student.getUserId();
                        myVideoBean.setAgoraUid(userAgoraUid);
                        // Registers this user with the engine using name, mobile, role and socket
                        // id from myVideoBean.
                        ZMMediaEngine.getInstance().addUser(ZMMediaHelper.buildUserFromIsConnectBean(myVideoBean.getName(),
                                myVideoBean.getMobile(), myVideoBean.getRole(), myVideoBean.getSocketId()));
                    } else {
                        StudentBean bean = new StudentBean(student.getName(), student.getMobile(), student.getUid(), "student", false,
                                2);
                        bean.setAvatar(student.getAvatar());
                        bean.setPartnerId(student.getPartnerId());
                        bean.setUserId(student.getUserId());
                        mStudentList.add(bean);
                    }
                }

            }
            notifyDataSetChanged();
        }
    }


    private void initDatas() {
        // If the arguments carry no bean the method returns before the adapter and layout manager
        // are set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            classMediaBean = (ClassMediaBean) bundle.getSerializable("classMediaBean");
            if (classMediaBean == null)
                return;
            userMobile = classMediaBean.getUserMobile();
            lessonUid = classMediaBean.getLessonUid();
            classType = classMediaBean.getClassType();
            lessonType = classMediaBean.getLessonType();
            teacherVideoBean.setName(classMediaBean.getTeacherName());
            log(" userMobile " + userMobile + " agoraUid: " + userAgoraUid);

            long curTime = System.currentTimeMillis();
            // More than two seconds before the start the countdown state 1 is used, otherwise
            // state 2. Example: start at 10:00:00 and now 09:59:59, so start minus 2000 ms is
            // 09:59:58, which is not later than now, and state 2 is shown.
            if ((classMediaBean.getStartTime() - 2000) > curTime) {
                showStatus(1); // 课前
            } else {
                showStatus(2);
            }
        }

        // The adapter is built after classType is read so it can choose tile layouts for the class
        // type.
        mAdapter = new StudentAdapter(mStudentList, classType);
        layoutManager = new CustomLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        mAdapter.bindToRecyclerView(recyclerView);

        // Tapping any tile only asks the host to show its top and bottom bars.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                mListener.showTopBottom();
            }
        });

    }


    public void initChannel(ClassMediaInitBean initBean) {
        // A second call with the channel already joined is ignored; currentChannel remembers the
        // last joined name.
        String channel = initBean.getChannel();
        if (channel.equals(currentChannel))
            return;
        currentChannel = channel;
        String token = initBean.getToken();
        roomId = initBean.getRoomId();
        userAgoraUid = initBean.getUid();
        myVideoBean.setAgoraUid(userAgoraUid);

        String businessType;
        String liveBroadcaster;
        // Class types 1 and 3 join as "1vn" with live broadcaster "1"; every other type joins as
        // "1v1" with an empty value.
        if (classType == 1 || classType == 3) {
            liveBroadcaster = "1";
            businessType = "1vn";
        } else {
            liveBroadcaster = "";
            businessType = "1v1";
        }

        ZMMediaChannel channel1 = new ZMMediaChannel().setChannelName(currentChannel)
                .setClassInfo(getClassInfo())
                .setLessonInfo(getLessonInfo())
                .setBU("kid")
                .setBusinessType(businessType)
                .setRoomId(roomId)
                .setLessonUid(lessonUid)
                .setUid(userAgoraUid)
                .setChangeUid(false)
                .setMobile(userMobile)
                .setAppId(initBean.getAppId())
                .setToken(token)
                .setRole("student")
                .setLiveBroadcaster(liveBroadcaster)
                .setAudioVolumeIndication(200)
                .setSampleRate("16000");
        // The callback is attached before setUpAndJoinRoom, so onRoomJoined and the surface
        // callbacks reach this instance.
        EventTracker.INSTANCE.setMediaUid(userAgoraUid);
        ZMMediaEngine.getInstance().initChannel(BaseApplication.getAppContext(), channel1)
                .setCallback(zmMediaCallback)
                .setUpAndJoinRoom(); // 加入房间
    }

    /**
     * 初始化自己
     */
    private void initMe() {
        // This user's tile starts online with tile type 1 and is added first, which other methods
        // rely on for index 0.
        myVideoBean = new StudentBean(classMediaBean.getUserName(), userMobile, "student",
                true, 1);
        myVideoBean.setOnline(true);
        mStudentList.add(myVideoBean);
    }

    private void onRoomJoinedSuccess() {
        // The flag is set before the replays below so changeVideo sends to the engine instead of
        // buffering again.
        onRoomJoinedSuccess = true;
        //加入房间结束再设置本地音频状态
        muteLocalAudio(isLocalAudioClose);

        if (remoteAudioMap != null && !remoteAudioMap.isEmpty()) {
            // Every stored mute state is applied now, because mute messages may have arrived
            // before the join.
            Iterator iterator = remoteAudioMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                controlRemoteAudio(key);
            }
        }

        if (remoteVideoMap != null && !remoteVideoMap.isEmpty()) {
            // Replays buffered video states; changeVideo may put back into the same key, which
            // only replaces the value and does not disturb the iteration. Uids still without a
            // first frame stay buffered.
            Iterator iterator = remoteVideoMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                boolean value = (boolean) entry.getValue();
                changeVideo(key, value);
            }
        }
    }


    /**
     * true closes the local microphone stream, false opens it.
     */
    private void muteLocalAudio(boolean flag) {
        SpeechAnswerManager.Companion.log("mute myself " + flag, "SpeechAnswer");
        if (flag) {
            ZMMediaEngine.getInstance().closeLocalAudio();
        } else {
            ZMMediaEngine.getInstance().openLocalAudio();
        }
    }

    private void controlRemoteAudio(String agoraUid) {
        // The key is a user id; it is translated through userMediaIdMap, so a user with no media
        // uid there is skipped. No stored entry means not muted.
        if (!TextUtils.isEmpty(agoraUid)) {
            if (remoteAudioMap != null) {
                Boolean isMuted = remoteAudioMap.get(agoraUid);
                controlRemoteAudio(userMediaIdMap.get(agoraUid), isMuted == null ? false : isMuted);
            }
        }
    }

    /**
     * 控制音频开关
     *
     * @param isMuted  true：关闭 false 打开
     */
    private void controlRemoteAudio(String agoraUid, boolean isMuted) {
        // An empty uid or this user's own uid is never sent to the engine as a remote stream.
        if (!TextUtils.isEmpty(agoraUid) && !agoraUid.equals(userAgoraUid)) {
            if (isMuted) {
                ZMMediaEngine.getInstance().closeRemoteAudio(new String[]{agoraUid});
            } else {
                ZMMediaEngine.getInstance().openRemoteAudio(new String[]{agoraUid});
            }
        }
    }

    /**
     * 控制其他学生的远程视频开关，未入房或视频不可用时先缓存
     *
     * @param agoraUid 学生id
     */
    private void changeVideo(String agoraUid, boolean show) {
        //控制视频开关
        if (!TextUtils.isEmpty(agoraUid) && !agoraUid.equals(userAgoraUid) &&
                !agoraUid.equals(teacherVideoBean.getAgoraUid())) {
            if (onRoomJoinedSuccess && usableVideos.contains(agoraUid)) {
                if (show) {
                    ZMMediaEngine.getInstance().openRemoteVideo(new String[]{agoraUid});
                } else {
                    ZMMediaEngine.getInstance().closeRemoteVideo(new String[]{agoraUid});
                }
            } else {
                remoteVideoMap.put(agoraUid, show);
            }
        }
    }

    protected void notifySurfaceChange(HashMap<String, ZMSurfaceView> views) {
        // A closing activity is skipped so no surface is attached to a dying view tree.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Attaches each student's surface by media uid; students missing from the map keep their
        // current surface.
        for (StudentBean bean : mStudentList) {
            if (views.containsKey(bean.getAgoraUid())) {
                ZMSurfaceView s = views.get(bean.getAgoraUid());
                setSurfaceView(s, bean);
            }
        }

        notifyDataSetChanged();

        // If the teacher is the full-screen stage user the stage gets the new surface, otherwise
        // the teacher pane shows it.
        if (views.containsKey(teacherVideoBean.getAgoraUid())) {
            setSurfaceView(views.get(teacherVideoBean.getAgoraUid()), teacherVideoBean);
            if (teacherVideoBean.getSurfaceView() != null) {
                if (lastFullScreenAgoraId.equals(teacherVideoBean.getAgoraUid())) {
                    if (stageLayout != null)
                        stageLayout.notifyTeacherChange(teacherVideoBean);
                } else {
                    showTeacherVideo();
                }
            }
        }

        //如果老师回来之后，连接数可能变了，这时候重新观察视图变化
        if (stageLayout != null)
            stageLayout.notifyStudentsChange();
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用于屏幕切换时
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;


        if (isFirstEnter) {
            isFirstEnter = false;
            return;
        }

        if (giveGoodLayout != null) {
            giveGoodLayout.release();
        }

        if (shareScreenLayout != null) {
            shareScreenLayout.release();
        }

        // Stage params are reapplied so the stage and random-pick areas keep their size after the
        // switch.
        if (stageLayoutParams != null) {
            newVideoLayout.setLayoutParams(stageLayoutParams);
            selectRandomContainer.setLayoutParams(stageLayoutParams);
        }

        refreshStudentList(isFullScreen);
        resizeRecycleView(isFullScreen);

        if (isFullScreen) {
            teacherLayout.setRadius(_8DP);
            //老师悬浮窗拖拽
            setTeacherDraggable();
            showFullscreenGuide();
        } else {
            teacherLayout.setRadius(0);
            teacherLayout.setOnTouchListener(null);
        }


    }


    /**
     * 刷新列表
     */
    private void refreshStudentList(boolean isFullScreen) {
        // Full screen: online students get type 3 and offline type 4, index 0 is flagged as this
        // user, and the list is hidden (praise and share show it again for their animations).
        // Normal: all get type 2 except index 0, which gets type 1.
        if (mStudentList.isEmpty())
            return;
        if (isFullScreen) {
            //老师悬浮窗时，学生全部显示在右边，
            for (StudentBean studentBean : mStudentList) {
                studentBean.setStudentType(studentBean.isOnline() ? 3 : 4);
            }
            mStudentList.get(0).setMyself(true);
            notifyDataSetChanged();

            studentsLayout.setBackgroundColor(Color.TRANSPARENT);
            studentsLayout.setVisibility(View.INVISIBLE);
        } else {
            for (StudentBean studentBean : mStudentList) {
                //学生视频时，学生都是大窗
                studentBean.setStudentType(2);
            }
            mStudentList.get(0).setStudentType(1);
            notifyDataSetChanged();

            studentsLayout.setBackgroundColor(0xFF0F2973);
            studentsLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 刷新布局
     */
    private void resizeRecycleView(boolean isFullScreen) {
        // Full screen moves the teacher card and list inward by marginRight and narrows the list
        // to 118dp centered vertically; normal mode puts the list 101dp below the top at 135dp
        // wide.
        FrameLayout.LayoutParams lpTeacher = (FrameLayout.LayoutParams) teacherLayout.getLayoutParams();
        lpTeacher.gravity = Gravity.TOP | Gravity.RIGHT;
        FrameLayout.LayoutParams lpStudents = (FrameLayout.LayoutParams) studentsLayout.getLayoutParams();
        FrameLayout.LayoutParams lpRecycleView = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        if (isFullScreen) {
            lpTeacher.setMargins(0, 0, marginRight, 0);
            lpStudents.setMargins(0, marginTop_33, marginRight, marginBottom_62);
            lpRecycleView.width = _118DP;
            lpRecycleView.gravity = Gravity.CENTER_VERTICAL;
        } else {
            lpTeacher.setMargins(0, 0, 0, 0);
            lpStudents.setMargins(0, _101DP, 0, 0);
            lpRecycleView.width = _135DP;
            lpRecycleView.gravity = Gravity.TOP;
        }

        teacherLayout.setLayoutParams(lpTeacher);
        studentsLayout.setLayoutParams(lpStudents);
        recyclerView.setLayoutParams(lpRecycleView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTeacherDraggable() {
        teacherLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > phoneWidth) {
                        right = phoneWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    if (bottom > phoneHeight) {
                        bottom = phoneHeight;
                        top = bottom - v.getHeight();
                    }

                    rectB.set(left, top, right, bottom);
                    // When the new rectangle overlaps rectA the move is rejected and lastX/lastY
                    // stay put, so the next move measures from the last accepted point.
                    boolean isOverlap = isRectOverlap(rectA, rectB);
                    if (!isOverlap) {
                        setFrameViewLocation(v, left, top, right, bottom);

                        lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        lastRectB.set(left, top, right, bottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A press released within 100 ms counts as a tap and asks the host to show its
                    // bars.
                    if (System.currentTimeMillis() - downTime < 100) {//点击
                        if (mListener!=null){
                            mListener.showTopBottom();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true keeps all touch events on the card so it can be dragged.
            return true;
        });
    }

    long downTime = 0;
    Rect rectA = new Rect();
    Rect rectB = new Rect();
    /**
     * Makes the first setFullScreen call, from onViewCreated, skip the layout rebuild.
     */
    private boolean isFirstEnter = true;

    /**
     * 将状态类型转化为具体ui
     */
    private void showStatus(int lessonState) {
        // States: 1 starts the countdown once, 2 shows the teacher-absent text and contact button,
        // 3 and 4 mean the teacher is present and post TeacherComingEvent, stop the countdown and
        // show the teacher's name.
        if (getActivity() == null) {
            return;
        }

        switch (lessonState) {
            case 1:
                if (waitTeacherTimer == null) {
                    // Runs until the start time with one-second ticks; when it ends, state 2 is
                    // shown.
                    waitTeacherTimer = new WaitTeacherTimer(classMediaBean.getStartTime() - System.currentTimeMillis(), 1000);
                    waitTeacherTimer.start();
                }
                break;
            case 2:
                if (teacherStatus != null) {
                    teacherStatus.setText(R.string.teacher_not_here);
                    contactTeacher.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
            case 4:
                EventBusUtils.postEvent(new TeacherComingEvent());
                shutdownTimer();
                contactTeacher.setVisibility(View.GONE);
                teacherCloseVideo.setVisibility(View.VISIBLE);
                teacherNameMask.setVisibility(View.VISIBLE);
                teacherName.setText(teacherVideoBean.getName());
                teacherName.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * 老师等待倒计时
     */
    class WaitTeacherTimer extends CountDownTimer {
        public WaitTeacherTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.info(TAG, "CountDownTimer--onFinish:");
            showStatus(2);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (teacherStatus != null)
                teacherStatus.setText(getString(R.string.class_not_start) + DateUtils.formatSecondsToClock((int) (millisUntilFinished / 1000)));
        }
    }


    /**
     * 销毁定时器
     */
    private void shutdownTimer() {
        // Cancelling and nulling lets a later state 1 create a new countdown.
        if (waitTeacherTimer != null) {
            waitTeacherTimer.cancel();
            waitTeacherTimer = null;
        }
    }

    /**
     * 下课
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent event) {
        // End of lesson hides the teacher video and shows the closed-video image.
        showTeacherCloseVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonStart(LessonStartEvent lessonStart) {
        // Lesson start is treated like the teacher arriving (state 4).
        showStatus(4);
    }

    private int lastX;
    private int lastY;
    private Rect lastRectB = new Rect();

    /**
     * Shows the teacher guide at most once per lesson and for at most three lessons, using a list
     * stored under "show_guide_page_teacher". Example: two other lessons stored, so this lesson is
     * added, three are stored and true is returned; any later lesson sees three and gets false.
     */
    private boolean dealWithTeacherGuide(String lessonUid) {
        if (TextUtils.isEmpty(lessonUid)) {
            return false;
        }
        if (isDealWithGuide) {
            return false;
        }
        isDealWithGuide = true;
        List<GuideShowCount> lists = SpHelper.getInstance().getList("show_guide_page_teacher", GuideShowCount.class);
        if (lists != null) {
            if (lists.size() >= 3) {
                return false;
            }
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getLessonUid().equals(lessonUid)) {
                    //如果当前id已经存在
                    return false;
                }
            }
        }
        lists.add(new GuideShowCount(lessonUid));
        SpHelper.getInstance().putList("show_guide_page_teacher", lists);
        return true;
    }

    /**
     * Called on each switch to full screen; the guide spotlights the teacher card and closes when
     * tipLayout is tapped.
     */
    private void showFullscreenGuide() {
        if (!dealWithTeacherGuide(lessonUid)) {
            return;
        }


        // 创建PopupWindow实例
        SpotlightPopupWindow popupWindow = new SpotlightPopupWindow(mActivity, R.layout.layout_guide_teacher, teacherLayout);
        // 设置PopupWindow的属性
        popupWindow
                .setOutPadding(0)
                .setRoundCorner(8)
                .setOnClickListener(R.id.tipLayout, (shaderView, view) -> {
                    shaderView.dismiss();
                    return null;
                });

        popupWindow.show(contentLayout);
    }

    /**
     * The update runs through ThreadUtils.execute. contains records whether this uid had a frame
     * before, so buffered video settings are replayed only on a student's first frame.
     */
    private void updateCameraEnable(String uid) {
        LogUtils.logE("updateCameraEnable uid:" + uid);
        ThreadUtils.execute(() -> {
            boolean contains = usableVideos.contains(uid);
            usableVideos.add(uid);
            if (uid.equals(myVideoBean.getAgoraUid())) {
                myVideoBean.setVideoUsable(true);
            } else if (uid.equals(teacherVideoBean.getAgoraUid())) {
                // Teacher frames stop the refresh chain and report the teacher video, then return
                // early.
                teacherVideoBean.setVideoUsable(true);
                //老师视频已可用，取消视频监控
                videoMonitorCancel();
                //视频打点
                EventReporter.lessonMediaRemoteVideo(uid, "teacher");
                notifyDataSetChanged();
                return;
            } else {
                for (StudentBean bean : mStudentList) {
                    if (uid.equals(bean.getAgoraUid())) {
                        //已经连接过，则不再设置
                        if (!contains) {
                            Boolean aBoolean = remoteVideoMap.get(uid);
                            aBoolean = aBoolean == null ? false : aBoolean;
                            changeVideo(uid, aBoolean);
                        }
                        bean.setVideoUsable(true);
                        //视频打点
                        EventReporter.lessonMediaRemoteVideo(uid, "student");
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
            //视频打点
            String roleName = "student";
            EventReporter.lessonMediaRemoteVideo(uid, roleName);
            notifyDataSetChanged();
        });
    }

    /**
     * 老师视频监控：5秒后仍无画面则刷新
     */
    private void videoMonitor() {
        // While the teacher is the full-screen stage user the monitor is stopped instead of
        // scheduled.
        if (lastStairUpIsTeacher()) {
            videoMonitorCancel();
            return;
        }
        // The count is spent when scheduling, so the run sees the remaining count and decides
        // whether to go on.
        videoRefreshCount--;
        positionHandler.postDelayed(videoRefreshRun, 5000);
    }

    private void videoMonitorCancel() {
        // Removes the pending refresh and hides the icon immediately.
        positionHandler.removeCallbacks(videoRefreshRun);
        dismissVideoRefresh();
    }

    private void delayDismissRefresh() {
        positionHandler.postDelayed(videoRefreshHideRun, 2000);
    }

    /**
     * Guards against a missing activity or an unbound icon when called late.
     */
    private void dismissVideoRefresh() {
        if (mActivity != null && videoRefreshIcon != null) {
            if (videoRefreshIcon.getVisibility() != View.GONE) {
                videoRefreshIcon.setVisibility(View.GONE);
            }
            videoRefreshIcon.clearAnimation();
        }
    }

    /**
     * Returns the map itself, so changes by callers are seen here.
     */
    public Map<String, Integer> getGetStarsMap() {
        return getStarsMap;
    }


    /**
     * 设置学生静音列表
     */
    public void setAudioMap(Map<String, Boolean> audioMap) {
        // A null map becomes empty. The teacher's user id is removed so this list never mutes the
        // teacher; the given map is kept and changed in place afterwards.
        if (audioMap == null) {
            audioMap = new HashMap<>();
        }

        this.remoteAudioMap = audioMap;
        this.remoteAudioMap.remove(teacherVideoBean.getUserId());
    }

    /**
     * Sizes bound the teacher card drag and are passed to the praise and share overlays only when
     * those are created. marginRight is updated only for positive values.
     */
    public void setScreenSize(int phoneWidth, int phoneHeight, int marginRight) {
        this.phoneWidth = phoneWidth;
        this.phoneHeight = phoneHeight;
        if (marginRight > 0) {
            this.marginRight = marginRight;
        }

    }

    /**
     * Stage center example: width 800 with left margin 100 gives x 500; height 450 with top margin
     * 50 gives y 275.
     */
    public void setVideoLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.stageLayoutParams = layoutParams;
        if (newVideoLayout != null) {
            newVideoLayout.setLayoutParams(layoutParams);
            selectRandomContainer.setLayoutParams(stageLayoutParams);
        }
        if (stageLayout != null) {
            stageLayout.setFullScreen(stageLayoutParams.width, stageLayoutParams.height);
        }
        stageCenterX = stageLayoutParams.width / 2 + stageLayoutParams.leftMargin;
        stageCenterY = stageLayoutParams.height / 2 + stageLayoutParams.topMargin;
    }

    /**
     * Both setters write the same listener field.
     */
    public void setMediaClickListener(MediaClickListener mediaClickListener) {
        mListener = mediaClickListener;
    }

    public void setmListener(MediaClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 从后台回到前台时重启本地摄像头
     */
    public void onAppBackground(boolean background) {
        // Only on return to foreground after a room join: pause then resume restarts the local
        // camera.
        if (!background && onRoomJoinedSuccess) {
            ZMMediaEngine.getInstance().pauseLocalCamera();
            ZMMediaEngine.getInstance().resumeLocalCamera();
        }
    }

    @OnClick(2131362318)
    public void onViewClicked(View view) {
        // Only a click whose view is contactTeacher is handled.
        if (view.getId() == R.id.contactTeacher) {
            if (mListener != null) {
                mListener.contactTeacher();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Pending monitor, retry and tag runnables are removed so none of them runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        positionHandler.removeCallbacksAndMessages(null);
        selectHandler.removeCallbacksAndMessages(null);

        if (stageLayout != null) {
            stageLayout.releaseResource();
        }

        if (giveGoodLayout != null) {
            giveGoodLayout.release();
        }

        if (selectRandomLayout != null) {
            selectRandomLayout.release();
        }

        // The engine is told the lifecycle ended and the callback reference is dropped, so later
        // engine events do not reach this instance.
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        zmMediaCallback = null;
        shutdownTimer();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The random-pick listener is detached because it reads the adapter and list of this view;
        // selectHandler is cleared only in onDestroy.
        if (selectRandomLayout != null) {
            selectRandomLayout.release();
            selectRandomLayout.setSelectRandomListener(null);
        }
        mHandler.removeCallbacksAndMessages(null);
        positionHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 更新学生点赞数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStarsEvent(GetStarsBean bean) {
        // The whole map is replaced; per-student counts are refreshed only when classType is not
        // 2, and students missing from the map get 0.
        getStarsMap = bean.getBean();
        if (classType != 2 && mStudentList != null) {
            for (StudentBean bean1 : mStudentList) {
                setGiveGoodNum(bean1);
            }
        }

    }

    /**
     * 抽人得分
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(SelectRandomBean selectRandom) {
        // Three cases: end clears the overlay, a result tells the running animation whom to pick
        // (ignored if no animation exists), and anything else starts a new pick among online
        // students.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        if (selectRandom.getEnd()) {
            if (selectRandomLayout != null) {
                selectRandomLayout.release();
            }
            selectRandomContainer.setBackgroundResource(0);
            selectRandomContainer.removeAllViews();
        } else if (selectRandom.getHasResult()) {
            if (selectRandomLayout == null) {
                return;
            }
            selectRandomUserId = selectRandom.getUserId();
            selectRandomLayout.setSelectResult(selectRandomUserId);
        } else {
            if (selectRandomLayout == null) {
                selectRandomLayout = new SelectRandomLayout(mActivity);
                selectRandomLayout.setSelectRandomListener(new SelectRandomLayout.SelectRandomListener() {
                    @Override
                    public void onShineAniBegin() {
                        // No stored result means there is no tile to mark.
                        if (TextUtils.isEmpty(selectRandomUserId)) {
                            return;
                        }
                        for (int i = 0; i < mStudentList.size(); i++) {
                            if (mStudentList.get(i).getUserId().equals(selectRandomUserId)) {
                                //在被抽中的学生上显示标记，3秒后隐藏
                                View tagView = mAdapter.getViewByPosition(i, R.id.selectRandomTag);
                                if (tagView != null) {
                                    tagView.setVisibility(View.VISIBLE);
                                    SelectRandomLayout.Companion.startExpandAni(tagView, 3000L, 1.0f, 1.05f,
                                            1.0f, 1.05f, 1.0f, 1.05f, 1.0f);
                                    selectHandler.postDelayed(() -> tagView.setVisibility(View.GONE), 3000);
                                }
                                break;
                            }
                        }
                    }
                });
            }
            List<StudentBean> list = new ArrayList<>();
            for (StudentBean bean : mStudentList) {
                if (bean.isOnline()) {
                    list.add(bean);
                }
            }
            selectRandomContainer.setBackgroundResource(R.drawable.img_blackboard);
            selectRandomContainer.removeAllViews();
            // -1, -1 lays the overlay out at MATCH_PARENT inside the container.
            selectRandomContainer.addView(selectRandomLayout, -1, -1);
            selectRandomLayout.startSelect(list, isFullScreen);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserPosition(UserPositionBean event) {
        if (getActivity() == null) {
            return;
        }
        if (stageLayout != null) {
            // Position updates only reach an existing stage; before the first stage message they
            // are dropped.
            stageLayout.changeItemPosition(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserUpStair(UserUpStairBean event) {
        if (getActivity() == null) {
            return;
        }
        // The stage is built on first use and sized from the stage params when they are already
        // known.
        if (stageLayout == null) {
            stageLayout = new StageLayout(getActivity());

            if (stageLayoutParams != null) {
                stageLayout.setFullScreen(stageLayoutParams.width, stageLayoutParams.height);
            }

            newVideoLayout.removeAllViews();
            newVideoLayout.addView(stageLayout);
        }

        // A full-screen user id means single full-screen mode; otherwise the message carries a
        // list of stage states.
        if (!TextUtils.isEmpty(event.getScreenFullUserId())) {
            // Earlier stage state is cleared first, and a teacher previously full-screen is put
            // back in the teacher pane.
            clearStageStatus();
            if (lastStairUpIsTeacher()) {
                showTeacherVideo();
            }
            // The user id is translated to a media uid; an unknown user resets to no full-screen
            // user.
            lastFullScreenAgoraId = userMediaIdMap.get(event.getScreenFullUserId());
            if (TextUtils.isEmpty(lastFullScreenAgoraId)) {
                lastFullScreenAgoraId = "";
                return;
            }
            EventReporter.lessonMediaUpStair(lastFullScreenAgoraId, "1");
            if (lastFullScreenAgoraId.equals(teacherVideoBean.getAgoraUid())) {
                // A full-screen teacher leaves the teacher pane showing the closed image while the
                // stage shows the teacher.
                showTeacherCloseVideo();
                stageLayout.setFullScreenBean(teacherVideoBean);
            } else {
                for (StudentBean bean : mStudentList) {
                    if (lastFullScreenAgoraId.equals(bean.getAgoraUid())) {
                        bean.setOnStage(true);
                        notifyDataSetChanged();
                        changeVideo(bean.getAgoraUid(), true);
                        stageLayout.setFullScreenBean(bean);
                        break;
                    }
                }
            }

            // This user's video profile is raised to "240" while full-screen and set back to "180"
            // when that ends.
            if (lastFullScreenAgoraId.equals(myVideoBean.getAgoraUid())) {
                ZMMediaEngine.getInstance().changeVideoProfile("240");
            }
        } else {
            if (lastFullScreenAgoraId.equals(myVideoBean.getAgoraUid())) {
                ZMMediaEngine.getInstance().changeVideoProfile("180");
            }
            // Leaving single full-screen mode lowers everyone and returns without reading the
            // stage list in this message.
            if (!TextUtils.isEmpty(lastFullScreenAgoraId)) {
                //有全屏用户
                EventReporter.lessonMediaDownStair(lastFullScreenAgoraId, "1");
                if (lastStairUpIsTeacher()) {
                    showTeacherVideo();
                }
                clearStageStatus();
                stageLayout.allStageDown();
                lastFullScreenAgoraId = "";
                return;
            }
            List<StairUpBean> beans = event.getStairUp();
            if (beans.isEmpty())
                return;
            boolean allUpDown = true;
            // If no entry says "up", everyone is lowered at once.
            for (StairUpBean bean : beans) {
                if (bean.getStair().equals("up")) {
                    allUpDown = false;
                    break;
                }
            }
            if (allUpDown) {
                clearStageStatus();
                stageLayout.allStageDown();
                return;
            }

            // Only real changes are applied. Example: A marked "up" while off stage is added to
            // the stage, B marked "down" while on stage is removed, and C marked "up" while
            // already on stage is left alone.
            for (StairUpBean bean : beans) {
                for (StudentBean studentBean : mStudentList) {
                    if (bean.getUserId().equals(studentBean.getUserId())) {
                        boolean isUp = bean.getStair().equals("up");
                        if (isUp != studentBean.isOnStage()) {
                            if (isUp) {
                                studentBean.setOnStage(true);
                                studentBean.setPointLeftTop(bean.getPointLeftTop());
                                studentBean.setPointRightBottom(bean.getPointRightBottom());
                                notifyDataSetChanged();
                                changeVideo(studentBean.getAgoraUid(), true);
                                EventReporter.lessonMediaUpStair(studentBean.getAgoraUid(), "0");
                                stageLayout.addMultiItemView(studentBean);
                            } else {
                                studentBean.setOnStage(false);
                                notifyDataSetChanged();
                                changeVideo(studentBean.getAgoraUid(), false);
                                EventReporter.lessonMediaDownStair(studentBean.getAgoraUid(), "0");
                                stageLayout.removeMultiItemView(studentBean);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 清空所有上台状态
     */
    private void clearStageStatus() {
        // Also asks to close every student's remote video; changeVideo skips this user and the
        // teacher.
        for (StudentBean bean : mStudentList) {
            bean.setOnStage(false);
            changeVideo(bean.getAgoraUid(), false);
        }
        notifyDataSetChanged();
    }

    public void onUserConnected(IsConnectBean connectBean) {
        EventReporter.lessonUserConnected(connectBean.getUserId(), connectBean.getRole(), userMediaIdMap.get(connectBean.getUserId()));
        // A new or different teacher gets their old mapping removed and a media uid resolved from
        // mobile and user id, then the teacher is shown present and the video monitor starts with
        // three refreshes.
        if (connectBean.isRoleTeacher()) {
            //换了老师时，更新老师的媒体id
            if (TextUtils.isEmpty(teacherVideoBean.getUserId())
                    || !teacherVideoBean.getUserId().equals(connectBean.getUserId())) {
                userMediaIdMap.remove(teacherVideoBean.getUserId());
                String mobile = connectBean.getMobile();
                String mediaUid = UserIdUtils.resolveUserId(connectBean.getMobile(), connectBean.getUserId());
                teacherVideoBean.setMobile(mobile);
                teacherVideoBean.setAgoraUid(mediaUid);
                userMediaIdMap.put(connectBean.getUserId(), mediaUid);
            }
            teacherVideoBean.setName(connectBean.getName());
            teacherVideoBean.setOnline(true);
            showStatus(3);
            videoRefreshCount = 3;
            videoMonitor();
            return;
        }
        onStudentConnected(connectBean);
    }

    public void onUserDisconnected(String userId) {
        // A teacher leaving hides the teacher video; the list pass that follows only changes a
        // matching student entry.
        if (!TextUtils.isEmpty(teacherVideoBean.getUserId()) && teacherVideoBean.getUserId().equals(userId)) {
            showTeacherCloseVideo();
        }
        onStudentDisconnected(userId);
    }

    /**
     * 用于学生线上处理和线下处理，线下是指刚打开界面
     */
    private synchronized void onStudentConnected(IsConnectBean bean) {
        int offlinePos = -1;
        int curUpDownPos = -1;
        //查找离开状态的位置
        for (int i = 0; i < mStudentList.size(); i++) {
            if (!mStudentList.get(i).isOnline()) {
                offlinePos = i;
                break;
            }
        }

        //刚上线的学生
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean bean1 = mStudentList.get(i);
            if (!TextUtils.isEmpty(bean1.getUserId()) && bean1.getUserId().equals(bean.getUserId())) {
                if (!bean1.isOnline()) { //刚才是掉线，现在是上线
                    bean1.setOnline(true);

                    // The stored mute state is applied again for the returning student.
                    controlRemoteAudio(bean1.getUserId());
                    bean1.setSocketId(bean.getSocketId());
                    setGiveGoodNum(bean1);
                    curUpDownPos = i;
                    // Tile type 3 is set only in full screen; in normal mode the tile keeps its
                    // type.
                    if (isFullScreen) {
                        mStudentList.get(i).setStudentType(3);
                    }

                    //如果用户连接上时，画面视频已有连接
                    if (usableVideos.contains(bean1.getAgoraUid())) {
                        bean1.setVideoUsable(true);
                    }
                    break;
                }
            }
        }

        if (offlinePos >= 0 && offlinePos < mStudentList.size() && curUpDownPos >= 0 && curUpDownPos < mStudentList.size() && offlinePos != curUpDownPos) {
            mStudentList.add(offlinePos, mStudentList.get(curUpDownPos));
            mStudentList.remove(curUpDownPos + 1);//这里删除的是多的那个
        }

        notifyDataSetChanged();

    }

    /**
     * 用于学生线上处理和线下处理
     */
    private synchronized void onStudentDisconnected(String userid) {
        int changePos = -1;
        for (int i = 0; i < mStudentList.size(); i++) {
            StudentBean bean = mStudentList.get(i);
            if (!TextUtils.isEmpty(bean.getUserId()) && bean.getUserId().equals(userid)) {
                bean.setOnline(false);

                if (isFullScreen) {
                    bean.setStudentType(4);

                } else {
                    bean.setStudentType(2);
                }
                changePos = i;
                break;
            }
        }

        if (changePos >= 0 && changePos < mStudentList.size()) {
            mStudentList.add(mStudentList.get(changePos));
            mStudentList.remove(changePos);
        }
        notifyDataSetChanged();
    }

    /**
     * 取列表中的ViewHolder，不在屏幕上时取已分离的
     */
    private RecyclerView.ViewHolder getViewHolderByPos(int position) {
        // Falls back to the adapter's detached holders for off-screen rows; the result may be
        // null, so callers check it.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            return holder;
        }
        return (RecyclerView.ViewHolder) mAdapter.getDetachedViewHolder().get(position);
    }


    /**
     * 批量点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchGiveGoodEvent(BatchGiveGoddBean batchBean) {
        if (batchBean == null || batchBean.getList().isEmpty())
            return;
        boolean isMySelf = false;
        // Scrolling is frozen so holder positions stay valid during the animation; the overlay's
        // onAnimationEnd or an early return turns it back on.
        layoutManager.setScrollEnabled(false);

        addGiveGoodLayout();
        List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();
        List<Integer> starsList = new ArrayList<>();

        for (GiveGoodBean bean : batchBean.getList()) {
            for (int i = 0; i < mStudentList.size(); i++) {
                StudentBean studentBean = mStudentList.get(i);
                // isMySelf becomes true when any entry in the batch names this user.
                if (bean.getUserId().equals(userId))
                    isMySelf = true;

                if (bean.getUserId().equals(studentBean.getUserId())) {
                    int star = bean.getStars();
                    getStarsMap.put(studentBean.getUserId(), star);
                    studentBean.setSupportNumbers(star);
                    viewHolders.add(getViewHolderByPos(i));
                    starsList.add(star);
                }
            }
        }

        if (viewHolders.size() <= 0) {
            layoutManager.setScrollEnabled(true);
            return;
        }

        // When this user is not in the batch, only the first matched tile's label is updated, with
        // 100 or more shown as "99+" (120 shows "99+", 42 shows "42").
        if (!isMySelf) {
            //这里只显示第一人
            RecyclerView.ViewHolder holder = viewHolders.get(0);
            int starNum = starsList.get(0);
            if (holder != null) {
                TextView view = holder.itemView.findViewById(R.id.energyFruitIcon);
                if (view != null) {
                    view.setText(starNum >= 100 ? "99+" : String.valueOf(starNum));
                }
            }

            layoutManager.setScrollEnabled(true);
            return;
        }

        // In full screen the hidden list is shown for the animation and hidden again by
        // onFullScreenHide.
        if (isFullScreen) {
            studentsLayout.setVisibility(View.VISIBLE);
        }
        giveGoodLayout.showAnimation(viewHolders, starsList, batchBean.getList().get(0).getGiveGoods(), myVideoBean.getPartnerId(),
                batchBean.getList().get(0).getType() == 2);
    }

    /**
     * Created once and added over the content; phone sizes are passed only at creation, while mode
     * and stage geometry are refreshed on every call, with 0 width and height when no stage params
     * are set.
     */
    private void addGiveGoodLayout() {
        if (giveGoodLayout == null) {
            giveGoodLayout = new EnergyGiveGoodLayout(mActivity);
            giveGoodLayout.setPhoneHeight(phoneWidth, phoneHeight, mNotchHeight);
            giveGoodLayout.setGiveGoodCallBack(new EnergyGiveGoodLayout.GiveGoodCallBack() {
                @Override
                public void onAnimationEnd() {
                    if (layoutManager != null)
                        layoutManager.setScrollEnabled(true);
                }

                @Override
                public void onFullScreenHide() {
                    if (studentsLayout != null) {
                        studentsLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            if (contentLayout != null)
                contentLayout.addView(giveGoodLayout, -1, -1);
        }
        giveGoodLayout.setFullScreen(isFullScreen, stageCenterX, stageCenterY, stageLayoutParams == null ? 0 : stageLayoutParams.width,
                stageLayoutParams == null ? 0 : stageLayoutParams.height);
    }


    /**
     * Same pattern as the praise overlay: created once, sizes fixed at creation, mode refreshed on
     * each call.
     */
    private void addShareScreenLayout() {
        if (shareScreenLayout == null) {
            shareScreenLayout = new ShareScreenLayout(mActivity);
            shareScreenLayout.setPhoneHeight(phoneWidth, phoneHeight, mNotchHeight);
            shareScreenLayout.setGiveGoodCallBack(new ShareScreenLayout.GiveGoodCallBack() {
                @Override
                public void onAnimationEnd() {
                    if (layoutManager != null)
                        layoutManager.setScrollEnabled(true);
                }

                @Override
                public void onFullScreenHide() {
                    if (studentsLayout != null) {
                        studentsLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            if (contentLayout != null)
                contentLayout.addView(shareScreenLayout, -1, -1);
        }
        shareScreenLayout.setFullScreen(isFullScreen);
    }

    /**
     * 分享屏幕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareScreen(ShareScreenBean event) {
        dealWithShareScreenMsg(event, true);
    }


    private void dealWithShareScreenMsg(ShareScreenBean event, boolean isFirst) {
        // Any pending retry is cancelled so a newer message replaces it.
        mHandler.removeCallbacksAndMessages(null);

        addShareScreenLayout();
        //如果多次用户第二次收到时，同时将第一次的清除
        if (isFirst) {
            // A fresh message releases the previous share animation; retries keep it.
            shareScreenLayout.release();
        }

        int position = 0;
        for (; position < mStudentList.size(); position++) {
            StudentBean studentBean = mStudentList.get(position);
            if (TextUtils.isEmpty(studentBean.getUserId())) {
                continue;
            }

            if (studentBean.getUserId().equals(event.getUserId())) {
                if (event.getType().equals("up")) {
                    if (isFullScreen) {
                        studentsLayout.setVisibility(View.VISIBLE);
                    }
                    layoutManager.setScrollEnabled(false);
                    RecyclerView.ViewHolder viewHolderByPos = recyclerView.findViewHolderForAdapterPosition(position);
                    // A fresh message needs an online student with a visible tile; a retry only
                    // needs the student online. Otherwise it retries once a second until a new
                    // message cancels it.
                    if (studentBean.isOnline() && (!isFirst || viewHolderByPos != null)) {
                        studentBean.setShareScreen(true);
                        shareScreenLayout.doAnimation(viewHolderByPos, stageCenterX, stageCenterY);
                    } else {
                        mHandler.postDelayed(() -> {
                            dealWithShareScreenMsg(event, false);
                        }, 1000);
                        return;
                    }
                } else {
                    studentBean.setShareScreen(false);
                    notifyDataSetChanged();
                }
                break;
            }
        }
        // Scrolling comes back only when no matching student was found; after an "up" animation
        // the overlay's callback re-enables it.
        if (position >= mStudentList.size()) {
            layoutManager.setScrollEnabled(true);
        }
    }


    /**
     * Empty means no single full-screen user.
     */
    private String lastFullScreenAgoraId = ""; //最后一个扩大的agora ID
    /**
     * 1 means the teacher camera is on, 0 closed; set from TeacherCloseVideo messages and read
     * before showing the teacher pane.
     */
    private int mLastTeacherCloseVideo = 1;

    private void showTeacherVideo() {
        if (mLastTeacherCloseVideo != 0) {
            teacherVideo.setVisibility(View.VISIBLE);
        }
        SurfaceView surfaceView = teacherVideoBean.getSurfaceView();
        if (surfaceView != null) {
            // The surface is detached from its previous parent, which may be the stage, before
            // being added here.
            CommonUtil.stripView(surfaceView);

            if (isFullScreen) {
                ViewUtils.setRoundView(surfaceView, _8DP);
            } else {
                ViewUtils.setRoundView(surfaceView, 0);
            }

            // Placed on top so the teacher surface draws above the other video surfaces on screen.
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);

            teacherVideo.removeAllViews();
            teacherVideo.addView(surfaceView);
            if (mLastTeacherCloseVideo == 1) {
                teacherVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTeacherCloseVideo() {
        // May be called after the view is gone, so missing views make it return.
        if (teacherVideo == null)
            return;
        teacherVideo.setVisibility(View.GONE);
        teacherCloseVideo.setVisibility(View.VISIBLE);
    }

    private boolean lastStairUpIsTeacher() {
        return !TextUtils.isEmpty(lastFullScreenAgoraId) && lastFullScreenAgoraId.equals(teacherVideoBean.getAgoraUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideoEnent(TeacherCloseVideo closeVideo) {
        // A repeated status is ignored so the pane is not toggled twice.
        if (closeVideo.getCloseStatus() == mLastTeacherCloseVideo) {
            return;
        }
        mLastTeacherCloseVideo = closeVideo.getCloseStatus();
        if (mLastTeacherCloseVideo == 0) {
            showTeacherCloseVideo();
        } else {
            teacherVideo.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onMediaLogUpload(MediaLogUpload uploadEvent) {
        toast("音视频日志上传");
        ZMMediaEngine.getInstance().upload(mActivity, new ZMMediaLogRequestArgs().setUid(userAgoraUid).setLessonUid(lessonUid));
    }

    /**
     * 单个人静音
     *
     * @param bean 禁言bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteVoiceBean bean) {
        Logger.debug("禁言单个?" + bean);

        String userId = bean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        //如果是自己
        if (this.userId.equals(userId)) {
            isLocalAudioClose = bean.getIsmuted();
            remoteAudioMap.put(this.userId, isLocalAudioClose);
            muteLocalAudio(isLocalAudioClose);
            myVideoBean.setMute(isLocalAudioClose);
            notifyDataSetChanged();
        } else {
            // Other users are stored first, then applied if their media uid is known.
            remoteAudioMap.put(userId, bean.getIsmuted());
            controlRemoteAudio(userId);
        }

    }


    /**
     * 语音私聊
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateChat(PrivateChateBean bean) {
        Logger.debug("语音私聊?" + bean);
        // On start, the chosen student unmutes both themselves and the teacher while every other
        // student mutes the teacher; on end the teacher is unmuted for everyone.
        if (bean.getChatState().equals("start")) {
            //单个人私聊
            if (bean.getUserId().equals(myVideoBean.getUserId())) {
                isLocalAudioClose = false;
                remoteAudioMap.put(userId, false);
                muteLocalAudio(isLocalAudioClose);

                myVideoBean.setMute(isLocalAudioClose);
                notifyDataSetChanged();
                remoteAudioMap.put(teacherVideoBean.getUserId(), false);
                controlRemoteAudio(teacherVideoBean.getUserId());
            } else {
                remoteAudioMap.put(teacherVideoBean.getUserId(), true);
                controlRemoteAudio(teacherVideoBean.getUserId());
            }

        } else {
            remoteAudioMap.put(teacherVideoBean.getUserId(), false);
            controlRemoteAudio(teacherVideoBean.getUserId());
        }
    }

    /**
     * 管理答题模式类
     */
    @Nullable
    @Override
    public ISpeechAnswerManager getSpeechParentManager() {
        // Only a host activity that implements the factory provides a manager; otherwise null, and
        // the audio callbacks skip forwarding.
        if (getActivity() != null) {
            if (getActivity() instanceof ISpeechAnswerManagerFactory) {
                return ((ISpeechAnswerManagerFactory) getActivity()).get();
            }
        }
        return null;
    }

    protected void setGiveGoodNum(StudentBean studentBean) {
        if (studentBean == null)
            return;
        // Students missing from the star map show 0.
        Integer num = getStarsMap.get(studentBean.getUserId());
        studentBean.setSupportNumbers(num == null ? 0 : num);
    }


}
