package com.cyvozo.inf.an.benchmark.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo;

/**
 * GPU part of the benchmark: draws a field of moving circles for a fixed time, counts the frames
 * drawn and reports the frame rate and its score through GPUResultInterface (once).
 */
public class GPUEmulationStressTestView extends View {
    /** How long the scene is drawn. */
    static final long TEST_DURATION_MS = 3000L;
    /** Circles drawn each frame. */
    private static final int SHAPES = 400;

    public interface GPUResultInterface {
        void onGPUResult(BenchmarkInfo info);
    }

    private final GPUResultInterface resultInterface;
    private final BenchmarkInfo info;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private int frames;
    private boolean reported;

    public GPUEmulationStressTestView(Context context, AssetManager assets, GPUResultInterface resultInterface, BenchmarkInfo info) {
        super(context);
        this.resultInterface = resultInterface;
        this.info = info;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        for (int i = 0; i < SHAPES; i++) {
            paint.setColor(Color.HSVToColor(new float[]{(i * 37 + frames * 5) % 360, 0.8f, 0.9f}));
            float x = (i * 53 + frames * 7) % w;
            float y = (i * 97 + frames * 3) % h;
            canvas.drawCircle(x, y, 10 + i % 20, paint);
        }
        frames++;
        long elapsed = now - startTime;
        if (elapsed < TEST_DURATION_MS) {
            postInvalidateOnAnimation();
        } else {
            report(elapsed);
        }
    }

    private void report(long elapsed) {
        if (reported) {
            return;
        }
        reported = true;
        info.gpuFPS = frames * 1000f / Math.max(elapsed, 1);
        info.gpuScore = scoreOf(info.gpuFPS);
        info.totalScore += info.gpuScore;
        if (resultInterface != null) {
            resultInterface.onGPUResult(info);
        }
    }

    /** 60 fps scores 600; the score grows with the frame rate, ten points a frame. */
    static int scoreOf(float fps) {
        return Math.round(fps * 10);
    }
}
