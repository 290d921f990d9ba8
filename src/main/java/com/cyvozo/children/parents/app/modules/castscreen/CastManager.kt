/*
 * Fans out playback callbacks from the casting SDK to any number of player listeners through one
 * shared singleton. The SDK is given lelinkPlayerListener, and each callback it receives is
 * forwarded in turn to every listener in the set. Components therefore subscribe with
 * addPlayerListener and unsubscribe with removeListener rather than replacing the SDK's single
 * listener.
 */
package com.cyvozo.children.parents.app.modules.castscreen

import com.hpplay.sdk.source.api.ILelinkPlayerListener

/**
 * 播放状态监听管理类，将回调的播放进度，状态等信息分发给下层播放器的监听者
 */
class CastManager private constructor() {

    companion object {
        /**
         * The getter is synchronized and the instance is built lazily on first access, so every
         * caller shares one CastManager.
         */
        @get:Synchronized
        val instance: CastManager by lazy {
            CastManager()
        }
    }

    /**
     * Being a set, registering the same listener twice keeps one entry, so it is notified once;
     * iteration order is not fixed.
     */
    private val listenerList: MutableSet<ILelinkPlayerListener> = HashSet()

    /**
     * Each override loops over listenerList passing its arguments unchanged; with no listeners
     * registered, the callback is simply dropped.
     */
    val lelinkPlayerListener = object : ILelinkPlayerListener {
        override fun onCompletion() {
            listenerList.forEach {
                it.onCompletion()
            }
        }

        override fun onError(what: Int, extra: Int) {
            listenerList.forEach {
                it.onError(what, extra)
            }
        }

        override fun onInfo(what: Int, extra: Int) {
            listenerList.forEach {
                it.onInfo(what, extra)
            }
        }

        override fun onLoading() {
            listenerList.forEach {
                it.onLoading()
            }
        }

        override fun onPause() {
            listenerList.forEach {
                it.onPause()
            }
        }

        override fun onPositionUpdate(duration: Long, position: Long) {
            listenerList.forEach {
                it.onPositionUpdate(duration, position)
            }
        }

        override fun onSeekComplete(position: Int) {
            listenerList.forEach {
                it.onSeekComplete(position)
            }
        }

        override fun onStart() {
            listenerList.forEach {
                it.onStart()
            }
        }

        override fun onStop() {
            listenerList.forEach {
                it.onStop()
            }
        }

        override fun onVolumeChanged(percent: Float) {
            listenerList.forEach {
                it.onVolumeChanged(percent)
            }
        }

        override fun onInfo(what: Int, data: String) {
            listenerList.forEach {
                it.onInfo(what, data)
            }
        }
    }

    fun addPlayerListener(listener: ILelinkPlayerListener) {
        listenerList.add(listener)
    }

    fun removeListener(listener: ILelinkPlayerListener) {
        listenerList.remove(listener)
    }

}
