/*
 * Container fragment that loads AccompanyInfo through its presenter and shows one of three child
 * fragments in contentView. The child is chosen from two flags on the loaded data. isRefreshing is
 * set when a load starts and cleared by setData or showError. onHiddenChanged reloads only when
 * the fragment is shown again and no load is pending.
 */
package com.cyvozo.children.parents.am.modules.accompany.ui

import android.view.ViewGroup
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AccompanyInfo
import com.cyvozo.children.parents.am.di.component.AccompanyContainerFragmentComponent
import com.cyvozo.children.parents.am.contract.AccompanyContainerContract
import com.cyvozo.children.parents.am.address.presenter.factory.AccompanyContainerPresenter
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragment
import org.cocos2d.demo.R

class AccompanyContainerFragment : BaseMvpLceFragment<ViewGroup, AccompanyInfo, AccompanyContainerContract.IView, AccompanyContainerPresenter>(), AccompanyContainerContract.IView {
    companion object {
        /**
         * Each child is committed with replace into the same container under its own tag, so only
         * one child is present at a time.
         */
        const val TAG_FRAGMENT_ACCOMPANY = "accompanyFragment"
        const val TAG_FRAGMENT_CHOOSE_CLASS = "chooseClassFragment"
        const val TAG_FRAGMENT_ADMISSION = "admissionFragment"

        const val KEY_ACCOMPANY_INFO = "key_accompanyinfo"
    }

    /**
     * Set when a load starts and cleared by setData or showError, so showing the fragment again
     * does not start a second load while one is pending.
     */
    private var isRefreshing = false

    private fun showAccompanyFragment(info: AccompanyInfo?){
        val fragment = AccompanyFragment()
        childFragmentManager.beginTransaction().replace(R.id.contentView, fragment, TAG_FRAGMENT_ACCOMPANY).commit()
    }

    private fun showAdmissionFragment(info: AccompanyInfo?){
        val fragment = AdmissionFragment.newInstance(info?.letterOfAdmission)
        childFragmentManager.beginTransaction().replace(R.id.contentView, fragment, TAG_FRAGMENT_ADMISSION).commit()
    }

    private fun showChooseClassFragment(info: AccompanyInfo){
        val fragment = ChooseClassFragment.newInstance(info.name)
        childFragmentManager.beginTransaction().replace(R.id.contentView, fragment, TAG_FRAGMENT_CHOOSE_CLASS).commit()

    }


    /**
     * The checks run in order, so isAlreadySelected wins. For example, isAlreadySelected=false
     * with isShowAdmission=true still shows ChooseClassFragment. isAlreadySelected=true with
     * isShowAdmission=false falls through to AccompanyFragment.
     */
    override fun setData(data: AccompanyInfo) {
        if (!data.isAlreadySelected) {
            showChooseClassFragment(data)
        } else if (data.isShowAdmission) {
            showAdmissionFragment(data)
        } else {
            showAccompanyFragment(data)
        }
        isRefreshing = false
    }

    /**
     * Base error handling runs first; the flag is cleared afterwards so the next show can retry.
     */
    override fun showError(e: Throwable?, pullToRefresh: Boolean) {
        super.showError(e, pullToRefresh)
        isRefreshing = false
    }

    /**
     * pullToRefresh is forwarded to the presenter unchanged; onHiddenChanged and initData both
     * pass false.
     */
    override fun loadData(pullToRefresh: Boolean) {
        presenter.fetchAccompanyInfo(pullToRefresh)
        isRefreshing = true
    }


    /**
     * The first load comes from initData; later loads come from onHiddenChanged when the fragment
     * is shown.
     */
    override fun initData() {
        loadData(false)
    }

    override fun initInjector() {
        AccompanyContainerFragmentComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && !isRefreshing) {
            loadData(false)
        }
    }


    override fun attachLayoutRes(): Int {
        // This layout comes from the am module's R, while the container id used in the
        // transactions comes from org.cocos2d.demo.R.
        return com.cyvozo.children.parents.am.R.layout.fragment_test_lesson_container
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
