/*
 * Shows a success or failure notice, chosen when the dialog is built, in a transparent window with
 * no dimming, and closes it three seconds later. The close is posted to a Handler in the
 * constructor. Both onStop and onDetachedFromWindow clear that Handler, so no pending close is
 * left after the dialog goes away.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.WindowManager
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.autodetect.common.log

/**
 * 检测结果弹框，3 秒后自动关闭
 */
class AdResultDialog(context: Context, resultOk: Boolean) : Dialog(context) {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds it, so the dialog must
     * be built on a thread that has one, normally the main thread.
     */
    val mHandler = Handler()
    init {
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setContentView(R.layout.layout_detect_notice)

        if(resultOk) {
            findViewById<TextView>(R.id.resultTip).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ad_success_tip, 0,0,0)
            findViewById<TextView>(R.id.resultTip).text = context.resources.getString(R.string.ad_succeed_tip)
            findViewById<TextView>(R.id.resultContent).text = context.resources.getString(R.string.ad_succeed_content)
        } else {
            findViewById<TextView>(R.id.resultTip).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ad_fail_tip, 0,0,0)
            findViewById<TextView>(R.id.resultTip).text = context.resources.getString(R.string.ad_failed_tip)
            findViewById<TextView>(R.id.resultContent).text = context.resources.getString(R.string.ad_failed_content)
        }

        // The three seconds count from construction, not from show(). The isShowing check makes
        // the callback do nothing if the dialog is already hidden.
        mHandler.postDelayed({
            if(isShowing) {
                dismiss()
            }
        }, 3_000L)
    }

    override fun onDetachedFromWindow() {
        log("弹框 onDetachedFromWindow")
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onStop() {
        log("弹框 onStop")
        mHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }
}
