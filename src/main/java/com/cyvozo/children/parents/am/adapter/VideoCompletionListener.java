package com.cyvozo.children.parents.am.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * When a video page of HomeAboutZhangVideoAdapter finishes, its controls go back to the start: the
 * given image shown again, progress cleared, the play icon back.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final HomeAboutZhangVideoAdapter adapter;
    private final ImageView shownView;
    private final SeekBar seekBar;
    private final ProgressBar proBarLoading;
    private final TextView tvPro;
    private final ImageView ivStatus;

    VideoCompletionListener(HomeAboutZhangVideoAdapter adapter, ImageView shownView, SeekBar seekBar,
                            ProgressBar proBarLoading, TextView tvPro, ImageView ivStatus) {
        this.adapter = adapter;
        this.shownView = shownView;
        this.seekBar = seekBar;
        this.proBarLoading = proBarLoading;
        this.tvPro = tvPro;
        this.ivStatus = ivStatus;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.resetPlayback(shownView, seekBar, proBarLoading, tvPro, ivStatus, mp);
    }
}
