package com.cyvozo.children.parents.am.modules.video.classroom.bean

import com.cyvozo.children.parents.am.modules.aiclass.video.MediaType2

/**
 * What a courseware player is made for: the media URL, video or sound, whether it loops and whether it starts
 * playing as soon as it is prepared.
 */
data class MediaPlayerBean @JvmOverloads constructor(
        val url: String?,
        val type: MediaType2 = MediaType2.VIDEO,
        val loop: Boolean = false,
        val autoPlay: Boolean = true
)
