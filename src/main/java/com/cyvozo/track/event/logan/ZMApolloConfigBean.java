/*
 * Gson model for the remote log-back switch that ZMLoganManager fetches: a numeric enable flag
 * plus the user IDs it applies to.
 */
package com.cyvozo.track.event.logan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZMApolloConfigBean {

    /**
     * Zero means switched off, and Gson leaves the field at 0 when the JSON lacks the key, so a
     * missing key also disables log-back.
     */
    @SerializedName(value = "log_back_enable")
    private int logBackEnable;
    @SerializedName(value = "user_ids")
    private List<String> userIds;

    public int getLogBackEnable() {
        return logBackEnable;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setLogBackEnable(int logBackEnable) {
        this.logBackEnable = logBackEnable;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        return "ZMApolloConfigBean{" +
            "logBackEnable=" + logBackEnable +
            ", userIds=" + userIds +
            '}';
    }
}
