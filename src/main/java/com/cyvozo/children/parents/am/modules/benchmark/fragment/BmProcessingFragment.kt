/*
 * Shows a Lottie progress animation with a percentage label and a description line. The animation
 * plays while the fragment is visible and is cancelled when it is hidden or destroyed. The caller
 * drives the text through start, setProgress and updateUIForProcessing. Each method looks up its
 * view on every call and does nothing when the fragment has no view.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.base.ui.BaseFragment

class BmProcessingFragment : BaseFragment() {

    companion object {
        fun newInstance(): BmProcessingFragment {
            return BmProcessingFragment()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bm_processing
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    private fun startAnimation() {
        view?.findViewById<LottieAnimationView>(R.id.ivProcessImg)?.run {
            // Without this guard, showing the fragment again would restart an animation that is
            // already running.
            if (!isAnimating) {
                playAnimation()
            }
        }
    }

    private fun stopAnimation() {
        view?.findViewById<LottieAnimationView>(R.id.ivProcessImg)?.run {
            if (isAnimating) {
                cancelAnimation()
            }
        }
    }

    /**
     * Starting only resets the label to 0%, the same as updateUIForCancel does.
     */
    fun start() {
        updateUIForCancel()
    }

    fun updateUIForCancel() {
        view?.findViewById<TextView>(R.id.tvProgress)?.text = "0%"
    }

    /**
     * The value is not clamped, so 42 shows as "42%" and 150 shows as "150%".
     */
    fun setProgress(process: Int) {
        view?.findViewById<TextView>(R.id.tvProgress)?.text = "$process%"
    }

    fun updateUIForProcessing(item: String? = "") {
        view?.findViewById<TextView>(R.id.tvDesc)?.text = "$item"
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAnimation()
    }
}
