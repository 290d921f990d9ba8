package com.cyvozo.children.parents.am.modules.devicecheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The horizontal upload progress bar of the video-square upload dialog. The progress (0..100) is set
 * from the upload, or, while looping, raised one step at a time up to 99 so the bar keeps moving
 * until the upload reports 100. Every change is told to the listener with the max (100).
 */
public class UploadSquareProgressbar extends View {

    /** Told of each progress change: the max (100) and the new progress. */
    public interface OnProgressValueChangeListener {
        void onProgressValueChange(int maxValue, int progress);
    }

    private static final int MAX = 100;
    private static final long LOOP_STEP_MILLIS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int progress;
    private int listenerWhat;
    private OnProgressValueChangeListener listener;
    private boolean looping;

    private final Runnable loopStep = new Runnable() {
        @Override
        public void run() {
            if (!looping) {
                return;
            }
            if (progress < MAX - 1) {
                setProgress(progress + 1);
            }
            if (progress < MAX - 1) {
                postDelayed(this, LOOP_STEP_MILLIS);
            } else {
                looping = false;
            }
        }
    };

    public UploadSquareProgressbar(Context context) {
        this(context, null);
    }

    public UploadSquareProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** what: the caller's tag for the listener (kept, not used by the drawing). */
    public void setProgressValueChangeListener(int what, OnProgressValueChangeListener listener) {
        listenerWhat = what;
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        int clamped = Math.max(0, Math.min(MAX, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            listener.onProgressValueChange(MAX, progress);
        }
    }

    /** Keeps raising the progress from where it is, one step at a time, up to 99. */
    public void loopProgress() {
        if (looping || progress >= MAX - 1) {
            return;
        }
        looping = true;
        postDelayed(loopStep, LOOP_STEP_MILLIS);
    }

    /** Stops the looping; the progress stays where it is. */
    public void cancelProgress() {
        looping = false;
        removeCallbacks(loopStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(Color.parseColor("#EEEEEE"));
        bar.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bar, radius, radius, paint);
        paint.setColor(Color.parseColor("#FFB100"));
        bar.set(0, 0, getWidth() * progress / (float) MAX, getHeight());
        canvas.drawRoundRect(bar, radius, radius, paint);
    }
}
