/*
 * A headless fragment with an empty layout reads or updates a video's secret flag through
 * LittleTeacherPresenter. Callers go through getVideoSecret or updateVideoSecret in the companion.
 * If no fragment is registered under TAG, a new one is added with the method name and flag in its
 * arguments, and initData makes the presenter call. Otherwise the existing fragment calls the
 * presenter directly. The presenter's reply arrives in setSecrete, which forwards it to action.
 */
package com.cyvozo.children.parents.am.modules.videosquare.preview

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.contract3.SettingLittleTeacherContract
import com.cyvozo.children.parents.am.di.component.SecretSettingComponent
import com.cyvozo.children.parents.am.presenter2.LittleTeacherPresenter
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

/**
 * 获取和设置视频私密状态
 */
class SecretSettingFragment : BaseMvpFragment<SettingLittleTeacherContract.IView, LittleTeacherPresenter>(), SettingLittleTeacherContract.IView {

    /**
     * Set by the companion before the fragment is added. While it is null, results from setSecrete
     * are dropped.
     */
    var action: ((isSecret: Boolean) -> Unit)? = null

    companion object {
        const val TAG = "FetchSecretSettingFragment"

        const val KEY_METHOD = "invoke_method"

        const val KEY_SECRET = "key_secret"


        fun getVideoSecret(fm: FragmentManager, action: ((isSecret: Boolean) -> Unit)) {
            val fragment = fm.findFragmentByTag(TAG) as SecretSettingFragment?
            if (fragment == null) {
                val f = newInstance("getVideoSecret")
                f.action = action
                // commitNowAllowingStateLoss adds the fragment synchronously, even after the
                // host's state is saved, so initData runs and a later lookup by TAG finds it.
                fm.beginTransaction()
                        .add(f, TAG)
                        .commitNowAllowingStateLoss()
            } else {
                // The action passed here is not stored, so the result goes to the callback set
                // when the fragment was first added.
                fragment.fetchSecret()
            }
        }

        fun updateVideoSecret(fm: FragmentManager, isSecret: Boolean, action: ((isSecret: Boolean) -> Unit)) {
            val fragment = fm.findFragmentByTag(TAG) as SecretSettingFragment?
            if (fragment == null) {
                val f = newInstance("updateVideoSecret", isSecret)
                f.action = action
                fm.beginTransaction()
                        .add(f, TAG)
                        .commitNowAllowingStateLoss()
            } else {
                fragment.setSecret(isSecret)
            }
        }

        /**
         * For get requests isSecret keeps its default of true, which initData never reads.
         */
        private fun newInstance(method: String, isSecret: Boolean = true): SecretSettingFragment {
            val fragment = SecretSettingFragment()
            val args = bundleOf(
                    KEY_METHOD to method,
                    KEY_SECRET to isSecret
            )
            fragment.arguments = args
            return fragment
        }
    }

    fun fetchSecret() {
        mPresenter.getVideoSecret()
    }

    fun setSecret(isSecret: Boolean) {
        mPresenter.updateVideoSecret(isSecret)
    }

    override fun setSecrete(isSecret: Boolean) {
        action?.invoke(isSecret)
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initData() {
        // A missing or unrecognised method name makes no presenter call.
        when (arguments?.getString(KEY_METHOD)) {
            "getVideoSecret" -> mPresenter.getVideoSecret()
            "updateVideoSecret" -> {
                // The fallback to true applies only when arguments is null. A bundle without the
                // key yields false.
                val secret = arguments?.getBoolean(KEY_SECRET) ?: true
                mPresenter.updateVideoSecret(secret)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initInjector() {
        SecretSettingComponent.newBuilder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

}
