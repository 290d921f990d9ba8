/*
 * Data binding adapters that let layouts drive view visibility, selected state, abbreviated counts
 * and danmaku lists from bound attributes.
 */
@file:JvmName("VideoSquareBindingAdaptersKt")

package com.cyvozo.children.parents.app.modules.videosquare

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.ui.widget.DanmakuView

@BindingAdapter("isHide")
fun bindIsHide(view: View, hide: Boolean) {
    // INVISIBLE keeps the view's layout space, unlike the GONE used by isGone.
    view.visibility = if (hide) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("isGone")
fun bindIsGone(view: View, isGone: Boolean) {
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

@BindingAdapter("isSelected")
fun bindIsSelected(view: View, isSelected: Boolean) {
    view.isSelected = isSelected
}

@BindingAdapter("count")
fun bindCount(view: TextView, count: Int) {
    // Uses the shared count formatter, so 25000 shows as "2.5W".
    view.text = formattedCount(count)
}

@BindingAdapter("danmakus")
fun bindDanmaku(view: DanmakuView, danmakus: List<BaseDanmaku>?) {
    // A null list adds nothing, and each item's existing time is overwritten.
    danmakus?.forEach { danmaku ->
        // Spread the danmakus randomly over the next second
        danmaku.time = view.currentTime + (0..1000).random()
        view.addDanmaku(danmaku)
    }
}
