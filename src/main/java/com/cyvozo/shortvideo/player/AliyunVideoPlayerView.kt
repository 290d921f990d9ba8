/*
 * A FrameLayout that inflates a layout with a texture view, cover image, middle play button and
 * progress controller, and drives an AliYunVodPlayer through them. The texture view's listener
 * hands a Surface to the player's aliPlayer and releases it when the texture is destroyed. Player
 * callbacks record position and duration, hide the cover on the first rendered frame, and start
 * playback on prepare once a video track is found. Touches and controller buttons switch between
 * playing with controls hidden and paused with controls shown. The isPlaying flag lets start and
 * pause act only on a real state change.
 */
package com.cyvozo.shortvideo.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.TrackInfo
import com.cyvozo.shortvideo.R
import com.cyvozo.shortvideo.log
import com.cyvozo.shortvideo.logE

class AliyunVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // 当前播放位置（毫秒）
    private var mCurrentPosition = 0L
    // 视频总时长（毫秒）
    private var mDuration = 0L
    private lateinit var textureView: TextureView
    private var mSurface: Surface? = null
    /**
     * Assigned in initPlayer during init and used by every other member.
     */
    lateinit var player: AliYunVodPlayer
    lateinit var controller: PlayControllerView
    /**
     * Stays visible until the player reports its first rendered frame.
     */
    var coverView: ImageView
    private var middlePlay: ImageView
    lateinit var gradientBg: View
    /**
     * Kept by this view, not read back from the player; start and pause check it before acting.
     */
    var isPlaying = false
    /**
     * Called with true when the controls are shown and false when they are hidden.
     */
    var controllerVisibleChange: ((Boolean) -> Unit)? = null

    companion object {
        const val TAG = "AliyunVideoPlayerView"
    }

    /**
     * Both views are toggled together, so either one being visible means the controls are up.
     */
    fun isControllerVisible(): Boolean {
        return (middlePlay.visibility == View.VISIBLE || controller.visibility == View.VISIBLE)
    }

    /**
     * The texture and controller listeners read player only when they fire, which is after
     * initPlayer below has assigned it.
     */
    init {
        val layoutView = inflate(context, R.layout.layout_player_view, null)
        initTextureView(layoutView)
        initControllerView(layoutView)
        coverView = layoutView.findViewById(R.id.video_coverview)
        middlePlay = layoutView.findViewById(R.id.play_middle_view)
        gradientBg = layoutView.findViewById(R.id.gradient_bg)

        // Starts the player directly instead of calling start(), so it acts even when isPlaying is
        // already true.
        middlePlay.setOnClickListener {
            log(TAG, "middle play button clicked")
            player.start()
            isPlaying = true
            hideAllController()
        }
        initPlayer()
        addView(layoutView)
    }

    private fun initControllerView(playerContainer: View) {
        controller = playerContainer.findViewById(R.id.playController)
        controller.run {
            // The value is used as a fraction of the duration. For example, 0.25 with mDuration
            // 120000 seeks to 30000 ms.
            onUserSeekTo = {
                log(TAG, "user seek to ${mDuration * it}")
                player.seekTo((it * mDuration).toLong())
            }

            // Goes through this view's pause and start so that isPlaying and the control
            // visibility change together.
            onPause = {
                log(TAG, "controller pause")
                this@AliyunVideoPlayerView.pause()
            }

            onPlay = {
                log(TAG, "controller play")
                this@AliyunVideoPlayerView.start()
            }
        }
    }

    private fun initPlayer() {
        player = AliYunVodPlayer(context.applicationContext).apply {
            setOnPlayListener(object :
                AliYunVodPlayer.OnPlayListener {
                override fun onError(
                    errorCode: ErrorCode,
                    msg: String?,
                    extra: String?
                ) {
                    logE(TAG, "AliPlayer errorCode = $errorCode, msg = $msg, extra = $extra")
                    // Only a loading timeout shows the network toast; any other error is just
                    // logged.
                    if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT) toastNetError()
                }

                override fun onCompletion(player: AliYunVodPlayer) {
                    log(TAG, "AliPlayer onCompletion")
                }

                override fun onRendingStart() {
                    log(TAG, "AliPlayer rending start")
                    coverView.visibility = View.GONE
                }

                override fun onInfo(
                    code: InfoCode,
                    msg: String?,
                    value: Long
                ) {
                    log(TAG, "AliPlayer InfoCode = $code, extraMsg = $msg, extraValue = $value")
                    when (code) {
                        // Position updates are stored here, and setControllerProgress reads them
                        // later.
                        InfoCode.CurrentPosition -> mCurrentPosition = value
                        InfoCode.NetworkRetry -> toastNetError()
                        else -> {}
                    }
                }

                override fun onPrepared(player: AliYunVodPlayer) {
                    log(TAG, "AliPlayer onPrepared")
                    val trackInfos = player.aliPlayer?.mediaInfo?.trackInfos

                    // Falls back to 0 when there is no media info. The controller gets whole
                    // seconds, so 95500 ms becomes 95.
                    mDuration = player.aliPlayer?.mediaInfo?.duration ?: 0
                    controller.setTotalDuration(mDuration.toInt() / 1000)

                    // The first VOD or video track sets aspect-fit scaling and stops the scan. If
                    // there is no such track, or trackInfos is null, playback does not start and
                    // isPlaying stays false.
                    var isVideoSource = false
                    trackInfos?.let {
                        for (trackInfo in it) {
                            if (trackInfo.type == TrackInfo.Type.TYPE_VOD ||
                                trackInfo.type == TrackInfo.Type.TYPE_VIDEO
                            ) {
                                // 设置为适应模式
                                player.aliPlayer
                                    ?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
                                isVideoSource = true
                                break
                            }
                        }

                        if (isVideoSource) {
                            player.start()
                            // Qualified because the callback's player parameter shadows this
                            // view's player.
                            this@AliyunVideoPlayerView.isPlaying = true
                        }
                    }
                }

                override fun onSeekComplete(player: AliYunVodPlayer) {
                    log(TAG, "AliPlayer onSeekComplete")
                    // Refreshes the bar after a seek, using the last position that onInfo
                    // reported.
                    setControllerProgress()
                }

            })

        }
    }

    private fun initTextureView(parent: View) {
        textureView = parent.findViewById(R.id.video_textureview)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                log(TAG, "surface available")
                player.aliPlayer?.apply {
                    // A Surface is only created when aliPlayer exists. It is kept in mSurface so
                    // it can be released when the texture is destroyed.
                    mSurface = Surface(surface)
                    setSurface(mSurface)
                    redraw()
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                player.aliPlayer?.apply {
                    // Redraws at the new size.
                    redraw()
                }
            }

            // The player is detached from the Surface before that Surface is released. Returning
            // true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                log(TAG, "surface destroyed")
                player.aliPlayer?.apply {
                    setSurface(null)
                }
                mSurface?.release()
                mSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

        }
    }

    fun start() {
        if (!isPlaying) {
            player.start()
            hideAllController()
            isPlaying = true
        }
    }

    fun pause() {
        if (isPlaying) {
            player.pause()
            showAllController()
            isPlaying = false
        }
    }

    fun release() {
        player.release()
    }

    /**
     * Releases the player on detach as well as through release(), so both can run on the same
     * player.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player.release()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The first press while the controls are hidden pauses playback and consumes the
                // event.
                if (!isControllerVisible()) {
                    log(TAG, "onTouch show controller")
                    pause()
                    setControllerProgress()
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isControllerVisible()) {
                    setControllerProgress()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setControllerProgress() {
        // Percentage of the duration. For example, 30000 / 120000 * 100 gives 25.
        controller.setProgress((mCurrentPosition.toFloat() / mDuration * 100).toInt())
        // Whole seconds, so 30999 ms shows as 30.
        controller.setCurrentDuration(mCurrentPosition.toInt() / 1000)
    }

    private fun hideAllController() {
        middlePlay.visibility = View.GONE
        controller.visibility = View.GONE
        controllerVisibleChange?.invoke(false)
    }

    private fun showAllController() {
        middlePlay.visibility = View.VISIBLE
        controller.visibility = View.VISIBLE
        controllerVisibleChange?.invoke(true)
    }

    /**
     * Shown centred on the screen for both a loading timeout and a network retry.
     */
    private fun toastNetError() {
        val toast = Toast.makeText(context, "网络异常，请检查网络设置", Toast.LENGTH_SHORT)
            .apply { setGravity(Gravity.CENTER, 0, 0) }
        toast.show()
    }
}
