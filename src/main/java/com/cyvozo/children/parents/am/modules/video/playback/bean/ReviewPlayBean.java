package com.cyvozo.children.parents.am.modules.video.playback.bean;

/**
 * The playback's files are ready (posted by the courseware replay to the player bar): the lesson,
 * the audio's path and length (ms, as text), and which files the replay does without.
 */
public class ReviewPlayBean {
    public boolean hasalready;
    public String lessonUid;
    public String filestate;
    public String percent;
    public String mp3dur;
    public String mp3dic;
    public boolean notNeedJson;
    public boolean notNeedMp3;
}
