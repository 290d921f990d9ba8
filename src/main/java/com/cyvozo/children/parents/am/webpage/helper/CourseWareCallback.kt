package com.cyvozo.children.parents.am.webpage.helper

/**
 * What the courseware page tells the recording helper about its pages.
 */
interface CourseWareCallback {
    fun getCurrentPage(): Int
    fun isRelNextPage(): Boolean
    fun nextQuestion(page: Int): Boolean
}
