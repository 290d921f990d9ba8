/*
 * Plays one follow-up video for a lesson in an ExoPlayer, taking the URL from the hosting
 * ClassAfterConsolidationActivity. initViews builds the player and initData prepares it, so
 * initViews must run first because startPlay asserts the player is non-null. initListener must
 * also run after initViews, or its listener is never attached. The player listener, the lifecycle
 * callbacks and setAutoPlay all share mAutoPlay, and onPause logs how far playback got.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.DensityUtils

/**
 * 课后巩固视频fragment
 */
class ClassAfterVideoFragment : BaseFragment() {

    /**
     * The wish to play, re-applied in onResume. It is cleared when the video ends, so returning to
     * the screen does not restart it.
     */
    var mAutoPlay = true
    var exoPlayer: SimpleExoPlayer? = null
    /**
     * Starts as a copy of the activity's event parameters. onPause adds "process" and "duration"
     * to it.
     */
    val mEventLogMap = hashMapOf<String, String>()
    var mVideoUrl: String? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_class_after_video
    }

    override fun initData() {
        val classAfterList = (mActivity as ClassAfterConsolidationActivity).getClassAfterList()

        mVideoUrl = classAfterList?.videoUrl
        // A null or empty URL leaves the player idle with no source.
        if (!TextUtils.isEmpty(mVideoUrl)) startPlay(mVideoUrl!!)
    }

    override fun initListener() {

        // If exoPlayer is still null here, no listener is attached and errors never show the
        // overlay.
        exoPlayer?.addListener(object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                // All three handled error types show the same error layout. Any other type leaves
                // it unchanged.
                when (error.type) {
                    ExoPlaybackException.TYPE_RENDERER -> {
                        requireView().findViewById<ConstraintLayout>(R.id.err_layout).visibility =
                            View.VISIBLE
                    }
                    ExoPlaybackException.TYPE_SOURCE -> {
                        requireView().findViewById<ConstraintLayout>(R.id.err_layout).visibility =
                            View.VISIBLE
                    }
                    ExoPlaybackException.TYPE_UNEXPECTED -> {
                        requireView().findViewById<ConstraintLayout>(R.id.err_layout).visibility =
                            View.VISIBLE
                    }
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // When the video ends, it rewinds to the start and pauses unless the activity
                    // is finishing.
                    Player.STATE_ENDED -> {
                        if (!mActivity.isFinishing) {
                            exoPlayer?.seekTo(0)
                            exoPlayer?.setPlayWhenReady(false)
                            mAutoPlay = false
                        }
                    }
                    // Reaching the ready state hides the error layout, which is how a successful
                    // refresh clears it.
                    Player.STATE_READY -> {
                        if (playWhenReady) mAutoPlay = true
                        requireView().findViewById<ConstraintLayout>(R.id.err_layout).visibility =
                            View.GONE
                    }
                }
            }
        })
        requireView().findViewById<TextView>(R.id.btn_refresh).setOnClickListener {
            // Refresh only acts when the player exists, is not playing and a URL is known. It then
            // re-prepares the same URL.
            exoPlayer?.takeIf { !it.isPlaying }?.let {
                mVideoUrl.takeIf { it != null }?.apply {
                    mAutoPlay = true
                    requireView().findViewById<ConstraintLayout>(R.id.err_layout).visibility =
                        View.GONE
                    startPlay(this)
                }

            }
        }
    }

    override fun initViews() {
        mEventLogMap.putAll((mActivity as ClassAfterConsolidationActivity).eventParams)
        // Hides the fullscreen control and sets the duration label to a fixed 55dp width.
        requireView().findViewById<ImageView>(R.id.controller_fullscreen).visibility = View.GONE
        val layoutParams = requireView().findViewById<TextView>(R.id.exo_duration).layoutParams
        layoutParams.width =
            DensityUtils.dpToPx(55f)
        requireView().findViewById<TextView>(R.id.exo_duration).layoutParams = layoutParams
        initPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the field makes every later exoPlayer?. call a no-op.
        exoPlayer?.let {
            it.stop()
            it.release()
            exoPlayer = null
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.let {
            it.setPlayWhenReady(false)
            // Long integer division gives a whole percent before scaling. For example, 30000 ms of
            // 120000 ms gives 25, then 0.25.
            mEventLogMap["process"] =
                (((it.currentPosition * 100) / it.duration) * 0.01f).toString()
            mEventLogMap["duration"] = it.duration.toString()
            AppEventUtils.onEventLog(
                "class_after_consolidation",
                "study_video_quit",
                mEventLogMap
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if mAutoPlay is still true.
        exoPlayer?.setPlayWhenReady(mAutoPlay)
    }

    /**
     * Stores the flag as well, so a later onResume honours it.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        mAutoPlay = autoPlay
        exoPlayer?.setPlayWhenReady(autoPlay)
    }

    private fun initPlayer() {
        exoPlayer = SimpleExoPlayer.Builder(context!!).build()
        requireView().findViewById<PlayerView>(R.id.playerView).player = exoPlayer
        requireView().findViewById<PlayerView>(R.id.playerView).setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
    }

    private fun startPlay(startUrl: String) {
        val dataSourceFactory =
            DefaultDataSourceFactory(
                requireContext(),
                Util.getUserAgent(context!!, "AirClass Kids2")
            )
        // This is the MediaSource representing the media to be played.
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(startUrl)))
        // Playback starts once playWhenReady is true, which onResume or setAutoPlay sets.
        exoPlayer!!.prepare(videoSource)
    }

}
