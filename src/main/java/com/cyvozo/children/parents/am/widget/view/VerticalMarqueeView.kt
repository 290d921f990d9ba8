/*
 * Rotates through up to five items vertically, one inflated child per item, with only the first
 * visible at the start. While flipping is on, a handler tick fires every 3 s: it slides the
 * outgoing child up and fades it out, brings the next child up from the bottom edge, and schedules
 * the next tick. The isFlipping flag gates the ticks. Detaching cancels the pending tick, and
 * reattaching resumes it. Lists with fewer than two items never flip.
 */
package com.cyvozo.children.parents.am.widget.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.MarqueeItem

class VerticalMarqueeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    private var isFlipping = false
    var mData = ArrayList<MarqueeItem>()
    /**
     * Holds the index of the outgoing child. At -1 the first tick shows position 0, which animates
     * child 0 out and child 1 in.
     */
    private var currentPos = -1
    private val flipDuration = 3000L
    private val aniDuration = 500L

    private val mHandler = Handler()
    private val runnable = Runnable { onFlipTick() }

    private fun onFlipTick() {
        // Drops a tick that was already posted when stopFlipping ran.
        if (!isFlipping) return
        showItem(currentPos + 1)
        startFlipping()
    }

    private fun showItem(pos: Int) {
        // The modulo wraps the index. With 3 items and currentPos 2, showItem(3) gives current 0
        // and next 1.
        currentPos = pos % mData.size
        val nextPos = (currentPos + 1) % mData.size

        getChildAt(currentPos).run {
            val h = this@VerticalMarqueeView.height * 1F
            visibility = View.VISIBLE
            animate()
                .translationY(-h)
                .alpha(0f)
                .setDuration(aniDuration)
                .start()
        }

        getChildAt(nextPos).run {
            // Starts the incoming child one view-height below the top, so that animating
            // translationY to 0 slides it into place.
            y = this@VerticalMarqueeView.height * 1F
            visibility = View.VISIBLE
            animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(aniDuration)
                .start()
        }
    }

    fun startFlipping() {
        // With 0 or 1 items there is nothing to rotate. This guard also keeps showItem from ever
        // running on an empty list.
        if (mData.size <= 1) return
        mHandler.removeCallbacks(runnable)
        isFlipping = true
        mHandler.postDelayed(runnable, flipDuration)
    }

    fun stopFlipping() {
        if (mData.size <= 1) return
        isFlipping = false
        mHandler.removeCallbacks(runnable)
    }

    fun setData(data: List<MarqueeItem>) {
        // More than five items throws before any existing state is changed.
        if (data.size > 5) {
            throw IllegalStateException("Can't add more than 5 views to a VerticalMarqueeView")
        }
        stopFlipping()
        mData.clear()
        currentPos = -1
        removeAllViews()
        mData.addAll(data)
        for (item in mData) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_accompany_marquee, this, false)
            Glide.with(context).load(item.imgRes).into(view.findViewById<ImageView>(R.id.marqueeIcon))
            view.findViewById<TextView>(R.id.marqueeTitle).text = item.title
            addView(view)
            view.visibility = View.GONE
        }
        // The safe call covers an empty list, where there is no child 0.
        getChildAt(0)?.visibility = View.VISIBLE
        startFlipping()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isFlipping survives detaching, so a marquee that was running restarts its timer when it
        // is attached again.
        if (isFlipping) startFlipping()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacks(runnable)
    }


}
