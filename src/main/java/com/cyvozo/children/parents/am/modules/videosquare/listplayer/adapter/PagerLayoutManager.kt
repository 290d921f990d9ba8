package com.cyvozo.children.parents.am.modules.videosquare.listplayer.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.listener.PagerPageListener

/**
 * A vertical list that shows one item a screen and snaps to it, telling its listener when the first page is laid
 * out, when a page leaves (with the direction of the swipe) and when a swipe settles on a page.
 */
class PagerLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    private val snapHelper = PagerSnapHelper()
    private var pageListener: PagerPageListener? = null
    private var lastDy = 0

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (childCount == 1) pageListener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            pageListener?.onPageRelease(lastDy >= 0, getPosition(view), view)
        }
    }

    fun hasNoPageListener(): Boolean = pageListener == null

    fun setOnPageListener(listener: PagerPageListener?) {
        pageListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(attachListener)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val snap = snapHelper.findSnapView(this) ?: return
            val position = getPosition(snap)
            pageListener?.onPageSelected(position, position == itemCount - 1, snap)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        lastDy = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
