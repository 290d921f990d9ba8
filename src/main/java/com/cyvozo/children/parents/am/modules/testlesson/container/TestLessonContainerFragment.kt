/*
 * Shows one of three child pages in its content area, chosen from the loaded TestLessonBean. Data
 * is requested through the presenter on init, on each resume and on each unhide, and the presenter
 * calls setData to pick the page. Each page is found by tag in the child fragment manager or
 * created once, then shown while the previous one is hidden, with currentShowFragment tracking the
 * visible one.
 */
package com.cyvozo.children.parents.am.modules.testlesson.container

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.am.di.component.DaggerTestLessonComponent
import com.cyvozo.children.parents.am.modules.main.ui.ReserveSuccessFragment
import com.cyvozo.children.parents.am.modules.testlesson.content.TestLessonFragment
import com.cyvozo.children.parents.am.modules.webpage.ui.HomeWebPageFragment
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import kotlinx.android.synthetic.main.fragment_test_lesson_container.*

/**
 * @Description 试听课
 */
class TestLessonContainerFragment : BaseMvpLceFragment<ViewGroup, TestLessonBean, TestLessonContainerContract.IView, TestLessonContainerPresenter>(), TestLessonContainerContract.IView {

    // Page last shown by changeFragment; null before the first swap.
    private var currentShowFragment: Fragment? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_test_lesson_container
    }

    override fun initData() {
        loadData(false)
    }

    override fun initViews() {

    }

    override fun initListener() {

    }

    override fun setData(data: TestLessonBean) {
        // Order matters: logged out or no record gives the web page, else a successful order gives
        // reserve success, else a record gives the lesson page, and otherwise the current page
        // stays. For example, login=true, hasNotRecord() false and orderSuccess() true shows
        // reserve success even when hasRecord() is true.
        if (!data.login || data.hasNotRecord()) {
            showWebFragment(data)
        } else if (data.orderSuccess()) {
            showOrderSuccessFragment(data)
        } else if (data.hasRecord()) {
            showTestLessonFragment(data)
        }
    }

    // Adds the fragment when add is true, shows it and hides the previous child; callers here
    // always pass paddingTop 0.
    private fun changeFragment(fragment: Fragment, add: Boolean = false, tag: String = "", paddingTop: Int = 0) {
        contentLayout.setPadding(0, paddingTop, 0, 0)
        val transaction = childFragmentManager.beginTransaction()
        if (add) {
            transaction.add(R.id.contentView, fragment, tag)
        }
        transaction.show(fragment)
        if (currentShowFragment != null && fragment != currentShowFragment) {
            transaction.hide(currentShowFragment!!)
        } else if (currentShowFragment == null) {
            // With no tracked child, for example after the manager restored children on
            // recreation, every other child in contentView is hidden so only the target stays
            // visible.
            for (child in childFragmentManager.fragments) {
                if (child != fragment && child.id == R.id.contentView) {
                    transaction.hide(child)
                }
            }
        }
        currentShowFragment = fragment
        // Commits even if state was already saved, so the swap may be lost on restore instead of
        // throwing.
        transaction.commitAllowingStateLoss()
    }

    private fun showWebFragment(data: TestLessonBean) {
        // Skips the swap when detached or when the host activity is finishing.
        if (context == null || (context is Activity && (context as Activity).isFinishing)) {
            return
        }
        var webPageFragment = childFragmentManager.findFragmentByTag("WebPageFragment2") as HomeWebPageFragment?
        var isVisibility = false
        if (webPageFragment == null) {
            // courseSystemUrl is read only when the page is first created; a reused instance keeps
            // its original URL.
            webPageFragment = HomeWebPageFragment.newInstance(data.courseSystemUrl)!!
            isVisibility = true
        }
        changeFragment(webPageFragment, isVisibility, "WebPageFragment2", 0)
    }

    private fun showTestLessonFragment(data: TestLessonBean) {
        if (context == null || (context is Activity && (context as Activity).isFinishing)) {
            return
        }
        var newTestLessonFragment = childFragmentManager.findFragmentByTag("TestLessonFragment") as TestLessonFragment?
        var isNewFragment = false
        if (newTestLessonFragment == null) {
            newTestLessonFragment = TestLessonFragment.newInstance(data, true)
            isNewFragment = true
        }
        // Reassigned on every call so a reused instance also triggers a pull-to-refresh reload
        // here.
        newTestLessonFragment.refreshAction = { loadData(true) }
        changeFragment(newTestLessonFragment, isNewFragment, "TestLessonFragment", 0)
        // A new instance already got its data through newInstance, so only a reused one needs
        // updateData.
        if (!isNewFragment) {
            // 更新数据
            newTestLessonFragment.updateData(data)
        }
    }

    private fun showOrderSuccessFragment(data: TestLessonBean) {
        if (context == null || (context is Activity && (context as Activity).isFinishing)) {
            return
        }
        var reserveSuccessFragment = childFragmentManager.findFragmentByTag("ReserveSuccessFragment")
                as ReserveSuccessFragment?
        var isNewFragment = false
        if (reserveSuccessFragment == null) {
            reserveSuccessFragment = ReserveSuccessFragment.newInstance(false)
            isNewFragment = true
        }
        changeFragment(reserveSuccessFragment, isNewFragment, "ReserveSuccessFragment", 0)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getTestLessonData(pullToRefresh)
    }

    override fun initInjector() {
        DaggerTestLessonComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .injectContainerFragment(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        loadData(false)
    }
}
