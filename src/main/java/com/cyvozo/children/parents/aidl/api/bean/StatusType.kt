package com.cyvozo.children.parents.aidl.api.bean

/** What the status line of a trial-lesson step shows: nothing, a text or a countdown. */
enum class StatusType {
    NONE,
    TEXT,
    COUNTDOWN
}
