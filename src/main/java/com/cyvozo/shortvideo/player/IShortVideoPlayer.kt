package com.cyvozo.shortvideo.player

/**
 * The controls a short-video player offers its screens: prepare a source, then start, pause, seek, stop, reset and
 * release it. A player that has no volume control keeps the volume as it is.
 */
interface IShortVideoPlayer {
    fun prepare(uri: String, cacheFilePath: String? = null)

    fun start()

    fun pause()

    fun stop()

    fun reset()

    fun release()

    fun seekTo(position: Long)

    fun setVolume(audioVolume: Float) {}
}
