/*
 * Plays one raw sound resource at a time through a single MediaPlayer held by a lazily created
 * singleton. Each play releases the previous player and builds a new one; pause and resume act on
 * the current player, and any failure releases it so the next call starts fresh.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 播放器
 */
public class SoundPlayer {

    private static SoundPlayer instance;
    private MediaPlayer mediaPlayer;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    private SoundPlayer() {
    }

    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void playRaw(Context context, int resId) {
        playRawWithCallback(context, resId, null);
    }

    public void playRawWithCallback(Context context, int resId, Runnable onCompleteCallback) {
        // Any sound still playing is stopped and released first, so a new request replaces it
        // rather than overlapping it.
        release();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.setOnCompletionListener(player -> {
                if (onCompleteCallback != null) onCompleteCallback.run();
            });
            // The descriptor is closed right after setDataSource has taken its file descriptor,
            // offset and length.
            descriptor.close();
            if (!mediaPlayer.isPlaying()) {
                // prepare blocks the calling thread until the player is ready, then playback
                // starts; the completion callback, if any, runs when playback ends.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // release is called from the other methods' catch blocks, so its own exceptions are
            // swallowed.
            mediaPlayer = null;
        } catch (Exception e) {
        }
    }

    public void resume() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }
}
