// Stand-in for the audio manager of the app's fork of JiaoZiVideoPlayer (not served):
// one shared android.media.MediaPlayer that plays the JZDataSource set last and reports to an IAudioPlayListener.
package cn.jzvd;

import android.media.MediaPlayer;

import cn.jzvd.listener.IAudioPlayListener;

public class JZAudioManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static JZAudioManager instance;
    private static JZDataSource dataSource;

    private MediaPlayer mediaPlayer;
    private IAudioPlayListener listener;

    public static synchronized JZAudioManager instance() {
        if (instance == null) {
            instance = new JZAudioManager();
        }
        return instance;
    }

    public static void setDataSource(JZDataSource source) {
        dataSource = source;
    }

    public static boolean isPlaying() {
        MediaPlayer player = instance == null ? null : instance.mediaPlayer;
        return player != null && player.isPlaying();
    }

    public void setAudioPlayListener(IAudioPlayListener listener) {
        this.listener = listener;
    }

    /** Starts playing the data source: it begins once prepared (onStart). */
    public void prepare() {
        release();
        if (dataSource == null || dataSource.getCurrentUrl() == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(String.valueOf(dataSource.getCurrentUrl()));
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Stops and frees the player; the listener hears onStop when something was playing. */
    public void release() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        mediaPlayer = null;
        player.release();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        mp.start();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            IAudioPlayListener l = listener;
            mediaPlayer = null;
            mp.release();
            if (l != null) {
                l.onError(what, extra);
            }
        }
        return true;
    }
}
