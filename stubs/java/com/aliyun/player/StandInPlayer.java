// Stand-in for the Aliyun player SDK's native player behind AliPlayer and AliListPlayer. A player is a device: this
// one decodes nothing; it keeps the source, the state and the position, logs what it is asked, and answers with the
// SDK's callbacks on the main thread (prepared, then rendering start when it plays; an error when there is no source).
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class StandInPlayer implements AliPlayer, AliListPlayer {
    private static final String TAG = "AliPlayerStandIn";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> listSources = new LinkedHashMap<>();
    private String source;
    private boolean prepared, playing, released, autoPlay, loop;
    private long position;
    private float volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private MediaInfo mediaInfo;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnRenderingStartListener onRenderingStart;
    private OnSeekCompleteListener onSeekComplete;

    @Override public void setDataSource(UrlSource s) { setSource(s == null ? null : s.getUri()); }

    @Override public void setDataSource(VidAuth s) { setSource(s == null ? null : "vid:" + s.getVid()); }

    private void setSource(String s) {
        Log.d(TAG, "setDataSource " + s);
        source = s;
        prepared = false;
        playing = false;
        position = 0;
    }

    @Override public void addUrl(String url, String uid) { listSources.put(uid, url); }

    @Override public void addVid(String vid, String uid) { listSources.put(uid, "vid:" + vid); }

    @Override public void removeSource(String uid) { listSources.remove(uid); }

    @Override public boolean moveTo(String uid) { return moveTo(uid, null); }

    @Override public boolean moveTo(String uid, StsInfo stsInfo) {
        String s = listSources.get(uid);
        if (s == null) return false;
        setSource(s);
        prepare();
        return true;
    }

    @Override public void prepare() {
        Log.d(TAG, "prepare " + source);
        if (released) return;
        final String asked = source;
        main.post(() -> {
            if (released || asked == null || !asked.equals(source)) {
                if (asked == null && onError != null) onError.onError(new ErrorInfo(ErrorCode.ERROR_UNKNOWN, "no data source", null));
                return;
            }
            prepared = true;
            mediaInfo = new MediaInfo(0, Collections.singletonList(new TrackInfo(TrackInfo.Type.TYPE_VIDEO)));
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay) start();
        });
    }

    @Override public void start() {
        Log.d(TAG, "start");
        if (released || !prepared || playing) return;
        playing = true;
        if (onRenderingStart != null) onRenderingStart.onRenderingStart();
    }

    @Override public void pause() { Log.d(TAG, "pause"); playing = false; }

    @Override public void stop() { Log.d(TAG, "stop"); playing = false; prepared = false; }

    @Override public void reset() { Log.d(TAG, "reset"); stop(); source = null; position = 0; }

    @Override public void release() { Log.d(TAG, "release"); stop(); released = true; main.removeCallbacksAndMessages(null); }

    @Override public void seekTo(long p) { seekTo(p, SeekMode.Inaccurate); }

    @Override public void seekTo(long p, SeekMode mode) {
        Log.d(TAG, "seekTo " + p);
        position = Math.max(0, p);
        main.post(() -> {
            if (released) return;
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
            if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position, null));
        });
    }

    @Override public void setSurface(Surface surface) { Log.d(TAG, "setSurface " + surface); }

    @Override public void redraw() { }

    @Override public void setAutoPlay(boolean b) { autoPlay = b; }

    @Override public boolean isAutoPlay() { return autoPlay; }

    @Override public void setLoop(boolean b) { loop = b; }

    @Override public boolean isLoop() { return loop; }

    @Override public void setScaleMode(ScaleMode m) { scaleMode = m; }

    @Override public ScaleMode getScaleMode() { return scaleMode; }

    @Override public void setVolume(float v) { volume = v; }

    @Override public float getVolume() { return volume; }

    @Override public PlayerConfig getConfig() { return config; }

    @Override public void setConfig(PlayerConfig c) { if (c != null) config = c; }

    @Override public void setCacheConfig(CacheConfig c) { }

    @Override public MediaInfo getMediaInfo() { return prepared ? mediaInfo : null; }

    @Override public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    @Override public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    @Override public void setOnErrorListener(OnErrorListener l) { onError = l; }

    @Override public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }

    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
}
