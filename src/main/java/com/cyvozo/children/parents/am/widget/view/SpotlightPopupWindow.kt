/*
 * Shows a full-screen popup whose content background is a dark translucent mask with a rounded
 * rectangle erased around the anchor view. Each time the background is drawn, it takes the
 * anchor's window position and expands it by outPadding. It also moves the optional align view
 * beside that hole, according to gravity. The setters return this for chaining and take dp values,
 * which are stored as pixels. show() puts the popup at the window origin so that the window
 * coordinates used in draw line up with the canvas.
 */
package com.cyvozo.children.parents.am.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * 全屏遮罩弹窗，在遮罩上挖空锚点View所在的区域
 * (anchor's getter is getAnchorView on the JVM: the platform's PopupWindow has a getAnchor() of its own)
 */
class SpotlightPopupWindow(val context: Context, @LayoutRes layoutId: Int, @get:JvmName("getAnchorView") val anchor: View) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    /**
     * 聚光区域往外放大多少
     * 单位：px
     */
    private var outPadding = 0f

    /**
     * 遮罩的圆角处理值
     */
    private var roundDP = 0f

    /**
     * Reused on every draw to avoid allocation: rectF holds the hole bounds and location receives
     * the anchor's window coordinates.
     */
    private val rectF = RectF()
    private val location = IntArray(2)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 弹窗的对齐方式
     */
    private var gravity = Gravity.BOTTOM
    /**
     * Stays null until setAlignView finds a matching child, and while it is null draw moves
     * nothing.
     */
    private var alignView: View? = null

    init {
        // 清除模式的画笔，用于挖空聚光区域
        clearPaint.color = Color.TRANSPARENT
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        isClippingEnabled = false
        val content: View = View.inflate(context, layoutId, null)
        // The mask is the content's background, so it is painted under the inflated children. Its
        // draw also repositions the align view.
        content.background = initMaskView()
        contentView = content
    }

    /**
     * For example, 8dp at a density of 2 becomes 16f px.
     */
    private fun dp2px(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    private fun initMaskView(): ColorDrawable {
        return object : ColorDrawable(Color.parseColor("#B3000000")) {
            override fun draw(canvas: Canvas) {
                super.draw(canvas)

                val v = anchor

                // The position is re-read on every draw, so the hole follows the anchor whenever
                // the background is redrawn.
                v.getLocationInWindow(location)
                // For example, an anchor at (100, 400) that is 200×80 with an outPadding of 10
                // gives a hole of left 90, top 390, right 310 and bottom 490.
                rectF[location[0] - outPadding, location[1] - outPadding, location[0] + v.width + outPadding] =
                    location[1] + v.height + outPadding

                alignView?.let {
                    // TOP puts the view's top edge at the hole's top. START and LEFT place it just
                    // left of the hole, and RIGHT and END just right of it, in both cases centred
                    // vertically. For example, a hole from 390 to 490 with a view 40 tall gives y
                    // = 420. Any other value, including the default BOTTOM, puts the view's top at
                    // the hole's bottom.
                    when (gravity) {
                        Gravity.TOP -> it.y = rectF.top
                        Gravity.START -> {
                            it.x = rectF.left - it.width
                            it.y = (rectF.top + rectF.bottom - it.height) / 2
                        }
                        Gravity.LEFT -> {
                            it.x = rectF.left - it.width
                            it.y = (rectF.top + rectF.bottom - it.height) / 2
                        }
                        Gravity.RIGHT -> {
                            it.x = rectF.right
                            it.y = (rectF.top + rectF.bottom - it.height) / 2
                        }
                        Gravity.END -> {
                            it.x = rectF.right
                            it.y = (rectF.top + rectF.bottom - it.height) / 2
                        }
                        else -> alignView?.y = rectF.bottom
                    }
                }

                // CLEAR mode erases the mask inside the rectangle. A roundDP of 0 gives square
                // corners.
                canvas.drawRoundRect(rectF, roundDP, roundDP, clearPaint)
            }
        }
    }

    /**
     * 对齐到某个View，根据Gravity进行对齐
     *
     * @param align View Id
     */
    fun <T : View> setAlignView(@IdRes align: Int): SpotlightPopupWindow {
        // Searches only the popup's content. An id that is not found leaves alignView null.
        alignView = contentView.findViewById(align)
        return this
    }

    /**
     * 设置对齐View相对聚光区域的方向
     *
     * @param gravity Gravity.TOP、BOTTOM、LEFT、RIGHT、START 或 END
     */
    fun setGravity(gravity: Int): SpotlightPopupWindow {
        // Takes effect on the next draw of the mask.
        this.gravity = gravity
        return this
    }

    /**
     * 设置弹窗View的监听
     *
     * @param viewId 子弹窗View的ID
     */
    fun <T : View> setOnClickListener(
        @IdRes viewId: Int,
        onClick: SpotlightPopupWindow.(View) -> Unit
    ): SpotlightPopupWindow {
        // An id that is not found is silently ignored. The popup is passed as the receiver, so the
        // callback can call dismiss() directly.
        contentView.findViewById<View>(viewId)?.setOnClickListener {
            onClick(this@SpotlightPopupWindow, it)
        }
        return this
    }

    fun setRoundCorner(radius: Int): SpotlightPopupWindow {
        roundDP = dp2px(radius)
        return this
    }

    fun setOutPadding(padding: Int): SpotlightPopupWindow {
        this.outPadding = dp2px(padding)
        return this
    }

    fun show(parent: View) {
        // NO_GRAVITY at (0, 0) keeps the content origin at the window origin, which the hole
        // calculation relies on.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

}
