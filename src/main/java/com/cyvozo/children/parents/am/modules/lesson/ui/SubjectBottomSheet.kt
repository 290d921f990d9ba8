package com.cyvozo.children.parents.am.modules.lesson.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet to pick the subject that filters a lesson list. The picked subject's label and code go
 * to the listener; the entry marked selected is shown as such.
 */
class SubjectBottomSheet : BottomSheetDialogFragment() {

    class SubjectItem(val label: String?, val code: String?) {
        var selected: Boolean = false
    }

    private var items: List<SubjectItem> = emptyList()
    private var onChoose: ((String?, String?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.sheet_subject, container, false)
        val list = root.findViewById<LinearLayout>(R.id.ll_subjects)
        items.forEach { item ->
            val row = inflater.inflate(R.layout.item_subject_sheet, list, false) as TextView
            row.text = item.label
            row.isSelected = item.selected
            row.setOnClickListener {
                onChoose?.invoke(item.label, item.code)
                dismissAllowingStateLoss()
            }
            list.addView(row)
        }
        return root
    }

    companion object {
        private const val TAG = "SubjectBottomSheet"

        fun show(fragmentManager: FragmentManager, items: List<SubjectItem>, onChoose: (String?, String?) -> Unit) {
            val sheet = SubjectBottomSheet()
            sheet.items = items
            sheet.onChoose = onChoose
            sheet.show(fragmentManager, TAG)
        }
    }
}
