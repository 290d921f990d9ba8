/*
 * Thin facade over a media player created in the constructor; each method forwards one call and
 * returns the player's result. Every method first checks the player for null. It then returns -1
 * for int and long results, null for stream info, false for isPrepared, and nothing for void
 * methods. Observers passed in are registered on the player and are removed through the matching
 * remove methods.
 */
package player.bridge;

import android.content.Context;
import android.view.View;

import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.internal.AgoraMediaPlayer;

public class MediaPlayerWrapper {

    /**
     * Assigned only in the constructor.
     */
    private io.agora.mediaplayer.IMediaPlayer player = null;

    public MediaPlayerWrapper(Context context) {
        player = new AgoraMediaPlayer(context);
    }

    public void removeEventObserver(EventObserver observer) {
        if (null == player) {
            return;
        }

        player.unRegisterPlayerObserver(observer);
    }

    /**
     * Forwards to selectAudioTrack, whereas setStreamIndex forwards to switchStream.
     */
    public int selectStream(int index) {
        if (null == player) {
            return -1;
        }

        return player.selectAudioTrack(index);
    }

    /**
     * Opens from a SourceConfig; openWithPosition takes a URL and a start position instead.
     */
    public int open(PlayerTypes.SourceConfig config) {
        if (null == player) {
            return -1;
        }

        return player.openWithMediaSource(config);
    }

    public int destroy() {
        if (null == player) {
            return -1;
        }

        return player.destroy();
    }

    /**
     * A -1 result covers the missing-player case as well as any -1 the player itself returns.
     */
    public long getDuration() {
        if (null == player) {
            return -1;
        }

        return player.getDuration();
    }

    public long getPosition() {
        if (null == player) {
            return -1;
        }

        return player.getPlayPosition();
    }

    public int getVolume() {
        if (null == player) {
            return -1;
        }

        return player.getPlayoutVolume();
    }

    public int getState() {
        if (null == player) {
            return -1;
        }

        return player.getState();
    }

    public int getStreamCount() {
        if (null == player) {
            return -1;
        }

        return player.getStreamCount();
    }

    public MediaStreamInfo getStreamInfo(int index) {
        if (null == player) {
            return null;
        }

        return player.getStreamInfo(index);
    }

    public boolean isPrepared() {
        if (null == player) {
            return false;
        }

        return player.isPrepared();
    }

    public int setMute(boolean mute) {
        if (null == player) {
            return -1;
        }

        return player.mute(mute);
    }

    /**
     * Calls the player's open with the URL and the start position.
     */
    public int openWithPosition(String url, long position) {
        if (null == player) {
            return -1;
        }

        return player.open(url, position);
    }

    public int pause() {
        if (null == player) {
            return -1;
        }

        return player.pause();
    }

    public int play() {
        if (null == player) {
            return -1;
        }

        return player.play();
    }

    public int setStreamObserver(StreamObserver observer) {
        if (null == player) {
            return -1;
        }

        return player.registerMediaStreamObserver(observer);
    }

    /**
     * Returns nothing, unlike setStreamObserver and setEventObserver, so callers do not get the
     * registration result.
     */
    public void setFrameObserver(FrameObserver observer) {
        if (null == player) {
            return;
        }

        player.registerVideoFrameObserver(observer);
    }

    public int setEventObserver(EventObserver observer) {
        if (null == player) {
            return -1;
        }

        return player.registerPlayerObserver(observer);
    }

    public int seek(long newPos) {
        if (null == player) {
            return -1;
        }

        return player.seek(newPos);
    }

    public int setStreamIndex(int index) {
        if (null == player) {
            return -1;
        }

        return player.switchStream(index);
    }

    public int setVolume(int volume) {
        if (null == player) {
            return -1;
        }

        return player.adjustPlayoutVolume(volume);
    }

    /**
     * Package-private, so only classes in player.bridge can set raw player options.
     */
    int setOption(String key, int value) {
        if (null == player) {
            return -1;
        }

        return player.setPlayerOption(key, value);
    }

    public int setRenderMode(int mode) {
        if (null == player) {
            return -1;
        }

        return player.setRenderMode(mode);
    }

    /**
     * Also returns -1 for a null view, so the player is never handed a null view.
     */
    public int setView(View view) {
        if (null == player || null == view) {
            return -1;
        }

        return player.setView(view);
    }

    public int stop() {
        if (null == player) {
            return -1;
        }

        return player.stop();
    }

    /**
     * Like the other remove methods, this returns nothing and does nothing when there is no
     * player.
     */
    public void removeStreamObserver(StreamObserver observer) {
        if (null == player) {
            return;
        }

        player.unRegisterMediaStreamObserver(observer);
    }

    public void removeFrameObserver(FrameObserver observer) {
        if (null == player) {
            return;
        }

        player.unRegisterVideoFrameObserver(observer);
    }

}
