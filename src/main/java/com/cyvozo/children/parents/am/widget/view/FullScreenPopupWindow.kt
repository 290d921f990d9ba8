/*
 * Shows the given content view in a popup that fills the screen over a 60% black translucent
 * background, attached to the activity's window. setTargetViewMarginTop only changes the content's
 * top padding, so it can be chained before or after showFullScreen.
 */
package com.cyvozo.children.parents.am.widget.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.cyvozo.lib_common.util.DensityUtils

/**
 * 全屏的浮层
 */
class FullScreenPopupWindow(contentView: View) :
    PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    init {
        isClippingEnabled = false
        val drawable = ColorDrawable()
        drawable.color = Color.parseColor("#000000")
        // 255 × 0.6 = 153.0, truncated to an alpha of 153.
        drawable.alpha = (255 * 0.6f).toInt()
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(drawable)
    }

    /**
     * 根据上部View在屏幕中的位置，设置内容View的顶部内边距
     *
     * @param topView 上部的View
     */
    fun setTargetViewMarginTop(topView: View): FullScreenPopupWindow {
        val location = IntArray(2)
        topView.getLocationOnScreen(location)
        // location[1] is the top edge of topView on screen, so the content begins 20dp below that
        // edge, not below topView's bottom. For example, a top at y 300 with 20dp equal to 60px
        // gives a top padding of 360.
        contentView.setPadding(0, location[1] + DensityUtils.dpToPx(20f), 0, 0)
        return this
    }

    fun showFullScreen(activity: Activity?) {
        // A null activity makes this a no-op.
        activity ?: return

        // Prevents a second showAtLocation while the popup is already visible.
        if (!isShowing) {
            showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

}
