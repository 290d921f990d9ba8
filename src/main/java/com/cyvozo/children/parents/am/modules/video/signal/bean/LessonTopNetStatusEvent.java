package com.cyvozo.children.parents.am.modules.video.signal.bean;

/** Posted with each measured round trip to the classroom server (ms). */
public class LessonTopNetStatusEvent {
    private long pingTime;

    public LessonTopNetStatusEvent(long pingTime) {
        this.pingTime = pingTime;
    }

    /** 1 (best) to 5 (worst) by the round trip: under 100, 200, 400, 800 ms, or slower. */
    public int getNetStatus() {
        if (pingTime < 100) return 1;
        if (pingTime < 200) return 2;
        if (pingTime < 400) return 3;
        if (pingTime < 800) return 4;
        return 5;
    }

    public boolean isStatusOk() {
        return pingTime < 400;
    }

    public long getPingTime() {
        return pingTime;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }
}
