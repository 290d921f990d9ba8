package com.cyvozo.children.parents.am.core.aiclass.type

import com.cyvozo.children.parents.am.modules.aiclass.constant.AiLessonType

/**
 * Reads an AI lesson's kind (the server's aiLessonType number, see AiLessonType): a lesson with classmates, or a
 * recorded preview.
 */
class AiLessonTypeHelper {
    companion object {
        fun isMultiLesson(aiLessonType: Int): Boolean = aiLessonType == AiLessonType.MULTI_LESSON.value

        fun isPreviewLesson(aiLessonType: Int): Boolean = aiLessonType == AiLessonType.PREVIEW_LESSON.value
    }
}
