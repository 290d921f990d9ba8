/*
 * Shows a row of five progress step views and recolors them to show how many detection steps have
 * finished. initViews collects the views into progressViews in on-screen order, and
 * setDetectStatus paints them by index, so it only has an effect between initViews and
 * onDestroyView.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.view.View
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_ad_bottom.*

class AdBottomFragment: BaseFragment() {
    var progressViews: MutableList<View> = mutableListOf()
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ad_bottom
    }

    override fun initViews() {
        progressViews.add(progress1)
        progressViews.add(progress2)
        progressViews.add(progress3)
        progressViews.add(progress4)
        progressViews.add(progress5)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops references to views of the destroyed layout; a later setDetectStatus then
        // loops zero times.
        progressViews.clear()
    }

    /**
     * Marks the first [status] progress steps as finished and the rest as pending.
     */
    fun setDetectStatus(status: Int) {
        val count = progressViews.size
        for (i in 0 until count) {
            // Example: status 2 marks indexes 0 and 1 finished and 2 to 4 normal; status 0 or less
            // leaves all five normal, and 5 or more finishes all.
            if (i < status) {
                progressViews[i].setBackgroundResource(R.drawable.bg_ad_progress_finished)
            } else {
                progressViews[i].setBackgroundResource(R.drawable.bg_ad_progress_normal)
            }
        }
    }

    companion object {
        fun newInstance(): AdBottomFragment {
            val fragment = AdBottomFragment()
            return fragment
        }
    }
}
