package com.cyvozo.children.parents.am.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvozo.children.parents.aidl.api.bean.AvatarInfo
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.DensityUtil

/**
 * A row of overlapping round avatars of the users who joined, at most MAX_COUNT of them.
 */
class AvatarGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setAvatar(list: List<AvatarInfo>) {
        removeAllViews()
        val size = DensityUtil.dp2px(20)
        list.take(MAX_COUNT).forEachIndexed { index, info ->
            val image = ImageView(context)
            val params = LayoutParams(size, size)
            // Each avatar after the first overlaps the one before by a third.
            if (index > 0) params.leftMargin = -size / 3
            addView(image, params)
            ImageLoader2.loadCircle(context, info.avatar, image)
        }
    }

    companion object {
        const val MAX_COUNT = 3
    }
}
