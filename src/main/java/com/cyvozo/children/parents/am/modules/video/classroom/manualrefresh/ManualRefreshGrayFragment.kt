package com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh

import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.di.component.ManualRefreshGrayFragmentComponentImpl
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

/**
 * A fragment without a view of its own that asks the server whether the manual class refresh is in
 * gray (for this user and version), hands the answer to the callback and removes itself.
 */
class ManualRefreshGrayFragment : BaseMvpFragment<ManualRefreshGrayContract.IView, ManualRefreshGrayPresenter>(),
        ManualRefreshGrayContract.IView {

    private var onlyFetch = false
    private var callback: ((gray: Boolean, onlyFetch: Boolean) -> Unit)? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_manual_refresh_gray

    override fun initInjector() {
        ManualRefreshGrayFragmentComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initData() {
        presenter.fetchManualRefreshGrayInfo(onlyFetch, AppUtils.getVersionName(requireContext()))
    }

    override fun refreshData(onlyFetch: Boolean, data: Boolean) {
        callback?.invoke(data, onlyFetch)
        callback = null
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "ManualRefreshGrayFragment"

        fun fetchGraySwitch(fragmentManager: FragmentManager, onlyFetch: Boolean, callback: (gray: Boolean, onlyFetch: Boolean) -> Unit) {
            val fragment = ManualRefreshGrayFragment()
            fragment.onlyFetch = onlyFetch
            fragment.callback = callback
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }
}
