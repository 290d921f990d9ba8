package com.cyvozo.children.parents.am.utils

/**
 * What a list screen's message dialog shows: a notice has one button, a confirm has two, each with
 * the action its button runs.
 */
sealed class DialogType(
    val title: String,
    val content: String?,
    val positiveBtnText: String,
    val cancelBtnText: String?,
    val positiveListener: (() -> Unit)?,
    val cancelListener: (() -> Unit)?
) {
    class Notice(title: String, content: String?, positiveBtnText: String, positiveListener: (() -> Unit)? = null) :
        DialogType(title, content, positiveBtnText, null, positiveListener, null)

    class Confirm(title: String, content: String?, positiveBtnText: String, cancelBtnText: String,
                  positiveListener: (() -> Unit)? = null, cancelListener: (() -> Unit)? = null) :
        DialogType(title, content, positiveBtnText, cancelBtnText, positiveListener, cancelListener)
}
