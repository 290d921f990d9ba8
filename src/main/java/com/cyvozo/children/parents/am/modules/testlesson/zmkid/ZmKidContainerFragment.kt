/*
 * Shows a web page whose URL the presenter loads: initData starts the load, and setData receives
 * the URL and shows a HomeWebPageFragment in the contentView container. The child is looked up by
 * its tag, so it is added only once; later calls show it again and hide any other shown child.
 * currentShowFragment remembers the visible child between transactions.
 */
package com.cyvozo.children.parents.am.modules.testlesson.zmkid

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.di.component.DaggerTestLessonComponent
import com.cyvozo.children.parents.am.modules.webpage.ui.HomeWebPageFragment
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import org.cocos2d.demo.R

class ZmKidContainerFragment : BaseMvpLceFragment<ViewGroup, String, ZmKidContainerContract.IView, ZmKidContainerPresenter>(), ZmKidContainerContract.IView {

    private var currentShowFragment: Fragment? = null

    override fun setData(data: String) {
        showWebFragment(data)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.getZmKidData(pullToRefresh)
    }

    private fun showWebFragment(url: String) {
        // Skips the transaction when the fragment has no context or its activity is finishing,
        // since the result can arrive after the screen is gone.
        if (context == null || (context is Activity && (context as Activity).isFinishing)) return
        var webPageFragment = childFragmentManager.findFragmentByTag("WebPageFragment") as HomeWebPageFragment?
        val isNew: Boolean
        if (webPageFragment == null) {
            webPageFragment = HomeWebPageFragment.newInstance(url)
            isNew = true
        } else {
            // A fragment found by tag keeps the URL it was created with; the new url is not passed
            // to it.
            isNew = false
        }
        changeFragment(webPageFragment!!, isNew, "WebPageFragment", 0)
    }

    /**
     * With the default add false, the fragment must already be added. The top padding of rootView
     * is reset on every call; showWebFragment passes 0.
     */
    private fun changeFragment(fragment: Fragment, add: Boolean = false, tag: String = "", paddingTop: Int = 0) {
        rootView.setPadding(0, paddingTop, 0, 0)
        val beginTransaction = childFragmentManager.beginTransaction()
        if (add) {
            beginTransaction.add(R.id.contentView, fragment, tag)
        }
        beginTransaction.show(fragment)
        currentShowFragment?.also {
            if (fragment != it) {
                beginTransaction.hide(it)
            }
        }
        currentShowFragment = fragment
        // This commit also runs after the state has been saved, in which case the change may be
        // lost when that state is restored.
        beginTransaction.commitAllowingStateLoss()
    }

    override fun initInjector() {
        DaggerTestLessonComponent
            .builder()
            .appComponent(ZmChildParentsApplication.getAppComponent())
            .build()
            .injectZmKidContainerFragment(this)
    }

    override fun attachLayoutRes() = com.cyvozo.children.parents.am.R.layout.fragment_test_lesson_container

    override fun initListener() {
    }

    override fun initViews() {

    }

    override fun initData() {
        // The first load passes false, so showLoading is called with pullToRefresh false.
        loadData(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
