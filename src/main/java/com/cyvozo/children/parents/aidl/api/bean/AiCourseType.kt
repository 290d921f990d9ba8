package com.cyvozo.children.parents.aidl.api.bean

import androidx.annotation.DrawableRes
import com.cyvozo.children.parents.aidl.R

/**
 * Kind of an AI course package, shown as a coloured tag before its name.
 */
enum class AiCourseType(val type: Int, val desc: String, @DrawableRes val bg: Int) {
    AI(1, "AI课", R.drawable.bg_ai_course_type_ai),
    VIDEO(2, "录播课", R.drawable.bg_ai_course_type_video),
    LIVE(3, "直播课", R.drawable.bg_ai_course_type_live);

    companion object {
        /** The kind with this type code; an unknown or missing code counts as AI. */
        @JvmStatic
        fun getCourseTypeByType(type: Int?): AiCourseType = values().firstOrNull { it.type == type } ?: AI
    }
}
