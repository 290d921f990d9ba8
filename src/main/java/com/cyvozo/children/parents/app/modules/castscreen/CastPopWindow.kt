package com.cyvozo.children.parents.app.modules.castscreen

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * The cast device window: a title with the state, one row per device (tap to connect), and
 * "refresh" and "exit" actions.
 */
class CastPopWindow(private val activity: Activity) : PopupWindow(activity) {

    private var listener: OnCastWindowClickListener? = null
    private val root = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        setPadding(32, 32, 32, 32)
    }
    private val title = TextView(activity).apply { text = "选择投屏设备" }
    private val deviceList = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        root.addView(title)
        root.addView(deviceList)
        root.addView(TextView(activity).apply {
            text = "刷新"
            setPadding(0, 24, 0, 0)
            setOnClickListener { listener?.castClickRefresh() }
        })
        root.addView(TextView(activity).apply {
            text = "退出投屏"
            setPadding(0, 24, 0, 0)
            setOnClickListener { listener?.castClickExit() }
        })
        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { listener?.castStopSearch() }
    }

    fun setOnCastWindowClickListener(listener: OnCastWindowClickListener?) {
        this.listener = listener
    }

    fun setConnected(connected: Boolean, info: LelinkServiceInfo?) {
        title.text = if (connected) "已连接：${info?.name ?: ""}" else "选择投屏设备"
    }

    /** code -1: nothing found, 0: searching, else the list. */
    fun updateData(code: Int, list: List<DeviceItem>) {
        deviceList.removeAllViews()
        when (code) {
            -1 -> deviceList.addView(TextView(activity).apply { text = "未发现可投屏设备" })
            0 -> deviceList.addView(TextView(activity).apply { text = "正在搜索设备…" })
            else -> list.forEach { item ->
                deviceList.addView(TextView(activity).apply {
                    text = if (item.checked) "✓ ${item.info.name}" else item.info.name
                    setPadding(0, 16, 0, 16)
                    setOnClickListener { listener?.castClickConnect(item) }
                })
            }
        }
    }

    fun dismissWindow() {
        dismiss()
    }
}
