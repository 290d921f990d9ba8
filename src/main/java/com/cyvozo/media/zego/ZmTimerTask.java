package com.cyvozo.media.zego;

import java.util.TimerTask;

/**
 * A timer task that knows the user and the Zego stream it checks.
 */
abstract class ZmTimerTask extends TimerTask {
    private String uid;
    private String streamId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
