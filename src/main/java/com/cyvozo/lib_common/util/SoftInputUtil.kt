/*
 * Detects when the soft keyboard opens, closes or changes height by comparing the root view's
 * height with the window's visible display frame on every layout change. The companion also offers
 * stateless helpers to hide or show the keyboard and to read the navigation bar height. An
 * instance keeps the last known keyboard height and visibility between layout callbacks, so the
 * listener hears only about transitions or height changes, and only after attachSoftInput has
 * registered it.
 */
package com.cyvozo.lib_common.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

class SoftInputUtil {

    companion object {

        /**
         * 获取底部虚拟导航键Bar的高度
         * @param context
         * @return 高度px
         */
        fun getNavigationBarHeight(context: Context?): Int {
            // A null context yields 0, which the detector then treats as no navigation bar.
            if (context == null) return 0
            val resources = context.resources
            // The platform dimension is looked up by name at runtime because it is not in the
            // public android.R.
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(id)
        }

        fun hideSoftInput(view: View?) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            // The type check guards against a null or unexpected service object.
            if (imm is InputMethodManager) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        fun showSoftInput(view: View?) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (imm is InputMethodManager) {
                imm.showSoftInput(view, 0)
            }
        }
    }

    private var softInputHeight = 0
    private var softInputHeightChanged = false
    private var isNavigationBarShow = false
    private var navigationHeight = 0
    private var anyView: View? = null
    private var listener: ISoftInputChanged? = null
    private var isSoftInputShowing = false

    fun attachSoftInput(anyView: View?, listener: ISoftInputChanged?) {
        // If either argument is missing, nothing is registered and no callback will ever fire.
        if (anyView == null || listener == null) return
        val rootView = anyView.getRootView()
        rootView ?: return
        navigationHeight = getNavigationBarHeight(anyView.context)
        this.anyView = anyView
        this.listener = listener
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int, newLeft: Int, newTop: Int, newRight: Int, newBottom: Int) {
                val rootHeight = rootView.height
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                val visibleBottom = rect.bottom
                // For example, with rootHeight 2000 and navigationHeight 100, visibleBottom 1900
                // marks the bar shown and 2000 marks it hidden. Any other gap, such as one caused
                // by the keyboard, keeps the previous flag.
                if (rootHeight - visibleBottom == navigationHeight) {
                    isNavigationBarShow = true
                } else if (rootHeight - visibleBottom == 0) {
                    isNavigationBarShow = false
                }
                // With the bar shown and rootHeight 2000, currentHeight is 1900. A keyboard that
                // moves visibleBottom to 1200 then gives a height of 700.
                val currentHeight = rootHeight - (if (isNavigationBarShow) navigationHeight else 0)
                var isVisible = false
                // This local shadows the field and stays 0 when the keyboard is hidden, so the
                // listener receives 0 on hide.
                var softInputHeight = 0;
                if (currentHeight > visibleBottom) {
                    isVisible = true //可见
                    softInputHeight = currentHeight - visibleBottom
                    if (this@SoftInputUtil.softInputHeight != softInputHeight) {
                        softInputHeightChanged = true
                        this@SoftInputUtil.softInputHeight = softInputHeight
                    } else {
                        softInputHeightChanged = false
                    }
                }
                //anyVIew底部距离屏幕顶部的距离
                val location = IntArray(2)
                anyView.getLocationOnScreen(location)
                if (isSoftInputShowing != isVisible
                        || isVisible && softInputHeightChanged) {
                    // The offset is the view's bottom minus the visible bottom. A view ending at
                    // 1500 with the visible area ending at 1200 gives 300 pixels covered, and a
                    // negative value means free space.
                    listener.onChanged(isVisible, softInputHeight, location[1] + anyView.height - rect.bottom)
                    // Updated only when the listener is notified, so the next comparison sees the
                    // last reported state.
                    isSoftInputShowing = isVisible
                }
            }
        })
    }

    interface ISoftInputChanged {
        /**
         * @param isSoftInputShow 是否由隐藏到显示或由显示到隐藏
         * @param softInputHeight 软键盘高度，如果frameLayout(mainView)的顶部和底部超出屏幕则区域变小
         * @param viewOffset 原anyView被软键盘遮挡或不被遮挡的区域，如果大于0表示被遮挡
         */
        fun onChanged(isSoftInputShow: Boolean, softInputHeight: Int, viewOffset: Int)
    }

}
