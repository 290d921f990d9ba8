/*
 * Shows a fixed success screen whose four text views are bound by ButterKnife and take their text
 * only from the layout. Its setup hooks load no data and register no listeners, and instances are
 * made through newInstance.
 */
package com.cyvozo.children.parents.am.modules.main.ui

import android.os.Bundle
import android.widget.TextView

import butterknife.BindView

import com.airclass.children.parents.am.R
import com.cyvozo.children.parents.aidl.R as AppR
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.widgt.CustomDialog

class ReserveSuccess2Fragment : BaseFragment() {

    var mIsCloseIconShow = false
    /**
     * tvDesc is bound with an id from the module's R, while the other three views and the layout
     * use AppR, so each id must exist in the class it is read from.
     */
    @BindView(R.id.tvDesc)
    lateinit var tvDesc: TextView
    @BindView(AppR.id.tvDesc2)
    lateinit var tvDesc2: TextView
    @BindView(AppR.id.tvDesc3)
    lateinit var tvDesc3: TextView
    @BindView(AppR.id.tvDesc4)
    lateinit var tvDesc4: TextView
    private var mPhoneNum: String? = ""
    private var callDialog: CustomDialog? = null

    override fun initViews() {
        super.initViews()
    }

    override fun initData() {}

    override fun initListener() {}

    override fun attachLayoutRes(): Int {
        return AppR.layout.fragment_testclass_reserve_success2
    }

    companion object {
        private const val INTENT_PARAM_DESCS = "intent_param_descs"
        fun newInstance(): ReserveSuccess2Fragment {
            val fragment = ReserveSuccess2Fragment()
            val args = Bundle()
            // The arguments bundle is attached empty, so no values reach the fragment.
            fragment.arguments = args
            return fragment
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
