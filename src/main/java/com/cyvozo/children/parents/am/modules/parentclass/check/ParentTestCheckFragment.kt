/*
 * Headless fragment that checks whether the parent test is done and hands the answer to a
 * caller-supplied callback. checkTestStatus either adds a new fragment under TAG or reuses the
 * registered one, storing the callback first; a reused fragment is re-checked by calling initData
 * directly. The presenter then calls onGetTestStatus, which forwards the Boolean to the callback.
 */
package com.cyvozo.children.parents.am.modules.parentclass.check

import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.di.component.ParentTestCheckComponentImpl
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

/**
 *功能说明：无UI的专用于检查家长测评的Fragment
 */
class ParentTestCheckFragment : BaseMvpFragment<ParentTestCheckContract.IView, ParentTestCheckPresenter>(), ParentTestCheckContract.IView {

    /**
     * Overwritten on every checkTestStatus call, so only the latest caller is notified.
     */
    private var callback: ((Boolean) -> Unit)? = null

    companion object {
        const val TAG = "ParentTestCheckFragment"

        /**
         * @param callback 回调数据是否测评过
         */
        fun checkTestStatus(fm: FragmentManager, callback: (Boolean) -> Unit) {

            // A fragment registered under TAG with another type counts as absent.
            val fragment = when (val tmp = fm.findFragmentByTag(TAG)) {
                is ParentTestCheckFragment -> tmp
                else -> null
            }
            if (fragment == null) {
                ParentTestCheckFragment().also {
                    it.callback = callback
                    // Committing now adds the fragment synchronously, so an immediate second call
                    // finds it by tag; state loss is allowed so this also works after state is
                    // saved.
                    fm.beginTransaction()
                            .add(it, TAG)
                            .commitNowAllowingStateLoss()
                }
            } else {
                //当碎片存在则通知检查一次
                fragment.callback = callback
                fragment.initData()
            }
        }
    }

    override fun initData() {
        presenter.checkParentTestStatus()
    }

    override fun initInjector() {
        ParentTestCheckComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun onGetTestStatus(done: Boolean) {
        // Does nothing if no callback was set.
        callback?.invoke(done)
    }

    override fun attachLayoutRes() = R.layout.fragment_empty

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
