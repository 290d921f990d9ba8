package com.cyvozo.children.parents.am.modules.user.counrtyselect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The letter index beside the country list: draws the group letters top to bottom and reports the
 * letter under the finger while it is touched or moved.
 */
class SideIndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var items: Array<String> = emptyArray()
    private var listener: ((String) -> Unit)? = null
    private var selected = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setIndexItems(items: Array<String>) {
        this.items = items
        selected = -1
        invalidate()
    }

    fun setOnSelectIndexItemListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val itemHeight = height.toFloat() / items.size
        items.forEachIndexed { i, s ->
            canvas.drawText(s, width / 2f, itemHeight * i + itemHeight / 2 + paint.textSize / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val index = (event.y / height * items.size).toInt().coerceIn(0, items.size - 1)
                if (index != selected) {
                    selected = index
                    listener?.invoke(items[index])
                }
            }
            else -> selected = -1
        }
        return true
    }
}
