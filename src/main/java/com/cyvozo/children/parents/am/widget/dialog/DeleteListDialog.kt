/*
 * Shows a bottom sheet that lists the strings passed to it and reports which one the user tapped.
 * The list travels in the fragment arguments. The two listeners are plain fields set by the caller
 * after showDialog returns, so they are not in the arguments, and a fragment rebuilt by the system
 * starts with both set to null. Views are bound in onCreateDialog and unbound in onDestroyView. A
 * row tap or the cancel button first calls its listener and then dismisses the sheet.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.airclass.children.parents.am.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvozo.children.parents.am.util.RecyclerViewHelper

class DeleteListDialog : BottomSheetDialogFragment() {

    var onItemClickListener: OnItemClickListener? = null

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(com.cyvozo.children.parents.am.R.id.tvCancel)
    lateinit var tvCancel: TextView

    var onCancelBtnListener: OnCancelBtnListener? = null


    private var unbinder: Unbinder? = null

    companion object {
        const val TAG = "DeleteListDialog"
        const val INTENT_PARAM_LIST_DATA = "INTENT_PARAM_LIST_DATA"

        fun findFragment(activity: FragmentActivity?): DeleteListDialog? {
            // Returns null when the activity is null or no fragment holds TAG.
            return activity?.supportFragmentManager?.findFragmentByTag(TAG) as DeleteListDialog?
        }

        fun hideDialog(activity: FragmentActivity?) {
            val dialog = findFragment(activity)
            if (dialog != null) {
                // Dismissing while allowing state loss avoids the IllegalStateException thrown
                // after the activity has saved its state.
                dialog.dismissAllowingStateLoss()
            }
        }

        fun newInstance(listdata: ArrayList<String>): DeleteListDialog {
            val fragment = DeleteListDialog()

            val bundle = Bundle()
            // Keeping the list in the arguments lets it survive recreation, which field values
            // would not.
            bundle.putStringArrayList(INTENT_PARAM_LIST_DATA, listdata)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Returns null for a null or finishing activity, and otherwise the dialog already shown
         * under TAG or a new one.
         */
        fun showDialog(activity: FragmentActivity?, listdata: ArrayList<String>): DeleteListDialog? {
            var fragment: DeleteListDialog? = null
            if (activity != null && !activity.isFinishing) {
                fragment = findFragment(activity)
                // An existing dialog is returned as it is, and the new listdata is ignored.
                if (fragment == null) {
                    fragment = newInstance(listdata)
                    fragment.show(activity.supportFragmentManager, TAG)
                }
            }
            return fragment
        }

    }

    fun initView() {
        initBg()
        initRecyclerView()
        initCancel()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, com.cyvozo.children.parents.am.R.layout.dialog_common_list2, null)
        unbinder = ButterKnife.bind(this, view)
        dialog.setContentView(view)
        // The parent exists only after setContentView, which places the view inside the sheet
        // container. Clearing that container lets the layout's own background show.
        val parent = view.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        // This must run after ButterKnife.bind, because the init steps use the bound views.
        initView()
        return dialog
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }


    private fun initBg() {
    }

    private fun initCancel() {
        var dialog: DeleteListDialog = this
        tvCancel.setOnClickListener {
            onCancelBtnListener?.onClick()
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun initRecyclerView() {
        // With missing arguments no adapter is set, and the list stays empty.
        val listData = arguments?.getStringArrayList(INTENT_PARAM_LIST_DATA)
        if (listData != null) {
            val adapter = CommonListAdapter(listData)

            var dialog: DeleteListDialog = this
            adapter.setOnItemClickListener { _, view, position ->
                onItemClickListener?.onItemClick(view, listData[position], position)
                dialog.dismissAllowingStateLoss()
            }

            RecyclerViewHelper.setupAdapter(activity, recyclerView, true, adapter)
        }
    }
}
