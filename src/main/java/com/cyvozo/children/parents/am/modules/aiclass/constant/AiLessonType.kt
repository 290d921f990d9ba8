package com.cyvozo.children.parents.am.modules.aiclass.constant

/**
 * Kinds of AI lesson as the server numbers them (aiLessonType); a video lesson is played by VideoLessonActivity.
 */
enum class AiLessonType(val value: Int) {
    SINGLE_LESSON(1),
    MULTI_LESSON(2),
    PREVIEW_LESSON(3),
    VIDEO_LESSON(4)
}
