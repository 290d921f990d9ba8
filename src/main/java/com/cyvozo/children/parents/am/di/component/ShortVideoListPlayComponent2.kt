package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ShortVideoListPlayActivity

/**
 * Injects the swipe-list player's presenter.
 */
interface ShortVideoListPlayComponent2 {
    fun inject(shortVideoListPlayActivity: ShortVideoListPlayActivity)
}
