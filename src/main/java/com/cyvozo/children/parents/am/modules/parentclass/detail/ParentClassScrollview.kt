/*
 * A nested scroll view that works out which of a set of anchor child views the scroll position has
 * reached, reports that index to a listener, and can scroll to an anchor on request.
 * setAnchorViewId needs the content child already in place; it records the anchors now and their
 * bottom edges about a second later. onScrollChange compares scrollY with those bottoms.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.core.widget.NestedScrollView

class ParentClassScrollview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : NestedScrollView(context, attrs, defStyle), NestedScrollView.OnScrollChangeListener {


    private var currentTab = 0
    private val anchorViews = ArrayList<View>()
    private var anchorChangeListener: OnAnchorViewChangeListener? = null
    private val anchorViewsY = ArrayList<Int>()


    init {
        this.setOnScrollChangeListener(this)
    }

    /**
     * Flings travel at a quarter of the requested velocity, so 4000 becomes 1000.
     */
    override fun fling(velocityY: Int) {
        super.fling(velocityY / 4)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        var newCurrentTab = currentTab
        for ((index, y) in anchorViewsY.withIndex()) {

            // The first anchor whose bottom is at or below scrollY becomes current; with scrollY
            // 300 and bottoms [200, 500] the index is 1. If none matches, or no bottoms are
            // recorded yet, currentTab stays the same.
            if (scrollY <= y) {

                newCurrentTab = index
                break
            }
        }




        if (newCurrentTab != currentTab) {

            // Indices come from anchorViewsY, which is filled later by delayed callbacks, so this
            // check keeps them within anchorViews.
            if(newCurrentTab >= anchorViews.size) {
                return
            }

            anchorChangeListener?.onChange(newCurrentTab)
            currentTab = newCurrentTab
        }
    }

    /**
     * 设置锚点View id
     */
    fun setAnchorViewId(@IdRes idList: List<Int>) {
        anchorViews.clear()
        anchorViewsY.clear()


        val parent = getChildAt(0)

        // Views are looked up in the first child only, and the result is used without a null
        // check, so each id is expected to exist there.
        idList.map { id ->
            parent.findViewById<View>(id).let { targetView ->

                anchorViews.add(targetView)

                //延迟一秒获取view.bottom
                targetView.postDelayed({
                    // Bottoms are appended in the order the delayed callbacks run; until they have
                    // run, scrolling finds no anchors.
                    anchorViewsY += targetView.bottom
                }, 1000)
            }
        }
    }

    fun setCurrentAnchorView(position: Int) {

        if (position >= anchorViews.size) {
            return
        }

        val anchorView = anchorViews[position]
        // Scrolls to the anchor's top position within its parent, while change detection uses
        // bottoms.
        smoothScrollTo(0, anchorView.y.toInt())
    }

    /**
     * anchorView 变化回调
     */
    fun setOnAnchorViewChangeListener(listener: OnAnchorViewChangeListener) {
        this.anchorChangeListener = listener
    }

    interface OnAnchorViewChangeListener {
        fun onChange(position: Int)
    }
}
