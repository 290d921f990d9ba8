package com.cyvozo.children.parents.aidl.adapter.item

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space after each item of a list: [dividerSize] pixels, or the size given in [special] for the
 * item at that position (e.g. a larger gap that ends a group).
 *
 * @param orientation 1 for a vertical list (space below), 0 for a horizontal one (space right)
 */
class DifferentDividerItemDecoration(
    context: Context?,
    private val orientation: Int,
    private val dividerSize: Int,
    private val special: Map<Int, Int> = emptyMap()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val size = special[position] ?: dividerSize
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }
}
