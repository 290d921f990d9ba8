/*
 * After ImageView draws its content, builds a rounded-rectangle outline of the view's size with
 * corners of size radius and sets it as the canvas clip.
 */
package com.cyvozo.children.parents.am.widget.banner.studybanner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class CircleImageView : ImageView {

    var radius = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skipped when the view is no bigger than radius; with the default radius of 0, any view
        // taller than 0 builds a plain rectangle.
        if (width >= radius && height > radius){
            val path = Path()
            path.moveTo(radius,0f)
            path.lineTo(width - radius,0f)
            // Each corner is a quadratic curve with its control point at the true corner; e.g.
            // width 300 and radius 24 curve from (276,0) to (300,24).
            path.quadTo(width.toFloat(),0f,width.toFloat(),radius)
            path.lineTo(width.toFloat(),height - radius)
            path.quadTo(width.toFloat(),height.toFloat(),width - radius,height.toFloat())
            path.lineTo(radius,height.toFloat())
            path.quadTo(0f,height.toFloat(),0f,height - radius)
            path.lineTo(0f,radius)
            path.quadTo(0f,0f,radius,0f)
            canvas.clipPath(path)
        }
    }
}
