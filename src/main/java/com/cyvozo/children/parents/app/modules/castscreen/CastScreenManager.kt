package com.cyvozo.children.parents.app.modules.castscreen

import android.os.Handler
import android.os.Looper
import com.cyvozo.lib_common.base.BaseApplication
import com.hpplay.sdk.source.api.IBindSdkListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Screen casting for the whole app (one listener at a time: the screen that shows the device
 * window), through the Lebo cast SDK: a search reports the Lelink devices the SDK finds on the
 * network, connecting to one mirrors the screen to it (with CastScreenConfig's quality), and stop
 * ends the mirror and the connection. The SDK calls back on a thread of its own; the listener hears
 * on the main thread.
 */
object CastScreenManager {

    private val main = Handler(Looper.getMainLooper())
    private var listener: BaseUIUpdateListener? = null
    private var opened = false
    private var searching = false
    var connected: LelinkServiceInfo? = null
        private set

    private val sdk: LelinkSourceSDK
        get() = LelinkSourceSDK.getInstance()

    private val browseListener = IBrowseListener { code, list ->
        if (code == IBrowseListener.BROWSE_SUCCESS) {
            val devices = list.orEmpty().filter { it.isSupportDevice() }
            main.post { if (searching) listener?.onUpdateDevices(devices) }
        }
    }

    private val connectListener = object : IConnectListener {
        override fun onConnect(info: LelinkServiceInfo, connectType: Int) {
            main.post {
                connected = info
                sdk.startMirror(LelinkPlayerInfo().apply {
                    type = LelinkPlayerInfo.TYPE_MIRROR
                    lelinkServiceInfo = info
                    bitRateLevel = CastScreenConfig.CAST_BIT_RATE_LEVEL
                    resolutionLevel = CastScreenConfig.CAST_RESOLUTION_LEVEL
                    setMirrorAudioEnable(CastScreenConfig.CAST_MIRROR_AUDIO_ENABLE)
                })
            }
        }

        override fun onDisconnect(info: LelinkServiceInfo, what: Int, extra: Int) {
            main.post {
                if (what == IConnectListener.WHAT_CONNECT_FAILED) {
                    listener?.onError(info, "connect failed")
                } else {
                    if (connected?.isSameServiceDevice(info) == true) connected = null
                    listener?.onStopPlay(info)
                }
            }
        }
    }

    /** Hears the mirror's start and failure through CastManager, the SDK's one player listener. */
    private val mirrorListener = object : ILelinkPlayerListener {
        override fun onStart() {
            main.post { connected?.let { listener?.onStartPlay(it) } }
        }

        override fun onError(what: Int, extra: Int) {
            main.post { listener?.onError(connected, "mirror failed") }
        }

        override fun onLoading() {}
        override fun onPause() {}
        override fun onCompletion() {}
        override fun onStop() {}
        override fun onSeekComplete(position: Int) {}
        override fun onInfo(what: Int, extra: Int) {}
        override fun onInfo(what: Int, data: String) {}
        override fun onVolumeChanged(percent: Float) {}
        override fun onPositionUpdate(duration: Long, position: Long) {}
    }

    fun setUIListener(listener: BaseUIUpdateListener?) {
        this.listener = listener
    }

    fun open() {
        if (opened) return
        opened = true
        CastManager.instance.addPlayerListener(mirrorListener)
        sdk.setBrowseResultListener(browseListener)
        sdk.setConnectListener(connectListener)
        sdk.setPlayListener(CastManager.instance.lelinkPlayerListener)
        sdk.bindSdk(BaseApplication.getAppContext(), CastScreenConfig.APP_ID, CastScreenConfig.APP_SECRET,
            IBindSdkListener { bound -> if (!bound) main.post { opened = false; listener?.onUpdateDevices(emptyList()) } })
    }

    fun browse() {
        open()
        searching = true
        sdk.startBrowse()
    }

    fun stopBrowse() {
        searching = false
        sdk.stopBrowse()
    }

    fun isSearching() = searching

    fun connect(info: LelinkServiceInfo) {
        open()
        connected?.let { if (!it.isSameServiceDevice(info)) stop() }
        sdk.connect(info)
    }

    fun stop() {
        val info = connected ?: return
        connected = null
        sdk.stopPlay()
        sdk.disConnect(info)
    }
}
