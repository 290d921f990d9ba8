package com.cyvozo.children.parents.am.modules.video.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cyvozo.children.parents.am.modules.video.playback.player.MyVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

/** Plays a lesson's recorded videos one after the other, with its controller laid over them. */
public class MyVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final List<String> paths = new ArrayList<>();
    private int index;
    private MyVideoPlayerController controller;
    private boolean fullScreen;

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> playNext());
    }

    public void setVideoPath(List<String> playPath) {
        paths.clear();
        if (playPath != null) paths.addAll(playPath);
        index = 0;
        if (!paths.isEmpty()) videoView.setVideoPath(paths.get(0));
    }

    public List<String> getVideoPaths() {
        return paths;
    }

    public void setController(MyVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.setVideoPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void enterFullScreen() {
        fullScreen = true;
        start();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    private void playNext() {
        if (index + 1 < paths.size()) {
            index++;
            videoView.setVideoPath(paths.get(index));
            videoView.start();
        }
    }

    public void start() {
        if (!paths.isEmpty()) videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
