/*
 * Builds the player fragment for a MediaPlayerBean, choosing the Ali implementation only when the
 * GRAY_MEDIA_ALI preference is true and ExoPlayer otherwise.
 */
package com.cyvozo.children.parents.am.modules.aiclass.video

import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaPlayerBean
import com.cyvozo.lib_common.util.SpHelper

object MediaPlayerFactory {

    fun create(bean: MediaPlayerBean): BasePlayerFragment {
        // 使用灰度开关决定是否使用阿里播放器，默认不使用
        val isGray = SpHelper.getInstance().getBoolean("GRAY_MEDIA_ALI", false)
        return if (isGray) {
            AliPlayerFragment.create(bean)
        } else {
            ExoPlayerFragment.create(bean)
        }
    }

    /**
     * Wraps a bare URL in a MediaPlayerBean with its default settings.
     */
    fun create(url: String): BasePlayerFragment {
        return create(MediaPlayerBean(url))
    }
}
