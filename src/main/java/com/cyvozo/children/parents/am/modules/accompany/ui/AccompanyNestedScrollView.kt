/*
 * Nested scroll view that never intercepts touch events, so each gesture is left to its child
 * views rather than being taken over by this container.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class AccompanyNestedScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) : NestedScrollView(context, attributeSet, def) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
