package com.cyvozo.children.parents.am.modules.aiclass.video

import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaPlayerBean

/**
 * The courseware player of the Aliyun player gray switch. The Aliyun player SDK is not served, so this branch
 * plays on ExoPlayer as well.
 */
class AliPlayerFragment private constructor() {
    companion object {
        fun create(bean: MediaPlayerBean): BasePlayerFragment = ExoPlayerFragment.create(bean)
    }
}
