package com.cyvozo.children.parents.aidl.api.bean

/** How the right button of a trial-lesson step looks. */
enum class RightButtonShowType {
    RED_BUTTON,
    GRAY_BUTTON,
    GRAY_LITTLE_BUTTON,
    GRAY_LITTLE_BUTTON_NO_DIRECTION,
    LOCK
}
