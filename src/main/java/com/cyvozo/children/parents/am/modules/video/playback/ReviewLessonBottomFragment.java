/*
 * Drives the bottom control bar of a lesson playback screen: a play/pause icon, a center play
 * button, a seek bar and elapsed/total time labels, all kept in step with an ExoPlayerManager that
 * plays an audio track. A ReviewPlayBean event supplies the lesson length in milliseconds and
 * either an audio URL to load or a signal to run without audio. startPlay then sets the seek bar
 * maximum and schedules a one-second ticker. The ticker copies the player position into the bar,
 * or steps the bar by 1000 ms itself when there is no player or the audio ended before the lesson
 * length. Each play, pause, drag or 30-second skip posts the shared ReviewLessonBean with the
 * current position, and when elapsed time reaches the total, showtime rewinds everything and posts
 * stop and show-controls events.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ProgressOpBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewLessonBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ReviewPlayBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.ShowTopBottomBean;
import com.cyvozo.children.parents.am.modules.video.playback.bean.StopProBean;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ReviewLessonHelper;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.children.parents.aidownload.ExoPlayerManager;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewLessonBottomFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Single-thread scheduler that holds the ticker; startPlay creates it on first use and
     * onDestroy shuts it down.
     */
    private ScheduledExecutorService mScheduledService;
    /**
     * Handle of the running ticker; startPlay cancels any earlier one before scheduling a new one.
     */
    private ScheduledFuture mScheduledFuture;
    SimpleExoPlayerView playerView;
    private ImageView ivCenterPlayBtn;
    private SeekBar seekbar;
    private TextView tv_hasbegin, tv_last;
    private ImageView img_videostate;
    /**
     * True while the user drags the seek bar, so the ticker does not overwrite the dragged
     * position.
     */
    private boolean isChanging = false;
    /**
     * Lesson length in milliseconds, used as the seek bar maximum and as the end target; 0 until
     * known.
     */
    private int durtime = 0;
    /**
     * Last position passed to showtime, in milliseconds, which getCoursePro returns formatted.
     */
    private long coursePro = 0;
    /**
     * Play state as the user sees it: the icon follows it, and the ticker only advances while it
     * is true.
     */
    private boolean isStartPlay = false;
    private String lessonUid;
    private String lessonId;
    private int fileType;
    /**
     * Set when showtime detects the end; it stops the ticker until the next play click clears it.
     */
    private boolean isEnd = false;

    public static final String TAG = ReviewLessonBottomFragment.class.getSimpleName();
    /**
     * Set while a skip event is applied, so the ticker skips that tick instead of racing the seek
     * bar change.
     */
    private boolean updateProgress = false;
    /**
     * One bean reused for every progress event; its fields are overwritten before each post.
     */
    private ReviewLessonBean reviewLessonBean;

    /**
     * True once the audio ended before durtime; from then on the seek bar, not the player, carries
     * the position.
     */
    private boolean isMp3Over = false;
    private boolean notNeedMp3 = false, notNeedJson = false;
    /**
     * Audio length recorded when the audio ended short of the lesson length.
     */
    private int mp3dr = 0;
    private ExoPlayerManager exoPlayerManager = new ExoPlayerManager();

    @Override
    public int attachLayoutRes() {
        return R.layout.review_lesson_bottom;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        img_videostate = (ImageView) view.findViewById(R.id.img_videostate);
        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        tv_hasbegin = (TextView) view.findViewById(R.id.tv_hasbegin);
        tv_last = (TextView) view.findViewById(R.id.tv_last);
        ivCenterPlayBtn = (ImageView) view.findViewById(R.id.iv_center_play);

        // Arguments are optional; without them fileType stays 0 and no player view is looked up.
        if (getArguments() != null) {
            lessonUid = getArguments().getString("lessonUId");
            lessonId = getArguments().getString("lessonId");
            fileType = getArguments().getInt("fileType");
        }
        reviewLessonBean = new ReviewLessonBean();
        // Registered here and released in onDestroy, so the Subscribe handlers only receive events
        // while the view exists.
        EventBusUtils.registerSubscriber(this);
        img_videostate.setOnClickListener(this);
        ivCenterPlayBtn.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // The player view lives in the host activity's layout, so it is looked up there; for other
        // file types playerView stays null when the player is created.
        if (mActivity != null) {
            if (fileType == 5)
                playerView = mActivity.findViewById(R.id.head_video_view);
            initPlayer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //视频播放状态
            case R.id.img_videostate:
                // The icon passes the current play state, so one tap pauses a running lesson and
                // starts a paused one.
                AnalyticsUtils.onEventWithLessonAndUser(mActivity, "playback_pause", lessonId, UserInfoHelper.getCurrentUser().getUserId());
                doClickPlayBtn(isStartPlay);
                if (mActivity != null && mActivity instanceof ReviewLessonActivity) {
                    ((ReviewLessonActivity) mActivity).sendTopBottomDelayed3SecondHideMsg();
                }
                break;
            //中间播放按钮
            case R.id.iv_center_play:
                AnalyticsUtils.onEventWithLessonAndUser(mActivity, "playback_play", lessonId, UserInfoHelper.getCurrentUser().getUserId());
                // The center button always means play.
                doClickPlayBtn(false);
                if (mActivity != null && mActivity instanceof ReviewLessonActivity) {
                    ((ReviewLessonActivity) mActivity).sendTopBottomDelayed3SecondHideMsg();
                }
                break;
        }
    }

    /**
     * 点击视频或播放按钮后回调，需重点对从开始播放之前点击这种状态进行处理
     *
     * @param isPlaying true 点击暂停按钮；false.点击播放按钮
     */
    private void doClickPlayBtn(boolean isPlaying) {
        // Pausing clears isStartPlay even when no player exists, which stops the ticker. Playing
        // starts the player only while the audio has not ended short; after that, setting
        // isStartPlay is enough for the ticker to step the bar.
        if (isPlaying) {
            isStartPlay = false;
            img_videostate.setImageResource(R.drawable.video_play);
            if (!exoPlayerManager.notInit()) {
                exoPlayerManager.pause();
                updateCenterPlayUI(true);
                reviewLessonBean.isbegin = false;
            }
        } else {
            isStartPlay = true;
            isEnd = false;
            img_videostate.setImageResource(R.drawable.video_pause);
            if (!isMp3Over) {
                if (!exoPlayerManager.notInit()) {
                    exoPlayerManager.start();
                    reviewLessonBean.isbegin = true;
                    updateCenterPlayUI(false);
                }
            }
        }
        reviewLessonBean.isFastmove = false;
        reviewLessonBean.isfirst = false;
        // isrestart is set when the seek bar is at 0, or when a player exists and its position is
        // 0.
        if (!exoPlayerManager.notInit() && exoPlayerManager.getCurrentPosition() == 0 || seekbar.getProgress() == 0) {
            reviewLessonBean.isrestart = true;
        } else {
            reviewLessonBean.isrestart = false;
        }
        // The position comes from the player only while its audio still covers playback; otherwise
        // it comes from the seek bar.
        if (!exoPlayerManager.notInit()) {
            if (isMp3Over) {
                reviewLessonBean.currentpos = seekbar.getProgress() + "";
            } else
                reviewLessonBean.currentpos = exoPlayerManager.getCurrentPosition() + "";
        } else {
            reviewLessonBean.currentpos = seekbar.getProgress() + "";
        }

        // Posted after every click so subscribers learn the new play state and position.
        EventBusUtils.postEvent(reviewLessonBean);
    }

    /**
     * Loads and starts the audio; the player's READY callback in initPlayer then calls startPlay.
     * Nothing happens if the player was never created.
     */
    private void initPlay(String mp3dic) {
        if (!exoPlayerManager.notInit()) {
            exoPlayerManager.setUrl(mp3dic, false);
            exoPlayerManager.start();
            HashMap<String, String> map = new HashMap<>();
            map.put("url", mp3dic);
            FullLinkHelper.onZmEvent("pb_start_play", map, true);
        }
    }

    /**
     * Creates the player once and maps its state changes onto the control bar.
     */
    private void initPlayer() {
        if (exoPlayerManager.notInit()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "initPlayer");
            FullLinkHelper.onZmEvent("pb_player_init", map, true);
            exoPlayerManager.createPlayer(getActivity(), playerView);
            exoPlayerManager.setEventListener(new Player.EventListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            break;
                        case Player.STATE_READY:
                            if (playbackState == Player.STATE_READY) {
                                // startPlay only adopts its argument while durtime is 0, so the
                                // length from the ReviewPlayBean event is kept.
                                startPlay(durtime);
                            }
                            break;
                        case Player.STATE_ENDED:
                            // Compares the audio length with the lesson length. With 50,000 ms of
                            // audio and a durtime of 60,000, isMp3Over becomes true and the ticker
                            // covers the last 10 s alone. If the audio is at least as long,
                            // showtime(durtime) ends playback at once.
                            int getDur = (int) exoPlayerManager.getDuration();
                            if (getDur < durtime) {
                                isMp3Over = true;
                                mp3dr = getDur;
                            } else {
                                showtime(durtime);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Keeps the time labels and the player in line with the seek bar, whether the user or the code
     * moves it.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int im, boolean fromUser) {
            // Every progress change, from the user or from setProgress calls in this class,
            // refreshes the labels and can trigger the end handling in showtime.
            showtime(im);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!exoPlayerManager.notInit()) {
                // The player seeks only on release, not on every move, and the new position is
                // then posted as a fast-move.
                exoPlayerManager.seekTo(seekBar.getProgress());
            }
            isChanging = false;
            reviewLessonBean.currentpos = seekBar.getProgress() + "";
            reviewLessonBean.isbegin = true;
            reviewLessonBean.isFastmove = true;
            reviewLessonBean.isfirst = false;
            EventBusUtils.postEvent(reviewLessonBean);
            // The bar stays disabled until a CheckPlayStateBean arrives; loadingDialogFinish posts
            // one after 20,000 ms.
            seekBar.setEnabled(false);
            if (mActivity != null) {
                ((ReviewLessonActivity) mActivity).postDelayed(20000, loadingDialogFinish);
            }
        }

    }

    /**
     * Posts isplay=true, which onCheckPlayStateBeanEvent turns into re-enabling the seek bar.
     */
    private Runnable loadingDialogFinish = () -> {
        CheckPlayStateBean mCheckPlayStateBean = new CheckPlayStateBean();
        mCheckPlayStateBean.isplay = true;
        EventBusUtils.postEvent(mCheckPlayStateBean);
    };

    /**
     * Updates the labels with elapsed and total time, and handles the end of playback.
     */
    private void showtime(long timeshow) {
        coursePro = timeshow;
        String startTime = ReviewLessonHelper.formatTimeStr(timeshow);
        tv_hasbegin.setText(startTime);
        if (durtime > 0) {
            String lastTime = ReviewLessonHelper.formatTimeStr(durtime);
            tv_last.setText(lastTime);
            // The end is detected when the formatted elapsed text equals the formatted total, not
            // by exact milliseconds. The "00:00" check keeps a position that formats as 00:00 from
            // counting as the end.
            if (!"00:00".equals(startTime) && startTime.equals(lastTime)) {
                // Resets the state so the next play click starts from zero. isMp3Over is cleared
                // because the player is rewound to 0.
                isEnd = true;
                img_videostate.setImageResource(R.drawable.video_play);
                tv_hasbegin.setText("00:00");
                tv_last.setText("00:00");
                isStartPlay = false;
                isMp3Over = false;
                seekbar.setProgress(0);
                if (!exoPlayerManager.notInit()) {
                    exoPlayerManager.seekTo(0);
                    exoPlayerManager.pause();
                    updateCenterPlayUI(true);
                }
                ToastUtils.showShort("播放结束");
                StopProBean stopProBean = new StopProBean();
                stopProBean.isstoppro = true;
                // Tells other subscribers that playback stopped and that the top and bottom bars
                // should be shown.
                EventBusUtils.postEvent(stopProBean);
                EventBusUtils.postEvent(new ShowTopBottomBean(true));
            }
        }
    }

    /**
     * 更新中间播放按钮的状态
     *
     * @param isShow true: 显示， false: 隐藏
     */
    private void updateCenterPlayUI(boolean isShow) {
        // The button is only assigned in onViewCreated, so calls made before then do nothing.
        if (ivCenterPlayBtn != null)
            ivCenterPlayBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker and its thread are stopped before the player is released, so no tick queries
        // a released player.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        if (mScheduledService != null) {
            mScheduledService.shutdownNow();
            mScheduledService = null;
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
        // Pairs with the registration in onViewCreated.
        EventBusUtils.releaseSubscriber(this);
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the player and stops the ticker from advancing; no progress
        // event is posted.
        isStartPlay = false;
        img_videostate.setImageResource(R.drawable.video_play);
        if (!exoPlayerManager.notInit()) {
            exoPlayerManager.pause();
            updateCenterPlayUI(true);
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressOpBeanEvent(ProgressOpBean opBean) {
        updateProgress = true;
        if (opBean != null && opBean.moveback) {
            if (!exoPlayerManager.notInit()) {
                // With a player, positions of 30,000 ms or less jump back to 0.
                if (exoPlayerManager.getCurrentPosition() > 30000) {
                    // After the audio ended short, the seek bar holds the real position, so the
                    // bar is moved instead of the player.
                    if (isMp3Over) {
                        if (seekbar.getProgress() > 3000) {
                            seekbar.setProgress(seekbar.getProgress() - 30000);
                        } else {
                            seekbar.setProgress(0);
                        }
                    } else {
                        exoPlayerManager.seekTo(exoPlayerManager.getCurrentPosition() - 30000);
                    }
                } else {
                    exoPlayerManager.seekTo(0);
                }
            } else {
                if (seekbar.getProgress() > 3000) {
                    seekbar.setProgress(seekbar.getProgress() - 30000);
                } else {
                    seekbar.setProgress(0);
                }
            }

        } else {
            if (!exoPlayerManager.notInit()) {
                // A forward skip past the total ends playback instead of seeking beyond it.
                if (exoPlayerManager.getCurrentPosition() + 30000 > durtime) {
                    showtime(durtime);
                } else {
                    if (isMp3Over) {
                        if (seekbar.getProgress() + 30000 > durtime) {
                            showtime(durtime);
                        } else {
                            seekbar.setProgress(seekbar.getProgress() + 30000);
                        }
                    } else {
                        exoPlayerManager.seekTo(exoPlayerManager.getCurrentPosition() + 30000);
                    }
                }
            } else {
                if (seekbar.getProgress() + 30000 > durtime) {
                    showtime(durtime);
                } else {
                    seekbar.setProgress(seekbar.getProgress() + 30000);
                }
            }
        }
        // Cleared before posting so the ticker resumes on its next run.
        updateProgress = false;
        // The reported position is taken the same way as in doClickPlayBtn.
        if (!exoPlayerManager.notInit()) {
            if (isMp3Over) {
                reviewLessonBean.currentpos = seekbar.getProgress() + "";
            } else
                reviewLessonBean.currentpos = exoPlayerManager.getCurrentPosition() + "";
        } else {
            reviewLessonBean.currentpos = seekbar.getProgress() + "";
        }
        reviewLessonBean.isbegin = true;
        reviewLessonBean.isFastmove = true;
        reviewLessonBean.isfirst = false;
        EventBusUtils.postEvent(reviewLessonBean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewPlayBeanEvent(ReviewPlayBean reviewPlayBean) {
        if (reviewPlayBean == null)
            return;
        notNeedMp3 = reviewPlayBean.notNeedMp3;
        notNeedJson = reviewPlayBean.notNeedJson;
        // notNeedJson resets the length to 0. A null or empty mp3dur keeps the earlier value, and
        // an unparsable one gives 0; "60000" becomes 60,000 ms.
        if (notNeedJson){
            durtime = 0;
        }else {
            String mp3dur = reviewPlayBean.mp3dur;
            if (mp3dur != null && !"".equals(mp3dur)){
                try {
                    durtime = Integer.parseInt(reviewPlayBean.mp3dur);
                } catch (Exception e){
                    durtime = 0;
                    e.printStackTrace();
                }
            }
        }


        // Without audio the ticker starts at once and drives the bar alone; with audio, startPlay
        // waits for the player to become ready.
        if (notNeedMp3) {
            startPlay(durtime);
        } else {
            initPlay(reviewPlayBean.mp3dic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPlayStateBeanEvent(CheckPlayStateBean checkPlayStateBean) {
        // Also requires an attached activity, so the delayed event is ignored once the fragment
        // has left it.
        if (checkPlayStateBean != null && checkPlayStateBean.isplay && getActivity() != null) {
            seekbar.setEnabled(true);
        }
    }

    /**
     * Starts a playback run: it fixes the bar maximum, posts a first progress event and restarts
     * the ticker.
     */
    private void startPlay(final int dur) {
        isStartPlay = true;
        reviewLessonBean.isbegin = true;
        // An existing length wins over the argument.
        if (durtime == 0)
            durtime = dur;
        seekbar.setMax(durtime);
        // isfirst marks the event posted here; every other post in this class clears it.
        reviewLessonBean.isfirst = true;
        reviewLessonBean.currentpos = seekbar.getProgress() + "";
        EventBusUtils.postEvent(reviewLessonBean);
        // The executor is reused, and the old ticker is cancelled so repeated READY states do not
        // stack tickers.
        if (mScheduledService == null) {
            mScheduledService = Executors.newScheduledThreadPool(1);
        }
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        // Fires at once and then every 1000 ms.
        mScheduledFuture = mScheduledService.scheduleAtFixedRate(new MyTimerTask(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 获取当前课程播放进度，按照 00:00 的格式
     *
     * @return 当前课程进度
     */
    public String getCoursePro() {
        // Position is in milliseconds before formatting.
        return ReviewLessonHelper.formatTimeStr(coursePro);
    }

    /**
     * 获取当前课程播放时长，按照 00:00 的格式
     *
     * @return 当前课程播放时长
     */
    public String getCourseTotalTimeLen() {
        return ReviewLessonHelper.formatTimeStr(durtime);
    }

    /**
     * Seek bar position in milliseconds; only valid after onViewCreated.
     */
    public int getPlayProgress() {
        return seekbar.getProgress();
    }

    /**
     * Runs on the executor thread, not the UI thread; its showtime calls are handed to the UI
     * thread through ThreadUtils.
     */
    class MyTimerTask implements Runnable {

        @Override
        public void run() {
            // Drags, skips and a finished lesson all suspend the ticker without cancelling it.
            if (isChanging || updateProgress)
                return;
            if (isEnd)
                return;
            if (isStartPlay) {
                if (!exoPlayerManager.notInit()) {
                    // While the audio plays, the bar mirrors the player position, and
                    // onProgressChanged refreshes the labels.
                    if (exoPlayerManager.isPlaying()) {
                        seekbar.setProgress(exoPlayerManager.getCurrentPosition());
                    } else {
                        // After the audio ended short, the bar steps 1000 ms per tick. At 59,500
                        // with durtime 60,000, the next step would reach 60,500, so
                        // showtime(durtime) ends playback instead.
                        if (isMp3Over) {
                            if (seekbar.getProgress() + 1000 > durtime) {
                                ThreadUtils.runOnUiThread(() -> {
                                    showtime(durtime);
                                });
                            } else {
                                seekbar.setProgress(seekbar.getProgress() + 1000);
                            }
                        }
                    }
                } else {
                    // With no player, the same one-second stepping drives playback.
                    if (seekbar.getProgress() + 1000 > durtime) {
                        ThreadUtils.runOnUiThread(() -> {
                            showtime(durtime);
                        });
                    } else {
                        seekbar.setProgress(seekbar.getProgress() + 1000);
                    }
                }
            }
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Reports the player's own state, which can differ from isStartPlay: after the audio ends
        // short, isStartPlay stays true while the player has stopped.
        return exoPlayerManager != null ? exoPlayerManager.isPlaying() : false;
    }

    public boolean isStartPlay() {
       return isStartPlay;
    }
}
