package com.cyvozo.children.parents.am.widget.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main looper that ticks every {@code interval} ms with the time left and calls onFinish at
 * zero. Unlike CountDownTimer it can pause and resume with the time that was left.
 */
public abstract class TickCountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long remaining;
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onTick(0);
                onFinish();
                return;
            }
            remaining = left;
            onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public TickCountdownTimer(long millisInFuture, long interval) {
        this.remaining = millisInFuture;
        this.interval = interval <= 0 ? 1000 : interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        if (running) {
            return;
        }
        running = true;
        endAt = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public void pause() {
        if (running) {
            remaining = Math.max(0, endAt - SystemClock.elapsedRealtime());
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    public long getRemaining() {
        return running ? Math.max(0, endAt - SystemClock.elapsedRealtime()) : remaining;
    }
}
