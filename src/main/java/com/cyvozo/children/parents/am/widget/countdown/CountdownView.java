package com.cyvozo.children.parents.am.widget.countdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that counts down: start(ms) shows the time left as mm:ss (hh:mm:ss past an hour), calls the interval
 * listener every given interval with the time left and the end listener at zero.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private TickCountdownTimer timer;
    private long remainTime;
    private long interval;
    private long lastIntervalAt;
    private OnCountdownEndListener endListener;
    private OnCountdownIntervalListener intervalListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
        this.lastIntervalAt = remainTime;
    }

    public void start(long millisecond) {
        stop();
        remainTime = Math.max(0, millisecond);
        lastIntervalAt = remainTime;
        updateShow(remainTime);
        if (remainTime <= 0) {
            if (endListener != null) {
                endListener.onEnd(this);
            }
            return;
        }
        timer = new TickCountdownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTickInternal(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remainTime = 0;
                updateShow(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    private void onTickInternal(long left) {
        remainTime = left;
        updateShow(left);
        if (intervalListener != null && interval > 0 && lastIntervalAt - left >= interval) {
            lastIntervalAt = left;
            intervalListener.onInterval(this, left);
        }
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void restart() {
        if (timer != null) {
            timer.start();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void updateShow(long ms) {
        long totalSeconds = (ms + 999) / 1000;
        long h = totalSeconds / 3600;
        long m = (totalSeconds % 3600) / 60;
        long s = totalSeconds % 60;
        setText(h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
