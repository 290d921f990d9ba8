/*
 * Shows a start button whose clicks record a "runpoint_start" analytics event with the current
 * user's id and then run the callback the host placed in executeAction. The click stream is
 * subscribed in initListener, so every click passes through the throttle before onStartClicked
 * runs.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import com.jakewharton.rxbinding2.view.RxView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import kotlinx.android.synthetic.main.fragment_bm_start.*
import java.util.concurrent.TimeUnit

class BmStartFragment : BaseFragment() {

    /**
     * The host assigns this before the user taps start. While it is null, a click still sends the
     * analytics event but starts nothing.
     */
    var executeAction: (()->Unit)? = null

    companion object {
        fun newInstance() : BmStartFragment {
            return BmStartFragment()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bm_start
    }

    override fun initListener() {
        super.initListener()
        // Clicks on the start button, throttled to one per 500 ms
        RxView
            .clicks(btnStart)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                onStartClicked(Unit)
            }
    }

    private fun onStartClicked(unit: Unit) {
        // The user id is read when the click happens, not when the listener is set up, so it
        // reflects whoever is current at that moment.
        AnalyticsUtils.onEventWithUser(mActivity, "runpoint_start", UserInfoHelper.getCurrentUser().userId.toString())
        executeAction?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
