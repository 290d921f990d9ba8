package com.cyvozo.children.parents.am.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvozo.children.parents.aidl.api.bean.AvatarInfo
import com.cyvozo.children.parents.am.image.ImageLoader2

/**
 * A row of round avatars, one per user, each overlapping the one before. setAvatar replaces the row; an empty
 * list empties it.
 */
class AvatarGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val size = (24 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
    }

    fun setAvatar(list: List<AvatarInfo>) {
        removeAllViews()
        list.forEachIndexed { index, info ->
            val view = ImageView(context)
            addView(view, LayoutParams(size, size).apply { if (index > 0) marginStart = -size / 3 })
            ImageLoader2.loadCircle(context, info.avatar, view)
        }
    }
}
