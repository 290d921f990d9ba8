package player.bridge;

import android.content.Context;
import android.view.View;

import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.internal.AgoraMediaPlayer;

public class MediaPlayerWrapper {

    private io.agora.mediaplayer.internal.b_2 player = null;

    public MediaPlayerWrapper(Context context) {
        player = new AgoraMediaPlayer(context);
    }

    public void removeEventObserver(EventObserver observer) {
        if (null == player) {
            return;
        }

        player.d(observer);
    }

    public int selectStream(int index) {
        if (null == player) {
            return -1;
        }

        return player.h(index);
    }

    public int open(PlayerTypes.SourceConfig config) {
        if (null == player) {
            return -1;
        }

        return player.t(config);
    }

    public int destroy() {
        if (null == player) {
            return -1;
        }

        return player.destroy();
    }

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

        return player.i();
    }

    public int getVolume() {
        if (null == player) {
            return -1;
        }

        return player.l();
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

        return player.m();
    }

    public MediaStreamInfo getStreamInfo(int index) {
        if (null == player) {
            return null;
        }

        return player.g(index);
    }

    public boolean isPrepared() {
        if (null == player) {
            return false;
        }

        return player.n();
    }

    public int setMute(boolean mute) {
        if (null == player) {
            return -1;
        }

        return player.c(mute);
    }

    public int openWithPosition(String url, long position) {
        if (null == player) {
            return -1;
        }

        return player.j(url, position);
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

        return player.p(observer);
    }

    public void setFrameObserver(FrameObserver observer) {
        if (null == player) {
            return;
        }

        player.q(observer);
    }

    public int setEventObserver(EventObserver observer) {
        if (null == player) {
            return -1;
        }

        return player.b(observer);
    }

    public int seek(long newPos) {
        if (null == player) {
            return -1;
        }

        return player.a(newPos);
    }

    public int setStreamIndex(int index) {
        if (null == player) {
            return -1;
        }

        return player.r(index);
    }

    public int setVolume(int volume) {
        if (null == player) {
            return -1;
        }

        return player.e(volume);
    }

    int setOption(String key, int value) {
        if (null == player) {
            return -1;
        }

        return player.f(key, value);
    }

    public int setRenderMode(int mode) {
        if (null == player) {
            return -1;
        }

        return player.setRenderMode(mode);
    }

    public int setView(View view) {
        if (null == player || null == view) {
            return -1;
        }

        return player.s(view);
    }

    public int stop() {
        if (null == player) {
            return -1;
        }

        return player.stop();
    }

    public void removeStreamObserver(StreamObserver observer) {
        if (null == player) {
            return;
        }

        player.o(observer);
    }

    public void removeFrameObserver(FrameObserver observer) {
        if (null == player) {
            return;
        }

        player.k(observer);
    }

}
