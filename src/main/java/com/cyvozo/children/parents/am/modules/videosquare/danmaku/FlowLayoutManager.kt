package com.cyvozo.children.parents.am.modules.videosquare.danmaku

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out left to right, starting a new line when the next item does not fit the width; the lines
 * scroll vertically.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    private var scrollY = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val width = width - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            if (x > 0 && x + w > width) {
                x = 0
                y += lineHeight
                lineHeight = 0
            }
            layoutDecorated(view, paddingLeft + x, paddingTop + y - scrollY, paddingLeft + x + w, paddingTop + y + h - scrollY)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
        contentHeight = y + lineHeight
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val max = maxOf(0, contentHeight - (height - paddingTop - paddingBottom))
        val target = (scrollY + dy).coerceIn(0, max)
        val consumed = target - scrollY
        scrollY = target
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
