package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that keeps the info listener it is given, so that callers can hand it events
 * themselves (the video pages replay their error handling through it).
 */
public class AppVideoView extends VideoView {

    private MediaPlayer.OnInfoListener mOnInfoListener;

    public AppVideoView(Context context) {
        super(context);
    }

    public AppVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
        super.setOnInfoListener(l);
    }

    public MediaPlayer.OnInfoListener getMOnInfoListener() {
        return mOnInfoListener;
    }
}
