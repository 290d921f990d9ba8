/*
 * Builds spannable text for a TextView in which chosen substrings are coloured, clickable, or
 * both. Each helper finds a substring's first occurrence with indexOf, spans its length and then
 * assigns the text. The two clickable helpers also install LinkMovementMethod, which the spans
 * need to receive taps. ClickableTextUtil forwards to these extensions for static callers.
 */
package com.cyvozo.children.parents.am.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.cyvozo.children.parents.aidl.R

/**
 * 可点击的字符串工具类
 * 由于ClickableSpan点击之后会有下划线，所以需要覆盖updateDrawState方法
 */
fun TextView.setClickableString(full: String, vararg children: Pair<String, (() -> Unit)?>, @ColorInt color: Int = resources.getColor(R.color.common_text_color)) {
    val span = SpannableString(full)
    children.forEach {
        // Only the first occurrence gets a span. A repeated substring links the same place twice.
        val start = span.indexOf(it.first)
        // 任一文字未找到时直接结束，不设置文本
        if (start == -1) return
        val click = object : ClickableSpan() {
            override fun onClick(widget: View) {
                it.second?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
            }
        }
        // For example, full "Agree to Terms" with "Terms" found at 9 spans 9 to 14.
        span.setSpan(click, start, start + it.first.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    text = span
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setMixedSpans(content: String, vararg children: ObjectSpan) {
    val span = SpannableString(content)
    children.forEach {
        val start = span.indexOf(it.highLightStr)
        // Unlike setClickableString, a missing substring is skipped and the remaining items still
        // apply.
        if (start == -1) return@forEach
        if (it.click == null) {
            // With no click action only colour is set, and a null colour falls back to
            // common_text_color.
            span.setSpan(ForegroundColorSpan(it.color ?: resources.getColor(R.color.common_text_color)), start, start + it.highLightStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            val click = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    it.click?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Leaving the underline out of the paint means the link is drawn with no
                    // underline.
                    ds.color = it.color ?: this@setMixedSpans.resources.getColor(R.color.common_text_color)
                }
            }
            span.setSpan(click, start, start + it.highLightStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    text = span
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setForegroundColorSpan(fullText:String, vararg pair: Pair<String, Int>){
    val spanString = SpannableString(fullText)
    pair.forEach {
        // Indices found in fullText match spanString, which holds the same characters.
        val start = fullText.indexOf(it.first)

        if (start != -1){

            val end = start+it.first.length
            spanString.setSpan(ForegroundColorSpan(it.second), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    // No movement method is set, so these spans only colour the text.
    text = spanString

}

/**
 * The span helpers above for callers that name them through ClickableTextUtil.
 */
object ClickableTextUtil {

    /** Each (text, action) pair becomes a link in that colour. */
    @JvmStatic
    fun setClickableSpans(textView: TextView, full: String, links: Array<out Pair<String, (() -> Unit)?>>, @ColorInt color: Int) {
        // The array is spread into the vararg, so an empty array still sets the text with no
        // links.
        textView.setClickableString(full, *links, color = color)
    }

    /** Each item is coloured, and a link when it has a click action. */
    @JvmStatic
    fun setMixedSpans(textView: TextView, content: String, vararg items: ObjectSpan) {
        textView.setMixedSpans(content, *items)
    }
}
