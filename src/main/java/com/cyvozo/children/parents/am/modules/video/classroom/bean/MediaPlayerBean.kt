package com.cyvozo.children.parents.am.modules.video.classroom.bean

import java.io.Serializable

/** What a courseware media player plays: the address, audio or video, looped, started at once. */
class MediaPlayerBean @JvmOverloads constructor(
    var url: String?,
    var mediaType: Enum<*>? = null,
    var loop: Boolean = false,
    var autoPlay: Boolean = true
) : Serializable
