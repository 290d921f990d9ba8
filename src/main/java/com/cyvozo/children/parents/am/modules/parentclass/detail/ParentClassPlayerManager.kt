/*
 * Plays a list of course video URLs one after another through a lazily built ExoPlayer, wrapping
 * from the last entry to the first. It also measures real watched time and sends play and pause
 * analytics. Call setPlayList, setCourseDetail and setPlayerView before prepare(position); that
 * call starts a per-second timer that drives the next-course tip. The player listener is the
 * centre of the flow: on STATE_ENDED it advances to the next index, and on other state changes it
 * toggles the overlay and starts or stops the watched-time timer. release disposes the timer and
 * drops the player and view.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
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
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.shortvideo.player.IShortVideoPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ParentClassPlayerManager(val context: Context) : IShortVideoPlayer {

    companion object {
        const val TAG = "ParentClassPlayer"
        const val ERROR_INTERNAL = 1
    }

    /**
     * Passed to both the default and the HTTP data source factories when
     * buildDataSourceFactory(true) is used, as prepare(url) does.
     */
    private val BANDWIDTH_METER = DefaultBandwidthMeter()

    private val mPlayList = arrayListOf<String>()
    /**
     * Index into mPlayList of the course playing now; -1 before the first prepare or after
     * release, which blocks auto-advance on STATE_ENDED.
     */
    private var mCurrent = -1
    private var player: SimpleExoPlayer? = null
    private var mPlayerView: PlayerView? = null
    var playErrorListener: ((errorType: Int) -> Unit)? = null
    /**
     * Set on a player error and cleared by retry(); while true, togglePlayback calls retry after
     * start.
     */
    private var retry = false

    /**
     * Latest state from the listener; togglePlayback checks it for STATE_ENDED to restart from
     * zero instead of only resuming.
     */
    private var mPlaybackState = 0

    private var mCurrentPosition = 0L
    /**
     * Wall-clock milliseconds when playing last began; 0 means no begin since clearTime, so
     * pauseTimer adds nothing.
     */
    private var mPlayBeginTime = 0L
    private var mPlayPauseTime = 0L
    /**
     * Sum of playing intervals in milliseconds, grown by pauseTimer: begin at 1000 and pause at
     * 4500 adds 3500.
     */
    private var mRealPlayedTime = 0L
    private var mDuration = 0L

    /**
     * Previous state, used to skip pause events right after ENDED (then IDLE) and right after
     * BUFFERING (then READY while paused).
     */
    private var mLastPlaybackState = 0
    var mCourseDetail: CourseDetailResponse? = null
    var playEndListener: ((previous: Int, current: Int) -> Unit)? = null

    /**
     * Called with true while 1 to 5000 ms of the current video remain and false otherwise, always
     * with the next course's index.
     */
    var tipVisibleAction: ((visible: Boolean, position: Int) -> Unit)? = null
    var timerDisposable: Disposable? = null

    private fun onEnd() {
        pauseTimer()
        // Pins the position to the duration so a finished video reads as fully played.
        mCurrentPosition = mDuration
    }

    private fun onEventPause() {
        pauseTimer()
        val contentId = mCourseDetail?.courses?.get(mCurrent)?.contentId
        // Null ids are sent as the text "null", since toString on a null value gives that.
        AnalyticsUtils.onEventWithParams(context, "p_course_suspend",
                hashMapOf("planid" to mCourseDetail?.productId.toString(), "courseid" to contentId.toString()))
    }

    private fun onEventPlay() {
        beginTimer()
        val contentId = mCourseDetail?.courses?.get(mCurrent)?.contentId
        val playDuration = mRealPlayedTime
        val processPosition = getCurrentPosition()
        val totalDuration = getTotalDuration()
        val map = hashMapOf("planid" to mCourseDetail?.productId.toString(),
                "courseid" to contentId.toString(),
                "play_duration" to playDuration.toString(),
                "play_process" to processPosition.toString(),
                "play_process_rate" to if (totalDuration == 0L) "0" else (processPosition * 100 / totalDuration / 100f).toString())
        LogUtils.log(map.toString(), TAG)

        AnalyticsUtils.onEventWithParams(context, "p_course_play", map)
    }

    private fun pauseTimer() {
        // Nothing is added until beginTimer has run since the last clearTime.
        if (mPlayBeginTime == 0L) return

        val now = System.currentTimeMillis()
        mPlayPauseTime = now
        mRealPlayedTime += (now - mPlayBeginTime)
    }

    // Shows the tip for the next course during the last five seconds of the current one.
    private fun showEndTip(position: Int, aLong: Long?) {
        player!!.apply {
            // Remaining milliseconds; the tip shows for 1 to 5000 inclusive, e.g. duration 60000
            // at position 56000 leaves 4000.
            val leftPlayTime = duration - currentPosition
            if (leftPlayTime >= 1L && leftPlayTime < 5001L) {
                tipVisibleAction?.invoke(true, position)
            } else {
                tipVisibleAction?.invoke(false, position)
            }
        }
    }

    private fun togglePlayback(view: View) {
        // After an end, a tap seeks back to zero; otherwise it only sets playWhenReady.
        if (mPlaybackState == Player.STATE_ENDED) {
            seekTo(0L)
        } else {
            start()
        }
        // After a failure the player also needs player.retry to reload the media.
        if (retry) {
            retry()
        }
    }

    private fun beginTimer() {
        mPlayBeginTime = System.currentTimeMillis()
    }

    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        return buildDataSourceFactory(if (useBandwidthMeter) BANDWIDTH_METER else null)
    }

    private fun clearTime() {
        mRealPlayedTime = 0L
        mPlayBeginTime = 0L
        mPlayPauseTime = 0L
    }

    private fun getExoPlayer(): SimpleExoPlayer {
        // Built once with its listener attached; later calls reuse it until release sets it to
        // null.
        if (null == player) {
            player = SimpleExoPlayer.Builder(context).build()
            player?.let {
                it.addListener(object : Player.EventListener {
                    override fun onPlayerError(error: ExoPlaybackException) {
                        // While this flag is set, the overlay stays shown and a tap on it calls
                        // retry.
                        retry = true
                        playErrorListener?.invoke(ERROR_INTERNAL)
                        mPlayerView?.hideController()
                    }

                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        mPlayerView?.run {
                            overlayFrameLayout?.run {
                                if (playbackState == Player.STATE_ENDED) {
                                    // Advances only when a list is set and an index is current;
                                    // the modulo wraps, so index 2 of 3 goes to 0.
                                    if (mPlayList.size > 0 && mCurrent != -1) {
                                        mCurrentPosition = this@ParentClassPlayerManager.player?.duration ?: 0L
                                        mDuration = mCurrentPosition
                                        onEnd()
                                        prepare((mCurrent + 1) % mPlayList.size)
                                    }
                                } else if (playWhenReady && !retry) {
                                    // The overlay is hidden while playing, and shown when paused or
                                    // waiting to retry.
                                    makeGone()
                                } else {
                                    makeVisible()
                                }
                            }
                        }

                        // While playing is wanted, READY starts the timer and logs play, IDLE logs
                        // a pause unless the previous state was ENDED, and BUFFERING stops the
                        // timer without an event.
                        if (playWhenReady) {
                            when (playbackState) {
                                Player.STATE_READY -> {
                                    onEventPlay()
                                }
                                Player.STATE_IDLE -> {
                                    if (mLastPlaybackState != Player.STATE_ENDED) {
                                        onEventPause()
                                    }
                                }
                                Player.STATE_BUFFERING -> pauseTimer()
                            }
                        } else {
                            // Paused while ready logs a pause, except right after buffering.
                            if (playbackState == Player.STATE_READY && mLastPlaybackState != Player.STATE_BUFFERING) {
                                onEventPause()
                            }
                        }

                        mLastPlaybackState = playbackState
                        mPlaybackState = playbackState
                    }

                })
            }
        }
        return player!!
    }

    fun getTotalDuration(): Long {
        return player?.duration ?: 0L
    }

    fun prepare(position: Int) {
        // Out-of-range positions, including any position on an empty list, do nothing.
        if (position in mPlayList.indices) {
            // Next index wraps around: position 4 of 5 gives 0.
            val next = (position + 1) % mPlayList.size
            tipVisibleAction?.invoke(false, next)
            val previous = mCurrent
            // The listener receives the old index (-1 on the first call) before mCurrent changes.
            playEndListener?.invoke(previous, position)
            clearTime()
            mCurrent = position
            // The old timer is disposed so only one tip timer ticks at a time.
            timerDisposable?.dispose()
            // First tick after 5 seconds, then every second; ticks are handled on the main thread
            // because showEndTip reads the player.
            timerDisposable = Observable.interval(5L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { aLong ->
                        showEndTip(next, aLong)
                    }
                    .subscribe()
            prepare(mPlayList[position], null)
        }
    }

    fun retry() {
        retry = false
        // playWhenReady is set first so playback resumes once the player has reloaded.
        player?.playWhenReady = true
        player?.retry()
    }

    fun setCourseDetail(courseDetail: CourseDetailResponse?) {
        mCourseDetail = courseDetail
    }

    fun setPlayList(playList: List<String>) {
        this.mPlayList.clear()
        mPlayList.addAll(playList)
    }

    fun setPlayerView(playerView: PlayerView) {
        this.mPlayerView = playerView
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        // Each tap on the overlay goes to togglePlayback.
        playerView.overlayFrameLayout?.setOnClickListener {
            togglePlayback(it)
        }
    }

    override fun prepare(url: String, cacheFilePath: String?) {
        val mediaSourceFactory = buildDataSourceFactory(true)
        val mediaSource = ProgressiveMediaSource.Factory(mediaSourceFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(url)))
        // The first prepare creates the player; start, pause, stop, reset and seekTo do nothing
        // before that because they use player?.
        getExoPlayer().prepare(mediaSource)
        player?.playWhenReady = true
        player?.also {
            // Binds the player to the view, which may still be null if setPlayerView has not been
            // called.
            mPlayerView?.player = it
        }
    }

    override fun start() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun stop() {
        player?.stop()
    }

    override fun reset() {
        // stop(true) also clears the media and position, unlike stop().
        player?.stop(true)
    }

    override fun release() {
        player?.release()
        // With player null, the next prepare builds a fresh player; mCurrent at -1 turns off
        // auto-advance.
        player = null
        mPlayerView = null
        mCurrent = -1
        timerDisposable?.dispose()
    }

    internal fun buildDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): DataSource.Factory {
        // Handles local and other non-network URIs itself and passes http(s) to the HTTP factory;
        // both share the given meter.
        return DefaultDataSourceFactory(context, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter))
    }

    internal fun buildHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        return DefaultHttpDataSourceFactory(Util.getUserAgent(context, "zenvevio"), bandwidthMeter)
    }

    fun getCurrentPosition(): Long {
        // Also caches the value in mCurrentPosition; gives 0 when there is no player.
        mCurrentPosition = player?.currentPosition ?: 0
        return mCurrentPosition
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /**
     * Milliseconds of real playback since the last prepare(position), not counting the interval
     * running now.
     */
    fun getRealPlayedTime(): Long {
        return mRealPlayedTime
    }

}
