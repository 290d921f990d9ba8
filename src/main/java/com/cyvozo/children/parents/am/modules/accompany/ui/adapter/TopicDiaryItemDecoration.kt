/*
 * Gives every list item left and right insets, so the outer edges of the list get the base margin
 * and every inner edge gets twice it.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.lib_common.util.DensityUtils

/**
 * 话题日记列表项的左右边距
 */
class TopicDiaryItemDecoration(val margin: Int = DensityUtils.dpToPx(15f)) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?:0
        // A single item is both first and last, so it takes the base margin on both sides; without
        // this return, the when below would match position 0 and give it a double right inset.
        if (count == 1) {
            outRect.left = margin
            outRect.right = margin
            return
        }
        val position = parent.getChildLayoutPosition(view)
        // With a 15px margin and 3 items, positions 0, 1 and 2 get (15, 30), (30, 30) and (30,
        // 15).
        when(position) {
            0 -> {
                outRect.left = margin
                outRect.right = margin * 2
            }
            count - 1 -> {
                outRect.left = margin * 2
                outRect.right = margin
            }
            else -> {
                outRect.left = margin * 2
                outRect.right = margin * 2
            }
        }
    }
}
