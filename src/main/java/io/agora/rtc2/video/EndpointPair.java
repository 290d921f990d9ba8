/*
 * Pairs two FrameRegion values and exposes them through getters.
 */
package io.agora.rtc2.video;

public class EndpointPair {
    private FrameRegion first = null;
	private FrameRegion second = null;

    /**
     * Fills first with a new FrameRegion(null, null, 0), so getFirst is non-null here. The
     * two-argument form stores its arguments as given, null included.
     */
    public EndpointPair (FrameRegion second) {
        this.first = new FrameRegion(null, null, 0);
        this.second = second;
    }

    public EndpointPair (FrameRegion first, FrameRegion second) {
        this.first = first;
        this.second = second;
    }

    public FrameRegion getSecond() {
        return second;
    }

    public FrameRegion getFirst() {
        return first;
    }
}
