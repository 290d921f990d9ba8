package com.cyvozo.children.parents.am.modules.video.playback.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.am.modules.video.playback.view.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/** The playback's title (subject, teacher, time) over the video; a tap plays or pauses. */
public class MyVideoPlayerController extends FrameLayout {

    private final TextView title;
    private final List<String> urls = new ArrayList<>();
    private MyVideoPlayer player;

    public MyVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) player.pause();
            else player.start();
        });
    }

    public void setTitle(String subject, String teacherName, String startTime) {
        title.setText((subject == null ? "" : subject) + " " + (teacherName == null ? "" : teacherName) + " " + (startTime == null ? "" : startTime));
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        if (urls != null) this.urls.addAll(urls);
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setVideoPlayer(MyVideoPlayer player) {
        this.player = player;
    }
}
