package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.CheckAdBody
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.am.di.component.AdCheckComponentImpl
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.AnalyticsUtils

/**
 * Headless step before the self-test lesson: asks for camera, microphone and storage, checks the
 * device against the blacklist, opens the lesson with its socket server and then starts
 * AutoDetectActivity. It removes itself when done.
 */
class AdCheckFragment : BaseMvpFragment<AdCheckContract.IView, AdCheckPresenter>(), AdCheckContract.IView {

    companion object {
        const val TAG = "AdCheckFragment"
        private const val KEY_SOURCE = "source"

        /**
         * @param eventName analytics event of the entry that was tapped
         * @param source where the self-test was entered from; goes to the lesson and its result
         */
        fun start(activity: FragmentActivity, eventName: String, source: Int) {
            AnalyticsUtils.onEventWithCommonParams(activity, eventName)
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            // A check left over from an earlier tap (e.g. one that failed) is replaced.
            manager.findFragmentByTag(TAG)?.let { transaction.remove(it) }
            val fragment = AdCheckFragment()
            fragment.arguments = android.os.Bundle().apply { putInt(KEY_SOURCE, source) }
            transaction.add(fragment, TAG).commitAllowingStateLoss()
        }
    }

    private var source = 1

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        AdCheckComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    override fun initData() {
        source = arguments?.getInt(KEY_SOURCE, 1) ?: 1
        presenter.requestPermission(this)
    }

    override fun requestPermissionSuccess() {
        val body = CheckAdBody()
        body.brand = Build.BRAND
        body.model = Build.MODEL
        body.osVersion = Build.VERSION.RELEASE
        presenter.checkBlackDevice(body)
    }

    override fun requestPermissionFail() {
        toastLong(resources.getString(R.string.ad_no_permission))
        remove()
    }

    /** The device is on the blacklist: the self-test cannot run on it. */
    override fun checkBlackDeviceSuccess() {
        toastLong(resources.getString(R.string.ad_black_device))
        remove()
    }

    override fun checkBlackDeviceFail() {
        val body = CreateLessonAdBody()
        body.source = source
        presenter.createLesson(body)
    }

    override fun createLessonSuccess(bean: CreateLessonAdBean) {
        AutoDetectActivity.openAutoDetectActivity(mActivity, bean)
        remove()
    }

    override fun createLessonFail(msg: String) {
        toast(msg)
        remove()
    }

    private fun remove() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
