package com.cyvozo.children.parents.am.modules.aiclass.video

import android.net.Uri
import android.view.View
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaPlayerBean
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Courseware player on ExoPlayer: plays the bean's URL (a video in its own view, or sound only), looping if
 * asked, and reports start, pause, resume, stop, completion and errors through BasePlayerFragment's listeners.
 */
class ExoPlayerFragment : BasePlayerFragment() {

    companion object {
        fun create(bean: MediaPlayerBean): BasePlayerFragment = ExoPlayerFragment().apply { this.bean = bean }
    }

    private var bean: MediaPlayerBean? = null
    private var player: SimpleExoPlayer? = null
    private var volume = 1f

    override var isMuted: Boolean = false
        set(value) {
            field = value
            player?.volume = if (value) 0f else volume
        }

    override fun attachLayoutRes() = R.layout.fragment_ai_exo_player

    override fun initViews() {
        val bean = bean ?: return
        val exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        player = exoPlayer
        exoPlayer.volume = if (isMuted) 0f else volume
        val playerView = view?.findViewById<PlayerView>(R.id.player_view)
        playerView?.visibility = if (bean.type == MediaType2.VIDEO) View.VISIBLE else View.GONE
        playerView?.player = exoPlayer
        exoPlayer.repeatMode = if (bean.loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) completedListener?.invoke()
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                errorListener?.invoke(error.message ?: "")
            }
        })
        val url = bean.url
        if (!url.isNullOrEmpty()) {
            mCurrentUrl = url
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
            exoPlayer.prepare()
            if (bean.autoPlay) start()
        }
    }

    override fun start() {
        val exoPlayer = player ?: return
        if (mCurrentUrl.isNotEmpty() && exoPlayer.currentMediaItem?.playbackProperties?.uri?.toString() != mCurrentUrl) {
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(mCurrentUrl)))
            exoPlayer.prepare()
        } else if (exoPlayer.playbackState == Player.STATE_IDLE && exoPlayer.currentMediaItem != null) {
            exoPlayer.prepare()
        }
        exoPlayer.playWhenReady = true
        startPlayListener?.invoke()
    }

    override fun pause() {
        player?.playWhenReady = false
        pausePlayListener?.invoke()
    }

    override fun resume() {
        player?.playWhenReady = true
        resumePlayListener?.invoke()
    }

    override fun stop() {
        player?.stop()
        stopPlayListener?.invoke()
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
        if (!isMuted) player?.volume = volume
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }
}
