/*
 * Draws a single dashed line through the middle of the view, horizontally or vertically. The
 * constructor reads the dash styling from XML attributes once into a shared Paint. onDraw then
 * only picks the direction from mOrientation and spans the view's current size.
 */
package com.cyvozo.children.parents.am.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cyvozo.children.parents.aidl.R

class DividerView : View {
    var mPaint: Paint? = null
    var mOrientation = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // These fallback values are used as raw pixels when the XML leaves an attribute out.
        var height = 5
        var width = 5
        var space = 3
        var color = 0xFF888888.toInt()
        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0)
        try {
            height = a.getDimensionPixelSize(R.styleable.DividerView_dash_height, height)
            width = a.getDimensionPixelSize(R.styleable.DividerView_dash_width, width)
            space = a.getDimensionPixelSize(R.styleable.DividerView_dash_space, space)
            color = a.getColor(R.styleable.DividerView_dash_color, color)
            mOrientation = a.getInt(R.styleable.DividerView_dividerOrientation, 0)
        } finally {
            a.recycle()
        }
        mPaint = Paint()
        mPaint!!.isAntiAlias = true
        mPaint!!.color = color
        mPaint!!.style = Paint.Style.STROKE
        // dash_space sets the stroke thickness, while dash_height and dash_width become the on and
        // off lengths of each dash below.
        mPaint!!.strokeWidth = space.toFloat()
        mPaint!!.pathEffect = DashPathEffect(floatArrayOf(height.toFloat(), width.toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // Any orientation other than 0 draws vertically; e.g. a 200x10 view gets a line from (0,5)
        // to (200,5).
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            canvas.drawLine(0f, height * 0.5f, width.toFloat(), height * 0.5f, mPaint!!)
        } else {
            canvas.drawLine(width * 0.5f, 0f, width * 0.5f, height.toFloat(), mPaint!!)
        }
    }

    companion object {
        const val ORIENTATION_VERTICAL = 1
        const val ORIENTATION_HORIZONTAL = 0
    }

}
