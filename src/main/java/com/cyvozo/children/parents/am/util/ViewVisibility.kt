package com.cyvozo.children.parents.am.util

import android.view.View

/** Shows (VISIBLE) or hides (GONE) the view; a null view is left alone. */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

/** True when the view is VISIBLE; a null view counts as not visible. */
fun View?.getVisible(): Boolean = this?.visibility == View.VISIBLE

@JvmName("isViewVisible")
fun getVisible(view: View?): Boolean = view.getVisible()
