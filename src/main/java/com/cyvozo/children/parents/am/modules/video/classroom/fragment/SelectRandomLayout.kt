/*
 * Shows a grid of student name cards, flashes random cards for a few seconds, then lands on a
 * chosen student and plays a centered spotlight sequence for that card. startSelect stores the
 * list and builds the cards, but only once the view has a size; onSizeChanged rebuilds them when
 * it does. setSelectResult finds the chosen student's index and starts AniTimer, whose ticks move
 * the highlight and whose finish runs a chain of delayed steps on mHandler. onLayout places cards
 * by their integer tag in one or two centered rows, and endSelectAni cancels the timer and pending
 * steps and clears every child.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.autodetect.common.logE
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import java.util.Random

class SelectRandomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Card backgrounds, assigned in turn by index modulo 4.
     */
    private val colorBg = arrayListOf(R.drawable.card_red, R.drawable.card_blue, R.drawable.card_purple, R.drawable.card_green)
    /**
     * Text sizes in sp; the base index comes from the card count and full screen adds one step.
     */
    private val txSizeSelection = arrayListOf(12f, 14f, 16f, 18f)
    /**
     * Card width as a fraction of the view width, narrower as the card count grows.
     */
    private val itemWidthSelection = arrayListOf(0.17f, 0.20f, 0.22f)
    /**
     * Derived in refreshChildView from the view width; height is always 1.25 times the width.
     */
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    var elementSize: Int = 0
    var elements: List<StudentBean>? = null
    /**
     * Index into elements of the chosen student, or -1 when none matched.
     */
    var selectedPos = -1
    var isFullScreen = false
    /**
     * Carries every delayed animation step, so removeCallbacksAndMessages(null) in endSelectAni
     * aborts the whole chain.
     */
    val mHandler = Handler()

    var selectRandomListener: SelectRandomListener? = null

    @JvmOverloads
    fun startSelect(elements: List<StudentBean>, isFullScreen: Boolean = false) {
        this.elements = elements
        this.elementSize = elements.size
        this.isFullScreen = isFullScreen
        refreshChildView()
    }

    /**
     * Clears all children first, so a resize during the spotlight sequence aborts it. Sizing
     * example: width 1000 with 8 students gives rate 0.22, itemWidth 220, itemHeight 275, text 16
     * (18 in full screen).
     */
    private fun refreshChildView() {
        endSelectAni()
        if (elements.isNullOrEmpty()) {
            return
        }
        // Before the first measure the size is zero; onSizeChanged calls back here once it is
        // known.
        if (width == 0 || height == 0) {
            return
        }
        val elementVal = elements!!

        val rateVal = when {
            elementVal.size <= 8 -> {
                itemWidthSelection[2]
            }
            elementVal.size <= 10 -> {
                itemWidthSelection[1]
            }
            else -> {
                itemWidthSelection[0]
            }
        }

        val txSize = when {
            elementVal.size <= 8 -> {
                txSizeSelection[2 + if (isFullScreen) 1 else 0]
            }
            elementVal.size <= 10 -> {
                txSizeSelection[1 + if (isFullScreen) 1 else 0]
            }
            else -> {
                txSizeSelection[0 + if (isFullScreen) 1 else 0]
            }
        }
        this.itemWidth = (width * rateVal).toInt()
        this.itemHeight = (itemWidth * 1.25f).toInt()

        for (i in 0 until elementVal.size) {
            val itemLayout = LayoutInflater.from(context).inflate(R.layout.item_select_random, null)
            val itemBg = itemLayout.findViewById<ImageView>(R.id.itemBg)
            val colorBouGround = colorBg[i % colorBg.size]
            itemBg.setBackgroundResource(colorBouGround)
            itemLayout.findViewById<TextView>(R.id.itemName).text = elementVal[i].name
            itemLayout.findViewById<TextView>(R.id.itemName).textSize = txSize
            // The tag equals the list index; onLayout and onFinish find cards by it, independent
            // of child order.
            itemLayout.tag = i
            addView(itemLayout, itemWidth, itemHeight)
        }
        // Posted so the layout request runs on a later loop turn, outside the onSizeChanged call
        // that may have triggered the rebuild.
        mHandler.post {
            requestLayout()
        }
    }

    @JvmOverloads
    fun setSelectResult(userId: String?) {
        if (userId.isNullOrBlank()) {
            return
        }
        // elementSize is zero until startSelect runs and again after release, which also guards
        // the elements!! below.
        if (elementSize <= 0) {
            return
        }
        this.selectedPos = -1
        for ((index, item) in elements!!.withIndex()) {
            if (item.userId == userId) {
                this.selectedPos = index
                break
            }
        }
        // An unknown userId leaves selectedPos at -1 and starts no animation.
        if (selectedPos < 0) return
        startSelectAni()
    }

    private fun startSelectAni() {
        SoundPlayer.getInstance().playRaw(context, R.raw.select_random_countdown)
        // One timer is reused; start restarts the 3000 ms countdown, ticking about every 200 ms.
        if (aniTimer == null) {
            aniTimer = AniTimer(3000, 200)
        }
        aniTimer?.start()
    }


    private var aniTimer: AniTimer? = null

    /**
     * Also removes the black cover and any SVGA view, since they are ordinary children.
     */
    private fun endSelectAni() {
        SoundPlayer.getInstance().release()
        mHandler.removeCallbacksAndMessages(null)
        aniTimer?.cancel()
        removeAllViews()
    }


    fun release() {
        elements = null
        elementSize = 0
        selectedPos = -1
        endSelectAni()
    }



    inner class AniTimer(millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Fixed seed, so each timer instance produces the same highlight sequence.
         */
        val random = Random(6)
        var count = 0
        var lastSelected = -1


        /**
         * Works on child index, not tag; an out-of-range lastSelected such as the initial -1 makes
         * getChildAt return null and the hide step is skipped.
         */
        private fun onViewSelected(which: Int) {
            if (which < 0 || which >= childCount) {
                return
            }
            getChildAt(lastSelected)?.findViewById<ImageView>(R.id.itemShineBg)?.visibility = View.GONE
            getChildAt(which)?.findViewById<ImageView>(R.id.itemShineBg)?.visibility = View.VISIBLE
            lastSelected = which
            invalidate()
        }

        /**
         * Timeline after finish: at 200 ms cover and move to center, at 700 ms scale-up, at 1700
         * ms SVGA shine, at 2700 ms listener callback and pulsing glow.
         */
        override fun onFinish() {
            if (childCount <= 0) {
                return
            }
            // 倒计时结束后选择某一个幸运观众
            onViewSelected(selectedPos)
            val inset = 500L
            mHandler.postDelayed(
                    {
                        // The cover is added after the cards, so it draws over all of them until
                        // the chosen card is brought in front of it.
                        loadBlackCover()
                        val childView = findViewWithTag<View>(selectedPos)
                        childView.findViewById<ImageView>(R.id.itemShineBg).visibility = View.GONE
                        childView.bringToFront()

                        // Center position, e.g. width 1000 and itemWidth 220 give x 390.
                        val XCover = (width - itemWidth) / 2f
                        val YCover = (height - itemHeight) / 2f

                        // A 500 ms move plus one full turn; the next step is delayed by the same
                        // 500 ms so it starts when this ends.
                        childView.animate()
                                .x(XCover)
                                .y(YCover)
                                .rotation(360f)
                                .setDuration(inset)
                        SoundPlayer.getInstance().playRaw(context, R.raw.select_random_end)
                        // Each later step waits this long, matching the length of the scale
                        // animation before it.
                        val CENTER_ANI_DURATION = 1000L
                        mHandler.postDelayed (
                                {
                                    // 放大动画

                                    startExpandAni(childView, CENTER_ANI_DURATION, 1f, 1.6f, 1.2f)
                                    mHandler.postDelayed(
                                        {

                                            // Square SVGA view twice the card width, centered over
                                            // the card.
                                            val svgaShineImg = loadSvgaImage()
                                            SvgImageLoader.loadSvgFromAssets(
                                                null,
                                                svgaShineImg,
                                                "classroom/shine.svga"
                                            )
                                            mHandler.postDelayed(
                                                {
                                                    // Fires once the SVGA view is removed, right as the
                                                    // pulsing glow begins.
                                                    selectRandomListener?.onShineAniBegin()
                                                    removeView(svgaShineImg)

                                                    childView.findViewById<ImageView>(R.id.itemShineBgBig).visibility = View.VISIBLE
                                                    var DURATION = 3000L
                                                    // Keyframes pulse the glow three times between 1 and
                                                    // 1.05 over 3000 ms.
                                                    startExpandAni(childView.findViewById<ImageView>(R.id.itemShineBgBig), DURATION, 1f, 1.05f, 1f, 1.05f, 1f,1.05f,1f)
                                                },
                                                CENTER_ANI_DURATION
                                            )
                                        },
                                        CENTER_ANI_DURATION
                                    )
                                }
                                , inset
                        )
                    }
                    , 200
            )

        }

        override fun onTick(millisUntilFinished: Long) {
            if (childCount <= 0) {
                return
            }
            // Any card may be drawn again, including the current one.
            onViewSelected(random.nextInt(elements?.size ?: 0))
        }
    }

    private fun loadSvgaImage(): SVGAImageView {
        val svgaImageView = SVGAImageView(context)
        val centerSize = (itemWidth * 2f).toInt()
        addView(svgaImageView, LayoutParams(centerSize, centerSize).apply { gravity = Gravity.CENTER })
        return svgaImageView
    }

    /**
     * Semi-transparent full-size overlay; its string tag lets onLayout find it and stretch it to
     * the whole view.
     */
    private fun loadBlackCover() {
        val blackCover = View(context)
        blackCover.setBackgroundColor(0x99000000.toInt())
        blackCover.tag = "blackCover"
        addView(blackCover, -1, -1)
    }

    /**
     * With more than four cards, rowFull 1 gives the first row ceil(n/2) cards and rowFull 0 gives
     * the second row floor(n/2). Example: 7 cards, width 1000, itemWidth 220: first row 4 cards,
     * margin 60; second row 3 cards, margin 170.
     */
    private fun getInitMarginLeft(cardSize: Int, rowFull: Int): Int {
        val initMargin: Int
        if (cardSize <= 4) {
            initMargin = (width - itemWidth * cardSize) / 2
        } else {
            initMargin = (width - itemWidth * ((cardSize + rowFull) / 2)) / 2
        }
        return initMargin
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        val childCount = childCount
        if (this.elementSize <= 0) {
            return
        }
        var initMarginLeft = getInitMarginLeft(this.elementSize, 1)
        // One row is centered vertically; two rows are centered as a 2 * itemHeight block.
        var initMarginTop = if (elementSize <= 4) {
            (height - this.itemHeight) / 2
        } else {
            (height - this.itemHeight * 2) / 2
        }

        var i = 0
        while (i < childCount) {
            if (i < this.elementSize) {
                // The second row starts at index (n+1)/2, e.g. index 4 for 7 cards, matching the
                // first-row count from getInitMarginLeft.
                if (this.elementSize >= 5 && i == (this.elementSize + 1) / 2) {
                    initMarginLeft = getInitMarginLeft(elementSize, 0)
                    initMarginTop += itemHeight
                }
                findViewWithTag<View>(i).layout(initMarginLeft, initMarginTop, initMarginLeft + itemWidth, initMarginTop + itemHeight)
                initMarginLeft += itemWidth
            } else {
                if (findViewWithTag<View>(i) != null) {
                    return
                }

                // Children past the cards, such as the SVGA view, are centered by their measured
                // size.
                var svgaImage = getChildAt(i)

                var centerX = (width - svgaImage.measuredWidth) /2
                var centerY = (height - svgaImage.measuredHeight) / 2
                svgaImage.layout(centerX, centerY, centerX + svgaImage.measuredWidth, centerY + svgaImage.measuredHeight)
            }
            i++
        }
        var blackCover = findViewWithTag<View>("blackCover")
        // Overrides any centered placement the loop gave the cover so it fills the view.
        blackCover?.layout(0, 0 ,width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        logE("onSizeChanged w " + w +"  h "+ h +"  oldw "+ oldw +"  oldh "+ oldh  + "  "+ Thread.currentThread().name)
        // Card sizes depend on width, so cards are rebuilt on every size change.
        refreshChildView()
    }

    companion object {
        /**
         * The varargs are keyframe scale values applied to both axes at once with ease-in and
         * ease-out timing; e.g. 1, 1.6, 1.2 overshoots, then settles at 1.2.
         */
        fun startExpandAni(selectedView: View?, aniDuration2 : Long, vararg  args :Float) {

            val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator() // 加速减速

            val XObjectAnimator = ObjectAnimator.ofFloat(selectedView, "scaleX",  *args)
                    .setDuration(aniDuration2)
            val YObjectAnimator = ObjectAnimator.ofFloat(selectedView, "scaleY", *args)
                    .setDuration(aniDuration2)

            XObjectAnimator.interpolator = accelerateDecelerateInterpolator // 加速减速
            YObjectAnimator.interpolator = accelerateDecelerateInterpolator // 加速减速
            val animatorSet = AnimatorSet()
            animatorSet.play(XObjectAnimator).with(YObjectAnimator)
            animatorSet.start()
        }
    }

    interface SelectRandomListener {
        fun onShineAniBegin()
    }
}
