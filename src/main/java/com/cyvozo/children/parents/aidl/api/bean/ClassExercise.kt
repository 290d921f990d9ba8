package com.cyvozo.children.parents.aidl.api.bean

/**
 * In-class exercise of one lesson: the child's right rate and the average (0..1); studentStatus 0 =
 * not done.
 */
data class ClassExercise(
        val studentStatus: Int = 0,
        val userRightRate: Float = 0f,
        val averageRightRate: Float = 0f
)
