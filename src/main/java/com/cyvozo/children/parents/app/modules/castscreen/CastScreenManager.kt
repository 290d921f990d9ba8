package com.cyvozo.children.parents.app.modules.castscreen

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Screen casting for the whole app (one listener at a time: the screen that shows the device
 * window). The Lebo cast SDK is not part of this build, so no device is ever found on the network:
 * a search reports the devices added with [addDevice] (none unless a test adds some), connecting
 * to one of them starts "playing" on it, and stop ends that.
 */
object CastScreenManager {

    private var listener: BaseUIUpdateListener? = null
    private val devices = ArrayList<LelinkServiceInfo>()
    private var opened = false
    private var searching = false
    var connected: LelinkServiceInfo? = null
        private set

    fun setUIListener(listener: BaseUIUpdateListener?) {
        this.listener = listener
    }

    /** Makes a device visible to the next search (the stand-in for the network). */
    fun addDevice(info: LelinkServiceInfo) {
        if (devices.none { it.uid == info.uid }) devices.add(info)
    }

    fun open() {
        opened = true
    }

    fun browse() {
        open()
        searching = true
        listener?.onUpdateDevices(devices.filter { it.isSupportDevice() })
    }

    fun stopBrowse() {
        searching = false
    }

    fun isSearching() = searching

    fun connect(info: LelinkServiceInfo) {
        if (devices.none { it.isSameServiceDevice(info) }) {
            listener?.onError(info, "device not found")
            return
        }
        connected?.let { if (!it.isSameServiceDevice(info)) stop() }
        connected = info
        listener?.onStartPlay(info)
    }

    fun stop() {
        val info = connected ?: return
        connected = null
        listener?.onStopPlay(info)
    }
}
