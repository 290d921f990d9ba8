/*
 * Top bar with two buttons that pass taps to a TopClickListener, and a countdown started in
 * initViews that shows the time left in classTime every second. When the countdown ends, the text
 * switches to the end message and onCountDownEnd is called on the listener. onDestroy cancels the
 * timer.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.os.CountDownTimer
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.DateUtils
import kotlinx.android.synthetic.main.fragment_ad_top.*

class AdTopFragment : BaseFragment() {

    private var timeCount: TimeCount? = null

    // Set by the host. While it is null, taps and the end of the countdown are ignored.
    var mListener : TopClickListener? = null

    override fun initListener() {

        exitClassRoom.setOnClickListener {
            mListener?.onBackPressed()
        }
        classQuestion.setOnClickListener {
            mListener?.onlineHelp()
        }
    }

    override fun initViews() {
        timeCount = TimeCount(HALF_HOUR, SECOND).also {
            it.start()
        }
    }

    override fun onDestroy() {
        timeCount?.cancel()
        timeCount = null
        super.onDestroy()
    }

    interface TopClickListener {
        fun onlineHelp()
        fun onBackPressed()
        fun onCountDownEnd()
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_ad_top

    /**
     * 计时器
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            classTime?.apply {
                text = this@AdTopFragment.resources.getString(R.string.count_down_end)
            }
            mListener?.onCountDownEnd()
        }

        override fun onTick(millisUntilFinished: Long) {
            classTime?.apply {
                // Shows whole seconds left, truncated: 899_400 ms shows as 899 seconds.
                text = DateUtils.formatSecondsToClock((millisUntilFinished / 1000L).toInt())
            }
        }
    }

    companion object {

        /**
         * 15 * 60 * 1000 = 900_000 ms, the countdown length used by initViews.
         */
        const val HALF_HOUR = 15 * 60 * 1000L
        const val SECOND = 1000L

        fun newInstance(): AdTopFragment {
            val fragment = AdTopFragment()
            return fragment
        }
    }
}
