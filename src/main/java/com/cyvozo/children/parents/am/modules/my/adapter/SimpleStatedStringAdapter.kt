/*
 * Shows a list of text rows in a RecyclerView, each with its own selected and enabled flags.
 * getItemView builds each row in code instead of from a layout. convert then finds the views by
 * the same two ids and applies the item's state to the text, text color and row.
 */
package com.cyvozo.children.parents.am.modules.my.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.DensityUtil

/**
 * gradient picks between the two background selectors. itemTextSize is in the units
 * TextView.textSize takes, and itemHeightDp is turned into pixels for the row height. list may be
 * null.
 */
class SimpleStatedStringAdapter(list: List<StatedString>?, private val gradient: Boolean = false, private val itemTextSize: Float = 14F, private val itemHeightDp: Int = 36) : BaseQuickAdapter<SimpleStatedStringAdapter.StatedString, BaseViewHolder>(list) {

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // item view is built in code: a full-width frame holding a centered text
        val itemParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(itemHeightDp))
        itemParams.gravity = Gravity.CENTER
        val frameLayout = FrameLayout(mContext)
        // convert finds these views only by widget_frame and text1, so both ids must stay in step
        // with the lookups there.
        frameLayout.id = android.R.id.widget_frame
        if (gradient) {
            frameLayout.setBackgroundResource(R.drawable.selector_recycler_item)
        } else {
            frameLayout.setBackgroundResource(R.drawable.selector_recycler_item_no_gradient)
        }
        frameLayout.layoutParams = itemParams
        val textView = TextView(mContext)
        textView.id = android.R.id.text1
        textView.textSize = itemTextSize
        textView.gravity = Gravity.CENTER
        frameLayout.addView(textView)
        return frameLayout
    }

    override fun convert(helper: BaseViewHolder, item: StatedString) {
        // Clicks are attached to the frame id, so a click on any part of the row goes to the
        // adapter's child click listener.
        helper.addOnClickListener(android.R.id.widget_frame)
        val textView = helper.getView<TextView>(android.R.id.text1)
        textView.isEnabled = item.enable
        textView.text = item.value
        helper.itemView.isEnabled = item.enable
        // White is used only when a row is both selected and enabled. A row that is selected but
        // disabled gets the disabled color. An unselected row gets dark gray or the disabled
        // color, depending on enable.
        if (item.selected && item.enable) {
            textView.setTextColor(Color.WHITE)
        } else {
            textView.setTextColor(if (item.enable) ContextCompat.getColor(mContext, R.color.common_text_dark_gray_color) else ContextCompat.getColor(mContext, R.color.text_not_enable))
        }
        // The selected state is set on the row even when it is disabled, so a state-based
        // background can still show it.
        helper.itemView.isSelected = item.selected
    }

    /**
     * selected and enable are vars, so a caller can flip them and rebind the row to restyle it.
     */
    class StatedString(val value: String?, var selected: Boolean = false, var enable: Boolean = true)
}
