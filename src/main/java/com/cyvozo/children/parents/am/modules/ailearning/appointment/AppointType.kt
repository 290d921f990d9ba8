package com.cyvozo.children.parents.am.modules.ailearning.appointment

/**
 * How an AI lesson slot is booked: the free trial lesson, or the first lesson of a bought package.
 * code is the type the server takes in AppointBody.
 */
enum class AppointType(val code: Int) {
    TYPE_FREE(1),
    TYPE_PAYED(2)
}
