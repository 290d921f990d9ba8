// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuFactory): makes danmakus.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) { this.context = context; }

    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) return null;
        BaseDanmaku d = new BaseDanmaku(type);
        d.duration = (long) (4000 * context.scrollSpeedFactor);
        return d;
    }
}
