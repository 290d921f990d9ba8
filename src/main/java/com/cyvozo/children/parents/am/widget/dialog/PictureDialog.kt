/*
 * A bottom sheet that lists the strings passed in its arguments and reports which one the user
 * taps. showDialog reuses a fragment already registered under TAG, or builds one with newInstance
 * and shows it. onCreateDialog inflates the layout, binds the views, then fills the list and wires
 * the cancel button. Tapping an item or cancel calls the matching listener, if one is set, and
 * then dismisses the sheet. Listeners are held only in fields, so they are lost when the fragment
 * is recreated.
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

// 照片选择弹窗
class PictureDialog() : BottomSheetDialogFragment() {
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(com.cyvozo.children.parents.am.R.id.tvCancel)
    lateinit var tvCancel: TextView

    private var unbinder: Unbinder? = null

    private var onItemClickListener: OnItemClickListener? = null
    private var onCancelBtnListener: OnCancelBtnListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnCancelBtnListener(listener: OnCancelBtnListener?) {
        onCancelBtnListener = listener
    }

    companion object {
        const val TAG = "PictureDialog"
        const val INTENT_PARAM_LIST_DATA = "INTENT_PARAM_LIST_DATA"

        fun findFragment(activity: FragmentActivity?): PictureDialog? {
            return (activity?.supportFragmentManager?.findFragmentByTag(TAG) as PictureDialog?)
        }

        fun hideDialog(activity: FragmentActivity?) {
            findFragment(activity)?.apply {
                dismissAllowingStateLoss()
            }
        }

        /**
         * The list goes into the arguments Bundle, so it survives recreation, unlike the
         * listeners.
         */
        fun newInstance(listdata: ArrayList<String>): PictureDialog {
            return PictureDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList(INTENT_PARAM_LIST_DATA, listdata)
                }
            }
        }

        /**
         * Returns null for a missing or finishing activity. If a sheet is already shown, that
         * instance is returned and the new listdata is ignored.
         */
        fun showDialog(activity: FragmentActivity?, listdata: ArrayList<String>): PictureDialog? {
            if (activity == null || activity.isFinishing) {
                return null
            }
            return (findFragment(activity) ?: newInstance(listdata).apply {
                show(activity.supportFragmentManager, TAG)
            })
        }
    }

    private fun setupCancelClick() {
        tvCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onCancelClick(view: View?) {
        onCancelBtnListener?.onClick()
        dismissAllowingStateLoss()
    }

    private fun setupAdapter() {
        // Missing arguments or a missing list skip adapter setup, leaving the list empty.
        val listData = arguments?.getStringArrayList(INTENT_PARAM_LIST_DATA)
        listData?.apply {
            val adapter = CommonListAdapter(this)
            adapter.setOnItemClickListener { _, view, position ->
                onItemClick(this, view, position)
            }
            RecyclerViewHelper.setup(activity, recyclerView, true, adapter)
        }
    }

    private fun onItemClick(list: ArrayList<String>, view: View, i: Int) {
        // The position indexes the same list the adapter was built from, so the value matches the
        // tapped row.
        onItemClickListener?.onItemClick(view, list[i], i)
        dismissAllowingStateLoss()
    }

    fun initView() {
        initBg()
        setupAdapter()
        setupCancelClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val view = View.inflate(this@PictureDialog.context, com.cyvozo.children.parents.am.R.layout.dialog_common_list, null)
            // Views are bound here because the content is inflated in onCreateDialog;
            // onDestroyView releases the binding.
            unbinder = ButterKnife.bind(this@PictureDialog, view)
            (this as BottomSheetDialog).setContentView(view)
            (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
            // This must follow the bind call, or the lateinit views would still be unset.
            initView()
        }
    }


    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }


    private fun initBg() {
    }

}
