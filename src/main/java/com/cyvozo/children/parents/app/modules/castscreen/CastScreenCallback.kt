package com.cyvozo.children.parents.app.modules.castscreen

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * Cast events a screen shows: connected, disconnected, failed, and the devices found (code -1 when
 * none were found, 0 while searching, 1 with a list).
 */
interface CastScreenCallback {
    fun castConnected(info: LelinkServiceInfo?)
    fun castDisconnect(info: LelinkServiceInfo?)
    fun castError(info: LelinkServiceInfo?, msg: String?)
    fun castUpdateData(code: Int, list: List<LelinkServiceInfo>?)
}

/**
 * The cast device window of a screen.
 */
interface ICastScreenUI : CastScreenCallback {
    fun dismiss()
    fun show(parent: android.view.View)
}

/**
 * Taps in the cast device window.
 */
interface OnCastWindowClickListener {
    fun castClickConnect(item: DeviceItem)
    fun castClickExit()
    fun castClickRefresh()
    fun castStopSearch()
}

/**
 * A row of the device window: the device and whether it is the connected one.
 */
class DeviceItem(val info: LelinkServiceInfo, var checked: Boolean = false) {
    val serviceInfo: LelinkServiceInfo
        get() = info
}

/**
 * Listener of CastScreenManager's events; every method does nothing unless overridden.
 */
open class BaseUIUpdateListener {
    open fun onStartPlay(info: LelinkServiceInfo?) {}
    open fun onStopPlay(info: LelinkServiceInfo?) {}
    open fun onError(info: LelinkServiceInfo?, error: String?) {}
    open fun onUpdateDevices(list: List<LelinkServiceInfo>) {}
}
