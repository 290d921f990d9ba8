/*
 * Draws a mirrored volume meter: a left strip of bars, a fixed 57dp gap, then a right strip, each
 * holding iconCount bars. setVolume turns a volume into a count of lit bars and marks that many on
 * both sides. The bars light up only through their selected state, so how they look depends on the
 * bar background.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.util.DensityUtils

class AdRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // 常量值
    val _57DP = DensityUtils.dpToPx(57f)
    val _5DP = DensityUtils.dpToPx(5f)
    val _12DP = DensityUtils.dpToPx(12f)
    val _1DP = DensityUtils.dpToPx(1.2f)
    val iconCount = 12

    var leftLayout: LinearLayout? = null
    var rightLayout: LinearLayout? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // 创建左右布局
        leftLayout = createSideLayout(context)
        // The strips add themselves when created, so this call order sets the layout: left strip,
        // then a spacer 57dp wide and 1px high, then the right strip.
        addView(View(context), _57DP, 1)
        rightLayout = createSideLayout(context)

        // 批量创建图标
        repeat(iconCount) { index ->
            leftLayout!!.addView(createIconView(context, "left $index"))
            rightLayout!!.addView(createIconView(context, "right $index"))
        }
    }

    private fun createSideLayout(context: Context) = LinearLayout(context).apply {
        orientation = HORIZONTAL
        this@AdRecordView.addView(this) // 直接添加到父布局
    }

    private fun createIconView(context: Context, tag: String) = ImageView(context).apply {
        this.tag = tag
        layoutParams = LayoutParams(_5DP, _12DP).apply {
            setMargins(_1DP, _1DP, _1DP, _1DP)
        }
        setBackgroundResource(R.drawable.sel_ad_record)
    }
    /**
     * 设置音量
     */
    fun setVolume(volume: Int) {
        // 计算需要选中的数量
        val selectedCount: Int = ((volume + 10) / 255f * iconCount).toInt()

        // 根据选中数量设置状态
        repeat(iconCount) { index ->
            val isSelected = index < selectedCount
            // The left strip is indexed from its last child, so both sides light from the gap
            // outward.
            leftLayout?.getChildAt(iconCount - index - 1)?.isSelected = isSelected
            rightLayout?.getChildAt(index)?.isSelected = isSelected
        }
    }
}
