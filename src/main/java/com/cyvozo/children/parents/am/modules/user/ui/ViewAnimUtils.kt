package com.cyvozo.children.parents.am.modules.user.ui

import android.animation.ValueAnimator
import android.view.View

/**
 * Small view animations of the sign-in screens.
 */
object ViewAnimUtils {

    /**
     * Shakes [view] left and right a few times (used when the agreement box is not ticked) and
     * returns the running animator so the caller can end it.
     */
    @JvmStatic
    fun shakeHorizontal(view: View): ValueAnimator {
        val distance = 8 * view.resources.displayMetrics.density
        return ValueAnimator.ofFloat(0f, -distance, distance, -distance, distance, 0f).apply {
            duration = 400
            addUpdateListener { view.translationX = it.animatedValue as Float }
            start()
        }
    }
}

/**
 * The login screen's shake of the agreement row.
 */
object PrivacyAnimator {
    @JvmStatic
    fun shake(view: View): ValueAnimator = ViewAnimUtils.shakeHorizontal(view)
}
