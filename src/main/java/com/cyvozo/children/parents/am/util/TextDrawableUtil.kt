package com.cyvozo.children.parents.am.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 *
 * 可以使图片和文字之间产生间隔
 * 图片距离右侧样式：文字 图片
 * 图片距离左侧样式：图片 文字
 *
 * 有错误的调用，忽略后续赋值操作
 */
fun TextView.setTextAndDrawable(text:String?, @DrawableRes drawable:Int = 0, style:Int = 0){
    if (drawable == 0){
        this.text = text
        return
    }
    val icon:Drawable
    try {
        icon = context.resources.getDrawable(drawable)
    } catch (e: Resources.NotFoundException) {
        this.text = text
        return
    }

    icon.setBounds(0,0,icon.intrinsicWidth,icon.intrinsicHeight)

    val spannable:SpannableString
    // Style 0 puts the icon after the text. Any other value puts it before.
    if (style == 0){
        // "字" is only the character the DrawableSpan replaces, and the space gives the gap. A null
        // text shows as "null".
        spannable = SpannableString(text+" 字")
        spannable.setSpan(DrawableSpan(icon), spannable.length-1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }else{
        spannable = SpannableString("字 "+text)
        spannable.setSpan(DrawableSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannable
}

/** setTextAndDrawable for callers that name it through TextDrawableUtil. */
object TextDrawableUtil {
    /** The text with the drawable leftRs in front of it (just the text when leftRs is 0). */
    @JvmStatic
    @JvmOverloads
    fun setTextWithDrawable(textView: TextView, text: String?, @DrawableRes leftRs: Int = 0) {
        textView.setTextAndDrawable(text, leftRs, 1)
    }
}
