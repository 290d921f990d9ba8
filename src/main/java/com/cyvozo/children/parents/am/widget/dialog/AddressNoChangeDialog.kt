/*
 * Shows a title, a button label and a list of AddressOrderItemBean rows in a dialog. onCreate runs
 * initView, which sets the texts and attaches a new AddressOrderChangeAdapter, then initData,
 * which feeds the list to that adapter, then wires the buttons to onClick. A styleType of 2
 * selects a variant with a cancel button, and any other value keeps the layout defaults.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.adapter.AddressOrderChangeAdapter
import com.cyvozo.children.parents.aidl.api.bean.AddressOrderItemBean
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView

open class AddressNoChangeDialog(
    context: Context,
    private val titleText: String,
    private val btnText: String,
    private val styleType: Int,
    private val list: List<AddressOrderItemBean>?
) : BaseDialog(
    context,
    R.style.customDialog
) {
    /**
     * Stays null until initView runs, so calling initData before initView would drop the list.
     */
    var adapter: AddressOrderChangeAdapter? = null

    /**
     * Submit and, for styleType 2, cancel both call this with the tapped view, so an override
     * tells them apart by its id.
     */
    open fun onClick(v: View) {}

    fun initData() {
        // A null list adds nothing.
        list?.let { adapter?.addData(it) }
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_title).text = titleText
        findViewById<TextView>(R.id.btn_submit).text = btnText
        adapter = AddressOrderChangeAdapter(true)
        findViewById<AppVRecyclerView>(R.id.recycler_view).adapter = adapter
        if (styleType == 2) {
            mRootView.setBackgroundResource(R.drawable.shape_fff_radius_top_2_8dp)
            mRootView.setPadding(
                0,
                mContext.resources.getDimension(R.dimen.x25).toInt(),
                0,
                mContext.resources.getDimension(R.dimen.x8).toInt()
            )
            val margin = mContext.resources.getDimension(R.dimen.x8)
            var params =
                findViewById<AppVRecyclerView>(R.id.recycler_view).layoutParams as ConstraintLayout.LayoutParams
            // Max and min are both x300, so the list keeps one fixed height whatever the row
            // count.
            params.matchConstraintMaxHeight =
                mContext.resources.getDimension(R.dimen.x300).toInt()
            params.matchConstraintMinHeight =
                mContext.resources.getDimension(R.dimen.x300).toInt()
            findViewById<AppVRecyclerView>(R.id.recycler_view).layoutParams = params
            findViewById<View>(R.id.v_bottom_left).visibility = View.GONE
            findViewById<View>(R.id.v_bottom_right).visibility = View.GONE
            findViewById<TextView>(R.id.btn_cancel).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            onClick(it)
        }
        // The cancel button only gets a listener in the variant where initView makes it visible.
        if (styleType == 2) {
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                onClick(it)
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.dialog_address_order_change
    }
}
