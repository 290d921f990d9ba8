/*
 * Describes a dialog's title, optional content, button labels and click callbacks as a sealed
 * hierarchy, so callers can branch exhaustively on the one-button or two-button form.
 */
package com.cyvozo.lib_common.widgt

/***************
 * Dialog　buttons
 */
sealed class DialogType(
    val title: String,
    val content: CharSequence? = null,
    val positive: String,
    val negative: String? = null,
    val positiveAction: (() -> Unit)? = null,
    val negativeAction: (() -> Unit)? = null
) {
    /**
     * Always passes null for negative and negativeAction, which is how the base fields show there
     * is no second button.
     */
    class OneButton(title: String, content: CharSequence? = null, positive: String, action: (() -> Unit)? = null)
        : DialogType(title, content, positive, null, action, null)

    class TwoButton(
        title: String, content: CharSequence? = null,
        positive: String, negative: String,
        positiveAction: (() -> Unit)? = null, negativeAction: (() -> Unit)? = null
    ) : DialogType(title, content, positive, negative, positiveAction, negativeAction)
}
