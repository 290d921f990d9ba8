/*
 * Draws a horizontally scrollable paired bar chart of per-lesson correct rates. Each ClassExercise
 * gets a bar for the child's rate and one for the national average, under a legend and beside a
 * fixed 0–100% axis. setData fills mData and resets the scroll, onSizeChanged derives bar sizes
 * and the scroll limit, and onDraw shifts the bars by scrollOffset. Drags pass through
 * dispatchTouchEvent, which hands vertical or edge-pushing moves to the parent, then onTouchEvent
 * moves canvasOffset, clamps it with isBoundary and redraws through shouldInvalidate. A fast
 * release posts HorizontalScrollRunnable, which keeps moving the offset with decaying speed.
 */
package com.cyvozo.children.parents.am.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ClassExercise
import com.cyvozo.lib_common.util.DensityUtils

/**
 *
 * 自定义条形图
 */
class BarGraphView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(context, attributeSet, defStyle) {

    /**
     * 最大可滑动范围
     */
    private var maxScrollOffset = 0.0f
    /**
     * 绘制是否在滑动中
     */
    private var isFling = false
    /**
     * Touch滑动时间
     */
    private var startTime: Long = 0
    /**
     * 记录手指按下的坐标
     */
    var dispatchTouchX = 0.0f
    /**
     * Updated after every event that passes through, so the deltas in dispatchTouchEvent are per
     * event, not measured from the down point.
     */
    var dispatchTouchY = 0.0f

    /**
     * 条形图宽度
     */
    private var barWidth = 0.0f
    /**
     * 有效绘制图形区域高度 -> 视图高度 - endBoarder
     */
    private var graphHeight = 0.0f

    /**
     * 移动距离
     */
    private var deltaX = 0.0f
    /**
     * 当前已绘制的偏移量
     */
    private var scrollOffset = 0.0f
    /**
     * 当前画布的偏移量
     */
    private var canvasOffset = 0.0f
    /**
     * 上一次触摸的x坐标
     */
    private var lastX = 0.0f

    /**
     * item1 colours belong to the child's bars and legend, item2 colours to the national average.
     */
    private val item1BgColor = 0xffa28aff.toInt()
    private val item2BgColor = 0xffd4efff.toInt()
    private val textColor = 0xffffffff.toInt()
    private val item2TextColor = 0xff3fb6ff.toInt()
    private val item1TextColor = 0xff999999.toInt()
    private val titleColor = 0xff666666.toInt()
    private val dividerColor = 0xffeeeeee.toInt()

    /**
     * Converted from sp/dp to pixels once, at construction.
     */
    private val smallTextSize = DensityUtils.spToPx(11f).toFloat()
    private val largeTextSize = DensityUtils.spToPx(12f).toFloat()
    private val circleRadius = DensityUtils.dpToPx(3.5f).toFloat()
    private val smallSpacing = DensityUtils.dpToPx(8f).toFloat()
    private val endBoarder = DensityUtils.dpToPx(17f).toFloat()
    private val startBoarder = DensityUtils.dpToPx(24f).toFloat()

    private val mPaint = Paint()
    private val paintItem1 = Paint()
    private val paintItem2 = Paint()

    private val rectFItem1 = RectF()
    private val rectFItem2 = RectF()
    /**
     * Drawn from the baseline upward, one grid step apart.
     */
    private val verticalAxis = arrayListOf("0%", "25%", "50%", "75%", "100%")
    private val mData = ArrayList<ClassExercise>()
    /**
     * Kept as one instance so removeCallbacks can cancel a pending fling.
     */
    private val horizontalScrollRunnable = HorizontalScrollRunnable()

    init {
        with(mPaint) {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f
        }

        with(paintItem1) {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = item1BgColor
        }

        with(paintItem2) {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = item2BgColor
        }

    }

    /**
     * 偏移量超出边界时修正偏移量
     * 返回是否为边界
     */
    private fun isBoundary(): Boolean {
        // Clamps only toward the edge being moved to: with deltaX = +12 and canvasOffset = 5 the
        // offset becomes 0 and true is returned. The fling runnable relies on the last touch
        // deltaX, whose sign matches its speed.
        return when {
            deltaX > 0 && canvasOffset >= 0 -> {
                canvasOffset = 0f
                true
            }
            deltaX < 0 && canvasOffset <= -maxScrollOffset -> {
                canvasOffset = -maxScrollOffset
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     *  偏移量变化时重新绘制
     */
    private fun shouldInvalidate() {
        // Redraws only on real change, so a drag pinned at an edge causes no redraws.
        if (scrollOffset != canvasOffset) {
            scrollOffset = canvasOffset
            invalidate()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Returning false on the down event means this view gets no further touch events, so three
        // or fewer lessons never scroll.
        if(mData.size<=3){
            return false
        }
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //用来设置禁止父类拦截触摸事件
                parent.requestDisallowInterceptTouchEvent(true)

                dispatchTouchX = event.x
                dispatchTouchY = event.y

            }
            MotionEvent.ACTION_MOVE -> {

                val deltaX: Float  = x - dispatchTouchX
                val  deltaY: Float = y - dispatchTouchY
                when {
                    // Mostly vertical movement goes back to the parent and is not handled here.
                    Math.abs(deltaY) > Math.abs(deltaX) -> {
                    // 左右滑动  否则给父布局拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }
                    // Dragging right while already at the left end (offset 0) lets the parent take
                    // the gesture.
                    deltaX > 0 && scrollOffset == 0f -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                    deltaX < 0 && scrollOffset == -maxScrollOffset -> {
                        // 已滑动到最右端，交给父布局拦截
                        parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                }
            }
        }
        dispatchTouchX = x
        dispatchTouchY = y
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        // Moves the origin to the chart baseline at 88% of the height, so everything above it has
        // negative y.
        canvas.translate(0f, height * 0.88f)
        mPaint.color = item1BgColor
        canvas.drawCircle(circleRadius, height * -0.78f, circleRadius, mPaint)
        mPaint.color = item2BgColor
        canvas.drawCircle(width / 2f - smallSpacing - circleRadius, height * -0.78f, circleRadius, mPaint)

        mPaint.color = titleColor
        mPaint.textSize = largeTextSize
        mPaint.typeface = ResourcesCompat.getFont(context, R.font.hanyizhengyuan)
        canvas.drawText("宝贝正确率", circleRadius * 2 + smallSpacing, height * -0.76f, mPaint)
        canvas.drawText("全国平均正确率", width / 2f, height * -0.76f, mPaint)


        mPaint.textSize = smallTextSize
        // graphHeight is split into sixths. With graphHeight 600 the step is 100, the first loop
        // pass brings yValueDrawn to 0 for "0%", and "100%" lands at -400.
        var yValueRaw = graphHeight / 6
        var yValueDrawn = yValueRaw
        val itemSpace = width / 4f

        // y轴
        for (it in verticalAxis) {

            yValueDrawn -= yValueRaw

            mPaint.color = dividerColor
            canvas.drawLine(itemSpace * 0.4f, yValueDrawn, width.toFloat(), yValueDrawn, mPaint)

            mPaint.color = item1TextColor
            // Shifting the baseline by half the text size roughly centres each label on its grid
            // line.
            canvas.drawText(it, 0f, yValueDrawn + smallTextSize / 2f, mPaint)

        }


        // Negative pixels per rate point, so rate * rectHeight is a bar's top. With a step of 100
        // this is -4, and a rate of 75 gives -300, level with the 75% line.
        var rectHeight = yValueDrawn / 100f
        canvas.translate(scrollOffset - endBoarder, 0f)
        //裁剪
        canvas.clipRect(-scrollOffset + startBoarder * 2f, yValueDrawn, -scrollOffset + width + endBoarder, yValueRaw)

        // Half the width of a plain lesson label, used to place every column's centre at sumXIndex
        // + stringBounds.
        val stringBounds = mPaint.measureText("第1节") / 2

        var sumXIndex = 0f


        for (it in mData.indices) {
            sumXIndex += itemSpace

            mPaint.textSize = smallTextSize
            mPaint.color = item1TextColor
            // Gets the "-未完成" suffix when studentStatus is 0. The x offset below keeps the longer
            // label centred on the same point.
            val canvasString = "第" + (it + 1) + "节" + if (mData[it].studentStatus == 0) "-" + "未完成" else ""
            canvas.drawText(canvasString, sumXIndex - (mPaint.measureText(canvasString) / 2 - stringBounds), yValueRaw - smallSpacing, mPaint)


            // Column centre: the child's bar ends here and the average bar starts here, each
            // barWidth wide.
            val bgColor = sumXIndex + stringBounds
            val lastXColumn = bgColor - barWidth  //宝贝的
            val nextXColumn = bgColor + barWidth  //全国平均的

            // Drawn only for a lesson with a non-zero status and a positive rate.
            if (mData[it].studentStatus != 0 && mData[it].userRightRate > 0) {
                val rectTop = mData[it].userRightRate * rectHeight
                rectFItem1.set(lastXColumn, rectTop, bgColor,  0f)
                canvas.drawRoundRect(rectFItem1, smallSpacing, smallSpacing, paintItem1)
                // The rounded rect rounds all corners. This square fills the bottom corner next to
                // the centre so the bar meets the baseline flat.
                canvas.drawRect(bgColor - smallSpacing, -smallSpacing, bgColor, 0f, paintItem1)
            }
            if (mData[it].averageRightRate> 0) {
                val rectTop = mData[it].averageRightRate * rectHeight
                rectFItem2.set(bgColor, rectTop, nextXColumn, 0f)
                canvas.drawRoundRect(rectFItem2, smallSpacing, smallSpacing, paintItem2)
                canvas.drawRect(bgColor, -smallSpacing, bgColor + smallSpacing, 0f, paintItem2)

            }
        }

        // A second pass draws every value after all bars, so no neighbouring bar covers a label.
        mPaint.textSize = largeTextSize
        var sumIndex = 0f

        for (it in mData.indices) {
            sumIndex += itemSpace

            val bgColorIndex = stringBounds + sumIndex

            // The child's value is shown for any non-zero status, including a rate of 0 that has
            // no bar.
            if (mData[it].studentStatus != 0) {
                val lastXColumnIndex = bgColorIndex - barWidth
                val yValueIndex = mData[it].userRightRate * rectHeight
                mPaint.color = textColor
                val text = mData[it].userRightRate.toString()
                // Midpoint of the bar's two edges minus half the text width centres the value over
                // the bar.
                var x = (bgColorIndex + lastXColumnIndex - mPaint.measureText(text)) / 2
                // Bars shorter than one small text height put the value at the baseline. Bars
                // shorter than startBoarder put it just under the top. Taller ones put it
                // endBoarder below the top, e.g. -320 + endBoarder for rate 80 with rectHeight -4.
                val y = when {
                    yValueIndex > -smallTextSize -> 0f
                    yValueIndex > -startBoarder -> yValueIndex + smallTextSize
                    else -> yValueIndex + endBoarder
                }
                canvas.drawText(text, x, y, mPaint)

            }
            // The average value is drawn for any non-negative rate, even with no bar.
            if (mData[it].averageRightRate >= 0) {
                val nextXColumnIndex = bgColorIndex + barWidth
                val yValueIndex = mData[it].averageRightRate * rectHeight

                mPaint.color = item2TextColor
                val text = mData[it].averageRightRate.toString()
                val x: Float = (bgColorIndex + nextXColumnIndex - mPaint.measureText(text)) / 2

                val y = when {
                    yValueIndex > -smallTextSize -> 0f
                    yValueIndex > -startBoarder -> yValueIndex + smallTextSize
                    else -> yValueIndex + endBoarder
                }

                canvas.drawText(text, x, y, mPaint)
            }
        }


    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        graphHeight = h - endBoarder
        // Example: width 1000 gives barWidth 80, and 10 lessons give maxScrollOffset 2400 - 750 =
        // 1650.
        barWidth = w * 0.08f
        maxScrollOffset = barWidth * 3 * mData.size-width*0.75f
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Resets the per-move delta and starts the gesture timer. A running fling stops as
                // soon as the finger touches down.
                lastX = event.x
                deltaX = 0f
                startTime = System.currentTimeMillis()
                if (isFling) {
                    removeCallbacks(horizontalScrollRunnable)
                    isFling = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                deltaX = x - lastX
                // canvasOffset is zero or negative and is clamped to [-maxScrollOffset, 0] in the
                // moving direction.
                canvasOffset += deltaX
                isBoundary()
                shouldInvalidate()
                lastX = x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val endTime = System.currentTimeMillis()
                // Only the last move step is divided by the whole gesture time in ms, times 1000.
                // A 20 px step after 100 ms gives 200, enough to fling.
                val speed = deltaX / (endTime - startTime) * 1000
                if (Math.abs(speed) > 100 && !isFling && !isBoundary()) {
                    horizontalScrollRunnable.speed = speed
                    post(horizontalScrollRunnable)
                }
            }
        }
        // Consuming the down event is what keeps the move and up events arriving here.
        return true
    }

    /**
     *  刷新数据
     */
    fun setData(data:List<ClassExercise>) {
        mData.clear()
        mData.addAll(data)
        removeCallbacks(horizontalScrollRunnable)
        isFling = false
        // New data always starts scrolled to the left end.
        canvasOffset = 0f
        scrollOffset = 0f
        // Repeats the onSizeChanged formula because data can change after layout. Before layout
        // barWidth and width are 0, so onSizeChanged recomputes it.
        maxScrollOffset = barWidth * 3 * mData.size-width*0.75f
        invalidate()
    }




    /**
     * 条形图 惯性滑动逻辑
     */
    inner class HorizontalScrollRunnable : Runnable {
        var speed = 0f
        override fun run() {
            // 快速滑动效果
            if (Math.abs(speed) < 30) {
                isFling = false
                return
            }
            isFling = true
            canvasOffset += speed / 10
            speed /= 1.2f
            val atBoundary = isBoundary()
            shouldInvalidate()
            if (!atBoundary) {
                // Reposts every 30 ms until the speed decays or an edge is reached.
                postDelayed(this, 30)
            }
        }
    }
}
