/*
 * Shows a bottom sheet with a non-cyclic wheel of grade labels taken from a GradeSubjectDict list,
 * and reports the chosen grade's code and label to a callback when confirm is tapped. The
 * companion show() puts the list into the fragment arguments, and initView reads it back from
 * there before building the wheel. The wheel starts on the middle entry, and its listener keeps
 * selectedGrade in step, which is the value the confirm button reports. The close button dismisses
 * without calling the callback.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment.ui

import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict
import com.cyvozo.children.parents.am.widget.dialog.CommonBottomDialog
import com.cyvozo.lib_common.widgt.CommonButton

/**
 *  @Description      选择年级底部弹窗
 **/
class SelectClassBottomSheet : CommonBottomDialog() {
    private var gradeList: List<GradeSubjectDict>? = null
    private var selectedGrade: GradeSubjectDict? = null
    private var confirmListener: ((String?, String?) -> Unit)? = null

    companion object {
        const val TAG = "SelectClassBottomSheet"
        private const val KEY_GRADE_LIST = "key_grade_list"
        fun show(
            fm: FragmentManager,
            list: List<GradeSubjectDict>? = null,
            confirmListener: ((String?, String?) -> Unit)? = null,
        ) {
            // If a fragment with this tag already exists, it is only shown again, and the list and
            // listener passed to this call are ignored.
            var fragment = fm.findFragmentByTag(TAG)
            if (fragment == null) {
                val dialog = SelectClassBottomSheet()
                dialog.confirmListener = confirmListener
                // The arguments copy is what initView reads back, so the list stays available when
                // the fragment is recreated from its arguments.
                dialog.arguments = bundleOf(KEY_GRADE_LIST to list)
                dialog.gradeList = list
                dialog.show(fm, TAG)
            } else {
                fm.beginTransaction().show(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun initListener() {
        contentView.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<CommonButton>(R.id.confirm).setOnClickListener {
            // Both values are null when nothing is selected, for example with an empty or null
            // list.
            confirmListener?.invoke(selectedGrade?.code,selectedGrade?.label)
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        // Replaces the list set directly in show() with the copy from the arguments, and is null
        // if no arguments were set.
        gradeList = arguments?.getSerializable(KEY_GRADE_LIST) as List<GradeSubjectDict>?

        setupWheelView()
    }

    private fun setupWheelView() {
        val wheelView = contentView.findViewById<WheelView>(R.id.wheelview)
        setWheelViewVisibleItems(wheelView)
        // 设置wheelView每个item显示的内容
        wheelView.isCyclic = false
        wheelView.adapter = ArrayWheelAdapter(gradeList?.map { it.label } ?: arrayListOf())


        // Starts on the middle entry, e.g. 5 grades give index 2 and 4 grades give index 2. An
        // empty list gives 0, and getOrNull then leaves selectedGrade null.
        wheelView.currentItem = (gradeList?.size ?: 0) / 2
        selectedGrade = gradeList?.getOrNull(wheelView.currentItem)


        wheelView.setOnItemSelectedListener{ it ->
            selectedGrade = gradeList?.get(it)
        }
    }

    // 通过反射把可见条目数设为 7
    private fun setWheelViewVisibleItems(wheelView: WheelView) {
        try {
            val cls: Class<*> = wheelView.javaClass
            val f = cls.getDeclaredField("itemsVisible")
            f.isAccessible = true
            // Writes the WheelView's declared itemsVisible field directly. Any failure is
            // swallowed by the catch, and the wheel keeps its own count.
            f[wheelView] = 7
            f.isAccessible = false
        } catch (e: Exception) {
            // 反射失败时保持默认值
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun getLayoutRes(): Int {
        return R.layout.sheet_select_class
    }

    override fun getHeightRatio() = 0.5f
}
