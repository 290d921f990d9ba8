/*
 * Puts a drawable into a TextView's text by covering a run of characters with an ImageSpan. Both
 * helpers return early when the TextView is null.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView?.setDrawableLeftWithAlignTop(context: Context, @DrawableRes drawableLeft:Int, text:String?){
    if (this == null) return
    // The leading space is the character the image covers at 0 to 1. Null text becomes " null".
    val content = " $text"
    val span = ImageSpan(context, drawableLeft)
    val spannableString = SpannableString(content)
    spannableString.setSpan(span, 0, 1, 0)
    this.text = spannableString
}

fun TextView?.setTextWithOneImage(context: Context, @DrawableRes drawable: Int, text: String?){
    if (this == null) return
    // Null text becomes empty and is shown with no image.
    val content = text ?: ""
    val spannableString = SpannableString(content)
    if (content.contains("*image*")) {
        val span = ImageSpan(context, drawable)
        // Only the first "*image*" marker is replaced, and 7 is that marker's length.
        spannableString.setSpan(span,
                content.indexOf("*image*"),
                content.indexOf("*image*") + 7,
                0)
    }
    this.text = spannableString
}
