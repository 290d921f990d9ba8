/*
 * Groups a country list under letter headers by decorating each RecyclerView row. getItemOffsets
 * reserves a header gap above the first row of each letter group and a thin divider gap above
 * every other row. onDraw paints the header band and letter, or the divider, into those gaps.
 * onDrawOver then paints a pinned header for the first visible row on top of everything, pushing
 * it up as the next group's header arrives. All of these index data by layout position, so data
 * must match the adapter's order and size.
 */
package com.cyvozo.children.parents.am.modules.user.counrtyselect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CountryModel
import com.cyvozo.children.parents.am.util.DensityUtil

class TitleDecoration(val context: Context, val data: List<CountryModel>) :
    RecyclerView.ItemDecoration() {
    /**
     * Height of every header band, also the threshold at which the pinned header starts being
     * pushed up.
     */
    private val titleHeight = DensityUtil.dp2px(44)
    /**
     * Divider gap in raw pixels between rows of the same letter.
     */
    private val divideHeight = 2
    private val paint: Paint = Paint()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)


    init {
        paint.color = context.resources.getColor(R.color.app_color_f8f8f8)
        textPaint.color = context.resources.getColor(R.color.common_text_color)
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            17f,
            context.resources.displayMetrics
        )
        textPaint.isFakeBoldText = true
        textPaint.isDither = true
    }

    /**
     * Read after the init block has set the 17sp size and bold flag, so these metrics match the
     * drawn text; declared above init it would measure the default size.
     */
    private val fontMetrics = textPaint.fontMetrics


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // The position test here must match the one in onDraw, or headers would be painted over
        // rows instead of into the reserved gap.
        if (position == 0) {
            outRect.set(0, titleHeight, 0, 0)
        } else if (position != -1 && data[position].letter != data[position - 1].letter) {
            outRect.set(0, titleHeight, 0, 0)
        } else {
            outRect.set(0, divideHeight, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            if (position == 0) {
                drawTitle(c, left, right, child, params, position)
            } else if (position > -1 && data[position].letter != data[position - 1].letter) {
                drawTitle(c, left, right, child, params, position)
            } else {
                // The divider spans from the row's left padding plus margin to the parent's right
                // edge, filling the 2px gap reserved above the child.
                val mLeft = child.paddingLeft + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                val mTop = child.top - divideHeight
                val mRight = parent.width - ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                val mBottom = child.top
                drawRect(c, mLeft, mTop, mRight, mBottom, paint)
            }
        }
    }



    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val linearLayoutManager = parent.layoutManager as LinearLayoutManager?
        val position = linearLayoutManager!!.findFirstVisibleItemPosition()
        // -1 means no item is visible, as with an empty list, so nothing is pinned.
        if (position == -1) {
            return
        }
        val currentLetter = data[position].letter
        val holder = parent.findViewHolderForLayoutPosition(position)
        val childView = holder!!.itemView
        var needRestore = false
        // When the next row starts a new letter and the first visible row's bottom is above
        // titleHeight, the canvas shifts up by the difference. With titleHeight 132 and a bottom
        // at 100, the shift is -32, so the pinned header slides out.
        if (position + 1 < data.size) {
            val nextLetter = data[position + 1].letter
            if (currentLetter != nextLetter && (childView.height + childView.top) < titleHeight) {
                c.save()
                needRestore = true
                c.translate(0f, (childView.height + childView.top).toFloat() - titleHeight)
            }
        }
        drawRect(
            c, parent.paddingLeft, parent.paddingTop, parent.right -
                    parent.paddingRight, parent.paddingTop + titleHeight, paint
        )
        // The baseline sits half the header height plus half the text height below the top,
        // roughly centring the letter, indented like the row's content.
        c.drawText(
            currentLetter,
            childView.paddingLeft + ((childView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0).toFloat(),
            parent.paddingTop + titleHeight.toFloat() - (titleHeight / 2f - (fontMetrics.descent - fontMetrics.ascent) / 2),
            textPaint
        )
        // Restores only when save was called, keeping the pair balanced so later drawing is not
        // left translated.
        if (needRestore) {
            c.restore()
        }
    }

    /**
     * Draws the group header (background and letter) above the given child.
     */
    private fun drawTitle(
        c: Canvas,
        left: Int,
        right: Int,
        child: View,
        params: RecyclerView.LayoutParams,
        position: Int
    ) {

        val mLeft = left
        // The band ends at the child's top minus its top margin and extends titleHeight upward,
        // into the gap from getItemOffsets.
        val mTop = child.top - params.topMargin - titleHeight
        val mRight = right
        val mBottom = child.top - params.topMargin
        drawRect(c, mLeft, mTop, mRight, mBottom, paint)
        c.drawText(
            data[position].letter,
            child.paddingLeft + ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0).toFloat(),
            (child.top - params.topMargin).toFloat() - (titleHeight / 2 - (fontMetrics.descent - fontMetrics.ascent) / 2),
            textPaint
        )
    }

    fun drawRect(
        canvas: Canvas,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
    }


}
