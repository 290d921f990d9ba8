/*
 * Spaces the cells of a RecyclerView grid. The edge and center spacings are converted from dp to
 * pixels once, at construction. Each item gets a bottom gap equal to the center spacing. The outer
 * side of the first and last column gets the edge spacing, and every inner side gets half the
 * center spacing.
 */
package com.cyvozo.children.parents.aidl.adapter.item

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyvozo.lib_common.util.DensityUtils

class HorizontalGridItemDecoration(both: Int, center: Int, column: Int) : RecyclerView.ItemDecoration() {

    private val edgeSpacing
            : Float = DensityUtils.dpToPx(both.toFloat()).toFloat()

    private val itemSpacing
            : Float = DensityUtils.dpToPx(center.toFloat()).toFloat()

    private val spanCount: Int = column

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams

        val spanIndex: Int
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = params.spanIndex
        } else {
            // Outside a staggered grid the span comes from the position modulo the column count.
            spanIndex = parent.getChildAdapterPosition(view) % spanCount
        }

        outRect.bottom = itemSpacing.toInt()
        outRect.top = 0
        // With 3 columns, edge 16px and center 10px, the left|right offsets across a row are 16|5,
        // 5|5 and 5|16. An odd center spacing of 9 halves to 4. With one column, only this first
        // branch runs.
        if (spanIndex == 0) {
            outRect.left = edgeSpacing.toInt()
            outRect.right = itemSpacing.toInt() / 2
        } else if (spanIndex == spanCount - 1) {
            outRect.left = itemSpacing.toInt() / 2
            outRect.right = edgeSpacing.toInt()
        } else {
            outRect.left = itemSpacing.toInt() / 2
            outRect.right = itemSpacing.toInt() / 2
        }
    }
}
