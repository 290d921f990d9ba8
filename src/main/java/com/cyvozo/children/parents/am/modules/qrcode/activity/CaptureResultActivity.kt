/*
 * Result screen shown after a QR scan. The toolbar's left button opens MainActivity. The
 * scan-again button returns to the previous screen and logs an analytics event with the current
 * user id and the time of the rescan.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.ui.BaseActivity
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.TimeUtils
import kotlinx.android.synthetic.main.activity_capture_result.*

class CaptureResultActivity : BaseActivity() {
    override fun initData() {
        toolbar.setLeftClickListener {
            go2Next(MainActivity::class.java)
        }

        scanAgain.setOnClickListener {
            // The screen navigates back first, and the event is logged afterwards using this
            // activity as context.
            back2Pre()

            val params: HashMap<String, String> = hashMapOf()
            params["userId"] = UserInfoHelper.getCurrentUser().userId.toString()
            // Formats the current time with the TimeUtils.RESERVE_RECORD pattern.
            params["reScanTime"] = TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.RESERVE_RECORD)
            AnalyticsUtils.onEventWithParams(this, "rescan_zmg", params)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_capture_result
    }
}
