// Stand-in for the Agora media player (io.agora.mediaplayer, not served).
package io.agora.mediaplayer;

import android.view.View;

import io.agora.mediaplayer.data.MediaStreamInfo;
import player.bridge.EventObserver;
import player.bridge.FrameObserver;
import player.bridge.PlayerTypes;
import player.bridge.StreamObserver;

/**
 * The media player: open a source, play, pause, seek, stop; observers hear its state and events.
 */
public interface IMediaPlayer {
    int open(String url, long startPos);

    int openWithMediaSource(PlayerTypes.SourceConfig source);

    int play();

    int pause();

    int stop();

    int seek(long newPos);

    int destroy();

    long getDuration();

    long getPlayPosition();

    int getState();

    boolean isPrepared();

    int mute(boolean muted);

    int adjustPlayoutVolume(int volume);

    int getPlayoutVolume();

    int getStreamCount();

    MediaStreamInfo getStreamInfo(int index);

    int selectAudioTrack(int index);

    int switchStream(int index);

    int setPlayerOption(String key, int value);

    int setRenderMode(int mode);

    int setView(View view);

    int registerPlayerObserver(EventObserver observer);

    void unRegisterPlayerObserver(EventObserver observer);

    int registerMediaStreamObserver(StreamObserver observer);

    void unRegisterMediaStreamObserver(StreamObserver observer);

    void registerVideoFrameObserver(FrameObserver observer);

    void unRegisterVideoFrameObserver(FrameObserver observer);
}
