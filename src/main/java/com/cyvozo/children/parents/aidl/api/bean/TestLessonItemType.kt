package com.cyvozo.children.parents.aidl.api.bean

/** The steps of a trial lesson, in the order the page lists them. */
enum class TestLessonItemType {
    PREVIEW,
    CLASSING,
    PRACTICE,
    VIDEO,
    REVIEW
}
