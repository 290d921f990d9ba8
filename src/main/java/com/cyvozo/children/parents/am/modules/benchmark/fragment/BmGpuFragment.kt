/*
 * Hosts a GPU stress-test view that the caller builds and passes in, placing it in the
 * layout_container of this fragment's layout. startGpu swaps the view in, and hiding the fragment
 * clears it, so each time the fragment is shown again the view must be supplied again.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.d
import com.cyvozo.inf.an.benchmark.view.GPUEmulationStressTestView
import com.cyvozo.lib_common.base.ui.BaseFragment

class BmGpuFragment : BaseFragment() {

    companion object {
        fun newInstance(): BmGpuFragment {
            return BmGpuFragment()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bm_gpu
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        d("hidden: $hidden")
        if (hidden) {
            // Detaches the stress view while the fragment is hidden rather than leaving it
            // attached but invisible.
            view?.findViewById<ConstraintLayout>(R.id.layout_container)?.removeAllViews()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun startGpu(view: GPUEmulationStressTestView?) {
        // Clearing first keeps a single child, and a view still attached from an earlier call is
        // detached before it is added again.
        this.view?.findViewById<ConstraintLayout>(R.id.layout_container)?.removeAllViews()
        this.view?.findViewById<ConstraintLayout>(R.id.layout_container)
            ?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
