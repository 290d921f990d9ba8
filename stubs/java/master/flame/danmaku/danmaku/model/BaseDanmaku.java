// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.BaseDanmaku): one bullet comment, scrolling
// right to left over its duration from its start time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public int borderColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public long duration = 4000;
    public float paintWidth;
    private final int type;
    private long time;

    public BaseDanmaku(int type) { this.type = type; }

    public int getType() { return type; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    /** Whether the danmaku is on screen at the given drawing time. */
    public boolean isShownAt(long now) { return now >= time && now < time + duration; }
}
