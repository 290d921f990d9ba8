/*
 * Records a free-lesson analytics event, then hosts ReserveSuccessFragment in its container and
 * passes on the close-icon flag read from its intent.
 */
package com.cyvozo.children.parents.am.modules.main.ui

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AnalyticsUtils

class ReserveSuccessActivity : BaseActivity() {
    override fun initData() {
        AnalyticsUtils.onEventWithParams(this, "free_lesson_sucess", FirstEventHelper.getEventParamsNewUser())
        // When the caller sets no extra, the flag defaults to true.
        val isCloseShow = intent.getBooleanExtra(IS_CLOSE_SHOW, true)
        // The fragment is looked up by its tag first, so a fragment already held by the manager,
        // for example after recreation, is reused rather than duplicated.
        var fragment = supportFragmentManager.findFragmentByTag("reserve_success") as? ReserveSuccessFragment
        if (fragment == null) {
            fragment = ReserveSuccessFragment.newInstance(isCloseShow)
        }
        supportFragmentManager.beginTransaction()
            .apply {
                // The fragment is added only when it is not already attached, and show then makes
                // it visible in either case.
                if (!fragment.isAdded) {
                    add(R.id.reserve_success_container, fragment, "reserve_success")
                }
                show(fragment)
            }
            .commit()
    }

    companion object {
        /**
         * This is the intent extra key that callers must use to set the close-icon flag.
         */
        const val IS_CLOSE_SHOW: String = "is_close_show"
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_reserve_success
    }
}
