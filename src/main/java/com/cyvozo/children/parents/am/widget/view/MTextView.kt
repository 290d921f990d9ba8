/*
 * Shows a text followed by a coloured tag label, and cuts the text with "..." when text plus tag
 * would need more than maxLines lines. setCustomText defers the work with a Handler post.
 * buildEllipsizedText then splits the text by measured width and trims the last allowed line so
 * the tag still fits.
 */
package com.cyvozo.children.parents.am.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class MTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

    // 按内容宽度把文字拆成多行
    private fun splitToLines(text: String): ArrayList<String> {
        // This is a greedy split: for each start, end shrinks one character at a time until the
        // piece fits. With no width the list is empty, and a character wider than the content
        // stops the loop early.
        val lines = ArrayList<String>()
        var start = 0
        var end = text.length

        while (start < text.length && end > start && contentWidth > 0) {
            if (paint.measureText(text.substring(start, end)) <= contentWidth) {
                lines.add(text.substring(start, end))
                start = end
                end = text.length
                continue
            }
            end--
        }

        return lines
    }
    /**
     * Lines are joined with no separator. With fewer than maxLines lines, the text comes back
     * untouched. If no cut of the last line fits, the first maxLines lines are returned without
     * "...".
     */
    private fun buildEllipsizedText(text: String, suffix: String, span: RoundBackgroundColorSpan): String {
        val suffixWidth = span.getTextWidth(suffix)
        val lines = splitToLines(text)
        // 行数达到最大行数时，检查尾行能否放下标签
        if (lines.size >= maxLines) {
            val lastLineIndex = maxLines - 1
            val lastLine = lines[lastLineIndex]
            if (lines.size > maxLines || paint.measureText(lastLine) + suffixWidth > contentWidth) {
                // 从尾部逐字裁剪，直到加上省略号和标签后放得下
                for (end in lastLine.length downTo 0) {
                    if (paint.measureText(lastLine.substring(0, end) + "...") + suffixWidth < contentWidth) {
                        lines[lastLineIndex] = lastLine.substring(0, end) + "..."
                        var result = ""
                        for (i in 0 until maxLines) {
                            result += lines[i]
                        }
                        return result
                    }
                }
            }
            return lines.subList(0, maxLines).joinToString("")
        }

        return text
    }

    private val contentWidth: Int
        get() = width - paddingLeft - paddingRight

    fun setCustomText(customText: String?, tipText: String?, textColor: String?, bgColor: String?) {

        // A null customText gives empty text, and an empty tipText shows customText alone. A
        // malformed colour string makes Color.parseColor throw.
        Handler().post {
            val spannableText: CharSequence = if (customText != null) {
                if (tipText.isNullOrEmpty()) customText else {
                    val span = RoundBackgroundColorSpan(
                        Color.parseColor(if (bgColor.isNullOrBlank()) "#ffffcc3f" else bgColor), //背景颜色
                        if (bgColor.isNullOrBlank() || textColor.isNullOrBlank()) Color.WHITE else Color.parseColor(textColor),//字体颜色
                        13,
                        2,
                        3,
                        3,
                        1,
                        1,
                        4
                    )
                    val cutText = buildEllipsizedText(customText, tipText, span)
                    // The span covers only the tag characters appended after cutText.
                    val spannable = SpannableString("$cutText$tipText")
                    spannable.apply {
                        setSpan(
                            span,
                            cutText.length,
                            cutText.length + tipText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            } else ""
            text = spannableText
        }

    }
}
