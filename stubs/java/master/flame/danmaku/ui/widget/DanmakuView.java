// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView): a view that draws bullet comments
// scrolling right to left on lines at the top, on its own clock (start/pause/resume/seek), with the context's line
// limit and cache stuffer. prepare() parses the parser's danmakus and calls back prepared() on the main thread.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private final Runnable tick = this::tick;
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private IDanmakus danmakus = new Danmakus();
    private boolean prepared, playing, visible = true, drawingCache, finished;
    private long baseUptime, pausedAt;

    public DanmakuView(Context context) { super(context); }

    public DanmakuView(Context context, AttributeSet attrs) { super(context, attrs); }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setCallback(DrawHandler.Callback callback) { this.callback = callback; }

    public void enableDanmakuDrawingCache(boolean enable) { drawingCache = enable; }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config == null ? DanmakuContext.create() : config;
        final float density = getResources().getDisplayMetrics().density;
        if (parser != null) {
            parser.setConfig(context).setDisplayer(new IDisplayer() {
                @Override public float getDensity() { return density; }
            });
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) for (BaseDanmaku d : parsed.getCollection()) danmakus.addItem(d);
        }
        handler.post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() { return prepared; }

    public void start() { start(0); }

    public void start(long position) {
        if (!prepared) return;
        baseUptime = SystemClock.uptimeMillis() - position;
        timer.update(position);
        shown.clear();
        finished = false;
        playing = true;
        schedule();
    }

    public void pause() {
        if (!playing) return;
        pausedAt = getCurrentTime();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!prepared || playing) return;
        baseUptime = SystemClock.uptimeMillis() - pausedAt;
        playing = true;
        schedule();
    }

    public void stop() {
        playing = false;
        prepared = false;
        handler.removeCallbacks(tick);
        timer.update(0);
        invalidate();
    }

    public void release() {
        stop();
        danmakus.clear();
        shown.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    public long hideAndPauseDrawTask() {
        hide();
        pause();
        return getCurrentTime();
    }

    public void showAndResumeDrawTask(Long position) {
        visible = true;
        if (position != null && prepared) start(position);
        else resume();
    }

    @Override public boolean isShown() { return visible && super.isShown(); }

    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        danmakus.addItem(item);
        finished = false;
        invalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        danmakus.clear();
        if (isClearDanmakusOnScreen) {
            shown.clear();
            invalidate();
        }
    }

    public long getCurrentTime() {
        return playing ? SystemClock.uptimeMillis() - baseUptime : timer.currMillisecond;
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, FRAME_MS);
    }

    private void tick() {
        if (!playing) return;
        timer.update(getCurrentTime());
        if (callback != null) callback.updateTimer(timer);
        invalidate();
        boolean pending = false;
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (d.getTime() + d.duration > timer.currMillisecond) { pending = true; break; }
        }
        if (!pending && !finished && !danmakus.isEmpty()) {
            finished = true;
            if (callback != null) callback.drawingFinished();
        }
        if (playing) schedule();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible || context == null) return;
        long now = timer.currMillisecond;
        int lines = context.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL);
        int line = 0;
        BaseCacheStuffer stuffer = context.getCacheStuffer();
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (!d.isShownAt(now)) continue;
            if (lines > 0 && line >= lines) break;
            paint.setTextSize(d.textSize * context.getScaleTextSize());
            paint.setColor(d.textColor == 0 ? Color.WHITE : d.textColor);
            if (stuffer != null) stuffer.measure(d, paint);
            else d.paintWidth = paint.measureText(String.valueOf(d.text)) + 2 * d.padding;
            float progress = (now - d.getTime()) / (float) d.duration;
            float left = getWidth() - progress * (getWidth() + d.paintWidth);
            float top = line * (paint.getTextSize() + 2 * d.padding);
            if (context.getCacheStufferProxy() != null) context.getCacheStufferProxy().prepareDrawing(d, false);
            if (stuffer != null) stuffer.drawDanmaku(d, canvas, left, top, paint);
            else canvas.drawText(String.valueOf(d.text), left + d.padding, top + d.padding - paint.ascent(), paint);
            if (shown.add(d) && callback != null) callback.danmakuShown(d);
            line++;
        }
    }
}
