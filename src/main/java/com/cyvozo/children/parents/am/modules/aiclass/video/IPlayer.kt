package com.cyvozo.children.parents.am.modules.aiclass.video

/**
 * Controls of one courseware media player.
 */
interface IPlayer {
    fun start()
    fun pause()
    fun resume()
    fun stop()
    fun setVolume(volume: Float)
    var isMuted: Boolean
}
