/*
 * Runs the student side of an AI class: a teacher video played through ExoPlayerManager, and a
 * vertical list of classmates whose remote audio and video come from ZMMediaEngine. joinChannel
 * joins the room, and the engine callbacks attach video surfaces and mark each student's video as
 * usable. Open and close requests made before the join finishes are kept in pending maps and
 * replayed in onRoomJoinedSuccess. Socket connect and disconnect events reorder studentList so
 * online students sit before the offline and placeholder rows, while EventBus events drive star
 * counts, the flying energy animation and local mute. onViewCreated must run initDatas, initMe,
 * initStudentList and then initPlayer in that order, because each step reads state the one before
 * it sets.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidownload.AiDownloadManager;
import com.cyvozo.children.parents.aidownload.ExoPlayerManager;
import com.cyvozo.children.parents.am.playback.PlaybackController;
import com.cyvozo.children.parents.am.playback.PlaybackListener;
import com.cyvozo.children.parents.ai.courseware.presenter.AiCoursewarePresenter;
import com.cyvozo.children.parents.am.ai.lesson.state.PlayState;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.aiclass.adapter.AiStudentAdapter;
import com.cyvozo.children.parents.am.modules.video.base.BaseClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AccompanyGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaAiBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.children.parents.am.modules.video.course.widget.CustomLinearLayoutManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.NotchUtils;
import com.cyvozo.children.parents.am.util.RxUtils;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.lib_common.util.UserIdUtils;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.base.status.ZMMediaLocalVideoStats;
import com.cyvozo.media.base.status.ZMMediaRemoteVideoStats;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PlaybackController<Object>, so the player held by aiClassManager (registered in
 * initDatas) can drive the teacher video through prepare, play, seekTo, stopAt, pause and release.
 */
public class AiClassMediaFragment extends BaseClassMediaFragment implements PlaybackController<Object> {
    public static final String LOG_TAG = AiClassMediaFragment.class.getSimpleName();
    @BindView(com.airclass.children.parents.am.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.airclass.children.parents.am.R.id.teacherVideo)
    FrameLayout teacherVideo;
    @BindView(org.cocos2d.demo.R.id.contentLayout)
    FrameLayout contentLayout;
    @BindView(R.id.teacherStatus)
    TextView teacherStatus;
    @BindView(R.id.teacherNameMask)
    ImageView teacherNameMask;
    @BindView(com.airclass.children.parents.am.R.id.teacherName)
    TextView teacherName;
    @BindView(com.airclass.children.parents.am.R.id.teacherCloseVideo)
    ImageView teacherCloseVideo;
    @BindView(R.id.player_view)
    SimpleExoPlayerView playerView;
    @BindView(R.id.teacherNotHereLayout)
    LinearLayout teacherNotHereLayout;

    /**
     * Window coordinates where the current energy flight ends. animateEnergy writes them and
     * showGiveGoodText reads them later, so the "+N" label lands where the most recent flight
     * finished.
     */
    int targetX;
    int targetY;


    /**
     * initDatas fills these from the arguments. agoraUid is this user's own media id, which
     * setRemoteAudio and setRemoteVideo skip so the local stream is never opened as a remote one.
     * joinChannel sets roomId.
     */
    public String userMobile = "";
    public String agoraUid = "";
    public String lessonUid = "";
    public String roomId = "";


    /**
     * 课程信息
     */
    private ClassMediaAiBean classMediaBean;
    private String videoUrl;
    /**
     * initMe builds this entry and inserts it at index 0. onMuteEvent uses it without a null
     * check, so mute events must arrive after onViewCreated.
     */
    protected StudentBean selfStudent;
    /**
     * Adapter data. The connect and disconnect handlers keep online students ahead of the first
     * offline row, and placeholders have an empty mobile, so the searches by mobile skip them.
     */
    protected List<StudentBean> studentList = new ArrayList<>();
    private AiStudentAdapter studentAdapter;
    /**
     * Main-thread Handler that runs the three staged energy steps. clearEnergyViews and onDestroy
     * remove all of its pending callbacks.
     */
    Handler handler = new Handler();


    /**
     * Teacher video player. initPlayer creates it only while notInit() is true, and playVideo
     * releases it first, so every play builds a fresh player.
     */
    private ExoPlayerManager mediaManager = new ExoPlayerManager();
    /**
     * 播放监听
     */
    private PlaybackListener playbackListener;

    /**
     * 课程开始计时
     */
    private ClassStartCountdown countdownTimer;
    private AiCoursewarePresenter presenter;
    private AiClassManager aiClassManager;
    //加入房间完成，确保在加入房间完成后设置机位
    private boolean joinedRoom = false;
    //记录是否本地静音
    private boolean localMuted = false;
    /**
     * Raw star counts keyed by userId. applySupportNumbers multiplies them by
     * presenter.getGiveGoodScaleNum(), so 3 stars at a scale of 10 shows 30.
     */
    private Map<String, Integer> starsMap = new HashMap<>();
    /**
     * Last requested open or close state per uid while joinedRoom is false; a later request for
     * the same uid overwrites the earlier one. onRoomJoinedSuccess replays both maps and then
     * clears them.
     */
    private Map<String, Boolean> pendingVideoStates = new HashMap<>();
    private Map<String, Boolean> pendingAudioStates = new HashMap<>();
    /**
     * Uids that have delivered a first remote frame. markRemoteVideoReady uses it so it closes a
     * uid's video only on the first frame, and new StudentBeans found in it start video-usable.
     */
    private Set<String> connectedMobiles = new HashSet<>();
    private List<BaseRecord> chapterRecords;
    private PlayState playState = PlayState.STOP;
    /**
     * Latest surface map from the engine. It is stored before any check, so the UI-thread runnable
     * always reads the newest map, even if several callbacks arrive before it runs.
     */
    private HashMap<String,ZMSurfaceView> surfaceViews;

    private int screenOffsetX = 0;
    /**
     * Notch height from NotchUtils, set in onViewCreated. animateEnergy subtracts it from both the
     * start X and the target X.
     */
    private int statusBarHeight = 0;
    private MediaClickListener mediaClickListener;
    /**
     * Index in studentList whose remote audio and video were opened by a tap, or -1 when none.
     * onStudentDisconnected shifts it when rows move.
     */
    private int selectedPosition = -1;
    private int screenHeight;
    private CustomLinearLayoutManager layoutManager;

    /**
     * Subscription from RxUtils.waitUntil. prepareVideoDelayed and onDestroy dispose it so that
     * only the latest wait can fire.
     */
    Disposable pendingDisposable = null;

    /**
     * Engine callbacks. Some of them may arrive off the main thread, so UI work is routed through
     * runOnUiThread or ThreadUtils. onDestroy nulls this field.
     */
    private DefaultZMMediaCallback mediaCallback = new DefaultZMMediaCallback() {
        @Override
        public void onRoomJoined() {
            super.onRoomJoined();
            // Marks the room as joined and replays any remote states that were requested before
            // it.
            onRoomJoinedSuccess();
        }

        @Override
        public void onRoomJoinedError(HashMap<String, String> msg) {
            super.onRoomJoinedError(msg);
            toast("加入房间失败");
        }

        @Override
        public void onSignError(String msg) {
            super.onSignError(msg);
            log("onSignError:  msg: " + msg);

            // Sign errors are not handled here; they are posted as a LessonStatusEvent for other
            // EventBus subscribers.
            EventBusUtils.postEvent(new LessonStatusEvent("sign error"));
        }

        @Override
        public synchronized void onError(int err, String msg) {
            log("onError " + err);
            // Only error 101 reaches the user, as a toast with the error_101 string; every other
            // code is just logged.
            if (101 == err) {
                toast(getString(R.string.error_101));
            }
        }

        @Override
        public void onChangeOfSurfaceList(final HashMap<String, ZMSurfaceView> views) {
            FullLinkHelper.onEventImmeWithMap("ai_media_stream_success&views&" + (null != views ? views.size() : 0));
            surfaceViews=views;
            // Before the view exists the map is only stored; nothing here applies it later.
            if (!isViewCreated) {
                return;
            }
            try {
                if (null == mActivity) {
                    return;
                }
                // Assigning surfaces updates adapter rows, so the work is posted to the UI thread.
                mActivity.runOnUiThread(() -> {
                    refreshSurfaces();
                });
            } catch (Exception e) {
                e.printStackTrace();
                log("onChangeOfSurfaceList error=" + e.getMessage());
            }
        }

        private void refreshSurfaces() {
            notifySurfaceChange(surfaceViews);
        }

        @Override
        public void onLocalVideoStats(ZMMediaLocalVideoStats localVideoStats) {
            Logger.d(" ==BaseMediaFrgment onLocalVideoStats == " + localVideoStats.toString());
        }

        @Override
        public void onRemoteVideoStats(ZMMediaRemoteVideoStats remoteVideoStats) {
            Logger.d(" ==BaseMediaFrgment onRemoteVideoStats == " + remoteVideoStats.toString());

        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, elapsed);
            // Marking a uid ready changes studentList and the adapter, so it runs on the main
            // thread.
            ThreadUtils.runOnMainThread(() -> markRemoteVideoReady(uid));
        }

        private void markRemoteVideoReady(String uid) {
            // On a uid's first frame its remote video is closed straight away, so classmates'
            // video stays off until a tap in onStudentItemClick opens it. Later frames skip this
            // because the uid is already in the set.
            if (!connectedMobiles.contains(uid)) {
                setRemoteVideo(uid, false);
            }
            connectedMobiles.add(uid);
            // Every entry with a matching agoraUid is flagged usable. onStudentItemClick only
            // allows selecting rows where isVideoUsable is true.
            for (StudentBean studentBean : studentList) {
                if (uid.equals(studentBean.getAgoraUid())) {
                    studentBean.setVideoUsable(true);
                }
            }
            notifyDataSetChanged();
        }
    };


    /**
     * 加分动效
     */
    private int energyViewSize = DensityUtils.dpToPx(100);
    /**
     * Window position where the flying view starts. It is measured on the first animation, with 0
     * meaning not yet measured, and reused for every later one.
     */
    private int energyStartX;
    private int energyStartY;
    private int energyMarginTop = DensityUtils.dpToPx(37);
    private int energyMarginRight = DensityUtils.dpToPx(100);
    /**
     * Timeline of one energy animation: the show clip at 0 ms, the flight at 1100 ms, the "+N"
     * label at 1500 ms and removal at 1750 ms.
     */
    private int energyDelayMs = 1100;
    private int energyDurationMs = 400;

    /**
     * These lists track views that are still on screen, so clearEnergyViews can remove them if the
     * staged callbacks are cancelled.
     */
    private List<SVGAImageView> energyViews = new ArrayList<>();
    private List<TextView> giveGoodTexts = new ArrayList<>();

    /**
     * Adds a 100dp square, anchored top-right of contentLayout, straight away, so the show clip is
     * visible before the flight begins.
     */
    private SVGAImageView createEnergyView() {
        SVGAImageView svgaImageView = new SVGAImageView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(energyViewSize, energyViewSize);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.setMargins(0, energyMarginTop, energyMarginRight, 0);
        svgaImageView.setLayoutParams(params);
        contentLayout.addView(svgaImageView);
        return svgaImageView;
    }

    private void clearEnergyViews() {
        // Pending steps are cancelled first, so removeEnergyViews cannot run later on views
        // already taken out. Scrolling is turned back on because the cancelled removal step would
        // have done it.
        handler.removeCallbacksAndMessages(null);
        for (SVGAImageView iv : energyViews) {
            iv.stopAnimation();
            if (null != contentLayout) {
                contentLayout.removeView(iv);
            }
        }
        energyViews.clear();
        for (TextView tv : giveGoodTexts) {
            if (null != contentLayout) {
                contentLayout.removeView(tv);
            }
        }
        giveGoodTexts.clear();
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(true);
        }
    }

    /**
     * Switches the view to the repeating clip, works out the end point from the target row's
     * energy icon, then moves the view along a path while scaling it to 0.7.
     */
    private void animateEnergy(int position, final StudentBean studentBean, SVGAImageView energyFruit) {
        if (energyFruit == null) return;
        SvgImageLoader.loadSvgFromAssets(mActivity,energyFruit,"classroom/energy_repeat.svga");
        int[] location = new int[2];
        // Measured only once. Because of the 0 check, a real coordinate of 0 would be measured
        // again on the next call.
        if (energyStartX == 0 || energyStartY == 0) {
            energyFruit.getLocationInWindow(location);
            energyStartX = location[0];
            energyStartX -= statusBarHeight;
            energyStartY = location[1];
        }
        // The holder is null when the row is off screen. The target then falls back to
        // (energyStartX, screenHeight), so the view drops straight down; screenHeight stays 0
        // unless setScreenSize was called.
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            TextView energyFruitIcon = holder.itemView.findViewById(com.airclass.children.parents.am.R.id.energyFruitIcon);
            if (null == energyFruitIcon) {
                return;
            }
            energyFruitIcon.getLocationInWindow(location);
            Rect outRect = new Rect();
            energyFruitIcon.getWindowVisibleDisplayFrame(outRect);
            // The self row at position 0 uses larger offsets. For an icon at (500, 300), 40x40 and
            // no notch: position 0 gives (460, 200) and any other row gives (468, 252).
            if (position == 0) {
                targetX = location[0] - energyFruitIcon.getMeasuredWidth();
                targetX -= statusBarHeight;
                targetY = (int) (location[1] - energyFruitIcon.getMeasuredHeight() * 2.5f);
            } else {
                targetX = (int) (location[0] - energyFruitIcon.getMeasuredWidth() * 0.8f);
                targetX -= statusBarHeight;
                targetY = (int) (location[1] - energyFruitIcon.getMeasuredHeight() * 1.2f);
            }
            // Counts of 100 or more show as "99+"; for example, 120 displays "99+".
            final String suport = studentBean.getSupportNumbers() >= 100 ? "99+" :
                    String.valueOf(studentBean.getSupportNumbers());
            energyFruitIcon.setText(suport);
        } else {
            targetX = energyStartX;
            targetY = screenHeight;
        }

        //缩放
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(energyFruit, "scaleX", 1.0f, 0.7f).setDuration(energyDurationMs);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(energyFruit, "scaleY", 1.0f, 0.7f).setDuration(energyDurationMs);
        Path path = new Path();
        path.moveTo(energyStartX, energyStartY);
        // The control point equals the start point, so the quadratic curve is effectively a
        // straight line to the target.
        path.quadTo(energyStartX, energyStartY, targetX, targetY);
        AnimatorSet animatorSet = new AnimatorSet();
        // The ObjectAnimator overload that takes two Properties and a Path needs API 21. Below
        // that the view only shrinks in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(energyFruit, View.X, View.Y, path).setDuration(energyDurationMs);
            animatorSet.play(scaleX).with(scaleY).with(animator2);
        } else {
            animatorSet.play(scaleX).with(scaleY);
        }
        animatorSet.start();
    }

    private void initPlayer() {
        // Creates the player and its listener only once; a second call does nothing until release
        // makes notInit() true again.
        if (mediaManager.notInit()) {
            mediaManager.createPlayer(getActivity(), playerView);
            mediaManager.setEventListener(new Player.EventListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only the ended state is reported, as onCompletion(this, false). Load and
                    // error events are ignored.
                    if (playbackState == Player.STATE_ENDED) {
                        if (playbackListener != null) {
                            playbackListener.onCompletion(AiClassMediaFragment.this, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles which classmate's remote audio and video are open. For example, with
     * selectedPosition 1, tapping row 2 (type 2 and usable) returns row 1 to type 2 and closes its
     * streams, then opens row 2 and sets it to type 5.
     */
    private void onStudentItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (classMediaBean != null && studentList.get(position).isOnline()) {
            if (studentList.get(position).getStudentType() == 2 && studentList.get(position).isVideoUsable()) {
                // Bounds check, because connect and disconnect events can reorder or shrink the
                // list after a selection.
                if (selectedPosition >= 0 && selectedPosition < studentList.size()) {
                    studentList.get(selectedPosition).setStudentType(2);
                    setRemoteVideo(studentList.get(selectedPosition).getAgoraUid(), false);
                    setRemoteAudio(studentList.get(selectedPosition).getAgoraUid(), false);
                }
                selectedPosition = position;
                setRemoteVideo(studentList.get(position).getAgoraUid(), true);
                setRemoteAudio(studentList.get(position).getAgoraUid(), true);
                recyclerView.smoothScrollToPosition(position);
                studentList.get(position).setStudentType(5);
                studentAdapter.notifyItemChanged(position);//选中
                return;
            }
            if (studentList.get(position).getStudentType() == 5) {
                //停止接收音视频数据
                selectedPosition = -1;
                setRemoteVideo(studentList.get(position).getAgoraUid(), false);
                setRemoteAudio(studentList.get(position).getAgoraUid(), false);
                recyclerView.smoothScrollToPosition(position);
                studentList.get(position).setStudentType(2);
                studentAdapter.notifyItemChanged(position);//没选中
                return;
            }
        }
        // Taps on the self row, offline or placeholder rows, or rows whose video is not usable
        // fall through here to toggle the top and bottom bars.
        if (mediaClickListener != null) {
            mediaClickListener.showTopBottom();
        }
    }

    /**
     * Used as the map step in prepare: the downloaded path becomes videoUrl, and an empty string
     * is emitted only to signal that preparation finished.
     */
    private String prepareUrl(String s) throws Exception {
        prepareVideo(s);
        return "";
    }

    private void showEnergyDelayed(int position, StudentBean studentBean, SVGAImageView energyFruit) {

        animateEnergy(position, studentBean, energyFruit);
    }

    private void showGiveGoodDelayed(TextView giveGoodText) {

        showGiveGoodText(giveGoodText);
    }

    /**
     * Last staged step: plays the sound, turns scrolling back on and removes both views from the
     * layout and from the tracking lists.
     */
    private void removeEnergyViews(SVGAImageView energyFruit, TextView giveGoodText) {
        SoundPlayer.getInstance().playRaw(mActivity, R.raw.get_energy_2);
        layoutManager.setScrollEnabled(true);
        energyFruit.stopAnimation();
        contentLayout.removeView(giveGoodText);
        contentLayout.removeView(energyFruit);
        energyViews.remove(energyFruit);
        giveGoodTexts.remove(giveGoodText);
    }

    /**
     * Polled by RxUtils.waitUntil in prepareVideoDelayed; the value is the attached flag kept by
     * onAttach and onDetach.
     */
    private Boolean isAttached() {

        return attached;
    }

    /**
     * Returns Unit (null) for Kotlin callers. If the player was never created, only the visibility
     * changes.
     */
    private Unit showTeacherVideo() {
        LogUtils.logE("video player teacherVideo is visible");
        if (null != teacherVideo) {
            teacherVideo.setVisibility(View.VISIBLE);
        }
        if (!mediaManager.notInit()) {
            mediaManager.setUrl(videoUrl, false);
            mediaManager.start();
        }

        return null;
    }

    /**
     * Empty uids and the user's own uid are ignored. Before the join, the request is both recorded
     * for replay and sent to the engine.
     */
    private void setRemoteAudio(String uid, boolean open) {
        if (TextUtils.isEmpty(uid) || uid.equals(agoraUid))
            return;
        if (!joinedRoom) {
            pendingAudioStates.put(uid, open);
        }
        if (open) {
            ZMMediaEngine.getInstance().openRemoteAudio(new String[]{uid});
        } else {
            ZMMediaEngine.getInstance().closeRemoteAudio(new String[]{uid});
        }
    }

    private void setRemoteVideo(String uid, boolean open) {
        if (TextUtils.isEmpty(uid) || uid.equals(agoraUid))
            return;
        if (!joinedRoom) {
            pendingVideoStates.put(uid, open);
        }
        if (open) {
            ZMMediaEngine.getInstance().openRemoteVideo(new String[]{uid});
        } else {
            ZMMediaEngine.getInstance().closeRemoteVideo(new String[]{uid});
        }
    }

    /**
     * The bean travels in the arguments under the key "classMediaBean", and initDatas reads it
     * back with the same key, so the two must match.
     */
    public static AiClassMediaFragment newInstance(ClassMediaAiBean classMediaBean) {
        final AiClassMediaFragment f = new AiClassMediaFragment();
        final Bundle args = new Bundle();
        args.putSerializable("classMediaBean", classMediaBean);
        f.setArguments(args);
        return f;
    }

    /**
     * Only stores the URL. An empty URL hides the teacher video and shows the closed-video image;
     * playback itself starts in playVideo or showTeacherVideo.
     */
    private void prepareVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            teacherVideo.setVisibility(View.GONE);
            showTeacherCloseVideo();
            return;
        }

        Logger.e(LOG_TAG, "prepare url:" + videoUrl);
    }

    /**
     * Does nothing without a URL. Otherwise it recreates the player and loads and seeks only when
     * toSeek is true, leaving the player without media when it is false.
     */
    private void playVideo(Long startTime, boolean autoPlay, boolean toSeek) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        mediaManager.release();
        initPlayer();
        if (toSeek) {
            mediaManager.setUrl(videoUrl, autoPlay);
            mediaManager.seekTo(startTime);
        }
    }

    /**
     * Registers this fragment as the video player, reads the lesson bean, resolves the user's own
     * ids, sets the teacher status, then builds the list and its adapter. The list setup still
     * runs if the arguments are missing.
     */
    private void initDatas() {
        if (aiClassManager != null) {
            aiClassManager.player.setVideoPlayer(this);
        }

        if (getArguments() != null) {
            classMediaBean = (ClassMediaAiBean) getArguments().getSerializable("classMediaBean");
            if (classMediaBean == null) {
                return;
            }
            userMobile = classMediaBean.getUserMobile();// 自己手机号
            // The own media id is resolved from the mobile, with the current user's id passed as
            // the second argument.
            this.agoraUid = UserIdUtils.resolveUserId(userMobile,
                    UserInfoHelper.getCurrentUser().getUserId() + "");
            this.lessonUid = classMediaBean.getLessonUid();
            log(" userMobile " + this.userMobile + " agoraUid: " + this.agoraUid);


            // 直播课的等待类信息
            if (classMediaBean.isLiveLesson()) {
                long systemCurrentTime = System.currentTimeMillis();
                // A live lesson starting more than 2 s from now gets the countdown: starting at
                // 10:00:05.000 with the time now 10:00:02.000 leaves 3000 ms, which is more than
                // 2000, so status 1 is shown.
                if (classMediaBean.getStartTime() - 2000 > systemCurrentTime) {
                    showStatus(1);
                } else {
                    showStatus(2);
                }
            } else {
                // Lessons that are not live go straight to status 4, which stops any countdown and
                // shows the teacher name.
                showStatus(4);
            }
        }

        studentAdapter = new AiStudentAdapter(studentList);
        layoutManager = new CustomLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        recyclerView.setAdapter(studentAdapter);
        studentAdapter.setOnItemClickListener((adapter, view, position) -> onStudentItemClick(adapter, view, position));
    }

    private void initMe() {
        // Loops backwards so removals don't shift indices not yet visited, dropping any existing
        // entry for the current user before self is re-added at index 0.
        for (int i = studentList.size() - 1; i >= 0; i--) {
            StudentBean studentBean = studentList.get(i);
            if (String.valueOf(UserInfoHelper.getCurrentUser().getUserId()).equals(studentBean.getUserId())) {
                studentList.remove(i);
            }
        }
        selfStudent = new StudentBean(classMediaBean.getUserName(), userMobile,
                "student", true, 1, String.valueOf(UserInfoHelper.getCurrentUser().getUserId()), "");
        selfStudent.setAgoraUid(agoraUid);
        selfStudent.setAvatar(UserInfoHelper.getCurrentUser().getAvatar());
        selfStudent.setAiLesson(true);
        selfStudent.setOnline(true);
        studentList.add(0, selfStudent);
        // Registers the local user with the engine, using the same name, mobile, role and socket
        // id as the self row.
        ZMMediaEngine.getInstance().addUser(
                ZMMediaHelper.buildUserFromIsConnectBean(
                        selfStudent.getName(),
                        selfStudent.getMobile(),
                        selfStudent.getRole(),
                        selfStudent.getSocketId()
                )
        );
        notifyDataSetChanged();
    }

    /**
     * Merges the bean's student roster into studentList: self and existing entries matched by
     * userId get their avatar and partner id, and unknown students are appended offline with type
     * 2.
     */
    private void initStudentList() {
        int placeholderStart = 0;
        if (classMediaBean.getStudents() != null && !classMediaBean.getStudents().isEmpty()) {
            for (ClassStudent classStudent : classMediaBean.getStudents()) {
                if (String.valueOf(classStudent.getUserId()).equals(selfStudent.getUserId())) {
                    selfStudent.setAvatar(classStudent.getAvatar());
                    if (!TextUtils.isEmpty(classStudent.getName()))
                        selfStudent.setName(classStudent.getName());
                    selfStudent.setPartnerId(classStudent.getPartnerId());// 更新陪练id，用于加分动效的展示
                } else {
                    boolean isStudentIn = false;
                    for (StudentBean studentBean : studentList) {
                        if (studentBean.getUserId().equals(classStudent.getUserId())) {
                            isStudentIn = true;
                            studentBean.setAvatar(classStudent.getAvatar());
                            studentBean.setPartnerId(classStudent.getPartnerId());// 更新陪练id，用于加分动效的展示
                            break;
                        }
                    }
                    // Classmates from the roster start offline, so a later socket connect moves
                    // them ahead of the placeholders.
                    if (!isStudentIn) {
                        StudentBean studentBean = new StudentBean(classStudent.getName(), String.valueOf(classStudent.getUserId())
                                , "student", false, 2);
                        studentBean.setUserId(String.valueOf(classStudent.getUserId()));
                        studentBean.setAvatar(classStudent.getAvatar());
                        studentBean.setPartnerId(classStudent.getPartnerId());// 初始化学生的陪练id，用于加分动效的判断
                        if (connectedMobiles.contains(classStudent.getUserId())) {
                            studentBean.setVideoUsable(true);
                        }
                        studentList.add(studentBean);
                    }
                }

            }
        }
        if (classMediaBean.isLiveLesson()) {
            // Live lessons are padded to 4 rows with "未上线" placeholders: self plus one classmate
            // gives 2 rows, so 2 are added. With 4 or more rows the count is 0 or less and the
            // loop doesn't run.
            int placeholderCount = 4 - studentList.size();
            for (int i = placeholderStart; i < placeholderCount; i++) {
                final StudentBean studentBean = new StudentBean("未上线", "", "student",
                        false, 2, "", "default");
                studentList.add(studentBean);// 空位
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each call adds its own view and label and schedules its own three steps, so overlapping
     * awards each keep their own views.
     */
    private void showEnergyAnimation(int position, StudentBean studentBean) {
        final SVGAImageView energyFruit = createEnergyView();
        energyViews.add(energyFruit);
        final TextView giveGoodText = new TextView(mActivity);
        giveGoodTexts.add(giveGoodText);
        // step 1
        SvgImageLoader.loadSvgFromAssets(mActivity,energyFruit,"classroom/energy_show.svga");
        final Long delay = 1 * (long) energyDelayMs;
        handler.postDelayed(() -> showEnergyDelayed(position, studentBean, energyFruit), delay);
        // step 2
        handler.postDelayed(() -> showGiveGoodDelayed(giveGoodText), delay + energyDurationMs);
        // step 3
        handler.postDelayed(() -> removeEnergyViews(energyFruit, giveGoodText), delay + energyDurationMs + 250);
    }


    /**
     * 是否已attach
     */
    private boolean attached = false;

    private void muteLocalAudio(boolean mute) {
        if (mute)
            ZMMediaEngine.getInstance().closeLocalAudio();
        else
            ZMMediaEngine.getInstance().openLocalAudio();
    }


    /**
     * Sound and partner animation play only for the user's own row. Partner ids 2 and 3 pick
     * rabbit and bear, and any other id keeps the fox.
     */
    private void playGoodSound(StudentBean studentBean) {
        // 只对自己播放
        if (studentBean.getMobile().equals(userMobile)) {
            int res = R.raw.fox_good;
            String url = "classroom/fox.svga";
            switch (studentBean.getPartnerId()) {
                case 2:
                    res = R.raw.rabbit_good;
                    url = "classroom/rabbit.svga";
                    break;
                case 3:
                    res = R.raw.bear_good;
                    url = "classroom/bear.svga";
                    break;
            }
            SoundPlayer.getInstance().playRaw(mActivity, res);
            EventBusUtils.postEvent(new AccompanyGoodBean(url));
        }
    }

    /**
     * Puts the label half a view size past the flight target, raised by the top margin. At density
     * 3 with target (468, 252) the margins become (468+150, 252+150-111) = (618, 291).
     */
    private TextView showGiveGoodText(TextView giveGoodText) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giveGoodText.setLayoutParams(params);
        int positionX = targetX;

        int currentX = positionX + energyViewSize / 2;
        int positionY = targetY;
        int currentY = positionY + energyViewSize / 2 - energyMarginTop;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.setMargins(currentX, currentY, 0, 0);
        giveGoodText.setText("+" + presenter.getGiveGoodScaleNum());
        giveGoodText.setTextColor(0xFFFFEA54);
        giveGoodText.setTextSize(16);
        contentLayout.addView(giveGoodText);
        return giveGoodText;
    }


    private void onRoomJoinedSuccess() {
        // Set before the replay, so the replayed calls go to the engine without being recorded in
        // the pending maps again. Local mute is then reapplied from localMuted.
        joinedRoom = true;
        muteLocalAudio(localMuted);
        for (Map.Entry<String, Boolean> entry : pendingAudioStates.entrySet()) {
            setRemoteAudio(entry.getKey(), entry.getValue());
        }
        pendingAudioStates.clear();
        for (Map.Entry<String, Boolean> entry : pendingVideoStates.entrySet()) {
            setRemoteVideo(entry.getKey(), entry.getValue());
        }
        pendingVideoStates.clear();
    }

    /**
     * Matches the student by mobile. An entry already online just gets its details refreshed.
     * Otherwise the entry is marked online and moved to the first offline index, and an unknown
     * student is inserted there instead.
     */
    private synchronized void onStudentConnected(IsConnectBean student) {
        int firstOffSet = -1;
        for (int i = 0; i < studentList.size(); i++) {
            if (!studentList.get(i).isOnline()) {
                firstOffSet = i;
                break;
            }
        }
        // An empty list uses 0, so the new student becomes the first row.
        if (studentList.size() == 0) {
            firstOffSet = 0;
        }
        int newIndex = -1;
        for (int i = 0; i < studentList.size(); i++) {
            StudentBean value = studentList.get(i);
            if (TextUtils.isEmpty(value.getMobile())) {
                continue;
            }
            if (value.getMobile().equals(student.getMobile())) {
                newIndex = i;
                // Refreshing an entry that is already online keeps its place and returns early,
                // and the audio-close request is sent again.
                if (value.isOnline()) {
                    value.setName(student.getName());
                    value.setMobile(student.getMobile());
                    value.setOnline(true);
                    value.setSocketId(student.getSocketId());
                    value.setAgoraUid(UserIdUtils.resolveUserId(student.getAudioId(),
                            student.getUserId()));
                    setRemoteAudio(value.getAgoraUid(), false);
                    applySupportNumbers(value);
                    notifyDataSetChanged();
                    return;
                } else {
                    value.setName(student.getName());
                    value.setMobile(student.getMobile());
                    value.setOnline(true);
                    value.setSocketId(student.getSocketId());
                    value.setAgoraUid(UserIdUtils.resolveUserId(student.getAudioId(),
                            student.getUserId()));
                    setRemoteAudio(value.getAgoraUid(), false);
                    applySupportNumbers(value);
                    break;
                }
            }

        }
        // The move needs the first offline index and the match to both exist and differ. Since the
        // match was offline, the first offline index is never after it.
        if ((firstOffSet >= 0 && firstOffSet < studentList.size())
                && (newIndex >= 0 && newIndex < studentList.size())
                && firstOffSet != newIndex) {
            // The insert shifts the old copy down by one, hence newIndex + 1. For [self,
            // B(offline), P1] with firstOffSet 1 and newIndex 1 nothing moves; for [self, P1, B]
            // (1, 2) the result is [self, B, P1].
            studentList.add(firstOffSet, studentList.get(newIndex));
            studentList.remove(newIndex + 1);
        }
        if (newIndex == -1) {
            StudentBean studentBean = new StudentBean(student.getName(), student.getMobile()
                    , UserIdUtils.resolveUserId(student.getAudioId(),
                    student.getUserId()), "student", false, 2);
            studentBean.setUserId(student.getMobile());
            studentBean.setOnline(true);
            studentBean.setSocketId(student.getSocketId());
            if (connectedMobiles.contains(student.getMobile())) {
                studentBean.setVideoUsable(true);
            }
            setRemoteAudio(UserIdUtils.resolveUserId(student.getAudioId(),
                    student.getUserId()), false);
            applySupportNumbers(studentBean);
            // With no offline row the new student is appended. Otherwise it takes the first
            // offline slot and the last row is dropped to keep the length: [self, A, P1, P2] plus
            // B becomes [self, A, B, P1].
            if (firstOffSet < 0) {
                studentList.add(studentBean);
            } else {
                studentList.add(firstOffSet, studentBean);
                studentList.remove(studentList.size() - 1);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Marks the matching row offline and unselected, then moves it to the first offline index. For
     * [self, A, B, P1], A disconnecting gives firstOffSet 3 and newIndex 1, so the list becomes
     * [self, B, A, P1].
     */
    private synchronized void onStudentDisconnected(String mobile) {
        int firstOffSet = -1;
        for (int i = 0; i < studentList.size(); i++) {
            if (!studentList.get(i).isOnline()) {
                firstOffSet = i;
                break;
            }
        }
        // With no offline row, the row moves to the end of the list.
        if (firstOffSet == -1) {
            firstOffSet = studentList.size();
        }
        int newIndex = -1;
        for (int i = 0; i < studentList.size(); i++) {
            StudentBean value = studentList.get(i);
            if (TextUtils.isEmpty(value.getMobile())) {
                continue;
            }
            if (value.getMobile().equals(mobile)) {
                newIndex = i;
                value.setOnline(false);
                value.setStudentType(2);
                break;
            }
        }
        if ((newIndex >= 0 && newIndex < studentList.size())) {
            // A selected student who leaves is deselected and has their streams closed.
            if (newIndex == selectedPosition) {
                selectedPosition = -1;
                setRemoteVideo(studentList.get(newIndex).getAgoraUid(), false);
                setRemoteAudio(studentList.get(newIndex).getAgoraUid(), false);
            } else if (selectedPosition > newIndex && selectedPosition < firstOffSet) {
                selectedPosition--;
            }
            studentList.add(firstOffSet, studentList.get(newIndex));
            studentList.remove(newIndex);
        }

        notifyDataSetChanged();
    }

    /** Prepares the pending video; run once the fragment is attached. */
    void refresh() {
        prepareVideo(videoUrl);
    }

    /**
     * Does nothing without a URL. Otherwise it cancels any earlier wait and, once isAttached is
     * true, runs MediaFragmentRefreshAction with this fragment.
     */
    private void prepareVideoDelayed(long duration) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
        LogUtils.logE("wait onAttach");
        pendingDisposable = RxUtils.waitUntil(this::isAttached, new MediaFragmentRefreshAction(this));
    }

    /**
     * Status 1 starts the countdown; 2 and 6 show the closed-video image and the teacher name; 3
     * and 4 also cancel the countdown. classMediaBean must be set for each of these.
     */
    private void showStatus(int status) {
        if (getActivity() == null) {
            return;
        }
        switch (status) {
            case 1:
                // Only one countdown is created. It runs from now until the start time, ticking
                // once a second.
                if (countdownTimer == null) {
                    countdownTimer = new ClassStartCountdown(classMediaBean.getStartTime()
                            - System.currentTimeMillis(), 1000);
                    countdownTimer.start();
                }
                break;
            case 2:
            case 6:
                teacherCloseVideo.setVisibility(View.VISIBLE);
                teacherNameMask.setVisibility(View.VISIBLE);
                String teacher = classMediaBean.getTeacherName();
                teacherName.setText(TextUtils.isEmpty(teacher) ? "" : teacher);
                teacherName.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                shutdownTimer();
                teacherCloseVideo.setVisibility(View.VISIBLE);
                teacherNameMask.setVisibility(View.VISIBLE);
                String teacher4 = classMediaBean.getTeacherName();
                teacherName.setText(TextUtils.isEmpty(teacher4) ? "" : teacher4);
                teacherName.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void showTeacherCloseVideo() {
        teacherCloseVideo.setVisibility(View.VISIBLE);
    }

    private void shutdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void setListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void joinChannel(String roomId, String channel) {
        // Joining the current channel again returns early, so the engine is not set up twice.
        // lessonUid and agoraUid must already be set by initDatas.
        if (channel.equals(this.currentChannel)) {
            return;
        }
        this.currentChannel = channel;
        this.roomId = roomId;
        ZMMediaChannel zmMediaChannel = new ZMMediaChannel()
                .setChannelName(this.currentChannel)
                .setBU("kid")
                .setBusinessType("1vn")
                .setRoomId(roomId)
                .setLessonUid(this.lessonUid)
                .setUid(this.agoraUid)
                .setChangeUid(false)
                .setMobile(userMobile)
                .setRole("student")
                .setLiveBroadcaster("1");

        ZMMediaEngine.getInstance().initChannel(mActivity, zmMediaChannel)
                .setCallback(mediaCallback)
                .setUpAndJoinRoom();
    }

    /**
     * The position is ignored; this only shows the video view and resumes the existing player.
     */
    @Override
    public void seekTo(Long currentPlayPosition) {

        teacherVideo.setVisibility(View.VISIBLE);
        if (mediaManager != null) {
            mediaManager.start();
        }
    }

    /**
     * Nothing is emitted until the download callback delivers a path. The map step then stores
     * that path as videoUrl and emits an empty string.
     */
    @Override
    public Observable<Object> prepare(RecordBaseInfo recordInfo, BaseRecord chapter) {
        LogUtils.logE("video prepare chapter" + new Gson().toJson(chapter));
        return Observable.create(new AudioDownloader(this, chapter))
                .map(this::prepareUrl);
    }

    @Override
    public void stopAt(Long currentPlayPosition) {
        if (mediaManager != null) {
            mediaManager.stop();
        }
    }

    @Override
    public Long getCurrentPosition() {
        // Narrows the player's position to a Long for the PlaybackController interface.
        return (long) mediaManager.getCurrentPosition();
    }

    /**
     * 同学的点赞星数
     */
    public Map<String, Integer> getGetStarsMap() {
        return starsMap;
    }

    public void setAiClassManager(AiClassManager aiClassManager) {
        this.aiClassManager = aiClassManager;
    }

    @Override
    public void play(Long startTime, boolean autoPlay, boolean toSeek) {
        if (mediaManager != null) {
            playVideo(startTime, autoPlay, toSeek);
        }
    }

    public void setMediaClickListener(MediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    /**
     * Only the height is kept, as the fallback Y target for energy flights to rows that are off
     * screen.
     */
    public void setScreenSize(int width, int height, int statusbarHeight) {
        screenHeight = height;
    }

    /**
     * Counts down to the lesson start, updating the teacher status label each second and notifying
     * the playback listener shortly before the start.
     */
    class ClassStartCountdown extends CountDownTimer {

        public ClassStartCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (teacherStatus != null) {
                teacherStatus.setText(getString(R.string.class_not_start) + DateUtils.formatSecondsToClock((int) (millisUntilFinished / 1000)));
            }
            // The window [5000, 6000) ms is one tick wide, so with one-second ticks onStart
            // normally fires once, about five seconds before the start. playbackListener must be
            // set by then.
            if (millisUntilFinished >= 5000 && millisUntilFinished < 6000) {
                playbackListener.onStart();
            }

        }

        @Override
        public void onFinish() {
            Logger.i(LOG_TAG, "CountDownTimer--onFinish:");
            // At the start time the teacher name and closed-video image are shown through status
            // 6.
            showStatus(6);
        }
    }

    public interface MediaClickListener {
        void showTopBottom();
    }

    /**
     * A student with no entry in starsMap shows 0; otherwise the display count is the raw stars
     * times the presenter's scale.
     */
    protected void applySupportNumbers(StudentBean studentBean) {
        if (studentBean == null) {
            return;
        }
        Integer rawStars = starsMap.get(studentBean.getUserId());
        studentBean.setSupportNumbers(rawStars == null ? 0 : rawStars * presenter.getGiveGoodScaleNum());
    }

    /**
     * Skipped while the activity is finishing. Only students whose agoraUid is a key in the map
     * get a surface, and the whole list is then redrawn.
     */
    protected void notifySurfaceChange(HashMap<String, ZMSurfaceView> views) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        for (StudentBean studentBean : studentList) {
            if (views.containsKey(studentBean.getAgoraUid())) {
                setSurfaceView(views.get(studentBean.getAgoraUid()), studentBean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * In the isAgora() branch the surface is taken only when the view's uid matches the student's;
     * in the isZego() branch it is taken for any view passed in.
     */
    @Override
    public void setSurfaceView(ZMSurfaceView view, StudentBean data) {
        String userid = data.getAgoraUid();
        if (isAgora()) {
            if (userid.equals(view.getUid())) {
                data.setSurfaceView(view.getSurfaceView());
            }
        } else if (isZego()) {
            data.setSurfaceView(view.getSurfaceView());
        }
    }

    public void notifyDataSetChanged() {
        if (null != studentAdapter) {
            studentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reportProgress(boolean setSeek, long setSeekValue) {
        if (setSeek) {
            showStatus(4);
        }
    }

    /**
     * Refreshes chapterRecords from aiClassManager (the previous list stays if it is null), waits
     * for attachment, then starts a fetch of the first record's audio with no callback.
     */
    @Override
    public void startAt(Long duration) {
        if (aiClassManager != null) {
            chapterRecords = aiClassManager.recordsForCurrentAnswer();
        }

        prepareVideoDelayed(duration);
        if (chapterRecords != null && chapterRecords.size() > 0 && chapterRecords.get(0) != null) {
            AiDownloadManager.Companion.getInstance()
                    .downloadSingle(AiDownloadManager.DownLoadType.VIDEO, chapterRecords.get(0).getAudio(), null);
        }
    }

    @Override
    public void pause() {
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    @Override
    public void release() {
        if (mediaManager != null) {
            mediaManager.release();
        }
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_ai_class_media;
    }

    /**
     * The host must be an AiClassRoomActivity. The presenter read here supplies the scale used by
     * applySupportNumbers, showGiveGoodText and onGiveGoodEvent.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            this.presenter = ((AiClassRoomActivity) getActivity()).getPresenter();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Releases the player and cancels the attach wait before clearing the energy views and the
     * engine, so no staged step or refresh runs on a dead view.
     */
    @Override
    public void onDestroy() {
        if (mediaManager != null) {
            mediaManager.release();
        }
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
        clearEnergyViews();
        ZMMediaEngine.getInstance().onLifecycleDestroy();
        mediaCallback = null;
        shutdownTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Unit showTeacherVideoAgain() {

        showTeacherVideo();
        return null;
    }

    /**
     * Order matters: initMe needs classMediaBean and agoraUid from initDatas, and initStudentList
     * needs the selfStudent that initMe builds.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarHeight = NotchUtils.getSafeNotchHeight(mActivity);
        initDatas();
        initMe();
        initStudentList();
        initPlayer();
    }

    /**
     * EventBus 获取finish指令，处理finish
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEndBeanEvent(LessonEndEvent lessonEndEvent) {
        showTeacherCloseVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveGoodEvent(GiveGoodBean goodBean) {
        LogUtils.logE("received socket give good data:" + new Gson().toJson(goodBean));
        if (goodBean == null) {
            return;
        }
        // Scrolling is frozen so the target row keeps its window position until the flight ends.
        // removeEnergyViews turns it back on, or the check after the loop does if no row matched.
        layoutManager.setScrollEnabled(false);
        final int supportNum = goodBean.getStars();
        starsMap.put(goodBean.getUserId(), supportNum);
        int i = 0;
        for (; i < studentList.size(); i++) {
            StudentBean studentBean = studentList.get(i);
            if (TextUtils.isEmpty(studentBean.getUserId())) {
                continue;
            }
            if (studentBean.getUserId().equals(goodBean.getUserId())) {
                // The count is stored in starsMap even when no row matches. As an example, 3 stars
                // at a scale of 10 shows 30 and starts the animation on that row.
                studentBean.setSupportNumbers(supportNum * presenter.getGiveGoodScaleNum());
                showEnergyAnimation(i, studentBean);
                playGoodSound(studentBean);
                break;
            }
        }
        // Reaching the end means no student matched, so no removal step will turn scrolling back
        // on; it is done here.
        if (i >= studentList.size()) {
            layoutManager.setScrollEnabled(true);
        }
    }

    /**
     * 同学点赞的星数
     *
     * @param getStarsBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStarsEvent(GetStarsBean getStarsBean) {
        LogUtils.logE("received socket getstars data:" + new Gson().toJson(getStarsBean));
        this.starsMap = getStarsBean.getBean();
        if (studentList != null) {
            for (StudentBean student : studentList) {
                applySupportNumbers(student);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 只控制自己的声音暂停
     *
     * @param muteVoiceBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteEvent(MuteVoiceBean muteVoiceBean) {
        Logger.d("禁言?" + muteVoiceBean.getIsmuted());
        localMuted = muteVoiceBean.getIsmuted();
        muteLocalAudio(localMuted);
        selfStudent.setMute(localMuted);
        notifyDataSetChanged();
    }

    //SOCKET监听
    public void onUserConnected(IsConnectBean connectBean) {
        onStudentConnected(connectBean);
    }

    /**
     * The argument is compared against each row's mobile, not its media uid.
     */
    public void onUserDisconnected(String uid) {
        onStudentDisconnected(uid);
    }

}
