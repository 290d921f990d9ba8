package com.cyvozo.children.parents.aidl.api.bean

/**
 * Outcome of a self-test lesson, posted to the screen that started it (source 1 home, 2 lesson list):
 * whether the test passed and, if fruit was granted, its text and count.
 */
class AdResult @JvmOverloads constructor(
        val source: Int,
        val resultOk: Boolean,
        val showFruit: Boolean = false,
        val fruitContent: String? = null,
        val fruitCount: Int = 0
)
