package com.cyvozo.children.parents.am.utils

import android.widget.TextView
import androidx.annotation.ColorInt
import com.cyvozo.children.parents.am.util.ClickableTextUtil

/** Each (text, action) pair of the full text becomes a link in that colour. */
fun TextView.setClickableSpans(full: String, links: Array<out Pair<String, (() -> Unit)?>>, @ColorInt color: Int) =
    ClickableTextUtil.setClickableSpans(this, full, links, color)
