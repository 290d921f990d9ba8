package com.cyvozo.children.parents.am.util

/**
 * What a screen's notice dialog shows: its message, an optional title, the confirm button's text
 * and what confirming does.
 */
object Dialogs {

    class Config(
        val content: String,
        val title: String? = null,
        val confirmText: String? = null,
        val onConfirm: (() -> Unit)? = null
    )
}
