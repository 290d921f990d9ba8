package com.cyvozo.children.parents.am.modules.devicecheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round text view with a progress ring around it. While started, the progress goes from 0 to 100
 * (COUNT) or from 100 to 0 (COUNT_BACK) over the time length, telling the listener at each step.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public enum PROGRESS_TYPE {
        COUNT, COUNT_BACK
    }

    /** Told of each step of the progress (0..100), with the "what" the listener was set with. */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private PROGRESS_TYPE progressType = PROGRESS_TYPE.COUNT;
    private int progressColor = Color.BLUE;
    private int outLineColor = Color.BLACK;
    private int inCircleColor = Color.TRANSPARENT;
    private long timeMillis = 3000;
    private int progress;
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress = progressType == PROGRESS_TYPE.COUNT ? progress + 1 : progress - 1;
            if (progress >= 0 && progress <= MAX) {
                if (listener != null) listener.onProgress(listenerWhat, progress);
                invalidate();
                postDelayed(this, timeMillis / MAX);
            } else {
                progress = Math.max(0, Math.min(MAX, progress));
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressType(PROGRESS_TYPE type) {
        progressType = type;
        progress = type == PROGRESS_TYPE.COUNT ? 0 : MAX;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setInCircleColor(int color) {
        inCircleColor = color;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /** what: the caller's tag for the listener, handed back with each step. */
    public void setProgressListener(int what, OnCountdownProgressListener listener) {
        listenerWhat = what;
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void start() {
        stop();
        setProgressType(progressType);
        post(step);
    }

    public void stop() {
        removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(outLineColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - stroke / 2f, paint);
        paint.setColor(progressColor);
        arc.set(getWidth() / 2f - size / 2f + stroke / 2f, getHeight() / 2f - size / 2f + stroke / 2f,
                getWidth() / 2f + size / 2f - stroke / 2f, getHeight() / 2f + size / 2f - stroke / 2f);
        canvas.drawArc(arc, -90, 360f * progress / MAX, false, paint);
        super.onDraw(canvas);
    }
}
