package com.cyvozo.children.parents.am.modules.video.playback.bean;

/**
 * Where the playback is (posted by the player bar to the courseware replay): the position (ms, as
 * text), whether playing, the first start, a seek, a restart.
 */
public class ReviewLessonBean {
    public String currentpos;
    public boolean isbegin;
    public boolean isfirst;
    public boolean isFastmove;
    public boolean isrestart;
}
