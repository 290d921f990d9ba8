/*
 * Shows a full-width drop-down list of radio choices built from a list of strings and reports
 * which position was picked. The constructor creates the window and wires the shadow, the group
 * and dismissal. setSortList must then fill the group before showAsDropDown is called. Picking a
 * row passes its index to onCheckSortPos and closes the window, and each dismissal calls
 * onWindowDismiss.
 */
package com.cyvozo.children.parents.am.widget.window

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.util.DensityUtils

class SexFilterPopupWindow(val mContext: Context) {
    private val _10DP = DensityUtils.dpToPx(10f)
    private val _14DP = DensityUtils.dpToPx(14f)
    private val height = DensityUtils.dpToPx(52f)

    private var mPopupWindow: CommonPopupWindow? = null
    private var outShadow: View? = null
    private var mRadioGroup: RadioGroup? = null

    init {
        mPopupWindow = CommonPopupWindow.Builder(mContext)
            .setLayoutResId(R.layout.popup_sex)
            .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            .setTouchable(true)
            .setShowListener { contentView, _ ->
                mRadioGroup = contentView.findViewById<View>(R.id.radioGroup) as RadioGroup
                outShadow = contentView.findViewById(R.id.outShadow)
            }.create()
        // These views are assigned in the show listener, so this code relies on that listener
        // having run inside create(); if it has not, the !! here throws.
        outShadow!!.setOnClickListener { mPopupWindow!!.dismiss() }
        // Button ids equal list positions, so checkedId is the index into the list given to
        // setSortList; with ["A", "B"], picking "B" reports 1.
        mRadioGroup!!.setOnCheckedChangeListener { _, checkedId ->
            onConfirmActionListener?.onCheckSortPos(checkedId)
            mPopupWindow!!.dismiss()
        }
        mPopupWindow!!.setOnDismissListener { onConfirmActionListener?.onWindowDismiss() }
    }

    private fun setDrawableRight(view: RadioButton, drawableId: Int) {
        val drawable = mContext.resources.getDrawable(drawableId)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is fixed
        // at 14dp wide by 10dp high.
        drawable.setBounds(0, 0, _14DP, _10DP)
        view.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * 设置数据源
     */
    fun setSortList(sortList: MutableList<String>) {
        for (index in sortList.indices) {
            val radioButton = LayoutInflater.from(mContext).inflate(R.layout.popup_sex_item, null) as RadioButton
            radioButton.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            radioButton.id = index
            radioButton.text = sortList[index]
            radioButton.isChecked = false
            setDrawableRight(radioButton, R.drawable.sel_class_gender)
            mRadioGroup!!.addView(radioButton)
            // Clicking the row that is already checked causes no checked change, so this listener
            // closes the window in that case.
            radioButton.setOnClickListener {
                if (index == mRadioGroup!!.checkedRadioButtonId) {
                    mPopupWindow!!.dismiss()
                }
            }
        }
    }

    fun showAsDropDown(view: View, xoff: Int, yoff: Int) {
        mPopupWindow!!.showAsDropDown(view, xoff, yoff)
    }

    var onConfirmActionListener: OnConfirmActionListener? = null

    interface OnConfirmActionListener {

        /**
         * 当pop窗口消失时回调
         */
        fun onWindowDismiss()

        fun onCheckSortPos(pos: Int)
    }
}
