package com.cyvozo.children.parents.am.modules.video.playback.player;

import com.cyvozo.children.parents.am.modules.video.playback.view.MyVideoPlayer;

/** Holds the playback's current player so the screen's lifecycle can pause, restart or release it. */
public class VideoPlayerManager {

    private static VideoPlayerManager sInstance;
    private MyVideoPlayer currentVideoPlayer;

    public static synchronized VideoPlayerManager instance() {
        if (sInstance == null) sInstance = new VideoPlayerManager();
        return sInstance;
    }

    public MyVideoPlayer getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    public void setCurrentVideoPlayer(MyVideoPlayer player) {
        if (currentVideoPlayer != player) releaseVideoPlayer();
        currentVideoPlayer = player;
    }

    public void restartVideoPlayer() {
        if (currentVideoPlayer != null) currentVideoPlayer.start();
    }

    public void pauseVideoPlayer() {
        if (currentVideoPlayer != null) currentVideoPlayer.pause();
    }

    public void releaseVideoPlayer() {
        if (currentVideoPlayer != null) {
            currentVideoPlayer.release();
            currentVideoPlayer = null;
        }
    }
}
