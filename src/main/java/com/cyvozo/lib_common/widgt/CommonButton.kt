/*
 * Draws a button-like View that is either a rounded rectangle with centered text (style 0) or a
 * circle with a centered icon (any other style), filled with a linear gradient or a solid color.
 * Attributes are read once at construction and baked into the shared Paint by initPaint. onMeasure
 * fixes mWidth, onSizeChanged builds the gradient shader from the laid-out size, and onDraw then
 * goes through drawBg to drawText or drawIcon. Because drawText and drawBg both reconfigure the
 * one Paint, drawBg resets shader and color at the start of every draw.
 */
package com.cyvozo.lib_common.widgt

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.cyvozo.lib_common.R
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Set only in onMeasure; drawing centers on this value rather than on getWidth().
     */
    private var mWidth = 0f
    /**
     * Drawing height from the height attribute, default 46 dp; the measured height never
     * overwrites it, so shapes are sized by it even under an EXACTLY height spec.
     */
    private var mHeight = 0f
    private var mCornerRadius = 0f
    private var mColorStart = 0
    private var mColorEnd = 0
    private var mBackgroundColor = 0
    private var mGradientEnable = false
    private var mGradientOrientation = 0
    /**
     * 0 draws the rounded rectangle with text; any other value draws the circle with icon.
     */
    private var mStyle = 0
    /**
     * Shared by background, text and measuring; its color and shader are switched per element
     * during each draw.
     */
    private val mPaint = Paint()
    private var mTextSize = 0f
    private var mTextColor = 0
    private var mBold = false
    private var mText: String = ""
    private val mRectF = RectF()
    /**
     * Null until onSizeChanged first runs, because the gradient spans the laid-out width or
     * height.
     */
    private var mShader: LinearGradient? = null
    private var mIcon: Drawable? = null
    private var mGradientIcon: Drawable? = null
    init {
        // The accent color is the fallback for the color attribute read below.
        mBackgroundColor = context.resources.getColor(R.color.colorAccent)
        mBold = true
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonButton)
        mHeight = array.getDimension(R.styleable.CommonButton_height, dp2Px(46))
        mGradientEnable = array.getBoolean(R.styleable.CommonButton_gradientEnable, true)
        mTextSize = array.getDimension(R.styleable.CommonButton_textSize, sp2px(15))
        mTextColor = array.getColor(R.styleable.CommonButton_textColor, Color.WHITE)
        mText = array.getString(R.styleable.CommonButton_text) ?: ""
        mIcon = array.getDrawable(R.styleable.CommonButton_icon)
        mGradientIcon = array.getDrawable(R.styleable.CommonButton_gradientIcon)
        mBold = array.getBoolean(R.styleable.CommonButton_bold, true)
        mCornerRadius = array.getDimension(R.styleable.CommonButton_cornerRadius, dp2Px(25))
        mGradientOrientation = array.getInt(R.styleable.CommonButton_gradientOrientation, 0)
        mStyle = array.getInt(R.styleable.CommonButton_style, 0)
        mColorStart = array.getColor(R.styleable.CommonButton_colorStart, Color.parseColor("#FF8E61"))
        mColorEnd = array.getColor(R.styleable.CommonButton_colorEnd, Color.parseColor("#FF5C5C"))
        mBackgroundColor =
            array.getColor(R.styleable.CommonButton_color, mBackgroundColor)
        array.recycle()

        initPaint()
    }

    private fun dp2Px(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    private fun drawBg(canvas: Canvas) {
        if (mGradientEnable) {
            mPaint.shader = mShader
        } else {
            mPaint.shader = null
            mPaint.color = mBackgroundColor
        }
        if (mStyle == 0) {
            // Kotlin indexed set maps to RectF.set(left, top, right, bottom), giving a rect from 0
            // to mWidth by 0 to mHeight.
            mRectF[0f, 0f, mWidth] = mHeight
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint)
            drawText(canvas)
        } else {
            // Circle diameter equals mHeight; with a non-EXACTLY width spec, mWidth equals the
            // height, so the circle fills the square view.
            canvas.drawCircle(mWidth / 2, mHeight / 2, mHeight / 2, mPaint)
            drawIcon(canvas)
        }
    }

    private fun drawIcon(canvas: Canvas) {
        // Uses mGradientIcon when the gradient fill is on and mIcon otherwise; if the chosen one
        // is null, no icon is drawn.
        if (mGradientEnable) {
            if (mGradientIcon != null) {
                // Places the drawable at its intrinsic size, centered on the middle; halves use
                // integer division, e.g. a 25 px icon in a 92 px view spans 34 to 58.
                mGradientIcon?.setBounds(
                    (mWidth / 2 - mGradientIcon!!.intrinsicWidth / 2).toInt(),
                    (mHeight / 2 - mGradientIcon!!.intrinsicHeight / 2).toInt(),
                    (mWidth / 2 + mGradientIcon!!.intrinsicWidth / 2).toInt(),
                    (mHeight / 2 + mGradientIcon!!.intrinsicHeight / 2).toInt()
                )
                mGradientIcon?.draw(canvas)
            }
        } else {
            if (mIcon != null) {
                mIcon?.setBounds(
                    (mWidth / 2 - mIcon!!.intrinsicWidth / 2).toInt(),
                    (mHeight / 2 - mIcon!!.intrinsicHeight / 2).toInt(),
                    (mWidth / 2 + mIcon!!.intrinsicWidth / 2).toInt(),
                    (mHeight / 2 + mIcon!!.intrinsicHeight / 2).toInt()
                )
                mIcon?.draw(canvas)
            }
        }
    }

    private fun drawText(canvas: Canvas) {
        mPaint.color = mTextColor
        // Clears the shader so the text paints in the solid text color instead of the gradient.
        mPaint.shader = null
        val typeface = ResourcesCompat.getFont(context, R.font.hanyizhengyuan)
        mPaint.typeface = typeface
        // 测量文字宽度
        val measureText = mPaint.measureText(mText)
        val fontSpace = mPaint.descent() - mPaint.ascent()
        // Centers the glyph box vertically: e.g. ascent -40, descent 10 and mHeight 92 give
        // fontSpace 50 and baseline 46+25-10=61, so the box runs 21 to 71 around 46.
        val baseLine: Float = mHeight / 2 + fontSpace / 2 - mPaint.descent()
        // Horizontally centered by subtracting half the measured text width from the middle of
        // mWidth.
        canvas.drawText(mText, mWidth / 2 - measureText / 2, baseLine, mPaint)
    }


    private fun initPaint() {
        // Runs at the end of init, so onMeasure's measureText already uses the attribute text size
        // and bold flag.
        mPaint.textSize = mTextSize
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.isFakeBoldText = mBold
        mPaint.style = Paint.Style.FILL
    }

    private fun sp2px(sp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            context.resources.displayMetrics
        )
    }

    fun isGradientEnable(): Boolean {
        return mGradientEnable
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn when the text is empty and mIcon is null; mGradientIcon alone does not
        // count.
        if (mText.isEmpty() && mIcon == null) {
            return
        }
        drawBg(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mText.isEmpty() && mIcon == null) {
            // Same condition as onDraw, falling back to default View measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        var height = MeasureSpec.getSize(heightMeasureSpec)
        // Mode 0 is UNSPECIFIED; in it or in AT_MOST, the height comes from mHeight, while EXACTLY
        // keeps the given size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(
                heightMeasureSpec
            ) == 0
        ) {
            height = mHeight.toInt()
        }
        var width: Int

        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        // Text width plus horizontal padding sets the minimum width under EXACTLY.
        val textLength = mPaint.measureText(mText) + paddingLeft + paddingEnd
        // An EXACTLY width grows to fit the text, e.g. spec 300 with text 140 stays 300, while
        // spec 100 becomes 140; any other mode makes the view square.
        width = if (wMode == MeasureSpec.EXACTLY) {
            max(wSize, textLength.toInt())
        } else {
            height
        }
        // Stored because drawBg, drawIcon and drawText all center on mWidth.
        mWidth = width.toFloat()
        setMeasuredDimension(width, height)
    }



    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Orientation 0 runs colorStart to colorEnd left to right over w; any other value runs top
        // to bottom over h.
        mShader = if (mGradientOrientation == 0) {
            LinearGradient(
                0f, 0f, w.toFloat(), 0f,
                mColorStart, mColorEnd, Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f, 0f, h.toFloat(),
                mColorStart, mColorEnd, Shader.TileMode.CLAMP
            )
        }
    }


    fun setGradientEnable(enable: Boolean) {
        // Only redraws, because the size does not depend on the gradient flag.
        mGradientEnable = enable
        invalidate()
    }

    fun setText(text: String) {
        mText = text
        // Layout is requested because the measured width depends on the text length.
        requestLayout()
        invalidate()
    }
}
