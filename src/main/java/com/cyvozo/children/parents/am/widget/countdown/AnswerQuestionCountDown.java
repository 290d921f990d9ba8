/*
 * Shows a timed countdown as a progress bar, a seconds label and an animated clock icon.
 * startCountDown prepares the display through the private startCountdown, replaces any running
 * TickCountdownTimer and passes each tick's remaining time to updateProgress. Once the remaining
 * time reaches finalTime seconds, updateProgress raises a warning (shake animation, sound, red
 * bar) a single time per run, guarded by warningShown, which each new start clears. When the timer
 * finishes, reset restores the idle display and the registered OnTimerFinishListener is notified.
 */
package com.cyvozo.children.parents.am.widget.countdown;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.util.SoundPlayer;
import com.cyvozo.children.parents.am.util.SvgImageLoader;

public class AnswerQuestionCountDown extends FrameLayout {
    private static final int MS_PER_SECOND = 1000;
    private ProgressBar progressBar;
    private TextView timeText;
    private SVGAImageView svgaView;
    /**
     * Compared against milliseconds after multiplying by MS_PER_SECOND, so the default 5 means the
     * warning fires at 5000 ms remaining.
     */
    private int finalTime = 5;//播放动画和声音的时间(秒)
    private boolean warningShown = false;//是否显示过计时最终时间的告警界面(防止发生定时器多次回调)
    private Context context;
    private TickCountdownTimer timer;
    private OnTimerFinishListener timerListener;

    public AnswerQuestionCountDown(Context context) {
        this(context, null);
    }

    public AnswerQuestionCountDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerQuestionCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the timer's onFinish; warningShown is normally already true by then, so
     * updateProgress(0) only clears the bar and label before the icon and sound are stopped.
     */
    private void reset() {
        updateProgress(0);
        stopAnimation();
        stopSound();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, then added as the only child of this FrameLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.view_answer_question_countdown, null, false);
        progressBar = v.findViewById(com.airclass.children.parents.am.R.id.process_bar);
        svgaView = v.findViewById(R.id.svga);
        timeText = v.findViewById(R.id.tv_time);
        addView(v);
    }

    /**
     * 播放闹钟声音.
     */
    private void playCountdownSound() {
        SoundPlayer.getInstance().playRaw(context, R.raw.countdown_sound);
    }

    /**
     * 开始计时.
     *
     * @param millisecond 启动计时时间
     * @param max         计时最大时间
     */
    private void startCountdown(long millisecond, long max) {
        // Cleared before updateProgress so each run can warn again; if millisecond is already at
        // or under the threshold, e.g. 3000 with finalTime 5, the warning fires right here.
        warningShown = false;
        stopAnimation();
        stopSound();
        // Restores the normal drawable, since a previous run may have left the red one.
        setProgressColor(true);
        setDuration((int) millisecond, (int) max);
        updateProgress(millisecond);
    }

    /**
     * 播放计时闹钟摇晃的动画.
     */
    private void playShakingClockAnimation() {
        if (svgaView != null) {
            SvgImageLoader.loadSvgFromAssets(context, svgaView, "classroom/icon_shaking_clock.svga");
        }
    }

    /**
     * 停止所有声音.
     */
    private void stopSound() {
        // Releases the shared SoundPlayer singleton, not a player owned by this view.
        SoundPlayer.getInstance().release();
    }

    /**
     * 停止所有动画.
     */
    private void stopAnimation() {
        if (svgaView != null) {
            svgaView.stopAnimation();
            // Swaps back to the static clock drawable once the SVGA animation stops.
            svgaView.setImageResource(R.drawable.icon_class_timing);
        }
    }

    private void updateProgress(long process) {
        progressBar.setProgress((int) process);
        progressBar.setSecondaryProgress((int) process);
        // Rounds to whole seconds: 4499 ms shows 4 and 4500 ms shows 5.
        timeText.setText(Math.round(process / (float) MS_PER_SECOND) + "");
        // 剩余finalTime秒做计时完成动画和加提示音
        if (process <= finalTime * MS_PER_SECOND && !warningShown) {
            warningShown = true;
            playShakingClockAnimation();
            playCountdownSound();
            setProgressColor(false);
        }
    }

    private void setProgressColor(boolean isBlue) {
        // true selects progress_bar_timing; false selects the red drawable used while warning.
        Drawable drawable = context.getResources().getDrawable(isBlue ? R.drawable.progress_bar_timing : R.drawable.progress_bar_timing_red);
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * 暂停计时.
     */
    public void pauseTimer() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void setDuration(int startTime, int max) {
        progressBar.setMax(max);
        // Integer division truncates, so 4999 shows 4; updateProgress overwrites this with its
        // rounded value right after.
        timeText.setText(startTime / MS_PER_SECOND + "");
    }

    /**
     * 启动计时.
     *
     * @param millisecond 启动计时时间
     * @param max         计时最大时间
     */
    public void startCountDown(long millisecond, long max) {
        // A non-positive start is ignored, and any running timer keeps going.
        if (millisecond <= 0L) {
            return;
        }
        startCountdown(millisecond, max);
        // The old timer is stopped first so that two timers never drive the same views.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        // Counts down from millisecond with a step of 10; max only sets the bar's scale, so the
        // bar starts partly filled when millisecond is below max.
        timer = new TickCountdownTimer(millisecond, 10) {
            @Override
            public void onFinish() {//计时结束
                reset();
                if (timerListener != null) {
                    timerListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(millisUntilFinished);
            }
        };
        timer.start();
    }

    /**
     * 停止计时.
     */
    public void stopCountDown() {
        stopAnimation();
        stopSound();
        // With the reference cleared, pauseTimer does nothing until the next start.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    public void setFinalTime(int finalTime) {
        // Read on the next updateProgress; a warning already shown in the current run is not
        // repeated.
        this.finalTime = finalTime;
    }

    public interface OnTimerFinishListener {
        void onFinish();
    }

    public void setOnTimerListener(OnTimerFinishListener listener) {
        timerListener = listener;
    }

}
