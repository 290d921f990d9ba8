package com.cyvozo.children.parents.am.modules.videosquare.listplayer.listener

import android.view.View

/**
 * Pages of a one-item-per-screen list: the first page is laid out, a page leaves the screen, a page settles.
 */
interface PagerPageListener {
    fun onInitComplete()

    fun onPageRelease(isNext: Boolean, position: Int, itemView: View?)

    fun onPageSelected(position: Int, isBottom: Boolean, itemView: View?)
}
