package com.cyvozo.children.parents.am.modules.video.signal.bean

/** The sizes of class: one teacher with one student (2) or with a small class (1). */
enum class ClassTypeEnum(val id: Int, val str: String) {
    SMALL_CLASS(1, "1vN"),
    ONE_TO_ONE(2, "1v1");

    companion object {
        /** The name of the class size; an unknown id gives "". */
        fun getStrById(id: Int): String = values().firstOrNull { it.id == id }?.str ?: ""
    }
}
