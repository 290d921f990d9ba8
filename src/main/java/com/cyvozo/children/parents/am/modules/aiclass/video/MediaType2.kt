package com.cyvozo.children.parents.am.modules.aiclass.video

/**
 * What a courseware player plays: a video shown in the courseware's video area, or sound only.
 */
enum class MediaType2 {
    VIDEO,
    AUDIO
}
