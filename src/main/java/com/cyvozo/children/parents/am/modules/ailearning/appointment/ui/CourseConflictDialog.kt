/*
 * Shows a dialog that lists course conflicts, taken from the fragment arguments and rendered by
 * ClassConflictAdapter in a recycler view, with one button that dismisses it. Callers use show,
 * which creates an instance only when none is attached under the fixed tag and otherwise shows the
 * existing one again.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ConflictItem
import com.cyvozo.children.parents.am.modules.ailearning.appointment.adapter.ClassConflictAdapter
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.widget.dialog.BaseDialogFragment
import com.cyvozo.lib_common.widgt.CommonButton

class CourseConflictDialog : BaseDialogFragment() {
    private var conflictList: List<ConflictItem>? = null


    companion object {
        private const val tag = "CourseConflictDialog"
        private const val keyConflictClass = "key_conflict_class"

        fun show(fm: FragmentManager, conflictClasses: List<ConflictItem>?) {
            // Looking up by tag keeps a second copy from being stacked on one that is already
            // attached.
            var lastDialog = fm.findFragmentByTag(tag)
            if (lastDialog == null) {
                CourseConflictDialog().apply {
                    // bundleOf stores the list as a Serializable, which is why initView reads it
                    // back with getSerializable.
                    arguments = bundleOf(keyConflictClass to conflictClasses)
                }.show(fm, tag)

            } else {
                // The existing dialog keeps the list it was created with because conflictClasses
                // is not passed to it. commitAllowingStateLoss lets this run even after the
                // activity's state has been saved.
                fm.beginTransaction().show(lastDialog!!).commitAllowingStateLoss()
            }

        }
    }

    override fun initListener() {
        getContentView().findViewById<CommonButton>(R.id.btn_known).setOnClickListener {
            dismiss()
        }
    }

    override fun initView() {
        // A missing bundle or key leaves conflictList null, and that null goes to the adapter
        // unchanged.
        conflictList =
            arguments?.getSerializable(keyConflictClass) as List<ConflictItem>?
        var adapter = ClassConflictAdapter(conflictList)
        RecyclerViewHelper.initRecyclerView(
            context,
            getContentView().findViewById(R.id.recycler_conflict_class),
            adapter
        )
    }

    override fun attachRes(): Int = R.layout.dialog_class_conflict

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
