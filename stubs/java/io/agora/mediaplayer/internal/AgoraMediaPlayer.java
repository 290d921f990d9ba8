// Stand-in for the Agora media player (io.agora.mediaplayer, not served). A player without decoder
// or renderer: opening checks the source (a readable file, or an http(s) URL), playing runs to the end
// at once; each step is reported to the observers on the main thread. Nothing is heard or shown.
package io.agora.mediaplayer.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.data.PlayerUpdatedInfo;
import io.agora.mediaplayer.data.SrcInfo;
import player.bridge.EventObserver;
import player.bridge.FrameObserver;
import player.bridge.PlayerTypes;
import player.bridge.StreamObserver;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AgoraMediaPlayer implements IMediaPlayer {
    private static int nextId = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String playerId;
    private final List<EventObserver> eventObservers = new CopyOnWriteArrayList<>();
    private final List<StreamObserver> streamObservers = new CopyOnWriteArrayList<>();
    private final List<FrameObserver> frameObservers = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> options = new HashMap<>();
    private PlayerTypes.PlayerState state = PlayerTypes.PlayerState.IDLE;
    private String url;
    private long duration;
    private long position;
    private int volume = 100;
    private boolean muted;
    private int renderMode;
    private View view;
    private boolean destroyed;

    public AgoraMediaPlayer(Context context) {
        synchronized (AgoraMediaPlayer.class) {
            playerId = String.valueOf(nextId++);
        }
    }

    private void setState(final PlayerTypes.PlayerState newState, final PlayerTypes.PlayerError error) {
        state = newState;
        main.post(() -> {
            for (FrameObserver o : frameObservers) {
                o.onStateChanged(newState, error);
            }
        });
    }

    private void reportPosition(final long pos) {
        main.post(() -> {
            for (FrameObserver o : frameObservers) {
                o.onPosition(pos);
            }
        });
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://");
    }

    @Override
    public int open(String url, long startPos) {
        if (destroyed) {
            return -7;
        }
        if (url == null || url.isEmpty() || startPos < 0) {
            setState(PlayerTypes.PlayerState.FAILED, PlayerTypes.PlayerError.INVALID_ARGUMENTS);
            return -2;
        }
        setState(PlayerTypes.PlayerState.OPENING, PlayerTypes.PlayerError.NONE);
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        if (!isRemote(url) && !(file.isFile() && file.canRead())) {
            setState(PlayerTypes.PlayerState.FAILED, PlayerTypes.PlayerError.URL_NOT_FOUND);
            return 0;
        }
        this.url = url;
        this.duration = isRemote(url) ? 0 : file.length();
        this.position = startPos;
        setState(PlayerTypes.PlayerState.OPEN_COMPLETED, PlayerTypes.PlayerError.NONE);
        final SrcInfo info = new SrcInfo(0, url);
        main.post(() -> {
            for (StreamObserver o : streamObservers) {
                o.onStreamUpdate(info);
            }
        });
        return 0;
    }

    @Override
    public int openWithMediaSource(PlayerTypes.SourceConfig source) {
        if (source == null) {
            return -2;
        }
        int ret = open(source.url, source.startPos);
        if (ret == 0 && source.autoPlay && isPrepared()) {
            play();
        }
        return ret;
    }

    @Override
    public boolean isPrepared() {
        return state == PlayerTypes.PlayerState.OPEN_COMPLETED || state == PlayerTypes.PlayerState.PLAYING
                || state == PlayerTypes.PlayerState.PAUSED || state == PlayerTypes.PlayerState.PLAYBACK_COMPLETED;
    }

    /**
     * Plays from the current position to the end at once (there is no decoder).
     */
    @Override
    public int play() {
        if (!isPrepared()) {
            return -3;
        }
        setState(PlayerTypes.PlayerState.PLAYING, PlayerTypes.PlayerError.NONE);
        position = duration;
        reportPosition(position);
        setState(PlayerTypes.PlayerState.PLAYBACK_COMPLETED, PlayerTypes.PlayerError.NONE);
        return 0;
    }

    @Override
    public int pause() {
        if (state != PlayerTypes.PlayerState.PLAYING) {
            return -3;
        }
        setState(PlayerTypes.PlayerState.PAUSED, PlayerTypes.PlayerError.NONE);
        return 0;
    }

    @Override
    public int stop() {
        url = null;
        position = 0;
        duration = 0;
        setState(PlayerTypes.PlayerState.STOPPED, PlayerTypes.PlayerError.NONE);
        return 0;
    }

    @Override
    public int seek(long newPos) {
        if (!isPrepared() || newPos < 0 || (duration > 0 && newPos > duration)) {
            main.post(() -> {
                for (FrameObserver o : frameObservers) {
                    o.onFailure(PlayerTypes.MediaEvent.SEEK_ERROR);
                }
            });
            return -2;
        }
        position = newPos;
        reportPosition(newPos);
        final PlayerUpdatedInfo info = new PlayerUpdatedInfo(playerId, null);
        main.post(() -> {
            for (EventObserver o : eventObservers) {
                o.onEvent(info);
            }
        });
        return 0;
    }

    @Override
    public int destroy() {
        destroyed = true;
        eventObservers.clear();
        streamObservers.clear();
        frameObservers.clear();
        state = PlayerTypes.PlayerState.IDLE;
        return 0;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getPlayPosition() {
        return position;
    }

    @Override
    public int getState() {
        return state.ordinal();
    }

    @Override
    public int mute(boolean muted) {
        this.muted = muted;
        return 0;
    }

    @Override
    public int adjustPlayoutVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -2;
        }
        this.volume = volume;
        return 0;
    }

    @Override
    public int getPlayoutVolume() {
        return muted ? 0 : volume;
    }

    @Override
    public int getStreamCount() {
        return url == null ? 0 : 1;
    }

    @Override
    public MediaStreamInfo getStreamInfo(int index) {
        if (url == null || index != 0) {
            return null;
        }
        return new MediaStreamInfo(0, MediaStreamInfo.STREAM_TYPE_AUDIO, "pcm", duration);
    }

    @Override
    public int selectAudioTrack(int index) {
        return index == 0 && url != null ? 0 : -2;
    }

    @Override
    public int switchStream(int index) {
        return selectAudioTrack(index);
    }

    @Override
    public int setPlayerOption(String key, int value) {
        options.put(key, value);
        return 0;
    }

    @Override
    public int setRenderMode(int mode) {
        renderMode = mode;
        return 0;
    }

    @Override
    public int setView(View view) {
        this.view = view;
        return 0;
    }

    @Override
    public int registerPlayerObserver(EventObserver observer) {
        eventObservers.add(observer);
        return 0;
    }

    @Override
    public void unRegisterPlayerObserver(EventObserver observer) {
        eventObservers.remove(observer);
    }

    @Override
    public int registerMediaStreamObserver(StreamObserver observer) {
        streamObservers.add(observer);
        return 0;
    }

    @Override
    public void unRegisterMediaStreamObserver(StreamObserver observer) {
        streamObservers.remove(observer);
    }

    @Override
    public void registerVideoFrameObserver(FrameObserver observer) {
        frameObservers.add(observer);
    }

    @Override
    public void unRegisterVideoFrameObserver(FrameObserver observer) {
        frameObservers.remove(observer);
    }
}
