/*
 * Shows a popup for picking a cast device and keeps it in step with connection state and discovery
 * results. The activity is held weakly, and each show builds a new popup from the remembered
 * listener and connection, so state set while no popup exists appears when one opens. Connect,
 * disconnect and error callbacks update the stored connection, and device lists become items with
 * the connected device marked.
 */
package com.cyvozo.children.parents.app.modules.castscreen

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.cyvozo.children.parents.am.util.DensityUtil
import java.lang.ref.WeakReference

class CastScreenUI(activity: Activity) : ICastScreenUI {

    /**
     * Null until the first show; replaced by a fresh window each time show opens one.
     */
    private var popWindow: CastPopWindow? = null

    /**
     * Connected device or null; marks the checked item and restores state in each new window.
     */
    private var connection: LelinkServiceInfo? = null

    private var clickListener: OnCastWindowClickListener? = null

    private var weakActivity: WeakReference<Activity>? = null

    init {
        weakActivity = WeakReference(activity)
    }

    /**
     * Copies the stored listener and connection into the new window, e.g. a stored connection
     * gives setConnected(true, connection).
     */
    private fun initWindow() {
        val activity = weakActivity?.get()
        popWindow = CastPopWindow(activity!!)
        popWindow?.setOnCastWindowClickListener(clickListener)
        popWindow?.setConnected(connection != null, connection)
    }

    fun setOnCastWindowClickListener(listener: OnCastWindowClickListener?) {
        clickListener = listener
        popWindow?.setOnCastWindowClickListener(listener)
    }

    override fun castConnected(info: LelinkServiceInfo?) {
        connection = info
        popWindow?.setConnected(true, info)
    }

    override fun castDisconnect(info: LelinkServiceInfo?) {
        connection = null
        popWindow?.setConnected(false, null)
    }

    /**
     * An error is handled as a disconnect; msg is not used.
     */
    override fun castError(info: LelinkServiceInfo?, msg: String?) {
        castDisconnect(info)
    }

    override fun castUpdateData(code: Int, list: List<LelinkServiceInfo>?) {
        val deviceList: MutableList<DeviceItem> = ArrayList()
        val data = list ?: ArrayList()
        for (info in data) {
            val item = DeviceItem(info = info)
            // Marks the item whose uid equals the connected device's uid.
            if (info.uid == connection?.uid) {
                item.checked = true
            }
            deviceList.add(item)
        }
        // A window that exists but is hidden is not refreshed; with no window, the update below
        // does nothing.
        if (popWindow != null && !popWindow!!.isShowing) {
            //当前没有显示不刷新
            return
        }
        popWindow?.updateData(code, deviceList)
    }

    override fun dismiss() {
        if (null != popWindow && popWindow!!.isShowing) {
            popWindow!!.dismissWindow()
        }
    }

    override fun show(parent: View) {
        val activity = weakActivity?.get()
        if (DensityUtil.isActivityInvalid(activity)) {
            //当前activity已销毁不显示
            return
        }
        // Keeps an already visible window instead of opening another.
        if (null != popWindow && popWindow!!.isShowing) {
            return
        }
        initWindow()
        popWindow?.showAtLocation(parent, Gravity.BOTTOM or Gravity.RIGHT, 0, 0)
    }
}
