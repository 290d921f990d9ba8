/*
 * Draws a percentage as a ring: a background circle, a gradient arc whose sweep follows fraction,
 * the number with a smaller "%" at the centre and a tip line below it. The init block reads
 * colours, sizes and ring width from styled attributes. onSizeChanged derives the centre, radii,
 * arc bounds and gradient from the view size, and onDraw reads all of these. One Paint is shared
 * by every drawing step, so each step sets the properties it needs.
 */
package com.cyvozo.children.parents.am.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.util.DensityUtils
import kotlin.math.min

class GradientCircleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle) {
    private var centerX = 0f
    private var centerY = 0f
    private var circleWidth = 0f
    private var innerRadius = 0f
    private var outerRadius = 0f

    // 颜色渐变效果
    private var colorGradient: Shader? = null

    // 当前占比（0~100）
    private var fraction = 0

    // 提示文字
    private var tipText = ""

    private var rect = RectF()
    private var paint = Paint()

    // region 1.自定义属性

    // 渐变开始色
    private var fromColor = 0

    // 渐变结束色
    private var toColor = 0

    // 阴影色
    private var shadowColor = 0

    // 默认背景色
    private var defaultColor = 0

    // 百分比文字颜色
    private var fractionTextColor = 0

    // 百分比文字大小
    private var fractionTextSize = 0f

    // 百分比后缀文字大小
    private var fractionSuffixSize = 0f

    // 提示文字颜色
    private var tipTextColor = 0

    // 提示文字大小
    private var tipTextSize = 0f
    /**
     * fraction is stored as given, and the field comment expects 0 to 100. A color of 1, 2 or 3
     * picks a preset for the gradient ends, shadow and number colour; any other code keeps the
     * colours already set.
     */
    fun setFraction(fraction: Int, color: Int) {
        this.fraction = fraction
        when (color) {
            1 -> {
                // 红色
                fromColor = -0x6a6b
                toColor = -0xa3a4
                shadowColor = -0x5f009fa0
                fractionTextColor = -0xa3a4
            }

            2 -> {
                // 绿色
                fromColor = -0xa60f64
                toColor = -0xd32d8a
                shadowColor = -0x5fcf2a87
                fractionTextColor = -0xd32d8a
            }

            3 -> {
                // 蓝色
                fromColor = -0x6a3501
                toColor = -0xa35401
                shadowColor = -0x5f9a5001
                fractionTextColor = -0xa35401
            }
        }
        colorGradient = SweepGradient(centerX, centerY, fromColor, toColor)
        // The gradient runs top to bottom across the ring's centre line and reads centerX, centerY
        // and innerRadius as they are now. Calls made before onSizeChanged therefore build it from
        // zeros, and onSizeChanged rebuilds it when the size changes.
        colorGradient = LinearGradient(
            centerX,
            centerY - innerRadius,
            centerX,
            centerY + innerRadius,
            fromColor,
            toColor,
            Shader.TileMode.MIRROR
        )
        invalidate()
    }

    /**
     * The progress arc is drawn last so it paints over the background ring. The reset at the start
     * clears the gradient and shadow that step leaves on the shared Paint, which would otherwise
     * tint the ring and text on the next frame.
     */
    override fun onDraw(canvas: Canvas) {
        // 1.重置画笔
        paint.shader = null
        paint.clearShadowLayer()

        // 2.画初始背景圆环
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = circleWidth
        paint.color = defaultColor
        canvas.drawCircle(centerX, centerY, innerRadius, paint)

        // 3.画百分比字体
        paint.style = Paint.Style.FILL
        paint.color = fractionTextColor
        paint.textSize = fractionTextSize
        paint.typeface = Typeface.DEFAULT_BOLD
        // 注意-这里是文字绘制起始点
        val fractionTextWidth = paint.measureText(fraction.toString() + "") / 2
        val pointWidth = paint.measureText(".")
        var offset = pointWidth
        // offset is half a dot's width for fraction below 9, 0.4 of it below 100, and a full dot
        // from 100 up. For 50, both pieces shift left by 0.4 × the width of ".".
        if (fraction < 9) {
            offset = pointWidth * 0.5f
        } else if (fraction < 100) {
            offset = pointWidth * 0.4f
        }
        canvas.drawText(
            fraction.toString(),
            centerX - fractionTextWidth - offset,
            centerY,
            paint
        )
        paint.textSize = fractionSuffixSize
        canvas.drawText("%", centerX + fractionTextWidth - offset, centerY, paint)

        // 4.画提示文字
        paint.color = tipTextColor
        paint.textSize = tipTextSize
        paint.typeface = Typeface.DEFAULT
        // The tip baseline is scaled from the centre, not offset from it: with a height of 300,
        // centerY is 150 and the tip sits at 210.
        val tipStartFactor = 1.4f
        canvas.drawText(
            tipText,
            centerX - paint.measureText(tipText) / 2,
            tipStartFactor * centerY,
            paint
        )

        // 5.画进度圆环
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.shader = colorGradient
        paint.setShadowLayer(12f, 0f, 6f, shadowColor)
        // A start of -90° puts the arc's beginning at the top, and it sweeps clockwise 3.6° per
        // percent: 25 gives 90°, and 100 closes the circle.
        canvas.drawArc(
            rect, -90f, 3.6f * fraction, false, paint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 中点坐标
        outerRadius = min(w, h) / 2f - circleWidth
        innerRadius = outerRadius - circleWidth / 2
        centerX = w / 2f
        centerY = h / 2f
        rect[centerX - innerRadius, centerY - innerRadius, centerX + innerRadius] =
            centerY + innerRadius
        colorGradient = LinearGradient(
            centerX,
            centerY - innerRadius,
            centerX,
            centerY + innerRadius,
            fromColor,
            toColor,
            Shader.TileMode.MIRROR
        )
    }

    // 初始化属性
    init {
        // Unset attributes fall back to the given defaults, and the number colour falls back to
        // toColor. The "%" size is fixed at 18 sp. recycle must come after the last read.
        val res = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.GradientCircleView, defStyle, 0
        )
        fromColor = res.getColor(R.styleable.GradientCircleView_fromColor, -0x6a3501)
        toColor = res.getColor(R.styleable.GradientCircleView_toColor, -0xa35401)
        shadowColor =
            res.getColor(R.styleable.GradientCircleView_shadowColor, -0x5f9a5001)
        defaultColor = res.getColor(R.styleable.GradientCircleView_defaultColor, -0xd0d0e)
        fractionTextColor =
            res.getColor(R.styleable.GradientCircleView_fractionTextColor, toColor)
        fractionTextSize =
            res.getDimension(R.styleable.GradientCircleView_fractionTextSize, DensityUtils.spToPx(32f).toFloat())
        fractionSuffixSize = DensityUtils.spToPx(18f).toFloat()
        tipText = res.getString(R.styleable.GradientCircleView_tipText) ?: ""
        tipTextColor = res.getColor(R.styleable.GradientCircleView_tipTextColor, -0x99999a)
        tipTextSize = res.getDimension(R.styleable.GradientCircleView_tipTextSize, DensityUtils.spToPx(12f).toFloat())
        circleWidth =
            res.getDimension(R.styleable.GradientCircleView_circleWidth, DensityUtils.dpToPx(8f).toFloat())
        res.recycle()
    }
}
