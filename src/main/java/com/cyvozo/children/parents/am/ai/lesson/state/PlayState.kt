package com.cyvozo.children.parents.am.ai.lesson.state

/**
 * Playback state of an AI lesson's media.
 */
enum class PlayState {
    STOP
}
