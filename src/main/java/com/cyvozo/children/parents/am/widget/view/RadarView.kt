/*
 * Draws a radar chart: concentric rings, one spoke per capacity, a filled polygon whose vertices
 * sit at each value's share of scoreUnit, a name label beside each vertex and a text label in the
 * middle. The init block reads colours, text sizes, the size cap and the ring count from XML
 * attributes, and onMeasure derives the centre and radius that every draw step relies on. onDraw
 * runs the steps in a fixed order, and they share one Paint. The public setters swap in new data
 * and invalidate; onDraw hides the view whenever the capacity count falls outside 5..7.
 */
package com.cyvozo.children.parents.am.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.cyvozo.children.parents.aidl.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    private fun sp2px(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    }

    /**
     * 中心显示的评分标签
     */
    private var scoreLabel: String = "良好"

    /**
     * 每个维度的能力名称
     */
    private var capacityNameArray = arrayListOf("记忆力", "整合能力", "表达能力", "感知能力", "想象能力")

    /**
     * 每个维度的能力值
     */
    private var capacityValueArray = arrayListOf(80, 85, 90, 99, 80)
    //雷达的背景圈圈
    /**
     * 雷达图背景上的圆圈个数
     */
    private var circleNum = 3


    //雷达得分信息相关
    /**
     * 雷达上面的分数
     */
    private var totalScore = 0

    /**
     * 每个属性的分数上限(分母)，按照满分的最大值来，相当于100
     */
    private var scoreUnit = 100f

    /**
     * 雷达占用的宽、高最大值
     */
    private var size = 0

    /**
     * 占用范围内雷达的半径，根据传入的 size 最后计算出来的结果
     */
    private var radius = 0
    /**
     * Half the measured width and height, set in onMeasure; each draw step translates the canvas
     * to this point before drawing.
     */
    private var centerX = 0
    private var centerY = 0


    /**
     * One Paint shared by every draw step; each step except drawLines calls resetPaint first, so
     * no step inherits another's settings by accident.
     */
    private val paint = Paint()
    /**
     * Built on the first drawCapacities call from the radius at that moment and reused afterwards;
     * in the rotated frame it runs from +radius to -radius along the x axis.
     */
    private var gradientShader: Shader? = null//能力区域的渐变

    /**
     * 能力文字颜色
     */
    private var scoreTextColor = 0

    private var scoreTextSize = 0f

    /**
     * 中间文字大小
     */
    private var textSize = 0f

    /**
     * 中间的文本颜色
     */
    private var textColor = 0

    private val capacityPath = Path()
    /**
     * Rounds the polygon's corners with a 30 px radius.
     */
    private val cornerPathEffect = CornerPathEffect(30f)


    init {
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.style = Paint.Style.STROKE
        val array = context.obtainStyledAttributes(attrs,
            R.styleable.RadarView
        )
        scoreTextColor = array.getColor(R.styleable.RadarView_text_color, Color.parseColor("#FF7A7A"))
        scoreTextSize = array.getDimension(R.styleable.RadarView_text_size, sp2px(12f))
        textSize = array.getDimension(R.styleable.RadarView_center_text_size, sp2px(18f))
        textColor = array.getColor(R.styleable.RadarView_center_text_color, Color.WHITE)
        // Caps the chart's diameter; the default is 104dp.
        size = array.getDimensionPixelOffset(R.styleable.RadarView_size, dp2px(104f).toInt())
        circleNum = array.getInt(R.styleable.RadarView_circle_num, 3)
        array.recycle()
    }

    private fun resetPaint() {
        paint.reset()
        paint.isAntiAlias = true
    }

    private fun drawCircles(canvas: Canvas) {
        //绘制底层圆圈
        resetPaint()
        paint.color = Color.parseColor("#E5E8F2")
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        //画几个环的逻辑
        val space = radius / circleNum
        for (i in 0 until circleNum) {
            val realRadius = radius - i * space
            drawCircle(canvas, centerX, centerY, realRadius, paint)
        }
    }

    /**
     * Does not reset the paint, so it draws with the grey 2 px stroke left by drawCircles and must
     * run after it.
     */
    private fun drawLines(canvas: Canvas) {
        //绘制底层的辅助线
        val capacityCount = capacityNameArray.size
        //计算绘制的角度,顶部的角度为-90度
        val degree = 360f / capacityCount // 实际上传进来几个维度，就画多少条线
        canvas.save()
        canvas.translate(centerX.toFloat(), centerY.toFloat()) //将画布移到中点，后续所有绘制以中点为依据
        // After this rotation the x axis points up, and each loop pass adds another degree step,
        // e.g. 72° per spoke for 5 capacities.
        canvas.rotate(-90f) //画布旋转-90度，也就是最上面为0
        //根据capacityCount画多少条线的逻辑
        for (i in 0..capacityCount) {
            canvas.rotate(degree)
            canvas.drawLine(0f, 0f, radius.toFloat(), 0f, paint)
        }
        canvas.restore()
    }

    private fun drawTexts(canvas: Canvas) {
        //绘制文字
        resetPaint()
        paint.textSize = scoreTextSize
        paint.color = scoreTextColor
        paint.textAlign = Paint.Align.CENTER
        //偏移值，让文字看起来在顶点附近
        val margin = paint.fontSpacing / 2
        val capacityCount = capacityNameArray.size
        //计算绘制的角度,顶部的角度为-90度
        val degree = 360f / capacityCount
        // Label i sits at angle radian*i clockwise from the top, because x uses sin and y uses
        // -cos.
        val radian = degree * Math.PI / 180
        canvas.save()
        canvas.translate(centerX.toFloat(), centerY.toFloat()) //将画布移到中点，后续所有绘制以中点为依据
        for (i in 0 until capacityCount) {
            //计算每个text在雷达边缘上的x、y
            val x = (sin(radian * i) * radius).toFloat()
            val y = (-cos(radian * i) * radius).toFloat()
            val textWidth = paint.measureText(capacityNameArray[i]) //只有已经知道内容才能测量宽度
            var align: Int //文字水平偏移的方向
            // Exact float comparison; for 5 capacities the angles 0, 72, 144, 216 and 288 give
            // align 0, 1, 1, -1 and -1, so labels on the right half shift right and those on the
            // left shift left by half their width plus 25 px.
            align = when (i * degree) {
                180.0f, 0f, 360.0f -> 0 //上下正好的情况
                else -> if (i * degree < 180f) 1 else -1
            }
            //水平修正
            val shiftX =
                (textWidth / 2 + 25) * align // 25 可以根据业务自定义

            //垂直修正
            val shiftY = (if (radian * i == Math.PI) {
                -2 * margin // -2 可以根据业务自定义
            } else {
                -margin
            }) * cos(radian * i).toFloat()

            // shiftY is -margin*cos(angle), so the top label rises by half a font spacing and
            // lower labels drop; a label exactly at the bottom (i=3 with 6 capacities) moves down
            // by 2*margin instead.
            canvas.drawText(
                capacityNameArray[i],
                x + shiftX,
                y + shiftY,
                paint
            )
        }
        canvas.restore()
    }

    //绘制每个能力的分数
    private fun drawCapacities(canvas: Canvas) {
        // Fills the polygon of scores, using the same angular layout as drawTexts so each vertex
        // lines up with its label.
        resetPaint()
        paint.color = scoreTextColor
        paint.typeface = Typeface.DEFAULT
        // After reset the style is FILL, so the closed path is filled, and the path effect rounds
        // its corners.
        paint.pathEffect = cornerPathEffect //拐角

        //设置渐变效果（x0, y0, x1, y1，px值）
        if (gradientShader == null) {
            gradientShader = LinearGradient(
                radius.toFloat(),
                0f,
                -radius.toFloat(),
                0f,
                Color.parseColor("#FFA0A0"),
                Color.parseColor("#FF6767"),
                Shader.TileMode.CLAMP
            )
        }
        paint.shader = gradientShader
        val capacityCount = capacityNameArray.size
        //角度值
        val degree = 360f / capacityCount
        //转成弧度，下面的x、y要使用
        val radian = degree * Math.PI / 180
        canvas.save()
        canvas.translate(centerX.toFloat(), centerY.toFloat())
        // With the canvas rotated by -90°, point i at (r*cos, r*sin) of radian*i lands at the same
        // clockwise angle from the top as label i.
        canvas.rotate(-90f)
        // Example: value 85 against scoreUnit 100 gives 0.85; with radius 52 the first vertex lies
        // 44.2 + 10 = 54.2 px from the centre, so a full score reaches 10 px past the outer ring.
        val percentage = safeRatio(capacityValueArray[0].toFloat(), scoreUnit) //第一个的值
        val adapterScore = 10f //人工微调的偏移量
        //第一个点位于旋转后的x轴上
        capacityPath.reset()
        capacityPath.moveTo(percentage * radius + adapterScore, 0f) //后续使用lineTo()从当前点画线到指定点就可以连成面
        // The shader supplies the fill colours; the colour's alpha still applies.
        paint.color = Color.RED
        // Reads capacityValueArray by index up to its own size; setCapacities rejects lists whose
        // size differs from the names.
        for (i in 1 until capacityValueArray.size) {//第一个点已经画了，从第二个点开始
            val percentage = safeRatio(capacityValueArray[i].toFloat(), scoreUnit)
            val x = (percentage * radius + adapterScore) * cos(radian * i).toFloat()
            val y = ((percentage * radius + adapterScore) * sin(radian * i)).toFloat()
            capacityPath.lineTo(x, y)
        }
        capacityPath.close() //闭合路径
        canvas.drawPath(capacityPath, paint)

        canvas.restore()
    }

    private fun drawCenterScore(canvas: Canvas) {
        //画中心评分标签
        resetPaint()
        paint.color = textColor
        paint.typeface = Typeface.DEFAULT_BOLD
        // Converting with COMPLEX_UNIT_PX returns textSize unchanged, since it is already in
        // pixels.
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, resources.displayMetrics)
        paint.textAlign = Paint.Align.CENTER
        //移到中点坐标上
        canvas.save()
        // Moving the baseline down by -(descent+ascent)/2 centres the text vertically on centerY.
        canvas.translate(centerX.toFloat(), centerY - (paint.descent() + paint.ascent()) / 2)
        canvas.drawText(scoreLabel, 0f, 0f, paint)
        canvas.restore()
    }

    /**
     * Draws totalScore centred on the view, followed by a half-size "分" unit to its right.
     */
    private fun drawCenterPerformance(canvas: Canvas) {
        //画中心评分（总分）
        resetPaint()
        //画文字
        paint.color = textColor
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, resources.displayMetrics)
        paint.textAlign = Paint.Align.LEFT
        //测量分数文本宽度，使分数水平居中
        val tx = paint.measureText(totalScore.toString())
        //移到中点坐标上
        canvas.save()
        // Shifts left by half the number's width so the number is centred horizontally, and places
        // its baseline one descent below centre.
        canvas.translate(centerX - (tx.toFloat() / 2), centerY + paint.descent())
        canvas.drawText("$totalScore", 0f, 0f, paint)
        //顺手画单位“分”
        canvas.translate(tx, 0f)
        paint.textSize = textSize / 2
        paint.typeface = Typeface.DEFAULT
        canvas.drawText("分", 0f, 0f, paint)
        canvas.restore()
    }

    private fun drawCircle(canvas: Canvas, x: Int, y: Int, realRadius: Int, paint: Paint) {
        canvas.drawCircle(x.toFloat(), y.toFloat(), realRadius.toFloat(), paint)
    }

    /**
     * 设置雷达的能力维度 都是一一对应的，也就是传进来的都是从 0 到 N 上层维护好排序
     * @param capacityNames 属性名称集合，最少5维，最多7维。
     * @param capacityValues 各个属性的具体得分，不为空并且长度与 capacityNames 一致
     */
    fun setCapacities(capacityNames: ArrayList<String>, capacityValues: ArrayList<Int>) {
        // Both lists are stored before the size check, so on a mismatch they stay assigned and the
        // exception reaches the caller.
        this.capacityNameArray = capacityNames
        this.capacityValueArray = capacityValues
        if (this.capacityNameArray.size != this.capacityValueArray.size) {
            throw IllegalArgumentException("keys.size must >= values.size")
        }
        // Only a count of 5 to 7 restores visibility; otherwise it is left as is and onDraw sets
        // it to GONE.
        if (this.capacityNameArray.size in 5..7) {
            visibility = VISIBLE
        }
        invalidate() // 重绘
    }

    override fun onDraw(canvas: Canvas) {
        // Once GONE the view is no longer drawn, so only a later setCapacities call with 5 to 7
        // names shows it again.
        if (capacityNameArray.size < 5 || capacityNameArray.size > 7) {
            visibility = GONE
            return
        }
        drawCircles(canvas) // 雷达底层的圆圈
        drawLines(canvas) // 雷达底层的辅助线
        drawCapacities(canvas) // 绘制雷达的数据填充部分
        drawTexts(canvas) // 绘制各个能力文字（边缘）
        drawCenterScore(canvas) // 绘制中间的评分标签
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        centerX = w / 2
        centerY = h / 2
        // Half the smallest of size, width and height; e.g. size 312, w 1080 and h 400 give radius
        // 156.
        radius = (size.coerceAtMost(w.coerceAtMost(h)) * 0.5).toInt()
        //能力文字大小不超过半径的1/4
        scoreTextSize = min(
            radius / 4f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, scoreTextSize, resources.displayMetrics
            )
        )
    }

    /**
     * 设置中心的标签文字
     */
    fun setScoreLabel(scoreLabel: String) {
        this.scoreLabel = scoreLabel
        invalidate()
    }

    /**
     * 设置每个属性的分数上限
     */
    fun setScoreUnit(scoreUnit: Float) {
        // Scores at or above this value draw at full radius; with a zero or negative unit every
        // positive score counts as full.
        this.scoreUnit = scoreUnit
        invalidate()
    }


    /**
     * 设置中间数字
     */
    fun setTotalScore(totalScore: Int) {
        this.totalScore = totalScore
        invalidate()
    }

    /**
     * 安全比例
     */
    private fun safeRatio(input: Float, max: Float): Float {
        // Clamps the ratio to 0..1: -5 gives 0, 45 of 100 gives 0.45, 120 of 100 gives 1.
        return when {
            input <= 0f -> 0f // 处理负数和零的情况
            input >= max -> 1f // 处理超过最大值的情况返回，最大值为满百分比
            else -> input / max // 正常情况下计算比例
        }
    }


}
