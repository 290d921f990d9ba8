package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** The rest break the teacher starts (ms). */
public class RestStartBean {
    private long restRemain;
    private long restDuration;

    public RestStartBean() {
    }

    public long getRestRemain() {
        return restRemain;
    }

    public void setRestRemain(long restRemain) {
        this.restRemain = restRemain;
    }

    public long getRestDuration() {
        return restDuration;
    }

    public void setRestDuration(long restDuration) {
        this.restDuration = restDuration;
    }
}
