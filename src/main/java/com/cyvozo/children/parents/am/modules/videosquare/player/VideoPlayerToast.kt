/*
 * Provides a text view used as an in-player tip. The init block sets its padding, 16sp white
 * centered text and its background. showToast sets the text and an optional drawable on one side,
 * makes the view visible, and posts a runnable that hides it after a delay.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils

class VideoPlayerToast @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyle) {
    init {
        val padding = ScreenUtils.dp2px(context, 20F)
        setPadding(padding, padding, padding, padding)
        textSize = 16F
        gravity = Gravity.CENTER_HORIZONTAL
        setTextColor(Color.parseColor("#FFFFFF"))
        background = context.resources.getDrawable(R.drawable.bg_videosquare_video_player_tip)
    }

    /**
     * A drawableId of 0 means no icon. The style picks which side gets the drawable, and NONE
     * clears every side even when an id is given.
     */
    fun showToast(toast: String, style: Style = Style.NONE, @DrawableRes drawableId: Int = 0, showTimeMills: Long = 2000L) {
        val drawable = if (drawableId == 0) {
            null
        } else {
            context.resources.getDrawable(drawableId)
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // intrinsic size first.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        when (style) {
            Style.NONE -> {
                setCompoundDrawables(null, null, null, null)
            }
            Style.LEFT -> {
                setCompoundDrawables(drawable, null, null, null)
            }

            Style.TOP -> {
                setCompoundDrawables(null, drawable, null, null)
            }

            Style.RIGHT -> {
                setCompoundDrawables(null, null, drawable, null)
            }

            Style.BOTTOM -> {
                setCompoundDrawables(null, null, null, drawable)
            }
        }

        compoundDrawablePadding = ScreenUtils.dp2px(context, 12F)
        text = toast
        invalidate()
        visibility = View.VISIBLE
        // Hides the view after showTimeMills, 2000 ms by default, using a runnable posted on this
        // view.
        postDelayed(
                {
                    hideToast(this)
                },
                showTimeMills
        )
    }

    private fun hideToast(toast: VideoPlayerToast) {
        toast.visibility = View.GONE
    }

    enum class Style {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }
}
