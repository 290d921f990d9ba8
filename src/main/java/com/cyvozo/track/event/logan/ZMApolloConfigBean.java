package com.cyvozo.track.event.logan;

import b.h.g.z.c_2;

import java.util.List;

/**
 * Fetched by ZMLoganManager. Polling starts only when logBackEnable is non-zero and userIds
 * contains the current user id.
 */
public class ZMApolloConfigBean {

    @c_2(value = "log_back_enable")
    private int logBackEnable;
    @c_2(value = "user_ids")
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
