package com.cyvozo.children.parents.aidl.api.bean

/** What a click on the right button of a trial-lesson step does. */
enum class RightButtonClickStatus {
    NONE,
    PRE,
    CLASS,
    PRACTICE,
    SHOOT,
    VIDEO_TAKEN,
    VIDEO_REVIEWED,
    REVIEW,
    REORDER,
    COURSE_REPORT
}
