/*
 * Keeps one ExoPlayer and plays a single progressive video URL, optionally into a PlayerView.
 * createPlayer must run first. Until then the player is null, the guarded setters return early and
 * the playback calls do nothing. Listeners added through the setters are recorded, so release can
 * detach them and null the player, which lets createPlayer build a new player afterwards.
 */
package com.cyvozo.children.parents.aidownload

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

class ExoPlayerManager {
    private var player: SimpleExoPlayer? = null
    private var mainHandler: Handler? = null
    private var context: Context? = null
    private var userAgent: String = ""

    /**
     * These lists hold every listener attached through setEventListener and setVideoListener, so
     * that release can remove them and then clear them.
     */
    internal val evnetListeners: MutableList<Player.EventListener> = ArrayList()
    internal val videoListeners: MutableList<VideoListener> = ArrayList()
    /**
     * When buildDataSourceFactory(true) is used, this one meter goes to both the default factory
     * and the HTTP factory.
     */
    private val BANDWIDTH_METER = DefaultBandwidthMeter()

    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        return buildDataSourceFactory(if (useBandwidthMeter) BANDWIDTH_METER else null)
    }

    internal fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): DataSource.Factory {
        // The !! throws if createPlayer has never stored a context. The default factory reads
        // local URI schemes itself and passes http(s) URIs to the HTTP factory.
        return DefaultDataSourceFactory(context!!, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter))
    }

    internal fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
    }

    fun createPlayer(context: Context, simpleExoPlayerView: PlayerView?) {
        createPlayer(context, simpleExoPlayerView, false)
    }

    /**
     * When loop is true, the media repeats. The view gets a transparent shutter, no controller and
     * focus before the player is attached.
     */
    fun createPlayer(context: Context, playerView: PlayerView?, loop: Boolean) {
        // Only create once; an existing player is kept
        if (!notInit()) {
            return
        }
        this.context = context
        userAgent = Util.getUserAgent(context, "zenvevio")
        this.mainHandler = Handler()
        this.player = SimpleExoPlayer.Builder(context).build()
        player?.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        playerView?.setShutterBackgroundColor(Color.TRANSPARENT)
        playerView?.useController = false
        playerView?.requestFocus()
        playerView?.player = player

    }

    /**
     * The Long millisecond position is narrowed to Int, and the result is 0 when there is no
     * player.
     */
    fun getCurrentPosition(): Int {
        return player?.currentPosition?.toInt() ?: 0
    }

    fun getDuration(): Long {
        return player?.duration ?: 0
    }

    fun getState(): Int {
        return player?.playbackState ?: Player.STATE_IDLE
    }

    fun isPlaying(): Boolean {
        // Elvis binds tighter than &&, so the player is playing only if playWhenReady is true and
        // the state is READY. A play request that is still buffering reads as not playing.
        return (player?.playWhenReady ?: false && player?.playbackState == Player.STATE_READY)
    }

    fun notInit(): Boolean {
        return player == null
    }

    fun pause() {
        player?.playWhenReady = false
    }

    /**
     * The field is nulled only after the removal loops. After that, notInit is true again.
     */
    fun release() {
        player?.release()
        evnetListeners.forEach {
            player?.removeListener(it)
        }
        evnetListeners.clear()

        videoListeners.forEach {
            player?.removeVideoListener(it)
        }
        videoListeners.clear()
        this.player = null
    }

    fun retry() {
        player?.retry()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /**
     * Null listeners are ignored, and so are calls made before createPlayer. The same listener
     * passed twice is recorded and added twice.
     */
    fun setEventListener(eventListener: Player.EventListener?) {
        if (notInit()) {
            return
        }
        eventListener?.let {
            this.evnetListeners.add(it)
            player?.addListener(it)
        }
    }

    fun setUrl(url: String, isAutoPlay: Boolean) {
        if (notInit()) {
            return
        }

        val factory = this.buildDataSourceFactory(true)
        val uri = Uri.parse(url)
        val mediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
        player?.prepare(mediaSource)
        // If isAutoPlay is false, the media is prepared but stays paused until start.
        player?.playWhenReady = isAutoPlay
    }

    fun setVideoListener(videoListener: VideoListener?) {
        if (notInit()) {
            return
        }
        videoListener?.let {
            this.videoListeners.add(it)
            player?.addVideoListener(it)
        }
    }

    fun setVolume(audioVolume: Float) {
        player?.volume = audioVolume
    }

    fun start() {
        player?.playWhenReady = true
    }

    /**
     * Like pause, this only clears playWhenReady, so the prepared media and the position are kept.
     */
    fun stop() {
        player?.playWhenReady = false
    }

    companion object {
        fun create(): ExoPlayerManager {
            return ExoPlayerManager()
        }
    }
}
