package com.cyvozo.children.parents.am.modules.video.signal.bean

/** The kinds of lesson: the server's id, the name the courseware and the tracking use, the tracking id. */
enum class LessonTypeEnum(val id: Int, val str: String, val trackId: Int) {
    TEST(1, "test-lesson", 1),
    REGULAR(2, "regular-lesson", 2),
    DEBUG(3, "debug-lesson", 3);

    companion object {
        /** The name of the lesson kind; an unknown id is a regular lesson. */
        fun getStrById(id: Int): String = values().firstOrNull { it.id == id }?.str ?: REGULAR.str

        /** The same for an id carried as text, e.g. "1". */
        fun getStrById(id: String?): String = getStrById(id?.trim()?.toIntOrNull() ?: 0)

        /** The tracking id of the named lesson kind; 0 for an unknown name. */
        fun getTrackIdByStr(str: String?): Int = values().firstOrNull { it.str == str }?.trackId ?: 0
    }
}
