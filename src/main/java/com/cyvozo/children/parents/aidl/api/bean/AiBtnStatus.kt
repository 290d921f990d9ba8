package com.cyvozo.children.parents.aidl.api.bean

import androidx.annotation.DrawableRes
import com.cyvozo.children.parents.aidl.R

/**
 * What the step button of an AI lesson offers; check marks the highlighted (actionable) states.
 */
enum class AiBtnStatus(val desc: String, val check: Boolean, @DrawableRes val bg: Int?) {
    ORDER("预约", true, R.drawable.bg_ai_btn_status_on),
    PREVIEW("去预习", true, R.drawable.bg_ai_btn_status_on),
    PREVIEW_CONTINUE("继续预习", true, R.drawable.bg_ai_btn_status_on),
    CLASS_NOT_START("未开始", false, R.drawable.bg_ai_btn_status_off),
    CLASS("去上课", true, R.drawable.bg_ai_btn_status_on),
    PRACTICE("去练习", true, R.drawable.bg_ai_btn_status_on),
    RESTART("重新学习", false, R.drawable.bg_ai_btn_status_off)
}
