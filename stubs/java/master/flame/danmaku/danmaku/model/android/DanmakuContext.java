// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuContext): the drawing settings.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);
    int danmakuStyle;
    float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    boolean duplicateMergingEnabled;
    Map<Integer, Integer> maximumLines = new HashMap<>();
    Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    BaseCacheStuffer cacheStuffer;
    BaseCacheStuffer.Proxy cacheStufferProxy;

    public static DanmakuContext create() { return new DanmakuContext(); }

    public DanmakuContext setDanmakuStyle(int style, float... values) { danmakuStyle = style; return this; }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) { duplicateMergingEnabled = enabled; return this; }

    public DanmakuContext setScrollSpeedFactor(float factor) { scrollSpeedFactor = factor; return this; }

    public DanmakuContext setScaleTextSize(float scale) { scaleTextSize = scale; return this; }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines == null ? new HashMap<>() : lines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        preventOverlapping = enabled == null ? new HashMap<>() : enabled;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    public float getScaleTextSize() { return scaleTextSize; }

    public int getMaximumLines(int type) {
        Integer n = maximumLines.get(type);
        return n == null ? 0 : n;
    }

    public BaseCacheStuffer getCacheStuffer() { return cacheStuffer; }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() { return cacheStufferProxy; }
}
