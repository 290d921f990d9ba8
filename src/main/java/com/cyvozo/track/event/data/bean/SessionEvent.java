/*
 * Adds session start, session length and network type to the common header; the caller sets all
 * three.
 */
package com.cyvozo.track.event.data.bean;

import com.google.gson.annotations.SerializedName;

public class SessionEvent extends BaseCommonEvent {
    @SerializedName("ss")
    private long sessionStart;

    /**
     * sessionTime is an int while sessionStart is a long, so a caller holding a long duration must
     * narrow it, and values beyond Integer.MAX_VALUE would wrap.
     */
    @SerializedName("st")
    private int sessionTime;

    @SerializedName("nt")
    private String networkType;

    public SessionEvent(int trackType) {
        super(trackType);
    }

    public String getNetworkType() {
        return networkType;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    @Override
    public String toString() {
        return "SessionEvent{" +
                "sessionStart=" + sessionStart +
                ", sessionTime=" + sessionTime +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
