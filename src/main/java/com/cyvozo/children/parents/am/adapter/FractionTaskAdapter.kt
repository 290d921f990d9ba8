/*
 * Shows fraction tasks in two row layouts: items with type 4 use the test layout (view type 1),
 * and all others use the regular layout (view type 0), as chosen by MultiTypeDelegateImpl. convert
 * fills test rows from unitTestTask (question count, time, button label and correct rate by
 * status). It fills regular rows from the cover image, the name and a button label picked by type.
 * The constructor's type only affects regular rows, deciding whether the fruit count shows.
 */
package com.cyvozo.children.parents.am.adapter

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.FractionTaskItemCurrent
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.lib_common.util.DensityUtils

class FractionTaskAdapter(type: Int) :
    BaseQuickAdapter<FractionTaskItemCurrent, BaseViewHolder>(R.layout.recycler_fraction_task, null) {

    /**
     * On regular rows, a value of 1 hides the fruit block and any other value shows energyNum.
     * Because the property is mutable, a change only affects rows bound afterwards.
     */
    var mType: Int = type

    /**
     * The corner radius is converted from 8dp to pixels once, at construction, and reused for
     * every icon load.
     */
    val iconRadius = DensityUtils.dpToPx(8f)

    /**
     * The keys here must match the values returned by getItemType: 0 maps to the regular layout
     * and 1 to the test layout.
     */
    init {
        var layoutPool = SparseIntArray()
        layoutPool.append(0, R.layout.recycler_fraction_task)
        layoutPool.append(1, R.layout.recycler_fraction_task_test)

        multiTypeDelegate = MultiTypeDelegateImpl(layoutPool)
    }

    override fun convert(helper: BaseViewHolder, item: FractionTaskItemCurrent) {
        if (item.type == 4) {
            helper.setText(com.airclass.children.parents.am.R.id.tv_title, item.contentName)
            // Fields are reset first so that a recycled row whose unitTestTask is null shows
            // blanks and hidden extras rather than stale values.
            helper.setText(R.id.tv_topic_num, "")
            helper.setText(R.id.tv_time, "")
            helper.getView<TextView>(R.id.btn_repeat_test).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_correct_rate).visibility = View.GONE
            item.unitTestTask?.let {
                helper.setText(R.id.tv_topic_num, it.totalQuestions.toString() + "道题")
                helper.setText(R.id.tv_time, it.classTime)

                // Status 1 shows one button label and hides the retest button and rate. Any other
                // status shows the report label, the retest button and the rate; for example,
                // unitRightRate 85 yields the rate prefix followed by "85%".
                if (it.status == 1) {
                    helper.setText(R.id.btn_help_course, "去测评")
                    helper.getView<TextView>(R.id.btn_repeat_test).visibility = View.GONE
                    helper.getView<TextView>(R.id.tv_correct_rate).visibility = View.GONE

                } else {
                    helper.setText(R.id.btn_help_course, "查看报告")
                    helper.getView<TextView>(R.id.btn_repeat_test).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_correct_rate).visibility = View.VISIBLE
                    helper.setText(R.id.tv_correct_rate, "正确率" + it.unitRightRate + "%")

                }
            }

            // The fruit block is shown only when the retest button is hidden, which means a null
            // unitTestTask or status 1.
            if (helper.getView<TextView>(R.id.btn_repeat_test).visibility == View.VISIBLE) {
                helper.getView<View>(R.id.cl_fruit).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.cl_fruit).visibility = View.VISIBLE
                helper.setText(R.id.tv_fruit_num, item.energyNum.toString())
            }
        } else {

            ImageLoader2.loadRoundedWithPlaceholder(
                mContext,
                item.contentImage,
                helper.getView(com.airclass.children.parents.am.R.id.iv_icon),
                iconRadius,
                R.drawable.pic_default_big
            )
            helper.setText(com.airclass.children.parents.am.R.id.tv_title, item.contentName)


            // Types 1, 2 or 3, and 5 get their own button labels; any other type gets empty text.
            helper.setText(
                R.id.btn_help_course,
                when (item.type) {
                    1 -> "去补课"
                    2, 3 -> "去完成"
                    5 -> "去拍摄"
                    else -> ""
                }
            )

            if (mType == 1) {
                helper.getView<View>(R.id.cl_fruit).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.cl_fruit).visibility = View.VISIBLE
                helper.setText(R.id.tv_fruit_num, item.energyNum.toString())
            }
        }
        // Both buttons are registered on every row, for both view types.
        helper.addOnClickListener(R.id.btn_repeat_test)
        helper.addOnClickListener(R.id.btn_help_course)
    }

    class MultiTypeDelegateImpl(layoutPool: SparseIntArray) :
        MultiTypeDelegate<FractionTaskItemCurrent>(layoutPool) {
        /**
         * A null item falls to the else branch and gets the regular layout, view type 0.
         */
        override fun getItemType(t: FractionTaskItemCurrent?): Int {
            when (t?.type) {
                4 -> {
                    return 1
                }
                else -> {
                    return 0
                }
            }
        }
    }
}
