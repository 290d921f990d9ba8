// Stand-in for the Zego AV kit (com.zego.zegoavkit2, vendor jar, not served).
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * A player without decoder: start checks the file and reports start, then the end of the file;
 * nothing is heard.
 */
public class ZegoMediaPlayer {
    public static final int PlayerTypePlayer = 0;
    public static final int PlayerTypeAux = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerWithIndexCallback callback;
    private int index = -1;
    private int type;
    private long position;
    private boolean playing;
    private int volume = 60;

    public void init(int playerType, int playerIndex) {
        this.type = playerType;
        this.index = playerIndex;
    }

    public void uninit() {
        playing = false;
        callback = null;
    }

    public void setPlayerType(int type) {
        this.type = type;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    public void start(final String path, boolean repeat) {
        position = 0;
        final int idx = index;
        if (path == null || !new File(path).exists()) {
            main.post(() -> {
                if (callback != null) {
                    callback.onPlayError(-1, idx);
                }
            });
            return;
        }
        playing = true;
        main.post(() -> {
            if (callback != null) {
                callback.onPlayStart(idx);
            }
        });
        if (!repeat) {
            main.post(() -> {
                if (playing && callback != null) {
                    playing = false;
                    callback.onPlayEnd(idx);
                }
            });
        }
    }

    public void stop() {
        boolean was = playing;
        playing = false;
        final int idx = index;
        if (was) {
            main.post(() -> {
                if (callback != null) {
                    callback.onPlayStop(idx);
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public void seekTo(long millisecond) {
        position = millisecond;
        final int idx = index;
        main.post(() -> {
            if (callback != null) {
                callback.onSeekComplete(0, millisecond, idx);
            }
        });
    }

    public long getCurrentDuration() {
        return position;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(200, volume));
    }

    public int getVolume() {
        return volume;
    }

    public long getDuration() {
        return 0;
    }
}
