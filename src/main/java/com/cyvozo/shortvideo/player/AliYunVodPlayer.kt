/*
 * Wraps one AliPlayer and configures it once: it auto-plays, loops, scales with aspect fit, has
 * fixed buffer, timeout and zero-retry settings, and has an on-disk cache. Both prepare overloads
 * get or rebuild the player, set the data source, bind listeners and call prepare, in that order.
 * After release the held player is null, so control calls do nothing until the next prepare builds
 * a new, identically configured player. A listener must be set before prepare, because callbacks
 * are only registered during prepare.
 */
package com.cyvozo.shortvideo.player

import android.content.Context
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.cyvozo.shortvideo.log

/**
 * 封装了 [AliPlayer] 的播放器
 */
class AliYunVodPlayer(private val context: Context): IShortVideoPlayer {

    companion object{
        const val TAG = "AliYunVodPlayer"
    }

    /**
     * Public and mutable, so outside code can replace or null the held player. The aliPlayer
     * getter below only reads it.
     */
    var mAliPlayer: AliPlayer? = null
    val aliPlayer: AliPlayer? get() = mAliPlayer

    /**
     * 用于监听播放器的状态
     */
    private var onPlayListener: OnPlayListener? = null

    init {
        mAliPlayer = getOrCreatePlayer()
    }

    private fun getOrCreatePlayer(): AliPlayer {
        // Reuses the held player. A new one is created only at construction or after release has
        // cleared the field.
        var player = mAliPlayer
        if (player != null) {
            log(TAG, "get player")
        } else {
            player = AliPlayerFactory.createAliPlayer(context.applicationContext)

            log(TAG, "create AliPlayer")

            // 自动播放
            player.isAutoPlay = true
            // 播放器的循环播放
            player.isLoop = true
            // 播放器的缩放模式：保持纵横比缩放
            player.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT

            // 播放器的一些配置
            var config: PlayerConfig = player.config
            // 设置停止时是否清除最近一帧
            config.mClearFrameWhenStop = true
            // 设置最大缓冲时长
            config.mMaxBufferDuration = 50000
            // 设置高缓冲时长
            config.mHighBufferDuration = 3000
            // 设置起播缓冲时长
            config.mStartBufferDuration = 500
            // 设置网络超时时间
            config.mNetworkTimeout = 5000
            // 设置网络重试次数 0：关闭重试
            config.mNetworkRetryCount = 0

            //开启缓存
            var cacheConfig = CacheConfig()
            cacheConfig.mEnable = true
            //设置缓存目录
            cacheConfig.mDir = context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath
            //设置缓存最长时长（秒）和缓存大小（MB）
            cacheConfig.mMaxDurationS = 120
            cacheConfig.mMaxSizeMB = 200
            player.setCacheConfig(cacheConfig)
            // Storing the player here makes later calls reuse it instead of creating another
            // native player.
            mAliPlayer = player
        }
        return player
    }

    /**
     * 手动销毁实例
     */
    override fun release() {
        log(TAG, "release")

        mAliPlayer?.release()
        // Clearing the field makes the safe-call methods below no-ops and lets the next prepare
        // build a fresh player.
        mAliPlayer = null
    }

    override fun setVolume(audioVolume: Float) {
        mAliPlayer?.volume = audioVolume
    }

    override fun pause() {
        log(TAG, "pause")

        mAliPlayer?.pause()
    }

    override fun stop() {
        log(TAG, "stop")

        mAliPlayer?.stop()
    }

    override fun reset() {
        log(TAG, "reset")

        mAliPlayer?.reset()
    }

    override fun seekTo(position: Long) {
        log(TAG, "seekTo $position")

        // Accurate mode seeks to the exact position rather than a nearby keyframe.
        mAliPlayer?.seekTo(position, IPlayer.SeekMode.Accurate)
    }

    override fun start() {
        log(TAG, "start")

        mAliPlayer?.start()
    }

    override fun prepare(uri: String, cacheFilePath: String?) {
        log(TAG, "prepare url")

        // Rebuilds the player if release was called, so prepare works after release.
        val player = getOrCreatePlayer()
        val source = UrlSource().apply {
            this.uri = uri
            this.cacheFilePath = cacheFilePath
        }
        player.setDataSource(source)

        // Listeners are bound on each prepare. A listener set after this call only takes effect at
        // the next prepare.
        this.bindListeners(player)
        player.prepare()
    }

    /**
     * 准备播放, 阿里云播放器的用法
     * @param videoAuth [VidAuth] 的实例
     */
    fun prepare(videoAuth: VidAuth) {
        log(TAG, "prepare videoAuth")

        val player = getOrCreatePlayer()
        player.setDataSource(videoAuth)

        this.bindListeners(player)
        player.prepare()
    }

    /**
     * 提供给外部使用的 API, 用来监听播放器状态
     */
    fun setOnPlayListener(onPlayListener: OnPlayListener?) {
        log(TAG, "setOnPlayListener")

        this.onPlayListener = onPlayListener
    }

    interface OnPlayListener {
        fun onInfo(code: InfoCode, extraMsg: String?, extraValue: Long)

        fun onError(code: ErrorCode, msg: String?, extra: String?)

        fun onCompletion(player: AliYunVodPlayer)

        fun onPrepared(player: AliYunVodPlayer)

        fun onRendingStart()

        fun onSeekComplete(player: AliYunVodPlayer)
    }

    /**
     * 将阿里云播放器状态的回调转发给 [onPlayListener]
     */
    private fun bindListeners(player: AliPlayer) {
        // With no listener set, no callbacks are registered. The others capture this listener, so
        // a later setOnPlayListener does not affect them.
        onPlayListener?.let { listener ->
            player.setOnPreparedListener {
                listener.onPrepared(this)
            }
            player.setOnCompletionListener {
                listener.onCompletion(this)
            }
            player.setOnErrorListener {
                listener.onError(it.code, it.msg, it.extra)
            }
            player.setOnInfoListener {
                listener.onInfo(it.code, it.extraMsg, it.extraValue)
            }
            player.setOnRenderingStartListener {
                listener.onRendingStart()
            }
            player.setOnSeekCompleteListener {
                // Unlike the others, this reads the field when the seek completes, so it follows
                // later setOnPlayListener changes.
                onPlayListener?.onSeekComplete(this)
            }
        }
    }
}
