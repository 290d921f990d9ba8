package com.cyvozo.children.parents.am.db.entity;

/** Socket notice that the AI lesson is about to start; time is the playback position to report. */
public class LessonWillStartDto {
    private boolean flag;
    private Long time;

    public boolean getFlag() {
        return flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
