package com.cyvozo.children.parents.am.modules.video.playback;

/** What the courseware replay asks of the playback screen: whether playing, and where (ms; -1 none). */
public interface IPlayState {
    boolean isStartPlay();

    int getPlayProgress();
}
